package com.selrivia.practiceapp.adurobeans;

/**
 * Logs a user in (decree login).
 */
public class AduroLoginReq extends Audro {
    private LoginParam param;

    public LoginParam getParam() {
        return param;
    }

    public void setParam(LoginParam param) {
        this.param = param;
    }
}
