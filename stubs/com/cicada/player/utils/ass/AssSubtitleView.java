// Stand-in for the Aliyun player SDK (native, not served here): only the members this project calls.
package com.cicada.player.utils.ass;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the ASS subtitle lines being shown (by id); it draws nothing. */
public class AssSubtitleView extends FrameLayout {
    private final Map<Long, String> shown = new LinkedHashMap<>();
    private String header;

    public AssSubtitleView(Context context) {
        super(context);
    }

    public void setAssHeader(String header) {
        this.header = header;
    }

    public void show(long id, String data) {
        shown.put(id, data);
    }

    public void dismiss(long id) {
        shown.remove(id);
    }
}
