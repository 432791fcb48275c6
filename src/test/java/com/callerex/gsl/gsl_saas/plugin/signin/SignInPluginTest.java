package com.callerex.gsl.gsl_saas.plugin.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gsl_saas.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.callerex.gsl.gsl_saas.live.GSLLiveActivityTest;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import host.AppHost;

/**
 * The sign-in plugin of the small-class room. The teacher's sign-in signal opens it with its
 * count-down; the student taps sign and gets the success mark (the answer, signed 1, goes to the
 * room's signal manager). A second sign-in the student closes instead of signing is answered as
 * not signed and shows the ended mark.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInPluginTest {

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    private static void startSignIn(String id, int countDown) throws Exception {
        JSONObject body = new JSONObject(true);
        body.put("signInId", id);
        body.put("countDown", countDown);
        GSLLiveActivityTest.deliver(1010301, "T7001_" + id, body);
        AppHost.idle(700);
    }

    @Test
    public void teacherSignInIsAnsweredAndAClosedOneCountsAsNotSigned() throws Exception {
        Activity page = GSLLiveActivityTest.enterSmallClass();
        View container = page.findViewById(R.id.plugincontainer_sign_in);
        // (looked up in the sign-in container: the room's vote result card has a close button of the same id)
        assertEquals(View.GONE, container.getVisibility());

        startSignIn("si-1", 30);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.content_rv).getVisibility());
        String left = ((TextView) page.findViewById(R.id.time_tv)).getText().toString();
        assertTrue(left, left.equals("30") || left.equals("29"));

        page.findViewById(R.id.sign_iv).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.content_rv).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_success).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.btn_close).getVisibility());
        AppHost.idle(4000);
        assertEquals(View.GONE, container.getVisibility());

        // the mistake: the next sign-in is closed instead of signed
        startSignIn("si-2", 20);
        assertEquals(View.VISIBLE, container.getVisibility());
        container.findViewById(R.id.btn_close).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_over).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_success).getVisibility());
    }
}
