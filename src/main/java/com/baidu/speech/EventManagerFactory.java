/*
 * Builds the speech event managers that callers pick by a short name, and holds the shared queued
 * base class plus a slot-upload manager. create maps "asr", "wp" and "slot" to concrete managers
 * and wraps each one through EventContext.loggerIt; any other non-empty name gets an inert
 * manager. AbsStreamManager makes send and event delivery asynchronous by posting both to a
 * Handler bound to the looper of the thread that built the manager, and it keeps a synchronized
 * listener list that publishEvent walks. SlotsEventManager reacts to "slot.start" by uploading a
 * word list on a worker thread and reporting the outcome as a "slot.finish" event.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.voicerecognition.android.Device;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventManagerFactory {

    public static final String TAG = "EventManagerFactory";

    /**
     * Static logger shared by every manager built here; the slot upload writes its progress and
     * failures to it.
     */
    public static final Logger logger = Logger.getLogger(TAG);

    /**
     * @param name    is a pre-defined string.
     *                <p/>
     *                "asr" "wp" "slot";
     */
    public static final EventManager create(final Context context, final String name) {
        return create(context, name, null);
    }

    /**
     * Returns null when the context is null or the name is null or empty; a non-empty name that
     * matches none of the three known names gets a do-nothing manager instead of null.
     */
    public static final EventManager create(final Context context, final String name, final String version) {
        if (context == null || !isLegitimacy(name)) {
            return null;
        }
        EventManager mgr = null;
        if ("asr".equals(name)) {
            mgr = new EventManagerAsrWrapper(context);
        }

        if (mgr == null) {
            if ("wp".equals(name)) {
                mgr = new EventManagerWp(context);
            }
        }

        if (mgr == null) {
            if ("slot".equals(name)) {
                mgr = new SlotsEventManager(context);
            }
        }

        // Reached only for an unknown name; this inert manager is returned directly and skips the
        // loggerIt wrapping applied below.
        if (mgr == null) {
            Log.w(TAG, name + " not found!");
            return new EventManager() {
                @Override
                public void send(String name, String params, byte[] data, int offset, int length) {
                }

                @Override
                public void registerListener(EventListener listener) {
                }

                @Override
                public void unregisterListener(EventListener listener) {

                }

            };
        }
        // The found manager is passed to EventContext.loggerIt with a tag such as "asr_manager"
        // plus a tab, and the result is cast back to EventManager, so loggerIt must return an
        // EventManager implementation.
        mgr = (EventManager) new EventContext(context).loggerIt(mgr, name + "_manager\t");

        return mgr;
    }

    /**
     * True for any non-null, non-empty string; only emptiness is checked, not whether the name is
     * known.
     */
    private static boolean isLegitimacy(String str) {
        if (str == null || str.equals(""))
            return false;
        return true;
    }

    abstract static class AbsStreamManager implements EventManager {

        /**
         * Bound to the constructing thread's Looper, so a manager must be built on a thread that
         * has one, such as the main thread; every send and publishEvent call runs on that thread.
         */
        private final Handler handler = new Handler(Looper.myLooper());

        private final ArrayList<EventListener> listeners = new ArrayList<EventListener>();

        AbsStreamManager(Context context) {
        }

        @Override
        public final void send(final String name, final String params, final byte[] data, final int offset, final int length) {
            // Returns at once; the work runs later on the handler's thread, so callers see no
            // exception thrown inside sendOnUiThread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendOnUiThread(name, params, data, offset, length);
                }

            });
        }


        /**
         * Subclasses put their command handling here; it runs on the looper thread captured by the
         * handler, in the order send was called.
         */
        abstract void sendOnUiThread(final String name, final String params, final byte[] data, final int offset, final int length);


        @Override
        public final void registerListener(final EventListener listener) {
            // Locked because registration may come from any thread while publishEvent iterates the
            // same list on the looper thread.
            synchronized (listeners) {
                listeners.add(listener);
            }
        }

        @Override
        public final void unregisterListener(final EventListener listener) {
            synchronized (listeners) {
                Iterator<EventListener> iter = listeners.iterator();
                while (iter.hasNext()) {
                    EventListener mListener = iter.next();
                    // Removes only the first entry equal to the argument, so a listener registered
                    // twice stays registered once after one call.
                    if (mListener.equals(listener)) {
                        iter.remove();
                        break;
                    }
                }
            }
        }

        /**
         * Delivery is posted to the handler, so listeners are called on the looper thread even
         * when the event comes from a worker thread, as the slot upload does.
         */
        protected final void publishEvent(final String name, final String params, final byte[] data, final int offset, final int length) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (listeners) {
                        Iterator<EventListener> iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            EventListener mListener = iterator.next();
                            // A null params string is replaced by "{}" so listeners always receive
                            // a JSON object text.
                            mListener.onEvent(name, params == null ? new JSONObject().toString() : params, data, offset, length);
                        }
                        // After the "asr.exit" event is delivered, any further queued posts of
                        // this same runnable are taken off the handler.
                        if ("asr.exit".equals(name)) {
                            handler.removeCallbacks(this);
                        }
                    }
                }
            });
        }
    }

    static class TtsEventManager extends AbsStreamManager {

        TtsEventManager(Context context) {
            super(context);
        }

        @Override
        void sendOnUiThread(String name, String params, byte[] data, int offset, int length) {
            if ("start".equals(name)) {
            }
        }

    }

    // upload slots to the server;
    static class SlotsEventManager extends AbsStreamManager {

        static final String SERVER_URL = "http://upl.baidu.com/words/add";
        /**
         * Kept to look up the device ID and to build the EventContext used for joining and sending
         * the request.
         */
        Context mContext;

        SlotsEventManager(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        void sendOnUiThread(final String name, final String params, byte[] data, int offset, int length) {
            // Only "slot.start" does anything; every other name is silently ignored.
            if ("slot.start".equals(name)) {
                logger.log(Level.FINE, name);
                // The HTTP request blocks, so it runs on a fresh thread and its outcome comes back
                // through publishEvent.
                new Thread() {
                    @Override
                    public void run() {

                        HashMap<String, Object> result = new HashMap<String, Object>();
                        try {
                            JSONObject paramsJson = new JSONObject(params);
                            // getString throws when "name" or "words" is missing, which ends in
                            // the error -1 path; "pid" and "uid" use optString and become "" when
                            // absent.
                            String slotsName = paramsJson.getString("name");
                            String words = paramsJson.getString("words");
                            String pid = paramsJson.optString("pid");
                            String uid = paramsJson.optString("uid");
                            // Words are comma separated, e.g. "tea,coffee" gives two entries, each
                            // with frequency 100; an empty words string gives one entry with an
                            // empty name.
                            String[] slots = words.split(",");
                            JSONObject slotJson = new JSONObject();
                            slotJson.put("slot_name", slotsName);
                            JSONArray wordsList = new JSONArray();
                            if (slots != null) {
                                for (String word : slots) {
                                    JSONObject item = new JSONObject();
                                    item.put("name", word);
                                    item.put("frequency", 100);
                                    wordsList.put(item);
                                }

                            }
                            slotJson.put("slot_value", wordsList);
                            // An absent or empty uid falls back to the device ID from
                            // Device.getDeviceID.
                            if (uid.equals("")) {
                                uid = Device.getDeviceID(mContext);
                            }

                            String globalId = UUID.randomUUID().toString();
                            String content = slotJson.toString();
                            List<String> postData = new ArrayList<String>();
                            // pid goes into the body as given, while uid, the random per-request
                            // id and the JSON content are URL-encoded as UTF-8.
                            postData.add("pid=" + pid);
                            postData.add("uid=" + URLEncoder.encode(uid, "utf-8"));
                            postData.add("glb=" + URLEncoder.encode(globalId, "utf-8"));
                            postData.add("content=" + URLEncoder.encode(content, "utf-8"));
                            String data = new EventContext(mContext).join(postData, "&");

                            String urlTxt = SERVER_URL + "?version=1";
                            Map<String, String> requestHeaders = new HashMap<String, String>();
                            requestHeaders.put("Content-Type", "application/x-www-form-urlencoded");

                            // The final true is passed on to EventContext.httpRequest; the body is
                            // the joined form string in UTF-8.
                            String responseTxt = new EventContext(mContext).httpRequest(urlTxt, requestHeaders, data.getBytes("utf-8"), true);
                            JSONObject response = new JSONObject(responseTxt);
                            // The reply must hold a "result" object with an integer "err_no";
                            // anything else throws and lands in the catch block.
                            JSONObject errorTxt = response.getJSONObject("result");
                            int errorNo = errorTxt.getInt("err_no");

                            result.put("error", errorNo);
                            result.put("desc", errorNo == 0 ? "success" : "fail");
                            logger.info("slot uplad, server response : "
                                    + response.toString());
                        } catch (Exception e) {
                            // Any failure, from bad params through network or parsing, reports
                            // error -1 with the exception text as desc.
                            result.put("error", -1);
                            result.put("desc", "" + e);
                            e.printStackTrace();
                            logger.log(Level.WARNING, "slot upload, error", e);
                        }
                        // Sent on success and on failure alike, e.g. {"error":0,"desc":"success"},
                        // so a listener always receives one "slot.finish" per "slot.start".
                        publishEvent("slot.finish", new JSONObject(result).toString(), null, 0, 0);
                    }
                }.start();

            }
        }

    }

}
