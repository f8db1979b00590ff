/*
 * Keeps boolean and int settings in one encrypted SharedPreferences file named "app", shared by
 * every caller. The static block runs once, on first use of the class. It gets or creates an
 * AES-256-GCM master key in the Android keystore and opens the file through the MainApplication
 * instance, so that instance must exist before any call. Keys are encrypted with AES-256-SIV and
 * values with AES-256-GCM.
 */
package com.minedex.dmportal.appstore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.minedex.dmportal.MainApplication;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SpUtils {

    private static SharedPreferences setPreferences ;
    private static String masterKeyAlias ;

    static {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            }

            setPreferences = EncryptedSharedPreferences.create(
                    "app",
                    masterKeyAlias,
                    MainApplication.getInstances(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException e) {
            // A security or I/O failure is only printed, and setPreferences is left unset.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public  static  Boolean getBoolean(Context context , String key ){
        // A key that was never written reads as false.
        return setPreferences.getBoolean(key ,false);
    }

    public static void putBoolean(Context context , String key , Boolean value){
        SharedPreferences.Editor edit = setPreferences.edit();
        edit.putBoolean(key ,value);
        // commit writes synchronously, so the value is stored by the time this method returns.
        edit.commit();
    }
    public static  int getInt(Context context , String key  ,int defaultVse){
        // Returns defaultVse when the key is absent.
        return setPreferences.getInt(key ,defaultVse);
    }

    public static void putInt(Context context , String key  ,int Vse){
        SharedPreferences.Editor edit = setPreferences.edit();
        edit.putInt(key ,Vse);
        edit.commit();
    }

}
