// Stand-in for ActivityRouter (not served here): only the members this project calls.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Scheme routes: {@code axx://host?a=1&b=2} opens the activity mapped to {@code host}, with the query
 * parameters as string extras. The tables are the RouterMapping_* classes of this package, loaded on first use.
 */
public final class Routers {
    private static final String TAG = "Routers";
    private static final String[] MAPPINGS = {
            "BraraRel", "GSEnglishHomeworkLib", "GSHomeworkLib", "GSPreClassLib",
            "GSTeacherOnLineLib", "GSWeexLib", "GSpecialCourseLib", "RNStudentLib"
    };

    private static final class Route {
        final Class<? extends Activity> activity;
        final MethodInvoker method;
        final ExtraTypes extraTypes;

        Route(Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
            this.activity = activity;
            this.method = method;
            this.extraTypes = extraTypes != null ? extraTypes : new ExtraTypes();
        }
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static boolean loaded;

    private Routers() {
    }

    public static synchronized void map(String format, Class<? extends Activity> activity, MethodInvoker method,
                                        ExtraTypes extraTypes) {
        ROUTES.put(format, new Route(activity, method, extraTypes));
    }

    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        for (String name : MAPPINGS) {
            try {
                Class.forName(Routers.class.getPackage().getName() + ".RouterMapping_" + name)
                        .getMethod("map").invoke(null);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "no RouterMapping_" + name);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("RouterMapping_" + name, e);
            }
        }
    }

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url));
    }

    /** Returns false when no route matches the Uri's host. */
    public static boolean open(Context context, Uri uri) {
        load();
        Route route;
        synchronized (Routers.class) {
            // Only the host is matched here; ActivityRouter matches the whole registered format,
            // path segments and placeholders such as :id included.
            route = ROUTES.get(uri.getHost());
        }
        if (route == null) {
            Log.w(TAG, "no route for " + uri);
            return false;
        }
        Bundle extras = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            // Every value stays a string here, whereas ActivityRouter can convert extras named in
            // ExtraTypes to ints, longs, booleans and other types.
            extras.putString(route.extraTypes.transfer(name), uri.getQueryParameter(name));
        }
        if (route.method != null) {
            route.method.invoke(context, extras);
            return true;
        }
        Intent intent = new Intent(context, route.activity);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
