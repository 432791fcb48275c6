// Stand-in for the app's platform servers: after-sale (my orders with their paging and tabs, cancelling an unpaid order;
// the classes a student may adjust a lesson of, with the adjustments left, and the adjustment log; withdrawing from a
// class with its refund priced from the lessons left; difference refunds; the classes a student may transfer out of;
// renewal of paid classes).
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
import static backend.BackendServer.response;

class AfterSaleRoutes implements BackendServer.Routes {

    /**
     * Orders by id, newest first. Kind "0" class order, "1" transfer order, "2" refund; Status "0"
     * unpaid, "1" paid, "2" closed. An unpaid order's PaymentExpiredOn (millis) gives its seconds left.
     */
    final Map<String, JSONObject> orders = new LinkedHashMap<>();

    /**
     * A student's classes that allow adjusting a lesson: AdjustTimes allowed (3 for a long course of 6 or
     * more lessons, 1 for a short one) and AdjustedTimes used.
     */
    final Map<String, List<JSONObject>> rosters = new LinkedHashMap<>();
    /** A student's lesson adjustments, newest first. */
    final Map<String, JSONArray> adjustLogs = new LinkedHashMap<>();

    /** Cards a student holds (withdraw and transfer): class, price, lessons, lessons begun, how it was paid. */
    final Map<String, JSONObject> cards = new LinkedHashMap<>();
    /** Refund applications, in the order they came. */
    final List<JSONObject> withdrawals = new ArrayList<>();
    /** Reasons a refund may be asked for (Value sent back as Cause). */
    static final String[][] REASONS = {{"上课时间冲突", "1"}, {"课程难度不合适", "2"}, {"其他原因", "3"}};
    /** Difference refunds due to a student, by card: the part paid above the online price of the lessons. */
    final Map<String, List<JSONObject>> rebates = new LinkedHashMap<>();
    /** Difference refunds paid out. */
    final JSONArray rebateLogs = new JSONArray();
    /** The next term's class of a class (renewal). */
    final Map<String, JSONObject> renewals = new LinkedHashMap<>();

