package soldador.com.jion.util.adapter;

/**
 * <p>
 * Description: 多类型 ViewBinder 的约束接口，为了获取对应的 ViewBinder Class，其泛型传递参数要实现此接口
 */
public interface IMultiViewBinder {

    /**
     * 获取所有的 ViewBinder Class
     *
     * @return ViewBinder Class 数组
     */
    Class<? extends BaseViewBinder>[] getViewBinderClasses();
}
