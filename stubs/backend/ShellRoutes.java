// Stand-in for the app's platform servers: what the app shell calls (SMS codes, logins, password, profile, student switch, messages, home subjects).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static backend.BackendServer.Reply;
import static backend.BackendServer.gsResult;
import static backend.BackendServer.response;

public class ShellRoutes implements BackendServer.Routes {

    /** The last SMS code sent to a phone, by purpose ("0" login, "1" password, "2" WeChat binding). */
    static final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The salt last handed out for a phone's password login. */
    final Map<String, String> salts = new LinkedHashMap<>();
    /** Messages per student; kind 0 system/service, kind 1 class notices. */
    final Map<String, List<JSONObject>> messages = new LinkedHashMap<>();
    /** Subjects offered per grade. */
    final Map<String, List<String[]>> subjects = new LinkedHashMap<>();
    private final Random random = new Random(7);
    private int nextMessage = 1;

    ShellRoutes() {
        addMessage("S10001", 0, "开课提醒", "您报名的数学培优班将于周六 09:00 开课", "查看课表", "clsScduCardVC");
        addMessage("S10001", 0, "优惠券到账", "满1000减200优惠券已放入您的账户", "查看优惠券", "couponVC");
        addMessage("S10001", 1, "课堂通知", "本周六课堂请提前 10 分钟进入教室", "", "");
        for (int g = -2; g <= 12; g++) {
            List<String[]> list = new ArrayList<>();
            list.add(new String[]{"2", "数学"});
            if (g >= 1) list.add(new String[]{"1", "语文"});
            if (g >= 3) list.add(new String[]{"3", "英语"});
            if (g >= 8) list.add(new String[]{"4", "物理"});
            subjects.put(String.valueOf(g), list);
        }
    }

    /** A message; a non-empty button text adds the native page its button opens. */
    JSONObject addMessage(String student, int kind, String title, String content, String btnText, String pageName) {
        JSONObject m = new JSONObject(true);
        m.put("Id", "M" + nextMessage++);
        m.put("Kind", kind);
        m.put("Title", title);
        m.put("Content", content);
        m.put("Date", "2026-12-0" + (nextMessage % 9 + 1) + "T10:00:00");
        m.put("IsRead", false);
        JSONObject action = new JSONObject(true);
        action.put("BtnText", btnText);
        action.put("IsNative", true);
        action.put("PageName", pageName);
        action.put("Parameters", new JSONArray());
        m.put("ParameterList", action);
        messages.computeIfAbsent(student, k -> new ArrayList<>()).add(m);
        return m;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** The login answer: a fresh token pair and the account's students. */
    private static JSONObject loginPackage(BackendState state, BackendState.Account account) {
        String[] pair = state.issueTokens(account.phone);
        JSONArray students = new JSONArray();
        for (String code : account.studentCodes) {
            JSONObject s = new JSONObject(true);
            s.putAll(state.students.get(code));
            s.put("LoginToken", pair[0]);
            students.add(s);
        }
        JSONObject p = new JSONObject(true);
        p.put("PToken", pair[0]);
        p.put("PRefreshToken", pair[1]);
        p.put("GsId", "gs-" + account.phone);
        p.put("OpenPassport", true);
        p.put("ExistDifferentPwd", false);
        p.put("Students", students);
        return p;
    }

    /** Takes the code sent to the phone for the purpose: true if it matches (a code is used once). */
    private boolean takeCode(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        String sent = smsCodes.get(key);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(key);
        return true;
    }

    /** For a test: the code the server last texted to the phone for the purpose. */
    public static String codeSentTo(String purpose, String phone) {
        return smsCodes.get(purpose + ":" + phone);
    }

    private List<JSONObject> messagesOf(String student, int kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : messages.getOrDefault(student, new ArrayList<>())) {
            if (m.getIntValue("Kind") == kind) out.add(m);
        }
        return out;
    }

