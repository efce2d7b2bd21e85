/*
 * Holds the param object of RegistrationReq: the user's name, email, password, mobile number and
 * country code, an OTP flag and client details. Every field is a plain String with no checks, so
 * anything left unset stays null. The client fields repeat those of Audro, and nothing here keeps
 * the two copies equal.
 */
package com.selrivia.practiceapp.adurobeans;

public class Registration {
    private String first_name;
    private String last_name;
    private String email_id;
    private String password;
    /**
     * mobile and country_code are separate fields, and nothing here joins or checks them.
     */
    private String mobile;
    private String country_code;
    private String appVersion;
    private String platform;
    private String deviceId;
    /**
     * A String rather than a boolean, so any text can be stored. Nothing here limits its values.
     */
    private String is_otp_based;
    /**
     * class_name and client match the fields of the same names in Audro and LoginParam, but this
     * class does not copy between them.
     */
    private String class_name;
    private String client;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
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

    public String getIs_otp_based() {
        return is_otp_based;
    }

    public void setIs_otp_based(String is_otp_based) {
        this.is_otp_based = is_otp_based;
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
