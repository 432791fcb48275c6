package com.callerex.gsl.gsl_saas.plugin.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy;
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityTest;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The gold plugin of the cloud-enjoy room. Entered from the running app, the room shows the
 * student's gold coins the room server counts (12) in the toolbar's counter; the teacher's gold
 * signal for the student flies "+5" in over the courseware, which raises the counter to 17 as it
 * lands; a gold signal for another student leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldPluginTest {

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    private static JSONObject gold(String userId, int coin) {
        JSONObject g = new JSONObject(true);
        g.put("userIds", Collections.singletonList(userId));
        g.put("coin", coin);
        return g;
    }

    @Test
    public void teachersGoldForTheStudentRaisesTheirCount() throws Exception {
        GslRouterTest.startedFromApp(700006);
        Activity page = AppHost.startedPage(GSLLiveActivityByCloudEnjoy.class);
        View counter = page.findViewById(R.id.gslLiveToolBar).findViewById(R.id.ll_gold_coin);
        TextView count = counter.findViewById(R.id.tv_gold_count);
        assertTrue(AppHost.await(() -> "12".equals(count.getText().toString())));
        assertTrue(count.isShown());

        GSLLiveActivityTest.deliver(1012113, "11001_g1", gold("S10001", 5));
        assertTrue(AppHost.await(() -> "17".equals(count.getText().toString())));
        // the "+5" that flew in over the courseware is gone once it has landed
        assertEquals(null, page.findViewById(R.id.leftContainerFl).findViewById(R.id.goldCountTv));

        // gold for another student is not the student's
        GSLLiveActivityTest.deliver(1012113, "11001_g2", gold("S10002", 8));
        AppHost.idle(2500);
        assertEquals("17", count.getText().toString());
    }
}
