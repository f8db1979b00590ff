/*
 * Encrypts and decrypts byte arrays with single DES in CBC mode with PKCS5 padding, and appends a
 * one-byte checksum to frames. Each cipher method builds the key from the string's default-charset
 * bytes. The same bytes are reused as the IV, so the string must give at least 8 bytes for the
 * key, and a DES IV is one 8-byte block.
 */
package com.minedex.dmportal.appstore.utils;

import com.minedex.dmportal.device.ble.util.HexUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {

    /**
     * 加密处理
     *
     * @param data
     * @return
     */
    public static String encodeCBC(String Deskey, byte[] data) {
        try {
            //1.创建一个DESKeySpec对象
            DESKeySpec desKeySpec = new DESKeySpec(Deskey.getBytes());
            //2.创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            //3.将DESKeySpec对象转换为SecretKey对象
            SecretKey key = keyFactory.generateSecret(desKeySpec);

            //4.Cipher对象实际完成加密操作

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            //5.用DES用加密向量加密的密钥初始化Cipher对象,加密向量
            IvParameterSpec iv = new IvParameterSpec(Deskey.getBytes());
            // PKCS5 padding always adds 1 to 8 bytes, so 5 input bytes give 8 bytes of ciphertext
            // and 16 give 24.
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            //6.正式执行加密操作
            byte[] decodeHexStr = cipher.doFinal(data);

            return HexUtil.encodeHexStr(decodeHexStr);

        } catch (Exception e) {
            // Any failure, such as a short key, is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
    /**
     * 加密处理 二次加密用
     *
     * @param data
     * @return
     */
    public static String encodeCBCASCII(String Deskey, byte[] data) {
        try {
            //1.创建一个DESKeySpec对象
            DESKeySpec desKeySpec = new DESKeySpec(Deskey.getBytes());
            //2.创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            //3.将DESKeySpec对象转换为SecretKey对象
            SecretKey key = keyFactory.generateSecret(desKeySpec);

            //4.Cipher对象实际完成加密操作

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            //5.用DES用加密向量加密的密钥初始化Cipher对象,加密向量
            IvParameterSpec iv = new IvParameterSpec(Deskey.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            //6.正式执行加密操作
            byte[] decodeHexStr = cipher.doFinal(data);

            // The ciphertext is hex-encoded, that text is turned into bytes with the default
            // charset, and those bytes are hex-encoded a second time.
            return HexUtil.encodeHexStr(HexUtil.encodeHexStr(decodeHexStr).getBytes());

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 解密处理
     *
     * @param data
     * @return
     */
    public static byte[] decodeCBC(String Deskey, byte[] data) throws Exception {
        try {
            //1.创建一个DESKeySpec对象
            DESKeySpec desKeySpec = new DESKeySpec(Deskey.getBytes());
            //2.创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            //3.将DESKeySpec对象转换为SecretKey对象
            SecretKey key = keyFactory.generateSecret(desKeySpec);

            //4.Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            //5.用DES用加密向量加密的密钥初始化Cipher对象,加密向量
            IvParameterSpec iv = new IvParameterSpec(Deskey.getBytes());
            // Decryption needs ciphertext whose length is a multiple of 8. A wrong key or
            // corrupted data usually fails the padding check in doFinal, which reaches the caller
            // wrapped in a checked Exception.
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            //6.正式执行解密操作
             return cipher.doFinal(data);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**校验和函数
     *  从长度字节到最后一字节之间的数据的和
     * @param data
     * @return
     */
    public static byte[] cs(byte[] data){

        // Needs at least 3 bytes. Returns a new array one byte longer than data, with every input
        // byte copied. The last byte holds the low 8 bits of the unsigned sum of data[2] onward.
        // For example, {0x01, 0x02, 0x03, 0xFF} sums 3 + 255 = 258, so 0x02 is appended.
        if(data.length<=2)return null;

        byte[] by= new byte[data.length+1];


        int conut=0;
        by[0] = data[0];
        by[1] = data[1];


        for (int i = 2; i < data.length; i++) {
            by[i]=data[i];
           conut+=data[i]&0xFF;
        }


        by[by.length-1]=(byte)(conut&0xFF);


        return by;
    }

}
