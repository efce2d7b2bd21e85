/*
 * param is typed Object, so any object, or none, may be set here.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Asks for the user's profile.
 */
public class GetProfileReq extends Audro {
    private Object param;

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}
