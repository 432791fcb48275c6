/*
 * Builds a multi-type list adapter whose item binders are found by reflection from the generic
 * argument of the concrete subclass. Every constructor ends in init, which creates the argument
 * type through its no-argument constructor and asks it for binder classes. By default it then
 * creates each binder and registers it for the model class named by that binder's own first type
 * argument. A subclass that opts in registers binders itself, and they are then read back from the
 * type pool. The collected binders back the lookup methods, and since init runs during
 * construction, both override hooks run before subclass field initializers.
 */
package soldador.com.jion.util.adapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.TypePool;

public abstract class BaseMultiAdapter<MultiViewBinder extends IMultiViewBinder> extends MultiTypeAdapter {

    /**
     * 数据列表（源数据，无额外处理）
     */
    private final List mDatas;
    /**
     * ViewBinder 列表
     */
    private List<BaseViewBinder> mViewBinders;
    /**
     * ViewBinder 类列表
     */
    private Class<? extends BaseViewBinder>[] mBinderClasses;

    public BaseMultiAdapter() {
        // The base adapter receives this same list through setItems in init, so getDatas and the
        // adapter share one list.
        mDatas = new ArrayList();
        init();
    }

    public BaseMultiAdapter(List items) {
        super(items);
        // The caller's list is kept as is, not copied, so later changes to it show through
        // getDatas.
        mDatas = items;
        init();
    }

    public BaseMultiAdapter(List items, int initialCapacity) {
        super(items, initialCapacity);
        mDatas = items;
        init();
    }

    public BaseMultiAdapter(List items, TypePool pool) {
        super(items, pool);
        mDatas = items;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mViewBinders = new ArrayList<>();
        setItems(mDatas);

        try {
            // The concrete class must extend BaseMultiAdapter directly with a real type argument;
            // otherwise the superclass is not a ParameterizedType and this cast throws
            // ClassCastException, which the catch below does not handle.
            Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
            //noinspection unchecked
            Class<MultiViewBinder> multiViewBinder = (Class<MultiViewBinder>) types[0];
            // Needs an accessible no-argument constructor; if creation fails, the catch leaves
            // mBinderClasses null and no binders registered.
            MultiViewBinder multiViewBinderInstance = multiViewBinder.newInstance();
            mBinderClasses = multiViewBinderInstance.getViewBinderClasses();

            if (!isCustomRegisterViewBinder()) {
                for (Class<? extends BaseViewBinder> viewBinderClass : mBinderClasses) {
                    // The same rule holds for each binder: it must directly extend a parameterized
                    // superclass whose first argument is its model class.
                    Class modelClass = (Class) ((ParameterizedType) viewBinderClass.getGenericSuperclass()).getActualTypeArguments()[0];
                    BaseViewBinder binder = viewBinderClass.newInstance();
                    mViewBinders.add(binder);
                    register(modelClass, binder);
                }
            } else {
                onCustomRegisterViewBinder();

                TypePool typePool = getTypePool();
                for (int i = 0, cnt = typePool.size(); i < cnt; i++) {
                    // Each entry in the type pool must be a BaseViewBinder or this cast throws.
                    mViewBinders.add((BaseViewBinder) typePool.getItemViewBinder(i));
                }
            }
        } catch (IllegalAccessException | InstantiationException e) {
            // Failures are only printed, so the adapter keeps whatever was registered before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * 是否自定义注册 ViewBinder
     *
     * @return 若为{@code true}，在初始化时会调用 {@link #onCustomRegisterViewBinder()}，若为{@code false}，子类无需实现
     */
    protected boolean isCustomRegisterViewBinder() {
        return false;
    }

    /**
     * 自定义注册 ViewBinder
     * <p>若需自定义注册，需要先重写 {@link #isCustomRegisterViewBinder()}并返回true</p>
     */
    protected void onCustomRegisterViewBinder() {

    }

    /**
     * @return 源数据
     */
    public List getDatas() {
        return mDatas;
    }

    /**
     * @return 所有的 ViewBinder
     */
    public List<BaseViewBinder> getViewBinders() {
        return mViewBinders;
    }

    /**
     * 获取第一个ViewBinder对象
     *
     * @return ViewBinder
     */
    public BaseViewBinder getBinder() {
        if (mViewBinders != null && mViewBinders.size() > 0) {
            return mViewBinders.get(0);
        }

        return null;
    }

    /**
     * 获取指定类型的 ViewBinder
     *
     * @param clz 指定类型（无法获取范型传入的类对象，这里采取传入指定类对象的方式硬编码进行判断）
     * @param <ViewBinder>  继承于 {@link BaseViewBinder} 的指定 ViewBinder
     * @return 返回该 ViewBinder
     */
    public <ViewBinder extends BaseViewBinder> ViewBinder getViewBinder(Class<ViewBinder> clz) {
        if (mViewBinders != null && mViewBinders.size() > 0) {
            for (BaseViewBinder viewBinder : mViewBinders) {
                // Exact class comparison: an instance of a subclass of clz does not match, and the
                // first match in registration order wins.
                if (viewBinder.getClass() == clz) {
                    return (ViewBinder) viewBinder;
                }
            }
        }

        return null;
    }
}
