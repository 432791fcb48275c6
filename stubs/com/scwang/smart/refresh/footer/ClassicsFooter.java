// Stand-in for SmartRefreshLayout 2.x (served build needs the support library): only the members this project calls.
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The load-more footer; REFRESH_FOOTER_NOTHING is the text shown when there is no more data. */
public class ClassicsFooter extends TextView {
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
