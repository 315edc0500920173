// Stand-in for the Baidu speech SDK class com.baidu.speech.VoiceRecognitionService (the real SDK is
// not served by any registry here): the RecognitionService the app's SpeechRecognizer binds to. A
// recognizer is a device and no speech engine is here: a session reports ready for speech, and on
// stop reports that no speech was heard (ERROR_SPEECH_TIMEOUT). Real results come from whatever
// drives the recognizer (in tests, Robolectric's ShadowSpeechRecognizer, which never binds this).
package com.baidu.speech;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

public class VoiceRecognitionService extends RecognitionService {

    @Override
    protected void onStartListening(Intent recognizerIntent, Callback listener) {
        try {
            listener.readyForSpeech(new Bundle());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStopListening(Callback listener) {
        try {
            listener.error(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancel(Callback listener) {
        // A cancelled session reports nothing.
    }
}
