/*
 * param is typed Object, so any object, or none, may be set here.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Accepts the terms (decree settnc).
 */
public class GoalRequest extends Audro {
    private Object param;

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}
