/*
 * Holds group and score results and reorders a student list so the current student sits in the
 * middle. sortStudent compares each entry's axgStudentId with the studentId in the shared
 * RoomModel singleton, so that singleton must already hold the current student. getjson returns
 * fixed JSON text and does not use the fields. All score values are kept as strings.
 */
package com.soldador.newgrouplive.service.entity

import com.soldador.newgrouplive.config.RoomModel

class TotalResultEntity : BaseEntity() {
    var groupScore: String? = null
    var pkGroupScore: String? = null
    var status: String? = null
    /**
     * score and totalScore read as "0", not null, until they are assigned.
     */
    var score: String? = "0"
    var totalScore: String? = "0"
    var content: String? = ""
    /**
     * Returns a new list and leaves the input unchanged. If the current student is absent, the
     * copy comes back in its original order.
     */
    fun sortStudent(list: List<SmallGroupLessonEntity>): List<SmallGroupLessonEntity> {
        val mutableList: MutableList<SmallGroupLessonEntity> = list.toMutableList()
        var index = 0
        var currentIndex = -1
        var currentEntity: SmallGroupLessonEntity? = null
        // The whole list is scanned without stopping, so when the id appears more than once the
        // last match is the one moved. The earlier matches stay where they are.
        mutableList.forEach {
            if (it.axgStudentId == RoomModel.getInstance().studentId) {
                currentIndex = index
                currentEntity = it
            }
            index++
        }
        // 找到当前用户index,如果是-1，直接返回
        if (currentIndex == -1 || currentEntity == null) {
            return mutableList
        } else {
            // 移除当前用户
            mutableList.removeAt(currentIndex)
            var midIndex = 0

            val size = mutableList.size

            // midIndex is taken from the size after removal, so the current student is inserted
            // with half of the others on each side where possible. For example, 4 remaining
            // students give (4+1)/2=2, so there are two on each side. 5 remaining give (5−1)/2=2,
            // so there are two before and three after. 0 remaining give 0.
            midIndex = if (size % 2 == 0) {
                (size + 1) / 2
            } else {
                (size - 1) / 2
            }

            // 将当前用户添加至数组中间位置
            mutableList.add(midIndex, currentEntity!!)

            return mutableList
        }
    }
    /**
     * Builds one fixed JSON text with data, timestamp, code, msg and success keys. Nothing in this
     * class parses it or fills it from the fields.
     */
    fun getjson():String{
        return "{\n" +
                "  \"data\": {\n" +
                "    \"courseId\": 714,\n" +
                "    \"lessonId\": -1,\n" +
                "    \"questionId\": 168,\n" +
                "    \"classId\": 6407,\n" +
                "    \"answer\": \"{\"recordUrl\":\"https: //storage.example/B: 1015: K/1604505600/043305325147436381d28a0daaeac8fa.wav\",\"voiceData\":{\"request_id\":\"f6ac91301f3911eb9b376f1a308faabb\",\"applicationId\":\"APP_ID_PLACEHOLDER\",\"dtLastResponse\":\"2020-11-0515: 39: 01: 386\",\"connect\":{\"param\":{\"app\":{\"signature\":\"SIGNATURE_PLACEHOLDER\",\"userId\":\"100001\",\"applicationId\":\"APP_ID_PLACEHOLDER\",\"connect_id\":\"f6acbd861f3911eb81002bc139da7186\",\"deviceId\":\"DEVICE_ID_PLACEHOLDER\",\"warrantId\":\"WARRANT_ID_PLACEHOLDER\",\"timestamp\":\"1604561937\"},\"sdk\":{\"os\":\"android\",\"product\":\"fake\",\"os_version\":\"0.0\",\"source\":1,\"protocol\":1,\"type\":1,\"arch\":\"armv8l\",\"version\":33556224}},\"cmd\":\"connect\"},\"params\":{\"app\":{\"signature\":\"SIGNATURE_PLACEHOLDER\",\"userId\":\"100001\",\"applicationId\":\"APP_ID_PLACEHOLDER\",\"connect_id\":\"f6acbd861f3911eb81002bc139da7186\",\"deviceId\":\"DEVICE_ID_PLACEHOLDER\",\"warrantId\":\"WARRANT_ID_PLACEHOLDER\",\"timestamp\":\"1604561937\"},\"audio\":{\"sampleBytes\":2,\"audioType\":\"opus\",\"channel\":1,\"sampleRate\":16000},\"request\":{\"request_id\":\"f6ac91301f3911eb9b376f1a308faabb\",\"feedback\":1,\"rank\":100,\"attachAudioUrl\":1,\"refText\":\"Letlifebebeautifullikesummerflowers,\n" +
                "    deathlikeautumnleaves.\",\"coreType\":\"en.pred.score\"}},\"recordId\":\"11eb1f39f5aec24f96f2a40836517780\",\"refText\":\"Letlifebebeautifullikesummerflowers,\n" +
                "    deathlikeautumnleaves.\",\"audioUrl\":\"http: //files.cloud.ssapi.cn: 8080/APP_ID_PLACEHOLDER/11eb1f39f5aec24f96f2a40836517780\",\"cloud_platform\":{\"origin_audio_length\":10004},\"result\":{\"overall\":38,\"wavetime\":3900,\"accuracy\":36,\"version\":\"0.0.80.2020.10.21.09: 34: 10\",\"systime\":4050,\"res\":\"eng.pred.online.1.0\",\"details\":[{\"text\":\"Letlifebebeautifullikesummerflowers\",\"score\":55,\"fluency\":{\"pause\":0,\"overall\":87,\"speed\":1},\"snt_details\":[{\"char\":\"Let\",\"dur\":270,\"score\":85,\"end\":1080,\"start\":810},{\"char\":\"life\",\"dur\":510,\"score\":98,\"end\":1590,\"start\":1080},{\"char\":\"be\",\"dur\":90,\"score\":6,\"end\":1730,\"start\":1640},{\"char\":\"beautiful\",\"dur\":540,\"score\":81,\"end\":2270,\"start\":1730},{\"dp_type\":1,\"char\":\"like\",\"dur\":0,\"score\":0,\"end\":0,\"start\":0},{\"dp_type\":1,\"char\":\"summer\",\"dur\":0,\"score\":0,\"end\":0,\"start\":0},{\"char\":\"flowers\",\"dur\":440,\"score\":66,\"end\":2710,\"start\":2270}]},{\"text\":\"deathlikeautumnleaves\",\"score\":0,\"fluency\":{\"pause\":0,\"overall\":0,\"speed\":0},\"snt_details\":[{\"dp_type\":1,\"char\":\"death\",\"dur\":0,\"score\":0,\"end\":0,\"start\":0},{\"dp_type\":1,\"char\":\"like\",\"dur\":0,\"score\":0,\"end\":0,\"start\":0},{\"dp_type\":1,\"char\":\"autumn\",\"dur\":0,\"score\":0,\"end\":0,\"start\":0},{\"dp_type\":1,\"char\":\"leaves\",\"dur\":0,\"score\":0,\"end\":0,\"start\":0}]}],\"delaytime\":45,\"info\":{\"tipId\":0,\"clip\":0,\"snr\":20.753857,\"volume\":81},\"fluency\":58,\"rank\":100,\"precision\":1,\"integrity\":40,\"pretime\":2,\"pron\":36},\"eof\":1,\"recordUrl\":\"https: //storage.example/B: 1015: K/1604505600/043305325147436381d28a0daaeac8fa.wav\"}}\",\n" +
                "    \"correctAnswer\": \"\",\n" +
                "    \"judgeResult\": true,\n" +
                "    \"rewardedFlag\": true,\n" +
                "    \"studentId\": 100000000000000001,\n" +
                "    \"axgStudentId\": 100001,\n" +
                "    \"interactionType\": 2,\n" +
                "    \"playType\": 2,\n" +
                "    \"interactSubType\": 9,\n" +
                "    \"voiceScores\": {\n" +
                "      \"integrity\": 36,\n" +
                "      \"code\": 0,\n" +
                "      \"tone\": -1,\n" +
                "      \"pron\": 36,\n" +
                "      \"overall\": 58,\n" +
                "      \"fluency\": 58\n" +
                "    }\n" +
                "  },\n" +
                "  \"timestamp\": 1604561947347,\n" +
                "  \"code\": \"SUCCESS\",\n" +
                "  \"msg\": \"成功\",\n" +
                "  \"success\": true\n" +
                "}"
    }
}
