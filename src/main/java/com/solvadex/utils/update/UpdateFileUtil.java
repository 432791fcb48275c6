/*
 * Installs the H5 and RN resource bundles: it copies a bundled zip from assets, or takes a given
 * zip path, and unpacks it into the H5 or RN resource directory. After a successful unzip it posts
 * an UpdateEventBean on the default EventBus (2 for H5, 1 for RN) and publishes the resource info
 * bean in a static GSBaseConstants field. It also saves that bean as JSON in the "userInfo"
 * preferences under a key made from a prefix plus the app version. Each kind has two overloads:
 * one keeps the info bean the caller supplies, and the other reads version.json from the unpacked
 * files, using version "1.0.0" if that read fails.
 */
package com.solvadex.utils.update;

import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.GSBaseConstants;
import com.solvadex.base.bean.WebResourceInfoBean;
import com.renvitix.axxkibana.log.LogUtil;
import com.solvadex.utils.FileUtil;
import com.solvadex.utils.LOGGER;
import com.solvadex.utils.SharedPreferenceUtil;
import com.solvadex.utils.ZipUtil;
import com.solvadex.utils.update.bean.UpdateEventBean;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class UpdateFileUtil {
    private static final String VERSION_FILE_NAME = "version.json";

    /**
     * 从assets 拷贝项目自带的h5资源
     * @return
     */
    public static boolean copyH5ResourceFromAssets(WebResourceInfoBean h5InfoBean) {
        LogUtil.e("copyH5ResourceFromAssets");
        if (FileUtil.copyAssetAndWrite("prod.zip")) {
            File file = new File(GSBaseApplication.getApplication().getCacheDir(), "prod.zip");
            LogUtil.i("开始检查-->：" + file.getAbsolutePath());
            if (h5InfoBean == null) {
                return updateLocalH5Resource(file.getAbsolutePath());
            } else {
                return updateLocalH5Resource(file.getAbsolutePath(), h5InfoBean);
            }
        }
        return false;
    }

    /**
     * 从assets 拷贝项目自带的rn资源
     * @return
     */
    public static boolean copyRnResourceFromAssets(WebResourceInfoBean rnInfoBean) {
        LogUtil.e("copyRnResourceFromAssets");
        if (FileUtil.copyAssetAndWrite("react.zip")) {
            File file = new File(GSBaseApplication.getApplication().getCacheDir(), "react.zip");
            LogUtil.i("开始检查：" + file.getAbsolutePath());
            if (rnInfoBean == null) {
                return updateLocalRnResource(file.getAbsolutePath());
            } else {
                return updateLocalRnResource(file.getAbsolutePath(), rnInfoBean);
            }
        }
        return false;
    }

    /**
     * 解压更新h5资源到本地
     * @return
     */
    public static boolean updateLocalH5Resource(String filePath, WebResourceInfoBean h5InfoBean) {
        if (ZipUtil.upZipFile(filePath, FileUtil.getH5ResourceDir())) {
            if (h5InfoBean != null) {
                LogUtil.i("开始检查-->h5更新完成");
                //发送h5完毕消息
                EventBus.getDefault().post(new UpdateEventBean(2));

                GSBaseConstants.h5InfoBean = h5InfoBean;
                SharedPreferenceUtil.setStringDataIntoSP("userInfo", "h5Info_" + GSBaseConstants.deviceInfoBean.getAppVersion(), FastJsonInstrumentation.toJSONString(h5InfoBean));
                return true;
            }
        }
        return false;
    }

    /**
     * 解压更新h5资源到本地
     * @return
     */
    public static boolean updateLocalH5Resource(String filePath) {
        if (ZipUtil.upZipFile(filePath, FileUtil.getH5ResourceDir())) {
            LogUtil.i("开始检查-->h5解压完成");
            //发送h5完毕消息
            EventBus.getDefault().post(new UpdateEventBean(2));
            //解析版本文件， 构建WebResourceInfoBean
            File versionFile = new File(FileUtil.getH5ResourceDir(), VERSION_FILE_NAME);
            WebResourceInfoBean h5InfoBean;
            try {
                String versionStr = FileUtil.readTextFile(new FileInputStream(versionFile));
                h5InfoBean = FastJsonInstrumentation.parseObject(versionStr, WebResourceInfoBean.class);
                LogUtil.i("开始检查-->读取本地h5 version" + versionStr);
            } catch (IOException e) {
                LOGGER.log("", e);
                h5InfoBean = new WebResourceInfoBean();
                h5InfoBean.version = "1.0.0";
                // The fallback is serialized and parsed back, so the stored bean is the parsed
                // form of an object holding only that version.
                h5InfoBean = FastJsonInstrumentation.parseObject(FastJsonInstrumentation.toJSONString(h5InfoBean), WebResourceInfoBean.class);
            }
            GSBaseConstants.h5InfoBean = h5InfoBean;
            SharedPreferenceUtil.setStringDataIntoSP("userInfo", "h5Info_" + GSBaseConstants.deviceInfoBean.getAppVersion(), FastJsonInstrumentation.toJSONString(h5InfoBean));
            return true;
        }
        return false;
    }

    /**
     * 解压更新rn资源到本地
     * @return
     */
    public static boolean updateLocalRnResource(String filePath, WebResourceInfoBean rnInfoBean) {
        if (ZipUtil.upZipFile(filePath, FileUtil.getRnResourceDir())) {
            if (rnInfoBean != null) {
                LogUtil.i("开始检查-->rn更新完成");
                //发送rn完毕消息
                EventBus.getDefault().post(new UpdateEventBean(1));

                GSBaseConstants.rnInfoBean = rnInfoBean;
                SharedPreferenceUtil.setStringDataIntoSP("userInfo", "rnInfo_" + GSBaseConstants.deviceInfoBean.getAppVersion(), FastJsonInstrumentation.toJSONString(rnInfoBean));
                return true;
            }
        }
        return false;
    }

    /**
     * 解压更新rn资源到本地
     * @return
     */
    public static boolean updateLocalRnResource(String filePath) {
        if (ZipUtil.upZipFile(filePath, FileUtil.getRnResourceDir())) {
            LogUtil.i("开始检查-->rn更新完成");
            //发送rn完毕消息
            EventBus.getDefault().post(new UpdateEventBean(1));
            //解析版本文件， 构建WebResourceInfoBean
            File versionFile = new File(FileUtil.getRnResourceDir(), VERSION_FILE_NAME);
            WebResourceInfoBean rnInfoBean;
            try {
                String versionStr = FileUtil.readTextFile(new FileInputStream(versionFile));
                rnInfoBean = FastJsonInstrumentation.parseObject(versionStr, WebResourceInfoBean.class);
                LogUtil.i("开始检查-->读取本地rn version" + versionStr);
            } catch (IOException e) {
                LOGGER.log("", e);
                rnInfoBean = new WebResourceInfoBean();
                rnInfoBean.version = "1.0.0";
                // The same JSON round trip as the H5 fallback, giving a bean that holds only
                // version "1.0.0".
                rnInfoBean = FastJsonInstrumentation.parseObject(FastJsonInstrumentation.toJSONString(rnInfoBean), WebResourceInfoBean.class);
            }
            GSBaseConstants.rnInfoBean = rnInfoBean;
            // The key looks like "rnInfo_" followed by the app version, and it is overwritten on
            // every successful install for that app version.
            SharedPreferenceUtil.setStringDataIntoSP("userInfo", "rnInfo_" + GSBaseConstants.deviceInfoBean.getAppVersion(), FastJsonInstrumentation.toJSONString(rnInfoBean));
            return true;
        }
        return false;
    }
}
