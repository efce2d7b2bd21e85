/*
 * Holds the param object of GenrateOTPReq: phone, email, name and a user_action string. All four
 * are plain strings stored without checks.
 */
package com.selrivia.practiceapp.adurobeans;

public class GenrateOTPParam {
    private String user_phone;
    /**
     * A free string. Nothing here restricts which actions may be given.
     */
    private String user_action;
    private String user_email;
    private String user_name;

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_action() {
        return user_action;
    }

    public void setUser_action(String user_action) {
        this.user_action = user_action;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
