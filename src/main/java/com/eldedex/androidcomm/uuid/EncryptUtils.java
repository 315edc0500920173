/*
 * Uses DES in CBC mode with PKCS5 padding, taking the key string both as key material and as the
 * initialization vector. encryptDES returns the ciphertext run through BASE64.encode, and
 * decryptDES reverses it, so both sides must pass the same key string.
 */
package com.eldedex.androidcomm.uuid;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * 加密字符串
     *
     * @param encryptString 待加密字符串
     * @param encryptKey    加密key
     * @return 用base64编码的加密结果
     * @throws Exception
     */
    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        //获取加密算法引擎对象
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding"); // 默认构造[记得要有PKCS5Padding]
        //加密的方案
        DESKeySpec keySpec = new DESKeySpec(encryptKey.getBytes("UTF-8"));
        //加密的规范
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        //生成秘钥
        SecretKey key = factory.generateSecret(keySpec);//加密方式、key秘钥
        // The IV bytes use the platform default charset, while the key spec above uses UTF-8. DES
        // needs an 8-byte IV, so cipher.init throws unless the key encodes to exactly 8 bytes.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(encryptKey.getBytes());//向量-同key
        //初始化加密器
        cipher.init(Cipher.ENCRYPT_MODE, key,ivParameterSpec);//加密，解密、key秘钥、向量
        //加密
        byte[] result = cipher.doFinal(encryptString.getBytes("UTF-8"));
        return new String(BASE64.encode(result));
    }

    /**
     * 解密字符串
     *
     * @param encryptString 加密字符串
     * @param encryptKey    加密key
     * @return 解密结果
     * @throws Exception
     */
    public static String decryptDES(String encryptString,String encryptKey) throws Exception {

        // 向量
        IvParameterSpec ivParameterSpec = new IvParameterSpec(encryptKey.getBytes());
        // 密钥
        SecretKeySpec secretKeySpec = new SecretKeySpec(encryptKey.getBytes(), "DES");
        // 获取加密算法引擎对象
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding"); // 记得要有PKCS5Padding
        // 初始化解密器
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

        byte[]  temp  = BASE64.decode(encryptString.toCharArray());
        // doFinal throws if the decoded bytes are not a whole number of blocks or the padding does
        // not check out, for example when the key differs from the one used to encrypt.
        byte[] decode = cipher.doFinal(temp);
        // The plaintext bytes become a String with the default charset, whereas encryptDES read
        // them as UTF-8.
        return new String(decode);
    }

}
