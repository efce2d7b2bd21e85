/*
 * Pairs the shared Audro fields with a ResetPasswordParam.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Sets a new password.
 */
public class ResetPasswordReq extends Audro {
    private ResetPasswordParam param;

    public ResetPasswordParam getParam() {
        return param;
    }

    public void setParam(ResetPasswordParam param) {
        this.param = param;
    }
}
