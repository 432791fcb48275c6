// Stand-in for the app's platform servers: after-sale (my orders with their paging and tabs, cancelling an unpaid order;
// the classes a student may adjust a lesson of, with the adjustments left, and the adjustment log; withdrawing from a
// class with its refund priced from the lessons left; difference refunds; the classes a student may transfer out of,
// the classes open to transfer into and the transfer priced, placed and its difference refunded; the bank lists and
// the bank account of refunds the finance department pays out; renewal of paid classes).
// Registered before CommerceRoutes: the order pages read these two paths in the shapes below (a page of orders,
// the GSResultData of a cancel), so they are answered here. One store of orders: CommerceRoutes places its
// checkout orders into this map (same Kind/Status codes).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.Reply;
import static backend.BackendServer.gsResult;
import static backend.BackendServer.page;
import static backend.BackendServer.response;

class AfterSaleRoutes implements BackendServer.Routes {

    /**
     * Orders by id, newest first. Kind "0" class order, "1" transfer order, "2" refund; Status "0"
     * unpaid, "1" paid, "2" closed. An unpaid order's PaymentExpiredOn (millis) gives its seconds left.
     */
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** What else a cancel undoes (CommerceRoutes gives back a checkout order's balance and coupons). */
    java.util.function.Consumer<JSONObject> cancelled = o -> { };

    /**
     * A student's classes that allow adjusting a lesson: AdjustTimes allowed (3 for a long course of 6 or
     * more lessons, 1 for a short one) and AdjustedTimes used.
     */
    final Map<String, List<JSONObject>> rosters = new LinkedHashMap<>();
    /** A student's lesson adjustments, newest first. */
    final Map<String, JSONArray> adjustLogs = new LinkedHashMap<>();
    /**
     * Classes a lesson may be moved into, by code: the class they take students from (FromClass), the seats
     * left (Seats) and when their first lesson is (FirstLessonOn, millis; one lesson a week).
     */
    final Map<String, JSONObject> adjustTargets = new LinkedHashMap<>();
    private int adjustCount;

    /** Cards a student holds (withdraw and transfer): class, price, lessons, lessons begun, how it was paid. */
    final Map<String, JSONObject> cards = new LinkedHashMap<>();
    /** Refund applications, in the order they came. */
    final List<JSONObject> withdrawals = new ArrayList<>();
    /** Reasons a refund may be asked for (Value sent back as Cause). */
    static final String[][] REASONS = {{"上课时间冲突", "1"}, {"课程难度不合适", "2"}, {"其他原因", "3"}};
    /** Difference refunds due to a student, by card: the part paid above the online price of the lessons. */
    final Map<String, List<JSONObject>> rebates = new LinkedHashMap<>();
    /** Difference refund applications (ApplyId, StudentCode, Items: each class's refund, Status "0" waiting to be paid). */
    final JSONArray rebateLogs = new JSONArray();
    /** Classes open to transfer into, by code: each names the class it may take students from (FromClass). */
    final Map<String, JSONObject> transferTargets = new LinkedHashMap<>();
    /** Transfer orders by id: card, destination class, the amounts worked out, and Status "0" open, "1" done. */
    final Map<String, JSONObject> transfers = new LinkedHashMap<>();
    /** Refunds of a transfer's price difference, in the order they were settled. */
    final List<JSONObject> transferRefunds = new ArrayList<>();
    /** Bank branches by province and city: {bankCode, bankName, Pinyin}. */
    final Map<String, Map<String, List<JSONObject>>> banks = new LinkedHashMap<>();
    /**
     * Refunds the finance department pays out to a bank account (ones that can't go back the way they were paid):
     * Id, ClassName, CardCode, Amount, StudentCode.
     */
    final List<JSONObject> financeRefunds = new ArrayList<>();
    /** Bank accounts given for the finance department's refunds, by card. */
    final Map<String, JSONObject> refundAccounts = new LinkedHashMap<>();
    /** The next term's class of a class (renewal), with the time its original-class seat is kept until (ExpiredOn). */
    final Map<String, JSONObject> renewals = new LinkedHashMap<>();
    /** What the commerce part does with a renewal seat held for a student: its class on sale and in the student's cart. */
    java.util.function.BiConsumer<String, JSONObject> reserved = (student, next) -> { };
    /** The renewals (student/class) whose seats were put in the cart. */
    final java.util.Set<String> held = new java.util.LinkedHashSet<>();

    AfterSaleRoutes() {
        addCard("S10001", "CARD-C003", course("C003", "语文阅读班", "1500.00", "周六 14:00-16:00", "10"), 4, false, 2, 1);
        addCard("S10001", "CARD-C005", course("C005", "书法基础班", "1200.00", "周日 09:00-11:00", "12"), 2, true, 1, 1);
        addRebate("S10001", course("C006", "数学思维（线下转在线）", "0", "周六 16:00-18:00", "8"), 600, 400, 240, false);
        addRebate("S10001", course("C007", "英语阅读（线下转在线）", "0", "周日 16:00-18:00", "8"), 0, 900, 150, true);
        renewals.put("C003", course("C013", "语文阅读班（秋季）", "1600.00", "周六 14:00-16:00", "10")
                .fluentPut("BeginOn", "2027-09-04T06:00:00Z").fluentPut("EndOn", "2027-11-06T08:00:00Z").fluentPut("Semester", "1")
                .fluentPut("Subject", "语文").fluentPut("ExpiredOn", "2027-08-28T12:00:00Z"));
        addBank("北京市", "北京市", "ICBC-BJHD", "中国工商银行北京海淀支行", "Zhongguogongshangyinhang");
        addBank("北京市", "北京市", "ABC-BJCY", "中国农业银行北京朝阳支行", "Zhongguonongyeyinhang");
        addBank("广东省", "广州市", "CCB-GZTH", "中国建设银行广州天河支行", "Zhongguojiansheyinhang");
        addBank("广东省", "深圳市", "BOC-SZNS", "中国银行深圳南山支行", "Zhongguoyinhang");
        // the refund of the 物理启蒙班 (refunded three days ago): its payment could not take it back, so finance pays it out
        financeRefunds.add(new JSONObject(true).fluentPut("Id", 300001L).fluentPut("ClassName", "物理启蒙班")
                .fluentPut("CardCode", "CARD-C004").fluentPut("Amount", "450.00").fluentPut("StudentCode", "S10001"));
        // its campus not yet placed on the map: a location with empty coordinates
        addTarget("C003", course("C008", "语文阅读班", "1500.00", "周日 14:00-16:00", "10")
                .fluentPut("Location", new JSONObject(true).fluentPut("Lat", "").fluentPut("Lng", "")), 4, "赵老师", "zhaolaoshi");
        addTarget("C003", course("C010", "语文阅读基础班", "1200.00", "周六 09:00-11:00", "10"), 4, "孙老师", "sunlaoshi");
        long now = System.currentTimeMillis();
        long day = 24 * 3600 * 1000L;
        addRoster("S10001", course("C101", "数学思维班", "2400.00", "周六 09:00-11:00", "12"), 0, now - 24 * day);
        addRoster("S10001", course("C102", "英语口语班", "900.00", "周日 10:00-12:00", "5"), 1, now - 16 * day);
        // its campus not yet placed on the map: a location with empty coordinates
        addAdjustTarget("C101", course("C103", "数学思维班", "2400.00", "周日 09:00-11:00", "12")
                .fluentPut("Location", new JSONObject(true).fluentPut("Lat", "").fluentPut("Lng", "")), 2, now - 23 * day, "钱老师");
        addAdjustTarget("C101", course("C104", "数学思维班", "2400.00", "周六 16:00-18:00", "12"), 0, now - 24 * day, "周老师");
        addAdjustTarget("C102", course("C105", "英语口语班", "900.00", "周六 10:00-12:00", "5"), 3, now - 17 * day, "吴老师");
        addOrder("OD900004", "S10001", "0", "0", now + 15 * 60 * 1000L, null,
                course("C001", "数学培优班", "2000.00", "周六 09:00-11:00", "15"));
        addOrder("OD900003", "S10001", "0", "0", now - 60 * 1000L, null,
                course("C002", "英语提高班", "1800.00", "周日 14:00-16:00", "12"));
        addOrder("OD900002", "S10001", "0", "1", 0, "微信支付",
                course("C003", "语文阅读班", "1500.00", "周六 14:00-16:00", "10").fluentPut("ClassCode", "C003").fluentPut("ClassName", "语文阅读班")
                        .fluentPut("RegLessonNum", "10").fluentPut("CardCode", "CARD-C003").fluentPut("ApplyDropStatus", "2")
                        .fluentPut("TransferTimes", "2").fluentPut("TransferTimesBalance", "1").fluentPut("Items", new JSONArray()));
        JSONObject refunded = course("C004", "物理启蒙班", "600.00", "周五 18:00-20:00", "8");
        refunded.put("ApplyWithdrawStatus", "3");
        refunded.put("ExitOn", BackendState.iso(now - 3 * 24 * 3600 * 1000L));
        refunded.put("CardCode", "CARD-C004");
        addOrder("OD900001", "S10001", "2", "1", 0, null, refunded);
    }

    private void addCard(String student, String card, JSONObject c, int begun, boolean offline, int transfers, int transferred) {
        c.put("StudentCode", student);
        c.put("CardCode", card);
        c.put("HasBeginLesson", String.valueOf(begun));
        c.put("OfflinePaid", offline);
        c.put("TransferTimes", transfers);
        c.put("TransferredTimes", transferred);
        cards.put(card, c);
    }

    private void addBank(String province, String city, String code, String name, String pinyin) {
        banks.computeIfAbsent(province, k -> new LinkedHashMap<>()).computeIfAbsent(city, k -> new ArrayList<>())
                .add(new JSONObject(true).fluentPut("bankCode", code).fluentPut("bankName", name).fluentPut("Pinyin", pinyin));
    }

    /** The student's refunds the finance department pays out that still need a bank account. */
    private List<JSONObject> refundsWithoutAccount(String student) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : financeRefunds) {
            if (r.getString("StudentCode").equals(student) && !refundAccounts.containsKey(r.getString("CardCode"))) out.add(r);
        }
        return out;
    }

    private void addTarget(String from, JSONObject c, int begun, String teacher, String teacherPinyin) {
        c.put("FromClass", from);
        c.put("HasBeginLesson", String.valueOf(begun));
        c.put("TeacherNames", teacher);
        c.put("TeacherWeChat", "wx_" + teacherPinyin);
        transferTargets.put(c.getString("Code"), c);
    }

    /** The fee of a class's lessons not yet begun: its price per lesson times the lessons left. */
    private static java.math.BigDecimal leftFee(JSONObject c) {
        int lessons = c.getIntValue("LessonCount");
        return new java.math.BigDecimal(c.getString("Price")).multiply(java.math.BigDecimal.valueOf(lessons - c.getIntValue("HasBeginLesson")))
                .divide(java.math.BigDecimal.valueOf(lessons), 2, java.math.RoundingMode.HALF_UP);
    }

    /** A class as the transfer pages read it (GSCourse): its name as ClassName too, lessons, lessons ended, teachers. */
    private static JSONObject transferShown(JSONObject c) {
        JSONObject r = new JSONObject(true);
        r.putAll(c);
        r.put("ClassName", c.getString("Name"));
        r.put("LessonNum", c.getString("LessonCount"));
        r.put("HasEndLessonNum", c.getString("HasBeginLesson"));
        JSONObject teacher = new JSONObject(true);
        teacher.put("Name", c.getString("TeacherNames"));
        teacher.put("Code", "T-" + c.getString("TeacherNames"));
        r.put("Teachers", java.util.Collections.singletonList(teacher));
        return r;
    }

    /** The targets a card may move to, after the filters sent (day of week, teacher). */
    private List<JSONObject> targetsFor(JSONObject card, BackendServer.Call call) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : transferTargets.values()) {
            if (!card.getString("Code").equals(t.getString("FromClass"))) continue;
            if (!call.param("timeQuanTum").isEmpty() && !t.getString("ClassTime").startsWith(call.param("timeQuanTum"))) continue;
            if (!call.param("teacherCode").isEmpty() && !call.param("teacherCode").equals("T-" + t.getString("TeacherNames"))) continue;
            out.add(t);
        }
        return out;
    }

    /** Moves a card into its transfer's destination class and counts the transfer used. */
    private void completeTransfer(JSONObject tr) {
        JSONObject card = cards.get(tr.getString("CardCode"));
        JSONObject dest = transferTargets.get(tr.getString("DestClassCode"));
        for (String k : new String[]{"Code", "Name", "Price", "ClassTime", "LessonCount", "HasBeginLesson", "TeacherNames"}) card.put(k, dest.get(k));
        card.put("TransferredTimes", card.getIntValue("TransferredTimes") + 1);
        tr.put("Status", "1");
        tr.put("FinishedOn", BackendState.iso(System.currentTimeMillis()));
    }

    private void addRebate(String student, JSONObject c, int online, int offline, int rebate, boolean offlineWays) {
        c.put("CardCode", "CARD-" + c.getString("Code"));
        c.put("ClassCode", c.getString("Code"));
        c.put("ClassName", c.getString("Name"));
        c.put("OnlineAmount", online);
        c.put("OfflineAmount", offline);
        c.put("PaymentAmount", online + offline);
        c.put("RebateAmount", rebate);
        c.put("OfflinePayments", offlineWays ? JSONArray.parseArray("[\"现金\"]") : new JSONArray());
        rebates.computeIfAbsent(student, k -> new ArrayList<>()).add(c);
    }

    /** The refund of a card: its price for the lessons not yet begun. */
    private static java.math.BigDecimal refundOf(JSONObject c) {
        int lessons = Integer.parseInt(c.getString("LessonCount"));
        int left = lessons - Integer.parseInt(c.getString("HasBeginLesson"));
        return new java.math.BigDecimal(c.getString("Price")).multiply(java.math.BigDecimal.valueOf(left))
                .divide(java.math.BigDecimal.valueOf(lessons), 2, java.math.RoundingMode.HALF_UP);
    }

    /** A student's card, or null when the student doesn't hold it. */
    private JSONObject cardOf(String student, String card) {
        JSONObject c = cards.get(card);
        return c != null && c.getString("StudentCode").equals(student) ? c : null;
    }

    private void addRoster(String student, JSONObject c, int used, long firstLesson) {
        c.put("CardCode", "CARD-" + c.getString("Code"));
        c.put("StudentCode", student);
        c.put("FirstLessonOn", firstLesson);
        c.put("AreaName", "中关村校区");
        c.put("AdjustTimes", Integer.parseInt(c.getString("LessonCount")) >= 6 ? 3 : 1);
        c.put("AdjustedTimes", used);
        rosters.computeIfAbsent(student, k -> new ArrayList<>()).add(c);
    }

    private void addAdjustTarget(String from, JSONObject c, int seats, long firstLesson, String teacher) {
        c.put("FromClass", from);
        c.put("Seats", seats);
        c.put("FirstLessonOn", firstLesson);
        c.put("TeacherNames", teacher);
        c.put("AreaName", "五道口校区");
        adjustTargets.put(c.getString("Code"), c);
    }

    /** Lesson no of a class (one a week from its first): number, date, hours, campus; Begun once its time has come. */
    private static JSONObject lessonOf(JSONObject c, int no) {
        long on = c.getLongValue("FirstLessonOn") + (no - 1) * 7 * 24 * 3600 * 1000L;
        String hours = c.getString("ClassTime").substring(c.getString("ClassTime").indexOf(' ') + 1);
        JSONObject l = new JSONObject(true);
        l.put("Code", c.getString("Code"));
        l.put("LessonNo", no);
        l.put("Date", BackendState.iso(on));
        l.put("Time", BackendState.iso(on).substring(0, 10) + " " + hours);
        l.put("AreaName", c.getString("AreaName"));
        l.put("Begun", on <= System.currentTimeMillis());
        return l;
    }

    /** The student's valid adjustment of a card's lesson, or null. */
    private JSONObject adjustmentOf(String student, String card, int lessonNo) {
        for (Object o : adjustLogs.getOrDefault(student, new JSONArray())) {
            JSONObject a = (JSONObject) o;
            if (a.getBooleanValue("Valid") && a.getString("CardCode").equals(card) && a.getIntValue("LessonNo") == lessonNo) return a;
        }
        return null;
    }

    /** The roster or card of the signed-in account's student, by card code, or null. */
    private JSONObject rosterOf(BackendServer server, BackendServer.Call call, String card) {
        BackendState.Account account = server.state.accountOf(call.header("token"));
        if (account == null) account = server.state.accountOf(call.header("ptoken"));
        if (account == null) return null;
        for (List<JSONObject> list : rosters.values()) {
            for (JSONObject r : list) if (r.getString("CardCode").equals(card) && account.studentCodes.contains(r.getString("StudentCode"))) return r;
        }
        JSONObject c = cards.get(card);
        return c != null && account.studentCodes.contains(c.getString("StudentCode")) ? c : null;
    }

    /** Why a roster's lesson may not move to a class's same lesson (null: it may). */
    private String adjustRefused(JSONObject roster, int lessonNo, JSONObject dest) {
        if (roster.getIntValue("AdjustTimes") - roster.getIntValue("AdjustedTimes") <= 0) {
            return "本班调课次数已用完（共" + roster.getIntValue("AdjustTimes") + "次）";
        }
        if (lessonNo < 1 || lessonNo > roster.getIntValue("LessonCount") || lessonOf(roster, lessonNo).getBooleanValue("Begun")) return "该课次已开课，不能调出";
        if (dest == null || !roster.getString("Code").equals(dest.getString("FromClass"))) return "该班级不可调入";
        if (lessonOf(dest, lessonNo).getBooleanValue("Begun")) return "调入课次已开课";
        if (dest.getIntValue("Seats") <= 0) return "调入班级名额已满";
        return null;
    }

    /** The adjustment of a lesson as the confirmation and the log read it (GSAdjustLogsItems). */
    private static JSONObject adjustment(JSONObject roster, int lessonNo, JSONObject dest) {
        JSONObject a = new JSONObject(true);
        a.put("CardCode", roster.getString("CardCode"));
        a.put("Name", roster.getString("Name"));
        a.put("WayOfTeaching", roster.getString("WayOfTeaching"));
        a.put("LessonNo", String.valueOf(lessonNo));
        a.put("AdjustIn", lessonOf(dest, lessonNo));
        a.put("AdjustOut", lessonOf(roster, lessonNo));
        return a;
    }

    /** A roster as the adjust list shows it: the adjustments left, and why it can't be adjusted when none are. */
    private static JSONObject adjustable(JSONObject c) {
        JSONObject out = new JSONObject(true);
        out.putAll(c);
        int left = c.getIntValue("AdjustTimes") - c.getIntValue("AdjustedTimes");
        out.put("AdjustTimesBalance", String.valueOf(left));
        out.put("Enabled", left > 0);
        out.put("DisabledTips", left > 0 ? "" : "本班调课次数已用完（共" + c.getIntValue("AdjustTimes") + "次）");
        return out;
    }

    /** Each of the list as shown. */
    private static List<JSONObject> shownAll(List<JSONObject> all, java.util.function.Function<JSONObject, JSONObject> shown) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) out.add(shown.apply(o));
        return out;
    }

    /** The filter choices of target classes: the days they meet on and their teachers, each once (no areas). */
    private static JSONObject filtersOf(Iterable<JSONObject> targets) {
        Map<String, JSONObject> days = new LinkedHashMap<>();
        Map<String, JSONObject> teachers = new LinkedHashMap<>();
        for (JSONObject t : targets) {
            days.computeIfAbsent(t.getString("ClassTime").substring(0, 2), k -> new JSONObject(true).fluentPut("Name", k).fluentPut("Value", k));
            teachers.computeIfAbsent(t.getString("TeacherNames"), k -> new JSONObject(true).fluentPut("Name", k).fluentPut("Code", "T-" + k));
        }
        JSONObject out = new JSONObject(true);
        out.put("Dates", new JSONArray(new ArrayList<>(days.values())));
        out.put("Teachers", new JSONArray(new ArrayList<>(teachers.values())));
        out.put("Areas", new JSONArray());
        return out;
    }

    private static JSONObject course(String code, String name, String price, String classTime, String lessons) {
        JSONObject c = new JSONObject(true);
        c.put("Code", code);
        c.put("Name", name);
        c.put("Price", price);
        c.put("ClassTime", classTime);
        c.put("LessonCount", lessons);
        c.put("WayOfTeaching", "1");
        c.put("TeacherNames", "王老师");
        return c;
    }

    private void addOrder(String id, String student, String kind, String status, long expiresAt, String payTypeName, JSONObject... items) {
        JSONObject o = new JSONObject(true);
        o.put("OrderId", id);
        o.put("StudentCode", student);
        o.put("Kind", kind);
        o.put("Status", status);
        o.put("PaymentExpiredOn", expiresAt);
        o.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        JSONArray list = new JSONArray();
        for (JSONObject c : items) {
            sum = sum.add(new java.math.BigDecimal(c.getString("Price")));
            // the order detail lists each class's bought stretches (Items), none kept here
            c.putIfAbsent("Items", new JSONArray());
            // the order pages read each class as its ClassCode, ClassName and the lessons bought (RegLessonNum)
            c.putIfAbsent("ClassCode", c.getString("Code"));
            c.putIfAbsent("ClassName", c.getString("Name"));
            c.putIfAbsent("RegLessonNum", c.getString("LessonCount"));
            list.add(c);
        }
        o.put("Amount", sum.setScale(2).toPlainString());
        // what the order detail reads (as a checkout order carries them): the total, what is to pay, the classes
        o.put("TotalPrice", o.getString("Amount"));
        o.put("AmountPayable", o.getString("Amount"));
        o.put("ClassNum", String.valueOf(list.size()));
        o.put("Items", list);
        if ("1".equals(status)) {
            o.put("PayTime", BackendState.iso(System.currentTimeMillis() - 24 * 3600 * 1000L));
            o.put("PayTypeName", payTypeName);
        }
        orders.put(id, o);
    }

    /** Whether an order belongs on a tab of "my orders": 0 all, 1 unpaid, 2 paid, 3 refunds. */
    private static boolean onTab(JSONObject o, String type) {
        switch (type) {
            case "1": return "0".equals(o.getString("Status")) && !"2".equals(o.getString("Kind"));
            case "2": return "1".equals(o.getString("Status")) && !"2".equals(o.getString("Kind"));
            case "3": return "2".equals(o.getString("Kind"));
            default: return true;
        }
    }

    /** The order as the list (and the order detail) shows it: the seconds left to pay counted now (0 once past). */
    static JSONObject shown(JSONObject o) {
        JSONObject out = new JSONObject(true);
        out.putAll(o);
        out.remove("PaymentExpiredOn");
        out.remove("PausedSecondsLeft");
        out.put("ExpiredAfterSeconds", (int) secondsLeft(o));
        return out;
    }

    /** The seconds left to pay an unpaid order (0 once past or not unpaid); a paused payment keeps those it had when paused. */
    static long secondsLeft(JSONObject o) {
        if (!"0".equals(o.getString("Status"))) return 0;
        if (o.containsKey("PausedSecondsLeft")) return o.getLongValue("PausedSecondsLeft");
        return Math.max(0, (o.getLongValue("PaymentExpiredOn") - System.currentTimeMillis()) / 1000);
    }

    @Override
    public void register(BackendServer server) {
        registerAdjust(server);
        registerWithdraw(server);
        registerRebate(server);
        registerTransfer(server);
        registerTransferChoice(server);
        registerRefundAccount(server);
        registerRenewal(server);
        // My orders: one page of a student's orders on a tab, newest first.
        server.route("GET", "/api/v6/weborder/orders", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(response(1, "学员不存在", null));
            List<JSONObject> matching = new ArrayList<>();
            for (JSONObject o : orders.values()) {
                if (student.equals(o.getString("StudentCode")) && onTab(o, call.param("type"))) matching.add(o);
            }
            matching.sort((a, b) -> b.getString("CreatedOn").compareTo(a.getString("CreatedOn")));
            return Reply.json(response(0, "", page(shownAll(matching, AfterSaleRoutes::shown), call, 10)));
        });
        // Cancelling: only the student's own unpaid order; it is closed with the time of closing.
        server.route("POST", "/api/v3/weborder/cancelorder", call -> {
            JSONObject o = orders.get(call.param("OrderCode"));
            if (o == null || !o.getString("StudentCode").equals(call.param("StudentCode"))) {
                return Reply.json(gsResult("1", "订单不存在", null, null));
            }
            if (!"0".equals(o.getString("Status"))) return Reply.json(gsResult("1", "订单不是待支付状态，不能取消", null, null));
            o.put("Status", "2");
            o.put("CancelOn", BackendState.iso(System.currentTimeMillis()));
            cancelled.accept(o);
            JSONObject out = new JSONObject(true);
            out.put("OrderCode", o.getString("OrderId"));
            return Reply.json(gsResult("0", "", null, out));
        });
    }

    private void registerAdjust(BackendServer server) {
        server.route("GET", "/api/v4/adjustlesson/canadjustrosters", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(gsResult("1", "学员不存在", null, null));
            JSONArray out = new JSONArray();
            for (JSONObject c : rosters.getOrDefault(student, new ArrayList<>())) out.add(adjustable(c));
            return Reply.json(gsResult("0", "", null, out));
        });
        server.route("GET", "/api/v4/adjustlesson/adjustlogs", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(gsResult("1", "学员不存在", null, null));
            JSONArray items = adjustLogs.getOrDefault(student, new JSONArray());
            JSONObject page = new JSONObject(true);
            page.put("CurrentPageIndex", 1);
            page.put("Count", String.valueOf(items.size()));
            page.put("Items", items);
            return Reply.json(gsResult("0", "", null, page));
        });
        // The classes the student holds (the adjust rosters and the cards of withdrawal and transfer), one page of GSLessonsRecord
        // items: lessons, lessons begun and the class's state ("0" not begun, "1" going on, "2" ended).
        server.route("GET", "/api/v1/roster/queryroster", call -> {
            String student = call.param("studentCode");
            BackendState.Account account = server.state.accountOf(call.header("ptoken"));
            if (account == null || !account.studentCodes.contains(student)) return Reply.json(response(1, "学员不存在", null));
            List<JSONObject> held = new ArrayList<>(rosters.getOrDefault(student, new ArrayList<>()));
            for (JSONObject c : cards.values()) if (student.equals(c.getString("StudentCode"))) held.add(c);
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject r : held) {
                int lessons = r.getIntValue("LessonCount");
                int begun = 0;
                for (int n = 1; n <= lessons; n++) begun += (r.containsKey("FirstLessonOn") ? lessonOf(r, n).getBooleanValue("Begun") : n <= r.getIntValue("HasBeginLesson")) ? 1 : 0;
                JSONObject item = new JSONObject(true);
                for (String[] kv : new String[][]{{"CardCode", "CardCode"}, {"ClassCode", "Code"}, {"ClassName", "Name"}, {"ClassTime", "ClassTime"},
                        {"WayOfTeaching", "WayOfTeaching"}, {"AreaName", "AreaName"}, {"TeacherNames", "TeacherNames"}, {"Lesson", "LessonCount"}}) item.put(kv[0], r.getString(kv[1]));
                item.put("HasBeginLesson", String.valueOf(begun));
                item.put("RemainLesson", String.valueOf(lessons - begun));
                item.put("Status", begun == 0 ? "0" : begun == lessons ? "2" : "1");
                items.add(item);
            }
            return Reply.json(response(0, "", page(items, call, 20)));
        });
        // A class the student holds (an adjust roster, or a card of withdrawal and transfer) with its lessons:
        // begun ("2"), moved to another class ("4") or not begun ("1").
        server.route("GET", "/api/v1/roster/details", call -> {
            JSONObject r = rosterOf(server, call, call.param("cardCode"));
            if (r == null) return Reply.json(response(1, "未找到该班级", null));
            int lessons = r.getIntValue("LessonCount");
            int begun = 0;
            JSONArray syllabi = new JSONArray();
            for (int n = 1; n <= lessons; n++) {
                boolean dated = r.containsKey("FirstLessonOn");
                boolean b = dated ? lessonOf(r, n).getBooleanValue("Begun") : n <= r.getIntValue("HasBeginLesson");
                if (b) begun++;
                JSONObject l = new JSONObject(true);
                l.put("LessonNo", String.valueOf(n));
                l.put("ClassTime", dated ? lessonOf(r, n).getString("Time") : r.getString("ClassTime"));
                l.put("Status", b ? "2" : adjustmentOf(r.getString("StudentCode"), r.getString("CardCode"), n) != null ? "4" : "1");
                syllabi.add(l);
            }
            JSONObject out = new JSONObject(true);
            out.putAll(r);
            out.put("LessonNum", String.valueOf(lessons));
            out.put("HasEndLesson", String.valueOf(begun));
            out.put("Status", begun == 0 ? "0" : begun == lessons ? "2" : "1");
            out.put("Syllabi", syllabi);
            return Reply.json(response(0, "", out));
        });
        // The filter choices of the classes the lesson may move into: their days and teachers, each once.
        server.route("GET", "/api/v4/class/adjustfilter", call -> {
            JSONObject r = rosterOf(server, call, call.param("cardCode"));
            if (r == null) return Reply.json(gsResult("1", "未找到该班级", null, null));
            return Reply.json(gsResult("0", "", null, filtersOf(adjustTargetsFor(r, parseInt(call.param("lessonNo"), 0), "", ""))));
        });
        // The classes whose same lesson has not begun and has seats, after the day and teacher chosen; one page.
        server.route("GET", "/api/v4/class/queryforadjust", call -> {
            JSONObject r = rosterOf(server, call, call.param("cardCode"));
            if (r == null) return Reply.json(gsResult("1", "未找到该班级", null, null));
            int lessonNo = parseInt(call.param("lessonNo"), 0);
            List<JSONObject> all = adjustTargetsFor(r, lessonNo, call.param("timeQuanTum"), call.param("teacherCode"));
            JSONObject page = page(shownAll(all, t -> {
                JSONObject c = new JSONObject(true);
                c.putAll(t);
                c.put("Teachers", java.util.Collections.singletonList(new JSONObject(true).fluentPut("Name", t.getString("TeacherNames")).fluentPut("Code", "T-" + t.getString("TeacherNames"))));
                c.put("Lesson", lessonOf(t, lessonNo));
                return c;
            }), call, 10);
            return Reply.json(gsResult("0", "", null, page));
        });
        server.route("GET", "/api/v4/adjustlesson/adjustconfirmation", call -> {
            JSONObject r = rosterOf(server, call, call.param("cardCode"));
            if (r == null || !r.containsKey("AdjustTimes")) return Reply.json(gsResult("1", "未找到该班级", null, null));
            int lessonNo = parseInt(call.param("lessonNo"), 0);
            JSONObject dest = adjustTargets.get(call.param("destClassCode"));
            String refused = adjustRefused(r, lessonNo, dest);
            return Reply.json(refused != null ? gsResult("1", refused, null, null) : gsResult("0", "", null, adjustment(r, lessonNo, dest)));
        });
        // Moves the lesson: a seat of the destination's same lesson is taken and one adjustment used; an earlier
        // adjustment of the same lesson gives its seat back and stays in the log as no longer valid.
        server.route("POST", "/api/v3/adjustlesson/adjust", call -> {
            JSONObject body = call.json();
            JSONObject r = rosterOf(server, call, body.getString("CardCode"));
            if (r == null || !r.containsKey("AdjustTimes") || !r.getString("StudentCode").equals(body.getString("StudentCode"))
                    || !r.getString("Code").equals(body.getString("SrcClassCode"))) {
                return Reply.json(gsResult("1", "未找到该班级", null, null));
            }
            int lessonNo = body.getIntValue("SrcLessonNo");
            if (lessonNo != body.getIntValue("DestLessonNo")) return Reply.json(gsResult("1", "调入课次须与调出课次相同", null, null));
            JSONObject dest = adjustTargets.get(body.getString("DestClassCode"));
            String refused = adjustRefused(r, lessonNo, dest);
            if (refused != null) return Reply.json(gsResult("1", refused, null, null));
            JSONObject earlier = adjustmentOf(r.getString("StudentCode"), r.getString("CardCode"), lessonNo);
            if (earlier != null) undoAdjustment(earlier);
            JSONObject a = adjustment(r, lessonNo, dest);
            a.put("OrderId", "AJ" + (500001 + adjustCount++));
            a.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
            a.put("Valid", true);
            a.put("Cancelable", true);
            dest.put("Seats", dest.getIntValue("Seats") - 1);
            r.put("AdjustedTimes", r.getIntValue("AdjustedTimes") + 1);
            a.put("Adjustable", r.getIntValue("AdjustTimes") > r.getIntValue("AdjustedTimes"));
            adjustLogs.computeIfAbsent(r.getString("StudentCode"), k -> new JSONArray()).add(0, a);
            return Reply.json(gsResult("0", "", null, a));
        });
        // Cancelling before the lesson moved out of has begun: the seat and the adjustment are given back.
        server.route("POST", "/api/v3/adjustlesson/canceladjustlesson", call -> {
            JSONObject body = call.json();
            String student = body.getString("StudentCode");
            BackendState.Account account = server.state.accountOf(call.header("token"));
            if (account == null) account = server.state.accountOf(call.header("ptoken"));
            if (account == null || !account.studentCodes.contains(student)) return Reply.json(gsResult("1", "学员不存在", null, null));
            for (Object o : adjustLogs.getOrDefault(student, new JSONArray())) {
                JSONObject a = (JSONObject) o;
                if (!a.getBooleanValue("Valid") || !a.getJSONObject("AdjustOut").getString("Code").equals(body.getString("ClassCode"))
                        || !a.getString("LessonNo").equals(body.getString("LessonNo"))) continue;
                JSONObject r = null;
                for (JSONObject x : rosters.getOrDefault(student, new ArrayList<>())) if (x.getString("CardCode").equals(a.getString("CardCode"))) r = x;
                if (lessonOf(r, a.getIntValue("LessonNo")).getBooleanValue("Begun")) return Reply.json(gsResult("1", "调出课次已开课，不能取消", null, null));
                undoAdjustment(a);
                r.put("AdjustedTimes", r.getIntValue("AdjustedTimes") - 1);
                return Reply.json(gsResult("0", "", null, a.getString("OrderId")));
            }
            return Reply.json(gsResult("1", "调课记录不存在", null, null));
        });
    }

    /** The classes a roster's lesson may move into: taking its students, the lesson not begun, seats left, after the filters. */
    private List<JSONObject> adjustTargetsFor(JSONObject roster, int lessonNo, String day, String teacher) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : adjustTargets.values()) {
            if (!roster.getString("Code").equals(t.getString("FromClass")) || t.getIntValue("Seats") <= 0 || lessonOf(t, lessonNo).getBooleanValue("Begun")) continue;
            if (!isBlank(day) && !t.getString("ClassTime").startsWith(day)) continue;
            if (!isBlank(teacher) && !teacher.equals("T-" + t.getString("TeacherNames"))) continue;
            out.add(t);
        }
        return out;
    }

    /** An adjustment no longer holds: its seat goes back to the class it moved into. */
    private void undoAdjustment(JSONObject a) {
        a.put("Valid", false);
        a.put("Cancelable", false);
        a.put("Adjustable", false);
        JSONObject dest = adjustTargets.get(a.getJSONObject("AdjustIn").getString("Code"));
        dest.put("Seats", dest.getIntValue("Seats") + 1);
    }

    private void registerWithdraw(BackendServer server) {
        // Classes that must be withdrawn together with the asked ones (none are linked here): the cards must be the student's.
        server.route("POST", "/reg/api/applywithdraw/checkapplywithdrawtogetherlimit", call -> {
            JSONObject body = call.json();
            for (Object card : body.getJSONArray("CardCodes")) {
                if (cardOf(body.getString("StudentCode"), String.valueOf(card)) == null) return Reply.json(response(1, "未找到该班级", null));
            }
            return Reply.json(response(0, "", new JSONArray()));
        });
        // The refund of the asked cards: each card's price for its lessons not yet begun; offline-paid classes are refused.
        server.route("POST", "/reg/api/v4/applywithdraw/calcfee", call -> {
            JSONObject body = call.json();
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            JSONArray items = new JSONArray();
            for (Object code : body.getJSONArray("CardCodes")) {
                JSONObject c = cardOf(body.getString("StudentCode"), String.valueOf(code));
                if (c == null) return Reply.json(response(1, "未找到该班级", null));
                if (c.getBooleanValue("OfflinePaid")) return Reply.json(response(1, "该班级线下缴费，退费需前往校区办理", null));
                if (c.containsKey("ApplyId")) return Reply.json(response(5, "该班级已提交退费申请", null).fluentPut("Code", 10020001));
                java.math.BigDecimal refund = refundOf(c);
                total = total.add(refund);
                JSONObject item = new JSONObject(true);
                item.put("CardCode", c.getString("CardCode"));
                item.put("ClassCode", c.getString("Code"));
                item.put("ClassName", c.getString("Name"));
                item.put("ClassTime", c.getString("ClassTime"));
                item.put("WayOfTeaching", c.getString("WayOfTeaching"));
                item.put("TeacherNames", c.getString("TeacherNames"));
                item.put("Lesson", c.getString("LessonCount"));
                item.put("RegLessonNum", c.getString("LessonCount"));
                item.put("HasBeginLesson", c.getString("HasBeginLesson"));
                item.put("RemainLesson", String.valueOf(Integer.parseInt(c.getString("LessonCount")) - Integer.parseInt(c.getString("HasBeginLesson"))));
                item.put("RealPay", c.getString("Price"));
                item.put("Amount", refund.floatValue());
                items.add(item);
            }
            JSONArray reasons = new JSONArray();
            for (String[] r : REASONS) reasons.add(new JSONObject(true).fluentPut("Name", r[0]).fluentPut("Value", r[1]));
            JSONObject fee = new JSONObject(true);
            fee.put("TotalAmount", total.setScale(2).toPlainString());
            fee.put("TotalGold", "0");
            fee.put("PossibleReasons", reasons);
            fee.put("Items", items);
            return Reply.json(response(0, "", fee));
        });
        // A refund application: a known cause, a reason written, the student's own cards not applied for yet.
        server.route("POST", "/api/v4/applywithdraw/submit", call -> {
            JSONObject body = call.json();
            String student = body.getString("StudentCode");
            boolean knownCause = false;
            for (String[] r : REASONS) knownCause |= r[1].equals(body.getString("Cause"));
            if (!knownCause) return Reply.json(response(1, "请选择退费原因", null));
            if (body.getString("Reason") == null || body.getString("Reason").trim().isEmpty()) return Reply.json(response(1, "请填写退班原因", null));
            JSONArray items = body.getJSONArray("Items");
            if (items == null || items.isEmpty()) return Reply.json(response(1, "请选择退费课程", null));
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            List<JSONObject> applied = new ArrayList<>();
            for (Object o : items) {
                JSONObject c = cardOf(student, anyCase((JSONObject) o, "CardCode"));
                if (c == null) return Reply.json(response(1, "未找到该班级", null));
                if (c.containsKey("ApplyId")) return Reply.json(response(5, "该班级已提交退费申请", null).fluentPut("Code", 10020001));
                total = total.add(refundOf(c));
                applied.add(c);
            }
            String applyId = "AW" + (100001 + withdrawals.size());
            JSONArray codes = new JSONArray();
            for (JSONObject c : applied) {
                c.put("ApplyId", applyId);
                codes.add(c.getString("CardCode"));
            }
            JSONObject application = new JSONObject(true);
            application.put("ApplyId", applyId);
            application.put("StudentCode", student);
            application.put("Cause", body.getString("Cause"));
            application.put("Reason", body.getString("Reason"));
            application.put("CardCodes", codes);
            application.put("Amount", total.setScale(2).toPlainString());
            application.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
            application.put("Status", "0");
            withdrawals.add(application);
            JSONObject out = new JSONObject(true);
            out.put("StudentCode", student);
            out.put("ApplyId", applyId);
            out.put("ApplyInProcess", true);
            return Reply.json(response(0, "", out));
        });
        // Withdrawing a refund application still waiting (Status "0") of the signed-in account's student: it is closed ("5"),
        // its card may be applied for again (GSResultData).
        server.route("POST", "/api/v3/applywithdraw/cancelapplywithdraw", call -> {
            BackendState.Account account = server.state.accountOf(call.header("token"));
            if (account == null) account = server.state.accountOf(call.header("ptoken"));
            for (JSONObject a : withdrawals) {
                if (!a.getString("ApplyId").equals(call.param("ApplyId")) || !a.getJSONArray("CardCodes").contains(call.param("CardCode"))) continue;
                if (account == null || !account.studentCodes.contains(a.getString("StudentCode"))) break;
                if (!"0".equals(a.getString("Status"))) return Reply.json(gsResult("1", "该退费申请已处理，不能撤销", null, null));
                a.put("Status", "5");
                a.put("CancelledOn", BackendState.iso(System.currentTimeMillis()));
                for (Object card : a.getJSONArray("CardCodes")) cards.get(String.valueOf(card)).remove("ApplyId");
                return Reply.json(gsResult("0", "", null, new JSONObject(true).fluentPut("OrderCode", a.getString("ApplyId"))));
            }
            return Reply.json(gsResult("1", "退费申请不存在", null, null));
        });
        // The refund of one class: of a refund application (its id and the card) still being handled, or of a
        // refund order (Kind "2") already refunded; the class, the amount, the status and what was done when.
        server.route("GET", "/api/v5/weborder/refundorderdetail", call -> {
            BackendState.Account account = server.state.accountOf(call.header("token"));
            if (account == null) account = server.state.accountOf(call.header("ptoken"));
            String card = call.param("cardCode");
            JSONObject d = new JSONObject(true);
            JSONObject cls = null;
            for (JSONObject a : withdrawals) {
                if (!a.getString("ApplyId").equals(call.param("orderId")) || !a.getJSONArray("CardCodes").contains(card)) continue;
                cls = cards.get(card);
                d.put("StudentCode", a.getString("StudentCode"));
                d.put("Amount", refundOf(cls).toPlainString());
                d.put("Status", a.getString("Status"));
                d.put("StatusTime", a.containsKey("CancelledOn") ? a.getString("CancelledOn") : a.getString("CreatedOn"));
                JSONArray logs = new JSONArray();
                // newest first: a withdrawn application's withdrawal, then its submission
                if (a.containsKey("CancelledOn")) logs.add(new JSONObject(true).fluentPut("CreatedOn", a.getString("CancelledOn")).fluentPut("Log", "已撤销退费申请"));
                logs.add(new JSONObject(true).fluentPut("CreatedOn", a.getString("CreatedOn")).fluentPut("Log", "提交退费申请：" + a.getString("Reason")));
                d.put("Logs", logs);
            }
            JSONObject o = orders.get(call.param("orderId"));
            if (cls == null && o != null && "2".equals(o.getString("Kind"))) {
                for (Object i : o.getJSONArray("Items")) if (card.equals(((JSONObject) i).getString("CardCode"))) cls = (JSONObject) i;
                if (cls != null) {
                    d.put("StudentCode", o.getString("StudentCode"));
                    d.put("Amount", o.getString("Amount"));
                    d.put("Status", cls.getString("ApplyWithdrawStatus"));
                    d.put("StatusTime", cls.getString("ExitOn"));
                    d.put("Logs", java.util.Collections.singletonList(new JSONObject(true).fluentPut("CreatedOn", cls.getString("ExitOn")).fluentPut("Log", "退费已完成")));
                }
            }
            if (cls == null || account == null || !account.studentCodes.contains(d.getString("StudentCode"))) return Reply.json(response(1, "退费订单不存在", null));
            d.put("OrderId", call.param("orderId"));
            JSONObject shown = new JSONObject(true);
            shown.put("ClassName", cls.getString("Name"));
            shown.put("ClassCode", cls.getString("Code"));
            shown.put("WayOfTeaching", cls.getString("WayOfTeaching"));
            shown.put("ClassTime", cls.getString("ClassTime"));
            shown.put("LessonNum", cls.getString("LessonCount"));
            shown.put("Teachers", java.util.Collections.singletonList(new JSONObject(true).fluentPut("Name", cls.getString("TeacherNames"))));
            if (cls.containsKey("HasBeginLesson")) shown.put("RemainingLesson", String.valueOf(cls.getIntValue("LessonCount") - cls.getIntValue("HasBeginLesson")));
            d.put("RefundedClass", shown);
            return Reply.json(response(0, "", d));
        });
        // The student's type in each asked class: a student who holds a card of the class is an enrolled one.
        server.route("POST", "/api/v4/student/getstudenttypes", call -> {
            JSONObject body = call.json();
            JSONArray out = new JSONArray();
            for (Object code : body.getJSONArray("ClassCodes")) {
                boolean holds = false;
                for (JSONObject c : cards.values()) holds |= c.getString("Code").equals(code) && c.getString("StudentCode").equals(body.getString("StudentCode"));
                out.add(new JSONObject(true).fluentPut("StudentCode", body.getString("StudentCode")).fluentPut("ClassCode", code)
                        .fluentPut("StudentTypeName", holds ? "在读" : "新生"));
            }
            return Reply.json(response(0, "", out));
        });
    }

    private void registerRebate(BackendServer server) {
        server.route("GET", "/api/rebate/rebateitems", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(response(1, "学员不存在", null));
            JSONObject par = new JSONObject(true);
            par.put("ExecutedItems", new JSONArray(new ArrayList<>(rebates.getOrDefault(student, new ArrayList<>()))));
            par.put("ComingIntoEffectItems", new JSONArray());
            return Reply.json(response(0, "", par));
        });
        // The student's difference refund applications, newest first.
        server.route("GET", "/api/rebate/logs", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(gsResult("1", "学员不存在", null, null));
            JSONArray out = new JSONArray();
            for (Object o : rebateLogs) if (student.equals(((JSONObject) o).getString("StudentCode"))) out.add(0, o);
            return Reply.json(gsResult("0", "", null, out));
        });
        // Paying out difference refunds: Type 1 back the way paid (bank details needed when paid offline), 2 to the balance.
        server.route("POST", "/api/rebate/applyrebate", call -> {
            JSONObject body = call.json();
            String student = body.getString("StudentCode");
            String type = body.getString("Type");
            if (!"1".equals(type) && !"2".equals(type)) return Reply.json(gsResult("1", "请先选择一种退款方式", null, null));
            List<JSONObject> due = rebates.getOrDefault(student, new ArrayList<>());
            List<JSONObject> chosen = new ArrayList<>();
            for (Object code : body.getJSONArray("CardCodes")) {
                JSONObject found = null;
                for (JSONObject r : due) if (r.getString("CardCode").equals(code)) found = r;
                if (found == null) return Reply.json(gsResult("1", "没有可退的差额", null, null));
                if ("1".equals(type) && !found.getJSONArray("OfflinePayments").isEmpty()
                        && (isBlank(body.getString("BankOfDeposit")) || isBlank(body.getString("CardHolder")) || isBlank(body.getString("CreditCardNo")))) {
                    return Reply.json(gsResult("1", "请填写银行卡信息", null, null));
                }
                chosen.add(found);
            }
            int sum = 0;
            JSONObject application = new JSONObject(true);
            application.put("ApplyId", "RB" + (200001 + rebateLogs.size()));
            application.put("StudentCode", student);
            application.put("Items", new JSONArray());
            for (JSONObject r : chosen) {
                sum += r.getIntValue("RebateAmount");
                due.remove(r);
                JSONObject log = new JSONObject(true);
                log.put("CardCode", r.getString("CardCode"));
                log.put("ClassCode", r.getString("ClassCode"));
                log.put("ClassName", r.getString("ClassName"));
                log.put("WayOfTeaching", r.getString("WayOfTeaching"));
                log.put("RebateAmount", String.valueOf(r.getIntValue("RebateAmount")));
                log.put("Type", type);
                log.put("Status", "0");
                log.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
                application.getJSONArray("Items").add(log);
            }
            rebateLogs.add(application);
            JSONObject out = new JSONObject(true);
            out.put("RebatedAmount", String.valueOf(sum));
            out.put("Type", type);
            return Reply.json(gsResult("0", "", null, out));
        });
    }

    private void registerTransfer(BackendServer server) {
        // The student's cards that may be transferred out of: transfers left, and why not when none are.
        server.route("GET", "/api/v4/transferclass/cantransferrosters", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(gsResult("1", "学员不存在", null, null));
            JSONArray out = new JSONArray();
            for (JSONObject c : cards.values()) {
                if (!student.equals(c.getString("StudentCode")) || c.containsKey("ApplyId")) continue;
                JSONObject r = new JSONObject(true);
                r.putAll(c);
                int left = c.getIntValue("TransferTimes") - c.getIntValue("TransferredTimes");
                r.put("LessonNum", c.getString("LessonCount"));
                r.put("TransferTimesBalance", String.valueOf(left));
                r.put("Tips", left > 0 ? "" : "本班转班次数已用完（共" + c.getIntValue("TransferTimes") + "次）");
                out.add(r);
            }
            return Reply.json(gsResult("0", "", null, out));
        });
    }

    private JSONObject studentCard(BackendServer server, BackendServer.Call call, String cardCode) {
        BackendState.Account account = server.state.accountOf(call.header("token"));
        if (account == null) account = server.state.accountOf(call.header("ptoken"));
        JSONObject card = cards.get(cardCode);
        return account == null || card == null || !account.studentCodes.contains(card.getString("StudentCode")) ? null : card;
    }

    private void registerTransferChoice(BackendServer server) {
        // The classes the card may move to: those taking students from its class, filtered by day and teacher.
        server.route("GET", "/api/v4/class/queryfortransfer", call -> {
            JSONObject card = studentCard(server, call, call.param("cardCode"));
            if (card == null) return Reply.json(response(1, "未找到该班级", null));
            List<JSONObject> all = targetsFor(card, call);
            return Reply.json(response(0, "", page(shownAll(all, AfterSaleRoutes::transferShown), call, 10)));
        });
        // The filter choices: the days and teachers of the card's targets, each once.
        server.route("GET", "/api/v4/class/transferfilter", call -> {
            JSONObject card = studentCard(server, call, call.param("cardCode"));
            if (card == null) return Reply.json(response(1, "未找到该班级", null));
            List<JSONObject> targets = new ArrayList<>();
            for (JSONObject t : transferTargets.values()) {
                if (card.getString("Code").equals(t.getString("FromClass"))) targets.add(t);
            }
            return Reply.json(response(0, "", filtersOf(targets)));
        });
        // What the transfer comes to: the fee of the lessons left in the card's class against that of the
        // destination's lessons left (a positive Amount is paid, a negative one refunded).
        server.route("GET", "/api/v4/transferclass/confirmation", call -> {
            JSONObject card = studentCard(server, call, call.param("cardCode"));
            if (card == null) return Reply.json(response(1, "未找到该班级", null));
            String refused = transferRefused(card, call.param("desctClassCode"));
            if (refused != null) return Reply.json(response(1, refused, null));
            return Reply.json(response(0, "", priced(card, transferTargets.get(call.param("desctClassCode")))));
        });
        // Places the transfer: one of no difference is done at once; otherwise an order stays open until the
        // difference is paid or its refund settled (TransferClass/Refund).
        server.route("POST", "/api/v4/transferclass/transfer", call -> {
            JSONObject card = studentCard(server, call, call.param("CardCode"));
            if (card == null) return Reply.json(response(1, "未找到该班级", null));
            String refused = transferRefused(card, call.param("DestClassCode"));
            if (refused != null) return Reply.json(response(1, refused, null));
            JSONObject tr = priced(card, transferTargets.get(call.param("DestClassCode")));
            tr.put("OrderId", "TR" + (900001 + transfers.size()));
            tr.put("CardCode", card.getString("CardCode"));
            tr.put("DestClassCode", call.param("DestClassCode"));
            tr.put("StudentCode", card.getString("StudentCode"));
            tr.put("Status", "0");
            tr.put("BookedOn", BackendState.iso(System.currentTimeMillis()));
            tr.put("ExpiredAfterSeconds", 30 * 60);
            transfers.put(tr.getString("OrderId"), tr);
            if (new java.math.BigDecimal(tr.getString("Amount")).signum() == 0) completeTransfer(tr);
            return Reply.json(response(0, "", tr));
        });
        // The transfer records tab (orders of type 4): the student's transfers, newest first, each with the class moved into.
        server.route("GET", "/api/v5/weborder/orders", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(response(1, "学员不存在", null));
            JSONArray items = new JSONArray();
            for (JSONObject tr : transfers.values()) {
                if (!student.equals(tr.getString("StudentCode"))) continue;
                JSONObject o = new JSONObject(true);
                o.put("OrderId", tr.getString("OrderId"));
                o.put("Kind", "1");
                o.put("Status", tr.getString("Status"));
                o.put("CreatedOn", tr.getString("BookedOn"));
                o.put("Amount", tr.getString("Amount"));
                o.put("Items", java.util.Collections.singletonList(tr.getJSONObject("TransferInClass")));
                items.add(0, o);
            }
            JSONObject page = new JSONObject(true);
            page.put("CurrentPageIndex", 1);
            page.put("TotalItemCount", items.size());
            page.put("TotalPageCount", 1);
            page.put("Items", items);
            return Reply.json(response(0, "", page));
        });
        // A transfer order as the order detail and the payment page read it: the class moved into, what is left to pay.
        server.route("GET", "/api/v6/weborder/transferorderdetail", call -> {
            JSONObject tr = transfers.get(call.param("orderId"));
            if (tr == null || studentCard(server, call, tr.getString("CardCode")) == null) return Reply.json(response(1, "订单不存在", null));
            JSONObject in = tr.getJSONObject("TransferInClass");
            JSONObject item = new JSONObject(true);
            item.put("ClassCode", in.getString("Code"));
            item.put("ClassName", in.getString("Name"));
            item.put("WayOfTeaching", in.getString("WayOfTeaching"));
            item.put("ClassTime", in.getString("ClassTime"));
            item.put("RegLessonNum", in.getIntValue("LessonNum") - in.getIntValue("HasEndLessonNum"));
            item.put("Teachers", in.get("Teachers"));
            item.put("Items", new JSONArray());
            java.math.BigDecimal amount = new java.math.BigDecimal(tr.getString("Amount"));
            long left = 30 * 60 - (System.currentTimeMillis() - millis(tr.getString("BookedOn"))) / 1000;
            JSONObject d = new JSONObject(true);
            d.put("OrderId", tr.getString("OrderId"));
            d.put("OrderCode", tr.getString("OrderId"));
            d.put("OrderType", "1");
            d.put("BookedOn", tr.getString("BookedOn"));
            d.put("PaymentStatus", tr.getString("Status"));
            d.put("TotalPrice", tr.getString("TransferInAmount"));
            d.put("AmountPayable", amount.max(java.math.BigDecimal.ZERO).toPlainString());
            d.put("ExpiredAfterSeconds", "0".equals(tr.getString("Status")) ? (int) Math.max(0, left) : 0);
            d.put("ClassNum", "1");
            d.put("Items", java.util.Collections.singletonList(item));
            return Reply.json(response(0, "", d));
        });
        // Settles an open transfer whose difference is refunded: the card moves, the refund is recorded.
        server.route("POST", "/api/v4/transferclass/refund", call -> {
            JSONObject tr = transfers.get(call.param("OrderId"));
            if (tr == null || studentCard(server, call, tr.getString("CardCode")) == null) return Reply.json(gsResult("1", "订单不存在", null, null));
            if (!"0".equals(tr.getString("Status"))) return Reply.json(gsResult("1", "该转班已处理", null, null));
            if (new java.math.BigDecimal(tr.getString("Amount")).signum() > 0) return Reply.json(gsResult("1", "该转班需补交差价", null, null));
            completeTransfer(tr);
            JSONObject refund = new JSONObject(true);
            refund.put("OrderId", tr.getString("OrderId"));
            refund.put("StudentCode", tr.getString("StudentCode"));
            refund.put("Amount", new java.math.BigDecimal(tr.getString("Amount")).negate().toPlainString());
            refund.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
            transferRefunds.add(refund);
            JSONObject out = new JSONObject(true);
            out.put("LearningKitTips", "");
            return Reply.json(gsResult("0", "", null, out));
        });
    }

    /** Why a card may not move to a class (null: it may). */
    private String transferRefused(JSONObject card, String dest) {
        JSONObject target = transferTargets.get(dest);
        if (target == null || !card.getString("Code").equals(target.getString("FromClass"))) return "该班级不可转入";
        if (card.getIntValue("TransferTimes") - card.getIntValue("TransferredTimes") <= 0) {
            return "本班转班次数已用完（共" + card.getIntValue("TransferTimes") + "次）";
        }
        for (JSONObject tr : transfers.values()) {
            if (card.getString("CardCode").equals(tr.getString("CardCode")) && "0".equals(tr.getString("Status"))) return "您有未完成的转班，请先处理";
        }
        return null;
    }

    /** The transfer's two classes and amounts (GSTransOrderDetail). */
    private static JSONObject priced(JSONObject card, JSONObject dest) {
        java.math.BigDecimal out = leftFee(card);
        java.math.BigDecimal in = leftFee(dest);
        JSONObject outClass = transferShown(card);
        int lessons = card.getIntValue("LessonCount");
        outClass.put("ConsumedAmount", new java.math.BigDecimal(card.getString("Price")).subtract(out).setScale(2).toPlainString());
        outClass.put("RemainingLessonNum", String.valueOf(lessons - card.getIntValue("HasBeginLesson")));
        JSONObject d = new JSONObject(true);
        d.put("TransferOutClass", outClass);
        d.put("TransferInClass", transferShown(dest));
        d.put("TransferOutAmount", out.toPlainString());
        d.put("TransferInAmount", in.toPlainString());
        d.put("Amount", in.subtract(out).toPlainString());
        d.put("HasOriginalReserve", false);
        d.put("NeedDeliveryAddress", false);
        d.put("LearningKitTips", "");
        return d;
    }

    private void registerRefundAccount(BackendServer server) {
        server.route("GET", "/api/bank/bankprovinces", call -> Reply.json(gsResult("0", "", null, new JSONArray(new ArrayList<>(banks.keySet())))));
        server.route("GET", "/api/bank/bankcities", call -> {
            Map<String, List<JSONObject>> cities = banks.get(call.param("province"));
            return Reply.json(gsResult("0", "", null, cities == null ? new JSONArray() : new JSONArray(new ArrayList<>(cities.keySet()))));
        });
        // The branches of a city grouped under the first letter of their bank's pinyin.
        server.route("GET", "/api/bank/banks", call -> {
            Map<String, List<JSONObject>> cities = banks.get(call.param("province"));
            List<JSONObject> branches = cities == null ? null : cities.get(call.param("city"));
            Map<String, JSONObject> groups = new java.util.TreeMap<>();
            if (branches != null) {
                for (JSONObject b : branches) {
                    String letter = b.getString("Pinyin").substring(0, 1).toUpperCase();
                    groups.computeIfAbsent(letter, k -> new JSONObject(true).fluentPut("pinyin", k).fluentPut("items", new JSONArray()))
                            .getJSONArray("items").add(b);
                }
            }
            return Reply.json(response(0, "", new JSONArray(new ArrayList<>(groups.values()))));
        });
        server.route("GET", "/api/refundbyfinancedept/cancompleterefundaccountorders", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(response(1, "学员不存在", null));
            return Reply.json(response(0, "", refundsWithoutAccount(student)));
        });
        // The account for the chosen refunds: a name, a card number of 12 to 19 digits, a known branch, and
        // refunds of the signed-in account's students still without one. Code 0 is success here.
        server.route("POST", "/api/refundbyfinancedept/completerefundaccount", call -> {
            BackendState.Account account = server.state.accountOf(call.header("token"));
            if (account == null) account = server.state.accountOf(call.header("ptoken"));
            if (account == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject body = call.json();
            if (isBlank(body.getString("Name"))) return Reply.json(response(1, "请填写持卡人姓名", null));
            if (body.getString("CardNo") == null || !body.getString("CardNo").matches("\\d{12,19}")) return Reply.json(response(1, "银行卡号有误", null));
            boolean known = false;
            for (Map<String, List<JSONObject>> cities : banks.values()) {
                for (List<JSONObject> branches : cities.values()) {
                    for (JSONObject b : branches) known |= b.getString("bankName").equals(body.getString("BankOfDeposit"));
                }
            }
            if (!known) return Reply.json(response(1, "请选择开户行", null));
            JSONArray ids = body.getJSONArray("RefundIds");
            if (ids == null || ids.isEmpty()) return Reply.json(response(1, "请选择退费订单", null));
            List<JSONObject> chosen = new ArrayList<>();
            for (Object id : ids) {
                JSONObject found = null;
                for (String student : account.studentCodes) {
                    for (JSONObject r : refundsWithoutAccount(student)) if (r.getLongValue("Id") == Long.parseLong(id.toString())) found = r;
                }
                if (found == null) return Reply.json(response(1, "退费订单不存在或已填写账户", null));
                chosen.add(found);
            }
            for (JSONObject r : chosen) {
                JSONObject a = new JSONObject(true);
                a.put("Name", body.getString("Name"));
                a.put("CardNo", body.getString("CardNo"));
                a.put("BankOfDeposit", body.getString("BankOfDeposit"));
                a.put("Amount", r.getString("Amount"));
                refundAccounts.put(r.getString("CardCode"), a);
            }
            return Reply.json(response(0, "", null).fluentPut("Code", 0));
        });
    }

    /** The next term's class of each class the student paid for, with Status "2" (and the order) once ordered, else "0". */
    private List<JSONObject> renewalsOf(String student) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (!student.equals(o.getString("StudentCode")) || !"1".equals(o.getString("Status")) || !"0".equals(o.getString("Kind"))) continue;
            for (Object i : o.getJSONArray("Items")) {
                JSONObject next = renewals.get(((JSONObject) i).getString("Code"));
                if (next == null) continue;
                JSONObject r = new JSONObject(true);
                r.putAll(next);
                r.put("Status", "0");
                for (JSONObject other : orders.values()) {
                    if (!student.equals(other.getString("StudentCode")) || "2".equals(other.getString("Status"))) continue;
                    for (Object j : other.getJSONArray("Items")) {
                        if (next.getString("Code").equals(((JSONObject) j).getString("Code"))) {
                            r.put("Status", "2");
                            r.put("OrderId", other.getString("OrderId"));
                        }
                    }
                }
                out.add(r);
            }
        }
        return out;
    }

    /** Holds the seat of a renewal not yet ordered: the commerce part puts its class in the student's cart, once. */
    private void hold(String student, JSONObject next) {
        if (held.add(student + "/" + next.getString("Code"))) reserved.accept(student, next);
    }

    private void registerRenewal(BackendServer server) {
        // Renewal: each renewal with its lessons; one not yet ordered has its seat held in the student's cart.
        server.route("GET", "/api/weborder/reservedinfo", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(gsResult("1", "学员不存在", null, null));
            JSONArray items = new JSONArray();
            for (JSONObject r : renewalsOf(student)) {
                if ("0".equals(r.getString("Status"))) hold(student, r);
                r.put("LessonNum", r.getString("LessonCount"));
                r.put("Records", new JSONArray());
                items.add(r);
            }
            JSONObject par = new JSONObject(true);
            par.put("Tips", items.isEmpty() ? "" : "续报" + items.size() + "个班级可保留原班老师和上课时间");
            par.put("Items", items);
            return Reply.json(gsResult("0", "", null, par));
        });
        // The original-class seats the student may reserve (renewals not yet ordered), each with its one stretch and the
        // time the seat is kept until; ResultType "5" with Tips when there are none. AppendData carries the same object as text.
        server.route("GET", "/api/weborder/reservableclasses", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(gsResult("1", "学员不存在", null, null));
            JSONArray items = new JSONArray();
            for (JSONObject r : renewalsOf(student)) {
                if (!"0".equals(r.getString("Status"))) continue;
                JSONObject stretch = new JSONObject(true);
                stretch.put("StartLessonNo", "1");
                stretch.put("EndLessonNo", r.getString("LessonCount"));
                stretch.put("LessonNum", r.getIntValue("LessonCount"));
                stretch.put("Price", r.getString("Price"));
                stretch.put("Enable", true);
                r.put("LessonNum", r.getString("LessonCount"));
                r.put("Items", java.util.Collections.singletonList(stretch));
                items.add(r);
            }
            JSONObject par = new JSONObject(true);
            par.put("Tips", items.isEmpty() ? "暂无可预约的班级" : "");
            par.put("Items", items);
            return Reply.json(gsResult(items.isEmpty() ? "5" : "0", "", par.toJSONString(), par));
        });
        // Reserving the original-class seats: each class must be one of the student's reservable ones; they go in the cart.
        server.route("POST", "/api/weborder/reserveoriginal", call -> {
            JSONObject body = call.json();
            String student = body.getString("StudentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(gsResult("1", "学员不存在", null, null));
            JSONArray codes = body.getJSONArray("ClassCodes");
            if (codes == null || codes.isEmpty()) return Reply.json(gsResult("1", "请先选择预约的班级", null, null));
            List<JSONObject> chosen = new ArrayList<>();
            for (Object code : codes) {
                JSONObject found = null;
                for (JSONObject r : renewalsOf(student)) if ("0".equals(r.getString("Status")) && r.getString("Code").equals(code)) found = r;
                if (found == null) return Reply.json(gsResult("1", "非常抱歉，该班级已不能预约原班名额", null, null));
                chosen.add(found);
            }
            for (JSONObject r : chosen) {
                held.remove(student + "/" + r.getString("Code"));
                hold(student, r);
            }
            return Reply.json(gsResult("0", "恭喜您，已为您预约" + chosen.size() + "个班级的原班名额，请在选课单中完成缴费", null, null));
        });
    }

    /** A field of what the app sent, named in any case (the app's serializer writes "cardCode" for a bean's CardCode). */
    private static String anyCase(JSONObject o, String name) {
        for (String key : o.keySet()) if (key.equalsIgnoreCase(name)) return o.getString(key);
        return null;
    }

    /** The millis of a time as BackendState.iso writes it. */
    private static long millis(String iso) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(iso).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
