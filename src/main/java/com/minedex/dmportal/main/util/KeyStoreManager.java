/*
 * Ensures the AndroidX default AES256-GCM master key exists in the Android keystore, creating it
 * only when its alias is absent.
 */
package com.minedex.dmportal.main.util;

import android.content.Context;
import android.util.Log;

import androidx.security.crypto.MasterKey;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.KeyStore;

public class KeyStoreManager {
    /**
     * synchronized serialises threads in this process and the file lock serialises other
     * processes, so concurrent callers don't both build the key; any failure is logged and
     * swallowed.
     */
    public static synchronized void initMasterKey(Context context) {
        File lockFile = new File(context.getFilesDir(), "keystore_lock");
        // file lock guards master key creation across processes
        try (RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
             FileChannel channel = raf.getChannel();
             FileLock lock = channel.lock()) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded before containsAlias can be queried.
            keyStore.load(null);
            if (!keyStore.containsAlias("_androidx_security_master_key")) {
                new MasterKey.Builder(context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build();
            }
        } catch (Exception e) {
            Log.e("KeyStore", "Init failed", e);
        }
    }
}
