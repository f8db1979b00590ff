package com.minedex.dmportal.appstore.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list of contract numbers as JSON text and parses it back. Each number stays a literal
 * substring of the stored text, so LIKE "%number%" finds the row.
 */
public class StringConverter {

    Gson gson = new Gson();

    public List<String> convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    public String convertToDatabaseValue(List<String> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