    private List<String> ids(BackendServer.Call call) {
        List<String> out = new ArrayList<>();
        Object v = call.body.startsWith("{") ? call.json().get("MsgIds") : null;
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) out.add(String.valueOf(o));
        } else if (v != null) {
            for (String id : String.valueOf(v).split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        }
        String id = call.param("MsgId");
        if (!id.isEmpty()) out.add(id);
        return out;
    }

    @Override
    public void register(BackendServer server) {
        BackendState state = server.state;

        // ---- SMS codes and logins ----
        // type 0: login, 1: password reset, 2: WeChat binding. Only an 11-digit number gets a code;
        // login and reset codes go only to registered numbers.
        server.route("GET", "/api/v3/sms/verificationcode", call -> {
            String phone = call.param("phone");
            String type = call.param("type").isEmpty() ? "0" : call.param("type");
            if (!isPhone(phone)) return Reply.json(response(1, "手机号格式不正确", null));
            if (!"2".equals(type) && !state.accounts.containsKey(phone)) {
                return Reply.json(response(1, "该手机号尚未注册", null));
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(type + ":" + phone, code);
            return Reply.json(response(0, "", null));
        });
        server.route("POST", "/api/30/student/loginbyverificationcode", call -> {
            String phone = call.param("Phone");
            BackendState.Account account = state.accounts.get(phone);
            if (account == null) return Reply.json(response(1, "该手机号尚未注册", null));
            if (!takeCode("0", phone, call.param("VerificationCode"))) {
                return Reply.json(response(1, "验证码错误", null));
            }
            return Reply.json(response(0, "", loginPackage(state, account)));
        });
        // The password travels as md5(md5(password) + salt), the salt being the one last handed out.
        server.route("GET", "/api/util/salt", call -> {
            String phone = call.param("name");
            String salt = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            salts.put(phone, salt);
            JSONObject out = new JSONObject(true);
            out.put("Salt", salt);
            return Reply.json(response(0, "", out));
        });
        server.route("POST", "/api/30/student/loginbypassword", call -> {
            String phone = call.param("Phone");
            BackendState.Account account = state.accounts.get(phone);
            String salt = salts.remove(phone);
            if (account == null || salt == null
                    || !md5(md5(account.password) + salt).equals(call.param("Password"))) {
                return Reply.json(response(1, "账号或密码错误", null));
            }
            return Reply.json(response(0, "", loginPackage(state, account)));
        });
        server.route("POST", "/api/30/student/modifypasswordbyverificationcode", call -> {
            String phone = call.param("Phone");
            BackendState.Account account = state.accounts.get(phone);
            String password = call.param("Password");
            if (account == null) return Reply.json(gsResult("1", "该手机号尚未注册", null, null));
            if (!password.equals(call.param("ConfirmationPassword"))) {
                return Reply.json(gsResult("1", "两次输入的密码不一致", null, null));
            }
            if (password.length() < 6) return Reply.json(gsResult("1", "密码至少 6 位", null, null));
            if (!takeCode("1", phone, call.param("VerificationCode"))) {
                return Reply.json(gsResult("1", "验证码错误", null, null));
            }
            account.password = password;
            return Reply.json(gsResult("0", "修改成功", null, null));
        });

        // ---- profile and student switch ----
        server.route("POST", "/api/v4/student/improveinfo", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            String code = call.param("StudentCode");
            if (!account.studentCodes.contains(code)) return Reply.json(response(1, "学员不存在", null));
            String name = call.param("Name").trim();
            if (name.isEmpty()) return Reply.json(response(1, "请填写学员姓名", null));
            JSONObject s = state.students.get(code);
            s.put("Name", name);
            if (!call.param("Grade").isEmpty()) s.put("Grade", call.param("Grade"));
            if (!call.param("Gender").isEmpty()) s.put("Gender", call.param("Gender"));
            s.put("InfoCompleted", "true");
            return Reply.json(response(0, "", s));
        });
        server.route("POST", "/auth/switchuser", call -> {
            String ptoken = state.refreshTokens.get(call.param("refreshToken"));
            BackendState.Account account = ptoken == null ? null : state.accountOf(ptoken);
            String code = call.param("studentCode");
            if (account == null) return Reply.json(gsResult("401", "登录已失效，请重新登录", null, null));
            if (!account.studentCodes.contains(code)) return Reply.json(gsResult("1", "学员不存在", null, null));
            String[] pair = state.issueTokens(account.phone);
            JSONObject s = state.students.get(code);
            JSONObject out = new JSONObject(true);
            out.put("ptoken", pair[0]);
            out.put("prefreshToken", pair[1]);
            out.put("token", pair[0]);
            out.put("userId", s.getString("UserId"));
            out.put("studentId", s.getString("StudentId"));
            out.put("code", code);
            return Reply.json(gsResult("200", "", null, out));
        });
        // No orders wait for binding in this stand-in's data: the list is the account's unbound orders (none).
        server.route("GET", "/api/xwpxeduyun/unbindedorders", call -> Reply.json(response(0, "", new JSONArray())));

        // ---- messages ----
        server.route("GET", "/api/v4/selfservice/unreadmsgcount", call -> {
            int kind = Integer.parseInt(call.param("kind").isEmpty() ? "0" : call.param("kind"));
            int unread = 0;
            for (JSONObject m : messagesOf(call.param("studentCode"), kind)) {
                if (!m.getBooleanValue("IsRead")) unread++;
            }
            return Reply.json(response(0, "", unread));
        });
        server.route("GET", "/api/v4/selfservice/getsystemmessagelist", call -> {
            int kind = Integer.parseInt(call.param("kind").isEmpty() ? "0" : call.param("kind"));
            int page = Math.max(1, Integer.parseInt(call.param("pageIndex").isEmpty() ? "1" : call.param("pageIndex")));
            int size = Math.max(1, Integer.parseInt(call.param("pageSize").isEmpty() ? "10" : call.param("pageSize")));
            List<JSONObject> all = messagesOf(call.param("studentCode"), kind);
            int from = Math.min(all.size(), (page - 1) * size);
            int to = Math.min(all.size(), from + size);
            JSONObject out = new JSONObject(true);
            out.put("CurrentPageIndex", page);
            out.put("PageSize", size);
            out.put("TotalItemCount", all.size());
            out.put("TotalPageCount", (all.size() + size - 1) / size);
            out.put("StartRecordIndex", from);
            out.put("EndRecordIndex", to);
            out.put("Items", new JSONArray(new ArrayList<>(all.subList(from, to))));
            return Reply.json(gsResult("0", "", null, out));
        });
        server.route("POST", "/api/v4/selfservice/batchread", call -> {
            List<String> ids = ids(call);
            for (List<JSONObject> list : messages.values()) {
                for (JSONObject m : list) if (ids.contains(m.getString("Id"))) m.put("IsRead", true);
            }
            return Reply.json(gsResult("0", "", null, null));
        });
        server.route("POST", "/api/v4/selfservice/batchremove", call -> {
            List<String> ids = ids(call);
            for (List<JSONObject> list : messages.values()) list.removeIf(m -> ids.contains(m.getString("Id")));
            return Reply.json(gsResult("0", "", null, null));
        });
        server.route("POST", "/api/v4/selfservice/remove", call -> {
            List<String> ids = ids(call);
            for (List<JSONObject> list : messages.values()) list.removeIf(m -> ids.contains(m.getString("Id")));
            return Reply.json(gsResult("0", "", null, null));
        });

        // ---- home ----
        server.route("GET", "/api/30/class/subjects", call -> {
            List<String[]> list = subjects.get(call.param("grade"));
            if (list == null) return Reply.json(response(1, "年级不存在", null));
            JSONArray out = new JSONArray();
            for (String[] s : list) {
                JSONObject o = new JSONObject(true);
                o.put("Subject", s[0]);
                o.put("Name", s[1]);
                o.put("Key", s[0]);
                o.put("IsActual", true);
                out.add(o);
            }
            return Reply.json(response(0, "", out));
        });
    }
}
