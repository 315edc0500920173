package com.eldedex.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eldedex.R;

/**
 * 按住说话时的提示对话框: 录音中(含音量)、松开取消、说话时间太短
 */
public class SpeechDialog {

    // 音量等级1..7
    private static final int MAX_VOICE_LEVEL = 7;

    private final Context mContext;
    private Dialog mDialog;
    private ImageView mIcon;
    private ImageView mVoice;
    private TextView mLabel;

    public SpeechDialog(Context context) {
        mContext = context;
    }

    /**
     * 显示录音对话框
     */
    public void showSpeechingDialog() {
        dimissDialog();
        mDialog = new Dialog(mContext, R.style.SUNdialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.speech_dialog, null);
        mDialog.setContentView(view);
        mIcon = view.findViewById(R.id.id_recorder_dialog_icon);
        mVoice = view.findViewById(R.id.id_recorder_dialog_voice);
        mLabel = view.findViewById(R.id.id_recorder_dialog_label);
        // 对话框窗口是透明的, 内容加半透明深色圆角底
        float density = mContext.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(8 * density);
        view.setBackground(bg);
        int padding = (int) (16 * density);
        view.setPadding(padding, padding, padding, padding);
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setGravity(Gravity.CENTER_HORIZONTAL);
        }
        mLabel.setTextColor(Color.WHITE);
        // 音量图: 按等级从下往上显示波形图的一部分
        Drawable wave = ContextCompat.getDrawable(mContext, R.mipmap.voicemap_sound_wave);
        mVoice.setImageDrawable(new ClipDrawable(wave, Gravity.BOTTOM, ClipDrawable.VERTICAL));
        mDialog.show();
        speeching();
        updateVoiceLevel(1);
    }

    /**
     * 正在录音
     */
    public void speeching() {
        if (isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.VISIBLE);
            mLabel.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.mipmap.voicemap_sound_pressed);
            mLabel.setText(R.string.voice_speaking);
        }
    }

    /**
     * 手指移出, 松开将取消
     */
    public void wantToCancel() {
        if (isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.mipmap.voicemap_sound_normal);
            mLabel.setText(R.string.cancel);
        }
    }

    /**
     * 录音时间太短
     */
    public void tooShort() {
        if (isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.mipmap.ic_dialog_alert);
            mLabel.setText(R.string.bspeech_no_input);
        }
    }

    public void dimissDialog() {
        if (isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 更新音量等级(1..7)
     */
    public void updateVoiceLevel(int level) {
        if (isShowing()) {
            int lv = Math.max(1, Math.min(level, MAX_VOICE_LEVEL));
            mVoice.setImageLevel(lv * 10000 / MAX_VOICE_LEVEL);
        }
    }

    private boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
