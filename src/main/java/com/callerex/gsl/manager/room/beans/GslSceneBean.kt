package com.callerex.gsl.manager.room.beans

/**
 * 场景状态，用于判断当前课堂状态，是否显示同屏，白板，助教画面等
 *
 * @property v 信令版本号，信令协议更新时对应新版本号
 * @property sr 当前课堂场景
 * @property ma 混流音频码率配置，0：暂不使用，请从多路径读取音频配置；8：表示8khz音频，依次递增
 * @property mv 混流视频码率配置，0：暂不使用，请从多路径读取视频配置；24：表示标清24帧视频，30：表示高清30帧视频
 * @property it 时候开启互动。一般是讲师画面和学生互动。
 * @property t 讲师画面配置。
 * @property s 学生画面配置，目前仅在研究型学习场景使用，其他场景为空。
 */

data class GslSceneBean(
    var v: Int = 0,
    var sr: String = "",
    var ma: Int = 0,
    var mv: Int = 0,
    var it: Int = 0,
    var t: Tea = Tea(),
    var s: ArrayList<Stu> = arrayListOf(),
    var cw: ArrayList<CwStu>? = null,
    /**
     * 前端布局模式，0：正常模式，1：全屏在线画面，2：全屏画笔
     */
    var lm: Int = 0,
    var au:Int?=null
)
