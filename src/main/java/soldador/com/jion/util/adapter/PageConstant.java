/*
 * As compile-time constants these values are inlined into callers, which must be recompiled after
 * a change.
 */
package soldador.com.jion.util.adapter;

public class PageConstant {
    /**
     * 默认分页时每页数量
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * 默认首页页数
     */
    public static final int DEFAULT_FIRST_PAGE_NUM = 1;
}
