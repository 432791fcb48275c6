package com.solvadex.base;

/**
 * Process-wide switches and identity of the base library, set at start and by the developer
 * controller page.
 */
public class GSBaseConstants {
    /** Whether requests may go through the system proxy (developer switch). */
    public static boolean isSupportProxy = false;
    /** Whether the weak-password check at login is skipped (developer switch). */
    public static boolean isCloseWeakPswCheck = false;
    public static boolean isDebug = false;
    public static String channel = "";
    public static String userId = "";
}
