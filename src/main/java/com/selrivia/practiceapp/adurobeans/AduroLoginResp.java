/*
 * Maps the login reply. retCode carries the status, and retVal nests the message along with a
 * profile picture value. All of these are plain strings with no parsing, so each one stays null
 * until it is set.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * A server reply: retCode, and retVal with its message.
 */
public class AduroLoginResp {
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

    public static class RetVal {
        private String msg;
        /**
         * profile_pic is the only field here that AudroResp's RetVal does not also have.
         */
        private String profile_pic;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public void setProfile_pic(String profile_pic) {
            this.profile_pic = profile_pic;
        }
    }
}
