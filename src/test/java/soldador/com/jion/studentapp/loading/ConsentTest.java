/*
 * Launches the splash with no stored consent and drives its dialogs, read each time from the
 * host's currently shown dialog. Agreeing to privacy, then taking the under-14 path and the
 * guardian's button, sets both PrivacyManager flags and stores "agree" under both keys of the
 * userInfo preferences. Refusing twice instead starts the visitor main page, finishes the splash
 * and leaves the privacy key unset.
 */
package soldador.com.jion.studentapp.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.soldador.base.manager.PrivacyManager;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import host.AppHost;
import soldador.com.jion.studentapp.visitor.VisitorMainActivity;

/** The privacy and teenager-protection consent on the splash. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend is started once for the class; its handle is not kept because these tests
        // read only preferences and PrivacyManager.
        AppHost.backend();
    }

    private static SharedPreferences prefs() {
        // The consent keys are read from the same userInfo preference file the app writes them to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void agreeingBothStoresTheConsentForThisPolicyVersion() {
        AppHost.launch();
        Dialog privacy = AppHost.dialog();
        assertNotNull("the privacy dialog shows on a first run", privacy);
        assertTrue(((TextView) privacy.findViewById(R.id.content_tv)).getText().toString().contains("《隐私权政策》"));
        privacy.findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        // Agreeing to privacy alone sets only the first flag; the combined one stays false until
        // the teenager dialog is answered.
        assertTrue(PrivacyManager.isAgreePrivacy());
        assertFalse(PrivacyManager.isAgreePrivacyAndTeenager());

        Dialog teenager = AppHost.dialog();
        assertTrue(teenager instanceof TeenagerDialog);
        // under 14: the guardian's agreement is asked for instead
        TextView left = teenager.findViewById(R.id.tvLeft);
        // tvLeft switches the dialog to the under-14 path, which relabels tvRight; the label is
        // checked before it is clicked.
        left.performClick();
        TextView right = teenager.findViewById(R.id.tvRight);
        assertEquals("监护人已同意", right.getText().toString());
        right.performClick();
        AppHost.idle();

        assertTrue(PrivacyManager.isAgreePrivacyAndTeenager());
        // Both keys hold the exact string agree, and the empty default makes a missing key fail
        // the check.
        assertEquals("agree", prefs().getString("privacy1", ""));
        assertEquals("agree", prefs().getString("teenager1", ""));
        assertFalse(teenager.isShowing());
    }

    @Test
    public void refusingTwiceOpensVisitorModeAndStoresNothing() {
        SplashingActivity splash = AppHost.launch().get();
        // The first prompt's cancel does not end the flow; it brings up a second sheet.
        AppHost.dialog().findViewById(R.id.cancel_btn).performClick();
        AppHost.idle();
        Dialog sheet = AppHost.dialog();
        assertNotNull("a second prompt follows the first refusal", sheet);
        sheet.findViewById(R.id.tvStillReject).performClick();
        AppHost.idle();

        // The visitor page's intent is read from the splash's own shadow, where it records the
        // activities it starts.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(VisitorMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyManager.isAgreePrivacy());
        // A null default tells a missing key apart from any stored value, the empty string
        // included.
        assertNull(prefs().getString("privacy1", null));
    }
}
