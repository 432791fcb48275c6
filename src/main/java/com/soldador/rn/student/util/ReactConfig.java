package com.soldador.rn.student.util;

import com.solvadex.utils.FileUtil;

/**
 * 学生端 RN 配置
 */
public class ReactConfig {

    /** 学生端 RN 页面的 JS bundle: the one the resource update unpacks from its react-gold package */
    public static String getJsBundleFile() {
        return FileUtil.getRnResourceDir() + "/gold/index.android.bundle";
    }
}
