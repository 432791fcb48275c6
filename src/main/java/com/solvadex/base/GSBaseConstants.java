package com.solvadex.base;

import com.solvadex.base.bean.DeviceInfoBean;
import com.solvadex.base.bean.WebResourceInfoBean;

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
    /** This device and app; set in GSBaseApplication.onCreate, null before. */
    public static DeviceInfoBean deviceInfoBean;
    /** The RN resource package in use, once one is unpacked. */
    public static WebResourceInfoBean rnInfoBean;
    /** The H5 resource package in use, once one is unpacked. */
    public static WebResourceInfoBean h5InfoBean;
}
