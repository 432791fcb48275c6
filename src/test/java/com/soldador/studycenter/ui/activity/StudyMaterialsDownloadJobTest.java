/*
 * Walks through downloading a course material from the online course page. Course SC3001 opens by
 * route, and its study-resources entry leads to the download list, whose first row is a file and
 * whose second is a lesson folder. With the active network set to mobile data, tapping download
 * starts DataManActivity for a result instead of downloading. The test builds that activity from
 * the same intent, agrees in its dialog and hands result code 1 back to the list. The download is
 * confirmed by the requested file path, the record's over status and a non-empty saved file, and
 * opening it starts PdfPreviewActivity.
 */
package com.soldador.studycenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.studycenter.R;
import com.soldador.studycenter.data.ResRecordDao;
import com.soldador.studycenter.widget.download.DownloadStatusView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * The study materials of the online course page. The page lists the course's files and a folder a
 * lesson; on mobile data a download first asks (the storage-permission trampoline shows the reminder);
 * once agreed the file is downloaded from its address and the row offers to open it.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyMaterialsDownloadJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void aMaterialIsDownloadedAfterTheMobileDataReminder() throws Exception {
        AppHost.startLoggedIn();
        ARouter.getInstance().build("/scenter/courseDetailedPage").withString("courseId", "SC3001").navigation();
        Activity course = AppHost.startedPage(OnlineLessonActivity.class);
        AppHost.awaitCall("/user/course/detail");
        // Both conditions are awaited so that the detail response has been applied before the
        // resources entry is tapped.
        assertTrue(AppHost.await(() -> course.findViewById(R.id.ll_study_res).getVisibility() == View.VISIBLE
                && "五年级数学暑期直播课".contentEquals(((TextView) course.findViewById(R.id.tv_course_name)).getText())));

        course.findViewById(R.id.ll_study_res).performClick();
        Activity materials = AppHost.startedPage(ResDownloadActivity.class);
        AppHost.awaitCall("/material/learningMaterial");
        // The course id is read from the JSON body of the material request.
        assertEquals("SC3001", backend.callsTo("/material/learningMaterial").get(0).json().getString("courseId"));
        RecyclerView list = materials.findViewById(R.id.rvResDownload);
        assertTrue(AppHost.await(() -> list.getChildCount() == 2));
        List<String> file = AppHost.texts(list.getChildAt(0));
        assertTrue(file.toString(), file.contains("课程说明") && file.contains("下载"));
        List<String> folder = AppHost.texts(list.getChildAt(1));
        assertTrue(folder.toString(), folder.contains("第1讲 小数的意义") && folder.contains("2个资料"));

        // on mobile data the download goes through the reminder first
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network info changes, to a connected mobile network; this is the state
        // in which the download asks first.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DownloadStatusView status = list.getChildAt(0).findViewById(R.id.downloadView);
        status.getBtDownload().performClick();
        // Returns the intent the list started for a result, or null if no such start happened; the
        // assertion below needs it to be the reminder activity.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(materials).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertEquals(DataManActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals("SC3001-M1", asked.intent.getStringExtra("resId"));

        // The storage permissions are granted beforehand, so that no permission step stands
        // between the reminder activity and its dialog.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not launch the recorded intent, so the reminder activity is built by
        // hand from that intent and taken through setup.
        Activity reminder = Robolectric.buildActivity(DataManActivity.class, asked.intent).setup().get();
        AppHost.idle();
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("继续下载"));
        AppHost.dialog().findViewById(R.id.bt_agree).performClick();
        assertTrue(reminder.isFinishing());
        // Agreeing finishes the reminder with result code 1, and the same code and intent are
        // replayed to the list below.
        assertEquals(1, Shadows.shadowOf(reminder).getResultCode());
        Intent answer = Shadows.shadowOf(reminder).getResultIntent();

        // receiveResult delivers the reminder's result to the list activity as if the system had
        // returned it, and the file request that follows comes from this.
        Shadows.shadowOf(materials).receiveResult(asked.intent, 1, answer);
        AppHost.awaitCall("/studycenter/files/SC3001-M1.pdf");
        // getPostCard can return null before the record exists, so the poll checks for null before
        // reading the status.
        assertTrue(AppHost.await(() -> ResRecordDao.INSTANCE.getPostCard("SC3001-M1") != null
                && "over".equals(ResRecordDao.INSTANCE.getPostCard("SC3001-M1").getDownloadStatus())));
        // The saved file's location is rebuilt from the record's root path and file name.
        File saved = new File(ResRecordDao.INSTANCE.getPostCard("SC3001-M1").getRootPath(), ResRecordDao.INSTANCE.getPostCard("SC3001-M1").getFileName());
        assertTrue(saved.getPath(), saved.isFile() && saved.length() > 0);
        // the first row shows 打开, laid out; the list may have rebound it on another view than status's
        assertTrue(AppHost.await(() -> list.findViewHolderForAdapterPosition(0) != null
                && AppHost.tappable(list.findViewHolderForAdapterPosition(0).itemView)
                && AppHost.shows(list.findViewHolderForAdapterPosition(0).itemView, "打开")));
        // The status view is looked up again through the view holder at position 0, because the
        // list may have rebound that row on a new view.
        DownloadStatusView done = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloadView);

        // opening it: no other app shows a PDF here, so the app's own preview page (declared, as a device needs) opens
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, only a declared activity can be started, so the preview opening
        // here also shows that it is declared.
        done.getBtOpen().performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PdfPreviewActivity.class.getName(), opened.getComponent().getClassName());
    }
}
