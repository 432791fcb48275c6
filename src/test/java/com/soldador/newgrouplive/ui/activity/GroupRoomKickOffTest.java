package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.newgrouplive.R;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import host.AppHost;

/**
 * The group room: the same account signs in to the room from a second device. The room's signalling
 * server tells the first client, whose room shows the signed-in-elsewhere notice; 确定 leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GroupRoomKickOffTest {

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    /** A GET of the room server as another device of the account makes it (its room token in the header, if any). */
    private static JSONObject get(String url, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    /** The screen as the student sees it: the room, dimmed, with the notice's window over it in the middle. */
    private static void saveScreen(Activity room, Dialog notice, String file) throws Exception {
        View page = room.getWindow().getDecorView();
        View window = notice.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        page.draw(canvas);
        canvas.drawColor(0x99000000);
        canvas.translate((page.getWidth() - window.getWidth()) / 2f, (page.getHeight() - window.getHeight()) / 2f);
        window.draw(canvas);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void secondSignInShowsTheNoticeAndConfirmLeavesTheRoom() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity room = GroupLiveRoomTest.enterRoom("C3001", "D3001");
        assertTrue(AppHost.await(() -> !backend.signals.connections.isEmpty()));
        AppHost.idle(1000);
        assertEquals(null, AppHost.dialog());

        // a second device of the same account signs in to the same room with the same sign-in data, and connects
        // to the room's signalling server with the room token it was given
        BackendServer.Call login = backend.callsTo("/room/login").get(backend.callsTo("/room/login").size() - 1);
        StringBuilder query = new StringBuilder();
        for (java.util.Map.Entry<String, String> p : login.query.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(p.getKey()).append('=').append(java.net.URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        String base = backend.baseUrl() + login.path.substring(1, login.path.length() - "room/login".length());
        String token = get(base + "room/login" + query, null).getJSONObject("data").getString("token");
        JSONObject signal = get(base + "room/config", token).getJSONObject("data").getJSONObject("config").getJSONObject("agsCfg");
        MqttClient other = new MqttClient(signal.getString("signal_host"), signal.getString("signal_user") + "_other-device", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(signal.getString("signal_user"));
        options.setPassword(signal.getString("signal_password").toCharArray());
        other.connect(options);
        try {
            // the first client hears it: the room's cover and the notice with its word and 确定
            assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.tvConfirm) != null));
            Dialog notice = AppHost.dialog();
            AppHost.idle();
            assertTrue(AppHost.texts(notice.getWindow().getDecorView()).contains("您的账号已在其他设备进入教室"));
            assertTrue(AppHost.shows(notice.findViewById(R.id.tvConfirm), "确定"));
            assertEquals(View.VISIBLE, room.findViewById(R.id.kick_out_view).getVisibility());
            saveScreen(room, notice, "target/group-room-kick-off.png");

            // 确定: the notice closes and the room is left
            notice.findViewById(R.id.tvConfirm).performClick();
            AppHost.idle();
            assertTrue(!notice.isShowing());
            assertTrue(room.isFinishing());
        } finally {
            other.disconnect();
            other.close();
        }
    }
}
