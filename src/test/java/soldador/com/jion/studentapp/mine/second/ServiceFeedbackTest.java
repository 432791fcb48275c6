package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import backend.BackendServer;
import backend.ShellRoutes;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;

/**
 * From a logged-in start: Mine's 评价老师 opens the evaluation page of this student, 客服中心
 * opens the service centre (rule pages, online consultation); its 反馈 files a feedback ticket of a
 * type picked from the server's list.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFeedbackTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** Clicks the first clickable view around the text (a Mine action tile). */
    public static void clickText(View root, String text) {
        // a tall frame, so the lists lay out all their rows
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        View v = find(root, text);
        assertNotNull("'" + text + "' is shown", v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppHost.idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The url handed to the last web page started (null: none), draining the started pages. */
    private static String lastWebUrl() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        String url = null;
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getStringExtra("url") != null) url = i.getStringExtra("url");
        }
        return url;
    }

    @Test
    public void serviceCentreAndFeedbackTicket() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(2000); // the splash starts the main page on its own timer (the launch ad first)
        Activity main = AppHost.startedPage(MainActivity.class);
        AppHost.idle(1500);
        main.findViewById(R.id.rb_my_tab).performClick();
        AppHost.idle(1000);

        // the teacher evaluation page is this student's
        clickText(main.getWindow().getDecorView(), "评价老师");
        String evaluation = lastWebUrl();
        assertNotNull(evaluation);
        assertTrue(evaluation, evaluation.endsWith("evaluate.html?studentCode=S10001"));

        Thread.sleep(1300); // the Mine tiles share one repeat-click guard (1.2 s)
        clickText(main.getWindow().getDecorView(), "客服中心");
        Activity centre = AppHost.startedPage(ServiceCenterActivity.class);
        centre.findViewById(R.id.zb_tv).performClick();
        String rules = lastWebUrl();
        assertTrue(rules, rules.endsWith("feedbackOnline.html?type=online&btnType=2"));
        centre.findViewById(R.id.zx_tv).performClick();
        assertNotNull("咨询 opens the online service page", AppHost.startedPage(CustomerServiceWebActivity.class));

        // 反馈 → the feedback page
        centre.findViewById(R.id.fk_tv).performClick();
        Activity feedback = AppHost.startedPage(NewFeedBackActivity.class);
        View submit = feedback.findViewById(R.id.submit_btn);
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("回放视频打不开，请帮忙看看");

        // mistake: no problem type picked yet, so nothing can be sent
        assertFalse(submit.isEnabled());

        assertTrue(AppHost.shows(feedback.findViewById(R.id.reason_tv), "选择反馈理由"));
        feedback.findViewById(R.id.reason_tv).performClick();
        ShadowActivity.IntentForResult toReason = Shadows.shadowOf(feedback).getNextStartedActivityForResult();
        Activity reasons = Robolectric.buildActivity(FeedBackReasonActivity.class, toReason.intent).setup().get();
        AppHost.awaitCall("worksheet/api/Worksheet/Types");
        ExpandableListView list = reasons.findViewById(R.id.exlist_lol);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        View child = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        list.performItemClick(child, 2, list.getExpandableListAdapter().getChildId(0, 1)); // 课程问题 / 回放打不开
        Shadows.shadowOf(feedback).receiveResult(toReason.intent, Shadows.shadowOf(reasons).getResultCode(),
                Shadows.shadowOf(reasons).getResultIntent());
        assertEquals("回放打不开", ((TextView) feedback.findViewById(R.id.reason_tv)).getText().toString());
        assertTrue(submit.isEnabled());

        submit.performClick();
        AppHost.awaitCall("worksheet/api/Worksheet/Create");
        assertEquals(1, ShellRoutes.tickets().size());
        JSONObject ticket = ShellRoutes.tickets().get(0);
        assertEquals("W12", ticket.getString("WorksheetTypeId"));
        assertEquals("课程问题/回放打不开", ticket.getString("Title"));
        assertEquals("回放视频打不开，请帮忙看看", ticket.getString("Content"));
        assertTrue(ticket.getJSONArray("SpecialFields").toJSONString().contains("S10001"));
        AppHost.await(() -> AppHost.dialog() != null);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("提交成功！"));
    }
}
