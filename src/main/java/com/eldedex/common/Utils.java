/*
 * Stateless static helpers: joining a string list, turning an array into a list, formatting and
 * parsing amounts, building pinyin from HanziToPinyin tokens, reading a stream into bytes, cutting
 * a byte-width prefix from a string, rounding, and typed JSON lookups with defaults.
 */
package com.eldedex.common;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Utils {
    /**
     * 字符串列表转换为字符串，好像java.util.Arrays.toString(...)
     *
     * @param list    字符串列表
     * @param separator 字符串之间的分隔符
     * @return 转换后的字符串
     */
    public static String listToString(List<String> list, String separator) {
        // Null or empty lists give ""; elements are trimmed and the separator goes only between
        // them, so ["a ", " b"] with "," gives "a,b".
        if (list == null)
            return "";

        StringBuilder sb;
        StringBuilder stringBuilder = new StringBuilder("");

        sb = stringBuilder;
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                sb.append(list.get(i).trim());
            } else {
                sb.append(list.get(i).trim());
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /*
     * 数组转换为list
     */
    public static List<String> stringsToList(String[] strField) {
        List<String> stringList = null;
        // Returns null, not an empty list, for a null or zero-length array.
        if (strField == null || strField.length == 0) return stringList;

        stringList = new ArrayList<String>();
        for (String strLabel : strField) {
            stringList.add(strLabel);
        }
        return stringList;
    }

    /**
     * 格式化数字字串,该方法只适用于金额,价格等无负号或负号在前的场合
     *
     * @param poi 小数位数
     * @return 整数部位用","分隔,以保证阅读方便
     */
    public static String formatAmtn(String amtn, int poi) {
        // With poi 2 the pattern is %1$,.2f, so "1234567.891" gives "1,234,567.89", with grouping
        // taken from the default locale.
        String formatStr = "%1$,." + String.valueOf(poi) + "f";
        return String.format(formatStr, Double.parseDouble(amtn));
    }

    public static String formatAmtn(Number amtn, int poi) {
        String formatStr = "%1$,." + String.valueOf(poi) + "f";
        return String.format(formatStr, amtn.doubleValue());
    }

    /**
     * 把数字类别的String转换成Number
     *
     * @return 解析失败时，返回BigDecimal(0);
     */
    public static Number StrformatAmtn(String amtn) {
        String pattern = "#,###";
        DecimalFormat dfmt = new DecimalFormat(pattern);
        // A ParseException leaves this BigDecimal zero as the result; on success the type comes
        // from DecimalFormat, e.g. a Long for "1,234".
        Number parsedNum = new BigDecimal(0);
        try {
            parsedNum = dfmt.parse(amtn);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedNum;
    }

    /**
     * 得到汉字的转换拼音
     *
     * @param isGetFirstSpell 是否获取简拼（首字母）
     */
    public static String getPingYin(String str, boolean isGetFirstSpell) {
        // A null or empty token list returns str unchanged; tokens not of type 2 keep their source
        // text.
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(str);
        String retstr = str;
        if (tokens != null && tokens.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (HanziToPinyin.Token token: tokens) {
                // 类型2为拼音
                if (2 == token.type) {
                    String tmpPingYin = token.target;
                    // 简拼时获取首字母,全拼时获取整个拼音词
                    if (isGetFirstSpell &&(tmpPingYin != null) && (tmpPingYin.length() > 0)) {
                        tmpPingYin = tmpPingYin.subSequence(0, 1).toString();
                    }
                    sb.append(tmpPingYin);
                } else {
                    sb.append(token.source);
                }
            }
            retstr = sb.toString();
        }
        return retstr;
    }

    public static byte[] InputStreamtoByte(InputStream in) throws IOException {
        // The buffer starts at 1024 bytes and grows by 256 each time it fills, so a 1300-byte
        // stream grows it to 1280 and then 1536; the result is trimmed to the bytes read, and the
        // stream is left open.
        byte[] r = new byte[1024];
        int b = in.read();
        int rp = 1024;
        int optr = 0;
        while (b != -1) {
            if (optr >= rp) {
                rp += 256;
                byte[] nr = new byte[rp];
                System.arraycopy(r, 0, nr, 0, optr);
                r = nr;
            }
            r[optr++] = (byte) b;
            b = in.read();
        }
        byte[] out = new byte[optr];
        System.arraycopy(r, 0, out, 0, optr);
        return out;
    }

    /**
     * 去掉字符串左边bitcc个字节（非ASCII字符按2字节计）。
     *
     * @return 剩余的字符串。
     */
    public static String leftbytes(String sv, int bitcc) {

        // Chars above 127 count 2 and others count 1; an exact hit on bitcc cuts after that char,
        // while an overshoot keeps the wide char that straddles the limit: "ab中文" with bitcc 3
        // gives "中文", and with 4 gives "文". A string narrower than bitcc, or any bitcc of 0 or
        // less, comes back whole.
        char[] bv = sv.toCharArray();
        int 位长 = 0;
        int len = bv.length;
        for (int ii = 0; ii < len; ii++) {
            if (bv[ii] > 127)
                位长 += 2;
            else
                位长 += 1;
            if (位长 >= bitcc) {
                return sv.substring((位长 > bitcc) ? ii : ii + 1);
            }
        }
        return sv;
    }


    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Double.toString keeps the short decimal form, so round(2.675, 2) rounds 2.675 half up to
        // 2.68.
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * defValue applies only when the key is absent; a present key always goes through the opt
     * method, and the int, Double and boolean overloads below work the same way.
     */
    public static String getJSONValue(JSONObject jobj, String name, String defValue) {
        if (jobj.has(name)) {
            return jobj.optString(name);
        }
        else {
            return defValue;
        }
    }

    public static int getJSONValue(JSONObject jobj, String name, int defValue) {
        if (jobj.has(name)) {
            return jobj.optInt(name);
        }
        else {
            return defValue;
        }
    }

    public static Double getJSONValue(JSONObject jobj, String name, Double defValue) {
        if (jobj.has(name)) {
            return jobj.optDouble(name);
        }
        else {
            return defValue;
        }
    }

    public static boolean getJSONValue(JSONObject jobj, String name, boolean defValue) {
        if (jobj.has(name)) {
            return jobj.optBoolean(name);
        }
        else {
            return defValue;
        }
    }
}
