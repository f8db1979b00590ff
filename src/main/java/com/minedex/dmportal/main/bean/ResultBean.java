package com.minedex.dmportal.main.bean;

/**
 * Reply of the user endpoints: {code, msg, data}. code is "200" on success ("2000" on the v2
 * endpoints), msg is the server's text and data the endpoint's payload.
 */
public class ResultBean<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
