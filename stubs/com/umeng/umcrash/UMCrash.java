// Stand-in for Umeng crash reporting (native, vendor service): only the members this project calls; records nothing.
package com.umeng.umcrash;

public class UMCrash {
    public static void addCustomInfo(String key, String value) {
    }
}
