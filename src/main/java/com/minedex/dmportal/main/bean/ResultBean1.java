package com.minedex.dmportal.main.bean;

/**
 * Reply whose data is a whole number, e.g. the upload interval in seconds of v2/card/queryEleDate.
 */
public class ResultBean1 {

    private String code;
    private int data;

    public String getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
