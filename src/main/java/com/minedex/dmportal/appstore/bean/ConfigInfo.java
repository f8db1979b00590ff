package com.minedex.dmportal.appstore.bean;

/**
 * The setters are for the DAO reading a row. The no-arg constructor leaves id null and
 * both modes 0.
 */
public class ConfigInfo {
    private String id;
    private int openMode;
    private int remindMode;

    public ConfigInfo(String id, int openMode, int remindMode){
        this.id = id;
        this.openMode = openMode;
        this.remindMode = remindMode;
    }

    public ConfigInfo(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOpenMode() {
        return openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public int getRemindMode() {
        return remindMode;
    }

    public void setRemindMode(int remindMode) {
        this.remindMode = remindMode;
    }
}
