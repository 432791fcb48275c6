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
 * In-class photo homework: the camera page of a live homework takes a picture, the preview's
 * complete button saves it, gets an upload token, uploads it and submits its address as the
 * homework's answer; a "camera2" task (the lecturer's photo request) sends its picture to the
 * lecturer's screen instead. The camera here hands over the bytes the test gives it; its first picture is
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

    /** A field of the request (query, JSON body or form body). */
    private static String form(BackendServer.Call call, String name) throws Exception {
        if (!call.param(name).isEmpty() || call.body.startsWith("{")) return call.param(name);
        for (String pair : call.body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && java.net.URLDecoder.decode(pair.substring(0, i), "UTF-8").equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            }
        }
        return "";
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
        long firstTap = System.currentTimeMillis();
        camera.findViewById(R.id.btn_capture).performClick();
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("拍摄失败!请重试")));
        // the camera drops a tap within 200 ms (wall clock) of the one before
        assertTrue(AppHost.await(() -> System.currentTimeMillis() - firstTap > 200));

        // a real picture: the preview opens
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureCamera.picture = jpeg.toByteArray();
        camera.findViewById(R.id.btn_capture).performClick();
        Activity preview = preview();
        preview.findViewById(R.id.mCompleteBtn).performClick();
        AppHost.awaitCall("/live/homework/submitPic");
        assertTrue(AppHost.await(preview::isFinishing));

        // what was sent: the token was asked for, the file stored, its address submitted for the homework
        assertEquals(1, backend.callsTo("/homework/storage/token").size());
        List<BackendServer.Call> submits = backend.callsTo("/live/homework/submitPic");
        assertEquals(1, submits.size());
        BackendServer.Call submit = submits.get(0);
        assertEquals("HW3001", form(submit, "homeworkId"));
        assertEquals("S10001", form(submit, "axgStudentId"));
        JSONArray answers = JSONArray.parseArray(form(submit, "questionAnswers"));
        assertEquals(1, answers.size());
        assertTrue(answers.getString(0), answers.getString(0).startsWith(backend.baseUrl() + "storage/"));

        // a "camera2" task (the lecturer asks for a photo): its one picture goes to the lecturer's screen
        HomeworkEntity lecture = new HomeworkEntity();
        lecture.setR("900002");
        lecture.setP("900001");
        lecture.setA("S10001");
        lecture.setL("LOG7");
        lecture.setPt("camera2");
        NewLiveCameraActivity.Companion.startMe(splash, lecture, 1, "", false, "camera2");
        AppHost.startedPage(NewLiveCameraActivity.class).findViewById(R.id.btn_capture).performClick();
        Activity lecturePreview = preview();
        lecturePreview.findViewById(R.id.mCompleteBtn).performClick();
        AppHost.awaitCall("/interact/answer/pictureToPc");
        assertTrue(AppHost.await(lecturePreview::isFinishing));
        BackendServer.Call sent = backend.callsTo("/interact/answer/pictureToPc").get(0);
        assertEquals("LOG7", form(sent, "logId"));
        assertTrue(form(sent, "pictureUrl").startsWith(backend.baseUrl() + "storage/"));
        assertEquals(1, backend.callsTo("/live/homework/submitPic").size());
    }

    /** The preview page the camera opened after its picture. */
    private static Activity preview() {
        final android.content.Intent[] opened = new android.content.Intent[1];
        assertTrue(AppHost.await(() -> {
            for (android.content.Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                 i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if (NewLivePreviewActivity.class.getName().equals(i.getComponent().getClassName())) opened[0] = i;
            }
            return opened[0] != null;
        }));
        Activity preview = org.robolectric.Robolectric.buildActivity(NewLivePreviewActivity.class, opened[0]).setup().get();
        AppHost.idle();
        return preview;
    }
}
