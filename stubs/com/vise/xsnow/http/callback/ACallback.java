// Stand-in for XSnow's ACallback<T>: result callback of a ViseHttp request, called on the main
// thread. T is read from the subclass's generic superclass; a String T gets the raw body.
package com.vise.xsnow.http.callback;

public abstract class ACallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);
}
