/*
 * AppEngine.addEvFrVerifyOTP sends this request; the screen then gets the reply's retVal or a
 * failure code.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Checks an OTP.
 */
public class VerifyOTPReq extends Audro {
    private VerifyOTPReqParam param;

    public VerifyOTPReqParam getParam() {
        return param;
    }

    public void setParam(VerifyOTPReqParam param) {
        this.param = param;
    }
}
