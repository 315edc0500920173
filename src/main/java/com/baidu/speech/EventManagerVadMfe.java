/*
 * Supplies a native-library detector for EventManagerVad, so this class only chooses the
 * VadInterface and the prefixes. The native library is loaded once when the class is first used.
 * MfeVad configures the library on init, then each detect call turns the library's 0/1 speech
 * state into the spSt/spEd query string that EventManagerVad parses, tracking audio time from
 * sample counts.
 */
package com.baidu.speech;

import android.content.Context;
import android.util.Log;

import com.baidu.voicerecognition.android.LibFactory;

import org.json.JSONObject;

public class EventManagerVadMfe extends EventManagerVad {

    static {
        try {
            System.loadLibrary("BDVoiceRecognitionClient_MFE_V1_s2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    EventManagerVadMfe(Context context) {
        super(context, new MfeVad(context));
    }

    EventManagerVadMfe(Context context, String pref) {
        super(context, pref, (VadInterface) new MfeVad(context));
    }

    EventManagerVadMfe(Context context, String prefInput, String prefOutput) {
        super(context, prefInput, prefOutput, new MfeVad(context));
    }

    /**
     * MFE VAD IMPL
     */
    static class MfeVad implements VadInterface {

        public MfeVad(Context context) {
        }

        private static final byte[] CACHE_BUFFER = new byte[1024 * 32];
        /**
         * Native handle built by LibFactory with selector 0x01; every init, detect, reset and free
         * goes through it.
         */
        private final LibFactory.JNI jni = LibFactory.create(0x01);
        /**
         * Speech state from the previous chunk, 0 or 1; compared with the current state to spot
         * speech starting or ending.
         */
        int oldStatus;

        @Override
        public int AudioSegInitial(Context context, JSONObject extraParams) throws Exception {
            // Shuts down any earlier native session so the parameters below apply to a fresh one.
            jni.Exit();

            // key/value pairs passed to the MFE library
            int[] mfeInputParms = {
                    1, 250,
                    2, 1875,
                    3, 10,
                    4, 5,
                    8, 0,
                    10, 1,
                    13, sampleWidth,
                    14, 4,
                    16, 5,
                    21, 1,
            };
            // Pairs are read two at a time, the even index as key and the next as value, so the
            // array length must stay even.
            for (int i = 0; i < mfeInputParms.length; i += 2) {
                jni.SetParam(mfeInputParms[i], mfeInputParms[i + 1]);
            }
            final int rInit = jni.Init();
            if (rInit != 0) {
                throw new Exception("mfe init error " + rInit);
            }
            return 0;
        }

        @Override
        public String AudioSegDetect(short[] data, int len, boolean bEd) throws Exception {
            // Sends the whole array, so len is used only for the time count below.
            jni.SendData(data, data.length);
            int rDetect = jni.Detect();
            EventManagerVad.logger.info("mfe rDetect = " + rDetect);
            jni.GetCallbackData(CACHE_BUFFER, CACHE_BUFFER.length);

            // Any return other than 0 or 1 counts as silence for this chunk, and the native
            // session is restarted below.
            int curStatus = (rDetect == 0 || rDetect == 1) ? rDetect : 0;

            EventManagerVad.logger.info("mfe rDetect = " + rDetect + ", curStatus = " + curStatus);

            if (rDetect > 1 || rDetect < 0) {
                EventManagerVad.logger.info("mfe re-init ");
                jni.Exit();
                jni.Init();
            }
            if (oldStatus == 0 && curStatus == 0) {
                beginMills = endMills = -1;
            } else if (oldStatus == 0 && curStatus == 1) {
                // Speech start is placed 600 ms before the current time, not below 0; e.g. speech
                // seen at 1000 ms gives spSt=400.
                beginMills = Math.max(0, audioMills - 600);
            } else if (oldStatus == 1 && curStatus == 0) {
                // Speech end is the time at the start of this chunk; the next silent chunk sets
                // both values back to -1, so the end is reported once.
                endMills = audioMills;
            } else if (oldStatus == 1 && curStatus == 1) {
                // still in speech
            } else {
                throw new Exception("vad error");
            }
            // Time grows by len / 32 per chunk, e.g. 3200 samples add 100.
            audioMills += Math.max(0, len / 32);
            oldStatus = curStatus;

            // The same end value is sent as spEd and pauseSpEd.
            String ret = String.format("spSt=%s&spEd=%s&pauseSpEd=%s", beginMills, endMills, endMills);
            Log.d("mfe", "---- ret " + ret);
            return ret;
        }

        @Override
        public String AudioSegDetectWithPause(short[] data, int len, boolean bEd) throws Exception {
            return AudioSegDetect(data, len, bEd);
        }

        @Override
        public int AudioSegReset() {
            jni.Exit();
            jni.Init();
            return 0;
        }

        @Override
        public int AudioSegFree() {
            jni.Exit();
            return 0;
        }


        /**
         * A final field with a constant initializer, so its value 16000 is already set when
         * AudioSegInitial reads it.
         */
        private final int sampleWidth = 16000;


        private int audioMills = 0;
        private int beginMills = 0;
        private int endMills = 0;

    }
}
