/*
 * Error codes reported by the SDK, grouped under the section headers by module: signal, live
 * stream mixing, courseware, room, playback and network requests. Every value is negative and
 * follows one pattern: the first four digits are the module number in the section header and the
 * last three are a sub-code. For example, -1000203 is module 1000 (signal) with sub-code 203.
 * Interface fields are implicitly public static final compile-time constants, so callers inline
 * these values. Changing a number therefore needs every user recompiled, or they keep comparing
 * against the old value.
 */
package com.callerex.gsl.common;

/**
 * All values are distinct, so a code can be mapped back to exactly one constant. Values do not
 * always follow declaration order: in the network group the AI-script null case is -1070103 and
 * the bypass-flow null case is -1070104, declared in the reverse order. Look codes up by name
 * rather than by position, and check the whole interface for a clash before adding a number to a
 * group.
 */
public interface GslErrorCode {

    /****************信流相关错误码 1000***************************/
    /**
     * 获取公司IP集合失败
     */
    int GS_ERR_SIGANL_GET_RESOUCE_FAIL = -1000101;
    /**
     * 获取离线消息接口失败
     */
    int GS_ERR_SIGANL_GET_OFFLINEMESSAGE_FAIL = -1000102;
    /**
     * 信流连接失败
     */
    int GS_ERR_SIGANL_CONNECT_FAIL = -1000201;
    /**
     * 信流重连失败
     */
    int GS_ERR_SIGANL_RECONNECT_FAIL = -1000202;
    /**
     * 信流重连次数超限
     */
    int GS_ERR_SIGANL_LIMITE_OF_RECONNECT_TIMES = -1000203;
    /**
     * 设置订阅分组失败
     */
    int GS_ERR_SIGANL_SUBSCRIBE_FAIL = -1000301;
    /**
     * 反注册订阅分组失败
     */
    int GS_ERR_SIGANL_UNSUBSCRIBE_FAIL = -1000302;
    /**
     * 解析信流消息失败
     */
    int GS_ERR_SIGANL_DECODE_MESSAGE_FAIL = -1000303;
    /**
     * 信流消息发送失败
     */
    int SIGNAL_SEND_MESSAGE_FAIL = -1000304;
    /**
     * 解析旁路JSON失败
     */
    int GS_ERR_SIGANL_PARSE_JSON_BYPASS = -1000305;




    /****************直播合流相关错误码 1030 ***************************/
    /**
     * 获取合流数据发生异常
     */
    int GS_ERR_LIVE_GET_RESOUCE_FAIL = -1030101;
    /**
     * 获取组合流信息接口失败
     */
    int GS_ERR_LIVE_GET_PARNET_ROOM_RESOUCE_FAIL = -1030102;
    /**
     * 获取班级合流信息接口失败
     */
    int GS_ERR_LIVE_GET_GROUP_RESOUCE_FAIL = -1030103;
    /**
     * 获取弹窗合流列表接口
     */
    int GS_ERR_LIVE_GET_TEMP_RESOURCE_FAIL = -1030105;
    /**
     * 申请连麦
     */
    int GS_ERR_LIVE_APPLY_CONNECT_FAIL = -1030201;
    /**
     * 邀请连麦
     */
    int GS_ERR_LIVE_INVITE_CONNECT_FAIL = -1030202;
    /**
     * 结束连麦
     */
    int GS_ERR_LIVE_STOP_CONNECT_FAIL = -1030203;

    /**
     * 取消申请连麦
     */
    int GS_ERR_LIVE_CANCEL_APPLY_CONNECT_FAIL = -1030204;

    /**
     * 获取服务器时间失败
     */
    int GS_ERR_HELPER_GET_SERVER_TIME_FAIL = -1030205;

    /**
     *  获取进入教室的交互流
     */
    int GS_ERR_LIVE_GET_INTERACTIVE_FAIL = -1030206;


    /****************课件系统相关错误码 1040***************************/
    /**
     * 获取课件资源发生异常
     */
    int GS_ERR_COURSEWAREE_GET_RESOUCE_FAIL = -1040101;
    /**
     * 获取父房间课件资源发生异常
     */
    int GS_ERR_COURSEWAREE_GET_PARNET_ROOM_RESOUCE_FAIL = -1040102;


    /*****************房间相关错误码 1010**************************/
    /**
     * JoinRoom发生异常
     */
    int GS_ERR_ROOM_LOGIN_FAIL = -1010101;
    /**
     * 退出登录发生异常
     */
    int GS_ERR_ROOM_LOGOUT_FAIL = -1010102;
    /**
     * 获取房间信息发生异常
     */
    int GS_ERR_ROOM_GET_INFO_FAIL = -1010201;
    /**
     * 获取父房间信息发生异常
     */
    int GS_ERR_ROOM_GET_PARENT_INFO_FAIL = -1010202;
    /**
     * 获取场景信息发生异常
     */
    int GS_ERR_ROOM_GET_SCENE_INFO_FAIL = -1010301;
    /**
     * 获取分组信息发生异常
     */
    int GS_ERR_ROOM_GET_GROUP_INFO_FAIL = -1010501;
    /**
     * 获取用户信息发生异常
     */
    int GS_ERR_ROOM_GET_USER_INFO_FAIL = -1010401;
    /**
     * 获取配置失败
     */
    int GS_ERR_ROOM_GET_CONFIG = -1010601;
    /**
     * 未找到自己所在分组
     */
    int GS_ERR_ROOM_GET_SELF_GROUP_NOT_FOUND = -1010701;
    /**
     * 获取自己分组信息发生异常
     */
    int GS_ERR_ROOM_GET_SELF_GROUP_FAIL = -1010801;




    /*****************回放相关错误码 1060**************************/
    /**
     * 获取SaaS回放列表发生异常
     */
    int GS_ERR_PLAYBACK_GET_LIST_FAIL = -1060101;

    /**
     *  获取SaaS回放父级列表关联数据发生异常
     */
    int GS_ERR_PLAYBACK_GET_PARENT_ROOM_LIST_FAIL = -1060102;

    /**
     * 获取回放文件发生异常
     */
    int GS_ERR_PLAYBACK_GET_FILE_FAIL = -1060201;
    /**
     * 获取回放消息发生异常
     */
    int GS_ERR_PLAYBACK_GET_MESSAGE_FAIL = -1060202;
    /**
     * 获取回放场景发生异常
     */
    int GS_ERR_PLAYBACK_GET_SCENE_FAIL= -1060203;

    /**
     * 获取回放媒体文件发生异常
     */
    int GS_ERR_PLAYBACK_GET_MEDIA_URL_FAIL= -1060204;


    /**
     * 回放版本校验发生异常
     */
    int GS_ERR_PLAYBACK_VERSION_VALIDATE_FAIL= -1060301;

    /*****************网络请求相关错误码 1070**************************/
    /**
     * 请求工作流失败
     */
    int GS_ERR_NETWORK_REQUEST_BYPASS_FLOW = -1070101;
    /**
     * 请求AI算分脚本
     */
    int GS_ERR_NETWORK_REQUEST_AI_SCRIPT = -1070102;
    /**
     * 请求工作流成功但是Map为null
     */
    int GS_ERR_NETWORK_REQUEST_BYPASS_FLOW_ISNULL = -1070104;
    /**
     * 请求AI算分脚本成功但是Map为null
     */
    int GS_ERR_NETWORK_REQUEST_AI_SCRIPT_ISNULL = -1070103;

    /**
     * 请求房间互动信息失败
     */
    int GS_ERR_NETWORK_REQUEST_ROOM_INTERACT_INFO = -1070105;

}
