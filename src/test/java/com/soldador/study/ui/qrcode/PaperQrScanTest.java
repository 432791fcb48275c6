package com.soldador.study.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;
import com.soldador.study.StudySession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.QrConfig;
import host.AppHost;

/**
 * The scan page reads the QR code on a homework sheet and asks the backend what it is. A code of a
 * class the student is not in is refused with a tip (the harmless mistake), and so is a lesson of the
 * student's class still to come, also when its code is printed bare (only the query part, no address).
 * (An open lesson goes on to AiXueXiService's homework page, which this test does not follow.)
 */
@RunWith(RobolectricTestRunner.class)
public class PaperQrScanTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void refusesACodeOfAnotherClassAndALessonStillToCome() throws Exception {
        StudySession.signedInStart(backend);
        // the page has no caller in the app: it is started as the scanner library starts it, with the
        // study tab's scanner settings (scan type 1)
        QrConfig config = new QrConfig.Builder().setScanType(1).setScanViewType(1).setTitleText("扫一扫").create();
        Intent intent = new Intent(StudySession.startPage(), QRActivity.class).putExtra("extra_this_config", config);
        Robolectric.buildActivity(QRActivity.class, intent).setup();
        AppHost.idle();

        CameraPreview.setScanResult("https://qr.example/h?t=1&wid=QR-C9999-1");
        AppHost.awaitCall("StudentCenter/SweepCode");
        AppHost.await(() -> tip() != null);
        assertTrue(AppHost.texts(tip().getWindow().getDecorView()).contains("您没有报名该班级"));
        tip().findViewById(R.id.register_two_i_know).performClick();
        AppHost.idle();

        // the student's own class, but a lesson still to come: its homework is not open yet
        CameraPreview.setScanResult("https://qr.example/h?t=1&wid=QR-C2001-3");
        AppHost.await(() -> backend.callsTo("StudentCenter/SweepCode").size() == 2);
        AppHost.await(() -> tip() != null);
        JSONObject sent = JSON.parseObject(backend.callsTo("StudentCenter/SweepCode").get(1).body);
        assertEquals("QR-C2001-3", sent.getString("Wid"));
        assertEquals("S10001", sent.getString("StudentCode"));
        assertEquals("1", sent.getString("CodeType"));
        assertTrue(AppHost.texts(tip().getWindow().getDecorView()).contains("本讲自我巩固尚未开放，请稍后再试"));

        // the same sheet code printed bare (only its query part, no address before it): that lesson is still
        // the one asked for, and the student gets its answer, not a "QR code error" tip
        tip().findViewById(R.id.register_two_i_know).performClick();
        AppHost.idle();
        CameraPreview.setScanResult("t=1&wid=QR-C2001-3");
        assertTrue(AppHost.await(() -> backend.callsTo("StudentCenter/SweepCode").size() == 3 && tip() != null));
        assertEquals("QR-C2001-3", JSON.parseObject(backend.callsTo("StudentCenter/SweepCode").get(2).body).getString("Wid"));
        assertTrue(AppHost.texts(tip().getWindow().getDecorView()).contains("本讲自我巩固尚未开放，请稍后再试"));
    }

    private static Dialog tip() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.register_dialog_content) != null) return d;
        }
        return null;
    }
}
