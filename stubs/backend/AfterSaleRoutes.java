// Stand-in for the app's platform servers: after-sale (my orders with their paging and tabs, cancelling an unpaid order;
// the classes a student may adjust a lesson of, with the adjustments left, and the adjustment log).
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

    AfterSaleRoutes() {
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

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
