/*
 * Base bean for requests. The request classes in this package extend it, and most of them add a
 * param. These shared fields carry the call name, the session token and the client's version,
 * platform, device, class name and client. Setters only store values, so any field the caller does
 * not set stays null.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Base of every server request: the decree names the call, the token the session.
 */
public class Audro {
    /** The decrees whose names are sent as they stand. */
    public enum AudroDecree {
        /**
         * Each constant's name() is its exact text, so renaming a constant changes the decree
         * string made from it.
         */
        generateOTP, verifyOTP, register, changePassword, getCaptcha, validateCaptcha, getuserdetails, setuserdetails
    }

    /**
     * decree is a plain String rather than an AudroDecree, so calls not listed in the enum can
     * still be named.
     */
    private String decree;
    private String token;
    private String appVersion;
    private String platform;
    private String deviceId;
    private String class_name;
    private String client;

    public String getDecree() {
        return decree;
    }

    public void setDecree(String decree) {
        this.decree = decree;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
