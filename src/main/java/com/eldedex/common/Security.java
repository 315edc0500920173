/*
 * Encodes a string to hex text and back with a character key, falling back to a fixed key when the
 * given one is empty. EncodingCompData writes a random offset as two hex digits. For each
 * character it then adds the previous output byte (the offset at first) modulo 255 and XORs the
 * sum with the next key character, cycling through the key. decodesrc undoes this by XORing and
 * then subtracting the previous byte, so both sides need the same key.
 */
package com.eldedex.common;

import java.util.Locale;
import java.util.Random;

/**
 * 数据安全算法加密解密
 */
public class Security {

    /**
     * 使用公司代号作为密钥进行解密计算，公司代号为空时使用系统密钥
     */
    public static String decodesrc(String oldValue, String compNo) {
        int valueLen = oldValue == null ? 0 : oldValue.length();
        if (valueLen < 1) {
            return "";
        }

        String key = compNo;
        int keyLen = key == null ? 0 : key.length();
        // 前两位十六进制为初始偏移量
        int offset = Integer.parseInt(oldValue.substring(0, 2), 16);
        int SrcAsc;
        int tmpSrcAsc;
        int tmpSrcAsc1;
        int srcPos = 4;
        int keyPos = -1;
        char[] chkeys;
        if (keyLen < 1) {
            key = "DEFAULT_KEY_PLACEHOLDER";
            keyLen = key.length();
        }
        StringBuilder buf = new StringBuilder();
        chkeys = key.toCharArray();
        // Reads two hex digits per step after the offset prefix, and a trailing single digit is
        // ignored. With offset 16 and key character k, a byte of 81 XOR k gives 81, and since 81 >
        // 16 the output is 65, 'A'.
        while (srcPos <= valueLen) {
            if (++keyPos >= keyLen) {
                keyPos = 0;
            }
            SrcAsc = Integer.parseInt(oldValue.substring(srcPos - 2, srcPos), 16);
            tmpSrcAsc = (chkeys[keyPos]) ^ SrcAsc;
            if (tmpSrcAsc <= offset) {
                tmpSrcAsc1 = 255 + tmpSrcAsc - offset;
            } else {
                tmpSrcAsc1 = tmpSrcAsc - offset;
            }
            buf.append((char) tmpSrcAsc1);
            offset = SrcAsc;
            srcPos = srcPos + 2;
        }
        return buf.toString();
    }

    /**
     * 使用公司代号作为密钥进行加密计算，公司代号为空时使用系统密钥
     */
    public static String EncodingCompData(String OldValue, String CompNo) throws Exception {
        if (OldValue == null || OldValue.length() <= 0) {
            return "";
        }
        int KeyLen = CompNo.length();
        if (KeyLen == 0) {
            CompNo = "DEFAULT_KEY_PLACEHOLDER";
            KeyLen = CompNo.length();
        }
        int KeyPos = -1;
        int SrcAsc;
        int offset;
        StringBuilder NewValue = new StringBuilder();
        Random random;
        String _tmpStr;
        String TempValue;
        try {
            random = new Random();
            // nextInt(255) gives 0 to 254, so the same input encodes differently on each call.
            offset = random.nextInt(255);
            _tmpStr = Integer.toHexString(offset).toUpperCase(Locale.ENGLISH);

            char[] oldchars = OldValue.toCharArray();
            if (_tmpStr.length() < 2) {
                _tmpStr = "0" + _tmpStr;
            }
            NewValue.append(_tmpStr);
            char[] chkeys = CompNo.toCharArray();
            for (int i = 0; i < OldValue.length(); i++) {
                // With offset 16, 'A' (65) becomes 81 before the XOR, and the XORed byte becomes
                // the offset for the next character.
                SrcAsc = (oldchars[i] + offset) % 255;
                if (KeyPos + 1 < KeyLen) {
                    KeyPos++;
                } else {
                    KeyPos = 0;
                }
                SrcAsc = SrcAsc ^ (chkeys[KeyPos]);
                TempValue = Integer.toHexString(SrcAsc).toUpperCase(Locale.ENGLISH);
                if (TempValue.length() < 2) {
                    TempValue = "0" + TempValue;
                }
                NewValue.append(TempValue);
                offset = SrcAsc;
            }
        } catch (Exception ex) {
            throw new Exception(ex.toString());
        }
        return NewValue.toString();
    }

}
