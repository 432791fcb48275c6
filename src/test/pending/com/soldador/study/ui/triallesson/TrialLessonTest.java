package com.soldador.study.ui.triallesson;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.study.StudySession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/** F3: the Study tab's trial banner opens the trial classes the student can still attend. */
@RunWith(RobolectricTestRunner.class)
public class TrialLessonTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void theOpenTrialClassIsListed() throws Exception {
        StudySession.signedInStart(backend);
        ARouter.getInstance().build("/study/trialLesson").navigation();
        Activity page = StudySession.startedPage();
        AppHost.awaitCall("StudentClass/GetValidExperienceClass");
        AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("五年级英语试听课"));

        List<String> texts = AppHost.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("五年级英语试听课"));
        assertTrue(texts.toString(), texts.contains("可试听"));
    }
}
