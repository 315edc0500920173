/*
 * Runs a hold-to-talk voice input screen. Pressing the microphone image starts a speech recognizer
 * bound to the bundled recognition service, and releasing it stops or cancels that recognizer.
 * Recognized text is appended to an editable field, and goBack hands that text to the caller. A
 * main-thread Handler and a background ticker thread share isRecording, mVoiceLevelThread, mTime
 * and volLevel: the ticker posts a message every 100 ms, and the handler adds up press time and
 * turns the latest RMS value into a dialog level. onTouch drives the button states through
 * changeState and reset, and onResults may send text through a server conversion before appending
 * it.
 */
package com.eldedex.app;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.speech.VoiceRecognitionService;
import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SpeechDialog;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceActivity extends BaseFragmentActivity implements View.OnClickListener,View.OnTouchListener,RecognitionListener{
    /**
     * Divisor that turns the recognizer's RMS value into a dialog level from 1 to 7; see the
     * MSG_VOICE_CHANGED case.
     */
    private final int SPEECHVOICE=50;
    private SpeechRecognizer speechRecognizer;
    private EditText mResult =null;//识别的结果
    private TitleTextView title_textView=null;
    private SunImageButton voiceBack=null;
    private TextView txt_void_help=null;
    private ImageView iv_speechStart;


    /**
     * Pixels a finger may stray above or below the button before the press counts as a cancel
     * gesture.
     */
    private static final int DISTANCE_Y_CANCEL=50;
    /**
     * Button states: NORMAL when idle, RECORDING while held inside the zone, CANCEL while held
     * outside it.
     */
    private static final int STATE_NORMAL=1;
    private static final int STATE_RECORDING=2;
    private static final int STATE_CANCEL=3;
    private int mCurrentState=STATE_NORMAL;
    /**
     * Set on the main thread by MSG_AUDIO_PREPARED and cleared by reset; volatile because the
     * ticker thread polls it to decide when to stop.
     */
    private volatile boolean isRecording=false;
    /**
     * Identity of the current ticker. reset nulls it, so a ticker that is still sleeping exits,
     * and the handler drops any ticks it has already queued.
     */
    private volatile Thread mVoiceLevelThread;
    /**
     * Press length in seconds, grown by 0.1 per tick; ACTION_UP treats less than 0.6, about six
     * ticks, as too short.
     */
    private float mTime;
    /**
     * Latest RMS value written by onRmsChanged and read on each tick.
     */
    private float volLevel=0.0f;
    private SpeechDialog speechDialog;
    private static final int MSG_AUDIO_PREPARED=0x110;
    private static final int MSG_VOICE_CHANGED=0x111;
    private static final int MSG_DIALOG_DIMISS=0x112;
    /**
     * Created on the thread that builds the activity, so every message, including ticks sent from
     * the background thread, is handled on the main thread where the dialog can be touched.
     */
    private Handler speechHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_AUDIO_PREPARED:
                    // Recording is marked active only here, after the press has been posted, so a
                    // release seen before this message runs finds isRecording false and is handled
                    // as too short.
                    speechDialog.showSpeechingDialog();
                    isRecording = true;
                    // Each press gets a fresh thread; an older ticker stops by itself because it
                    // no longer matches mVoiceLevelThread.
                    mVoiceLevelThread = new Thread(mGetVoiceLevelRunnable);
                    mVoiceLevelThread.start();
                    break;
                case MSG_VOICE_CHANGED:
                    // Ticks carry their sending thread; a tick from a replaced or cleared ticker
                    // is ignored, so it neither lengthens mTime nor updates the dialog.
                    if(msg.obj != mVoiceLevelThread){
                        break;
                    }
                    mTime+=0.1f;
                    if(mCurrentState==STATE_RECORDING){
                        // Clamps the level to 1..7: volLevel 30 gives 0.6 and shows 1, 180 gives
                        // 3.6 and shows 3, 400 gives 8 and shows 7.
                        if(volLevel/SPEECHVOICE<1){
                            speechDialog.updateVoiceLevel(1);
                        }else if(volLevel/SPEECHVOICE>7){
                            speechDialog.updateVoiceLevel(7);
                        }else{
                            speechDialog.updateVoiceLevel((int)(volLevel/SPEECHVOICE));
                        }
                    }
                    break;
                case MSG_DIALOG_DIMISS:
                    // Posted with a one second delay after a too-short press so the warning stays
                    // visible.
                    speechDialog.dimissDialog();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Ticks every 100 ms while isRecording is set. Each tick asks the handler to add 0.1 to mTime,
     * the press length ACTION_UP checks, and to refresh the volume level.
     */
    private Runnable mGetVoiceLevelRunnable=new Runnable(){
        @Override
        public void run(){
            // Both conditions are checked once per 100 ms sleep, so the thread ends at most one
            // sleep after reset or after a newer ticker replaces it.
            while(isRecording && mVoiceLevelThread == Thread.currentThread()){
                try{
                    Thread.sleep(100);
                    speechHandler.obtainMessage(MSG_VOICE_CHANGED, Thread.currentThread()).sendToTarget();
                }catch (InterruptedException e){
                    // An interrupt is only logged; the loop keeps running until the conditions
                    // above say stop.
                    e.printStackTrace();
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//必须在setContentView之前调用
        setContentView(R.layout.activity_fragment);

        initView();

        title_textView.setTitleText(getString(R.string.voice_title));
        voiceBack.setVisibility(View.VISIBLE);
        voiceBack.setText(getString(R.string.app_back));
        voiceBack.setOnClickListener(this);

        //音量键控制媒体音量
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // An optional SPEECH_TEXT extra prefills the field, so new results are appended after that
        // text.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            String intent_text = bundle.getString("SPEECH_TEXT");
            mResult.append(intent_text);
        }
        iv_speechStart.setOnTouchListener(this);
        // Setting a long-click listener makes the image long-clickable, so its own touch handling
        // claims ACTION_DOWN and the touch listener keeps receiving MOVE and UP even though
        // onTouch returns false.
        iv_speechStart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        // Results, errors and RMS updates from the recognizer come back to this activity's
        // RecognitionListener methods.
        speechRecognizer.setRecognitionListener(this);

        CheckVoicePermission();
    }

    //检测关于语音权限
    private void CheckVoicePermission() {
        // Storage, camera and microphone are requested together; the callback for granted
        // permissions is empty, so granting triggers no extra step here.
        String[] permsArrs = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};

        checkPermission(new EasyPermissions.CheckPermListener() {
                            @Override
                            public void superPermission() {
                            }
                        }, R.string.common_permission_map,
                permsArrs);
    }

    private void initView(){
        voiceBack = findViewById(R.id.title_backbtn);
        title_textView=findViewById(R.id.title_textView);
        txt_void_help = findViewById(R.id.txt_void_help);
        ImageView detailButton = findViewById(R.id.detailButton);
        detailButton.setOnClickListener(this);
        ImageView cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);
        mResult = findViewById(R.id.recognition_text);
        iv_speechStart=findViewById(R.id.iv_startSpeech);
        speechDialog=new SpeechDialog(VoiceActivity.this);
        // Bound explicitly to the VoiceRecognitionService component rather than to the system
        // default recognizer.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, new ComponentName(this, VoiceRecognitionService.class));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x=(int)event.getX();
        int y=(int)event.getY();
        switch (event.getAction()){
            // Press: the state becomes RECORDING before isRecording is set, so the speaking prompt
            // is skipped here; the prepared message then shows the dialog and starts the ticker.
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_RECORDING);
                speechHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
                startSpeech();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that arrive before recording is marked active are ignored.
                if(isRecording){
                    if(wantToCancle(x,y)){
                        changeState(STATE_CANCEL);
                    }else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release: the too-short check comes first, so a quick press is cancelled with a
                // warning even inside the cancel zone. A release in the cancel zone discards the
                // audio. A normal release calls stopListening, so the recognizer finishes and
                // delivers onResults.
                if(!isRecording || mTime<0.6f){
                    speechDialog.tooShort();
                    speechRecognizer.cancel();
                    speechHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS,1000);
                }else if(mCurrentState == STATE_CANCEL){
                    speechDialog.dimissDialog();
                    speechRecognizer.cancel();
                }else if(mCurrentState == STATE_RECORDING){
                    speechDialog.dimissDialog();
                    speechRecognizer.stopListening();
                }
                // Runs on every release path, so the next press starts from zero time in the
                // NORMAL state.
                reset();
                break;

        }
        return false;
    }
    private void reset(){
        isRecording=false;
        mVoiceLevelThread=null;
        mTime=0;
        changeState(STATE_NORMAL);
    }
    /**
     * Cancel zone: x outside the button's width, or y more than DISTANCE_Y_CANCEL (50 px) beyond
     * -0..getHeight(). For example, a height of 200 keeps y from -50 to 250 inside.
     */
    private boolean wantToCancle(int x,int y){
        if(x<0||x>iv_speechStart.getWidth()){
            return true;
        }
        if(y<-DISTANCE_Y_CANCEL||y>iv_speechStart.getHeight()+DISTANCE_Y_CANCEL){
            return true;
        }
        return false;
    }
    private void changeState(int state){
        // Redraws only on a real change, so repeated MOVE events within the same zone don't replay
        // dialog prompts.
        if(mCurrentState!=state){
            mCurrentState=state;
            switch (state){
                case STATE_NORMAL:
                    iv_speechStart.setBackgroundResource(R.mipmap.voicemap_sound_normal);
                    break;
                case STATE_RECORDING:
                    iv_speechStart.setBackgroundResource(R.mipmap.voicemap_sound_pressed);
                    // Coming back from CANCEL while still held restores the speaking prompt; at
                    // press time isRecording is still false, so this step is skipped.
                    if(isRecording){
                        speechDialog.speeching();
                    }
                    break;
                case STATE_CANCEL:
                    iv_speechStart.setBackgroundResource(R.mipmap.voicemap_sound_normal);
                    speechDialog.wantToCancel();
                    break;
                default:
                    break;
            }
        }
    }
    private void startSpeech(){
        Intent intent=new Intent();
        bindParams(intent);
        speechRecognizer.startListening(intent);
    }
    /**
     * Builds recognizer extras from the default shared preferences. Each string value is cut at
     * its first comma and trimmed, so a stored "16000,label" sends 16000. sample and prop must
     * then parse as integers; otherwise Integer.parseInt throws NumberFormatException, which is
     * not caught here.
     */
    public void bindParams(Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        // Prompt sounds default to on when the preference has never been set.
        if (sp.getBoolean("tips_sound", true)) {
            intent.putExtra("sound_start", R.raw.bdspeech_recognition_start);
            intent.putExtra("sound_end", R.raw.bdspeech_speech_end);
            intent.putExtra("sound_success", R.raw.bdspeech_recognition_success);
            intent.putExtra("sound_error", R.raw.bdspeech_recognition_error);
            intent.putExtra("sound_cancel", R.raw.bdspeech_recognition_cancel);
        }
        // infile is sent whenever the key exists, even when the trimmed value is empty; the later
        // keys skip an empty value.
        if (sp.contains("infile")){
            String tmp = sp.getString("infile", "").replaceAll(",.*", "").trim();
            intent.putExtra("infile",tmp );
        }
        if (sp.getBoolean("outfile", false)){
            intent.putExtra("outfile", "sdcard/outfile.pcm");
        }
        if (sp.getBoolean("grammar", false)){
            intent.putExtra("grammar", "assets:///baidu_speech_grammar.bsg");
        }
        if (sp.contains("sample")){
            String tmp = sp.getString("sample", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)){
                intent.putExtra("sample", Integer.parseInt(tmp));
            }
        }
        if (sp.contains("language")){
            String tmp = sp.getString("language", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)){
                intent.putExtra("language", tmp);
            }
        }
        if (sp.contains("nlu")){
            String tmp = sp.getString("nlu", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)){
                intent.putExtra("nlu", tmp);
            }
        }

        // Voice activity detection mode is set on every request, whatever the preferences hold.
        intent.putExtra("vad", "input");
        if (sp.contains("prop")){
            String tmp = sp.getString("prop", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("prop", Integer.parseInt(tmp));
            }
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onRmsChanged(float rmsdB) {//rmsdB为当前音量
        // Only stored here; the handler samples it on the next tick, so the dialog can lag by up
        // to 100 ms.
        volLevel=rmsdB;
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int error) {

        // Known codes get a localized message. Every code then gets ":" and its number appended,
        // so an unknown code shows only that suffix. Network timeout and server errors share one
        // message.
        StringBuilder sb = new StringBuilder();
        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                sb.append(getString(R.string.bspeech_error_service));
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                sb.append(getString(R.string.bspeech_error_network));
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                sb.append(getString(R.string.bspeech_error_voice));
                break;
            case SpeechRecognizer.ERROR_SERVER:
                sb.append(getString(R.string.bspeech_error_service));
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                sb.append(getString(R.string.bspeech_client_error));
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                sb.append(getString(R.string.bspeech_no_input));
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                sb.append(getString(R.string.bspeech_no_result));
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                sb.append(getString(R.string.bspeech_engine_busy));
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                sb.append(getString(R.string.bspeech_lack_permission));
                break;
            default:
                break;
        }
        sb.append(":" + error);
        SunToast.makeText(VoiceActivity.this, sb.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResults(Bundle results) {
        // Only the first candidate is used, and the list is assumed to hold at least one entry.
        ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // For language ID 1 the text is sent to the server procedure Attn_converGbAndBig5 and is
        // appended only in its success callback; a server error leaves the field unchanged.
        if(Common.getLanguageID() == 1){
            JSONObject jo = new JSONObject();
            try{
                jo.put("CONVER_TYPE",1);
                jo.put("CONVER_STR",nbest.get(0));
            }catch (JSONException e){
                SunToast.makeText(VoiceActivity.this, getString(R.string.app_error_josn),Toast.LENGTH_SHORT).show();
                return;
            }
            SunHandler.AttnExecuteProc(SunCompData, "Attn_converGbAndBig5", jo, new SunHandler.ServerCallBack_RecvData() {
                @Override
                public void onExec_Error(int error, String error_message) {

                }

                @Override
                public void onExec_Success(String methodName, NetData_New orginAct_CompData, JSONObject dts, byte[] recvFile) {
                    Attn_converGbAndBig5(dts);
                }
            });
        }else {
            mResult.append(nbest.get(0));
        }

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancelButton:
                goBack();
                break;
            case R.id.title_backbtn:
                goBack();
                break;
            // Only fills in the help text; the screen stays open.
            case R.id.detailButton:
                txt_void_help.setText(getString(R.string.voice_speechhelp));
            default:
                break;
        }
    }

    /**
     * Called by both buttons and the back key, so every exit hands back the text. The result code
     * is always RESULT_OK, but speech_result is added only when the field is not empty, so callers
     * must treat a missing key as no text.
     */
    private void goBack() {
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }

        Intent intent = new Intent(VoiceActivity.this, Bsign_Activity.class);
        Bundle bundle = new Bundle();
        if(mResult.length()>0){
            bundle.putString("speech_result",mResult.getText().toString());
        }
        intent.putExtras(bundle);
        this.setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speechRecognizer != null) {
            // Releases the recognizer's connection to its service; the recognizer must not be used
            // after this.
            speechRecognizer.destroy();
        }
    }
    /**
     * Success target of the conversion request: appends the returned CONVER_STR and ignores a
     * missing or empty value.
     */
    private void Attn_converGbAndBig5(JSONObject jobj) {
        String returnStr = jobj.optString("CONVER_STR");
        if(!TextUtils.isEmpty(returnStr)){
            mResult.append(returnStr);
        }
    }
}
