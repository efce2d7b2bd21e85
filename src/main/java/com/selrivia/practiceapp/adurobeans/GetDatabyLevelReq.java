package com.selrivia.practiceapp.adurobeans;

/**
 * Asks for the user's progress in a level.
 */
public class GetDatabyLevelReq extends Audro {
    private GetDatabyLevelParam param;

    public GetDatabyLevelParam getParam() {
        return param;
    }

    public void setParam(GetDatabyLevelParam param) {
        this.param = param;
    }
}
