/*
 * Launches the app through its two dialogs, sends a GET to the gateway's activity endpoint through
 * GSOkHttpUtil, and reads back only the HTTP status. The backend checks each request's signature
 * against its reqKey. Once the test changes that key, the same request must be refused.
 */
package com.soldador.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import host.AppHost;
import okhttp3.Call;
import okhttp3.Response;
import soldador.com.jion.application.Constants;

/** Every gateway request is signed with the key the app and the gateway share. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static void startWithConsent() {
        AppHost.launch();
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle();
    }

    /**
     * Waits until either callback has stored a value: the status on a response, or -1 on failure.
     * 0 means no answer yet, and it is also what returns if await gives up.
     */
    private static int get(Map<String, String> params) {
        AtomicInteger code = new AtomicInteger();
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V1/Activity/Activity", params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) {
                code.set(response.code());
            }

            @Override
            public void onFailed() {
                code.set(-1);
            }
        });
        AppHost.await(() -> code.get() != 0);
        return code.get();
    }

    @Test
    public void requestsAreSignedWithTheSharedKeyAndRefusedWithAnother() throws Exception {
        startWithConsent();
        Map<String, String> params = new HashMap<>();
        params.put("studentCode", "S10001");
        params.put("Grades", "3&1&2"); // a several-valued parameter is sent sorted and signed run together
        // An empty value is included too, and the request must still be accepted with it.
        params.put("empty", "");
        assertEquals(200, get(params));
        // the live SDK's keys are asked of the app's server (the stand-in), not of a host outside
        assertTrue(AppHost.await(() -> !backend.callsTo("fatestone/configuration/getConfig").isEmpty()));

        // Only the backend's key changes while the app keeps signing with its own, so the
        // signatures no longer match.
        backend.state.reqKey = "another-key";
        int refused = get(params);
        // -1 is accepted as well, since the refusal may reach the client through onFailed instead
        // of onResponse.
        assertTrue("answered " + refused, refused == 403 || refused == -1);
    }
}
