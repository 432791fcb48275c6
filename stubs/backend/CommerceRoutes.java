// Stand-in for the app's platform servers: courses and commerce (catalogue, reviews, handouts, search, wishlist, cart, price, orders, deliveries, payment status, coupons, experience cards, balance, gold, diagnosis papers).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.Reply;
import static backend.BackendServer.gsResult;
import static backend.BackendServer.page;
import static backend.BackendServer.response;

public class CommerceRoutes implements BackendServer.Routes {

    /** Classes on sale, by code (the home page recommends from them too). */
    final Map<String, JSONObject> classes = new LinkedHashMap<>();
    /** Per student: followed classes, cart, purchased classes, balance (fen-free yuan as BigDecimal). */
    final Map<String, Set<String>> wishlists = new LinkedHashMap<>();
    final Map<String, Set<String>> carts = new LinkedHashMap<>();
    final Map<String, Set<String>> purchased = new LinkedHashMap<>();
    /** Per student: the cart's classes whose buy box the student unticked (not to be bought now). */
    final Map<String, Set<String>> notBuying = new LinkedHashMap<>();
    final Map<String, BigDecimal> balances = new LinkedHashMap<>();
    /** Per student: the coupons chosen at the last price step, which the order placed next takes. */
    final Map<String, List<String>> chosenCoupons = new LinkedHashMap<>();
    final Map<String, JSONArray> balanceItems = new LinkedHashMap<>();
    /** Coupons by id (Student, Amount, MinAmount, Status "NotUsed"/"Used"), redeem codes → coupon template. */
    final Map<String, JSONObject> coupons = new LinkedHashMap<>();
    final Map<String, JSONObject> redeemCodes = new LinkedHashMap<>();
    final Map<String, JSONArray> redeemLogs = new LinkedHashMap<>();
    /** Per student: delivery addresses by id. */
    final Map<String, Map<String, JSONObject>> addresses = new LinkedHashMap<>();
    private int nextAddress = 1;
    /** Per student: gold coins (学币) held, unopened gift bags (their coins), and the coin ledger. */
    final Map<String, Integer> coins = new LinkedHashMap<>();
    final Map<String, List<Integer>> giftBags = new LinkedHashMap<>();
    final Map<String, JSONArray> coinItems = new LinkedHashMap<>();
    /** Entrance-diagnosis papers: one per subject for grades 2 and 7. */
    final List<JSONObject> papers = new ArrayList<>();
    /** Per student: the class types whose entrance diagnosis the student passed. */
    final Map<String, Set<String>> qualified = new LinkedHashMap<>();
    /** Reviews of each class (newest first) and the handouts of its lessons (LessonNo, Type 1 handout / 2 material / 3 supplement). */
    final Map<String, JSONArray> evaluations = new LinkedHashMap<>();
    final Map<String, List<JSONObject>> handouts = new LinkedHashMap<>();
    /** Per student: gold (金币) earned in class and homework, newest first (GoldCoinItem). */
    final Map<String, JSONArray> golds = new LinkedHashMap<>();
    /** Course experience cards by code (a coupon of level 3 once redeemed), and who redeemed each. */
    final Map<String, JSONObject> expCards = new LinkedHashMap<>();
    /** Textbook deliveries by order code: Id, ClassCode, CardCode, DeliverStatus (1 to be sent, the address can change; 3 sent), express and its traces. */
    final Map<String, List<JSONObject>> deliveries = new LinkedHashMap<>();
    private int nextDelivery = 1;
    /** Orders by code: the one store that "my orders" (AfterSaleRoutes) also lists and cancels from. */
    final Map<String, JSONObject> orders;
    /** Orders a test marked paid (payment answers unpaid otherwise). */
    static final Set<String> paidByTest = new LinkedHashSet<>();
    private int nextOrder = 1;
    private int nextCoupon = 1;

    /** The transfer orders of the after-sale part and the classes they move into (their teachers' QR codes). */
    private final AfterSaleRoutes afterSale;