    AfterSaleRoutes() {
        addCard("S10001", "CARD-C003", course("C003", "语文阅读班", "1500.00", "周六 14:00-16:00", "10"), 4, false, 2, 1);
        addCard("S10001", "CARD-C005", course("C005", "书法基础班", "1200.00", "周日 09:00-11:00", "12"), 2, true, 1, 1);
        addRebate("S10001", course("C006", "数学思维（线下转在线）", "0", "周六 16:00-18:00", "8"), 600, 400, 240, false);
        addRebate("S10001", course("C007", "英语阅读（线下转在线）", "0", "周日 16:00-18:00", "8"), 0, 900, 150, true);
        renewals.put("C003", course("C013", "语文阅读班（秋季）", "1600.00", "周六 14:00-16:00", "10")
                .fluentPut("BeginOn", "2027-09-04T06:00:00Z").fluentPut("EndOn", "2027-11-06T08:00:00Z").fluentPut("Semester", "3"));
        addRoster("S10001", course("C101", "数学思维班", "2400.00", "周六 09:00-11:00", "12"), 0);
        addRoster("S10001", course("C102", "英语口语班", "900.00", "周日 10:00-12:00", "5"), 1);
        long now = System.currentTimeMillis();
        addOrder("OD900004", "S10001", "0", "0", now + 15 * 60 * 1000L, null,
                course("C001", "数学培优班", "2000.00", "周六 09:00-11:00", "15"));
        addOrder("OD900003", "S10001", "0", "0", now - 60 * 1000L, null,
                course("C002", "英语提高班", "1800.00", "周日 14:00-16:00", "12"));
        addOrder("OD900002", "S10001", "0", "1", 0, "微信支付",
                course("C003", "语文阅读班", "1500.00", "周六 14:00-16:00", "10"));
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

    private void addRoster(String student, JSONObject c, int used) {
        c.put("CardCode", "CARD-" + c.getString("Code"));
        c.put("AdjustTimes", Integer.parseInt(c.getString("LessonCount")) >= 6 ? 3 : 1);
        c.put("AdjustedTimes", used);
        rosters.computeIfAbsent(student, k -> new ArrayList<>()).add(c);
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
            list.add(c);
        }
        o.put("Amount", sum.setScale(2).toPlainString());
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

    /** The order as the list shows it: the seconds left to pay counted now (0 once past). */
    private static JSONObject shown(JSONObject o) {
        JSONObject out = new JSONObject(true);
        out.putAll(o);
        out.remove("PaymentExpiredOn");
        long left = "0".equals(o.getString("Status")) ? (o.getLongValue("PaymentExpiredOn") - System.currentTimeMillis()) / 1000 : 0;
        out.put("ExpiredAfterSeconds", (int) Math.max(0, left));
        return out;
    }

    @Override
    public void register(BackendServer server) {
        registerAdjust(server);
        registerWithdraw(server);
        registerRebate(server);
        registerTransfer(server);
        registerRenewal(server);
        // My orders: one page of a student's orders on a tab, newest first.
        server.route("GET", "/api/v6/weborder/orders", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(response(1, "学员不存在", null));
            int pageIndex = Math.max(1, parseInt(call.param("pageIndex"), 1));
            int pageSize = Math.max(1, parseInt(call.param("pageSize"), 10));
            List<JSONObject> matching = new ArrayList<>();
            for (JSONObject o : orders.values()) {
                if (student.equals(o.getString("StudentCode")) && onTab(o, call.param("type"))) matching.add(o);
            }
            matching.sort((a, b) -> b.getString("CreatedOn").compareTo(a.getString("CreatedOn")));
            int pages = (matching.size() + pageSize - 1) / pageSize;
            JSONArray items = new JSONArray();
            for (int i = (pageIndex - 1) * pageSize; i < Math.min(matching.size(), pageIndex * pageSize); i++) {
                items.add(shown(matching.get(i)));
            }
            JSONObject page = new JSONObject(true);
            page.put("CurrentPageIndex", pageIndex);
            page.put("PageSize", pageSize);
            page.put("TotalItemCount", matching.size());
            page.put("TotalPageCount", pages);
            page.put("Items", items);
            return Reply.json(response(0, "", page));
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
            withdrawals.add(application);
            JSONObject out = new JSONObject(true);
            out.put("StudentCode", student);
            out.put("ApplyId", applyId);
            out.put("ApplyInProcess", true);
            return Reply.json(response(0, "", out));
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
            for (JSONObject r : chosen) {
                sum += r.getIntValue("RebateAmount");
                due.remove(r);
                JSONObject log = new JSONObject(true);
                log.put("ApplyId", "RB" + (200001 + rebateLogs.size()));
                log.put("CardCode", r.getString("CardCode"));
                log.put("ClassName", r.getString("ClassName"));
                log.put("RebateAmount", String.valueOf(r.getIntValue("RebateAmount")));
                log.put("Type", type);
                log.put("StudentCode", student);
                log.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
                rebateLogs.add(log);
            }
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

    private void registerRenewal(BackendServer server) {
        // Renewal: the next term's class of each paid class; "2" once the student holds an order of it (paid or not), else "0".
        server.route("GET", "/api/weborder/reservedinfo", call -> {
            String student = call.param("studentCode");
            if (!server.state.students.containsKey(student)) return Reply.json(gsResult("1", "学员不存在", null, null));
            JSONArray items = new JSONArray();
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
                    r.put("LessonNum", next.getString("LessonCount"));
                    r.put("Records", new JSONArray());
                    items.add(r);
                }
            }
            JSONObject par = new JSONObject(true);
            par.put("Tips", items.isEmpty() ? "" : "续报" + items.size() + "个班级可保留原班老师和上课时间");
            par.put("Items", items);
            return Reply.json(gsResult("0", "", null, par));
        });
    }

    /** A field of what the app sent, named in any case (the app's serializer writes "cardCode" for a bean's CardCode). */
    private static String anyCase(JSONObject o, String name) {
        for (String key : o.keySet()) if (key.equalsIgnoreCase(name)) return o.getString(key);
        return null;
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
