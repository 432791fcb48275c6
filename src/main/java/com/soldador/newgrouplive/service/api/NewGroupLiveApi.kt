/*
 * Holds the student app's live-class HTTP endpoint addresses as absolute URL strings. Most are
 * built by appending a path to one private base URL, and two sit on a separate media host. As
 * properties of a singleton, the values are computed once, in declaration order, when the object
 * is first accessed. The final list gathers every named address here along with three homework
 * paths that have no property of their own, giving callers one collection to iterate or search.
 */
package com.soldador.newgrouplive.service.api

object NewGroupLiveApi{

    /**
     * Read only during initialization: each URL below concatenates it when the object is created,
     * so it must stay declared above them, and changing it afterwards would not rewrite any URL
     * already built.
     */
    private var baseUrl = "https://api.example/"

    /**
     * Declared var, so any caller may reassign it at runtime; the copy already placed in arrayList
     * keeps the value from initialization, so after a reassignment the property and the list
     * disagree.
     */
    var newGroupLiveInit = baseUrl + "lol/learning/studentApp/user/live/init"

    var NEW_LIVE_LECTURE_INIT = baseUrl + "lol/learning/studentApp/user/live/lecture"

    var newGroupLiveStatus = baseUrl + "lol/learning/studentApp/user/live/v2/status"

    /**
     * Builds the same string as NEW_LIVE_SUBMIT_EVALUATE, so both names point at one path and that
     * path appears twice in arrayList.
     */
    var NEW_LIVE_COMMIT_VOTE = baseUrl + "lol/learning/studentApp/user/live/interact/answer/save"

    var NEW_LIVE_GET_VOTE_STATISTICS = baseUrl + "lol/learning/studentApp/user/live/interact/vote/stat"

    /**
     * From here on most addresses are val and fixed after initialization, while the ones declared
     * var above and further down can be reassigned by any caller.
     */
    val NEW_LIVE_SIGN_IN = baseUrl + "lol/learning/studentApp/user/live/sign"

    val NEW_LIVE_GET_RED_PKG_STATUS = baseUrl + "lol/learning/studentApp/user/live/interact/gold/status"

    val NEW_LIVE_GET_GROUP_CLASS_RESULT = baseUrl + "lol/learning/studentApp/user/live/group/getGroupStudent"

    val NEW_LIVE_GET_PRAISE_RESULT = baseUrl + "lol/learning/studentApp/user/live/praise/getPraiseList"

    val NEW_LIVE_GET_PRAISE_COUNT = baseUrl + "lol/learning/studentApp/user/live/praise/getPraiseStar"

    val NEW_LIVE_GET_PRAISE_STATUS = baseUrl + "lol/learning/studentApp/user/live/praise/praiseStatus"

    val NEW_LIVE_GET_REPORT_TYPE = baseUrl + "lol/learning/studentApp/user/live/group/getReportType"

    val NEW_LIVE_REPORT_MEMBER = baseUrl + "lol/learning/studentApp/user/live/group/reportStudent"

    /**
     * Same path as OBTAIN_UPLOAD_TOKEN; both are added to arrayList, forming the second duplicate
     * pair there.
     */
    val NEW_UPDATE_EVELUATE_RECORD = baseUrl + "lol/learning/studentApp/homework/storage/token"

    var RECITESIGNATURE = baseUrl + "lol/learning/studentApp/user/live/interact/xiansheng/sign"

    var NEW_LIVE_ALIGN_SERVER_TIME = baseUrl + "lol/learning/studentApp/user/lesson/timeCheck";

    val NEW_LIVE_STUDENT_HANDS_UP = baseUrl + "lol/learning/studentApp/user/live/group/raiseHand";

    val NEW_LIVE_STUDENT_LIKE = baseUrl + "lol/learning/studentApp/user/live/group/likes";

    val NEW_LIVE_GET_STAGE_RESULT = baseUrl + "lol/learning/studentApp/user/live/group/getSpeakResult";

    val NEW_LIVE_GET_LIKE_TOTAL_COUNT = baseUrl + "lol/learning/studentApp/user/live/group/likesCount";

    val NEW_LIVE_GET_ROOM_STAGE_STATUS = baseUrl + "lol/learning/studentApp/user/live/group/groupInit";

    val NEW_LIVE_SWITCH_STEAM = baseUrl + "lol/learning/studentApp/user/live/group/switchLive";

    val NEW_LIVE_PK_RESULT = baseUrl + "lol/learning/studentApp/user/live/group/getFinalPkResult";

    val NEW_LIVE_PK_SINGLE_RESULT = baseUrl + "lol/learning/studentApp/user/live/group/getPkResult";

    val NEW_LIVE_LIAN_MAI_RAISE_HAND = baseUrl + "lol/learning/studentApp/user/live/linkmic/raiseHand";

