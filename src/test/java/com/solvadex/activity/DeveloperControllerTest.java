/*
 * Drives the password login page through Robolectric with the developer phone and password, then
 * checks three things: the controller page is started, ticking its two boxes sets both the static
 * flags in GSBaseConstants and the "GSController" preferences, and a test player activity resolves
 * from the manifest. A second case checks that a slightly different password starts anything but
 * the controller. Both cases share the backend, which is started once before any test of the
 * class.
 */
package com.solvadex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvadex.base.GSBaseConstants;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;
import soldador.com.jion.studentapp.login.LoginActivityUP;

/**
 * (Waits for the password login page, LoginActivityUP, to be in the build.) The developer
 * controller opens only for the developer phone and password typed on the password login page; its
 * switches take effect at once and are kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperControllerTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend is started once per JVM and reused, so the login request has somewhere to
        // go.
        AppHost.backend();
    }

    /**
     * Builds a fresh login page, fills both fields, taps the login button and runs the main
     * looper, so any activity the click starts is recorded before the page is returned.
     */
    private static LoginActivityUP typed(String phone, String password) {
        LoginActivityUP login = Robolectric.buildActivity(LoginActivityUP.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        AppHost.idle();
        return login;
    }

    @Test
    public void theDeveloperLoginOpensTheControllerAndItsSwitchesAreKept() {
        // The phone is typed with spaces here and without them in the other case, so the
        // controller check has to pass with the spaces in place.
        LoginActivityUP login = typed("000 0000 2023", "admin123456");
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(SolvaDexControllerActivity.class.getName(), next.getComponent().getClassName());

        // The controller is built from the intent the login page started, so it gets whatever
        // extras the login put in it.
        SolvaDexControllerActivity controller = Robolectric.buildActivity(SolvaDexControllerActivity.class, next).setup().get();
        ((CheckBox) controller.findViewById(R.id.cbUseOpenProxy)).setChecked(true);
        ((CheckBox) controller.findViewById(R.id.cbCloseWeakPswCheck)).setChecked(true);

        // The flags are read right after setChecked, with no looper run in between, so the check
        // listeners must write them at once.
        assertTrue(GSBaseConstants.isSupportProxy);
        assertTrue(GSBaseConstants.isCloseWeakPswCheck);
        // The preferences must hold the same values, so the switches survive the next start.
        android.content.SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("GSController", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("USER_SUPPORT_PROXY", false));
        assertTrue(sp.getBoolean("CLOSE_WEAK_PSW_CHECK", false));
        // the controller's test player is declared, so it can be opened on a device
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.callerex.gsl.gsl_saas.live.GSLTestActivity"), 0) != null);
    }

    @Test
    public void aWrongDeveloperPasswordIsAnOrdinaryLogin() {
        LoginActivityUP login = typed("00000002023", "admin12345");
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        // A null intent also passes, since an ordinary login may start no page at all in this run.
        assertTrue(next == null || !SolvaDexControllerActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
