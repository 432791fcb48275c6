package com.zalnotra.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalnotra.R;

/** The room page's areas: tools, pages, and the full-screen video's "in background" cover. */
public class TKBaseRootHolder {
    public View tools_include;
    public View page_include;
    public View fullscreen_inback;
    public TextView fullscreen_inback_txt;

    public TKBaseRootHolder(View root) {
        tools_include = root.findViewById(R.id.tools_include);
        page_include = root.findViewById(R.id.page_include);
        fullscreen_inback = root.findViewById(R.id.fullscreen_inback);
        fullscreen_inback_txt = root.findViewById(R.id.fullscreen_inback_txt);
    }
}
