/*
 * Floor choice pairing flowV and flowR with a front marker, plus a selection flag. Only the flag
 * can change after construction; the three strings are fixed by the constructor.
 */
package com.minedex.dmportal.appstore.bean;

import java.io.Serializable;

public class UserFlowInfo implements Serializable {

    private String flowV;
    private String flowR;
    private String isFront;
    private boolean isSelect;

    public UserFlowInfo(String flowV, String flowR, String isFront){
        this.flowV = flowV;
        this.flowR = flowR;
        this.isFront = isFront;
        // Every new instance starts unselected; only setSelect changes the flag.
        isSelect = false;
    }

    public String getFlowV() {
        return flowV;
    }

    public String getFlowR() {
        return flowR;
    }

    public String getIsFront() {
        return isFront;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
