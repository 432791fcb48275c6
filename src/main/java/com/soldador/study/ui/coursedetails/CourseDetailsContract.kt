/*
 * Declares the course-details screen's MVP contract. Model holds suspend calls that each return an
 * HttpResult of one entity type. Presenter methods take plain identifiers or ready-made maps and
 * return nothing, so their results can reach the screen only through the View's setters and show
 * methods. View extends GSBaseView and adds data setters plus calls that switch which layout is
 * visible.
 */
package com.soldador.study.ui.coursedetails

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.ClassDetailsEntity
import com.soldador.study.entity.ClassQrCodeEntity
import com.soldador.study.entity.LearnTaskDetailsEntity
import com.soldador.study.entity.LectureEntity
import com.soldador.study.entity.LectureListEntity
import com.soldador.study.entity.LessonDetailsEntity
import com.soldador.study.entity.LessonTaskListEntity
import com.soldador.study.entity.LivingArgsEntity
import com.soldador.study.entity.StudentTypesItemData

interface CourseDetailsContract {
    interface Model {
        /**
         * The result is a list, while View.setClassQrCodeEntity takes one ClassQrCodeEntity, so a
         * caller has to choose an element and decide what to do when the list is empty.
         */
        suspend fun getQRCodeEntity(param: HashMap<String, Any>): HttpResult<List<ClassQrCodeEntity>>
        suspend fun getClassDetails(param: Map<String, Any>): HttpResult<ClassDetailsEntity>
        suspend fun getLessonList(param: Map<String, Any>): HttpResult<LectureListEntity>
        suspend fun getLessonTasks(param: Map<String, Any>): HttpResult<LessonTaskListEntity>
        suspend fun getLessonDetails(param: Map<String, Any>): HttpResult<LessonDetailsEntity>
        suspend fun getLearnTaskDetails(param: Map<String, Any>): HttpResult<LearnTaskDetailsEntity>
        suspend fun getLivingArgs(param: HashMap<String, Any>): HttpResult<LivingArgsEntity>
        suspend fun getStudentTypes(param: HashMap<String, Any>):HttpResult<MutableList<StudentTypesItemData>>
    }

    interface View : GSBaseView {
        /**
         * Both lecture setters accept null lists, so implementations must cope with null as well
         * as with empty lists.
         */
        fun setEndLectures(hasEndData: List<LectureEntity>?)
        fun setWaitLectures(waitEndData: List<LectureEntity>?)
        /**
         * The task list is non-null here, and the Int position matches the position argument that
         * both getLessonDetails overloads receive.
         */
        fun setLessonTasks(taskListEntity: LessonTaskListEntity, position: Int)
        fun setClassDetailsEntity(entity: ClassDetailsEntity)
        fun setLearnTaskDetailsEntity(entity: LearnTaskDetailsEntity)
        fun setLivingArgs(livingArg: LivingArgsEntity)
        fun setClassQrCodeEntity(enTeacherQrCodeEntity: ClassQrCodeEntity)
        fun getStudentTypes(info: List<StudentTypesItemData>)
        fun showLectureLayout()
        fun showHandoutLayout()
        fun showReportLayout()
        fun showEmpty()
        fun showWaitSelector()
    }

    interface Presenter {
        fun getTeacherQRCode(classCode: String,startLessonNo: Int)
        fun getClassDetails(classCode: String, cardCode: String?)
        /**
         * classStatus is an Int code, while cardCode and lessonNo may be null.
         */
        fun getLessonList(classCode: String, classStatus: Int, cardCode: String?, lessonNo: String?)
        fun getLessonDetails(
            lessonNo: Int,
            classCode: String,
            cardCode: String?,
            isExperience: Boolean,
            position: Int
        )
        /**
         * This overload takes prebuilt living and task request maps instead of the separate
         * lessonNo, classCode, cardCode and isExperience values of the overload above.
         */
        fun getLessonDetails(
            livingParam:Map<String,Any>,
            taskParam:Map<String,Any>,
            position: Int
        )
        fun getLearnTaskDetails(cardCode: String?, classCode: String, lessonNo: Int, taskId: String)
        /**
         * lessonNo is a String here but an Int in getLessonDetails and getLearnTaskDetails, so
         * callers convert between the two.
         */
        fun getLivingArgs(classCode: String, lessonNo: String)
        /**
         * The map is passed through unchanged, unlike the other Presenter methods, which take
         * typed arguments.
         */
        fun getStudentTypes(param: HashMap<String,Any>)
    }
}
