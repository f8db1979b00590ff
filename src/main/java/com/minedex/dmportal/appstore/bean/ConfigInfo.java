package com.minedex.dmportal.appstore.bean;

/**
 * No setters, so values are fixed after construction. The no-arg constructor leaves id null and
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

    public int getOpenMode() {
        return openMode;
    }

    public int getRemindMode() {
        return remindMode;
    }
}
