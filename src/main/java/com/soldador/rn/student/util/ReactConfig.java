package com.soldador.rn.student.util;

/**
 * 学生端 RN 配置
 */
public class ReactConfig {

    /** 学生端 RN 页面的 JS bundle */
    public static String jsBundleFile = "assets://index.android.bundle";

    public static String getJsBundleFile() {
        return jsBundleFile;
    }
}
