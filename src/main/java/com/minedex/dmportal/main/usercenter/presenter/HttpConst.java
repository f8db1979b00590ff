/*
 * Holds shared, mutable defaults for elevator requests: an elevator id, a waiting time, and the
 * server base addresses from which a download path is built.
 */
package com.minedex.dmportal.main.usercenter.presenter;

public class HttpConst {

    public static String elevatorId = "0";
    public static String waitingTime = "3";

     public static String BASE_GUANYU = "https://elevator-cloud.example/simp/";
    public static String url = "https://"+"elevator-cloud.example" +"/simp/eis/TEISService/";
    public static final String downloadFileAction = BASE_GUANYU + "atta/ATTService/downloadFileAction/50f9394709e0c5444a3fc25395abc7a.png";

}
