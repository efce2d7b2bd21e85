/*
 * Pairs the shared Audro fields with an AddPackageCodeParam carrying the code and device details.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Asks about a content pack code.
 */
public class AudroAddPAckageCodeReq extends Audro {
    private AddPackageCodeParam param;

    public AddPackageCodeParam getParam() {
        return param;
    }

    public void setParam(AddPackageCodeParam param) {
        this.param = param;
    }
}
