package com.soldador.homework;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldador.homework.jump.HomeworkOptions;
import com.soldador.homework.jump.JumpDoWrongBookBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** I5: the wrong-question book opens its web module. */
@RunWith(RobolectricTestRunner.class)
public class WrongBookTest {

    @Test
    public void theWrongQuestionBookOpensItsWebModule() throws Exception {
        Activity home = HomeworkPages.start(AppHost.backend());
        HomeworkOptions.Companion.getInstance().with(home).start(new JumpDoWrongBookBuilder());
        AppHost.idle();
        assertTrue(HomeworkPages.nextRoute(home), HomeworkPages.nextRoute(home).contains("wrongList.web.js"));
    }
}
