package soldador.com.jion.studentapp.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soldador.student.R;
import com.soldador.study.StudySession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;

/** F1: after a logged-in start the study tab lists the student's current classes with the subjects they cover. */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void theStudyTabListsTheStudentsClasses() throws Exception {
        StudySession.signedInStart(backend);
        AppHost.idle(1000);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent found = null;
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) found = i;
        }
        assertNotNull("the splash started the main page", found);
        Activity main = Robolectric.buildActivity(MainActivity.class, found).setup().get();
        AppHost.idle(1500);

        main.findViewById(R.id.rb_study_tab).performClick();
        AppHost.awaitCall("StudentClass/XuekeAndWayTeachering");
        AppHost.await(() -> AppHost.texts(main.getWindow().getDecorView()).contains("五年级数学暑期班"));

        // both lists were asked for the current classes (classStatus 1) of the signed-in student
        assertEquals("1", backend.callsTo("StudentClass/XuekeAndWayTeachering").get(0).param("classStatus"));
        assertEquals("S10001", backend.callsTo("StudentClass/XuekeAndWayTeachering").get(0).param("studentCode"));
        List<String> texts = AppHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("五年级数学暑期班"));
        assertTrue(texts.toString(), texts.contains("数学"));
    }
}
