package com.soldador.study;

import android.app.Activity;
import backend.BackendServer;
import host.AppHost;

/**
 * The start the study tests share: student S10001 signed in (as the login page leaves the
 * preferences), the app launched from its splash with both consents agreed, then the page a study
 * route opens.
 */
public final class StudySession {

    private StudySession() {
    }

    private static Activity startPage;

    /** The page the app started from (an activity context for the page-opening helpers the app's own pages call). */
    public static Activity startPage() {
        return startPage;
    }

    public static void signedInStart(BackendServer backend) throws Exception {
        startPage = AppHost.startLoggedIn();
    }

    /** The page the app started last (through a route or an intent), built and shown. */
    public static Activity startedPage() {
        return AppHost.startedPage(null);
    }

    public static Activity startedPage(Class<? extends Activity> pageClass) {
        return AppHost.startedPage(pageClass);
    }
}
