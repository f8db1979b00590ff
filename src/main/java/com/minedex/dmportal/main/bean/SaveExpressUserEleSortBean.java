/*
 * Carries an entry's eleId, eleLocalName and sort value as strings, each filled through its own
 * setter.
 */
package com.minedex.dmportal.main.bean;

/**
 * @description: 梯控器排序bean
 */
public class SaveExpressUserEleSortBean {

    private String eleId;
    private String eleLocalName;
    private String sort;

    public void setEleId(String eleId) {
        this.eleId = eleId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setEleLocalName(String eleLocalName) {
        this.eleLocalName = eleLocalName;
    }
}
