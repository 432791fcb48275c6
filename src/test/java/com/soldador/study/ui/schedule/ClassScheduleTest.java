package com.soldador.study.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.study.R;
import com.soldador.study.StudySession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import host.AppHost;

/** The Study tab's calendar opens the class schedule with today's lessons; a day without lessons offers course selection, a failed load a retry. */
@RunWith(RobolectricTestRunner.class)
public class ClassScheduleTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void todayShowsItsLessonAndTheDayBeforeHasNone() throws Exception {
        StudySession.signedInStart(backend);
        ARouter.getInstance().build("/study/studyCourseSchedule").navigation();
        Activity page = StudySession.startedPage();
        AppHost.awaitCall("StudentClass/LessonByDay");
        // the answer is parsed on another thread: wait until the list shows it (the call alone may come first)
        AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("五年级数学暑期班"));

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
        assertEquals(today, backend.callsTo("StudentClass/LessonByDay").get(0).param("date"));
        List<String> texts = AppHost.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("第 2 讲第2讲 分数的运算"));
        assertTrue(texts.toString(), texts.contains("五年级数学暑期班"));

        // a day with no lesson: the list holds only the status row with the course-selection offer
        page.findViewById(R.id.tv_prevDay).performClick();
        String noLesson = page.getString(R.string.no_have_lesson_please_select);
        AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains(noLesson));
        texts = AppHost.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(noLesson));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        List<BackendServer.Call> calls = backend.callsTo("StudentClass/LessonByDay");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(yesterday.getTime()),
                calls.get(calls.size() - 1).param("date"));
    }

    @Test
    public void aFailedLoadOffersARetryWhoseTapShowsTheLessons() throws Exception {
        StudySession.signedInStart(backend);
        // the gateway no longer takes the app's signature: the day's lessons fail while the device is connected
        String key = backend.state.reqKey;
        backend.state.reqKey = "another-key";
        int asked = backend.callsTo("StudentClass/LessonByDay").size();
        ARouter.getInstance().build("/study/studyCourseSchedule").navigation();
        Activity page = StudySession.startedPage();
        String retry = page.getString(R.string.network_error_please_retry);
        boolean offered = AppHost.await(() -> backend.callsTo("StudentClass/LessonByDay").size() > asked
                && AppHost.texts(page.getWindow().getDecorView()).contains(retry));
        backend.state.reqKey = key;
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).toString(), offered);

        // the gateway is back: a tap on the retry row asks again and the day's lessons show
        View row = ((RecyclerView) page.findViewById(R.id.rv_scheduleLessons)).getChildAt(0);
        assertTrue(AppHost.shows(row, retry));
        row.performClick();
        assertTrue(AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("五年级数学暑期班")));
        assertEquals(asked + 2, backend.callsTo("StudentClass/LessonByDay").size());
    }
}
