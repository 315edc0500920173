/*
 * Splits text into tokens for building initials. A run of ASCII letters and digits becomes one
 * LATIN token. Each CJK ideograph becomes a PINYIN token whose capital letter is found by
 * Chinese-locale collation against FIRST_HANZI. Every other character becomes its own UNKNOWN
 * token. One shared instance comes from getInstance, and get is synchronized, so calls use the
 * single Collator one at a time.
 */
package com.eldedex.common;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 汉字转拼音首字母。汉字按中文（拼音）排序规则与各字母的第一个字比较得到首字母，
 * 连续的英文/数字原样保留，其他字符原样输出。
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        /** LATIN, PINYIN or UNKNOWN */
        public int type;
        /** 原文 */
        public String source;
        /** LATIN 为原文，PINYIN 为大写首字母 */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    //拼音以各字母开头的第一个字（GB2312 一级字库按拼音排列的首字），没有 I、U、V
    private static final String[] FIRST_HANZI = {"啊", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃",
            "妈", "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};
    /**
     * Letter i belongs to FIRST_HANZI[i]; both hold 23 items and must stay aligned.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private static HanziToPinyin sInstance;

    private final Collator mCollator = Collator.getInstance(Locale.CHINA);

    private HanziToPinyin() {
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null)
            sInstance = new HanziToPinyin();
        return sInstance;
    }

    public synchronized ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null || input.length() == 0)
            return tokens;
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Letters and digits outside ASCII fall through to the hanzi/unknown branch; e.g. "ab
            // 1" gives LATIN "ab", UNKNOWN " ", LATIN "1".
            if (c < 128 && Character.isLetterOrDigit(c)) {
                latin.append(c);
                continue;
            }
            // Flushing the pending run first keeps tokens in input order.
            addLatin(tokens, latin);
            String s = String.valueOf(c);
            String letter = isHanzi(c) ? firstLetter(s) : null;
            if (letter != null)
                tokens.add(new Token(Token.PINYIN, s, letter));
            else
                tokens.add(new Token(Token.UNKNOWN, s, s));
        }
        // Emits a Latin run that reaches the end of the input.
        addLatin(tokens, latin);
        return tokens;
    }

    private static void addLatin(ArrayList<Token> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            String s = latin.toString();
            tokens.add(new Token(Token.LATIN, s, s));
            latin.setLength(0);
        }
    }

    private static boolean isHanzi(char c) {
        // These ranges are the CJK Unified Ideographs block and Extension A; any other char
        // becomes UNKNOWN.
        return (c >= '\u4E00' && c <= '\u9FFF') || (c >= '\u3400' && c <= '\u4DBF');
    }

    //最后一个不大于此字的首字所对应的字母；比第一个首字还小的返回 null
    private String firstLetter(String hanzi) {
        // Scans from the end, so the first match is the largest table entry not sorting after the
        // character.
        for (int i = FIRST_HANZI.length - 1; i >= 0; i--) {
            if (mCollator.compare(FIRST_HANZI[i], hanzi) <= 0)
                return String.valueOf(LETTERS.charAt(i));
        }
        return null;
    }
}
