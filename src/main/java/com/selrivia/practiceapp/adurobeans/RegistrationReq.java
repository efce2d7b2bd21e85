/*
 * Registration request: it adds a Registration param to whatever the Audro base carries.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Registers a user.
 */
public class RegistrationReq extends Audro {
    private Registration param;

    public Registration getParam() {
        return param;
    }

    public void setParam(Registration param) {
        this.param = param;
    }
}
