/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.minedex.dmportal.main.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String string2MD5(String inStr){
        MessageDigest md5 = null;
        try{
            md5 = MessageDigest.getInstance("md5");
        }catch (NoSuchAlgorithmException e){
            throw new RuntimeException("get encryption style instance failed");
        }

        // getBytes() uses the platform default charset.
        byte[] inStrBytes = inStr.getBytes();
        byte[] md5Bytes = md5.digest(inStrBytes);

        BigInteger bigInteger = new BigInteger(1,md5Bytes);
        String s = bigInteger.toString(16);
        // BigInteger drops leading zeros, so a digest starting 0x0a yields 31 characters and gets
        // one '0' prepended.
        for (int i = s.length();i < 32;i++){
            s = "0" + s;
        }
        return s;
    }
}
