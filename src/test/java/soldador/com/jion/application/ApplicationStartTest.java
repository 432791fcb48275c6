/*
 * Checks the order of the app's start against the test backend. The running application must be
 * the instance its companion object returns. Launching shows the privacy dialog, and accepting it
 * leaves the SDK base context unset and the config endpoint uncalled. Only accepting the second,
 * teenager dialog sets the base context, fetches the app config and the SDK keys. The backend is
 * started once for the class, and its call log is what several assertions read.
 */
package soldador.com.jion.application;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.renvitix.keys.SDKKeys;
import com.soldador.base.BaseSdkConfig;
import com.soldador.base.global.Variables;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;

/** The application starts, and the SDKs start (with their keys from the key service) only once both consents are stored. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        // Kept so the test can ask which endpoints were called and with what.
        backend = AppHost.backend();
    }

    @Test
    public void sdksStartOnlyAfterBothConsents() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WeexApplication);
        assertSame(RuntimeEnvironment.getApplication(), WeexApplication.Companion.getApplication());

        AppHost.launch();
        assertNull("no SDK before consent", BaseSdkConfig.INSTANCE.getBaseContext());
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        assertNull("privacy alone is not enough", BaseSdkConfig.INSTANCE.getBaseContext());
        // An empty call list for the config endpoint shows that the start was still held back
        // after the first consent.
        assertTrue(backend.callsTo("api/30/app/configs").isEmpty());

        Dialog teenager = AppHost.dialog();
        teenager.findViewById(R.id.tvRight).performClick();
        AppHost.idle();
        assertSame(WeexApplication.Companion.getApplication(), BaseSdkConfig.INSTANCE.getBaseContext());
        AppHost.awaitCall("api/30/app/configs");
        assertTrue("the app config from the server is kept", AppHost.await(() -> Variables.getGsOption() != null));
        // the SDK keys (the video SDK's config) come from the key service and are held for the SDKs
        AppHost.awaitCall("fatestone/configuration/getConfig");
        // Gives the key response time to be handled, because the check right after reads keys[0]
        // at once and so relies on getSdkKey's callback having already run.
        AppHost.idle(500);
        JSONObject[] keys = new JSONObject[1];
        SDKKeys.INSTANCE.getSdkKey(sdkKey -> keys[0] = sdkKey);
        assertTrue(keys[0].getString("polyvConfig").startsWith("polyv-config-"));
    }
}
