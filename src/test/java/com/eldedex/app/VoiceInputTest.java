/*
 * Drives voice input end to end. A touch on a ClickableEditText starts VoiceActivity for a result,
 * and the talk button is held while ShadowSpeechRecognizer is fed the heard words. The result then
 * goes back to Message_GroupSend_Activity. Under the Taiwan locale the field ends with the words
 * in traditional characters; under the US locale they stay as heard. The default locale is saved
 * when the test instance is made and restored after each test.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eldedex.R;
import com.eldedex.ui.ClickableEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Voice input from the group-send screen's fields, through the recognizer the test speaks into. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {
    /**
     * Captured when JUnit creates the instance, before a test changes the default, so
     * restoreLocale can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, y is 1 and meta state is 0; only the action and x
        // vary between calls.
        return MotionEvent.obtain(now, now, action, x, 1, 0);
    }

    /**
     * Taps the field's voice icon, holds the talk button past its 0.6 s minimum while the
     * recognizer hears the words, lets VoiceActivity show them (waiting for shown), goes back and
     * hands the result to the caller as Android would.
     */
    private static void speakInto(Message_GroupSend_Activity caller, ClickableEditText field, String heard, String shown) {
        // The touch lands one pixel past the left padding, and the field answers by starting
        // VoiceActivity for a result.
        field.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, field.getPaddingLeft() + 1));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(VoiceActivity.class.getName(), started.intent.getComponent().getClassName());
        // VoiceActivity is built by hand from the started intent, since Robolectric records
        // started activities without launching them.
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class, started.intent).setup().get();

        View talk = voice.findViewById(R.id.iv_startSpeech);
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        // The button is held for 1.2 s of wall-clock time, twice the 0.6 s minimum, while
        // idleUntil keeps running the main looper.
        long until = System.currentTimeMillis() + 1200;
        idleUntil(() -> System.currentTimeMillis() > until);
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        // The recognizer is the one created when the button was pressed; a non-null last intent
        // shows that listening began.
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertNotNull(recognizer.getLastRecognizerIntent());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(heard)));
        // The results are a one-item list under RESULTS_RECOGNITION, the key a recognition
        // listener reads.
        recognizer.triggerOnResults(results);
        EditText text = voice.findViewById(R.id.recognition_text);
        idleUntil(() -> text.getText().toString().equals(shown));

        voice.findViewById(R.id.title_backbtn).performClick();
        assertTrue(voice.isFinishing());
        // The caller receives VoiceActivity's own result code and intent, as they would arrive
        // after it finishes.
        shadowOf(caller).receiveResult(started.intent, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
    }

    @Test
    public void traditionalChineseSettingFillsTheFieldWithTheServersConversion() throws Exception {
        Locale.setDefault(Locale.TAIWAN);
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        Message_GroupSend_Activity caller = Robolectric.buildActivity(Message_GroupSend_Activity.class).setup().get();
        ClickableEditText title = caller.findViewById(R.id.et_groupmsg_title);
        // The existing text stays ahead of the recognized words, as the expected value shows.
        title.setText("Notice: ");

        // the recognizer hears simplified characters; Attn_converGbAndBig5 turns them traditional
        speakInto(caller, title, "我们明天开会", "Notice: 我們明天開會");
        assertEquals("Notice: 我們明天開會", title.getText().toString());
    }

    @Test
    public void otherLanguageSettingTakesTheWordsAsHeard() throws Exception {
        Locale.setDefault(Locale.US);
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        Message_GroupSend_Activity caller = Robolectric.buildActivity(Message_GroupSend_Activity.class).setup().get();
        ClickableEditText content = caller.findViewById(R.id.et_groupmsg_content);

        speakInto(caller, content, "我们 meet at ten", "我们 meet at ten");
        assertEquals("我们 meet at ten", content.getText().toString());
    }
}
