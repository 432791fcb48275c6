package com.soldador.homework;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldador.homework.jump.HomeworkOptions;
import com.soldador.homework.jump.JumpDoWrongBookBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** I5: the wrong-question book opens its web module from the app's H5 server. */
@RunWith(RobolectricTestRunner.class)
public class WrongBookTest {

    @Test
    public void theWrongQuestionBookOpensItsWebModule() throws Exception {
        Activity home = HomeworkPages.start(AppHost.backend());
        HomeworkOptions.Companion.getInstance().with(home).start(new JumpDoWrongBookBuilder());
        AppHost.idle();
        // under the app's H5 address (the app's config manager, handed in at start)
        String route = HomeworkPages.nextRoute(home);
        assertTrue(route, route.contains(AppHost.backend().baseUrl() + "app/gsapp/wrongList.web.js"));
    }
}
