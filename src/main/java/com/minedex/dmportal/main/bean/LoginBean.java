package com.minedex.dmportal.main.bean;

/**
 * data of the userLogin and userRegister replies.
 */
public class LoginBean {

    private String token;

    public String getToken() {
        return token;
    }
}
