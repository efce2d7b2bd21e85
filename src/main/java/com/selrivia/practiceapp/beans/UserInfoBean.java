/*
 * The user as one row: Database writes each field, password included, as a TEXT column named after
 * it, so the stored value is exactly the string the setter received.
 */
package com.selrivia.practiceapp.beans;

/**
 * The logged-in user.
 */
public class UserInfoBean extends BaseBean {
    private String loginid;
    private String userName;
    private String password;
    private String email;
    /**
     * A plain string column: this class neither loads nor checks the picture.
     */
    private String profile_pic;

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }
}
