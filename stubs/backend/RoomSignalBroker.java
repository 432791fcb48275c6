// Stand-in for the live rooms' signalling server (an MQTT broker), which can't be had here: a served broker (Moquette) on 127.0.0.1.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

/**
 * The rooms' MQTT broker, started at the first room that asks for its signalling configuration. A
 * client connects with its user id and room token ({@code checkToken} says whether they belong
 * together); each room has a topic for all, one per user, and one each the students and the teachers
 * send to ("p2p" reaches every client). What clients publish is kept per topic, and the room server
 * publishes to the rooms' topics ({@link #publish}).
 */
public class RoomSignalBroker {

    private final BiFunction<String, String, Boolean> checkToken;
    private Server server;
    private int port;
    /** topic -> what clients published there ("type|json"), oldest first */
    public final Map<String, List<String>> published = new ConcurrentHashMap<>();
    /** The user ids of the connections made, oldest first. */
    public final List<String> connections = new CopyOnWriteArrayList<>();
    /** topic -> the client ids subscribed to it */
    private final Map<String, Set<String>> subscribers = new ConcurrentHashMap<>();
    /** client id -> the user id and room token it connected with */
    private final Map<String, String[]> signIns = new ConcurrentHashMap<>();

    RoomSignalBroker(BiFunction<String, String, Boolean> checkToken) {
        this.checkToken = checkToken;
    }

    private synchronized void start() throws IOException {
        if (server != null) return;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        Server s = new Server();
        s.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "room-signals";
            }

            @Override
            public void onConnect(io.moquette.interception.messages.InterceptConnectMessage msg) {
                connections.add(msg.getUsername());
                String token = new String(msg.getPassword(), StandardCharsets.UTF_8);
                signIns.put(msg.getClientID(), new String[]{msg.getUsername(), token});
                signedInElsewhere(msg.getClientID(), msg.getUsername(), token);
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                published.computeIfAbsent(msg.getTopicName(), t -> new CopyOnWriteArrayList<>())
                        .add(msg.getPayload().toString(StandardCharsets.UTF_8));
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                subscribers.computeIfAbsent(msg.getTopicFilter(), t -> ConcurrentHashMap.newKeySet()).add(msg.getClientID());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        }), null, (clientId, username, password) -> password != null
                && checkToken.apply(username, new String(password, StandardCharsets.UTF_8)), null);
        server = s;
    }

    /** The signalling configuration of a user in a room (the "agsCfg" of room/config): broker, credentials, topics. */
    JSONObject config(int roomId, String userId, String token) throws IOException {
        start();
        JSONObject c = new JSONObject(true);
        c.put("signal_host", "tcp://127.0.0.1:" + port);
        c.put("signal_user", userId);
        c.put("signal_password", token);
        c.put("signal_all_subscribe", "room/" + roomId + "/all");
        c.put("signal_student_subscribe", "room/" + roomId + "/user/" + userId);
        c.put("signal_student_send", "room/" + roomId + "/students");
        c.put("signal_teacher_send", "room/" + roomId + "/teachers");
        return c;
    }

    /**
     * The room server sends a message ("type|json") to a topic, once a client has subscribed to it
     * (waiting up to 5 s for one). Returns false when nobody subscribed.
     */
    private boolean publish(String topic, String message) throws InterruptedException {
        for (int i = 0; i < 100 && subscribers.getOrDefault(topic, Collections.emptySet()).isEmpty(); i++) {
            Thread.sleep(50);
        }
        if (subscribers.getOrDefault(topic, Collections.emptySet()).isEmpty()) return false;
        MqttPublishMessage m = new MqttPublishMessage(new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_LEAST_ONCE, false, 0),
                new MqttPublishVariableHeader(topic, 1), Unpooled.copiedBuffer(message, StandardCharsets.UTF_8));
        server.internalPublish(m, "room-server");
        return true;
    }

    /** The room server sends a signal of a type from a user ("type|" + the message JSON; the body as given: JSON text or an object). */
    public boolean send(String topic, int type, String code, String sendUserId, Object body) throws InterruptedException {
        JSONObject message = new JSONObject(true);
        message.put("code", code);
        message.put("sendUserId", sendUserId);
        message.put("sendTime", System.currentTimeMillis());
        message.put("body", body);
        return publish(topic, type + "|" + com.alibaba.fastjson.JSON.toJSONString(message, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect));
    }

    /**
     * A user connected with a room token of a new sign-in: the user's other connections, made with an earlier
     * token, hear on their user topic that it signed in elsewhere (2010403, action "kickOff", naming that token).
     */
    private void signedInElsewhere(String clientId, String userId, String token) {
        Set<String> connected = ConcurrentHashMap.newKeySet();
        server.listConnectedClients().forEach(c -> connected.add(c.getClientID()));
        signIns.forEach((earlier, signIn) -> {
            if (earlier.equals(clientId) || !connected.contains(earlier) || !signIn[0].equals(userId) || signIn[1].equals(token)) return;
            subscribers.forEach((topic, ids) -> {
                if (!topic.endsWith("/user/" + userId) || !ids.contains(earlier)) return;
                JSONObject body = new JSONObject(true);
                body.put("action", "kickOff");
                body.put("token", signIn[1]);
                try {
                    send(topic, 2010403, "kickOff_" + earlier + "_" + clientId, "room-server", body);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        });
    }

    /** What clients published to a topic so far. */
    public List<String> publishedTo(String topic) {
        return new ArrayList<>(published.getOrDefault(topic, Collections.emptyList()));
    }

    /** Drops the connections of a user (as a broken network would); the clients' subscriptions go with them. */
    public void dropUser(String userId) {
        for (io.moquette.broker.ClientDescriptor c : server.listConnectedClients()) {
            if (c.getClientID().startsWith(userId + "_")) {
                subscribers.values().forEach(s -> s.remove(c.getClientID()));
                server.disconnectClient(c.getClientID());
            }
        }
    }
}
