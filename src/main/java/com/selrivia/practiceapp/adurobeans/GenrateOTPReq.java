/*
 * Pairs the shared Audro fields with a GenrateOTPParam.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Asks for an OTP.
 */
public class GenrateOTPReq extends Audro {
    private GenrateOTPParam param;

    public GenrateOTPParam getParam() {
        return param;
    }

    public void setParam(GenrateOTPParam param) {
        this.param = param;
    }
}
