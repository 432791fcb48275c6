/*
 * Holds one payload of eight nullable values: seven lists and one single KongDistrict entry, kept
 * as private constructor properties that are read only through the explicit getters below. Each
 * getter returns its property unchanged, null included. Because this is a data class, equality,
 * hashing, toString and copy() cover all eight values.
 */
package soldador.com.jion.studentapp.bean

/**
 * Callers must null-check each result before use.
 */
data class HomeRecommendInfo(private val SubjectIcons: List<GSHomeSubjects>?,
                             private val RegistrationGuidance: List<GSHomeSubjects>?,
                             private val KongDistrict: GSHomeSubjects?,
                             private val Articles: List<GSHelloRecommend>?,
                             private val BroadcastList: List<GSHomeADV>?,
                             private val Banner1: List<GSHomeADV>?,
                             private val Banner2: List<GSHomeADV>?,
                             private val MyPageBanner: List<GSHomeADV>?) {
    fun getSubjectIcons(): List<GSHomeSubjects>? {
        return SubjectIcons
    }

    fun getRegistrationGuidance(): List<GSHomeSubjects>? {
        return RegistrationGuidance
    }

    /**
     * Unlike every other getter here, this returns one GSHomeSubjects rather than a list.
     */
    fun getKongDistrict(): GSHomeSubjects? {
        return KongDistrict
    }

    fun getArticles(): List<GSHelloRecommend>? {
        return Articles
    }

    fun getBroadcastList(): List<GSHomeADV>? {
        return BroadcastList
    }

    fun getBanner1(): List<GSHomeADV>? {
        return Banner1
    }

    fun getBanner2(): List<GSHomeADV>? {
        return Banner2
    }

    fun getMyPageBanner(): List<GSHomeADV>? {
        return MyPageBanner
    }
}
