package com.soldador.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.homework.activity.homework.HomeWorkActivity;
import com.soldador.homework.view.HomeWorkWebview;
import com.soldador.student.R;
import com.soldador.study.ui.coursedetails.CourseDetailsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.util.Collections;

import backend.BackendServer;
import backend.HomeworkRoutes;
import host.AppHost;

/**
 * Lesson 1 of class C2001 (its homework seeded by the homework stand-in: three choice questions with keys A, C, B
 * and one written question) is opened from its task row in course details, and a (wrong) choice is submitted when
 * the page moves on; the written question is answered with a photo, which is uploaded, shown and handed in.
 */
@RunWith(RobolectricTestRunner.class)
public class DoHomeworkTest {

    @Test
    public void answersAreSubmittedAndAPhotoAnswerIsUploadedShownAndHandedIn() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity details = CourseDetailsTest.firstLessonTasks();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CourseDetailsTest.tapTask(details, "课后巩固");
        HomeWorkActivity page = (HomeWorkActivity) AppHost.startedPage(HomeWorkActivity.class);
        AppHost.awaitCall("homework/getLessonHomeWork");
        // the task row hands the page the lesson's numeric ids
        assertEquals("2001", backend.callsTo("homework/getLessonHomeWork").get(0).param("lessonId"));

        HomeWorkWebview web = page.findViewById(R.id.wwView);
        // the photo popup's buttons show only once a question asks for a picture
        assertFalse(AppHost.texts(page.getWindow().getDecorView()).contains("拍照"));
        HomeworkPages.pageLoaded(web);
        // a wrong choice (the key of question 1 is A); one choice on a one-answer question moves on. An objective
        // question's answer goes up as the page's contentText (the picture key is sent only for subjective ones)
        HomeworkPages.pageSays(web, "gsCallBack", "{\"type\":\"1\",\"showIndex\":1,\"answerParsing\":[{\"key\":\"1\",\"contentText\":\"B\"}]}");
        AppHost.awaitCall("homework/singleHomeWorkSubmit");

        JSONObject sent = JSON.parseObject(backend.callsTo("homework/singleHomeWorkSubmit").get(0).param("params"));
        assertEquals("T1", sent.getJSONArray("questions").getJSONObject(0).getString("topicId"));
        assertEquals("B", sent.getJSONArray("questions").getJSONObject(0).getJSONArray("answerParsing").getJSONObject(0).getString("contentText"));
        // the homework module sends the signed-in student's passport token
        String token = backend.callsTo("homework/singleHomeWorkSubmit").get(0).header("token");
        assertTrue(token, !token.isEmpty() && token.equals(com.soldador.base.global.Variables.getPTOKEN()));

        // on through questions 2 and 3 to the written one, whose page asks for a picture; the popup takes a photo
        HomeworkPages.pageSays(webOf(page, 1), "gsCallBack", "{\"type\":\"1\",\"showIndex\":2,\"answerParsing\":[{\"key\":\"3\",\"contentText\":\"C\"}]}");
        // two pages on, the pager has dropped question 1's page: its WebView was destroyed with it
        assertTrue(Shadows.shadowOf(web).wasDestroyCalled());
        HomeworkPages.pageSays(webOf(page, 2), "gsCallBack", "{\"type\":\"1\",\"showIndex\":3,\"answerParsing\":[{\"key\":\"2\",\"contentText\":\"B\"}]}");
        HomeWorkWebview written = webOf(page, 3);
        HomeworkPages.pageSays(written, "gsCallBack", "{\"type\":\"6\",\"showIndex\":4}");
        assertTrue(page.getSelectPic().isShowing());
        page.getSelectPic().getContentView().findViewById(R.id.btn_take_photo).performClick();
        // the camera app writes its photo where the page asked for it, through the app's file provider (a file:
        // address handed to another app is refused on Android 7 and later)
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // while it uploads, the progress dialog shows its message only
        assertEquals(Collections.singletonList("图片上传中..."), AppHost.texts(AppHost.dialog().getWindow().getDecorView()));

        // uploaded with the page's token (the storage holds it), and the page is told the stored picture
        assertTrue(AppHost.await(() -> String.valueOf(Shadows.shadowOf(written).getLastLoadedUrl()).startsWith("javascript:showSelectPic(")));
        String shown = Shadows.shadowOf(written).getLastLoadedUrl();
        JSONObject picture = JSON.parseObject(shown.substring(shown.indexOf('{'), shown.lastIndexOf('}') + 1));
        String key = picture.getString("key");
        assertTrue(key, HomeworkRoutes.of(backend).isStored(key));
        assertEquals(backend.baseUrl() + "storage/" + key, picture.getString("contentText"));

        // the page answers the question with the picture; 完成 hands the homework in with the picture's key
        HomeworkPages.pageSays(written, "gsCallBack", "{\"type\":\"4\",\"showIndex\":4,\"answerParsing\":[" + picture + "]}");
        page.findViewById(R.id.btnNext).performClick();
        String student = sent.getString("studentId");
        assertTrue(AppHost.await(() -> HomeworkRoutes.of(backend).handedIn(student, "2001", "T4") != null));
        assertEquals(Collections.singletonList(key), HomeworkRoutes.of(backend).handedIn(student, "2001", "T4"));
        // 上一题 from the last question: question 2's page, dropped by the pager, comes back with a new question page
        page.findViewById(R.id.btnPre).performClick();
        AppHost.idle(600);
        assertNotNull(webOf(page, 1));
    }

    /** The question page of a page index. */
    private static HomeWorkWebview webOf(HomeWorkActivity page, int index) {
        return page.getMFragmentList().get(index).requireView().findViewById(R.id.wwView);
    }
}
