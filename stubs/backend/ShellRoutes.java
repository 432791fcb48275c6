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
import static backend.BackendServer.page;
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
    /** WeChat users by the one-time code WeChat handed the app; union id → bound phone, and back. */
    static final Map<String, JSONObject> wechatCodes = new LinkedHashMap<>();
    final Map<String, String> wechatPhones = new LinkedHashMap<>();
    final Map<String, String> phoneWechats = new LinkedHashMap<>();
    static final String[] GRADE_NAMES = {"小班", "中班", "大班", "一年级", "二年级", "三年级", "四年级", "五年级",
            "六年级", "初一", "初二", "初三", "高一", "高二", "高三"};
    /** The names of the membership levels, by level. */
    static final String[] MEMBER_LEVELS = {"青铜会员", "白银会员", "黄金会员", "铂金会员", "黑金会员", "钻石会员", "超级会员"};
    /** Orders placed offline under a student record the account's students are not yet linked to, by phone. */
    final Map<String, JSONArray> unboundOrders = new LinkedHashMap<>();
    /** The offline student records each student took over (their orders), by student code. */
    static final Map<String, JSONArray> boundOrders = new LinkedHashMap<>();
    /** Student-card numbers and education ids already verified, with the student who holds each. */
    final Map<String, String> cardHolders = new LinkedHashMap<>();
    final Map<String, String> educationIdHolders = new LinkedHashMap<>();
    /** Class types offered per grade: long-term ("1", the main line) and short-term ("0") courses. */
    final List<JSONObject> classTypes = new ArrayList<>();
    /** Home page content: banners and guide icons. */
    final JSONObject homeIndex = new JSONObject(true);
    /** Feedback ticket types (groups with their child types) and the tickets filed. */
    final JSONArray worksheetTypes = new JSONArray();
    static final List<JSONObject> tickets = new ArrayList<>();
    private final Random random = new Random(7);
    private int nextMessage = 1;
    /** The classes on sale, which the home page recommends. */
    private final CommerceRoutes commerce;

    ShellRoutes(CommerceRoutes commerce) {
        this.commerce = commerce;
        addMessage("S10001", 0, "开课提醒", "您报名的数学培优班将于周六 09:00 开课", "查看课表", "clsScduCardVC");
        addMessage("S10001", 0, "优惠券到账", "满1000减200优惠券已放入您的账户", "查看优惠券", "couponVC");
        addMessage("S10001", 0, "续报提醒", "您的语文阅读班下学期（秋季）班级已开放续报，原班名额为您保留", "去续报", "resubmitVC");
        addMessage("S10001", 1, "课堂通知", "本周六课堂请提前 10 分钟进入教室", "", "");
        addClassType("CT01", "数学思维长期班", "数学", "2", "1", "2400");
        addClassType("CT02", "语文阅读长期班", "语文", "2", "1", "2200");
        addClassType("CT03", "英语启蒙长期班", "英语", "2", "1", "2600");
        addClassType("CT04", "数学口算长期班", "数学", "2", "1", "1800");
        addClassType("CT05", "数学寒假集训营", "数学", "2", "0", "900");
        addClassType("CT06", "数学思维长期班", "数学", "5", "1", "2800");
        addClassType("CT07", "物理寒假先修班", "物理", "8", "0", "1200");
        JSONObject banner = new JSONObject(true);
        banner.put("Id", "B1");
        banner.put("Title", "寒假班报名");
        banner.put("PicUrl", "static/ad.png");
        banner.put("LinkUrl", "static/ad.html");
        homeIndex.put("BroadcastList", new JSONArray(new ArrayList<>(List.of(banner))));
        homeIndex.put("RegistrationGuidance", new JSONArray());
        homeIndex.put("Banner1", new JSONArray());
        homeIndex.put("Banner2", new JSONArray());
        addWorksheetGroup("W1", "课程问题", "W11", "直播卡顿", "W12", "回放打不开");
        addWorksheetGroup("W2", "订单问题", "W21", "退费进度", "W22", "发票开具");
        for (int g = -2; g <= 12; g++) {
            List<String[]> list = new ArrayList<>();
            list.add(new String[]{"2", "数学"});
            if (g >= 1) list.add(new String[]{"1", "语文"});
            if (g >= 3) list.add(new String[]{"3", "英语"});
            if (g >= 8) list.add(new String[]{"4", "物理"});
            subjects.put(String.valueOf(g), list);
        }
    }

    private void addClassType(String code, String name, String subject, String grade, String termType, String fee) {
        JSONObject t = new JSONObject(true);
        t.put("Code", code);
        t.put("Name", name);
        t.put("Subject", subject);
        t.put("Grade", grade);
        t.put("TermType", termType);
        t.put("LongTermType", termType);
        t.put("Semester", "1".equals(termType) ? "3" : "2");
        t.put("WayOfTeaching", "1");
        t.put("Year", "2026");
        t.put("LessonNum", "1".equals(termType) ? "15" : "5");
        t.put("MinimumFee", fee);
        t.put("BeginOn", "2027-01-20T00:00:00Z");
        t.put("EndOn", "2027-06-30T00:00:00Z");
        classTypes.add(t);
    }

    private void addWorksheetGroup(String id, String name, String... children) {
        JSONObject group = new JSONObject(true);
        group.put("Id", id);
        group.put("TypeName", name);
        JSONArray list = new JSONArray();
        for (int i = 0; i < children.length; i += 2) {
            JSONObject child = new JSONObject(true);
            child.put("Id", children[i]);
            child.put("TypeName", children[i + 1]);
            list.add(child);
        }
        group.put("ChildTypeList", list);
        worksheetTypes.add(group);
    }

    /** For a test: the feedback tickets filed so far. */
    public static List<JSONObject> tickets() {
        return tickets;
    }

    /** A page of the grade's class types of one term kind (of the subject, year, semester and way asked), in the paged shape the lists read. */
    private JSONObject classTypePage(BackendServer.Call call, String termType) {
        return page(classTypesOf(call, termType), call, 10);
    }

    /**
     * The grade's class types of one term kind, each joined to the classes on sale that carry its code
     * (CommerceRoutes): their term, way of teaching and lowest price, and only types matching the
     * subject, year, semester and way asked.
     */
    private List<JSONObject> classTypesOf(BackendServer.Call call, String termType) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject type : classTypes) {
            if (!type.getString("Grade").equals(call.param("grade")) || !type.getString("TermType").equals(termType)) continue;
            JSONObject t = new JSONObject(true);
            t.putAll(type);
            for (JSONObject c : commerce.classes.values()) {
                if (!t.getString("Code").equals(c.getString("ClassTypeCode"))) continue;
                for (String k : new String[]{"Year", "Semester", "WayOfTeaching"}) t.put(k, c.getString(k));
                if (new java.math.BigDecimal(c.getString("Price")).compareTo(new java.math.BigDecimal(t.getString("MinimumFee"))) < 0) t.put("MinimumFee", c.getString("Price"));
            }
            boolean asked = true;
            for (String[] k : new String[][]{{"subject", "Subject"}, {"year", "Year"}, {"semester", "Semester"}, {"wayOfTeaching", "WayOfTeaching"}}) {
                asked &= call.param(k[0]).isEmpty() || call.param(k[0]).equals(t.getString(k[1]));
            }
            if (asked) all.add(t);
        }
        return all;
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

    /**
     * For a test, standing for WeChat's sign-in: the one-time code WeChat hands the app when its user
     * (by union id) agrees. The server reads the user from it once.
     */
    public static String wechatAuthorizes(String unionId, String nickName) {
        String code = "wx-" + UUID.randomUUID().toString().substring(0, 8);
        JSONObject user = new JSONObject(true);
        user.put("UnionId", unionId);
        user.put("OpenId", "open-" + unionId);
        user.put("NickName", nickName);
        user.put("Sex", "1");
        user.put("HeadImgUrl", "");
        wechatCodes.put(code, user);
        return code;
    }

    /** For a test: the offline records (with their orders) linked to the student. */
    public static JSONArray recordsLinkedTo(String studentCode) {
        return boundOrders.getOrDefault(studentCode, new JSONArray());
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
            // the answer names the number texted (the bind page counts down only on a non-empty answer)
            return Reply.json(response(0, "", phone));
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

        // ---- WeChat login and phone binding ----
        // The code is exchanged once for the WeChat user; a union id bound to a phone logs that
        // account in, an unbound one comes back with no students (the app then asks for a phone).
        server.route("GET", "/api/30/student/webchatuserinfo", call -> {
            JSONObject user = wechatCodes.remove(call.param("Code"));
            if (user == null) return Reply.json(gsResult("1", "微信授权失败", null, null));
            JSONObject out = new JSONObject(true);
            out.putAll(user);
            String phone = wechatPhones.get(user.getString("UnionId"));
            if (phone != null) {
                out.put("LoginInfo", loginPackage(state, state.accounts.get(phone)));
            } else {
                JSONObject none = new JSONObject(true);
                none.put("PToken", "");
                none.put("PRefreshToken", "");
                none.put("Students", new JSONArray());
                out.put("LoginInfo", none);
            }
            return Reply.json(gsResult("0", "", null, out));
        });
        server.route("GET", "/api/30/student/hadregistered", call ->
                Reply.json(response(0, "", state.accounts.containsKey(call.param("phone")))));
        // Binds the WeChat user to the phone (a new phone gets an account and a student whose profile
        // is still to be completed) and logs in.
        server.route("POST", "/api/30/student/loginbyweixin", call -> {
            String phone = call.param("Phone");
            String unionId = call.param("UnionId");
            if (!isPhone(phone)) return Reply.json(response(1, "手机号格式不正确", null));
            if (unionId.isEmpty()) return Reply.json(response(1, "登录失败，请更换登录方式重新登录", null));
            if (!takeCode("2", phone, call.param("VerificationCode"))) {
                return Reply.json(response(1, "验证码错误", null));
            }
            if (wechatPhones.containsKey(unionId) && !phone.equals(wechatPhones.get(unionId))) {
                return Reply.json(response(1, "微信号不能重复绑定", null));
            }
            if (phoneWechats.containsKey(phone) && !unionId.equals(phoneWechats.get(phone))) {
                return Reply.json(response(1, "已经绑定过微信账号", null));
            }
            BackendState.Account account = state.accounts.get(phone);
            if (account == null) {
                account = state.addAccount(phone, UUID.randomUUID().toString());
                JSONObject s = state.addStudent(account, "S" + (10001 + state.students.size()), call.param("NickName"), "", "");
                s.put("GradeName", "");
                s.put("InfoCompleted", "false");
            }
            wechatPhones.put(unionId, phone);
            phoneWechats.put(phone, unionId);
            return Reply.json(response(0, "", loginPackage(state, account)));
        });

        // ---- profile and student switch ----
        // Answered as GSResultData (its caller parses that envelope): "2" a lapsed sign-in, "5" refused.
        server.route("POST", "/api/v4/student/improveinfo", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(gsResult("2", "登录已失效，请重新登录", null, null));
            String code = call.param("StudentCode");
            if (!account.studentCodes.contains(code)) return Reply.json(gsResult("5", "学员不存在", null, null));
            String name = call.param("Name").trim();
            if (name.isEmpty()) return Reply.json(gsResult("5", "请填写学员姓名", null, null));
            String grade = call.param("Grade");
            if (!grade.matches("-?\\d+") || Integer.parseInt(grade) < -2 || Integer.parseInt(grade) > 12) {
                return Reply.json(gsResult("5", "年级不存在", null, null));
            }
            JSONObject s = state.students.get(code);
            s.put("Name", name);
            s.put("Grade", grade);
            s.put("GradeName", GRADE_NAMES[Integer.parseInt(grade) + 2]);
            if (!call.param("Gender").isEmpty()) s.put("Gender", call.param("Gender"));
            s.put("InfoCompleted", "true");
            return Reply.json(gsResult("0", "", null, state.studentFor(code, call.header("ptoken"))));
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
        // A family account with two students and one offline record whose orders wait to be linked.
        if (!state.accounts.containsKey("13800000002")) {
            BackendState.Account family = state.addAccount("13800000002", "abc123456");
            // a verified student, a gold member (levels: 0 bronze, 1 silver, 2 gold, 3 platinum, 4 black gold, 5 diamond, 6 super)
            state.addStudent(family, "S20001", "王小雨", "5", "2").fluentPut("VerifyState", "3").put("MemberLevel", "2");
            state.addStudent(family, "S20002", "王小雷", "1", "1");
            JSONObject order = new JSONObject(true);
            order.put("ClassName", "数学培优班");
            order.put("Amount", 2000);
            JSONObject record = new JSONObject(true);
            record.put("StudentId", "XW7701");
            record.put("StudentName", "王小雷");
            record.put("Orders", new JSONArray(new ArrayList<>(List.of(order))));
            unboundOrders.put("13800000002", new JSONArray(new ArrayList<>(List.of(record))));
        }
        server.route("GET", "/api/xwpxeduyun/unbindedorders", call ->
                Reply.json(response(0, "", unboundOrders.getOrDefault(call.param("phone"), new JSONArray()))));
        // Links an offline record (StudentId) to one of the account's students: its orders move to the student.
        server.route("POST", "/api/xwpxeduyun/bindstudent", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            String code = call.param("StudentCode");
            if (!account.studentCodes.contains(code)) return Reply.json(response(1, "学员不存在", null));
            JSONArray waiting = unboundOrders.getOrDefault(account.phone, new JSONArray());
            for (int i = 0; i < waiting.size(); i++) {
                JSONObject record = waiting.getJSONObject(i);
                if (record.getString("StudentId").equals(call.param("StudentId"))) {
                    waiting.remove(i);
                    boundOrders.computeIfAbsent(code, k -> new JSONArray()).add(record);
                    return Reply.json(response(0, "", "绑定成功"));
                }
            }
            return Reply.json(response(1, "订单已绑定或不存在", null));
        });
        // Student-card verification (the seeded student is not verified yet: VerifyState "1"): a 16-digit card number (and/or an 8-digit education id) not
        // held by another student verifies the student (VerifyState "3"). GSResultData; "5" refused.
        state.students.get("S10001").putIfAbsent("VerifyState", "1");
        server.route("POST", "/api/v4/student/verify", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(gsResult("2", "登录已失效，请重新登录", null, null));
            String code = call.param("StudentCode");
            if (!account.studentCodes.contains(code)) return Reply.json(gsResult("5", "学员不存在", null, null));
            String card = call.param("SchoolCardNo");
            String eduId = call.param("EducativeId");
            if (card.isEmpty() && eduId.isEmpty()) return Reply.json(gsResult("5", "提交信息为空", null, null));
            if (!card.isEmpty() && !card.matches("\\d{16}")) return Reply.json(gsResult("5", "学籍卡号无效", null, null));
            if (!eduId.isEmpty() && !eduId.matches("\\d{8}")) return Reply.json(gsResult("5", "教育ID无效", null, null));
            if (!card.isEmpty() && !code.equals(cardHolders.getOrDefault(card, code))) {
                return Reply.json(gsResult("5", "该卡号已被使用", null, null));
            }
            if (!eduId.isEmpty() && !code.equals(educationIdHolders.getOrDefault(eduId, code))) {
                return Reply.json(gsResult("5", "此教育ID已被使用", null, null));
            }
            if (!card.isEmpty()) cardHolders.put(card, code);
            if (!eduId.isEmpty()) educationIdHolders.put(eduId, code);
            JSONObject s = state.students.get(code);
            s.put("SchoolCardNo", card);
            s.put("EducativeId", eduId);
            s.put("VerifyState", "3");
            s.put("InfoCompleted", "true");
            return Reply.json(gsResult("0", "", null, state.studentFor(code, call.header("ptoken"))));
        });
        // The membership of a student of the signed-in account (GSVIPInfo): the level kept with the student.
        server.route("GET", "/api/member/info", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            if (!account.studentCodes.contains(call.param("studentCode"))) return Reply.json(response(1, "学员不存在", null));
            String level = state.students.get(call.param("studentCode")).getString("MemberLevel");
            JSONObject out = new JSONObject(true);
            out.put("Level", level);
            out.put("LevelName", level == null ? null : MEMBER_LEVELS[Integer.parseInt(level)]);
            return Reply.json(response(0, "", out));
        });
        // Changes the student's profile (GSResultData: its caller parses that envelope).
        server.route("POST", "/api/v4/student/modifyuserinfo", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(gsResult("2", "登录已失效，请重新登录", null, null));
            String code = call.param("StudentCode");
            if (!account.studentCodes.contains(code)) return Reply.json(gsResult("5", "学员不存在", null, null));
            String name = call.param("Name").trim();
            if (name.isEmpty()) return Reply.json(gsResult("5", "请填写学员姓名", null, null));
            JSONObject s = state.students.get(code);
            String grade = call.param("Grade");
            if (!grade.isEmpty()) {
                if (!grade.matches("-?\\d+") || Integer.parseInt(grade) < -2 || Integer.parseInt(grade) > 12) {
                    return Reply.json(gsResult("5", "年级不存在", null, null));
                }
                s.put("Grade", grade);
                s.put("GradeName", GRADE_NAMES[Integer.parseInt(grade) + 2]);
            }
            s.put("Name", name);
            // the app sends the day (yyyy-MM-dd); the server keeps and answers it as a date-time, as it answers every date
            if (!call.param("Brithday").isEmpty()) s.put("Birthday", call.param("Brithday") + "T00:00:00");
            String school = call.param("School");
            if (!school.isEmpty()) {
                // the app sends the chosen school's id; the student answers carry its id and name
                if (!schools.containsKey(school)) return Reply.json(gsResult("5", "学校不存在", null, null));
                s.put("SchoolId", school);
                s.put("School", schools.get(school).getString("Name"));
            }
            // the region: the app sends the address's bean properties (province, provinceId …); kept in the student's shape
            JSONObject region = call.json().getJSONObject("Address");
            if (region != null) {
                JSONObject address = new JSONObject(true);
                for (String k : new String[]{"Province", "ProvinceId", "City", "CityId", "Area", "AreaId"}) {
                    Object v = region.containsKey(k) ? region.get(k) : region.get(Character.toLowerCase(k.charAt(0)) + k.substring(1));
                    address.put(k, v == null ? "" : String.valueOf(v));
                }
                s.put("Address", address);
            }
            s.put("InfoCompleted", "true");
            return Reply.json(gsResult("0", "", null, state.studentFor(code, call.header("ptoken"))));
        });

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
            return Reply.json(gsResult("0", "", null, page(messagesOf(call.param("studentCode"), kind), call, 10)));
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

        // ---- feedback tickets (the worksheet gateway) ----
        server.route("GET", "/worksheet/api/worksheet/types", call -> Reply.json(gsResult("0", "", null, worksheetTypes)));
        // A ticket needs content and one of the child types; it is filed with the fields sent.
        server.route("POST", "/worksheet/api/worksheet/create", call -> {
            JSONObject body = call.json();
            String content = body.getString("Content") == null ? "" : body.getString("Content").trim();
            if (content.isEmpty()) return Reply.json(gsResult("1", "请填写反馈内容", null, null));
            boolean known = false;
            for (Object g : worksheetTypes) {
                for (Object c : ((JSONObject) g).getJSONArray("ChildTypeList")) {
                    if (((JSONObject) c).getString("Id").equals(body.getString("WorksheetTypeId"))) known = true;
                }
            }
            if (!known) return Reply.json(gsResult("1", "请选择问题类型", null, null));
            JSONObject ticket = new JSONObject(true);
            ticket.put("Id", "WS" + (tickets.size() + 1));
            ticket.putAll(body);
            tickets.add(ticket);
            JSONObject out = new JSONObject(true);
            out.put("Id", ticket.getString("Id"));
            return Reply.json(gsResult("0", "提交成功", null, out));
        });

        // ---- home ----
        // The grades the app offers (the app config's Grades): kindergarten -2..0 through senior 12.
        List<String> grades = new ArrayList<>();
        for (int g = -2; g <= 12; g++) grades.add(String.valueOf(g));
        state.options.putIfAbsent("Grades", grades);

        server.route("GET", "/api/30/app/index", call -> {
            JSONObject out = new JSONObject(true);
            for (String key : homeIndex.keySet()) {
                JSONArray items = new JSONArray();
                for (Object o : homeIndex.getJSONArray(key)) {
                    JSONObject item = new JSONObject(true);
                    item.putAll((JSONObject) o);
                    for (String k : new String[]{"PicUrl", "LinkUrl", "Icon"}) {
                        String v = item.getString(k);
                        if (v != null && !v.startsWith("http")) item.put(k, server.baseUrl() + v);
                    }
                    items.add(item);
                }
                out.put(key, items);
            }
            return Reply.json(response(0, "", out));
        });
        server.route("GET", "/api/30/class/classtypes", call -> CommerceRoutes.ofServer(call,
                classTypePage(call, call.param("termType").isEmpty() ? "0" : call.param("termType"))));
        server.route("GET", "/api/30/class/zhuxianaggregations", call -> CommerceRoutes.ofServer(call, classTypePage(call, "1")));
        // The class-type page's filters: the subjects, terms and ways of teaching of the grade's types of the term kind.
        server.route("GET", "/api/30/class/classtypeaggregationfilter", call -> {
            java.util.Map<String, JSONObject> subjects = new LinkedHashMap<>();
            java.util.Map<String, JSONObject> periods = new LinkedHashMap<>();
            java.util.Map<String, JSONObject> ways = new LinkedHashMap<>();
            BackendServer.Call all = new BackendServer.Call();
            all.query.put("grade", call.param("grade"));
            for (JSONObject t : classTypesOf(all, call.param("termType"))) {
                subjects.putIfAbsent(t.getString("Subject"), new JSONObject(true).fluentPut("Subject", t.getString("Subject")).fluentPut("Name", t.getString("Subject")));
                periods.putIfAbsent(t.getString("Year") + t.getString("Semester"), new JSONObject(true).fluentPut("Year", t.getString("Year"))
                        .fluentPut("Semester", t.getString("Semester")).fluentPut("Desc", t.getString("Year") + CommerceRoutes.SEMESTERS.get(t.getString("Semester"))));
                ways.putIfAbsent(t.getString("WayOfTeaching"), new JSONObject(true).fluentPut("Value", t.getString("WayOfTeaching")).fluentPut("Name", CommerceRoutes.WAYS.get(t.getString("WayOfTeaching"))));
            }
            JSONObject out = new JSONObject(true);
            out.put("Subjects", subjects.values());
            out.put("Periods", periods.values());
            out.put("WayOfTeachings", ways.values());
            return CommerceRoutes.ofServer(call, out);
        });
        // Recommended: the classes on sale (CommerceRoutes) in the subjects the grade offers, so that each
        // opens in the class detail.
        server.route("GET", "/api/30/class/recommends", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : commerce.classes.values()) {
                for (String[] subject : subjects.getOrDefault(call.param("grade"), new ArrayList<>())) {
                    if (subject[1].equals(c.getString("Subject"))) out.add(c);
                }
            }
            return Reply.json(response(0, "", out));
        });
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
        registerAccountExtras(server);
    }

    // ---- schools, WeChat binding, avatar, phone change, the student card's manual review, start-up configs ----

    /** Schools by id: SchoolId, Name, District and the grades they teach (From..To). */
    final Map<String, JSONObject> schools = new LinkedHashMap<>();
    /** The manual reviews of student cards, by student code (Channel, ImgUrl, dates, Status "1" under review, "4" passed, "5" failed). */
    final Map<String, JSONObject> cardReviews = new LinkedHashMap<>();
    /** The SDK key configs by group: configKey → configValue (the keys are handed out as the key service keeps them). */
    final Map<Integer, JSONObject> keyConfigs = new LinkedHashMap<>();
    /** Pages (by a piece of their address) and the WeChat elements (class names) the app hides on them. */
    final JSONArray wechatBanTags = new JSONArray();

    private void addSchool(String id, String name, String district, int from, int to) {
        JSONObject school = new JSONObject(true);
        school.put("SchoolId", id);
        school.put("Name", name);
        school.put("District", district);
        school.put("From", from);
        school.put("To", to);
        schools.put(id, school);
    }

    /** The schools that teach a grade ("" or unknown: none). */
    private List<JSONObject> schoolsOf(String grade) {
        List<JSONObject> out = new ArrayList<>();
        if (!grade.matches("-?\\d+")) return out;
        int g = Integer.parseInt(grade);
        for (JSONObject school : schools.values()) {
            if (school.getIntValue("From") <= g && g <= school.getIntValue("To")) out.add(school);
        }
        return out;
    }

    /** A field of a form-encoded body. */
    private static String form(BackendServer.Call call, String name) throws Exception {
        for (String pair : call.body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && java.net.URLDecoder.decode(pair.substring(0, i), "UTF-8").equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            }
        }
        return "";
    }

    /** Keeps an uploaded picture (the bytes of the multipart "image" part), served at a new address; null when none was sent. */
    private String keepPicture(BackendServer server, BackendServer.Call call, String folder, String owner) {
        String body = new String(call.raw, StandardCharsets.ISO_8859_1); // one char a byte: its offsets are the bytes'
        int i = body.indexOf("name=\"image\"");
        int start = i < 0 ? -1 : body.indexOf("\r\n\r\n", i);
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        if (end <= start + 4) return null;
        String path = folder + "/" + owner + "-" + (server.pictures.size() + 1) + ".jpg";
        server.pictures.put("/" + path, java.util.Arrays.copyOfRange(call.raw, start + 4, end));
        return server.baseUrl() + path;
    }

    /** The account's students carry its WeChat binding (none: an empty list). */
    private static void showBinding(BackendState state, BackendState.Account account, JSONObject user) {
        for (String code : account.studentCodes) {
            JSONArray external = new JSONArray();
            if (user != null) {
                JSONObject e = new JSONObject(true);
                e.put("Type", "0");
                e.put("UnionId", user.getString("UnionId"));
                e.put("NickName", user.getString("NickName"));
                external.add(e);
            }
            state.students.get(code).put("ExternalAccounts", external);
        }
    }

    private void registerAccountExtras(BackendServer server) {
        BackendState state = server.state;
        if (schools.isEmpty()) {
            addSchool("SC101", "海淀区第一幼儿园", "海淀区", -2, 0);
            addSchool("SC201", "中关村第一小学", "海淀区", 1, 6);
            addSchool("SC202", "海淀实验小学", "海淀区", 1, 6);
            addSchool("SC203", "朝阳实验小学", "朝阳区", 1, 6);
            addSchool("SC301", "海淀实验中学", "海淀区", 7, 12);
            addSchool("SC302", "朝阳外国语学校", "朝阳区", 7, 12);
        }
        // the school picker: the grade's schools grouped by district
        server.route("GET", "/api/v4/school/getschoolsbygrade", call -> {
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (JSONObject school : schoolsOf(call.param("grade"))) {
                JSONObject item = new JSONObject(true);
                item.put("SchoolId", school.getString("SchoolId"));
                item.put("Name", school.getString("Name"));
                groups.computeIfAbsent(school.getString("District"), k -> new JSONArray()).add(item);
            }
            JSONArray out = new JSONArray();
            for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
                JSONObject group = new JSONObject(true);
                group.put("Key", g.getKey());
                group.put("Schools", g.getValue());
                out.add(group);
            }
            return Reply.json(response(0, "", out));
        });
        // the student card's older list: name → id pairs
        server.route("GET", "/api/v3/school/getschoolsbygrade", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject school : schoolsOf(call.param("grade"))) {
                JSONObject item = new JSONObject(true);
                item.put("name", school.getString("Name"));
                item.put("value", school.getString("SchoolId"));
                out.add(item);
            }
            return Reply.json(gsResult("0", "", null, out));
        });

        // WeChat binding from the profile page: the one-time code WeChat handed the app names the user
        server.route("POST", "/api/v3/student/bindingwebchatuser", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(gsResult("2", "登录已失效，请重新登录", null, null));
            if (!account.studentCodes.contains(call.param("StudentCode"))) return Reply.json(gsResult("5", "学员不存在", null, null));
            JSONObject user = wechatCodes.remove(call.param("Code"));
            if (user == null) return Reply.json(gsResult("5", "微信授权失败", null, null));
            String unionId = user.getString("UnionId");
            if (wechatPhones.containsKey(unionId) && !account.phone.equals(wechatPhones.get(unionId))) {
                return Reply.json(gsResult("5", "该微信已绑定其他账号", null, null));
            }
            wechatPhones.remove(phoneWechats.remove(account.phone));
            wechatPhones.put(unionId, account.phone);
            phoneWechats.put(account.phone, unionId);
            showBinding(state, account, user);
            return Reply.json(gsResult("0", "", null, user));
        });
        server.route("POST", "/api/v3/student/unbindingexternalaccount", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(gsResult("2", "登录已失效，请重新登录", null, null));
            if (!call.param("AccountId").equals(phoneWechats.get(account.phone))) {
                return Reply.json(gsResult("5", "未绑定该微信", null, null));
            }
            wechatPhones.remove(phoneWechats.remove(account.phone));
            showBinding(state, account, null);
            return Reply.json(gsResult("0", "解绑成功", null, null));
        });

        // the avatar (a picture, optional) and the gender; GSData is the JSON text of the new Icon and Gender
        server.route("POST", "/api/v4/student/uploadavatar", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(gsResult("2", "登录已失效，请重新登录", null, null));
            String code = GroupPlayRoutes.part(call.body, "StudentCode");
            String gender = GroupPlayRoutes.part(call.body, "Gender");
            if (!account.studentCodes.contains(code)) return Reply.json(gsResult("5", "学员不存在", null, null));
            if (!gender.equals("1") && !gender.equals("2")) return Reply.json(gsResult("5", "请选择性别", null, null));
            JSONObject s = state.students.get(code);
            String icon = keepPicture(server, call, "avatar", code);
            if (icon != null) s.put("Icon", icon);
            s.put("Gender", gender);
            JSONObject out = new JSONObject(true);
            out.put("Icon", s.getString("Icon"));
            out.put("Gender", gender);
            return Reply.json(gsResult("0", "", null, out.toJSONString()));
        });

        // the phone change: the passport server texts a code to the new number, which must not be registered yet
        server.route("POST", "/surrogates/validate/code/verificationcode", call -> {
            String phone = form(call, "telephone");
            String business = form(call, "businessType");
            JSONObject out = new JSONObject(true);
            if (!isPhone(phone) || business.isEmpty()) {
                out.put("success", false);
                out.put("message", "手机号格式不正确");
            } else if ("modify".equals(business) && state.accounts.containsKey(phone)) {
                out.put("success", false);
                out.put("message", "该手机号已注册");
            } else {
                smsCodes.put(business + ":" + phone, String.format("%06d", random.nextInt(1000000)));
                out.put("success", true);
                out.put("message", "");
            }
            out.put("code", out.getBooleanValue("success") ? 200 : 400);
            return Reply.json(out);
        });
        // the account moves to the new number (its students, sign-ins and WeChat binding with it)
        server.route("POST", "/reg/api/student/updatemobile", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            String phone = call.param("Mobile");
            if (!account.studentCodes.contains(call.param("StudentCode"))) return Reply.json(response(1, "学员不存在", null));
            if (!isPhone(phone)) return Reply.json(response(1, "手机号格式不正确", null));
            if (state.accounts.containsKey(phone)) return Reply.json(response(1, "该手机号已注册", null));
            if (!takeCode("modify", phone, call.param("VerificationCode"))) return Reply.json(response(1, "验证码错误", null));
            String old = account.phone;
            state.accounts.remove(old);
            account.phone = phone;
            state.accounts.put(phone, account);
            for (String code : account.studentCodes) state.students.get(code).put("Phone", phone);
            state.tokens.replaceAll((token, owner) -> owner.equals(old) ? phone : owner);
            String unionId = phoneWechats.remove(old);
            if (unionId != null) {
                phoneWechats.put(phone, unionId);
                wechatPhones.put(unionId, phone);
            }
            return Reply.json(response(0, "修改成功", null));
        });

        // the student card's manual review: the card photo goes to the reviewers; the page reads its state
        server.route("GET", "/api/v3/student/getschoolcard", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(gsResult("2", "登录已失效，请重新登录", null, null));
            return Reply.json(gsResult("0", "", null, cardReviews.get(call.param("studentCode"))));
        });
        server.route("POST", "/api/v3/student/uploadschoolcard", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(gsResult("2", "登录已失效，请重新登录", null, null));
            String code = GroupPlayRoutes.part(call.body, "StudentCode");
            String channel = GroupPlayRoutes.part(call.body, "Channel");
            if (!account.studentCodes.contains(code)) return Reply.json(gsResult("5", "学员不存在", null, null));
            String url = keepPicture(server, call, "schoolcard", code);
            if (url == null) return Reply.json(gsResult("5", "请上传学籍卡照片", null, null));
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            JSONObject review = new JSONObject(true);
            review.put("Channel", channel);
            review.put("ChannelName", "2".equals(channel) ? "国际学校审核" : "人工审核");
            review.put("ImgUrl", url);
            review.put("CreateDate", now);
            review.put("ModifyDate", now);
            review.put("Status", "1");
            review.put("StatusDate", now);
            review.put("StatusMemo", "");
            cardReviews.put(code, review);
            JSONObject out = new JSONObject(true);
            out.put("ImgUrl", url);
            return Reply.json(gsResult("0", "", null, out.toJSONString()));
        });

        // ---- start-up configs ----
        // the SDK keys (configGroup 1: the video SDK's config), in the key service's shape (status 1: found)
        if (keyConfigs.isEmpty()) {
            JSONObject keys = new JSONObject(true);
            keys.put("polyvConfig", "polyv-config-" + UUID.randomUUID().toString().substring(0, 8));
            keys.put("aliyunVodKey", "vod-" + UUID.randomUUID().toString().substring(0, 8));
            JSONObject group1 = new JSONObject(true);
            group1.put("sdkKey2.1", keys);
            keyConfigs.put(1, group1);
        }
        server.route("POST", "/fatestone/configuration/getconfig", call -> {
            JSONObject group = keyConfigs.get(call.json().getIntValue("configGroup"));
            JSONObject out = new JSONObject(true);
            out.put("status", group == null ? 0 : 1);
            JSONArray body = new JSONArray();
            if (group != null) {
                for (String key : group.keySet()) {
                    JSONObject item = new JSONObject(true);
                    item.put("configKey", key);
                    item.put("configValue", group.getJSONObject(key));
                    body.add(item);
                }
            }
            out.put("body", body);
            return Reply.json(out);
        });
        // the pages whose WeChat follow/QR elements the app hides (AdvertisePackEntity: code, message, data)
        if (wechatBanTags.isEmpty()) {
            JSONObject tag = new JSONObject(true);
            tag.put("domain", "app/gsapp/");
            tag.put("tags", new JSONArray(new ArrayList<>(List.of("wx-follow", "wx-qrcode"))));
            wechatBanTags.add(tag);
        }
        server.route("GET", "/util/wechat-ban-tags", call -> {
            JSONObject out = new JSONObject(true);
            out.put("code", 200);
            out.put("message", "");
            out.put("data", wechatBanTags);
            return Reply.json(out);
        });
    }
}
