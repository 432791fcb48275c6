// Stand-in for the yanzhenjie Album picker (served build needs the support library): only the members this project calls.
package com.yanzhenjie.album.api.widget;

import android.content.Context;

/** The picker's colours and title; there is no picker screen here to apply them to. */
public class Widget {
    public static Builder newDarkBuilder(Context context) {
        return new Builder();
    }

    public static Builder newLightBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder title(String title) { return this; }

        public Builder statusBarColor(int color) { return this; }

        public Builder toolBarColor(int color) { return this; }

        public Builder navigationBarColor(int color) { return this; }

        public Builder mediaItemCheckSelector(int normalColor, int checkedColor) { return this; }

        public Builder bucketItemCheckSelector(int normalColor, int checkedColor) { return this; }

        public Widget build() {
            return new Widget();
        }
    }
}
