/*
 * Stores a list of FrontDoorToFloorsBean as one JSON string with Gson and parses it back into the
 * list.
 */
package com.minedex.dmportal.appstore.dao;

import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FrontDoorToFloorsConvert {

    //首先定义全局Gson对象
    Gson gson = new Gson();

    public List<QueryVisitorCardsBean.FrontDoorToFloorsBean> convertToEntityProperty(String databaseValue) {
        //将String类型转化为List<FrontDoorToFloorsBean>
        try {
            // The anonymous TypeToken keeps the element type, so Gson builds FrontDoorToFloorsBean
            // objects rather than generic maps; malformed JSON lands in the catch below, which
            // makes the method return null.
            List<QueryVisitorCardsBean.FrontDoorToFloorsBean> result = gson.fromJson(databaseValue, new TypeToken<List<QueryVisitorCardsBean.FrontDoorToFloorsBean>>() {
            }.getType());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 存储的时候，把List<FrontDoorToFloorsBean>转化为String
    public String convertToDatabaseValue(List<QueryVisitorCardsBean.FrontDoorToFloorsBean> entityProperty) {
        if (entityProperty != null) {
            return gson.toJson(entityProperty);
        } else {
            return null;
        }
    }
}
