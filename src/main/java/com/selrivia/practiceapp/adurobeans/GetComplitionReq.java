/*
 * Request object that keeps its own decree string behind overridden Audro getter and setter, and
 * pairs it with one GetComplitionParam.
 */
package com.selrivia.practiceapp.adurobeans;

public class GetComplitionReq extends Audro {
    private String decree;
    private GetComplitionParam param;

    @Override
    public String getDecree() {
        return decree;
    }

    @Override
    public void setDecree(String decree) {
        this.decree = decree;
    }

    public GetComplitionParam getParam() {
        return param;
    }

    public void setParam(GetComplitionParam param) {
        this.param = param;
    }
}
