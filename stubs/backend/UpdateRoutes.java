// Stand-in for the app's update servers: the newest version of the app and of its H5/RN resource packages, per app, and their files.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.BackendServer.Reply;

class UpdateRoutes implements BackendServer.Routes {

    /** A published module: the app itself (packageTag "android") or a resource package. */
    static final class Module {
        String packageTag;
        String version;
        String minVersion = "";
        int updateType;
        String description;
        String businessTag;
        int resourceType;
        int resourceVersion;
        String fileName;
        byte[] file;
    }

    /** Study materials to download: file name → bytes. */
    final Map<String, byte[]> materials = new LinkedHashMap<>();

    /** appId → the modules published for it, newest of each. */
    final Map<String, List<Module>> apps = new LinkedHashMap<>();

    UpdateRoutes() {
        // App 27, the student app: 9.9.0 is the newest; below 1.0.0 an update is forced.
        Module app = new Module();
        app.packageTag = "android";
        app.version = "9.9.0";
        app.minVersion = "1.0.0";
        app.description = "1. 作业提交更顺畅\n2. 修复已知问题";
        app.fileName = "StudentApp-9.9.0.apk";
        app.file = zip(new String[][]{{"AndroidManifest.xml", "<manifest package=\"com.soldador.student\" android:versionName=\"9.9.0\"/>"},
                {"classes.dex", "dex\n035"}});
        publish("27", app);
        // App 2, the resource packages: an H5 package (resourceType 4) and an RN package (resourceType 5).
        publish("2", resource("homework", "prod-homework", 4, 3, "1.0.3",
                zip(new String[][]{{"index.html", "<html><body>作业</body></html>"},
                        {"version.json", "{\"version\":\"1.0.3\",\"resourceVersion\":3}"}})));
        // the study centre's H5 package (the lesson report page)
        publish("2", resource("tol", "prod-tol", 4, 1, "1.0.1",
                zip(new String[][]{{"zxLiveReport.html", "<html><body>学习报告</body></html>"},
                        {"version.json", "{\"version\":\"1.0.1\",\"resourceVersion\":1}"}})));
        publish("2", resource("gold", "react-gold", 5, 2, "1.0.2",
                zip(new String[][]{{"index.android.bundle", "__d(function(){},0);"},
                        {"version.json", "{\"version\":\"1.0.2\",\"resourceVersion\":2}"}})));
        material("lesson1-handout.pdf", "第1讲讲义");
        material("lesson1-exercises.pdf", "第1讲练习");
    }

    private void material(String name, String text) {
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        for (int i = 0; i < 200; i++) sb.append("% ").append(text).append(" · 第").append(i + 1).append("行\n");
        materials.put(name, sb.append("%%EOF\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    void publish(String appId, Module module) {
        apps.computeIfAbsent(appId, k -> new ArrayList<>()).add(module);
    }

    private static Module resource(String packageTag, String businessTag, int type, int resourceVersion, String version, byte[] zip) {
        Module m = new Module();
        m.packageTag = packageTag;
        m.businessTag = businessTag;
        m.resourceType = type;
        m.resourceVersion = resourceVersion;
        m.version = version;
        m.description = businessTag;
        m.fileName = businessTag + "-" + version + ".zip";
        m.file = zip;
        return m;
    }

    @Override
    public void register(BackendServer server) {
        // Both the app's version check (version/moduleResource.do) and the resource update
        // (fatestone/version/moduleResource.do) end here; they send appId, platformType and the
        // version the client runs.
        server.route("*", "/version/moduleresource.do", call -> {
            String appId = call.param("appId");
            if (appId.isEmpty()) return Reply.json(answer(0, 1001, "appId不能为空", null));
            List<Module> modules = apps.get(appId);
            if (modules == null) return Reply.json(answer(0, 1002, "应用不存在:" + appId, null));
            if (!"1".equals(call.param("platformType"))) return Reply.json(answer(0, 1003, "不支持的平台", null));
            String clientVersion = call.param("version");
            JSONArray out = new JSONArray();
            for (Module m : modules) {
                // The app is offered only to clients on an older version; resource packages are all
                // listed, the client compares their resourceVersion with what it holds.
                if ("android".equals(m.packageTag) && !clientVersion.isEmpty() && compare(clientVersion, m.version) >= 0) continue;
                out.add(json(server, m));
            }
            JSONObject body = new JSONObject(true);
            body.put("modules", out);
            return Reply.json(answer(1, 0, "", body));
        });
        // Study materials, resumable from a "bytes=N-" range.
        for (Map.Entry<String, byte[]> m : materials.entrySet()) {
            server.route("GET", "/materials/" + m.getKey(), call -> file(m.getValue(), call.header("range")));
        }
        for (List<Module> modules : apps.values()) {
            for (Module m : modules) {
                server.route("GET", "/update/files/" + m.fileName.toLowerCase(), call -> file(m.file, call.header("range")));
            }
        }
    }

    /** The answer shape of the update servers: status 1 = ok, with the error in errorCode/errorMessage. */
    private static JSONObject answer(int status, int errorCode, String errorMessage, Object body) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("errorCode", errorCode);
        o.put("errorMessage", errorMessage);
        o.put("message", errorMessage);
        o.put("body", body);
        return o;
    }

    private static JSONObject json(BackendServer server, Module m) {
        JSONObject o = new JSONObject(true);
        o.put("packageTag", m.packageTag);
        o.put("version", m.version);
        o.put("minVersion", m.minVersion);
        o.put("updateType", m.updateType);
        o.put("updateStatus", 0);
        o.put("url", server.baseUrl() + "update/files/" + m.fileName);
        o.put("fullResourceMd5", md5(m.file));
        o.put("incrementResourceUrl", "");
        o.put("incrementResourceSize", 0);
        o.put("description", m.description);
        o.put("businessTag", m.businessTag);
        o.put("resourceType", m.resourceType);
        o.put("resourceVersion", m.resourceVersion);
        return o;
    }

    /** The file, or from the first byte a "bytes=N-" range names (a resumed download). */
    private static Reply file(byte[] bytes, String range) {
        int from = 0;
        if (range.startsWith("bytes=")) {
            String start = range.substring(6).split("-")[0].trim();
            if (!start.isEmpty()) from = (int) Math.min(Long.parseLong(start), bytes.length);
        }
        byte[] part = new byte[bytes.length - from];
        System.arraycopy(bytes, from, part, 0, part.length);
        return from == 0 ? Reply.bytes("application/octet-stream", part) : new Reply(206, "application/octet-stream", part);
    }

    /** Compares dotted versions part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] zip(String[][] entries) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (String[] e : entries) {
                    zip.putNextEntry(new ZipEntry(e[0]));
                    zip.write(e[1].getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
