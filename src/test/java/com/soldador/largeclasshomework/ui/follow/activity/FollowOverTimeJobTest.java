/*
 * An overdue read-after task is routed to the over-time page, which quotes its deadline and closes
 * on back. Sign-in comes first, then the task is built with FollowReadJobTest's helper and handed
 * to StudyCenterUtils.jumpReadAfter, whose route path is checked before the started page is read.
 */
package com.soldador.largeclasshomework.ui.follow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldador.largeclasshomework.R;
import com.soldador.studycenter.data.ReadAfterEntity;
import com.soldador.studycenter.utils.StudyCenterUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The over-time state: a read-after task past its deadline, opened from its lesson card, goes to
 * the over-time page, which names the deadline it was given; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowOverTimeJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void overdueReadAfterShowsItsDeadline() throws Exception {
        AppHost.startLoggedIn();
        ReadAfterEntity task = FollowReadJobTest.task("2026-12-10 20:00");
        // The overdue flag picks the route: the same task without it goes to
        // /lghomework/LargeClassHomeworkFollowRead in FollowReadJobTest.
        task.setOverdue(true);

        assertEquals("/lghomework/LargeClassFollowOverTime", StudyCenterUtils.jumpReadAfter(task).getPath());
        Activity page = AppHost.startedPage(FollowOverTimeActivity.class);
        TextView text = page.findViewById(R.id.tv_over_time_text1);
        // The deadline string given to the task above comes back word for word inside the page's
        // sentence.
        assertEquals("跟读作业已于2026-12-10 20:00截止，不能再作答了", text.getText().toString());

        ViewGroup titleBar = page.findViewById(R.id.title_bar);
        // The title bar's first child is its 返回 text, and tapping it is what finishes the page.
        assertEquals("返回", ((TextView) titleBar.getChildAt(0)).getText().toString());
        titleBar.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }
}