    CommerceRoutes(AfterSaleRoutes afterSale) {
        this.orders = afterSale.orders;
        this.afterSale = afterSale;
        afterSale.cancelled = this::giveBack;
        afterSale.reserved = this::holdRenewal;
        addClass("C001", "数学培优班", "数学", "2000", "周六 09:00-11:00", 15, "CT01", "T01", "王老师", "wanglaoshi");
        addClass("C002", "英语阅读班", "英语", "1800", "周日 14:00-16:00", 12, "CT03", "T02", "李老师", "lilaoshi");
        addClass("C003", "语文写作班", "语文", "1500", "周六 14:00-16:00", 10, "CT02", "T03", "陈老师", "chenlaoshi");
        addClass("C021", "英语思维班", "英语", "2200", "周日 09:00-11:00", 12, "CT03", "T02", "李老师", "lilaoshi");
        addClass("C031", "数学寒假集训班", "数学", "900", "1月20日起每天 09:00-11:00", 5, "CT05", "T01", "王老师", "wanglaoshi");
        classes.get("C031").fluentPut("TermType", "0").put("Semester", "2");
        // the winter camp is bought at once (立即购买) from its page: it has no reservation or cart stage (no reserve status)
        classes.get("C031").remove("ReserveStatus");
        // the reading class's learning materials are electronic only: no printed textbook is sent
        classes.get("C002").put("ElectronicMaterialsOnly", true);
        // this class is open only to students who passed its type's entrance diagnosis
        classes.get("C021").put("NeedDiagnosis", true);
        addEvaluation("C001", "张同学家长", "4", "老师讲解清楚，孩子很喜欢", "认真负责");
        addEvaluation("C001", "李同学家长", "3", "作业讲评细致", "耐心");
        addHandout("C001", "1", 1, "第1讲讲义");
        addHandout("C001", "1", 2, "第1讲陪护资料");
        balances.put("S10001", new BigDecimal("100"));
        balanceItems.put("S10001", new JSONArray());
        addCoupon("S10001", "满1000减200", "200", "1000");
        JSONObject code = new JSONObject(true);
        code.put("Name", "满500减50");
        code.put("Amount", "50");
        code.put("MinAmount", "500");
        code.put("FixedAmount", "50");
        code.put("MinimumOrderAmount", "500");
        code.put("MoneyOffType", "1");
        code.put("Level", "1");
        code.put("StartOn", BackendState.iso(System.currentTimeMillis()));
        code.put("EndOn", BackendState.iso(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        redeemCodes.put("GIFT50", code);
        JSONObject home = new JSONObject(true);
        home.put("Contacts", "张三");
        home.put("ContactNumber", "13800000001");
        home.put("Province", "北京市");
        home.put("ProvinceId", "110000");
        home.put("City", "北京市");
        home.put("CityId", "110100");
        home.put("Area", "海淀区");
        home.put("AreaId", "110108");
        home.put("Address", "中关村大街1号");
        home.put("IsDefault", true);
        saveAddress("S10001", home);
        gold("S10001", "课堂表现奖励", "数学培优班", 5);
        gold("S10001", "作业全对奖励", "数学培优班", 3);
        JSONObject card = new JSONObject(true);
        card.put("Name", "数学培优班体验卡");
        card.put("ClassCodes", new JSONArray(new ArrayList<>(List.of("C001"))));
        card.put("Amount", "400");
        card.put("MinAmount", "0");
        card.put("Level", "3");
        card.put("StartOn", BackendState.iso(System.currentTimeMillis()));
        card.put("EndOn", BackendState.iso(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        expCards.put("EXP2026", card);
        sentOrder("OD900005", "S10001", "C201", "数学思维教材班", "1600.00", "周六 16:00-18:00", "12", home);
        coins.put("S10001", 0);
        coinLedger("S10001", "签到奖励", 20);
        giftBags.put("S10001", new ArrayList<>(java.util.Arrays.asList(10, 5)));
        String[][] subjects = {{"math", "数学"}, {"english", "英语"}, {"chinese", "语文"}};
        for (String grade : new String[]{"2", "7"}) {
            for (String[] subject : subjects) {
                JSONObject paper = new JSONObject(true);
                paper.put("Id", "P" + grade + subject[0]);
                paper.put("Name", subject[1] + "入学诊断（" + grade + "年级）");
                paper.put("XueKe", subject[0]);
                paper.put("XueKeName", subject[1]);
                paper.put("Grade", grade);
                paper.put("PaperWay", "1");
                paper.put("ApplyYearAndSemesterName", "2026春季");
                papers.add(paper);
            }
        }
    }

    /** Checks an address as the platform does, gives a new one its id, keeps one default per student; the fault found, or null. */
    private String saveAddress(String student, JSONObject a) {
        String phone = a.getString("ContactNumber");
        if (a.getString("Contacts") == null || a.getString("Contacts").isEmpty()) return "收货人姓名不能为空";
        if (phone == null || !phone.matches("1\\d{10}")) return "手机号码格式不正确";
        if (a.getString("AreaId") == null || a.getString("Address") == null || a.getString("Address").isEmpty()) return "地址不完整";
        Map<String, JSONObject> book = addresses.computeIfAbsent(student, k -> new LinkedHashMap<>());
        if (a.getString("Id") == null || a.getString("Id").isEmpty()) a.put("Id", "A" + nextAddress++);
        if (a.getBooleanValue("IsDefault") || book.isEmpty()) {
            for (JSONObject other : book.values()) other.put("IsDefault", false);
            a.put("IsDefault", true);
        }
        a.remove("StudentCode");
        book.put(a.getString("Id"), a);
        return null;
    }

    private void gold(String student, String title, String className, int count) {
        JSONObject item = new JSONObject(true);
        JSONArray ledger = golds.computeIfAbsent(student, k -> new JSONArray());
        item.put("Id", ledger.size() + 1);
        item.put("GoldCount", count);
        item.put("OperationName", title);
        item.put("ClassName", className);
        item.put("OperationDate", BackendState.iso(System.currentTimeMillis()));
        ledger.add(0, item);
    }

    /** A paid order of a textbook class whose textbook was sent to the address: the express and where it has been. */
    private void sentOrder(String code, String student, String classCode, String name, String price, String time, String lessons, JSONObject address) {
        JSONObject item = new JSONObject(true);
        for (String[] kv : new String[][]{{"Code", classCode}, {"ClassCode", classCode}, {"Name", name}, {"ClassName", name}, {"Price", price},
                {"ClassTime", time}, {"RegLessonNum", lessons}, {"LessonCount", lessons}, {"WayOfTeaching", "1"}, {"Semester", "3"}, {"CardCode", "CARD-" + classCode}}) item.put(kv[0], kv[1]);
        item.put("Items", new JSONArray());
        JSONObject o = new JSONObject(true);
        for (String[] kv : new String[][]{{"OrderId", code}, {"OrderCode", code}, {"StudentCode", student}, {"Kind", "0"}, {"Status", "1"}, {"Amount", price},
                {"TotalPrice", price}, {"AmountPayable", price}, {"ClassNum", "1"}, {"PayTypeName", "微信支付"}}) o.put(kv[0], kv[1]);
        o.put("CreatedOn", BackendState.iso(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
        o.put("PayTime", o.getString("CreatedOn"));
        o.put("PaymentExpiredOn", 0L);
        o.put("DeliveryAddress", new JSONObject(new LinkedHashMap<>(address)));
        o.put("Items", new JSONArray(new ArrayList<>(List.of(item))));
        orders.put(code, o);
        JSONObject d = awaitDelivery(o).get(0);
        d.put("DeliverStatus", 3);
        d.put("DeliverStatusText", "已发货");
        d.put("Com", "顺丰速运");
        d.put("Nu", "SF" + (1000000000L + code.hashCode() % 1000000));
        JSONArray traces = new JSONArray();
        traces.add(new JSONObject(true).fluentPut("FTime", BackendState.iso(System.currentTimeMillis() - 24 * 3600 * 1000L)).fluentPut("context", "快件已到达北京海淀营业点"));
        traces.add(new JSONObject(true).fluentPut("FTime", BackendState.iso(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)).fluentPut("context", "仓库已发货"));
        d.put("Traces", traces);
    }

    /** The textbooks of a paid order that names a delivery address: one delivery a class, to be sent. */
    private List<JSONObject> awaitDelivery(JSONObject order) {
        List<JSONObject> list = deliveries.computeIfAbsent(order.getString("OrderCode"), k -> new ArrayList<>());
        if (order.getJSONObject("DeliveryAddress") == null || !list.isEmpty()) return list;
        for (Object o : order.getJSONArray("Items")) {
            JSONObject item = (JSONObject) o;
            JSONObject d = new JSONObject(true);
            d.put("Id", nextDelivery++);
            d.put("ClassCode", item.getString("ClassCode"));
            d.put("CardCode", firstNonNull(item.getString("CardCode"), ""));
            d.put("DeliverStatus", 1);
            d.put("DeliverStatusText", "待发货");
            d.put("IsTextbookClass", true);
            d.put("TextbookName", item.getString("ClassName") + "教材");
            d.put("DeliveryAddress", order.getJSONObject("DeliveryAddress"));
            list.add(d);
        }
        return list;
    }

    /** For a test: the payment of this order went through. */
    static void markPaid(String orderCode) {
        paidByTest.add(orderCode);
    }

    /** A class of a class type (ShellRoutes' types list it by ClassTypeCode), taught by one teacher; also for a test, a class put on sale. */
    public void addClass(String code, String name, String subject, String price, String time, int lessons,
                          String classType, String teacherCode, String teacherName, String teacherPinyin) {
        JSONObject c = new JSONObject(true);
        c.put("Code", code);
        c.put("ClassCode", code);
        c.put("Name", name);
        c.put("ClassName", name);
        c.put("Subject", subject);
        c.put("Price", price);
        c.put("OriginalPrice", price);
        c.put("ClassTypeCode", classType);
        // the platform's codes: semester 1 autumn, 2 winter, 3 spring, 4 summer; way of teaching 0 面授, 1 面授PLUS, 2 双师, 3 直播, 4 录播
        c.put("Semester", "3");
        c.put("Year", "2026");
        c.put("WayOfTeaching", "1");
        c.put("AreaName", "中心校区");
        c.put("ClassTime", time);
        c.put("LessonNum", String.valueOf(lessons));
        c.put("RemainingLessonNum", String.valueOf(lessons));
        c.put("HadLessonNum", "0");
        c.put("Buyable", true);
        c.put("HasQualification", true);
        c.put("ReserveStatus", "4");
        c.put("BeginSignUpOn", "2026-01-01T00:00:00Z");
        c.put("Removable", true);
        JSONObject teacher = new JSONObject(true);
        teacher.put("Code", teacherCode);
        teacher.put("Name", teacherName);
        teacher.put("NameQuanPin", teacherPinyin);
        teacher.put("Avatar", "");
        teacher.put("Intro", subject + "教师");
        teacher.put("Subjects", new JSONArray(new ArrayList<>(List.of(subject))));
        teacher.put("Grades", new JSONArray());
        c.put("Teachers", new JSONArray(new ArrayList<>(List.of(teacher))));
        c.put("Grade", "2");
        // the class types the classes belong to are long-term courses (term type 1) unless set otherwise
        c.put("TermType", "1");
        c.put("NeedDiagnosis", false);
        c.put("Items", new JSONArray());
        classes.put(code, c);
    }

    /** A cart row: the class with its one buyable stretch, its remaining lessons at the class price. */
    private JSONObject cartRow(String s, String code) {
        JSONObject c = classes.get(code);
        JSONObject row = new JSONObject(true);
        row.putAll(c);
        JSONObject stretch = new JSONObject(true);
        stretch.put("StartLessonNo", "1");
        stretch.put("EndLessonNo", c.getString("RemainingLessonNum"));
        stretch.put("LessonNum", Integer.parseInt(c.getString("RemainingLessonNum")));
        stretch.put("Price", c.getString("Price"));
        stretch.put("Enable", !of(purchased, s).contains(code) && !of(notBuying, s).contains(code));
        stretch.put("Purchased", of(purchased, s).contains(code));
        JSONArray stretches = new JSONArray();
        stretches.add(stretch);
        row.put("Items", stretches);
        return row;
    }

    /** The refusal of a class that stands in the student's unpaid class order still open to payment, or null. */
    private String inUnpaidOrder(String student, List<String> classCodes) {
        for (JSONObject o : orders.values()) {
            if (!student.equals(o.getString("StudentCode")) || !"0".equals(o.getString("Kind")) || AfterSaleRoutes.secondsLeft(o) <= 0) continue;
            for (Object i : o.getJSONArray("Items")) {
                JSONObject item = (JSONObject) i;
                if (classCodes.contains(item.getString("ClassCode"))) {
                    return "「" + item.getString("ClassName") + "」已在待支付订单" + o.getString("OrderId") + "中，请先处理该订单";
                }
            }
        }
        return null;
    }

    /** A parent's review (GSAdvice): who, and the evaluation with its stars, opinion and tags. */
    private void addEvaluation(String classCode, String name, String stars, String opinion, String tag) {
        JSONObject evaluation = new JSONObject(true);
        evaluation.put("Stars", stars);
        evaluation.put("Opinion", opinion);
        evaluation.put("Tags", new JSONArray(new ArrayList<>(List.of(tag))));
        evaluation.put("Header", "结课评价");
        evaluation.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
        JSONObject e = new JSONObject(true);
        e.put("Name", name);
        e.put("Icon", "");
        e.put("Evaluation", evaluation);
        evaluations.computeIfAbsent(classCode, k -> new JSONArray()).add(e);
    }

    private void addHandout(String classCode, String lessonNo, int type, String title) {
        JSONObject h = new JSONObject(true);
        h.put("LessonNo", lessonNo);
        h.put("Type", type);
        h.put("Title", title);
        h.put("Downloadable", true);
        h.put("PublishedOn", BackendState.iso(System.currentTimeMillis()));
        h.put("File", "static/handouts/" + classCode + "-" + lessonNo + "-" + type + ".pdf");
        handouts.computeIfAbsent(classCode, k -> new ArrayList<>()).add(h);
    }

    /** The class's lessons as its outline shows them: each with the kinds of material it has (bits 1 handout, 2 material, 4 supplement). */
    private JSONArray syllabi(JSONObject c) {
        JSONArray out = new JSONArray();
        for (int n = 1; n <= Integer.parseInt(c.getString("LessonNum")); n++) {
            int kinds = 0;
            for (JSONObject h : handouts.getOrDefault(c.getString("Code"), new ArrayList<>())) {
                if (String.valueOf(n).equals(h.getString("LessonNo"))) kinds |= 1 << (h.getIntValue("Type") - 1);
            }
            JSONObject lesson = new JSONObject(true);
            lesson.put("LessonNo", String.valueOf(n));
            lesson.put("Topic", "第" + n + "讲");
            lesson.put("HandoutsShowType", String.valueOf(kinds));
            out.add(lesson);
        }
        return out;
    }

    private JSONObject addCoupon(String student, String name, String amount, String minAmount) {
        JSONObject c = new JSONObject(true);
        c.put("Id", String.valueOf(nextCoupon++));
        c.put("Student", student);
        c.put("Name", name);
        c.put("CouponPolicyName", name);
        c.put("Amount", amount);
        c.put("MinAmount", minAmount);
        c.put("Status", "NotUsed");
        c.put("CouponId", c.getString("Id"));
        c.put("FixedAmount", amount);
        c.put("MinimumOrderAmount", minAmount);
        c.put("MoneyOffType", "1");
        c.put("Level", "1");
        c.put("StartOn", BackendState.iso(System.currentTimeMillis()));
        c.put("EndOn", BackendState.iso(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        coupons.put(c.getString("Id"), c);
        return c;
    }

    private static Set<String> of(Map<String, Set<String>> m, String student) {
        return m.computeIfAbsent(student, k -> new LinkedHashSet<>());
    }

    private static List<String> codes(BackendServer.Call call, String key) {
        List<String> out = new ArrayList<>();
        JSONObject body = call.body.startsWith("{") ? call.json() : null;
        Object v = body == null ? null : body.get(key);
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) {
                if (o instanceof JSONObject) out.add(ignoringCase((JSONObject) o, "ClassCode"));
                else out.add(String.valueOf(o));
            }
        } else {
            String s = v != null ? String.valueOf(v) : call.param(key);
            if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        }
        return out;
    }

    /** A member read as the platform reads JSON: the key's case does not matter (the app sends both "ClassCode" and "classCode"). */
    private static String ignoringCase(JSONObject o, String key) {
        for (String k : o.keySet()) if (k.equalsIgnoreCase(key)) return o.getString(k);
        return null;
    }

    /** The student the call is made for: the signed-in account's student named in the call, else its first. */
    private String student(BackendServer server, BackendServer.Call call) {
        BackendState.Account account = server.state.accountOf(call.header("ptoken"));
        if (account == null) return null;
        String code = call.param("studentCode");
        if (code == null) code = call.param("StudentCode");
        if (code != null && account.studentCodes.contains(code)) return code;
        return account.studentCodes.isEmpty() ? null : account.studentCodes.get(0);
    }

    /** The price of the given classes after the chosen coupons and the balance and coins (one coin ¥1) the student asked to use. */
    private JSONObject price(String student, List<String> classCodes, List<String> couponIds, BigDecimal balanceAsked, BigDecimal coinsAsked) {
        JSONObject out = new JSONObject(true);
        JSONArray items = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (String code : classCodes) {
            JSONObject c = classes.get(code);
            if (c == null) throw new IllegalArgumentException("班级不存在：" + code);
            if (of(purchased, student).contains(code)) throw new IllegalArgumentException(c.getString("Name") + " 已购买，不能重复报名");
            items.add(c);
            total = total.add(new BigDecimal(c.getString("Price")));
        }
        BigDecimal couponAmount = BigDecimal.ZERO;
        for (String id : couponIds) {
            JSONObject cp = coupons.get(id);
            if (cp == null || !student.equals(cp.getString("Student")) || !"NotUsed".equals(cp.getString("Status"))) {
                throw new IllegalArgumentException("优惠券不可用");
            }
            if (total.compareTo(new BigDecimal(cp.getString("MinAmount"))) < 0) {
                throw new IllegalArgumentException("未满足优惠券使用门槛");
            }
            couponAmount = couponAmount.add(new BigDecimal(cp.getString("Amount")));
        }
        // The coupons the student holds, as the confirmation page and its coupon page offer them:
        // usable when the total reaches the coupon's threshold, selected when the call chose it.
        JSONArray owned = new JSONArray();
        int usable = 0;
        for (JSONObject cp : coupons.values()) {
            if (!student.equals(cp.getString("Student")) || !"NotUsed".equals(cp.getString("Status"))) continue;
            JSONObject o = new JSONObject(true);
            o.putAll(cp);
            boolean canUse = total.compareTo(new BigDecimal(cp.getString("MinAmount"))) >= 0;
            o.put("CanUsed", canUse);
            o.put("Selected", couponIds.contains(cp.getString("Id")));
            o.put("AmountIfUsed", new BigDecimal(cp.getString("Amount")).intValue());
            owned.add(o);
            if (canUse) usable++;
        }
        JSONObject couponStatus = new JSONObject(true);
        couponStatus.put("OwnedCoupons", owned);
        couponStatus.put("UseableNum", usable);
        couponStatus.put("UnusableNum", owned.size() - usable);
        couponStatus.put("SelectedNum", couponIds.size());
        couponStatus.put("SelectedCouponIds", couponIds);
        couponStatus.put("Amount", couponAmount);
        couponStatus.put("Enabled", true);
        couponStatus.put("Tips", couponIds.isEmpty() ? usable + "张可用" : "已选" + couponIds.size() + "张");
        out.put("CouponUsedStatus", couponStatus);
        BigDecimal afterCoupon = total.subtract(couponAmount).max(BigDecimal.ZERO);
        BigDecimal balance = balances.getOrDefault(student, BigDecimal.ZERO);
        BigDecimal useBalance = balanceAsked == null ? BigDecimal.ZERO : balanceAsked;
        if (useBalance.compareTo(balance) > 0) throw new IllegalArgumentException("账户余额不足");
        useBalance = useBalance.min(afterCoupon);
        // the coins held go towards what is left to pay, in whole coins
        int held = coins.getOrDefault(student, 0);
        if (coinsAsked.compareTo(BigDecimal.valueOf(held)) > 0) throw new IllegalArgumentException("学币余额不足");
        int maxCoins = Math.min(held, afterCoupon.subtract(useBalance).intValue());
        int useCoins = Math.min(coinsAsked.intValue(), maxCoins);
        out.put("Items", items);
        out.put("ClassNum", String.valueOf(items.size()));
        out.put("MaxGoldCoinAmount", String.valueOf(maxCoins));
        out.put("GoldCoinAmount", String.valueOf(useCoins));
        out.put("TotalPrice", total.toPlainString());
        out.put("CouponUsedAmount", couponAmount.toPlainString());
        out.put("AccountBalanceAmount", useBalance.toPlainString());
        out.put("AmountPayable", afterCoupon.subtract(useBalance).subtract(BigDecimal.valueOf(useCoins)).toPlainString());
        out.put("Payable", true);
        out.put("StudentCode", student);
        return out;
    }

    @Override
    public void register(BackendServer server) {
        // ---- catalogue and search ----
        server.route("*", "/api/v4/class/detail", call -> {
            JSONObject c = classes.get(firstNonNull(call.param("code"), call.param("classCode")));
            if (c == null) return Reply.json(response(1, "班级不存在", null));
            String s = student(server, call);
            JSONObject out = new JSONObject(true);
            out.putAll(c);
            out.put("ExistInWishList", s != null && of(wishlists, s).contains(c.getString("Code")));
            out.put("Purchased", s != null && of(purchased, s).contains(c.getString("Code")));
            // open to the student unless the class asks for its type's entrance diagnosis, not yet passed
            out.put("HasQualification", !c.getBooleanValue("NeedDiagnosis") || (s != null && of(qualified, s).contains(c.getString("ClassTypeCode"))));
            out.put("Evaluations", evaluations.getOrDefault(c.getString("Code"), new JSONArray()));
            out.put("Syllabi", syllabi(c));
            return Reply.json(response(0, "", out));
        });
        server.route("*", "/api/v4/class/querybykeyword", call -> Reply.json(response(0, "", search(call.param("keyword")))));
        // The course list: the classes matching the keyword and the filters sent, one page of them (GSResultData).
        server.route("*", "/api/v4/class/queryclassbykeyword", call -> {
            JSONObject out = new JSONObject(true);
            out.put("Items", page(filtered(call), call, 20));
            return Reply.json(gsResult("0", "", null, out));
        });
        // The filter options (subjects, terms, ways of teaching, teachers) that the classes of the keyword,
        // class type or class codes asked offer, read by the course list (gateway: GSData) and the coupon
        // page (reg server: AppendData).
        server.route("*", "/api/v4/class/filterfromkeyword", call -> {
            Map<String, JSONObject> subjects = new LinkedHashMap<>();
            Map<String, JSONObject> periods = new LinkedHashMap<>();
            Map<String, JSONObject> ways = new LinkedHashMap<>();
            Map<String, Object> teachers = new LinkedHashMap<>();
            Map<String, JSONObject> termTypes = new LinkedHashMap<>();
            for (Object o : search(call.param("keyword"))) {
                JSONObject c = (JSONObject) o;
                if (!listed(call.param("classTypeCodes"), c.getString("ClassTypeCode")) || !listed(call.param("classCodes"), c.getString("Code"))) continue;
                subjects.computeIfAbsent(c.getString("Subject"), k -> option("Subject", k, "Name", k));
                JSONObject term = option("Year", c.getString("Year"), "Semester", c.getString("Semester"));
                term.put("Desc", c.getString("Year") + SEMESTERS.get(c.getString("Semester")));
                periods.putIfAbsent(term.getString("Desc"), term);
                ways.computeIfAbsent(c.getString("WayOfTeaching"), k -> option("Name", WAYS.get(k), "Value", k));
                for (Object t : c.getJSONArray("Teachers")) teachers.putIfAbsent(((JSONObject) t).getString("Code"), t);
                termTypes.computeIfAbsent(c.getString("TermType"), k -> option("Name", "1".equals(k) ? "长期班" : "短期班", "Value", k));
            }
            JSONObject out = new JSONObject(true);
            out.put("Subjects", subjects.values());
            out.put("Periods", periods.values());
            out.put("WayOfTeachings", ways.values());
            out.put("Teachers", teachers.values());
            out.put("TermTypes", termTypes.values());
            out.put("Grades", new JSONArray());
            return ofServer(call, out);
        });
        server.route("*", "/api/v4/class/keywordentries", call -> {
            // The search page's tips: the names of the classes the keyword finds, each a keyword entry (type 2).
            JSONArray names = new JSONArray();
            for (Object o : search(call.param("keyword"))) {
                JSONObject entry = option("Keyword", ((JSONObject) o).getString("Name"), "Display", ((JSONObject) o).getString("Name"));
                entry.put("Type", 2);
                names.add(entry);
            }
            return Reply.json(gsResult("0", "", null, names));
        });

        // ---- wishlist ----
        server.route("*", "/api/v3/weborder/addtowishlist", call -> wish(server, call, true));
        server.route("*", "/api/v3/weborder/removefromwishlist", call -> wish(server, call, false));
        server.route("*", "/api/v3/weborder/getwishlistcount", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            return Reply.json(response(0, "", of(wishlists, s).size()));
        });
        server.route("*", "/api/v5/weborder/groupedfollowedclasses", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            // Followed classes still on sale for the student, and those no longer (bought or closed), each with its follower count.
            JSONArray valid = new JSONArray();
            JSONArray invalid = new JSONArray();
            for (String code : of(wishlists, s)) {
                JSONObject c = new JSONObject(true);
                c.putAll(classes.get(code));
                c.put("NumberOfFolowers", wishlists.values().stream().filter(w -> w.contains(code)).count());
                (c.getBooleanValue("Buyable") && !of(purchased, s).contains(code) ? valid : invalid).add(c);
            }
            JSONObject out = new JSONObject(true);
            out.put("Items", valid);
            out.put("InvalidItems", invalid);
            return Reply.json(gsResult("0", "", null, out));
        });

        // The followed classes as the customer-service chat's picker reads them (a GSMyFollowCourse list), each with its follower count.
        server.route("*", "/api/v5/weborder/followedclasses", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONArray out = new JSONArray();
            for (String code : of(wishlists, s)) {
                JSONObject c = new JSONObject(true);
                c.putAll(classes.get(code));
                c.put("NumberOfFolowers", wishlists.values().stream().filter(w -> w.contains(code)).count());
                out.add(c);
            }
            return Reply.json(response(0, "", out));
        });

        // ---- cart (选课单) ----
        server.route("*", "/api/weborder/signup", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            List<String> added = new ArrayList<>();
            for (String code : codes(call, "ClassCode")) {
                if (!classes.containsKey(code)) return Reply.json(response(1, "班级不存在", null));
                if (of(purchased, s).contains(code)) return Reply.json(response(1, "您已购买该班级", null));
                if (!of(carts, s).add(code)) return Reply.json(response(1, "该班级已在选课单中", null));
                added.add(code);
            }
            JSONObject out = new JSONObject(true);
            out.put("Successed", true);
            out.put("ToastText", "已加入选课单，选课单共" + of(carts, s).size() + "个班级");
            return Reply.json(response(0, "", out));
        });
        server.route("*", "/api/30/weborder/cartlist", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONArray items = new JSONArray();
            for (String code : of(carts, s)) items.add(cartRow(s, code));
            JSONObject out = new JSONObject(true);
            out.put("Tips", "");
            out.put("Items", items);
            return Reply.json(response(0, "", out));
        });
        // The cart as the customer-service chat's picker reads it (GSShoppingDA): its rows grouped by their campus.
        server.route("*", "/api/v5/weborder/shoppingcartlist", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            Map<String, JSONObject> areas = new LinkedHashMap<>();
            for (String code : of(carts, s)) {
                JSONObject row = cartRow(s, code);
                areas.computeIfAbsent(row.getString("AreaName"), k -> option("AreaName", k, "AreaCode", k).fluentPut("Items", new JSONArray()))
                        .getJSONArray("Items").add(row);
            }
            JSONObject out = new JSONObject(true);
            out.put("Tips", "");
            out.put("Items", new JSONArray(new ArrayList<>(areas.values())));
            return Reply.json(response(0, "", out));
        });
        // The cart row's buy box: "false" leaves the class in the cart unbought, anything else ("true", or the buy
        // type 2/3 of the buy-type window) buys it again.
        server.route("*", "/api/30/weborder/changebuytype", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            String code = call.param("ClassCode");
            if (!of(carts, s).contains(code)) return Reply.json(response(1, "该班级不在选课单中", null));
            if ("false".equals(call.param("BuyType"))) of(notBuying, s).add(code); else of(notBuying, s).remove(code);
            return Reply.json(response(0, "", !of(notBuying, s).contains(code)));
        });
        server.route("*", "/api/v3/weborder/removeshoppingcart", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            List<String> list = codes(call, "ClassCodes");
            if (list.isEmpty()) return Reply.json(response(1, "请选择要删除的班级", null));
            of(carts, s).removeAll(list);
            return Reply.json(response(0, "", of(carts, s).size()));
        });
        server.route("*", "/api/v3/weborder/shoppingcartitemscount", call -> {
            String s = student(server, call);
            // Read as a GSShopping both from AppendData (home, class page) and from GSData (search results).
            JSONObject count = option("Count", String.valueOf(s == null ? 0 : of(carts, s).size()), "StudentCode", s);
            return Reply.json(gsResult("0", "", count, count));
        });

        // The Mine tab's counts (MineCountInfo): cart items, unpaid orders, the coin balance with its unopened
        // gift bags, a new teacher evaluation, and the student's verification state.
        server.route("*", "/api/v4/student/statusinfo", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            int unpaid = 0;
            for (JSONObject o : orders.values()) {
                if (s.equals(o.getString("StudentCode")) && "0".equals(o.getString("Status"))) unpaid++;
            }
            int bags = giftBags.getOrDefault(s, new ArrayList<>()).size();
            JSONObject coin = new JSONObject(true);
            coin.put("Balance", String.valueOf(coins.getOrDefault(s, 0)));
            coin.put("GiftBagNum", bags);
            coin.put("SoonExpiredAmount", "0");
            coin.put("HaveNew", bags > 0);
            JSONObject out = new JSONObject(true);
            out.put("CartItemCount", String.valueOf(of(carts, s).size()));
            out.put("PayingOrderCount", String.valueOf(unpaid));
            out.put("PayingOrderState", new JSONObject(true).fluentPut("Count", String.valueOf(unpaid)));
            out.put("RefundStateChanged", false);
            out.put("VerifyState", server.state.students.get(s).getString("VerifyState"));
            // whether the student was moved up a grade at the school year's turn, and the grade now
            out.put("UpgradeState", new JSONObject(true).fluentPut("HasBeenUpgraded", server.state.students.get(s).getBooleanValue("HasBeenUpgraded"))
                    .fluentPut("Grade", server.state.students.get(s).getString("Grade")));
            out.put("Coin", coin);
            // a teacher evaluation the student has not filled in yet (the student's NewEvaluation)
            out.put("Evaluation", new JSONObject(true).fluentPut("HaveNew", server.state.students.get(s).getBooleanValue("NewEvaluation")));
            return Reply.json(response(0, "", out));
        });

        // ---- price, order, payment ----
        server.route("*", "/api/v5/weborder/calcprice", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            // the cart asks its Items; a class's page (立即购买) asks its one ClassCode
            List<String> asked = codes(call, "Items");
            if (asked.isEmpty() && !call.param("ClassCode").isEmpty()) asked.add(call.param("ClassCode"));
            // a class already in the student's unpaid order is refused (resultType 5, 10010003: the app offers the order list)
            String unpaid = inUnpaidOrder(s, asked);
            if (unpaid != null) return Reply.json(response(5, unpaid, null).fluentPut("Code", 10010003));
            try {
                JSONObject p = price(s, asked, codes(call, "SelectedCouponIds"), amount(call, "AccountBalanceAmount"), amount(call, "GoldCoinAmount"));
                chosenCoupons.put(s, codes(call, "SelectedCouponIds"));
                return ofServer(call, p);
            } catch (IllegalArgumentException e) {
                return Reply.json(response(1, e.getMessage(), null));
            }
        });
        server.route("*", "/api/v5/weborder/placeorder", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject p;
            List<String> items = codes(call, "Items");
            // the place step names no coupons: the order takes those chosen at the price step
            List<String> couponIds = call.json().containsKey("SelectedCouponIds") ? codes(call, "SelectedCouponIds") : chosenCoupons.getOrDefault(s, new ArrayList<>());
            try {
                if (items.isEmpty()) throw new IllegalArgumentException("请选择班级");
                p = price(s, items, couponIds, amount(call, "AccountBalanceAmount"), amount(call, "GoldCoinAmount"));
            } catch (IllegalArgumentException e) {
                return Reply.json(response(1, e.getMessage(), null));
            }
            String orderCode = String.format("OD%06d", nextOrder++);
            BigDecimal used = new BigDecimal(p.getString("AccountBalanceAmount"));
            balances.put(s, balances.getOrDefault(s, BigDecimal.ZERO).subtract(used));
            if (used.signum() > 0) ledger(s, "下单抵扣", used.negate());
            if (p.getIntValue("GoldCoinAmount") > 0) coinLedger(s, "下单抵扣", -p.getIntValue("GoldCoinAmount"));
            for (String id : couponIds) coupons.get(id).put("Status", "Used");
            chosenCoupons.remove(s);
            of(carts, s).removeAll(items);
            JSONObject order = new JSONObject(true);
            order.putAll(p);
            JSONArray bought = new JSONArray();
            for (Object o : p.getJSONArray("Items")) {
                // the order pages read each class as its ClassName and the lessons bought (RegLessonNum; the list's rows LessonCount)
                JSONObject item = new JSONObject(true);
                item.putAll((JSONObject) o);
                item.put("RegLessonNum", item.getString("RemainingLessonNum"));
                item.put("LessonCount", item.getString("RemainingLessonNum"));
                bought.add(item);
            }
            order.put("Items", bought);
            order.put("DeliveryAddress", call.json().getJSONObject("DeliveryAddress"));
            order.put("OrderCode", orderCode);
            order.put("OrderId", orderCode);
            order.put("Amount", p.getString("TotalPrice"));
            order.put("Kind", "0");
            order.put("ExpiredAfterSeconds", 900);
            order.put("PaymentExpiredOn", System.currentTimeMillis() + 900 * 1000L);
            order.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
            order.put("SelectedCouponIds", couponIds);
            boolean free = new BigDecimal(p.getString("AmountPayable")).signum() == 0;
            order.put("Status", free ? "1" : "0");
            if (free) of(purchased, s).addAll(items);
            if (free) awaitDelivery(order);
            orders.put(orderCode, order);
            JSONObject out = new JSONObject(true);
            out.put("OrderCode", orderCode);
            out.put("AmountPayable", p.getString("AmountPayable"));
            out.put("ExpiredAfterSeconds", 900);
            return Reply.json(response(0, "", out));
        });
        // Unpaid unless a test marked the order paid; a paid order's classes count as purchased.
        server.route("*", "/api/weborder/paymentstatus", call -> {
            JSONObject order = orders.get(firstNonNull(call.param("orderCode"), call.param("OrderCode")));
            if (order == null) return Reply.json(response(1, "订单不存在", null));
            if (paidByTest.contains(order.getString("OrderCode")) && "0".equals(order.getString("Status"))) {
                order.put("Status", "1");
                for (Object o : order.getJSONArray("Items")) of(purchased, order.getString("StudentCode")).add(((JSONObject) o).getString("Code"));
                awaitDelivery(order);
            }
            JSONObject out = new JSONObject(true);
            out.put("OrderCode", order.getString("OrderCode"));
            out.put("Status", "1".equals(order.getString("Status")) ? 1 : 0);
            return Reply.json(response(0, "", out));
        });
        // Leaving the pay page: the student's unpaid order stops its payment countdown, keeping the seconds it had left.
        server.route("*", "/api/v3/weborder/suspendpayment", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject order = orders.get(firstNonEmpty(call.param("orderCode"), call.param("OrderCode")));
            if (order == null || !s.equals(order.getString("StudentCode"))) return Reply.json(response(1, "订单不存在", null));
            if (AfterSaleRoutes.secondsLeft(order) <= 0) return Reply.json(response(1, "订单不是待支付状态", null));
            order.put("PausedSecondsLeft", AfterSaleRoutes.secondsLeft(order));
            return Reply.json(response(0, "", order.getString("OrderId")));
        });
        // The chosen classes whose learning materials are electronic only (no printed textbook is sent; TextBookCourseEntity).
        server.route("*", "/api/bookbiz/checkofflinetextbooks", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONArray electronic = new JSONArray();
            for (String code : codes(call, "ClassCodes")) {
                if (classes.containsKey(code) && classes.get(code).getBooleanValue("ElectronicMaterialsOnly")) electronic.add(code);
            }
            return Reply.json(response(0, "", new JSONObject(true).fluentPut("StudentCode", s).fluentPut("ClassCodes", electronic)));
        });
        server.route("*", "/api/yinxingpay/alipayapp", call -> Reply.json(response(1, "支付未完成", null)));
        server.route("*", "/api/v5/weborder/regorderdetail", call -> {
            JSONObject order = orders.get(firstNonNull(call.param("orderId"), call.param("orderCode")));
            // the detail page reads the order's state as PaymentStatus, and the seconds left to pay counted now (as the list does)
            if (order == null) return Reply.json(response(1, "订单不存在", null));
            // each class with the deliveries of its textbook
            JSONObject out = AfterSaleRoutes.shown(order).fluentPut("PaymentStatus", order.getString("Status"));
            JSONArray items = new JSONArray();
            for (Object o : order.getJSONArray("Items")) {
                JSONObject item = new JSONObject(true);
                item.putAll((JSONObject) o);
                JSONArray sent = new JSONArray();
                for (JSONObject d : deliveries.getOrDefault(order.getString("OrderCode"), new ArrayList<>())) {
                    if (d.getString("ClassCode").equals(item.getString("ClassCode"))) sent.add(d);
                }
                item.put("DeliverInfos", sent);
                items.add(item);
            }
            out.put("Items", items);
            return Reply.json(response(0, "", out));
        });
        // Where a sent textbook has been (BaseResponse<GSDeliveryInfo>).
        server.route("*", "/api/userdeliveryaddress/queryexpress", call -> {
            for (JSONObject d : deliveries.getOrDefault(call.param("orderCode"), new ArrayList<>())) {
                if (!d.getString("ClassCode").equals(call.param("classCode")) || (!call.param("id").isEmpty() && !call.param("id").equals(d.getString("Id")))) continue;
                if (d.getIntValue("DeliverStatus") != 3) return Reply.json(response(1, "教材尚未发出", null));
                JSONObject out = new JSONObject(true);
                out.put("Com", d.getString("Com"));
                out.put("Nu", d.getString("Nu"));
                out.put("State", d.getString("DeliverStatusText"));
                out.put("Data", d.getJSONArray("Traces"));
                return Reply.json(response(0, "", out));
            }
            return Reply.json(response(1, "没有找到物流信息", null));
        });
        // A textbook not yet sent goes to the new address; a sent one can't change (GSResultData).
        server.route("*", "/api/userdeliveryaddress/changeorderaddress", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(gsResult("2", "登录已失效，请重新登录", null, null));
            JSONObject order = orders.get(call.param("OrderCode"));
            if (order == null || !s.equals(order.getString("StudentCode"))) return Reply.json(gsResult("1", "订单不存在", null, null));
            for (JSONObject d : deliveries.getOrDefault(order.getString("OrderCode"), new ArrayList<>())) {
                if (!d.getString("Id").equals(call.param("Id"))) continue;
                if (d.getIntValue("DeliverStatus") != 1) return Reply.json(gsResult("1", "教材已发出，不能修改地址", null, null));
                JSONObject a = new JSONObject(true);
                for (String k : new String[]{"Contacts", "ContactNumber", "Province", "ProvinceId", "City", "CityId", "Area", "AreaId", "Address"}) a.put(k, call.param(k));
                d.put("DeliveryAddress", a);
                return Reply.json(gsResult("0", "", null, d.getString("Id")));
            }
            return Reply.json(gsResult("1", "没有找到该教材的发货信息", null, null));
        });
        // The teachers' WeChat QR codes of the classes of an order, or of the classes named (a GSData list).
        server.route("*", "/useractivity/api/classqr/getclassteacherqrsbyorderid", call -> {
            JSONObject order = orders.get(call.param("orderId"));
            List<String> codes = new ArrayList<>();
            if (order != null) for (Object o : order.getJSONArray("Items")) codes.add(((JSONObject) o).getString("ClassCode"));
            JSONArray out = teacherQRs(server, codes);
            JSONObject transfer = afterSale.transfers.get(call.param("orderId"));
            JSONObject into = transfer == null ? null : afterSale.transferTargets.get(transfer.getString("DestClassCode"));
            if (into != null) out.add(teacherQR(server, into.getString("Code"), into.getString("Name"), into.getString("TeacherWeChat")));
            return Reply.json(gsResult("0", "", null, out));
        });
        server.route("*", "/useractivity/api/classqr/getclassteacherqrs", call -> Reply.json(gsResult("0", "", null, teacherQRs(server, codes(call, "ClassCodes")))));

        // ---- class reviews and lesson handouts ----
        server.route("*", "/api/v4/evaluate/classevaluations", call -> {
            return Reply.json(response(0, "", page(evaluations.getOrDefault(call.param("classCode"), new JSONArray()), call, 10)));
        });
        // The handouts of a lesson of the type asked (read as a GSData list), each with its file on this server.
        server.route("*", "/api/class/handouts", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject h : handouts.getOrDefault(call.param("classCode"), new ArrayList<>())) {
                if (h.getString("LessonNo").equals(call.param("lessonNo")) && String.valueOf(h.getIntValue("Type")).equals(call.param("type"))) {
                    JSONObject o = new JSONObject(true);
                    o.putAll(h);
                    o.put("Url", server.baseUrl() + h.getString("File"));
                    out.add(o);
                }
            }
            return Reply.json(gsResult("0", "", null, out));
        });

        // ---- coupons and balance ----
        server.route("*", "/api/coupon/querycoupons", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            // The tab's type: 1 not used, 2 used, 3 expired (none expire here); one page holds them all.
            String status = call.param("status").isEmpty() ? new String[]{"", "NotUsed", "Used", "Expired"}[Integer.parseInt(firstNonEmpty(call.param("type"), "0"))] : call.param("status");
            JSONArray out = new JSONArray();
            for (JSONObject c : coupons.values()) {
                if (s.equals(c.getString("Student")) && (status.isEmpty() || status.equalsIgnoreCase(c.getString("Status")))) out.add(c);
            }
            JSONObject page = new JSONObject(true);
            page.put("Items", out);
            page.put("CurrentPageIndex", 1);
            page.put("TotalItemCount", out.size());
            page.put("TotalPageCount", 1);
            return Reply.json(response(0, "", page));
        });
        server.route("*", "/api/coupon/redeemcodeinfo", call -> {
            JSONObject t = redeemCodes.get(upper(firstNonEmpty(call.param("redeemCode"), call.param("code"))));
            return Reply.json(t == null ? response(1, "兑换码无效", null) : response(0, "", t));
        });
        // A code turns into one coupon of the student who redeems it, once.
        server.route("*", "/api/coupon/redeem", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            String code = upper(firstNonEmpty(call.param("RedeemCode"), call.param("code")));
            JSONObject t = redeemCodes.get(code);
            if (t == null) return Reply.json(response(1, "兑换码无效", null));
            if (t.getString("RedeemedBy") != null) return Reply.json(response(1, "兑换码已被使用", null));
            t.put("RedeemedBy", s);
            JSONObject log = new JSONObject(true);
            log.put("Desc", t.getString("Name"));
            log.put("RedeemCode", code);
            log.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
            redeemLogs.computeIfAbsent(s, k -> new JSONArray()).add(log);
            return Reply.json(response(0, "", addCoupon(s, t.getString("Name"), t.getString("Amount"), t.getString("MinAmount"))));
        });
        server.route("*", "/api/coupon/querycouponredeemlogs", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject page = new JSONObject(true);
            page.put("Items", redeemLogs.getOrDefault(s, new JSONArray()));
            page.put("TotalPageCount", 1);
            return Reply.json(gsResult("0", "", null, page));
        });
        server.route("*", "/api/v4/student/accountbalance", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            // MyAccountInfo: the balance and the coins (学币) held
            JSONObject out = new JSONObject(true);
            out.put("Balance", balances.getOrDefault(s, BigDecimal.ZERO).toPlainString());
            out.put("GoldCoin", String.valueOf(coins.getOrDefault(s, 0)));
            return Reply.json(response(0, "", out));
        });
        server.route("*", "/api/v3/student/getaccountbalanceitems", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject page = new JSONObject(true);
            page.put("Items", balanceItems.computeIfAbsent(s, k -> new JSONArray()));
            page.put("CurrentPageIndex", 1);
            page.put("TotalPageCount", 1);
            return Reply.json(response(0, "", page));
        });

        // ---- gold (我的金币) and course experience cards ----
        server.route("*", "/student/api/studentcenter/getstudentgoldinfo", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONArray all = golds.getOrDefault(s, new JSONArray());
            JSONObject page = page(all, call, 10);
            JSONObject out = new JSONObject(true);
            out.put("TotalGold", all.stream().mapToInt(o -> ((JSONObject) o).getIntValue("GoldCount")).sum());
            out.put("GoldInfos", page);
            return Reply.json(response(0, "", out));
        });
        server.route("*", "/api/courseexpcard/cardinfo", call -> {
            JSONObject card = expCards.get(upper(call.param("code")));
            if (card == null) return Reply.json(response(1, "体验卡无效", null));
            if (card.getString("RedeemedBy") != null) return Reply.json(response(1, "体验卡已被使用", null));
            return Reply.json(response(0, "", card));
        });
        // A card turns into one level-3 coupon (an experience card) of the student who redeems it, once.
        server.route("*", "/api/courseexpcard/redeem", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            String code = upper(call.param("Code"));
            JSONObject card = expCards.get(code);
            if (card == null) return Reply.json(response(1, "体验卡无效", null));
            if (card.getString("RedeemedBy") != null) return Reply.json(response(1, "体验卡已被使用", null));
            card.put("RedeemedBy", s);
            JSONObject coupon = addCoupon(s, card.getString("Name"), card.getString("Amount"), card.getString("MinAmount"));
            coupon.put("Level", "3");
            coupon.put("ConflictedCouponIds", new JSONArray());
            JSONObject log = new JSONObject(true);
            log.put("Desc", card.getString("Name"));
            log.put("RedeemCode", code);
            log.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
            redeemLogs.computeIfAbsent(s, k -> new JSONArray()).add(log);
            return Reply.json(response(0, "", coupon.getString("Id")));
        });

        // ---- gold coins (学币) ----
        server.route("*", "/api/goldcoin/getgoldcoinitems", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject balance = new JSONObject(true);
            balance.put("Balance", String.valueOf(coins.getOrDefault(s, 0)));
            balance.put("GiftBagNum", giftBags.getOrDefault(s, new ArrayList<>()).size());
            balance.put("SoonExpiredAmount", "0");
            JSONObject items = new JSONObject(true);
            items.put("Items", coinItems.getOrDefault(s, new JSONArray()));
            items.put("TotalPageCount", 1);
            JSONObject out = new JSONObject(true);
            out.put("Balance", balance);
            out.put("Items", items);
            return Reply.json(gsResult("0", "", null, out));
        });
        // Opens every unopened gift bag of the student: their coins go to the balance and the ledger.
        server.route("*", "/api/goldcoin/openallgiftbag", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            List<Integer> bags = giftBags.getOrDefault(s, new ArrayList<>());
            if (bags.isEmpty()) return Reply.json(gsResult("1", "没有可拆的学币礼包", null, null));
            int amount = bags.stream().mapToInt(Integer::intValue).sum();
            JSONObject out = new JSONObject(true);
            out.put("GiftBagNum", String.valueOf(bags.size()));
            out.put("Amount", amount);
            bags.clear();
            coinLedger(s, "拆学币礼包", amount);
            return Reply.json(gsResult("0", "", null, out));
        });

        // ---- delivery address book ----
        server.route("*", "/api/userdeliveryaddress/addresses", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            return Reply.json(response(0, "", new JSONArray(new ArrayList<>(addresses.getOrDefault(s, new LinkedHashMap<>()).values()))));
        });
        server.route("*", "/api/userdeliveryaddress/insert", call -> address(server, call, false));
        server.route("*", "/api/userdeliveryaddress/modify", call -> address(server, call, true));
        server.route("*", "/api/userdeliveryaddress/delete", call -> {
            String s = student(server, call);
            if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject gone = addresses.getOrDefault(s, new LinkedHashMap<>()).remove(call.param("Id"));
            return Reply.json(gone == null ? gsResult("1", "地址不存在", null, null) : gsResult("0", "", null, gone.getString("Id")));
        });

        // ---- entrance diagnosis papers ----
        server.route("*", "/topicexam/api/v2/papers/subjectbygrade", call -> {
            JSONObject out = new JSONObject(true);
            JSONArray subjects = new JSONArray();
            for (String[] kv : new String[][]{{"math", "数学"}, {"english", "英语"}, {"chinese", "语文"}}) {
                JSONObject o = new JSONObject(true);
                o.put("Key", kv[0]);
                o.put("Name", kv[1]);
                subjects.add(o);
            }
            out.put("XueKes", subjects);
            out.put("Describe", "入学诊断：选择学科开始测评");
            return Reply.json(gsResult("0", "", null, out));
        });
        // The entrance papers of the subject and grade asked (any when absent), or of the class type asked, one page;
        // each names the class types on sale that it qualifies for (their classes' subject and grade).
        server.route("*", "/topicexam/api/v2/papers/getpaperslist", call -> {
            JSONArray items = new JSONArray();
            for (JSONObject p : papers) {
                JSONObject paper = new JSONObject(true);
                paper.putAll(p);
                Map<String, JSONObject> types = new LinkedHashMap<>();
                for (JSONObject c : classes.values()) {
                    if (c.getString("Subject").equals(p.getString("XueKeName")) && c.getString("Grade").equals(p.getString("Grade"))) {
                        types.putIfAbsent(c.getString("ClassTypeCode"), option("Code", c.getString("ClassTypeCode"), "Name", c.getString("Name")));
                    }
                }
                paper.put("ClassTypeList", new JSONArray(new ArrayList<>(types.values())));
                if (matches(call.param("xueke"), paper.getString("XueKe")) && matches(call.param("grade"), paper.getString("Grade"))
                        && (call.param("classTypeCode").isEmpty() || types.containsKey(call.param("classTypeCode")))) items.add(paper);
            }
            JSONObject out = new JSONObject(true);
            out.put("Items", items);
            out.put("CurrentPageIndex", 1);
            out.put("TotalItemCount", items.size());
            out.put("TotalPageCount", items.isEmpty() ? 0 : 1);
            return Reply.json(gsResult("0", "", null, out));
        });
    }

    /** The QR code of each named class on sale: its first teacher's WeChat. */
    private JSONArray teacherQRs(BackendServer server, List<String> classCodes) throws Exception {
        JSONArray out = new JSONArray();
        for (String code : classCodes) {
            JSONObject c = classes.get(code);
            if (c == null) continue;
            JSONObject teacher = c.getJSONArray("Teachers").getJSONObject(0);
            out.add(teacherQR(server, code, c.getString("Name"), "wx_" + teacher.getString("NameQuanPin")));
        }
        return out;
    }

    /** A class teacher's WeChat QR code: a picture of the WeChat id, served under the class's code. */
    private static JSONObject teacherQR(BackendServer server, String classCode, String className, String weChat) throws Exception {
        JSONObject qr = new JSONObject(true);
        qr.put("ClassCode", classCode);
        qr.put("ClassName", className);
        qr.put("TeacherWeChat", weChat);
        qr.put("QRUrl", server.qrPicture("static/classqr/" + classCode + ".png", weChat));
        qr.put("QRType", "1");
        qr.put("StartLessonNo", 1);
        return qr;
    }

    /** The classes that match the call's keyword, subject, year, semester, way of teaching, teacher, class codes and class types (absent = any). */
    private List<JSONObject> filtered(BackendServer.Call call) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : search(call.param("keyword"))) {
            JSONObject c = (JSONObject) o;
            boolean taught = call.param("teacherCode").isEmpty()
                    || c.getJSONArray("Teachers").stream().anyMatch(t -> call.param("teacherCode").equals(((JSONObject) t).getString("Code")));
            if (matches(call.param("subject"), c.getString("Subject")) && matches(call.param("year"), c.getString("Year"))
                    && matches(call.param("semester"), c.getString("Semester")) && matches(call.param("way"), c.getString("WayOfTeaching"))
                    && matches(call.param("termType"), c.getString("TermType")) && listed(call.param("classCodes"), c.getString("Code")) && listed(call.param("classTypeCodes"), c.getString("ClassTypeCode")) && taught) {
                out.add(c);
            }
        }
        return out;
    }

    /** Names of the platform's semester and way-of-teaching codes. */
    static final Map<String, String> SEMESTERS = Map.of("1", "秋季", "2", "寒假", "3", "春季", "4", "暑假");
    static final Map<String, String> WAYS = Map.of("0", "面授", "1", "面授PLUS", "2", "双师", "3", "直播", "4", "录播");

    /** Whether a comma-separated list asked for (absent = any) names the value. */
    private static boolean listed(String list, String value) {
        return list == null || list.isEmpty() || java.util.Arrays.asList(list.split(",")).contains(value);
    }

    /**
     * One answer as each of the app's servers frames it: the reg server (base URL ".../reg/", read as a
     * BaseResponse) puts the data in AppendData, the gateway (read as a GSResultData) in GSData.
     */
    static Reply ofServer(BackendServer.Call call, Object data) {
        return Reply.json(call.path.toLowerCase().startsWith("/reg/") ? response(0, "", data) : gsResult("0", "", null, data));
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static JSONObject option(String k1, String v1, String k2, String v2) {
        JSONObject o = new JSONObject(true);
        o.put(k1, v1);
        o.put(k2, v2);
        return o;
    }

    private JSONArray search(String keyword) {
        JSONArray out = new JSONArray();
        for (JSONObject c : classes.values()) {
            if (keyword == null || keyword.isEmpty() || c.getString("Name").contains(keyword) || c.getString("Subject").contains(keyword)) out.add(c);
        }
        return out;
    }

    private Reply address(BackendServer server, BackendServer.Call call, boolean modify) {
        String s = student(server, call);
        if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
        JSONObject a = call.json();
        boolean known = addresses.getOrDefault(s, new LinkedHashMap<>()).containsKey(a.getString("Id"));
        if (modify != known) return Reply.json(gsResult("1", modify ? "地址不存在" : "地址已存在", null, null));
        String fault = saveAddress(s, a);
        return Reply.json(fault != null ? gsResult("1", fault, null, null) : gsResult("0", "", null, a.getString("Id")));
    }

    private Reply wish(BackendServer server, BackendServer.Call call, boolean add) {
        String s = student(server, call);
        if (s == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
        List<String> list = codes(call, "ClassCode");
        if (list.isEmpty()) list = codes(call, "ClassCodes");
        for (String code : list) {
            if (!classes.containsKey(code)) return Reply.json(response(1, "班级不存在", null));
            if (add) of(wishlists, s).add(code); else of(wishlists, s).remove(code);
        }
        return Reply.json(response(0, "", of(wishlists, s).size()));
    }

    /** Coins come to (or, negative, go from) a student, with their ledger row; also for a test, as a gift bag or class gold leaves them. */
    public void coinLedger(String student, String title, int amount) {
        coins.put(student, coins.getOrDefault(student, 0) + amount);
        JSONObject item = new JSONObject(true);
        item.put("Desc", title);
        item.put("Amount", amount);
        item.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
        coinItems.computeIfAbsent(student, k -> new JSONArray()).add(0, item);
    }

    /** A renewal seat held for a student: the next term's class is on sale and stands in the student's cart. */
    private void holdRenewal(String student, JSONObject next) {
        String code = next.getString("Code");
        if (!classes.containsKey(code)) {
            // the next term goes on in the class type and with the teacher of the subject's class on sale
            JSONObject same = classes.values().stream().filter(c -> c.getString("Subject").equals(next.getString("Subject"))).findFirst().orElseThrow();
            JSONObject teacher = same.getJSONArray("Teachers").getJSONObject(0);
            addClass(code, next.getString("Name"), next.getString("Subject"), next.getString("Price"), next.getString("ClassTime"), next.getIntValue("LessonCount"),
                    same.getString("ClassTypeCode"), teacher.getString("Code"), teacher.getString("Name"), teacher.getString("NameQuanPin"));
            classes.get(code).put("Year", next.getString("BeginOn").substring(0, 4));
            classes.get(code).put("Semester", next.getString("Semester"));
        }
        of(carts, student).add(code);
    }

    /** A cancelled checkout order gives back the balance, the coins and the coupons it took. */
    private void giveBack(JSONObject order) {
        String s = order.getString("StudentCode");
        BigDecimal used = new BigDecimal(firstNonNull(order.getString("AccountBalanceAmount"), "0"));
        balances.put(s, balances.getOrDefault(s, BigDecimal.ZERO).add(used));
        if (used.signum() > 0) ledger(s, "取消订单退回", used);
        if (order.getIntValue("GoldCoinAmount") > 0) coinLedger(s, "取消订单退回", order.getIntValue("GoldCoinAmount"));
        for (Object id : order.getJSONArray("SelectedCouponIds") == null ? new JSONArray() : order.getJSONArray("SelectedCouponIds")) coupons.get(String.valueOf(id)).put("Status", "NotUsed");
    }

    private void ledger(String student, String title, BigDecimal amount) {
        JSONObject item = new JSONObject(true);
        item.put("Desc", title);
        item.put("Amount", amount.toPlainString());
        item.put("Balance", balances.get(student).toPlainString());
        item.put("CreatedOn", BackendState.iso(System.currentTimeMillis()));
        balanceItems.computeIfAbsent(student, k -> new JSONArray()).add(item);
    }

    private static BigDecimal amount(BackendServer.Call call, String key) {
        String v = call.param(key);
        if (v == null || v.isEmpty()) return BigDecimal.ZERO;
        try {
            return new BigDecimal(v);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("金额格式不正确");
        }
    }

    private static String upper(String s) {
        return s == null ? null : s.trim().toUpperCase();
    }

    private static String firstNonEmpty(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }
}
