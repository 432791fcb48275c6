/*
 * Holds the string codes used as statistic keys for the live, playback and camera pages. Most of
 * them are constants in the companion object ClickKey. The camera helpers pick one of two codes
 * from a camera type string, and the loading page code comes from a function that takes no
 * argument.
 */
package com.soldador.newgrouplive.config

import com.soldador.newgrouplive.service.entity.BaseEntity

/**
 * Extends BaseEntity, yet every key lives in the companion, so Kotlin callers read them as
 * StatisticsConstant.XSD_707 without creating an instance.
 */
class StatisticsConstant : BaseEntity() {
    /**
     * The companion is named ClickKey. Java callers see the const vals as static fields on
     * StatisticsConstant, but reach the functions through StatisticsConstant.ClickKey.
     */
    companion object ClickKey {
        /**
         * 网课界面（右侧），隐私协议灯塔点
         */
        const val LIVE_PRIVACY_POLICY_KEY = "XSD_573" //用于记录直播页-直播间点击上课条件整体页的点击

        /**
         * 网课界面（右侧），隐私协议，同意灯塔点
         */
        const val LIVE_PRIVACY_POLICY_AGREE_KEY = "XSD_574" //用于记录直播页-直播间上课条件点击同意的点击

        /**
         * 网课界面（右侧），隐私协议，不同意灯塔点
         */
        const val LIVE_PRIVACY_POLICY_REFUSE_KEY = "XSD_575" //用于记录直播页-直播间上课条件点击不同意的点击

        /**
         * 网课-聊天页-红包未领取按钮点击
         */
        const val LIVE_RED_PKG_SHOW_REPORT_KEY = "XSD_468"

        /**
         * 网课-聊天页-红包领取按钮点击
         */
        const val LIVE_RED_PKG_CLICK_REPORT_KEY = "XSD_469"
        const val LIVE_REPORT_DIALOG = "XSD_577"

        /**
         * 网课-聊天页-本节课我没听懂按钮点击
         */
        const val LIVE_SEE_NOT_SEE_HIM = "XSD_579"

        /**
         * 网课-聊天页-打卡按钮未打卡点击
         */
        const val LIVE_SIGN_IN_SHOW_REPORT_KEY = "XSD_470"

        /**
         * 网课-聊天页-打卡按钮点击
         */
        const val LIVE_SIGN_IN_CLICK_REPORT_KEY = "XSD_471"

        const val LIVE_REPORTR_BUTTON = "XSD_648" //用于记录举手/上台/上讲的点击次数

        const val LIVE_REPORT_GIVE_LIKE_HANDSUP = "XSD_647" //用于记录点赞举手的点击次数

        const val LIVE_REPORT_HANDSUP = "XSD_646" //用于记录举手上台的点击次数

        /**
         * 网课-聊天页-答题未作答点击
         */
        const val LIVE_VOTE_SHOW_REPORT_KEY = "XSD_466"

        /**
         * 网课-聊天页-答题作答打开
         */
        const val LIVE_VOTE_CLICK_REPORT_KEY = "XSD_467"

        /**
         * Playback keys use codes 472 through 477, apart from the live chat keys 466 through 471.
         */
        const val PLAYBACK_RED_PKG_SHOW_REPORT_KEY = "XSD_475" // 用于记录回放-回放红包去领取展示

        const val PLAYBACK_RED_PKG_CLICK_REPORT_KEY = "XSD_476" // 用于记录回放-回放红包去领取点击

        const val PLAYBACK_INTERACTION_POINT_CLICK_REPORT_KEY = "XSD_477" // 用于记录回放-互动点点击

        // 答题内容埋点
        const val PLAYBACK_VOTE_CLICK_REPORT_KEY = "XSD_474" // 用于记录回放-回放答题点击作答
        const val PLAYBACK_VOTE_SHOW_REPORT_KEY = "XSD_473" // 用于记录回放-回放答题展示

        const val PLAYBACK_VIDEO_SPEED_REPORT_KEY = "XSD_472" // 用于记录回放-回放视频速度切换

        /**
         * 点击次数，用于统计品类转化率
         */
        const val XSD_707 = "XSD_707"

        /**
         * 展示次数，用于统计品类转化率
         */
        const val XSD_708 = "XSD_708"

        /**
         * 观看时长，用于统计品类转化率
         */
        const val XSD_709 = "XSD_709"

        /**
         * 直播间分享成功率
         */
        const val XSD_749 = "XSD_749"

        /**
         * 分享类型及渠道来源
         */
        const val XSD_750 = "XSD_750"

        //关注 Imcollect 加入收藏
        const val XSD_774 = "XSD_774" //关注网课右侧聊天页关注按钮点击
        const val XSD_775 = "XSD_775" //关注点击网课右侧聊天页取关注按钮点击
        const val XSD_776 = "XSD_776" //关注网课选项关注按钮弹窗点击
        const val XSD_862 = "XSD_862" //直播间资料卡展示
        const val XSD_863 = "XSD_863" //直播间资料卡关注点击
        const val XSD_872 = "XSD_872" //直播间资料卡展示
        const val XSD_873 = "XSD_873" //直播间展示点赞动画
        const val XSD_874 = "XSD_874" //学生点赞动画id

        /**
         * AxxolLogMessage渠道点击
         */
        const val XSD_891 = "XSD_891"
        /**
         * XSD_892 has no note; like the other XSD_ constants, its name is exactly the string it
         * holds.
         */
        const val XSD_892 = "XSD_892"
        const val XSD_896 = "XSD_896" //点击后获取当日分享限制
        const val XSD_899 = "XSD_899" //展示次数，用于统计独家转化率（网课课程列表点击独家展示）
        const val XSD_900 = "XSD_900" //点击次数，用于统计独家转化率（网课课程列表点击独家点击）

        const val XSD_901 = "XSD_901" //展示次数，用于统计独家转化率（网课课程列表点击独家展示）
        const val XSD_902 = "XSD_902" //点击次数，用于统计独家转化率（网课课程列表点击独家点击）

        /**
         * Camera helpers compare cameraType exactly and case-sensitively with "camera2". Null,
         * "Camera2" or any other value selects the second code, so showCameraPage("camera2") gives
         * XSD_919 and showCameraPage(null) gives XSD_905.
         */
        fun showCameraPage(cameraType: String?): String {
            return if ("camera2" == cameraType) "XSD_919" else "XSD_905"
        }

        /**
         * Each camera2 code sits 14 above its counterpart, here XSD_920 against XSD_906.
         */
        fun clickTakePhoto(cameraType: String?): String {
            return if ("camera2" == cameraType) "XSD_920" else "XSD_906"
        }

        fun clickFlash(cameraType: String?): String {
            return if ("camera2" == cameraType) "XSD_921" else "XSD_907"
        }

        fun clickGallery(cameraType: String?): String {
            return if ("camera2" == cameraType) "XSD_922" else "XSD_908"
        }

        /**
         * This is the back button on the camera page; the commit page back button has its own pair
         * below.
         */
        fun clickBackBtn(cameraType: String?): String {
            return if ("camera2" == cameraType) "XSD_923" else "XSD_909"
        }

        fun showCameraCommitPage(cameraType: String?): String {
            return if ("camera2" == cameraType) "XSD_924" else "XSD_910"
        }

        fun clickCompleteBtn(cameraType: String?): String {
            return if ("camera2" == cameraType) "XSD_925" else "XSD_911"
        }

        /**
         * Back on the commit page gives XSD_926 for camera2 and XSD_912 otherwise.
         */
        fun clickCommitPageBackBtn(cameraType: String?): String {
            return if ("camera2" == cameraType) "XSD_926" else "XSD_912"
        }

        /**
         * The loading page has a single code whatever the camera type, so this takes no argument.
         */
        fun showCameraLoadingPage(): String {
            return "XSD_918"
        }
    }
}
