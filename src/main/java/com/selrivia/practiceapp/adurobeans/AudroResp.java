/*
 * Maps a generic server reply: a retCode status and a retVal holding one message.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * A server reply: retCode, and retVal with its message.
 */
public class AudroResp {
    private String retCode;
    private RetVal retVal;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public RetVal getRetVal() {
        return retVal;
    }

    public void setRetVal(RetVal retVal) {
        this.retVal = retVal;
    }

    /**
     * This nested RetVal holds only msg. AduroLoginResp uses its own RetVal that adds profile_pic.
     */
    public static class RetVal {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
