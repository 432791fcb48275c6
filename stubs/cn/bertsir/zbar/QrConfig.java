// Stand-in for the zbar QR scanner library (native zbar + camera, not served here): only the members this project calls.
package cn.bertsir.zbar;

import java.io.Serializable;

public class QrConfig implements Serializable {
    /**
     * Any option the Builder leaves unset stays 0, false or null in this stub, except the two
     * title colours given below. The library's QrConfig instead starts many of its options from
     * non-zero defaults.
     */
    private int CORNER_COLOR;
    private int LINE_COLOR;
    private int TITLE_BACKGROUND_COLOR = 0xFF000000;
    private int TITLE_TEXT_COLOR = 0xFFFFFFFF;
    private int line_speed;
    private int scan_type;
    private int scan_view_type;
    private int custombarcodeformat;
    private boolean show_des;
    private boolean show_light;
    private boolean show_title;
    private boolean show_album;
    private boolean play_sound;
    private boolean only_center;
    private String title_text;
    private String des_text;

    /** The "ding" sound resource; the stand-in ships none (0). */
    public static int getDing_path() {
        // The library returns the resource id of the sound it bundles.
        return 0;
    }

    public int getCORNER_COLOR() {
        return CORNER_COLOR;
    }

    public int getLINE_COLOR() {
        return LINE_COLOR;
    }

    public int getTITLE_BACKGROUND_COLOR() {
        return TITLE_BACKGROUND_COLOR;
    }

    public int getTITLE_TEXT_COLOR() {
        return TITLE_TEXT_COLOR;
    }

    public int getLine_speed() {
        return line_speed;
    }

    public int getScan_type() {
        return scan_type;
    }

    public int getScan_view_type() {
        return scan_view_type;
    }

    public int getCustombarcodeformat() {
        return custombarcodeformat;
    }

    public boolean isShow_des() {
        return show_des;
    }

    public boolean isShow_light() {
        return show_light;
    }

    public boolean isShow_title() {
        return show_title;
    }

    public boolean isShow_album() {
        return show_album;
    }

    public boolean isPlay_sound() {
        return play_sound;
    }

    public boolean isOnly_center() {
        return only_center;
    }

    public String getTitle_text() {
        return title_text;
    }

    public String getDes_text() {
        return des_text;
    }

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setDesText(String text) {
            config.des_text = text;
            return this;
        }

        public Builder setShowDes(boolean show) {
            config.show_des = show;
            return this;
        }

        public Builder setShowLight(boolean show) {
            config.show_light = show;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            config.show_title = show;
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            config.show_album = show;
            return this;
        }

        public Builder setCornerColor(int color) {
            config.CORNER_COLOR = color;
            return this;
        }

        public Builder setLineColor(int color) {
            config.LINE_COLOR = color;
            return this;
        }

        public Builder setLineSpeed(int speed) {
            config.line_speed = speed;
            return this;
        }

        public Builder setScanType(int type) {
            config.scan_type = type;
            return this;
        }

        public Builder setScanViewType(int type) {
            config.scan_view_type = type;
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            config.custombarcodeformat = format;
            return this;
        }

        public Builder setPlaySound(boolean play) {
            config.play_sound = play;
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            config.only_center = onlyCenter;
            return this;
        }

        public Builder setTitleText(String text) {
            config.title_text = text;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
