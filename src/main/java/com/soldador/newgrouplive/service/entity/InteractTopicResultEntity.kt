/*
 * Holds the result view of an interactive voice topic as a serializable bean: role, page type,
 * first-read flag and one option entry per dialogue line. getTestData builds eleven sample
 * options, and its top-level role depends on whether the room is in playback.
 */
package com.soldador.newgrouplive.service.entity

import com.soldador.newgrouplive.config.RoomModel
import java.io.Serializable

class InteractTopicResultEntity : Serializable {

    var roleCode  //""角色，1: AI，2：学生，3: 老师
            = 0


    var topicSubType: String? = null//  0是单人  1是双人

    var voiceTopicOptions: ArrayList<VoiceTopicOptionsBean>? = null

    //老师看不是首答
    var canFirstRead : Boolean= false

    var topicType  //0:普通题目页面 ，1:答题结果页面 2:评分结果小结页面
            = 0

    /**
     * Unlike the detail entity's option, it has no sort or isRepeat field and no SerializedName on
     * aiScore, so Gson fills aiScore only from a key with that exact name.
     */
    class VoiceTopicOptionsBean : Serializable {

        var recordUrl //答题录音（纯文字答题无此字段）
                : String? = null
        var textContent //题目文本内容，如是录音则返回空
                : String? = null
        var topicId //题ID
                : String? = null

        var followTime = 0

        var roleCode  //""角色，1: AI，2：学生(左)，3: 学生(右)
                = 0

        var aiScore: String? = null

        var id: String? = null
        var isRead  //0不首答  1首答
                = false

        var isLeft  //是否左侧true 是 false 次数
                = false

        var evaluateType  //0普通评测  1挑战评测  2PK评测
                : String? = null

    }


    fun getTestData(): InteractTopicResultEntity {

        val bean = InteractTopicResultEntity()

        // Reads the room singleton: playback mode yields roleCode 2, otherwise 0.
        bean.roleCode = if (RoomModel.getInstance().isShowPlayback) 2 else 0

        // title专用,//  0是单人  1是双人
        bean.topicSubType = "2"

        bean.voiceTopicOptions =
            ArrayList<VoiceTopicOptionsBean>().apply {
                for (i in 0..10) {
                    val item = VoiceTopicOptionsBean()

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

                    // i = 9 replaces the cycled text with the longest sample.
                    if (i == 9){
                        item.textContent = "第 $i 题：I want to sleep I want to sleep I want to  to sleep I want to sleepI want to sleepI want to sleepI want to sleepsleep I want to sleepI want to sleepI want to sleepI want to sleep"
                    }

                    item.id = i.toString()

                    item.followTime = 10

                    // Roles alternate opposite to the detail sample: even indices get 1 and odd
                    // ones 2.
                    item.roleCode = if (i % 2 == 0) 1 else 2

                    add(item)
                }

            }

        return bean
    }


}
