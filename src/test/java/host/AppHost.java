package host;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import backend.BackendServer;
import soldador.com.jion.studentapp.loading.SplashingActivity;
import soldador.com.jion.studentapp.main.MainActivity;

/**
 * The host's part of a start, as Android does it: the backend stand-in is running, the application
 * (from the manifest) is created, the launcher activity is started and the main looper runs.
 */
public final class AppHost {

    private static BackendServer backend;

    private AppHost() {
    }

    /** The backend stand-in of this test JVM (one app process), started on first use. */
    public static synchronized BackendServer backend() throws IOException {
        if (backend == null) backend = BackendServer.start();
        return backend;
    }

    /** A call to the backend stand-in as the account of the token, if one is given (a POST when a body is given). */
    public static com.alibaba.fastjson.JSONObject call(String token, String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend().baseUrl() + path).openConnection();
        if (token != null) c.setRequestProperty("ptoken", token);
        if (body != null) {
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    /**
     * The click watch: a test's tap (a performClick that a test class calls) on a view that is not shown with
     * a width and a height fails the test, as nobody could see or tap it. The app's own performClick calls pass.
     */
    private static final View.OnClickListener TAP_WATCH = view -> {
        if (tappedByTest() && !tappable(view)) {
            throw new AssertionError("tapped a view nobody can see or tap: "
                    + (view.getId() == View.NO_ID ? view.getClass().getName() : view.getResources().getResourceName(view.getId()))
                    + " " + view.getWidth() + "x" + view.getHeight() + (view.isShown() ? "" : ", not shown") + " " + texts(view));
        }
    };

    /** Whether the performClick running now was called by a test class (the first caller outside the framework). */
    private static boolean tappedByTest() {
        for (StackTraceElement f : new Throwable().getStackTrace()) {
            String c = f.getClassName();
            if (c.startsWith("android.") || c.startsWith("org.robolectric.") || c.startsWith("java.") || c.startsWith("jdk.")
                    || c.startsWith("sun.") || c.startsWith("com.android.") || c.startsWith("host.AppHost")) continue;
            java.net.URL file = AppHost.class.getClassLoader().getResource(c.replaceAll("\\$.*", "").replace('.', '/') + ".class");
            return file != null && file.getPath().contains("/test-classes/");
        }
        return false;
    }

    /** Launches the launcher activity and lets the main looper run. */
    public static ActivityController<SplashingActivity> launch() {
        ShadowView.removeGlobalPerformClickListener(TAP_WATCH);
        ShadowView.addGlobalPerformClickListener(TAP_WATCH);
        ActivityController<SplashingActivity> c = Robolectric.buildActivity(SplashingActivity.class).setup();
        idle();
        return c;
    }

    /**
     * After a test whose class starts the app again in the same JVM: as for a new process, Glide has made
     * no view request yet (the application sets its view tag id once at start).
     */
    public static void endProcess() {
        try {
            java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, also through delayed messages, for the given time. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * A logged-in start: student S10001 signed in before (as the login page leaves the preferences),
     * the app launched from its splash with both consents agreed. Returns the splash.
     */
    public static Activity startLoggedIn() throws IOException {
        return startLoggedIn("S10001");
    }

    /** The same start with this student of the stand-in signed in on its account. */
    public static Activity startLoggedIn(String studentCode) throws IOException {
        BackendServer server = backend();
        JSONObject student = new JSONObject(server.state.students.get(studentCode));
        String[] tokens = server.state.issueTokens(student.getString("Phone"));
        student.put("LoginToken", tokens[0]);
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", android.content.Context.MODE_PRIVATE).edit()
                .putString("data", student.toJSONString())
                .putString("PTOKEN", tokens[0])
                .putString("PREFRESHTOKEN", tokens[1])
                .putLong("TokenTime", System.currentTimeMillis())
                .commit();
        Activity splash = launch().get();
        dialog().findViewById(R.id.complete_btn).performClick();
        idle();
        dialog().findViewById(R.id.tvRight).performClick();
        idle(1500);
        return splash;
    }

    /** A logged-in start on to the main page, its study tab opened and the class list answered. */
    public static Activity studyTab() throws IOException {
        return studyTab("S10001");
    }

    /** The same with this student signed in. */
    public static Activity studyTab(String studentCode) throws IOException {
        startLoggedIn(studentCode);
        idle(1000);
        Activity main = startedPage(MainActivity.class);
        idle(1000);
        main.findViewById(R.id.rb_study_tab).performClick();
        awaitCall("V2/StudentClass/ClassList");
        return main;
    }

    /**
     * The page of this class (any class when null) the app started last, built and shown: the splash
     * goes on to start the main page on its own timer, so a test that opened a page names it.
     */
    public static Activity startedPage(Class<? extends Activity> pageClass) {
        return startedPageController(pageClass).get();
    }

    /** The same page, with its controller to take it through the rest of its life (pause, destroy). */
    public static ActivityController<? extends Activity> startedPageController(Class<? extends Activity> pageClass) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        android.content.Intent last = null;
        for (android.content.Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (pageClass == null || pageClass.getName().equals(i.getComponent().getClassName())) last = i;
        }
        if (last == null) throw new AssertionError("no page was started");
        ActivityController<? extends Activity> page = Robolectric.buildActivity(classOf(last), last).setup();
        idle();
        return page;
    }

    public static void idle() {
        idle(300);
    }

    /** Waits (running the looper) until the backend stand-in has answered a call to the path. */
    public static void awaitCall(String pathEnd) throws IOException {
        BackendServer server = backend();
        await(() -> !server.callsTo(pathEnd).isEmpty());
        // 200 ms of the looper's clock over a second of real time: the answer is read on another thread
        for (int i = 0; i < 25; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8));
            try {
                Thread.sleep(40);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s of real time: the app's requests run on other threads). */
    public static boolean await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        return condition.getAsBoolean();
    }

    /** The dialog on top, if one is showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The activity that was started last. */
    public static Activity current(Activity from) {
        android.content.Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) return from;
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(android.content.Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a view tree shows, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Whether a control is shown with a width and a height, as a tap on it needs (the click watch's test). */
    public static boolean tappable(View control) {
        return control != null && control.isShown() && control.getWidth() > 0 && control.getHeight() > 0;
    }

    /** Whether a control is laid out with a size and shows its word, so that a person can see and tap it. */
    public static boolean shows(View control, String word) {
        return control.getWidth() > 0 && control.getHeight() > 0 && (texts(control).contains(word)
                // an empty field shows its hint
                || control instanceof TextView && word.equals(String.valueOf(((TextView) control).getHint())));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Whether an image view shows a loaded picture: a bitmap made from none of the app's drawables. */
    public static boolean showsPicture(ImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable && Shadows.shadowOf(d).getCreatedFromResId() == -1;
    }

    /** Draws a view tree into a PNG file. */
    public static void savePng(View root, String file) throws IOException {
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
