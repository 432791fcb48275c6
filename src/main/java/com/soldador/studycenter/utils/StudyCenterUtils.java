/*
 * Static helpers that check runtime permissions, build local page URLs and open pages through
 * AxxRouter. Each jump method returns null when its entity or that entity's parameter object is
 * null. Otherwise it builds a Postcard from the entity's fields, calls navigation() on it at once,
 * and returns the postcard. The permission helpers treat devices below Android 6 as already
 * granted. appHasForeverDeniedResults fills one shared static list that is cleared on every call.
 */
package com.soldador.studycenter.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.soldador.axxolcomm.utils.NGLog;
import com.soldador.studycenter.data.DoPracticeEntity;
import com.soldador.studycenter.data.EvaluationEntity;
import com.soldador.studycenter.data.LessonPreviewEntity;
import com.soldador.studycenter.data.LiveRoomEntity;
import com.soldador.studycenter.data.ReadAfterEntity;
import com.soldador.studycenter.data.StudyReportEntity;
import com.google.gson.Gson;
import com.solvadex.routers.AxxRouter;
import com.solvadex.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyCenterUtils {

    /**
     * 写入SD卡的请求吗
     */
    public static final int WRITE_PERMISSION_REQUEST_CODE = 2;
    /**
     * One instance is shared by every call of appHasForeverDeniedResults, so a caller that keeps a
     * returned list sees it emptied and refilled by the next call.
     */
    private static final List<String> foreverDeniedresults = new ArrayList<>();

    //需要写入SD卡
    public static final String[] WRITE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 判断是否有权限
     */
    public static boolean appHasPermissions(Context context, String... permissions) {
        // Runtime permissions do not exist below Android 6, so those devices, a null context and a
        // null array all count as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            String op = AppOpsManagerCompat.permissionToOp(permission);
            // A permission with no app-op is skipped entirely, including the checkSelfPermission
            // check below.
            if (TextUtils.isEmpty(op)) {
                continue;
            }
            if (op == null) {
                continue;
            }
            // MODE_IGNORED means the operation is blocked even if the permission is granted, so
            // this returns false before the grant check runs.
            int result = AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName());
            if (result == AppOpsManagerCompat.MODE_IGNORED) {
                return false;
            }

            // Every permission must pass both the app-op check and this grant check for the method
            // to return true.
            result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断权限是否已经被禁止再次访问
     */
    public static boolean appHasForeverDenied(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            // shouldShowRequestPermissionRationale is also false for a permission never requested
            // or already granted, so the method returns true in those cases too.
            boolean result = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (!result) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断权限是否已经被拒绝,并且禁止再次访问
     */
    public static List<String> appHasForeverDeniedResults(Activity activity, String... permissions) {
        foreverDeniedresults.clear();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null || permissions == null) {
            return foreverDeniedresults;
        }
        for (String permission : permissions) {
            boolean result = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (!result) {
                // A granted permission also gets false from the rationale check, so granted ones
                // are left out and only denied ones with no rationale are collected.
                if (appHasPermissions(activity, permission)) {
                    continue;
                }

                foreverDeniedresults.add(permission);
            }
        }

        return foreverDeniedresults;
    }

    /**
     * 获取本地H5地址
     */
    public static String getLocalNativeH5Url(String url) {
        // A null or empty url gives "" instead of a path.
        if (TextUtils.isEmpty(url))
            return "";
        return FileUtil.getHtmlPath("tol", url);
    }

    /**
     * 是否做过练习或者超时
     */
    public static boolean[] isPracticeCompletedAndTimeOut(int practiceForm, int status) {
        // Index 0 means completed and index 1 means timed out, and at most one is true; for
        // example form 3 with status 4 gives [true, false], and form 1 with status 4 gives [false,
        // true].
        boolean[] isFinishAndTimeout = new boolean[2];
        if (isPracticeCompleted(practiceForm)) {
            isFinishAndTimeout[0] = true;
        } else if (status == 4) {
            isFinishAndTimeout[1] = true;
        }
        return isFinishAndTimeout;
    }

    /**
     * 课堂练习
     */
    public static Postcard jumpDoPractice(DoPracticeEntity entity) {
        if (null == entity) {
            return null;
        }

        DoPracticeEntity.DataParam dataParam = entity.getParamEntity();
        if (null == dataParam) {
            return null;
        }
        boolean isComplete = false;
        // A practice that is completed or timed out opens the score page instead of the homework
        // page.
        isComplete = entity.getHasCompleted();
        if (!isComplete) {
            isComplete = entity.isTimeOut();
        }
        String pagePath = "/lghomework/largeClassHomework";
        if (isComplete) {
            pagePath = "/lghomework/doLargeClassHomeworkScore";
        }
        Postcard postcard = AxxRouter.build(pagePath)
                .withString("userId", dataParam.getUserId())
                .withString("lessonId", dataParam.getLessonId())
                .withString("courseId", dataParam.getCourseId())
                .withString("diyLessonId", dataParam.getDiyLessonId());
        postcard.navigation();
        return postcard;
    }

    /**
     * 跟读
     */
    public static Postcard jumpReadAfter(ReadAfterEntity entity) {
        if (null == entity) {
            return null;
        }
        ReadAfterEntity.DataParam dataParam = entity.getParamEntity();
        if (null == dataParam) {
            return null;
        }
        String pagePath = "";
        // Only the two pages for work not yet completed, overdue or follow-read, receive the
        // "deadline" extra.
        boolean isClear = true;

        if (entity.getHasCompleted()) {
            pagePath = "/lghomework/LargeClassFollowResult";
            isClear = false;
        } else {
            if (entity.isOverdue()) {
                pagePath = "/lghomework/LargeClassFollowOverTime";
            } else {
                pagePath = "/lghomework/LargeClassHomeworkFollowRead";
            }
        }

        Postcard postcard = AxxRouter.build(pagePath);
        postcard.withString("courseId", dataParam.getCourseId());
        postcard.withString("diyLessonId", dataParam.getDiyLessonId());
        if (isClear) {
            postcard.withString("deadline", dataParam.getDeadline());
        }
        postcard.navigation();
        return postcard;
    }

    /**
     * 课前预习
     */
    public static Postcard jumpLessonPreview(LessonPreviewEntity entity, String route) {
        if (null == entity) {
            return null;
        }

        // The route comes from the caller unchecked; only the entity is tested for null.
        Postcard postcard = AxxRouter.build(route)
                .withString("courseId", entity.getCourseId())
                .withString("classId", entity.getClassId())
                .withString("diyLessonId", entity.getDiyLessonId());
        postcard.navigation();
        return postcard;
    }

    /**
     * 评测
     */
    public static Postcard jumpEvaluation(EvaluationEntity entity) {
        if (null == entity) {
            return null;
        }
        EvaluationEntity.DataParam dataParam = entity.getParamEntity();
        if (dataParam == null) {
            return null;
        }
        // The parameters are nested as a JSON string, e.g.
        // {"page":"gradeTest.html","params":"{...escaped dataParam...}"}, and that whole text is
        // sent as the single "params" extra.
        Map<String, Object> pagePath = new HashMap<>();
        pagePath.put("page", "gradeTest.html");
        Postcard postcard = null;
        try {
            Gson gson = new Gson();
            String params = gson.toJson(dataParam);
            pagePath.put("params", params);
            Gson reportGson = new Gson();
            String report = reportGson.toJson(pagePath);
            postcard = AxxRouter.build("/lghomework/largeclasshomeworkGradeTest")
                    .withString("params", report);
            postcard.navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postcard;
    }

    /**
     * 直播
     */
    public static Postcard jumpLiveRoom(LiveRoomEntity entity) {
        if (null == entity) {
            return null;
        }

        // The entity's course type is sent under the key "lolCourseType".
        Postcard postcard = AxxRouter.build("/grouplive/transferActivity")
                .withString("courseId", entity.getCourseId())
                .withString("gsId", entity.getGsId())
                .withString("lessonId", entity.getLessonId())
                .withBoolean("isBackPlay", entity.isBackPlay())
                .withBoolean("isPrivacyShow", entity.isPrivacyShow())
                .withString("pageId", entity.getPageId())
                .withString("diyLessonId", entity.getDiyLessonId())
                .withString("enterModuleName", entity.getEnterModuleName())
                .withInt("liveRoomType", entity.getLiveRoomType())
                .withInt("subjectId", entity.getSubjectId())
                .withInt("lolCourseType", entity.getCourseType())
                .withString("courseTypeFlag", entity.getCourseTypeFlag())
                .withString("lectureId", entity.getLectureId())
                .withString("lecturePackageId", entity.getLecturePackageId())
                .withString("lectureType", entity.getLectureType())
                .withString("appTolVersion", entity.getAppTolVersion());

        postcard.navigation();
        return postcard;
    }

    /**
     * 跳转到报告页
     */
    public static Postcard jumpStudyReport(StudyReportEntity entity) {
        if (null == entity) {
            return null;
        }

        StudyReportEntity.DataParam dataParam = entity.getParamEntity();
        if (dataParam == null) {
            return null;
        }
        Postcard postcard = null;
        try {
            // reportVersionStatus picks the HTML file through getHtmlName and is also sent as its
            // own extra.
            Postcard builder = AxxRouter.build("/scenter/olStudyCenterWeb")
                    .withString("htmlName", getHtmlName(entity.getReportVersionStatus()))
                    .withInt("reportVersionStatus", entity.getReportVersionStatus())
                    .withBoolean("shareButtonStatus", entity.getShareButtonStatus());
            Gson gson = new Gson();
            String params = gson.toJson(dataParam);
            postcard = builder.withString("param", params);
            postcard.navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postcard;
    }

    /**
     * 拼接url
     */
    public static String loadUrl(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (!path.startsWith("http")) {
                path = "file://" + path;
            }
        } else {
            path = "";
        }

        NGLog.d("StudyCenterUtil", "loadUrl > " + path);
        return path;
    }

    private static boolean isPracticeCompleted(int form) {
        // Practice forms 3, 4, 6 and 7 count as completed, and every other value does not.
        return form == 3 || form == 4 || form == 6 || form == 7;
    }

    public static String getHtmlName(int reportVersionStatus) {
        // Only status 1 maps to studyReport.html; every other value, including 0, maps to
        // zxLiveReport.html.
        return reportVersionStatus == 1 ? "studyReport.html" : "zxLiveReport.html";
    }
}
