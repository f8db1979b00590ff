package com.minedex.dmportal.main.bean;

/**
 * One message of the message list. msgStatus is one of APPROVAL_FAIL, DEL_USER, DEL_FLOOR_AUTH,
 * FOR_APPROVAL, APPROVALED.
 */
public class Message {

    private String msgStatus;
    private String msgDate;
    private String msgTitle;

    public String getMsgStatus() {
        return msgStatus;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public String getMsgTitle() {
        return msgTitle;
    }
}
