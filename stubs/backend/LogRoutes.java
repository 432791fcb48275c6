// Stand-in for the app's log services (Aliyun log stores, online ELK collector, Kibana/monitor log
// collectors, crash reports, the WeCom alarm robot): keeps what it is sent, checks what it must.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.Reply;

public class LogRoutes implements BackendServer.Routes {

    /** Records of each Aliyun log store, by store name, each with its __topic__ and __source__. */
    public final Map<String, List<JSONObject>> stores = new LinkedHashMap<>();
    /** Events received by the online ELK collector, each with the batch's appId and common fields. */
    public final List<JSONObject> onlineEvents = new ArrayList<>();
    /** The online collector's switch: whether clients should report (answered to the switch check). */
    public volatile boolean onlineSwitch = true;
    /** The users who asked for the switch, in order. */
    public final List<String> switchChecks = new ArrayList<>();
    /** Log lines received by the Kibana (jzx) and monitor (axxjzxpad) collectors, by collector. */
    public final Map<String, List<JSONObject>> collectors = new LinkedHashMap<>();
    /** Crash reports received. */
    public final List<JSONObject> crashes = new ArrayList<>();
    /** Alarms accepted by the robot. */
    public final List<JSONObject> alarms = new ArrayList<>();

    @Override
    public void register(BackendServer server) {
        server.logs = this;
        // Web tracking: POST .../logstores/STORE/track {"__topic__","__source__","__logs__":[{...}]}.
        server.route("POST", "/track", call -> {
            String[] parts = call.path.split("/");
            int i = java.util.Arrays.asList(parts).indexOf("logstores");
            JSONObject body = call.json();
            JSONArray logs = body.getJSONArray("__logs__");
            if (i < 0 || i + 1 >= parts.length || logs == null || logs.isEmpty()) {
                return error(400, "InvalidLogGroup", "no logstore or no __logs__");
            }
            List<JSONObject> store;
            synchronized (this) {
                store = stores.computeIfAbsent(parts[i + 1], k -> new ArrayList<>());
            }
            for (int k = 0; k < logs.size(); k++) {
                JSONObject record = new JSONObject(true);
                record.put("__topic__", body.getString("__topic__"));
                record.put("__source__", body.getString("__source__"));
                record.putAll(logs.getJSONObject(k));
                synchronized (this) {
                    store.add(record);
                }
            }
            return Reply.json(new JSONObject());
        });
        // The live SDK asks the room server where its log lines go: type 3 is the SDK's log store.
        server.route("GET", "/log/getLogReport", call -> {
            JSONObject answer = new JSONObject(true);
            if (!"3".equals(call.param("type"))) {
                answer.put("code", 400);
                answer.put("msg", "unknown log type");
                return Reply.json(answer);
            }
            JSONObject data = new JSONObject(true);
            data.put("url", server.baseUrl() + "logstores/sdk-log/track");
            answer.put("code", 0);
            answer.put("msg", "ok");
            answer.put("data", data);
            return Reply.json(answer);
        });
        server.route("POST", "/collect/log/check/online", call -> {
            synchronized (this) {
                switchChecks.add(call.json().getString("userId"));
            }
            return Reply.json(collectorAnswer(onlineSwitch));
        });
        // {"appId","businessId","common":{...},"event":[...]}: a batch without appId or events is refused.
        server.route("POST", "/collect/log/multi/v2/online", call -> {
            JSONObject body = call.json();
            JSONArray events = body.getJSONArray("event");
            if (body.getString("appId") == null || events == null || events.isEmpty()) {
                return error(400, "400", "appId and event required");
            }
            for (int k = 0; k < events.size(); k++) {
                JSONObject e = new JSONObject(true);
                e.put("appId", body.getString("appId"));
                e.put("common", body.getJSONObject("common"));
                e.putAll(events.getJSONObject(k));
                synchronized (this) {
                    onlineEvents.add(e);
                }
            }
            return Reply.json(collectorAnswer(true));
        });
        server.route("POST", "/log/multi/jzx", call -> collect("jzx", call));
        server.route("POST", "/log/multi/axxjzxpad", call -> collect("axxjzxpad", call));
        server.route("POST", "/crash/report", call -> {
            JSONObject report = call.json();
            if (report.getString("type") == null) return error(400, "400", "type required");
            synchronized (this) {
                crashes.add(report);
            }
            return Reply.json(new JSONObject());
        });
        // The robot posts an alarm only with the alarm key and a message; it answers errcode 0.
        server.route("POST", "/hikarunogo/api/alarm/wechat", call -> {
            JSONObject alarm = call.json();
            JSONObject answer = new JSONObject(true);
            if (alarm.getString("alarmKey") == null || alarm.getString("alarmKey").isEmpty()
                    || alarm.getString("alarmMessage") == null || alarm.getString("alarmMessage").isEmpty()) {
                answer.put("errcode", 40001);
                answer.put("errmsg", "alarmKey and alarmMessage required");
                return Reply.json(answer);
            }
            synchronized (this) {
                alarms.add(alarm);
            }
            answer.put("errcode", 0);
            answer.put("errmsg", "ok");
            return Reply.json(answer);
        });
    }

    /** The records a store received so far (a copy). */
    public synchronized List<JSONObject> store(String name) {
        List<JSONObject> s = stores.get(name);
        return s == null ? new ArrayList<>() : new ArrayList<>(s);
    }

    /** A JSON array of log lines; anything else is refused. */
    private Reply collect(String collector, BackendServer.Call call) {
        Object body = call.body.isEmpty() ? null : JSON.parse(call.body);
        if (!(body instanceof JSONArray) || ((JSONArray) body).isEmpty()) {
            return error(400, "400", "a JSON array of logs required");
        }
        JSONArray lines = (JSONArray) body;
        synchronized (this) {
            List<JSONObject> list = collectors.computeIfAbsent(collector, k -> new ArrayList<>());
            for (int k = 0; k < lines.size(); k++) list.add(lines.getJSONObject(k));
        }
        return Reply.json(collectorAnswer(true));
    }

    private static JSONObject collectorAnswer(boolean body) {
        JSONObject o = new JSONObject(true);
        o.put("status", 0);
        o.put("errorCode", 0);
        o.put("errorMessage", "");
        o.put("body", body);
        return o;
    }

    private static Reply error(int status, String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("errorCode", code);
        o.put("errorMessage", message);
        return new Reply(status, "application/json; charset=UTF-8", o.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
