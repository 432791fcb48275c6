/*
 * Builds each English homework endpoint by joining the base URL with a path. It also keeps all
 * five endpoints in one list for callers that need them together.
 */
package com.soldador.englishhomework;

import java.util.ArrayList;
import java.util.List;

/**
 * The English homework library's endpoints, built on EnglishHomeworkSDKConfig's base URL.
 */
public class EnglishHomeworkApi {
    /**
     * Read once, when the class initialises. A base URL changed after that does not reach the
     * constants below.
     */
    private static final String BASE_URL = EnglishHomeworkSDKConfig.INSTANCE.getBaseUrl();

    //获取英语语音作业
    public static final String getEnglishHomework = BASE_URL + "englishHomework/getEnglishHomework";
    //单题提交（录音评分结果）
    public static final String submitSingleEnglishHomework = BASE_URL + "englishHomework/submitSingleEnglishHomework";
    //获取作业完成状态
    public static final String getEnglishHomeworkStatus = BASE_URL + "englishHomework/getEnglishHomeworkStatus";
    //整体提交
    public static final String submitAllEnglishHomeWork = BASE_URL + "englishHomework/submitAllEnglishHomeWork";
    //引导弹窗已看过
    public static final String updateWindowStatus = BASE_URL + "englishHomework/updateWindowStatus";

    /**
     * Filled in declaration order by the static block. getArrayList hands out this same mutable
     * list, so a change by one caller is seen by every other caller.
     */
    private static final List<String> arrayList = new ArrayList<>();

    static {
        arrayList.add(getEnglishHomework);
        arrayList.add(submitSingleEnglishHomework);
        arrayList.add(getEnglishHomeworkStatus);
        arrayList.add(submitAllEnglishHomeWork);
        arrayList.add(updateWindowStatus);
    }

    public static List<String> getArrayList() {
        return arrayList;
    }
}
