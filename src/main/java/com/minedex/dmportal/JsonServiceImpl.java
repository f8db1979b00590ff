/*
 * A Gson-backed SerializationService that the router finds by its path; one Gson instance converts
 * both ways.
 */
package com.minedex.dmportal;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns the objects passed with withObject(...) into JSON and back for @Autowired fields.
 */
@Route(path = "/dmportal/service/json")
public class JsonServiceImpl implements SerializationService {
    private Gson gson;

    @Override
    public void init(Context context) {
        // The other methods use this instance, so they depend on init having run first.
        gson = new Gson();
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Taking a Type lets generic targets, such as a List of beans, be read.
        return gson.fromJson(input, clazz);
    }
}
