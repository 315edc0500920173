/*
 * Holds constants only: string names for speech configuration parameters and an input value, two
 * integer result codes, and a pair of log-size thresholds.
 */
package com.eldedex.androidcomm;

public class ConstantUtils {
    public static final String VAD_INPUT = "input";

    public static final String SPEECH_TEXT = "SPEECH_TEXT";

    /**
     * The two result codes, 5 and 6, must stay distinct so a receiver can tell the two kinds of
     * returned result apart.
     */
    public static final int SPEECHRETURN = 5;     //接收语义后返回标示

    public static final int SPEECHRETURN_CONTENT = 6;     //接收语义后返回标示

    /**
     * Per the comments, the log is cleared once it passes 1500 and 1000 is kept. The retained
     * amount must stay below the trigger, which here leaves 500 of growth before the next cleanup.
     */
    public static final int CLEARUPTHRESHOLD = 1500;     //日志文件清除大小界限

    public static final int RETAINTHRESHOLD = 1000;         //清除日志时预留大小

    //语音配置参数名
    public static final String EXTRA_GRAMMAR = "grammar";
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_NLU = "nlu";
    public static final String EXTRA_VAD = "vad";
    public static final String EXTRA_PROP = "prop";
    public static final String EXTRA_OUTFILE = "outfile";
    public static final String EXTRA_SAMPLE = "sample";
    public static final String EXTRA_INFILE = "infile";
    public static final String EXTRA_SOUND_START = "sound_start";
    public static final String EXTRA_SOUND_END = "sound_end";
    public static final String EXTRA_SOUND_SUCCESS = "sound_success";
    public static final String EXTRA_SOUND_ERROR = "sound_error";
    public static final String EXTRA_SOUND_CANCEL = "sound_cancel";
}
