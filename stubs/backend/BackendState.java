// Stand-in for the app's platform servers: the data they keep (accounts, students, tokens, ads), in memory.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendState {

    /** An account: a phone number with its password and students. */
    public static class Account {
        public String phone;
        public String password;
        public final List<String> studentCodes = new ArrayList<>();
    }

    /** The request-signing key the gateway shares with the app (the app's Variables.reqKey). */
    public String reqKey = "REQ_KEY_PLACEHOLDER";

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, JSONObject> students = new LinkedHashMap<>();
    /** ptoken → phone */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** prefreshtoken → ptoken */
    public final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** The launch-page ad (null: none) and the home pop-up ad. */
    public JSONObject launchAd;
    public JSONObject popupAd;
    /** The app option config (class-type icons). */
    public final JSONObject options = new JSONObject(true);

    BackendState() {
        Account a = addAccount("13800000001", "abc123456");
        addStudent(a, "S10001", "张小明", "2", "1");
        long now = System.currentTimeMillis();
        launchAd = new JSONObject(true);
        launchAd.put("Id", "ad-1");
        launchAd.put("BeginOn", iso(now - 24L * 3600 * 1000));
        launchAd.put("EndOn", iso(now + 7L * 24 * 3600 * 1000));
        launchAd.put("Image", "static/ad.png");
        launchAd.put("LinkUrl", "static/ad.html");
        popupAd = new JSONObject(true);
        popupAd.put("Id", "popup-1");
        popupAd.put("NeedLogin", false);
        popupAd.put("HaveAttended", false);
        popupAd.put("Frequency", "1");
        popupAd.put("ImgUrl", "static/ad.png");
        popupAd.put("LinkUrl", "static/ad.html");
        options.put("OfflineToOnline", false);
        options.put("CourseCollectEntranceEnabled", true);
        options.put("WayCfgs", new ArrayList<>());
        options.put("SemesterIcons", new ArrayList<>());
    }

    /** A time as the servers write it (ISO 8601, UTC). */
    public static String iso(long millis) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(millis));
    }

    public Account addAccount(String phone, String password) {
        Account a = new Account();
        a.phone = phone;
        a.password = password;
        accounts.put(phone, a);
        return a;
    }

    public JSONObject addStudent(Account account, String code, String name, String grade, String gender) {
        JSONObject s = new JSONObject(true);
        s.put("Code", code);
        s.put("Name", name);
        s.put("Grade", grade);
        s.put("GradeName", grade + "年级");
        s.put("Gender", gender);
        s.put("Phone", account.phone);
        s.put("StudentId", code.replaceAll("\\D", ""));
        s.put("UserId", "user-" + account.phone);
        s.put("GsId", code); // the id the study centre and the group-live rooms know the student by
        s.put("InfoCompleted", "true");
        s.put("IsNewStudent", false);
        students.put(code, s);
        account.studentCodes.add(code);
        return s;
    }

    /** Issues a token pair for an account; the student object carries it as LoginToken. */
    public String[] issueTokens(String phone) {
        String ptoken = "pt-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        tokens.put(ptoken, phone);
        refreshTokens.put(refresh, ptoken);
        return new String[]{ptoken, refresh};
    }

    /** A student as the servers answer a signed-in caller: with the caller's token as LoginToken, which the app keeps with the student. */
    public JSONObject studentFor(String code, String ptoken) {
        JSONObject s = new JSONObject(true);
        s.putAll(students.get(code));
        s.put("LoginToken", ptoken);
        return s;
    }

    /** The account a ptoken belongs to, or null. */
    public Account accountOf(String ptoken) {
        String phone = tokens.get(ptoken);
        return phone == null ? null : accounts.get(phone);
    }
}
