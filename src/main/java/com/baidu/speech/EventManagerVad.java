/*
 * Turns a pluggable voice-activity detector into a stream of begin, data, end, finish and error
 * messages for an owning EventManager. Commands arrive through send; a name without a dot gets the
 * input prefix, and each keyword found in the name ("start", "stop", "cancel", "data") runs its
 * branch in that order. "start" checks the timeouts and re-creates the detector, "data" feeds
 * 16-bit little-endian PCM into detect, and "stop" or "cancel" free the detector. Output goes to
 * the owner through EventManagerMessagePool under the output prefix, so setOwner has to be called
 * before send.
 */
package com.baidu.speech;

import android.content.Context;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class EventManagerVad implements EventManagerSubModule {


    /**
     * Detector contract used by this class: AudioSegInitial must return 0, and the detect calls
     * must return a query string that carries numeric "spSt" and "spEd" values.
     */
    interface VadInterface {

        /**
         * @return 0 is OK
         */
        public abstract int AudioSegInitial(Context context, JSONObject extraParams) throws Exception;

        /**
         * @return xxx=xxx&yyy=yyy&zzz=zzz
         */
        public abstract String AudioSegDetect(short[] data, int len, boolean bEd) throws Exception;

        public abstract String AudioSegDetectWithPause(short[] data, int len, boolean bEd) throws Exception;

        public abstract int AudioSegReset();

        public abstract int AudioSegFree();

    }

    private static final String TAG = "vad";

    protected static final Logger logger = Logger.getLogger(TAG);

    private static final byte[] CACHE_BUFFER = new byte[1024 * 32];

    private Context context;
    private String prefInput;
    private String prefOutput;

    private EventManager mOwner;
    private boolean calledStart;
    private boolean calledEnd;
    private boolean mAccept;

    /**
     * Static, so one flag is shared by every instance; starting, stopping or cancelling any
     * instance changes whether data is accepted by all of them.
     */
    private static volatile boolean mModelVadInited = false;

    /**
     * Chunks seen before speech began, at most 12, replayed as data once a sentence begins so the
     * start of speech is kept.
     */
    private LinkedList<byte[]> caches = new LinkedList<byte[]>();

    /**
     * Milliseconds of silence allowed before any speech; checked on start to lie between 2000 and
     * 60000.
     */
    private int mVadBeginPointTimeOut = VAD_BEGINPOINT_TIMEOUT_DEFAULT;
    /**
     * Milliseconds of trailing silence before finish; at most 8000, and 0 turns off both the begin
     * and the end timeout.
     */
    private int mVadEndPointTimeOut = VAD_ENDPOINT_TIMEOUT_DEFAULT;

    private static final int VAD_BEGINPOINT_TIMEOUT_DEFAULT = 8000;
    private static final int VAD_ENDPOINT_TIMEOUT_IGNORE = 0;
    private static final int VAD_ENDPOINT_TIMEOUT_DEFAULT = 8000;

    /**
     * Counters of silence in milliseconds, estimated from byte counts in detect; reset on every
     * start.
     */
    private int mVadBeginPointSilentMills = 0;
    private int mVadEndPointSilentMills = 0;
    /**
     * Counts sentences begun in this session; while it is 0, silence counts toward the begin
     * timeout, afterwards toward the end timeout.
     */
    private int mSentenceIndex = 0;

    private final VadInterface easr;

    EventManagerVad(Context context, String pref, VadInterface vadmgr) {
        this(context, pref, pref, vadmgr);
    }

    EventManagerVad(Context context, VadInterface vadmgr) {
        this(context, "vad", "vad", vadmgr);
    }

    EventManagerVad(Context context, String prefInput, String prefOutput, VadInterface vadmgr) {
        this.context = context;
        this.prefInput = prefInput;
        this.prefOutput = prefOutput;
        this.easr = vadmgr;
    }

    @Override
    public void setOwner(EventManager asrWrapper) {
        mOwner = asrWrapper;
    }

    @Override
    public void registerListener(EventListener listener) {
    }

    @Override
    public void unregisterListener(EventListener listener) {
    }

    @Override
    public void send(String name, String txtJson, final byte[] data, int offset, int length) {
        try {
            JSONObject json = new JSONObject(txtJson);
            send(name, json, data, offset, length);
        } catch (final Exception e) {
            e.printStackTrace();

            EventManagerMessagePool.offer(mOwner, prefOutput + ".error",
                    new JSONObject(new HashMap() {
                        {
                            final String desc = "" + e;
                            Pattern pattern = Pattern.compile(".*?#(\\d+)[\t]*,.+");
                            Matcher matcher = pattern.matcher(desc);
                            // A message such as "#6, No speech input." yields code "6" from the
                            // digits after '#'; a message with no such pattern, e.g. "bad begin
                            // point", yields "7".
                            String code = matcher.find() ? matcher.group(1) : "7";
                            put("error", code);
                            put("desc", desc);
                        }

                    }).toString(), data, offset, length);

        }
    }

    /**
     * Matching uses contains, so a name holding several keywords runs every matching branch, and a
     * dotted name with any prefix still matches.
     */
    public void send(String name, JSONObject json, final byte[] data, int offset, int length) throws Exception {
        if (!name.contains(".")) {
            name = prefInput + "." + name;
        }

        if (name.contains("start")) {
            EventManagerMessagePool.offer(mOwner, prefOutput + ".start-calling");
            mVadBeginPointTimeOut = json.optInt("vad.beginpoint-timeout", VAD_BEGINPOINT_TIMEOUT_DEFAULT);
            // Example: a begin timeout of 1500 throws "bad begin point", and 61000 throws "begin
            // point too large"; both are reported through the error path with code 7.
            if (mVadBeginPointTimeOut < 2000) {
                throw new Exception("bad begin point");
            }
            if (mVadBeginPointTimeOut > 1000 * 60) {
                throw new Exception("begin point too large");
            }
            mVadEndPointTimeOut = json.optInt("vad.endpoint-timeout", VAD_ENDPOINT_TIMEOUT_DEFAULT);
            if (mVadEndPointTimeOut > 8000) {
                throw new Exception("endpoint too large");
            }

            {
                // Frees any earlier detector first, and the flag stays false unless init returns
                // 0, so data is refused after a failed start.
                easr.AudioSegFree();
                mModelVadInited = false;
                final int ret = easr.AudioSegInitial(context, json);
                if (ret != 0) {
                    throw new Exception("AudioSegInitial=" + ret);
                }
                mModelVadInited = true;

            }
            mVadBeginPointSilentMills = 0;
            mVadEndPointSilentMills = 0;
            mSentenceIndex = 0;
            // New session: no sentence is open and data is accepted again.
            calledStart = false;
            calledEnd = false;
            mAccept = true;

            EventManagerMessagePool.offer(mOwner, prefOutput + ".start-called");
        }


        if (name.contains("stop")) {
            // A sentence that began but got no end from the detector is closed with an end message
            // with empty params before stopping.
            if (calledStart) {

                if (!calledEnd) {
                    final Map<String, Object> parameterFinish = new HashMap<String, Object>();
                    {
                        EventManagerMessagePool.offer(mOwner, prefOutput + ".end", new JSONObject(parameterFinish), data, offset, length);
                        calledEnd = true;
                    }
                }
            }
            EventManagerMessagePool.offer(mOwner, prefOutput + ".stop-calling");

            easr.AudioSegFree();
            mModelVadInited = false;
            mAccept = false;

            EventManagerMessagePool.offer(mOwner, prefOutput + ".stop-called");
            // 尝试再次detect
            {
                // Adding an hour makes the end-silence check in detect exceed any accepted
                // endpoint timeout, so this final call offers a finish unless the endpoint timeout
                // is 0.
                mVadEndPointSilentMills += 1000 * 3600;
                detect(new byte[0], 0, 0, true);
            }
        }
        if (name.contains("cancel")) {
            EventManagerMessagePool.offer(mOwner, prefOutput + ".cancel-calling");

            easr.AudioSegFree();
            mModelVadInited = false;
            mAccept = false;

            EventManagerMessagePool.offer(mOwner, prefOutput + ".cancel-called");
        }
        if (name.contains("data")) {

            // Data is dropped after stop, cancel, a timeout or a finish, until the next start.
            if (!mAccept) {
                logger.warning(String.format("mAccept=%s, skip message %s", name, json));
                return;
            }
            if (!mModelVadInited) {
                logger.warning(String.format("mModelVadInited=%s, skip message %s", mModelVadInited, name + ", " + json));
                return;
            }


            // detect and post
            detect(data, offset, length, false);
        }

    }

    /**
     * Reads the detector verdict for one chunk and advances the sentence state; throws "#6" when
     * no speech arrives within the begin timeout.
     */
    private void detect(final byte[] data, int offset, int length, boolean last) throws Exception {

        byte[] showData = Arrays.copyOfRange(data, offset, offset + length);
        String vad;

        {
            // An odd trailing byte is ignored, since only whole 16-bit samples are converted.
            short[] sData = new short[length / 2];
            ByteBuffer.wrap(data, offset, length)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer()
                    .get(sData, 0, sData.length);

            vad = easr.AudioSegDetectWithPause(sData, sData.length, last);

        }

        // Wrapping the reply in a dummy URL lets Uri parse it as a query string; a missing spSt or
        // spEd makes parseLong throw.
        Uri sendUri = Uri.parse("http://localhost/?" + vad);


        long spSt = Long.parseLong(sendUri.getQueryParameter("spSt"));
        long spEd = Long.parseLong(sendUri.getQueryParameter("spEd"));

        // A start value of -4 is handled the same as -1, meaning no speech start.
        if (spSt == -4) {
            spSt = -1;
        }


        if (spSt == -1 && spEd == -1) {
            // Silence: the chunk is cached and the silence counter grows by length / 36, e.g. a
            // 3200-byte chunk adds 88 ms.
            caches.add(showData);
            while (caches.size() > 12) {
                caches.removeFirst();
            }
            if (mSentenceIndex > 0) {
                {
                    mVadEndPointSilentMills += length / 36;
                }
            } else if (mSentenceIndex == 0) {
                mVadBeginPointSilentMills += length / 36;
            }
        } else if (spSt > -1 && spEd == -1) {
            mVadEndPointSilentMills = 0;
            if (!calledStart) {

                final Map<String, Object> parameterBegin = new HashMap<String, Object>();
                parameterBegin.put("sentence-id", mSentenceIndex);
                EventManagerMessagePool.offer(mOwner, prefOutput + ".begin", new JSONObject(parameterBegin), data, 0, data.length);

                while (caches.size() > 0) {
                    byte[] dd = caches.removeFirst();
                    final Map<String, Object> parameterData = new HashMap<String, Object>();
                    parameterData.put("sentence-id", mSentenceIndex);
                    EventManagerMessagePool.offer(mOwner, prefOutput + ".data", new JSONObject(parameterData), dd, 0, dd.length);
                }
                mSentenceIndex++;
                calledStart = true;
            }
            final Map<String, Object> parameterData = new HashMap<String, Object>();
            parameterData.put("sentence-id", mSentenceIndex);
            EventManagerMessagePool.offer(mOwner, prefOutput + ".data", new JSONObject(parameterData), showData, 0, showData.length);
        } else if (spSt > -1 && spEd > -1) {
            mVadEndPointSilentMills = 0;
            if (!calledEnd) {
                final Map<String, Object> parameterRealEnd = new HashMap<String, Object>();
                parameterRealEnd.put("sentence-id", mSentenceIndex);
                parameterRealEnd.put("begin", spSt);
                parameterRealEnd.put("end", spEd);
                {
                    EventManagerMessagePool.offer(mOwner, prefOutput + ".end", new JSONObject(parameterRealEnd), data, offset, length);
                    calledEnd = true;
                }
            }
            caches.clear();
            calledStart = false;
            calledEnd = false;
        }
        // The thrown text starts with "#6," so the error path in send reports code 6.
        if (mVadBeginPointSilentMills > mVadBeginPointTimeOut && mVadEndPointTimeOut != VAD_ENDPOINT_TIMEOUT_IGNORE) {
            mAccept = false;
            throw new Exception("#6, No speech input.");
        }
        if (mVadEndPointSilentMills > 0) {
            // 比较时额外加上1000毫秒的冗余。
            if (mVadEndPointSilentMills + 500 + 500 > mVadEndPointTimeOut && mVadEndPointTimeOut != VAD_ENDPOINT_TIMEOUT_IGNORE) {
                // Example: with an endpoint timeout of 8000, a finish is offered once the trailing
                // silence passes 7000 ms, since 7001 + 1000 > 8000.
                EventManagerMessagePool.offer(mOwner, prefOutput + ".finish", new JSONObject(), null, 0, 0);
                mAccept = false;
            }
        }
    }


}
