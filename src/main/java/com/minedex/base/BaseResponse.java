package com.minedex.base;

/**
 * The server's reply envelope {code, msg, data}, read with Gson. Callers read only data.
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
