// Stand-in for the app's platform servers (business gateway, auth, H5 and ad servers), which can't be had here:
// a small in-process HTTP server on 127.0.0.1 that keeps its own state and answers the endpoints the app calls.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes a request by the end of its path (the app's servers differ only in host and prefix), so
 * every base URL of the app can point here through the "app.server" system property.
 */
public class BackendServer {

    /** A request as the handlers see it. */
    public static class Call {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> headers = new LinkedHashMap<>();
        public String body = "";
        /** The body's bytes as received. */
        public byte[] raw = new byte[0];

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }

        public JSONObject json() {
            JSONObject o = body.isEmpty() ? null : JSON.parseObject(body);
            return o == null ? new JSONObject() : o;
        }

        /** A parameter from the query string or, for a JSON body, from the body. */
        public String param(String name) {
            String v = query.get(name);
            if (v == null && body.startsWith("{")) v = json().getString(name);
            return v == null ? "" : v;
        }
    }

    /** What a route answers. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** No "$ref": an object used twice in an answer is written out each time (the app's Gson readers can't follow a reference). */
        public static Reply json(Object o) {
            return new Reply(200, "application/json; charset=UTF-8", JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        public static Reply notFound() {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    /** A part of the app's backend: adds its routes to the server. */
    public interface Routes {
        void register(BackendServer server);
    }

    private final HttpServer http;
    private final List<String[]> keys = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    public final BackendState state = new BackendState();
    /** Every call received, oldest first (for a test to read what the app sent). */
    public final List<Call> calls = new ArrayList<>();
    /** What the log services received (set by LogRoutes). */
    public LogRoutes logs;
    /** The live rooms' signalling server (set by LiveRoutes). */
    public RoomSignalBroker signals;
    /** The live rooms (set by LiveRoutes). */
    public LiveRoutes live;
    /** The group-live lessons (set by GroupLiveRoutes). */
    GroupLiveRoutes groupLive;
    /** The videos and special courses. */
    final VideoRoutes video;
    /** Courses and commerce: classes on sale, carts, orders, balances and coins. */
    public final CommerceRoutes commerce;
    /** Pictures served at the path they were handed out under: uploads and pictures made from the state. */
    public final Map<String, byte[]> pictures = new java.util.concurrent.ConcurrentHashMap<>();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        AfterSaleRoutes afterSale = new AfterSaleRoutes();
        GroupPlayRoutes groupPlay = new GroupPlayRoutes();
        commerce = new CommerceRoutes(afterSale);
        HomeworkRoutes homework = new HomeworkRoutes(groupPlay);
        video = new VideoRoutes();
        StudyRoutes study = new StudyRoutes(homework, video);
        GroupLiveRoutes groupLive = new GroupLiveRoutes();
        StudyCenterRoutes studyCenter = new StudyCenterRoutes(groupLive);
        for (Routes r : new Routes[]{new AppStartRoutes(), afterSale, commerce, study, new WebRoutes(), groupLive, homework, new LiveRoutes(study), new ShellRoutes(commerce), new LogRoutes(), video, new UpdateRoutes(), studyCenter, new LargeClassHomeworkRoutes(groupPlay, studyCenter), new LargeClassFollowRoutes(), new GroupRoomRoutes(), groupPlay}) {
            r.register(this);
        }
    }

    /**
     * Starts a server on a free port and points the app's base URLs at it (read when the app's URL
     * constants are first loaded, so call this before the application starts).
     */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http.start();
        System.setProperty("app.server", server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a route for a method ("GET", "POST" or "*") and the path's last segments, case-insensitive. */
    public void route(String method, String pathEnd, Route route) {
        keys.add(new String[]{method, pathEnd.toLowerCase()});
        routes.add(route);
    }

    /** The teacher pushes an interaction (its log id) in a group-live lesson's room, or takes it back (null). */
    public void push(String courseId, String diyLessonId, String logId) {
        groupLive.push(courseId, diyLessonId, logId);
    }

    /** The special course of a lesson (its id) gets a new video version. */
    public void updateSpecialCourseVideo(String lessonId) {
        video.updateVideo(lessonId);
    }

    public synchronized List<Call> callsTo(String pathEnd) {
        List<Call> out = new ArrayList<>();
        for (Call c : calls) {
            if (c.path.toLowerCase().endsWith(pathEnd.toLowerCase())) out.add(c);
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.method = ex.getRequestMethod();
        call.path = ex.getRequestURI().getPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                call.query.merge(k, v, (a, b) -> a + "&" + b);
            }
        }
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            call.headers.put(h.getKey().toLowerCase(), String.join(",", h.getValue()));
        }
        call.raw = read(ex.getRequestBody());
        call.body = new String(call.raw, StandardCharsets.UTF_8);
        synchronized (this) {
            calls.add(call);
        }
        Reply reply;
        try {
            reply = dispatch(call);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private Reply dispatch(Call call) throws Exception {
        // requests of the app's gateway clients (they carry the buried-point header) must be signed;
        // picture uploads go with an empty sign (the app signs no multipart body)
        boolean gateway = !call.header("x-request-buriedpoint").isEmpty() && !call.header("content-type").startsWith("multipart/");
        if (gateway && !call.header("sign").equals(expectedSign(call))) {
            return new Reply(403, "text/plain", "签名错误".getBytes(StandardCharsets.UTF_8));
        }
        String path = call.path.toLowerCase();
        for (int i = 0; i < keys.size(); i++) {
            String[] k = keys.get(i);
            if ((k[0].equals("*") || k[0].equalsIgnoreCase(call.method)) && path.endsWith(k[1])) {
                return routes.get(i).handle(call);
            }
        }
        byte[] picture = call.method.equals("GET") ? pictures.get(call.path) : null;
        return picture != null ? Reply.bytes(call.path.endsWith(".png") ? "image/png" : "image/jpeg", picture) : Reply.notFound();
    }

    /**
     * The sign the gateway expects: MD5 over the sorted, lower-cased "key=value" pairs (the query
     * parameters of a GET, whose '&'-joined values are sorted and run together; for a POST only the
     * pairs, then '&' and the JSON body) with the utoken and partner headers, followed by the key the
     * app and the gateway share.
     */
    String expectedSign(Call call) throws Exception {
        java.util.TreeMap<String, String> pairs = new java.util.TreeMap<>();
        if (call.method.equals("GET")) pairs.putAll(call.query);
        if (!call.header("utoken").isEmpty()) pairs.put("utoken", call.header("utoken"));
        pairs.put("partner", call.header("partner"));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : pairs.entrySet()) {
            String value = e.getValue();
            if (value.isEmpty()) continue;
            if (call.method.equals("GET") && value.contains("&")) {
                String[] parts = value.split("&");
                java.util.Arrays.sort(parts);
                value = String.join("", parts);
            }
            text.append(text.length() == 0 ? "" : "&").append(e.getKey().toLowerCase()).append('=').append(value);
        }
        if (!call.method.equals("GET")) text.append('&').append(call.body.isEmpty() ? "null" : call.body);
        text.append(state.reqKey);
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Serves a QR code of the text (a PNG) at the path and gives its address. */
    public String qrPicture(String path, String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        pictures.put("/" + path, out.toByteArray());
        return baseUrl() + path;
    }

    // ---- answer shapes of the app's servers ----

    /** GSResultData: ResultType "0" success, "1" failure. */
    public static JSONObject gsResult(String resultType, String message, Object appendData, Object gsData) {
        JSONObject o = new JSONObject(true);
        o.put("ResultType", resultType);
        o.put("Message", message);
        o.put("AppendData", appendData);
        o.put("GSData", gsData);
        return o;
    }

    /**
     * The page a call asks for (pageIndex from 1, pageSize; else the first page of the size given) of a list, in
     * the paged shape the app's lists read.
     */
    public static JSONObject page(List<?> all, Call call, int defaultSize) {
        int index = Math.max(1, intParam(call.param("pageIndex"), 1));
        int size = Math.max(1, intParam(call.param("pageSize"), defaultSize));
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject page = new JSONObject(true);
        page.put("CurrentPageIndex", index);
        page.put("PageSize", size);
        page.put("TotalItemCount", all.size());
        page.put("TotalPageCount", (all.size() + size - 1) / size);
        page.put("StartRecordIndex", from);
        page.put("EndRecordIndex", to);
        page.put("Items", new com.alibaba.fastjson.JSONArray(new ArrayList<>(all.subList(from, to))));
        return page;
    }

    private static int intParam(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** BaseResponse: ResultType 0 success, 2 login invalid, other failure. */
    public static JSONObject response(int resultType, String message, Object appendData) {
        JSONObject o = new JSONObject(true);
        o.put("ResultType", resultType);
        o.put("Message", message);
        o.put("Code", resultType == 0 ? 200 : resultType);
        o.put("AppendData", appendData);
        return o;
    }
}
