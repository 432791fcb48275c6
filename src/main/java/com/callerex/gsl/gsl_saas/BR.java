/*
 * Integer ids of the bindable names used in this module's layouts; a binding's setVariable
 * compares its argument with these, as the stage thumbnail binding does with model.
 */
package com.callerex.gsl.gsl_saas;

/** Ids of the bindable properties of this module's data-binding layouts (what the build's data binding would generate). */
public class BR {
    /**
     * Id 0 is the data-binding id that stands for all properties at once, used when every bound
     * value must be refreshed.
     */
    public static final int _all = 0;
    /**
     * The other ids run from 1 in the names' alphabetical order and must stay distinct, since
     * bindings branch on them.
     */
    public static final int audioAvaiable = 1;
    public static final int audioMute = 2;
    public static final int classType = 3;
    public static final int fullScreen = 4;
    public static final int hideIMArea = 5;
    public static final int imTabEnable = 6;
    public static final int inputClosed = 7;
    public static final int inputText = 8;
    public static final int layoutMode = 9;
    public static final int listener = 10;
    public static final int mediaFlow = 11;
    public static final int model = 12;
    public static final int name = 13;
    public static final int paintAuth = 14;
    public static final int role = 15;
    public static final int roomInfo = 16;
    public static final int roomMute = 17;
    public static final int roomState = 18;
    public static final int selectTabIm = 19;
    public static final int self = 20;
    public static final int sendPrivate = 21;
    public static final int tabImSelected = 22;
    public static final int userId = 23;
    public static final int videoAvaiable = 24;
    public static final int voiceImg = 25;
    public static final int volume = 26;
}
