/*
 * Tests the resource update that starts once both splash consents are agreed. The class counts
 * calls to version/moduleResource.do, waits for the H5 and RN files to appear in the app's files
 * directory and reads the versions UpdateResUtil recorded. The second case runs the update again
 * and compares zip download counts before and after, so a version already held must cause no new
 * fetch. startAndAgree taps the two consent dialogs in order and runs the looper after each tap so
 * the next dialog is shown.
 */
package com.solvadex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;
import host.AppHost;

/**
 * Once the consents are given the splash starts the resource update (SDKConfig.configUpdate →
 * UpdateResUtil.updateNetResource): the update server lists the app's H5 and RN packages, the
 * newer ones are downloaded, unpacked into the app's files and their versions recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceUpdateTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static void startAndAgree() {
        AppHost.launch();
        // The looper must run after this tap before the second dialog is on top, since dialog()
        // returns only the latest dialog that is showing.
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle();
    }

    private static File filesDir() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    @Test
    public void newerPackagesAreDownloadedUnpackedAndRecorded() throws Exception {
        // Calls are counted first because the backend is shared by the whole JVM; the call at
        // index before is the one this start made.
        int before = backend.callsTo("version/moduleResource.do").size();
        startAndAgree();
        assertTrue(AppHost.await(() -> backend.callsTo("version/moduleResource.do").size() > before));
        BackendServer.Call call = backend.callsTo("version/moduleResource.do").get(before);
        // The update request must carry appId 2 and platformType 1.
        assertEquals("2", call.param("appId"));
        assertEquals("1", call.param("platformType"));

        File h5 = new File(filesDir(), "h5/homework/index.html");
        File rn = new File(filesDir(), "rn/gold/index.android.bundle");
        // The files can appear before the update has finished, so the test then waits for
        // isNetUpdating to turn false before reading the versions.
        assertTrue(AppHost.await(() -> h5.exists() && rn.exists()));
        assertTrue(AppHost.await(() -> !UpdateResUtil.instanceOf().isNetUpdating()));
        assertEquals("1.0.3", UpdateResUtil.instanceOf().getResVersionNum("prod-homework"));
        assertEquals("1.0.2", UpdateResUtil.instanceOf().getResVersionNum("react-gold"));
        assertTrue(new File(filesDir(), "h5/homework/version.json").exists());
    }

    @Test
    public void packagesAlreadyHeldAreNotFetchedAgain() throws Exception {
        startAndAgree();
        File h5 = new File(filesDir(), "h5/homework/index.html");
        File rn = new File(filesDir(), "rn/gold/index.android.bundle");
        // The first run must be fully done before the download counts are taken, or a late
        // download would be counted as a second fetch.
        assertTrue(AppHost.await(() -> h5.exists() && rn.exists() && !UpdateResUtil.instanceOf().isNetUpdating()));
        int fetched = backend.callsTo("update/files/prod-homework-1.0.3.zip").size();
        int fetchedRn = backend.callsTo("update/files/react-gold-1.0.2.zip").size();
        int checks = backend.callsTo("version/moduleResource.do").size();

        // the next check (as on coming back to the foreground) finds nothing newer than what is held
        UpdateResUtil.instanceOf().updateNetResource();
        assertTrue(AppHost.await(() -> backend.callsTo("version/moduleResource.do").size() > checks));
        assertTrue(AppHost.await(() -> !UpdateResUtil.instanceOf().isNetUpdating()));
        // Equal counts mean the second check fetched neither zip again.
        assertEquals(fetched, backend.callsTo("update/files/prod-homework-1.0.3.zip").size());
        assertEquals(fetchedRn, backend.callsTo("update/files/react-gold-1.0.2.zip").size());
        assertEquals("1.0.3", UpdateResUtil.instanceOf().getResVersionNum("prod-homework"));
    }
}
