package com.soldador.studycenter.data

/**
 * What the lesson card hands the study report page (/scenter/olStudyCenterWeb): the page name, version and
 * share flag, the page data (DataParam, sent to the H5 page as JSON) and the lesson state (ExpandParam).
 */
class StudyReportEntity {
    var htmlName: String = ""
    var reportVersionStatus: Int = 0
    var shareButtonStatus: Boolean = false
    var paramEntity: DataParam? = null
    var expandEntity: ExpandParam? = null

    class DataParam : BaseParamEntity() {
        var endTime: Long = 0
        var axgStudentId: String = ""
        var studentId: String = ""
        var subjectId: Any? = ""
        var subjectName: String? = ""
        var gradeId: Any? = ""
        var gradeName: String? = ""
        var courseTypeFlag: Int = 0
        var lectureId: Any? = null
        var userLectureId: Any? = null
        var userLectureTimeId: Any? = null
        var lectureExamStatus: String = ""
    }

    class ExpandParam {
        var courseId: String = ""
        var diyLessonId: String = ""
        var lessonId: String = ""
        var homeworkAlertStatus: Int = 0
        var liveStatus: Int = 0
        var deadline: String = ""
        var liveRoomType: Int = 0
        var courseTypeFlag: Int = 0
        var lectureId: String = ""
        var lecturePackageId: String = ""
        var lectureType: Int = 0
        var courseType: Int = 0
    }
}
