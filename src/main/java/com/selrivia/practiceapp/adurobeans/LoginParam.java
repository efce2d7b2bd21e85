/*
 * Holds the param object of AduroLoginReq: the login name and password plus client details. All
 * fields are plain strings that stay null until set.
 */
package com.selrivia.practiceapp.adurobeans;

public class LoginParam {
    private String login;
    private String password;
    /**
     * class_name, client, appVersion, platform and deviceId repeat fields of Audro, so a login
     * request can carry them twice. Nothing keeps the two copies equal.
     */
    private String class_name;
    private String client;
    private String appVersion;
    private String platform;
    private String deviceId;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
}
