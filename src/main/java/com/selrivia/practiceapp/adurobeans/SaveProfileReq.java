/*
 * Holds a SaveProfileParam as the request body that AppEngine serialises to JSON with Jackson and
 * posts.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Saves the user's profile.
 */
public class SaveProfileReq extends Audro {
    private SaveProfileParam param;

    public SaveProfileParam getParam() {
        return param;
    }

    public void setParam(SaveProfileParam param) {
        this.param = param;
    }
}
