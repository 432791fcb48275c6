package com.callerex.gsl.service.signal.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.live.GSLLiveActivity;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.manager.signal.IGslSignalManager;
import com.callerex.gsl.service.signal.GslSignalTransceiverState;
import com.callerex.gsl.service.signal.IGslSignalTransceiver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.RoomSignalBroker;
import host.AppHost;

/**
 * The room's signal channel over MQTT. Entered from the app, the small-class room connects
 * to the room's broker with the student's room token; the teacher's sign-in reaches the page
 * through it and the student's answer reaches the broker on the students' topic. A repeated
 * sign-in (same code) is not shown again. The broker then drops the student: the channel
 * reconnects on its own, subscribes again, and the next sign-in is answered the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSignalChannelTest {

    private static final String ALL = "room/700001/all";
    private static final String STUDENTS = "room/700001/students";

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    /** The answers the student published of a type, as the broker stored them. */
    private static List<String> answers(RoomSignalBroker broker, int type) {
        List<String> out = broker.publishedTo(STUDENTS);
        out.removeIf(m -> !m.startsWith(type + "|"));
        return out;
    }

    @Test
    public void signInIsAnsweredOverTheBrokerAlsoAfterTheConnectionDrops() throws Exception {
        GslRouterTest.startedFromApp(700001);
        Activity page = AppHost.startedPage(GSLLiveActivity.class);
        RoomSignalBroker broker = AppHost.backend().signals;
        IGslSignalTransceiver channel = IGslSignalManager.Companion.getTransceiver();
        assertTrue(AppHost.await(() -> channel.getState() == GslSignalTransceiverState.CONNECTED));

        // the teacher starts a sign-in; the student signs
        JSONObject signIn = new JSONObject(true);
        signIn.put("signInId", "si-1");
        signIn.put("countDown", 30);
        assertTrue(broker.send(ALL, 1010301, "T7001_si-1", "T7001", signIn));
        View container = page.findViewById(R.id.plugincontainer_sign_in);
        assertTrue(AppHost.await(() -> AppHost.tappable(page.findViewById(R.id.sign_iv))));
        page.findViewById(R.id.sign_iv).performClick();
        assertTrue(AppHost.await(() -> answers(broker, 1010302).size() == 1));
        String sent = answers(broker, 1010302).get(0);
        JSONObject message = JSON.parseObject(sent.substring(sent.indexOf('|') + 1));
        assertEquals("S10001", message.getString("sendUserId"));
        assertEquals(700001, message.getIntValue("targetRoomId"));
        assertEquals("USER", message.getString("scope"));
        assertEquals(JSONArray.parseArray("[\"T7001\"]"), message.getJSONArray("receiveUserList"));
        assertTrue(message.getString("code").startsWith("S10001_"));
        JSONObject signed = message.getJSONObject("body");
        assertEquals("si-1", signed.getString("signInId"));
        assertEquals("S10001", signed.getString("userId"));
        assertEquals("小明", signed.getString("userName"));
        assertEquals(1, signed.getIntValue("signed"));
        AppHost.idle(4000);
        assertEquals(View.GONE, container.getVisibility());

        // the mistake: the same sign-in comes again (same code) and is not shown again
        assertTrue(broker.send(ALL, 1010301, "T7001_si-1", "T7001", signIn));
        AppHost.idle(1000);
        assertEquals(View.GONE, container.getVisibility());

        // the connection drops: the channel reconnects and subscribes again
        int connections = broker.connections.size();
        broker.dropUser("S10001");
        assertTrue(AppHost.await(() -> broker.connections.size() == connections + 1
                && channel.getState() == GslSignalTransceiverState.CONNECTED));
        assertEquals("S10001", broker.connections.get(connections));

        // the teacher's next sign-in reaches the student through the new connection, and so does the answer
        signIn.put("signInId", "si-2");
        assertTrue(broker.send(ALL, 1010301, "T7001_si-2", "T7001", signIn));
        assertTrue(AppHost.await(() -> AppHost.tappable(page.findViewById(R.id.sign_iv))));
        page.findViewById(R.id.sign_iv).performClick();
        assertTrue(AppHost.await(() -> answers(broker, 1010302).size() == 2));
        assertTrue(answers(broker, 1010302).get(1).contains("\"signInId\":\"si-2\""));
    }
}
