package com.minedex.dmportal.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.main.bean.User;

/**
 * The signed-in user's settings, kept in the SharedPreferences file "userConfig" (logout clears
 * that file). The user's fields each have their own key, so getUser() always reflects the latest
 * setUserName/setUserSex/... and getUserCode() the code given to setUser(). Setters write at once
 * and hand back the editor, so a caller's further apply() is harmless.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "userConfig";
    private static final String USER_CODE = "userCode";
    private static final String USER_NAME = "userName";
    private static final String USER_SEX = "userSex";
    private static final String USER_ADDRESS = "userAddress";
    private static final String USER_DISTRICT = "userDistrict";
    private static final String USER_URL = "userUrl";
    private static final String USER_LOCAL = "userLocal";
    private static final String USER_OPTION = "userOption";
    private static final String TOKEN = "token";
    private static final String BLE_SCAN_STRENGTH = "BLEScanStrength";
    /**
     * Devices weaker than this RSSI are ignored until the user moves the setting's seek bar.
     */
    private static final int DEFAULT_BLE_SCAN_STRENGTH = -100;

    private static SharedPreferencesUtil instance;

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return MainApplication.getInstances().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = sp().edit().putString(key, value);
        editor.apply();
        return editor;
    }

    private String getString(String key) {
        return sp().getString(key, "");
    }

    /**
     * Stores the user's fields; null removes them all.
     */
    public SharedPreferences.Editor setUser(User user) {
        SharedPreferences.Editor editor = sp().edit();
        if (user == null) {
            editor.remove(USER_CODE).remove(USER_NAME).remove(USER_SEX).remove(USER_ADDRESS)
                    .remove(USER_DISTRICT).remove(USER_URL);
        } else {
            editor.putString(USER_CODE, user.getUserCode())
                    .putString(USER_NAME, user.getUserName())
                    .putString(USER_SEX, user.getUserSex())
                    .putString(USER_ADDRESS, user.getUserAddress())
                    .putString(USER_DISTRICT, user.getUserDetailAddress())
                    .putString(USER_URL, user.getUrl());
        }
        editor.apply();
        return editor;
    }

    public User getUser() {
        User user = new User();
        user.setUserCode(getUserCode());
        user.setUserName(getUserName());
        user.setUserSex(getUserSex());
        user.setUserAddress(getUserAddress());
        user.setUserDetailAddress(getUserDistrict());
        user.setUrl(getString(USER_URL));
        return user;
    }

    public String getUserCode() {
        return getString(USER_CODE);
    }

    public SharedPreferences.Editor setToken(String token) {
        return putString(TOKEN, token);
    }

    public String getToken() {
        return getString(TOKEN);
    }

    public SharedPreferences.Editor setUserName(String userName) {
        return putString(USER_NAME, userName);
    }

    public String getUserName() {
        return getString(USER_NAME);
    }

    public SharedPreferences.Editor setUserSex(String userSex) {
        return putString(USER_SEX, userSex);
    }

    public String getUserSex() {
        return getString(USER_SEX);
    }

    /**
     * The region (province, city, county), User.userAddress.
     */
    public SharedPreferences.Editor setUserAddress(String userAddress) {
        return putString(USER_ADDRESS, userAddress);
    }

    public String getUserAddress() {
        return getString(USER_ADDRESS);
    }

    /**
     * The street address, User.userDetailAddress.
     */
    public SharedPreferences.Editor setUserDistrict(String userDistrict) {
        return putString(USER_DISTRICT, userDistrict);
    }

    public String getUserDistrict() {
        return getString(USER_DISTRICT);
    }

    /**
     * The avatar's address, read back as getUser().getUrl().
     */
    public SharedPreferences.Editor setUserUrl(String url) {
        return putString(USER_URL, url);
    }

    /**
     * Local file of the last uploaded avatar.
     */
    public SharedPreferences.Editor setUserLocal(String path) {
        return putString(USER_LOCAL, path);
    }

    public String getUserLocal() {
        return getString(USER_LOCAL);
    }

    /**
     * The address picker's wheel positions "a-b-c".
     */
    public SharedPreferences.Editor setUserOption(String option) {
        return putString(USER_OPTION, option);
    }

    public String getuseeroption() {
        return getString(USER_OPTION);
    }

    public SharedPreferences.Editor setBLEScanStrength(int strength) {
        SharedPreferences.Editor editor = sp().edit().putInt(BLE_SCAN_STRENGTH, strength);
        editor.apply();
        return editor;
    }

    public int getBLEScanStrength() {
        return sp().getInt(BLE_SCAN_STRENGTH, DEFAULT_BLE_SCAN_STRENGTH);
    }
}
