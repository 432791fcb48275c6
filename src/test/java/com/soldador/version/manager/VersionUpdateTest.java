package com.soldador.version.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.soldador.student.R;
import com.soldador.version.callback.OnCheckVersionCallback;
import com.soldador.version.enumeration.DialogType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.util.VersionUpdateUtils;

/**
 * The settings page's "检查更新" (VersionUpdateUtils.manualCheckVersion) asks the update
 * server what is newest, shows the update dialog, and "立即更新" downloads the package into the
 * app's files, checks its MD5 and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** The app after the consents, as the user has it (the SDK init sets the version manager up). */
    private static FragmentActivity started() {
        FragmentActivity activity = AppHost.launch().get();
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle();
        return activity;
    }

    /** The version checks (app 27) the update service has had. */
    private static int versionChecks() {
        int n = 0;
        for (BackendServer.Call c : backend.callsTo("version/moduleResource.do")) {
            if ("27".equals(c.param("appId"))) n++;
        }
        return n;
    }

    private static final class Outcomes implements OnCheckVersionCallback {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onNeedUpdate() {
            seen.add("need");
        }

        @Override
        public void onNotNeedUpdate() {
            seen.add("notNeed");
        }

        @Override
        public void onCheckTooOften() {
            seen.add("tooOften");
        }

        @Override
        public void onFail(String toastErrorMsg) {
            seen.add("fail:" + toastErrorMsg);
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageLandsInTheAppsFiles() throws Exception {
        FragmentActivity activity = started();
        Outcomes outcomes = new Outcomes();
        VersionUpdateUtils.INSTANCE.manualCheckVersion(activity, outcomes);
        assertTrue(AppHost.await(() -> !outcomes.seen.isEmpty()));

        // the splash's resource update (appId 2) asks the same service; the version check is app 27
        BackendServer.Call call = null;
        for (BackendServer.Call c : backend.callsTo("version/moduleResource.do")) {
            if ("27".equals(c.param("appId"))) call = c;
        }
        assertNotNull(call);
        assertEquals("1", call.param("platformType"));
        assertEquals(List.of("need"), outcomes.seen);

        AppHost.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VersionContainerDialog4GaoSi");
        assertNotNull(dialog);
        List<String> texts = AppHost.texts(dialog.requireView());
        assertTrue(texts.toString(), texts.contains("发现新版本v9.9.0"));
        assertTrue(texts.contains("以后再说"));

        dialog.requireView().findViewById(R.id.tvUpdate).performClick();
        File apk = new File(activity.getFilesDir(), "download/StudentApp-9.9.0.apk");
        // not forced: once the package's MD5 matches the server's, the dialog closes for the installer
        assertTrue(AppHost.await(() -> apk.exists() && !dialog.isAdded()));
        assertTrue(apk.length() > 0);
    }

    @Test
    public void aSecondAutomaticCheckWithinAMinuteIsRefusedAsTooOften() throws Exception {
        FragmentActivity activity = started();
        Outcomes first = new Outcomes();
        VersionUpdateUtils.INSTANCE.manualCheckVersion(activity, first);
        assertTrue(AppHost.await(() -> !first.seen.isEmpty()));
        int calls = versionChecks();

        Outcomes again = new Outcomes();
        VersionUpdateManager.INSTANCE.checkVersion(false, activity, "27", "", "高思更新啦", DialogType.SoldaDor, again);
        AppHost.idle();
        assertEquals(List.of("tooOften"), again.seen);
        assertEquals(calls, versionChecks());
        assertFalse(VersionUpdateManager.INSTANCE.isCheckingVersion());
    }
}