    val NEW_LIVE_LIAN_MAI_CANCEL_RAISE_HAND = baseUrl + "lol/learning/studentApp/user/live/linkmic/cancelRaiseHand";

    //获取group-topic详情
    val NEW_LIVE_INTERACT_TOPIC_DETAIL = baseUrl + "lol/learning/studentApp/user/live/interact/topic/detail";

    //提交选择题和对话翻译
    val NEW_LIVE_SUBMIT_EVALUATE = baseUrl + "lol/learning/studentApp/user/live/interact/answer/save";

    // 获取分组的知识点
    val NEW_LIVE_GET_QUESTION_POINT_LIST = baseUrl + "lol/learning/studentApp/user/live/marker/list";

    // 提交看题得知识点
    val NEW_LIVE_SUBMIT_MARK_QUESTION_POINT = baseUrl + "lol/learning/studentApp/user/live/marker/save";

    //连对数
    val NEW_LIVE_LIAN_DUI = baseUrl + "lol/learning/studentApp/combo/getComboData";

    /**
     * Like the combo path above it, this sits directly under studentApp rather than under
     * user/live, so no shared live prefix can be assumed across these constants.
     */
    val NEW_LIVE_REDPKG_LISTUP_COUNT = baseUrl + "lol/learning/studentApp/ranking/count";

    //学生是否进入课堂
    val NEW_LIVE_STUDENT_ENTER_ROOM = baseUrl + "lol/learning/studentApp/user/live/studentEnterRoom"

    val NEW_LIVE_STUDENT_RETRY_INTERACTION_QUESTION = baseUrl + "lol/learning/studentApp/user/live/getLastPushLogStatus"

    val NEW_LIVE_ENGLISH_DIALOG_ERROR_EXIT = baseUrl + "lol/learning/studentApp/voice/replay/replyNotice"

    val NEW_LIVE_ENGLISH_DIALOG_RESULT_DATA = baseUrl + "lol/learning/studentApp/user/live/interact/topic/result"

    //钻石接口
    val NEW_LIVE_GET_DIAMOND_NUM = baseUrl + "lol/learning/studentApp/live/homework/getDiamonds";

    //点名上麦讲课
    val NEW_LIVE_LECTURE_RAISE_HAND = baseUrl + "lol/learning/studentApp/user/live/linkmic/lecturerRaiseHand";

    //取消点名上麦讲课
    val NEW_LIVE_LECTURE_CANCEL_HAND = baseUrl + "lol/learning/studentApp/user/live/linkmic/lecturerCancelRaiseHand";

    //下课后 老师标签列表
    val NEW_LIVE_TEACHER_TAG_LIST = baseUrl + "lol/learning/studentApp/user/course/evaluationTag/query";

    val NEW_LIVE_FINISH_CLASS_RULES = baseUrl + "lol/learning/studentApp/user/course/after/rules";

    //是否可以弹出老师评价弹窗
    val NEW_LIVE_EVALUATION_POP = baseUrl + "lol/learning/studentApp/user/course/evaluation/pop";

    //保存教师评价
    val NEW_LIVE_SAVE_EVALUATION = baseUrl + "lol/learning/studentApp/user/course/evaluation/save";

    //课程卡片数据
    val NEW_LIVE_COURSE_CARD_INFO = baseUrl + "lol/learning/studentApp/recommend/list";

    val NEW_LIVE_STUDENT_STATUS_REPORT = baseUrl + "lol/learning/studentApp/user/status/collect/status";

    //申请开启语音
    val NEW_LIVE_STUDENT_OPEN_AUDIO = baseUrl + "lol/learning/studentApp/user/live/special/requestAudio";

    //同意语音请求
    val NEW_LIVE_STUDENT_APPROVAL_AUDIO = baseUrl + "lol/learning/studentApp/user/live/special/approvalAudio";

    //同屏人数
    val NEW_LIVE_STUDENT_INFO = baseUrl + "lol/learning/studentApp/user/live/special/studentList";

    val NEW_LIVE_INTERACT_GROUP_TOPIC = baseUrl + "lol/learning/studentApp/user/live/interact/groupPapersTopic/detail"

    val NEW_LIVE_SAVE_GROUP_TOPIC = baseUrl + "lol/learning/studentApp/user/live/interact/answer/saveGroupPapers"

    val NEW_LIVE_GROUP_CHECK_REPORT_STUDENT = baseUrl + "lol/learning/studentApp/user/live/group/checkReportStudent"

    var OBTAIN_UPLOAD_TOKEN = baseUrl + "lol/learning/studentApp/homework/storage/token"

    var OBTAIN_SUBMIT_PIC = baseUrl + "lol/learning/studentApp/live/homework/submitPic"

    var SUBMIT_LECTURE_PIC = baseUrl + "lol/learning/studentApp/user/live/interact/answer/pictureToPc"

