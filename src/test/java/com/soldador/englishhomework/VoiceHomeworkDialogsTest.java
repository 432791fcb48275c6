/*
 * Walks the English voice homework through each of its dialogs. It opens the voice page twice from
 * the first lesson's task row, reads question 1 with a prepared engine score on the second
 * opening, and reaches the answer card. The helpers search the shown view tree, because the pager
 * keeps several question pages laid out at once. One backend call log is shared across the whole
 * test, so every wait on a call count must include the calls made by earlier openings. Step order
 * matters: each dialog is closed before the next action that opens another one.
 */
package com.soldador.englishhomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.soldador.englishhomework.activity.VoiceAnswerCardActivity;
import com.soldador.englishhomework.activity.VoiceCenterActivity;
import com.soldador.englishhomework.view.VoiceContentPredView;
import com.soldador.englishhomework.view.VoiceControlView;
import com.soldador.study.ui.coursedetails.CourseDetailsTest;
import com.xs.SingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * The voice homework's dialogs: 完成 with nothing read, leaving with work left, the answer card's 提交 with
 * questions unread (handed in naming them); and the paragraph question's sentences.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoiceHomeworkDialogsTest {

    /** The views of this type (or with this id) that are shown, in order. */
    private static <T extends View> List<T> shown(View v, Class<T> type, int id, List<T> out) {
        // The walk is pre-order, so a parent is added before its children, and first() returns the
        // outermost match; an id of 0 accepts any id.
        if (v.isShown() && type.isInstance(v) && (id == 0 || v.getId() == id)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            // Children are searched even when the parent matched, so nested matches are collected
            // as well.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), type, id, out);
        }
        return out;
    }

    private static <T extends View> T first(Activity page, Class<T> type, int id) {
        List<T> found = shown(page.getWindow().getDecorView(), type, id, new ArrayList<>());
        // An empty result fails with "no <Type>" rather than an index error from get(0).
        assertFalse("no " + type.getSimpleName(), found.isEmpty());
        return found.get(0);
    }

    /** The shown text view with this id that shows this word (the pager keeps every question's page laid out). */
    private static TextView withWord(Activity page, int id, String word) {
        // Several pages can hold a view with the same id, so the views are filtered first by id
        // and then by shown word; the first match in tree order wins.
        for (TextView v : shown(page.getWindow().getDecorView(), TextView.class, id, new ArrayList<>())) {
            if (AppHost.shows(v, word)) return v;
        }
        // No matching view fails the test with the missing word as its message.
        throw new AssertionError("no " + word);
    }

    /**
     * The tab's own view is clicked, so the tab's normal click path runs; index 3 is the fourth
     * tab, which the test treats as the last question.
     */
    private static void tab(Activity page, int index) {
        ((TabLayout) page.findViewById(R.id.tlVoice)).getTabAt(index).view.performClick();
        AppHost.idle(1000);
    }

    /**
     * times is the total count of getEnglishHomework calls expected so far, including earlier
     * openings: 1 on the first opening and 2 on the second.
     */
    private static Activity openVoicePage(BackendServer backend, Activity details, int times) {
        CourseDetailsTest.tapTask(details, "英语语音作业");
        Activity page = AppHost.startedPage(VoiceCenterActivity.class);
        AppHost.await(() -> backend.callsTo("englishHomework/getEnglishHomework").size() >= times);
        AppHost.idle(1500);
        return page;
    }

    @Test
    public void theDialogsShowTheirWordsAndTheParagraphItsSentences() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity details = CourseDetailsTest.firstLessonTasks();
        // The recording permission is granted before the page opens and before any record tap.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity page = openVoicePage(backend, details, 1);
        // the page under its tabs holds no dialog buttons
        List<String> words = AppHost.texts(page.getWindow().getDecorView());
        // The message prints every collected word if either dialog word is already on the page.
        assertFalse(words.toString(), words.contains("取消") || words.contains("确定"));
        AppHost.savePng(page.getWindow().getDecorView(), "target/voice-page.png");

        // the last question, a paragraph: each sentence shown, the first with the whole text's 全文播放
        tab(page, 3);
        List<VoiceContentPredView> sentences = shown(page.getWindow().getDecorView(), VoiceContentPredView.class, 0, new ArrayList<>());
        // Indexes 0 and 2 are the first and last of the three sentence views in tree order.
        assertEquals(3, sentences.size());
        assertTrue(AppHost.texts(sentences.get(0)).toString(), AppHost.texts(sentences.get(0)).contains("I have a happy family."));
        assertTrue(AppHost.texts(sentences.get(0)).contains("全文播放"));
        assertTrue(AppHost.texts(sentences.get(2)).contains("My mother likes reading."));
        AppHost.savePng(page.getWindow().getDecorView(), "target/voice-paragraph.png");

        // 完成 with nothing read: the undo dialog, closed by its 确定
        withWord(page, R.id.tvConfirm, "完成").performClick();
        AppHost.idle();
        Dialog undo = AppHost.dialog();
        assertNotNull(undo);
        View undoOk = undo.findViewById(R.id.tvConfirm);
        assertTrue(AppHost.shows(undoOk, "确定"));
        AppHost.savePng(undo.getWindow().getDecorView(), "target/voice-undo-dialog.png");
        undoOk.performClick();
        AppHost.idle();
        // Closing the undo dialog leaves the page open, so the back key that follows reaches it.
        assertFalse(undo.isShowing());

        // back with work left: the leave dialog, whose 确定 leaves the page
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle();
        Dialog leave = AppHost.dialog();
        assertNotNull(leave);
        assertTrue(AppHost.shows(leave.findViewById(R.id.tvCancel), "取消"));
        assertTrue(AppHost.shows(leave.findViewById(R.id.tvConfirm), "确定"));
        AppHost.savePng(leave.getWindow().getDecorView(), "target/voice-leave-dialog.png");
        leave.findViewById(R.id.tvConfirm).performClick();
        AppHost.idle();
        assertTrue(page.isFinishing());

        // again, question 1 read; 完成 on the last opens the answer card
        Activity again = openVoicePage(backend, details, 2);
        // The result is prepared before the record taps, so question 1 scores 80 on the word
        // apple.
        SingEngine.setNextResult(new org.json.JSONObject("{\"result\":{\"overall\":80,\"details\":[{\"char\":\"apple\",\"score\":80}]}}"));
        // Child 1 of the outermost shown control view is taken as the record button, the same
        // index VoiceHomeworkTest uses.
        View record = ((ViewGroup) first(again, VoiceControlView.class, 0)).getChildAt(1);
        record.performClick();
        AppHost.idle();
        record.performClick();
        // The test waits for the single-question submit, so the scored reading has reached the
        // server before the tabs change.
        AppHost.awaitCall("englishHomework/submitSingleEnglishHomework");
        AppHost.idle(1500);
        tab(again, 3);
        withWord(again, R.id.tvConfirm, "完成").performClick();
        Activity card = AppHost.startedPage(VoiceAnswerCardActivity.class);
        AppHost.awaitCall("englishHomework/getEnglishHomeworkStatus");
        // A third fetch is counted across both openings; it is made once the answer card opens.
        AppHost.await(() -> backend.callsTo("englishHomework/getEnglishHomework").size() >= 3);
        AppHost.idle(500);

        // 提交 with questions 2 to 4 unread: they are named, with 提交 / 再看看; 提交 hands the paper in naming them
        card.findViewById(R.id.btnConfirm).performClick();
        AppHost.idle();
        Dialog tips = AppHost.dialog();
        assertNotNull(tips);
        // Only question 1 was read, so the tip lists questions 2, 3 and 4 joined by 、.
        assertEquals("第2、3、4题", ((TextView) tips.findViewById(R.id.tvTips)).getText().toString());
        assertTrue(AppHost.shows(tips.findViewById(R.id.tvCancel), "提交"));
        assertTrue(AppHost.shows(tips.findViewById(R.id.tvConfirm), "再看看"));
        AppHost.savePng(tips.getWindow().getDecorView(), "target/voice-submit-dialog.png");
        // On this dialog tvCancel carries 提交 and tvConfirm carries 再看看, so tapping the cancel view
        // submits.
        tips.findViewById(R.id.tvCancel).performClick();
        AppHost.awaitCall("englishHomework/submitAllEnglishHomework");
        // The unread questions' topic ids come comma-joined, following question 1's topic 11.
        assertEquals("12,13,14", backend.callsTo("englishHomework/submitAllEnglishHomework").get(0).param("doNotTopicIds"));
        AppHost.idle(500);
        assertTrue(card.isFinishing());
    }
}
