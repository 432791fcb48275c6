/*
 * Holds one interactive voice topic as a serializable bean: page type, role and first-read flags,
 * lists of player names and avatars, and one option entry per dialogue line. getTestData builds
 * eleven sample options for local display.
 */
package com.soldador.newgrouplive.service.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InteractTopicDetailEntity : Serializable {

    var roleCode //""角色，1: AI，2：学生，3: 老师
            = 0
    var topicType //0:普通题目页面 ，1:答题结果页面 2:评分结果小结页面
            = 0

    var voiceTalkAvgScore: String? = null

    var topicSubType: String? = null//  0是单人  1是双人

    var playerNames: ArrayList<PlayerNames>? = null

    var avatars: ArrayList<Avatars>? = null

    // 1表示首答
    var canFirstRead: Boolean = false

    var voiceTopicOptions: ArrayList<VoiceTopicOptionsBean>? = null




    class VoiceTopicOptionsBean : Serializable {

        //评测结果小结页面，0是普通评测，1是挑战评测，2是PK评测。
        var evaluateType: String? = null
        // 跟读时长（秒），用来计算超过最大采集时长播放盖章并允许评分，按照30秒分段
        var followTime = 0
        var recordUrl //答题录音（纯文字答题无此字段）
                : String? = null
        var textContent //题目文本内容，如是录音则返回空
                : String? = null
        var topicId //题ID
                : String? = null

        var roleCode: Int = 0
        var id: String? = null
        var isRead: Boolean = false     //0不首答  1首答
        var isLeft: Boolean = false     //是否左侧true 是 false 次数
        /**
         * Gson reads the payload key score into aiScore, so the Kotlin name differs from the JSON
         * field.
         */
        @SerializedName("score")
        var aiScore: String? = null
        var isRepeat = false    // 是否是重复的选项

        var sort = 0

        /**
         * sort is left out of this string.
         */
        override fun toString(): String {
            return "VoiceTopicOptionsBean(evaluateType=$evaluateType, followTime=$followTime, recordUrl=$recordUrl, textContent=$textContent, topicId=$topicId, roleCode=$roleCode, id=$id, isRead=$isRead, isLeft=$isLeft, aiScore=$aiScore, isRepeat=$isRepeat)"
        }

    }


    override fun toString(): String {
        // Only five fields are printed; voiceTalkAvgScore, playerNames and avatars are omitted.
        return "InteractTopicDetailEntity(topicType=$topicType, topicSubType=$topicSubType, roleCode=$roleCode, voiceTopicOptions=$voiceTopicOptions, canFirstRead=$canFirstRead)"
    }


    class Avatars : Serializable {

        var avatar: String? = ""
        var axgStudentId: String? = ""

    }

    class PlayerNames : Serializable {

        var playerName: String? = ""
        var axgStudentId: String? = ""

    }

    /**
     * Builds a fresh sample and leaves the receiver unchanged, so any instance can serve as the
     * factory. The result has average score "90", roleCode 1 and topicSubType "2".
     */
    fun getTestData(): InteractTopicDetailEntity {
        val bean = InteractTopicDetailEntity()

        bean.voiceTalkAvgScore = "90"

        // 1本地AI ，2学生
        bean.roleCode = 1

        // title专用,//  0是单人  1是双人
        bean.topicSubType = "2"

        bean.voiceTopicOptions =
            ArrayList<VoiceTopicOptionsBean>().apply {
                // 0..10 is inclusive, so eleven options are added.
                for (i in 0..10) {
                    val item = VoiceTopicOptionsBean()
                    // Scores step by four, e.g. i = 10 gives "40".
                    item.aiScore = (i * 4).toString()

                    // Text length cycles with i % 3 so the list mixes long, short and medium
                    // lines, e.g. i = 4 takes the short branch.
                    item.textContent = when (i % 3) {
                        0 -> {
                            "第 $i 题：I want to sleep I want to sleep I want to sleepI want to sleepI want to sleepI want to sleep";
                        }
                        1 -> {
                            "第 $i 题：sleepI want to sleep";
                        }
                        else -> {
                            "第 $i 题：I want to sleep I want to sleep I want to sleepI "
                        }
                    }

                    // Index 9 is overwritten with the longest text after the cycle has picked its
                    // branch.
                    if (i == 9) {
                        item.textContent =
                            "第 $i 题：I want to sleep I want to sleep I want to  to sleep I want to sleepI want to sleepI want to sleepI want to sleepsleep I want to sleepI want to sleepI want to sleepI want to sleep"
                    }

                    item.id = i.toString()
                    item.sort = i

                    item.followTime = 10

                    // Even indices get roleCode 2 and odd ones 1, so speakers alternate starting
                    // with 2 at i = 0.
                    item.roleCode = if (i % 2 == 0) 2 else 1

                    add(item)
                }

            }

        return bean
    }

}
