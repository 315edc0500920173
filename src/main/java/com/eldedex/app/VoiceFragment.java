/*
 * Shows a tap-to-talk panel whose look is set from outside. The host registers an OnEventListener
 * to receive start, stop and cancel taps, and reports recognizer progress back through
 * statusChange. statusChange moves mStatus through RECORDING_START, SPEECH_START and SPEECH_END,
 * and FINISH returns it to IDLE, toggling the wave and processing animations and the buttons along
 * the way. The click listener reads mStatus to decide whether a tap on the start button means
 * start or stop. Views are bound in onActivityCreated, so statusChange must not be called before
 * then.
 */
package com.eldedex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldedex.R;

public class VoiceFragment extends Fragment {
    /**
     * Status codes passed to statusChange; IDLE is private because only FINISH sets it.
     */
    public static final int STATUS_FINISH = 0x10;
    public static final int STATUS_SPEECH_END = 0x08;
    public static final int STATUS_SPEECH_START = 0x04;
    public static final int STATUS_RECORDING_START = 0x02;
    private static final int STATUS_IDLE = 0x01;

    private OnEventListener mEventListener;
    private TextView mStatusView;
    /**
     * Last status applied by statusChange; it decides what a tap on the start button does.
     */
    private int mStatus = STATUS_IDLE;

    Animation wave_anim = null;
    Animation voice_process_anim = null;

    private ImageView mCancelButton = null;
    private ImageView iv_startSpeech = null;
    private ImageView iv_speechProcess = null;
    private ImageView iv_speechWave = null;


    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            {
                // With no listener registered, taps do nothing.
                if (mEventListener != null) {
                    switch (v.getId()) {
                        case R.id.cancelButton:
                            // A true return means the host took the request; the button is then
                            // disabled until statusChange re-enables it, which blocks repeated
                            // taps.
                            if (mEventListener.onCancel()) {
                                mCancelButton.setEnabled(false);
                            }
                            break;
                        case R.id.iv_startSpeech:
                            // In SPEECH_END the tap reaches the default case and is ignored while
                            // recognition results are pending.
                            switch (mStatus) {
                                case STATUS_IDLE:
                                    if (mEventListener.onStartListening()) {
                                        iv_startSpeech.setEnabled(false);
                                    }
                                    break;
                                case STATUS_SPEECH_START:
                                case STATUS_RECORDING_START:
                                    if (mEventListener.onStopListening()) {
                                        iv_startSpeech.setEnabled(false);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both animations are loaded once and reused for every session.
        wave_anim = AnimationUtils.loadAnimation(getActivity(), R.anim.voice_wave_anim);
        voice_process_anim = AnimationUtils.loadAnimation(getActivity(), R.anim.voice_process_anim);

        View root = getView();
        mStatusView = root.findViewById(R.id.statusTextView);
        mCancelButton = root.findViewById(R.id.cancelButton);
        iv_startSpeech = root.findViewById(R.id.iv_startSpeech);
        iv_speechProcess = root.findViewById(R.id.iv_speechProcess);
        iv_speechWave = root.findViewById(R.id.iv_speechWave);


        iv_startSpeech.setOnClickListener(mClickListener);
        mCancelButton.setOnClickListener(mClickListener);
    }

    /**
     * Applies a status reported by the host. Any other code, including IDLE, changes nothing.
     */
    public void statusChange(int status)
    {
        switch (status){
            case STATUS_RECORDING_START:
                iv_startSpeech.setEnabled(true);
                iv_startSpeech.setBackgroundResource(R.mipmap.voicemap_sound_pressed);
                iv_startSpeech.setClickable(true);
                mCancelButton.setEnabled(true);

                mStatusView.setText(R.string.voice_please_speak);
                //以下代码开始声波动画
                iv_speechWave.setBackgroundResource(R.mipmap.voicemap_sound_wave);
                iv_speechWave.setVisibility(View.VISIBLE);
                iv_speechWave.startAnimation(wave_anim);
                mStatus = STATUS_RECORDING_START;
                break;
            case STATUS_SPEECH_START:
                mStatusView.setText(R.string.voice_speaking);
                mStatus = STATUS_SPEECH_START;
                break;
            case STATUS_SPEECH_END:
                mStatusView.setText(R.string.voice_in_recog);

                iv_speechWave.setVisibility(View.GONE);
                iv_speechWave.clearAnimation();

                iv_speechProcess.setVisibility(View.VISIBLE);
                iv_speechProcess.setBackgroundResource(R.mipmap.voicemap_sound_processing);
                iv_speechProcess.startAnimation(voice_process_anim);

                // The start button stays disabled during recognition until FINISH arrives.
                iv_startSpeech.setEnabled(false);
                mStatus = STATUS_SPEECH_END;
                break;
            case STATUS_FINISH:
                //以下代码停止声波和识别动画
                iv_speechWave.setVisibility(View.GONE);
                iv_speechWave.clearAnimation();

                iv_speechProcess.setVisibility(View.GONE);
                iv_speechProcess.clearAnimation();

                mStatusView.setText(getString(R.string.voice_click_speak));
                mCancelButton.setEnabled(true);
                iv_startSpeech.setEnabled(true);
                iv_startSpeech.setBackgroundResource(R.mipmap.voicemap_sound_normal);
                iv_startSpeech.setClickable(true);
                mStatus = STATUS_IDLE;
                break;
            default:
                break;
        }
    }
    public void setOnEventListener(OnEventListener listener) {
        mEventListener = listener;
    }

    public void volumeChange(int power) {

    }

    /**
     * Callbacks implemented by the host. Each returns whether the request was taken, which decides
     * whether the fragment disables the tapped button.
     */
    public static interface OnEventListener {

        public boolean onStartListening();

        public boolean onStopListening();

        public boolean onCancel();
    }
}
