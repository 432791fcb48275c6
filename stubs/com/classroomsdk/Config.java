// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.classroomsdk;

import android.graphics.Color;

/** The whiteboard pen colours: names sent to the room and their colour values. */
public class Config {
    public static String[] mColor = {"#000000", "#FFFFFF", "#FF0000", "#FFC000", "#00B050", "#0070C0", "#7030A0"};
    public static int[] mColorValue = {Color.BLACK, Color.WHITE, 0xFFFF0000, 0xFFFFC000, 0xFF00B050, 0xFF0070C0, 0xFF7030A0};
}
