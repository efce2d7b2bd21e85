/*
 * Holds the param object of AudroAddPAckageCodeReq: the package code plus the caller's app
 * version, device id and platform. It is a plain bean with no checks, so any field left unset
 * stays null.
 */
package com.selrivia.practiceapp.adurobeans;

public class AddPackageCodeParam {
    private String package_code;
    private String appVersion;
    private String deviceId;
    private String platform;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
