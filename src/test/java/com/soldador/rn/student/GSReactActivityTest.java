package com.soldador.rn.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.ViewGroup;

import java.io.File;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.soldador.rn.base.GSReactManager;
import com.github.mzule.activityrouter.router.Routers;
import com.soldador.map.ui.SchoolListActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** An RN page opened by the axx://rnPage route (e.g. from the legacy navigator's push). */
@RunWith(RobolectricTestRunner.class)
public class GSReactActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void theRnPageMountsTheStudentAppWithItsEntrance() throws Exception {
        SchoolListActivityTest.startLoggedIn();
        // Uri.encode escapes the braces and quotes so that the JSON arrives as a single query
        // value; the assertion requires that a route matched.
        assertTrue(Routers.open(RuntimeEnvironment.getApplication(),
                "axx://rnPage?url=teacherIndex&param=" + Uri.encode("{\"userId\":\"S10001\"}")));
        GSReactActivity page = SchoolListActivityTest.started(GSReactActivity.class);

        assertEquals("teacherIndex", page.getIntent().getStringExtra(GSReactActivity.EXTRA_RN_URL));
        ViewGroup container = page.findViewById(R.id.ll_react_container);
        assertTrue(container.getChildAt(0) instanceof ReactRootView);

        // the page runs the bundle the resource update installed at the start
        File installed = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rn/gold/index.android.bundle");
        assertTrue(AppHost.await(installed::exists));
        // getDeclaredField finds the field whatever its access, and setAccessible lets the test
        // read it.
        Field bundle = ReactInstanceManager.class.getDeclaredField("jsBundleFile");
        bundle.setAccessible(true);
        assertEquals(installed.getAbsolutePath(), bundle.get(GSReactManager.getReactInstanceManager("StudentApp")));
    }
}
