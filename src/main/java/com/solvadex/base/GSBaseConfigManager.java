/*
 * Holds the build-type string BASE_DEFAULT_TYPE and classifies it as debug, release, releaseTest,
 * monkey/monkeyRelease or beta. Beta means any value that is neither release nor debug. Subclasses
 * supply init and may override the server, mock and H5 methods, which here return fixed defaults
 * or do nothing.
 */
package com.solvadex.base;

import android.text.TextUtils;

/**
 * 应用业务配置文件基类
 * <p/>
 * 包含基本的 Debug、Beta 和 Release 模式。其中的业务配置由子类实现
 */
public abstract class GSBaseConfigManager {
    /**
     * Public, static and not final, so it can be replaced. Its init only sets "release", which the
     * field already holds.
     */
    public static GSBaseConfigManager INSTANCE = new GSBaseConfigManager() {
        @Override
        public void init() {
            BASE_DEFAULT_TYPE = "release";
        }
    };

    /**
     * 业务配置 更新域名。
     */
    public static String BASE_UPDATE_SERVER;

    /**
     * 业务配置类型 (业务）
     */
    public String BASE_DEFAULT_TYPE = "release";

    public abstract void init();

    /**
     * 是否是测试环境
     */
    public boolean isDebug() {
        return TextUtils.equals(BASE_DEFAULT_TYPE, "debug");
    }

    /**
     * 是否是公测环境
     */
    public boolean isBeta() {
        // Beta is the catch-all, so overlaps occur. "monkey" makes both isBeta and isMonkey true,
        // "releaseTest" makes isBeta and isReleaseTest true, and a null type is treated as beta.
        return !TextUtils.equals(BASE_DEFAULT_TYPE, "release") && !TextUtils.equals(BASE_DEFAULT_TYPE, "debug");
    }

    /**
     * 是否是正式包
     */
    public boolean isRelease() {
        return TextUtils.equals(BASE_DEFAULT_TYPE, "release");
    }

    /**
     * 是否是回归测试环境
     */
    public boolean isReleaseTest() {
        return TextUtils.equals(BASE_DEFAULT_TYPE, "releaseTest");
    }

    /**
     * 是否是 monkey环境
     */
    public boolean isMonkey() {
        return TextUtils.equals(BASE_DEFAULT_TYPE, "monkey") || TextUtils.equals(BASE_DEFAULT_TYPE, "monkeyRelease");
    }

    /**
     * The methods from here on return fixed defaults or ignore their argument until a subclass
     * overrides them.
     */
    public boolean isReleaseServer(){
        return false;
    }

    public void updateServer(String s) {

    }

    public boolean getUserServer() {
        return false;
    }

    public void updateServerType(String s){

    }

    public String getServerType() {
        return "release";
    }

    public String getHomeworkIp(){return "";}

    public void updateMockServerIp(String s){}

    public String getMockServerIp(){
        return "";
    }

    public boolean getUseMock(){
        return false;
    }

    public boolean getUploadMock(){
        return false;
    }

    public void updateH5ServerIp(String s){}

    public String getH5ServerIp(){
        return "";
    }

    public String getH5ServerUrl() {
        return "";
    }

    public boolean getUseOnlineH5(){
        return false;
    }

    public void updateWebviewIp(String s){

    }

    public String getH5EnvironmentType(){
        return "release";
    }

    public String getHomeworkUrl(){return "";}

    public String getBaseUrl(){return "";}
}
