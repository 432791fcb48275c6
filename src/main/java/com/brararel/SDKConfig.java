package com.brararel;

import android.app.Application;
import android.content.Context;

import com.soldador.base.utils.MD5Utils;
import com.solvadex.base.GSBaseConfigManager;
import com.solvadex.update.UpdateResUtil;
import com.solvadex.utils.update.IResUpdateListener;

/**
 * Shared configuration of the module SDKs: the signed-in student, the passport token and the
 * header names/keys the modules put on their requests, and the start of the H5/RN resource update.
 * Static members for Kotlin and Java callers; INSTANCE for the callers that go through it.
 */
public class SDKConfig {

    public static final SDKConfig INSTANCE = new SDKConfig();

    public static Application application;
    public static Boolean isDebug = false;
    /** The header name the passport token goes under. */
    public static String passportFlag = "ptoken";
    public static String signSecret = "";
    public static String SDKClientId = "";
    public static Token SDKToken;

    public static String studentId;
    public static String userId;
    public static String phone;
    public static String name;
    public static String headerImgUrl;
    public static String gender;
    public static int userType;
    public static String institutionName;
    public static String passportToken;
    public static String passportRefreshToken;

    /** The access token the module SDKs send as "token_type access_token". */
    public static class Token {
        private String token_type;
        private String access_token;

        public Token(String tokenType, String accessToken) {
            this.token_type = tokenType;
            this.access_token = accessToken;
        }

        public String getToken_type() {
            return token_type;
        }

        public String getAccess_token() {
            return access_token;
        }
    }

    public static String getPassportFlag() {
        return passportFlag;
    }

    public static String getSignSecret() {
        return signSecret;
    }

    public static String getSDKClientId() {
        return SDKClientId;
    }

    public static Token getSDKToken() {
        return SDKToken;
    }

    public static Boolean getIsDebug() {
        return isDebug;
    }

    /**
     * Stores the signed-in student for the module SDKs.
     */
    public static void initInfo(String studentId, String userId, String phone, String name,
                                String headerImgUrl, String gender, int userType,
                                String institutionName, String passportToken) {
        SDKConfig.studentId = studentId;
        SDKConfig.userId = userId;
        SDKConfig.phone = phone;
        SDKConfig.name = name;
        SDKConfig.headerImgUrl = headerImgUrl;
        SDKConfig.gender = gender;
        SDKConfig.userType = userType;
        SDKConfig.institutionName = institutionName;
        SDKConfig.passportToken = passportToken;
        // the modules read the signed-in student from the shared constants
        com.brararel.base.STBaseConstants.userId = studentId == null ? "" : studentId;
        com.brararel.bean.StudentInfo info = new com.brararel.bean.StudentInfo();
        info.setId(studentId);
        info.setPhone(phone);
        info.setStudentName(name);
        info.setTruthName(name);
        info.setPath(headerImgUrl);
        com.brararel.base.STBaseConstants.userInfo = info;
        // and put the passport token on their requests (the "token" and passportFlag headers) from there
        com.brararel.base.STBaseConstants.Token = passportToken == null ? "" : passportToken;
    }

    public static void updatePassportToken(String ptoken, String refreshToken) {
        passportToken = ptoken;
        passportRefreshToken = refreshToken;
        com.brararel.base.STBaseConstants.Token = ptoken == null ? "" : ptoken;
    }

    /**
     * The modules' request sign: lower-case MD5 of the text followed by the secret.
     */
    public static String sign(String text, String secret) {
        return MD5Utils.md5((text == null ? "" : text) + (secret == null ? "" : secret));
    }

    /**
     * Starts the H5/RN resource update through the updater (UpdateResUtil): it asks the update
     * server for the newest modules of the app, downloads and unpacks the newer resource packages
     * and tells the listener; a newer app goes to its update dialog. With no update server
     * configured, the version service's host is used.
     */
    public static void configUpdate(Context context, IResUpdateListener listener) {
        if (GSBaseConfigManager.BASE_UPDATE_SERVER == null) {
            GSBaseConfigManager.BASE_UPDATE_SERVER = "https://api.update-service.example/";
        }
        // The updater reports success with the current activity, which is null once the page that
        // asked has finished; the listeners take a context, so they get the application's then.
        final Context appContext = context.getApplicationContext();
        IResUpdateListener forward = listener == null ? null : new IResUpdateListener() {
            @Override
            public void onUpdating() {
                listener.onUpdating();
            }

            @Override
            public void onUpdateFail() {
                listener.onUpdateFail();
            }

            @Override
            public void onUpdateSuccess(Context current) {
                listener.onUpdateSuccess(current != null ? current : appContext);
            }

            @Override
            public void onNoPermission() {
                listener.onNoPermission();
            }
        };
        UpdateResUtil.instanceOf()
                .setUpdateListener(forward)
                .setApplicationId(context.getPackageName())
                .updateNetResource();
    }

    /**
     * Forgets the signed-in student and the tokens.
     */
    public void exitLogin() {
        studentId = null;
        userId = null;
        phone = null;
        name = null;
        headerImgUrl = null;
        gender = null;
        passportToken = null;
        passportRefreshToken = null;
        com.brararel.base.STBaseConstants.Token = "";
        com.brararel.base.STBaseConstants.userId = "";
        com.brararel.base.STBaseConstants.userInfo = null;
        SDKToken = null;
    }
}
