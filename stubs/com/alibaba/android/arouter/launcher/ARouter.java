// Stand-in for ARouter (served build needs the support library): only the members this project calls.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The router. {@link #init} loads the route table from the class named {@link #ROUTE_TABLE}
 * (an {@link IRouteGroup}, what the annotation processor would have generated); without it the table is empty.
 */
public final class ARouter {
    public static final String ROUTE_TABLE = "com.alibaba.android.arouter.routes.ARouterRoutes";
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();

    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private Context appContext;
    private boolean loaded;

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Application application) {
        INSTANCE.appContext = application;
        INSTANCE.loadTable();
    }

    private synchronized void loadTable() {
        if (loaded) return;
        loaded = true;
        try {
            ((IRouteGroup) Class.forName(ROUTE_TABLE).newInstance()).loadInto(routes);
            Log.i(TAG, "loaded " + routes.size() + " routes");
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no route table " + ROUTE_TABLE + ", the table is empty");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + ROUTE_TABLE, e);
        }
    }

    /**
     * Unlike ARouter, whose build throws on an empty path and first passes the path through any
     * PathReplaceService, this stub takes the path exactly as given.
     */
    public Postcard build(String path) {
        return new Postcard(path, null);
    }

    /** The Uri's path is the route; its query parameters become string extras. */
    public Postcard build(Uri uri) {
        Postcard postcard = new Postcard(uri.getPath(), uri);
        for (String name : uri.getQueryParameterNames()) {
            postcard.withString(name, uri.getQueryParameter(name));
        }
        return postcard;
    }

    /** Nothing in this project is marked for injection; the targets read their own intents. */
    public void inject(Object target) {
    }

    /** The provider whose class implements {@code service}, created and initialised once. */
    public synchronized <T> T navigation(Class<? extends T> service) {
        for (RouteMeta meta : routes.values()) {
            if (meta.getType() == RouteType.PROVIDER && service.isAssignableFrom(meta.getDestination())) {
                @SuppressWarnings("unchecked")
                T provider = (T) provider(meta.getDestination());
                return provider;
            }
        }
        Log.w(TAG, "no provider for " + service.getName());
        return null;
    }

    private synchronized IProvider provider(Class<?> type) {
        IProvider provider = providers.get(type);
        if (provider == null) {
            try {
                provider = (IProvider) type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create provider " + type.getName(), e);
            }
            provider.init(appContext);
            providers.put(type, provider);
        }
        return provider;
    }

    /** Called by {@link Postcard}: resolves the path and goes there. requestCode < 0 means no result wanted. */
    public Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
        final Context ctx = context != null ? context : appContext;
        if (ctx == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        RouteMeta meta;
        synchronized (this) {
            loadTable();
            meta = routes.get(postcard.getPath());
        }
        // No PretreatmentService or interceptors run in this stub, so onInterrupt is never called.
        // A missing route only logs and calls onLost, whereas ARouter, when no callback is given,
        // hands the lost postcard to a DegradeService if one exists.
        if (meta == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            if (callback != null) callback.onLost(postcard);
            return null;
        }
        if (callback != null) callback.onFound(postcard);
        Object result = null;
        switch (meta.getType()) {
            case ACTIVITY:
                final Intent intent = new Intent(ctx, meta.getDestination());
                intent.putExtras(postcard.getExtras());
                intent.addFlags(postcard.getFlags());
                if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Runnable start = () -> {
                    if (requestCode >= 0 && ctx instanceof Activity) {
                        ((Activity) ctx).startActivityForResult(intent, requestCode);
                    } else {
                        ctx.startActivity(intent);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) start.run();
                else new Handler(Looper.getMainLooper()).post(start);
                break;
            case PROVIDER:
                result = provider(meta.getDestination());
                break;
            case FRAGMENT:
                try {
                    result = meta.getDestination().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create fragment " + meta.getDestination().getName(), e);
                }
                if (result instanceof androidx.fragment.app.Fragment) {
                    ((androidx.fragment.app.Fragment) result).setArguments(postcard.getExtras());
                } else if (result instanceof android.app.Fragment) {
                    ((android.app.Fragment) result).setArguments(postcard.getExtras());
                }
                break;
        }
        if (callback != null) callback.onArrival(postcard);
        return result;
    }
}
