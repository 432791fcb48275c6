package com.soldador.largeclasshomework.ui.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.axxolcomm.media.cam.AxxTolCamActivity;
import com.soldador.axxolcomm.media.cam.AxxTolCamPreviewActivity;
import com.soldador.largeclasshomework.R;
import com.soldador.largeclasshomework.ui.score.ScoreActivity;
import com.soldador.largeclasshomework.ui.zoom.PreviewDelActivity;
import com.soldador.largeclasshomework.view.webkit.X5WebViewProvider;
import com.soldador.studycenter.ui.activity.OnlineLessonActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.LargeClassHomeworkRoutes;
import host.AppHost;

/**
 * The class practice opened from its lesson's card on the course page (做练习 of the lesson over last
 * night, its practice due tonight) loads its three
 * questions; the page of each (its H5, here answered through the page's bridge as the H5 does)
 * gets its question; a choice is answered right, a true/false wrong; handing in with the photo
 * question still open is refused (the card shows 2/3 and its button is off, the presenter says what
 * is left, nothing is sent); the photo is then taken with the camera page (a save the device's
 * storage refuses closes its progress, to be saved again) and uploaded to the storage, deleted on the photo preview (it leaves the answer), taken again and judged right by the
 * student; handing in, the server scores 30 of 40 and the score page shows it
 * with the correction button for the wrong question; its similar question, practised from there, is
 * scored on its own (10 of 10; the score stays 30); corrected, that question is no longer wrong
 * and the score stays. The lesson's card shows the practice to do before and done after; opened
 * again from it, the handed-in practice goes to the score page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LargeClassQuestionsJobTest.PictureCamera.class)
public class LargeClassQuestionsJobTest {

    /** The device camera: takePicture gives a small JPEG. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static QuestionsFragment page(QuestionsActivity questions, int index) {
        androidx.viewpager.widget.ViewPager pager = questions.findViewById(R.id.viewPager);
        assertTrue(AppHost.await(() -> pager.getCurrentItem() == index
                && ((QuestionsAdapter) pager.getAdapter()).getRegisteredFragment(index) != null
                && ((QuestionsFragment) ((QuestionsAdapter) pager.getAdapter()).getRegisteredFragment(index)).isDataReady()));
        return (QuestionsFragment) ((QuestionsAdapter) pager.getAdapter()).getRegisteredFragment(index);
    }

    private static WebView web(X5WebViewProvider provider) {
        return provider.getWebView();
    }

    /** The page's H5 side: the bridge it calls. */
    private static X5WebViewProvider.Bridge h5(X5WebViewProvider provider) {
        return (X5WebViewProvider.Bridge) Shadows.shadowOf(web(provider)).getJavascriptInterface("gsNative");
    }

    private static String lastScript(X5WebViewProvider provider) {
        return Shadows.shadowOf(web(provider)).getLastEvaluatedJavascript();
    }

    /** The page of this class the page started (the pages it starts are read off its own list). */
    private static <T extends Activity> T opened(Activity from, Class<T> page) {
        android.content.Intent[] found = new android.content.Intent[1];
        assertTrue(AppHost.await(() -> {
            for (android.content.Intent i = Shadows.shadowOf(from).getNextStartedActivity(); i != null;
                 i = Shadows.shadowOf(from).getNextStartedActivity()) {
                if (page.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        }));
        T built = org.robolectric.Robolectric.buildActivity(page, found[0]).setup().get();
        AppHost.idle();
        return built;
    }

    /**
     * The photo answer of a question page: chosen in the H5, taken by the camera, saved by its preview, uploaded.
     * With refusedOnce the storage first refuses the photo (its camera folder can't be made): the progress closes
     * and the preview stays, to be saved again once the storage takes it.
     */
    private static void takePhoto(QuestionsActivity questions, QuestionsFragment question, boolean refusedOnce) throws Exception {
        h5(question.getX5WebViewProvider()).takePhoto();
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.tappable(AppHost.dialog().findViewById(R.id.btn_dialog_pic_choose_camera))));
        AppHost.dialog().findViewById(R.id.btn_dialog_pic_choose_camera).performClick();
        Activity camera = opened(questions, AxxTolCamActivity.class);
        camera.findViewById(com.soldador.axxolcomm.R.id.btn_capture).performClick();
        Activity preview = opened(camera, AxxTolCamPreviewActivity.class);
        String before = lastScript(question.getX5WebViewProvider());
        if (refusedOnce) {
            java.io.File folder = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
            assertTrue(folder.getParentFile().mkdirs() || folder.getParentFile().isDirectory());
            assertTrue(folder.createNewFile());
            preview.findViewById(com.soldador.axxolcomm.R.id.btn_save).performClick();
            assertNotNull(AppHost.dialog());
            assertTrue(AppHost.await(() -> AppHost.dialog() == null));
            assertFalse(preview.isFinishing());
            assertTrue(folder.delete());
        }
        preview.findViewById(com.soldador.axxolcomm.R.id.btn_save).performClick();
        assertTrue(AppHost.await(() -> {
            String now = String.valueOf(lastScript(question.getX5WebViewProvider()));
            return !now.equals(before) && now.startsWith("showPhoto(") && now.contains(backend.baseUrl() + "storage/");
        }));
    }

    private static Dialog card(QuestionsActivity questions) {
        questions.findViewById(R.id.btn_next).performClick();
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.btn_dialog_question_answer_card_commit) != null));
        AppHost.idle();
        return AppHost.dialog();
    }

    /** A practice of one question, opened from the score page as the n-th: its question (the text) answered A and handed in. */
    private static void handInTheOneQuestion(QuestionsActivity questions, int n, String text) {
        assertTrue(AppHost.await(() -> backend.callsTo("/question/ids").size() == n));
        QuestionsFragment only = page(questions, 0);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) questions.findViewById(R.id.viewPager)).getAdapter().getCount());
        h5(only.getX5WebViewProvider()).pageInited();
        assertTrue(AppHost.await(() -> String.valueOf(lastScript(only.getX5WebViewProvider())).contains(text)));
        h5(only.getX5WebViewProvider()).gsCallBack("{\"option\":[\"A\"]}");
        AppHost.idle();
        Dialog card = card(questions);
        assertTrue(AppHost.texts(card.getWindow().getDecorView()).contains("1/1"));
        card.findViewById(R.id.btn_dialog_question_answer_card_commit).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("/homework/submit").size() == n));
    }

    /**
     * The card of lesson 2 (over last night) on the course page, opened by its route as a course push does,
     * and unfolded by a tap (lessons before the one live now are folded).
     */
    private static View practiceLessonCard() {
        ARouter.getInstance().build("/scenter/courseDetailedPage").withString("courseId", "SC3001").navigation();
        Activity course = AppHost.startedPage(OnlineLessonActivity.class);
        androidx.recyclerview.widget.RecyclerView lessons = course.findViewById(com.soldador.studycenter.R.id.rv_lesson_display);
        assertTrue(AppHost.await(() -> lessons.getChildCount() == 4));
        lessons.getChildAt(1).findViewById(com.soldador.studycenter.R.id.rl_course_class_discribe).performClick();
        assertTrue(AppHost.await(() -> lessons.findViewHolderForAdapterPosition(1) != null && lessons.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(com.soldador.studycenter.R.id.layout_card).getVisibility() == View.VISIBLE));
        return lessons.findViewHolderForAdapterPosition(1).itemView;
    }

    /** A lesson card's practice button and hint ("" when hidden). */
    private static java.util.List<String> practice(View card) {
        android.widget.TextView hint = card.findViewById(com.soldador.studycenter.R.id.tv_do_practice_hint);
        return java.util.List.of(((android.widget.TextView) card.findViewById(com.soldador.studycenter.R.id.bt_do_practice)).getText().toString(),
                hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "");
    }

    @Test
    public void practiceAnsweredWithPhotoHandedInAndScored() throws Exception {
        AppHost.startLoggedIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LargeClassHomeworkRoutes routes = LargeClassHomeworkRoutes.of(backend);
        // not handed in: the lesson's card offers the practice, due within the day; its button opens it
        View lesson = practiceLessonCard();
        assertEquals(java.util.List.of("做练习", "建议及时练习哦~"), practice(lesson));
        lesson.findViewById(com.soldador.studycenter.R.id.bt_do_practice).performClick();
        QuestionsActivity questions = (QuestionsActivity) AppHost.startedPage(QuestionsActivity.class);
        AppHost.awaitCall("/question/ids");

        // question 1 (choice): its page gets the question once the H5 is ready; B is right
        QuestionsFragment first = page(questions, 0);
        h5(first.getX5WebViewProvider()).pageInited();
        assertTrue(AppHost.await(() -> String.valueOf(lastScript(first.getX5WebViewProvider())).startsWith("showHTML(")));
        JSONObject shown = JSONObject.parseObject(JSONObject.parseObject("{\"s\":" + lastScript(first.getX5WebViewProvider()).substring(9, lastScript(first.getX5WebViewProvider()).length() - 1) + "}").getString("s"));
        assertEquals("3 + 4 = ?", shown.getString("content"));
        assertFalse(shown.containsKey("key"));
        h5(first.getX5WebViewProvider()).gsCallBack("{\"option\":[\"B\"]}");

        // question 2 (true/false): answered wrong
        questions.findViewById(R.id.btn_next).performClick();
        QuestionsFragment second = page(questions, 1);
        h5(second.getX5WebViewProvider()).pageInited();
        h5(second.getX5WebViewProvider()).gsCallBack("{\"option\":[\"B\"]}");

        // question 3 (photo): "完成" with it unanswered: the card shows 2/3, hand-in is off and refused
        questions.findViewById(R.id.btn_next).performClick();
        QuestionsFragment third = page(questions, 2);
        h5(third.getX5WebViewProvider()).pageInited();
        assertEquals("完成", ((android.widget.TextView) questions.findViewById(R.id.btn_next)).getText().toString());
        Dialog card = card(questions);
        assertTrue(AppHost.texts(card.getWindow().getDecorView()).contains("2/3"));
        View commit = card.findViewById(R.id.btn_dialog_question_answer_card_commit);
        assertFalse(commit.isEnabled());
        commit.performClick();
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("还有1道题未作答")));
        assertTrue(backend.callsTo("/homework/submit").isEmpty());
        card.dismiss();
        AppHost.idle();

        // the photo: the H5 asks for it, the camera takes it, the preview saves it (the storage refusing it
        // at first), it is uploaded
        takePhoto(questions, third, true);
        assertEquals(1, backend.callsTo("/homework/storage/token").size());

        // previewed and deleted, the photo leaves the answer; taken again (past the camera's 1 s guard)
        long opened = System.currentTimeMillis();
        h5(third.getX5WebViewProvider()).previewMultiImg("0");
        PreviewDelActivity photos = opened(questions, PreviewDelActivity.class);
        assertTrue(AppHost.texts(photos.getWindow().getDecorView()).contains("1/1"));
        photos.findViewById(R.id.btn_preview_del_title_del).performClick();
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("删除")));
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.btn_continue).performClick();
        assertTrue(AppHost.await(photos::isFinishing));
        assertTrue(AppHost.await(() -> String.valueOf(lastScript(third.getX5WebViewProvider())).contains("\\\"images\\\":[]")));
        assertTrue(AppHost.await(() -> System.currentTimeMillis() - opened > 1000));
        takePhoto(questions, third, false);
        assertEquals(2, backend.callsTo("/homework/storage/token").size());
        // the student judges the photo answer right
        h5(third.getX5WebViewProvider()).hideSelfEvaluation("{\"judgeResult\":1}");
        AppHost.idle();

        // hand in: 3/3, the server scores it
        Dialog full = card(questions);
        assertTrue(AppHost.texts(full.getWindow().getDecorView()).contains("3/3"));
        full.findViewById(R.id.btn_dialog_question_answer_card_commit).performClick();
        AppHost.awaitCall("/homework/submit");
        String student = backend.callsTo("/homework/submit").get(0).json().getString("axgStudentId");
        LargeClassHomeworkRoutes.Result result = routes.resultOf(student, "SC3001", "SC3001-D2");
        assertNotNull(result);
        assertEquals(30, result.score);
        assertEquals(40, result.totalScore);
        assertEquals(java.util.Collections.singletonList(7002L), result.wrongIds);

        // the score page shows the server's score and offers correcting the wrong question
        assertTrue(AppHost.await(questions::isFinishing));
        ScoreActivity score = (ScoreActivity) AppHost.startedPage(ScoreActivity.class);
        AppHost.awaitCall("/homework/result");
        h5(score.getX5WebViewProvider()).pageInited();
        assertTrue(AppHost.await(() -> String.valueOf(lastScript(score.getX5WebViewProvider())).startsWith("initData(")));
        assertTrue(lastScript(score.getX5WebViewProvider()), lastScript(score.getX5WebViewProvider()).contains("\\\"score\\\":30"));
        assertEquals(View.VISIBLE, score.findViewById(R.id.btn_correct_wrong).getVisibility());
        assertTrue(questions.isFinishing());

        // the similar question of the wrong one, practised from the score page: scored on its own
        h5(score.getX5WebViewProvider()).doSimilarQuestions(null);
        QuestionsActivity similar = opened(score, QuestionsActivity.class);
        handInTheOneQuestion(similar, 2, "月亮绕着地球转");
        assertTrue(AppHost.await(similar::isFinishing));
        ScoreActivity similarScore = (ScoreActivity) AppHost.startedPage(ScoreActivity.class);
        assertTrue(AppHost.await(() -> backend.callsTo("/homework/result").size() == 2));
        AppHost.idle();
        h5(similarScore.getX5WebViewProvider()).pageInited();
        assertTrue(AppHost.await(() -> String.valueOf(lastScript(similarScore.getX5WebViewProvider())).startsWith("initData(")));
        assertTrue(lastScript(similarScore.getX5WebViewProvider()), lastScript(similarScore.getX5WebViewProvider()).contains("\\\"score\\\":10"));
        assertTrue(AppHost.texts(similarScore.getWindow().getDecorView()).contains("相似题"));
        assertEquals(View.GONE, similarScore.findViewById(R.id.btn_correct_wrong).getVisibility());
        assertEquals(30, routes.resultOf(student, "SC3001", "SC3001-D2").score);

        // correcting: only the wrong question comes back; answered right it is no longer wrong, the score stays
        score.findViewById(R.id.btn_correct_wrong).performClick();
        QuestionsActivity correction = opened(score, QuestionsActivity.class);
        // leaving asks first: its own hint and buttons, none of the question page's; 继续作答 stays on the page
        correction.onBackPressed();
        AppHost.idle();
        Dialog leave = AppHost.dialog();
        View leaveRoot = leave.getWindow().getDecorView();
        for (int id : new int[]{R.id.btn_pre, R.id.btn_next, R.id.tv_question_en_multi_guild}) assertNull(leaveRoot.findViewById(id));
        assertEquals(java.util.List.of("确定退出吗?", "退出后作答记录将自动保存", "退出", "继续作答"), AppHost.texts(leaveRoot));
        leave.findViewById(R.id.btn_continue).performClick();
        AppHost.idle();
        assertTrue(!leave.isShowing() && !correction.isFinishing());
        handInTheOneQuestion(correction, 3, "地球绕着太阳转");
        assertTrue(AppHost.await(() -> routes.resultOf(student, "SC3001", "SC3001-D2").wrongIds.isEmpty()));
        assertEquals(30, routes.resultOf(student, "SC3001", "SC3001-D2").score);
        assertTrue(AppHost.await(correction::isFinishing));

        // the course page opened again: the card shows the practice done, without the deadline hint;
        // its button now opens the score page instead of the questions
        View done = practiceLessonCard();
        assertEquals(java.util.List.of("已完成", ""), practice(done));
        int results = backend.callsTo("/homework/result").size();
        done.findViewById(com.soldador.studycenter.R.id.bt_do_practice).performClick();
        assertNotNull(AppHost.startedPage(ScoreActivity.class));
        assertTrue(AppHost.await(() -> backend.callsTo("/homework/result").size() > results));
        assertEquals(3, backend.callsTo("/question/ids").size());
        assertEquals(3, backend.callsTo("/homework/submit").size());
    }
}
