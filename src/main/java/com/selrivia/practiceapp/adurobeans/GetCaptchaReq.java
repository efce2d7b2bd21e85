package com.selrivia.practiceapp.adurobeans;

/**
 * Asks for a captcha.
 */
public class GetCaptchaReq extends Audro {
}
