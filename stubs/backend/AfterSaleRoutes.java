// Stand-in for the app's platform servers: after-sale (my orders with their paging and tabs, cancelling an unpaid order).
// Registered before CommerceRoutes: the order pages read these two paths in the shapes below (a page of orders,
// the GSResultData of a cancel), so they are answered here.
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

    AfterSaleRoutes() {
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

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
