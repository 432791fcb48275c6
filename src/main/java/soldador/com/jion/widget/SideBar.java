package soldador.com.jion.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index strip of the teacher chooser; the letters come from
 * {@link com.soldador.ui.widget.SideBar#setB(String[])}.
 */
public class SideBar extends com.soldador.ui.widget.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
