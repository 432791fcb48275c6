/*
 * Maps property names to distinct int ids, numbered in sequence from zero, as static final
 * constants with no behaviour of their own.
 */
package com.velnevio.a91edu;

public class BR {
    /**
     * _all takes 0, apart from every named entry, which runs from 1 upward.
     */
    public static final int _all = 0;
    public static final int imTabEnable = 1;
    public static final int roomState = 2;
    public static final int paintAuth = 3;
    public static final int role = 4;
    public static final int listener = 5;
    public static final int selectTabIm = 6;
    public static final int roomInfo = 7;
    public static final int audioAvaiable = 8;
    public static final int inputClosed = 9;
    public static final int videoAvaiable = 10;
    public static final int sendPrivate = 11;
    /**
     * The ids run without gaps or repeats, so each number maps back to exactly one name.
     */
    public static final int model = 12;
    public static final int voiceImg = 13;
    public static final int inputText = 14;
    public static final int userId = 15;
    public static final int fullScreen = 16;
    public static final int volume = 17;
    public static final int hideIMArea = 18;
    public static final int layoutMode = 19;
    public static final int name = 20;
    public static final int self = 21;
    public static final int tabImSelected = 22;
    public static final int audioMute = 23;
    public static final int roomMute = 24;
    public static final int mediaFlow = 25;
    /**
     * classType holds the highest id, 26, so an added constant would take 27 to keep every id
     * distinct.
     */
    public static final int classType = 26;
}
