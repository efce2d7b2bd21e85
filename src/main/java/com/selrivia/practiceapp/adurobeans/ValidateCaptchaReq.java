/*
 * Pairs a ValidateCaptchaParam with the session token that every request inherits from Audro.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Checks a captcha answer.
 */
public class ValidateCaptchaReq extends Audro {
    private ValidateCaptchaParam param;

    public ValidateCaptchaParam getParam() {
        return param;
    }

    public void setParam(ValidateCaptchaParam param) {
        this.param = param;
    }
}
