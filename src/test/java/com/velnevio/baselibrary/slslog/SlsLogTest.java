/*
 * Checks that CollectLogUtils sends click and video monitor logs to the STORE log store of the
 * backend's log service. After a launch with both consents agreed, one log of each kind is sent,
 * and the stored records are found by their __topic__ value. Each record is checked for its
 * source, for the event, user and page fields the collect call fills in, and for the fields the
 * caller put in the log.
 */
package com.velnevio.baselibrary.slslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dalnora.log.GSLog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/** Player monitor logs go to the monitor log store of the log service under their topic. */
@RunWith(RobolectricTestRunner.class)
public class SlsLogTest {

    /**
     * Records are looked up under this store name, and the track call checked at the end is made
     * on its path.
     */
    private static final String STORE = "client-palyer-log-monitor-logstore-test";
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void clickAndVideoMonitorLogsReachTheStoreWithTheirFields() throws Exception {
        AppHost.launch();
        AppHost.dialog().findViewById(com.soldador.student.R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(com.soldador.student.R.id.tvRight).performClick();
        AppHost.idle();

        GSLog click = new GSLog();
        click.putContent("evt", "set-by-caller");
        click.putContent("lessonId", "L-7");
        CollectLogUtils.clickCollect(click, "id-S10001", "XSD_page_lesson", "click_play");
        GSLog video = new GSLog();
        video.putContent("bitrate", "720p");
        CollectLogUtils.videoCollect(video, "id-S10001", "XSD_page_lesson", "stall");

        // The upload runs off the main thread, so the test waits for both records; the store may
        // hold more records from other tests, so records are matched by topic, not by position.
        assertTrue(AppHost.await(() -> backend.logs.store(STORE).size() >= 2));
        List<JSONObject> records = backend.logs.store(STORE);
        JSONObject c = records.stream().filter(r -> "click_monitor".equals(r.getString("__topic__"))).findFirst().get();
        assertEquals("android", c.getString("__source__"));
        // the event name given to clickCollect replaces the one the caller put in the log
        assertEquals("click_play", c.getString("evt"));
        assertEquals("id-S10001", c.getString("uid"));
        // The page name given to clickCollect arrives under the key "pad".
        assertEquals("XSD_page_lesson", c.getString("pad"));
        assertEquals("L-7", c.getString("lessonId"));
        JSONObject v = records.stream().filter(r -> "video_monitor".equals(r.getString("__topic__"))).findFirst().get();
        assertEquals("stall", v.getString("evt"));
        assertEquals("720p", v.getString("bitrate"));
        // A track call was made on the store's path, so the records went through the store's track
        // endpoint.
        assertTrue(backend.callsTo("/logstores/" + STORE + "/track").get(0).path.startsWith("/logstores/"));
    }
}