    /**
     * Absolute address on a separate media host that does not use baseUrl, so changing baseUrl
     * leaves this and VIDEO_REPORT untouched.
     */
    var VIDEO_INIT = "https://media.example/msPlusWeb/api/explore/video/init";

    var VIDEO_REPORT = "https://media.example/msPlusWeb/api/explore/video/report";

    /**
     * Built once, in the order the add calls run, from the values the properties hold at that
     * moment. It has 59 entries but only 57 distinct strings because of the two duplicate pairs
     * noted above. It is a public MutableList, so anything that adds or removes entries changes it
     * for every reader of the singleton.
     */
    val arrayList = mutableListOf<String>().apply {
        add(newGroupLiveInit)
        add(newGroupLiveStatus)
        add(NEW_LIVE_LECTURE_INIT)
        add(NEW_LIVE_COMMIT_VOTE)
        add(NEW_LIVE_GET_VOTE_STATISTICS)
        add(NEW_LIVE_SIGN_IN)
        add(NEW_LIVE_GET_RED_PKG_STATUS)
        add(NEW_LIVE_GET_GROUP_CLASS_RESULT)
        add(NEW_LIVE_GET_REPORT_TYPE)
        add(NEW_LIVE_REPORT_MEMBER)
        add(NEW_UPDATE_EVELUATE_RECORD)
        add(RECITESIGNATURE)
        add(NEW_LIVE_ALIGN_SERVER_TIME)
        add(NEW_LIVE_PK_RESULT)
        add(NEW_LIVE_PK_SINGLE_RESULT)
        add(NEW_LIVE_LIAN_MAI_RAISE_HAND)
        add(NEW_LIVE_LIAN_MAI_CANCEL_RAISE_HAND)
        add(NEW_LIVE_GET_PRAISE_RESULT)
        add(NEW_LIVE_GET_PRAISE_COUNT)
        add(NEW_LIVE_GET_PRAISE_STATUS)
        add(NEW_LIVE_STUDENT_HANDS_UP)
        add(NEW_LIVE_STUDENT_LIKE)
        add(NEW_LIVE_GET_STAGE_RESULT)
        add(NEW_LIVE_GET_LIKE_TOTAL_COUNT)
        add(NEW_LIVE_GET_ROOM_STAGE_STATUS)
        add(NEW_LIVE_SWITCH_STEAM)
        add(NEW_LIVE_INTERACT_TOPIC_DETAIL)
        add(NEW_LIVE_SUBMIT_EVALUATE)
        add(NEW_LIVE_GET_QUESTION_POINT_LIST)
        add(NEW_LIVE_SUBMIT_MARK_QUESTION_POINT)
        add(NEW_LIVE_LIAN_DUI)
        add(NEW_LIVE_STUDENT_ENTER_ROOM)
        add(NEW_LIVE_STUDENT_RETRY_INTERACTION_QUESTION)
        add(NEW_LIVE_ENGLISH_DIALOG_ERROR_EXIT)
        add(NEW_LIVE_GET_DIAMOND_NUM)
        add(NEW_LIVE_COURSE_CARD_INFO)
        add(NEW_LIVE_REDPKG_LISTUP_COUNT)
        add(NEW_LIVE_TEACHER_TAG_LIST)
        add(NEW_LIVE_FINISH_CLASS_RULES)
        add(NEW_LIVE_EVALUATION_POP)
        add(NEW_LIVE_SAVE_EVALUATION)
        add(NEW_LIVE_LECTURE_RAISE_HAND)
        add(NEW_LIVE_LECTURE_CANCEL_HAND)
        add(NEW_LIVE_ENGLISH_DIALOG_RESULT_DATA)
        add(NEW_LIVE_STUDENT_STATUS_REPORT)
        add(NEW_LIVE_STUDENT_OPEN_AUDIO)
        add(NEW_LIVE_STUDENT_APPROVAL_AUDIO)
        add(NEW_LIVE_STUDENT_INFO)
        add(NEW_LIVE_GROUP_CHECK_REPORT_STUDENT)
        add(OBTAIN_UPLOAD_TOKEN)
        add(OBTAIN_SUBMIT_PIC)
        add(SUBMIT_LECTURE_PIC)
        // The media-host addresses enter the list as they are, so the list mixes two hosts and its
        // entries cannot all be assumed to start with baseUrl.
        add(VIDEO_INIT)
        add(VIDEO_REPORT)
        add(NEW_LIVE_INTERACT_GROUP_TOPIC)
        add(NEW_LIVE_SAVE_GROUP_TOPIC)
        // These three homework addresses exist only inside this list; code that needs one of them
        // on its own has no named property to reference and must rebuild or match the string.
        add(baseUrl + "lol/learning/studentApp/live/homework/question/list")
        add(baseUrl + "lol/learning/studentApp/live/homework/submit")
        add(baseUrl + "lol/learning/studentApp/live/homework/submitSingle")
    }
}
