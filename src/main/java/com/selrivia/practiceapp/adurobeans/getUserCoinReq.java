package com.selrivia.practiceapp.adurobeans;

/**
 * Asks for the coins of a component.
 */
public class getUserCoinReq extends Audro {
    private getUserCoinParam param;

    public getUserCoinParam getParam() {
        return param;
    }

    public void setParam(getUserCoinParam param) {
        this.param = param;
    }
}
