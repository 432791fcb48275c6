package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;

import com.alibaba.fastjson.JSONArray;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.service.entity.HomeworkEntity;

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

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * G12 in-class photo homework: the camera page of a live homework takes a picture, the preview's
 * complete button saves it, gets an upload token, uploads it and submits its address as the
 * homework's answer. The camera here hands over the bytes the test gives it; its first picture is
 * empty, which the camera page refuses ("拍摄失败!请重试") before the second one goes through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LivePhotoHomeworkTest.PictureCamera.class)
public class LivePhotoHomeworkTest {

    /** The device camera: takePicture gives the JPEG bytes the test set. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        static byte[] picture = new byte[0];

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (jpeg != null) jpeg.onPictureTaken(picture, null);
        }
    }

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void photoTakenPreviewedUploadedAndSubmitted() throws Exception {
        Activity splash = AppHost.startLoggedIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the homework the live room hands to the camera (rooms and lesson of C3001/D3001)
        HomeworkEntity homework = new HomeworkEntity();
        homework.setR("900002");
        homework.setP("900001");
        homework.setH("HW3001");
        homework.setQ("Q1");
        homework.setA("S10001");
        homework.setC("C3001");
        homework.setD("D3001");
        NewLiveCameraActivity.Companion.startMe(splash, homework, 5, "Q1", false, null);
        Activity camera = AppHost.startedPage(NewLiveCameraActivity.class);

        // an empty picture: refused, the camera stays
        camera.findViewById(R.id.btn_capture).performClick();
        assertTrue(AppHost.await(() -> "拍摄失败!请重试".equals(ShadowToast.getTextOfLatestToast())));

        // a real picture: the preview opens
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureCamera.picture = jpeg.toByteArray();
        camera.findViewById(R.id.btn_capture).performClick();
        assertTrue(AppHost.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity preview = AppHost.startedPage(NewLivePreviewActivity.class);

        preview.findViewById(R.id.mCompleteBtn).performClick();
        AppHost.awaitCall("/live/homework/submitPic");
        assertTrue(AppHost.await(preview::isFinishing));

        // what was sent: the token was asked for, the file stored, its address submitted for the homework
        assertEquals(1, backend.callsTo("/homework/storage/token").size());
        List<BackendServer.Call> submits = backend.callsTo("/live/homework/submitPic");
        assertEquals(1, submits.size());
        BackendServer.Call submit = submits.get(0);
        assertEquals("HW3001", submit.param("homeworkId"));
        assertEquals("S10001", submit.param("axgStudentId"));
        JSONArray answers = submit.json().getJSONArray("questionAnswers");
        assertEquals(1, answers.size());
        assertTrue(answers.getString(0), answers.getString(0).startsWith(backend.baseUrl() + "storage/"));
    }
}
