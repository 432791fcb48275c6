/*
 * Presenter base that holds its view weakly and gives subclasses a dynamic proxy as mView. Calls
 * through that proxy reach the real view only while it is still referenced, and otherwise return
 * null. The proxy implements the view class's own interfaces plus any GSBaseView interfaces of its
 * superclasses. attachView must run before mView or getView is used, and after detachView mView is
 * null.
 */
package com.soldador.base.mvp;

import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class GSBasePresenter<V extends GSBaseView> extends ViewModel {
    public String TAG = this.getClass().getSimpleName();
    private WeakReference<V> mViewReference;

    protected V mView;

    public void attachView(V view) {
        mViewReference = new WeakReference<>(view);
        // 代理view，view被回收或解绑后调用直接返回null
        mView = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), collectInterfaces(view.getClass()), (proxy, method, args) -> {
            if (mViewReference != null && mViewReference.get() != null) {
                // The proxy forwards each call to the live view with the original arguments and
                // returns its result.
                return method.invoke(mViewReference.get(), args);

            }
            return null;
        });
    }

    public void detachView(){
        // Precondition: attachView must have run, because mViewReference is used here without a
        // null check.
        mViewReference.clear();
        mViewReference = null;
        mView=null;
    }

    public V getView() {
        return mView;
    }

    // The concrete class's own interfaces, plus the view interfaces its base classes declare;
    // the framework interfaces of the base classes are left out of the proxy.
    private static Class<?>[] collectInterfaces(Class<?> cls) {
        // Example: for a concrete activity extending GSBaseActivity, the result holds the concrete
        // class's direct interfaces first, then GSBaseView; the set drops duplicates and keeps
        // that order.
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        Collections.addAll(interfaces, cls.getInterfaces());
        for (Class<?> c = cls.getSuperclass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (GSBaseView.class.isAssignableFrom(i)) interfaces.add(i);
            }
        }
        return interfaces.toArray(new Class<?>[0]);
    }
}
