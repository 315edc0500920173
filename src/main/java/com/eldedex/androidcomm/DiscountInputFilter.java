/*
 * Limits typed text in an edit field to a signed decimal below 100 with at most eight digits after
 * the point. Android calls filter on each edit. The filter picks one rule set depending on whether
 * the current text already holds a point, else a minus sign, else neither. It then parses the
 * current text with the new text appended and compares the result to MAX_VALUE. Returning "" drops
 * the inserted text, returning dest.subSequence(dstart, dend) keeps the replaced range as it was,
 * and returning that range plus the source accepts the edit.
 */
package com.eldedex.androidcomm;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对于折扣数格式的输入过滤，允许动态增加过滤条件，校验输入的合法性。val < 100
 */
public class DiscountInputFilter implements InputFilter {

    /**
     * 正则表达式
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.|-)*");

    /**
     * Deletions arrive with an empty source and return "" straight away, so removing text is not
     * blocked here.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        //原文
        String sourceText = source.toString();
        //接收原始字符串
        String destText = dest.toString();
        //验证非空
        if (TextUtils.isEmpty(sourceText)){
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        // 已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()){
                return "";
            } else {
                if (POINTER.equals(source.toString())) {  //只能输入一个小数点
                    return "";
                }
                if (NEGATIVE.equals(source.toString())){ //不能输入-
                    return "";
                }
                // 验证小数点精度
                int index = destText.indexOf(POINTER);
                // Counts characters from the point to the end of the edit. For example, dest
                // "1.12345678" with dend 10 gives 10 - 1 = 9, which is above 8, so a ninth
                // fractional digit is refused.
                int len = dend - index;
                if (len > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        }else if (destText.contains(NEGATIVE)) {
            if (!matcher.matches()){
                return "";
            } else {
                if ((POINTER.equals(source.toString()) || NEGATIVE.equals(source.toString())) && NEGATIVE.equals(destText)) {  //-点只能输入一个
                    return "";
                }
                // After "-0" only a point may follow, so "-05" cannot form.
                if (!POINTER.equals(source.toString()) && "-0".equals(destText)) {  //-只能输入一个0
                    return "";
                }
                if (NEGATIVE.equals(source.toString())) {  //只能输入一个-
                    return "";
                }
            }
        }else {
            if (!matcher.matches()){
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {  //如果第一个输入的是.
                    return "";
                }
                // The same rule applies to a leading "0": "05" is refused, while "0." is allowed.
                if (!POINTER.equals(source.toString()) && "0".equals(destText)) {  //如果第一个输入0，后面只能输入小数点
                    return "";
                }
                if (NEGATIVE.equals(source.toString()) && !TextUtils.isEmpty(destText)){
                    return "";
                }
            }
        }
        // A lone minus on empty text is accepted before parsing, because Double.parseDouble("-")
        // would throw and reject it.
        if (TextUtils.isEmpty(destText) && NEGATIVE.equals(sourceText)){
            return dest.subSequence(dstart, dend) + sourceText;
        }
        //验证输入金额的大小
        double sumText;
        try {
            // The value checked is dest followed by source, whatever the cursor position.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return "";
        }
        //折扣必须小于100
        if (sumText >= MAX_VALUE ) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceText;
    }

    /** 小数点后允许的位数 */
    private static final int POINTER_LENGTH = 8;
    /**负号数*/
    private static final String NEGATIVE = "-";
    /**小数点**/
    private static final String POINTER = ".";
    /**最大值**/
    private static final int MAX_VALUE = 100;
    /**0*/
    private static final String ZERO = "0";

}
