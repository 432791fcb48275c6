/*
 * Routes a tap on a lesson task from the study screen to the matching page: special course,
 * English homework, preview, or Chinese and maths homework. jumpToAiXueXiPage reads the task at
 * the given position. Each branch first checks the task's operationalStatus, and for homework also
 * the class status and stars, showing a toast and stopping when the task may not be opened. Tasks
 * that pass are packed into an AiXueXiEntity tagged with page id "StudyFragment" and handed to the
 * AiXueXiService obtained from ARouter. The activity is held only weakly, and each service call
 * and toast is skipped once it has been collected.
 */
package com.soldador.study.aixuexi

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.BaseSdkConfig
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.Variables
import com.soldador.base.utils.ToastUtil
import com.soldador.study.R
import com.soldador.study.entity.AiXueXiEntity
import com.soldador.study.entity.LessonTaskEntity
import com.soldador.study.entity.LessonTaskListEntity
import com.soldador.study.inter.AiXueXiService
import org.json.JSONException
import java.lang.ref.WeakReference

/**
 * Holds the activity in a WeakReference so the presenter does not keep it alive; methods call
 * get() before each use and quietly do nothing when it returns null.
 */
class AiXueXiPresenter private constructor(activity: Activity) {

    private val weakReference: WeakReference<Activity> = WeakReference(activity)

    companion object {
        private val TAG = AiXueXiPresenter::class.java.simpleName
        // Despite the name, builds a new presenter on every call; nothing is cached, so two calls
        // give two independent instances.
        fun getInstance(activity: Activity): AiXueXiPresenter {
            return AiXueXiPresenter(activity)
        }
    }


    /**
     * Opens the wrong-answer book through the routed service, passing the study page id; does
     * nothing when the activity is gone.
     */
    fun jumpToWrongBook() {
        if (weakReference.get() != null) {
            val jumpToWrongBook = ARouter.getInstance().navigation(AiXueXiService::class.java)
            jumpToWrongBook.jumpToWrongBook("StudyFragment")

        }
    }

    /**
     * 跳转到爱学习的相关页面
     */
    @JvmOverloads
    fun jumpToAiXueXiPage(entity: LessonTaskListEntity, position: Int = 0, classCode: String = "") {
        // Stays -1 when the task list is empty, which matches no branch below, so nothing happens.
        // position must be a valid index into lessonTasks and that element must be a
        // LessonTaskEntity, or the access or the cast throws.
        var taskType = -1
        if (entity.lessonTasks.size > 0) {
            taskType = (entity.lessonTasks[position] as LessonTaskEntity).taskType
        }
        // taskType holds one value, so at most one of the four branches runs; types other than 1
        // to 4 are ignored without any message.
        if (taskType == 3) {
            //专题课
            judgeSpecialCourse(entity, position)
        }
        if (taskType == 2) {
            // The check shows its own toast when it refuses, so this branch only has to skip
            // navigation when it returns false.
            if (checkEnglishHomeworkIsOpen(entity, position)) {
                //英语作业
                judgeEnglishHomework(entity, position)
            }
        }
        if (taskType == 4) {
            //预习
            judgePreExercise(entity, position)
        }
        if (taskType == 1) {
            // Chinese and maths homework is gated by checkHomeworkIsOpen, which tests submitStar
            // rather than the stars field used for English homework.
            if (checkHomeworkIsOpen(entity, position)) {
                //语文数学作业
                judgeHomework(entity, position)
            }
        }

    }


    /**
     * 判断专题课是否开放
     */
    private fun judgeSpecialCourse(entity: LessonTaskListEntity, position: Int) {
        if (entity.lessonTasks.size > 0) {

            val mineTask = entity.lessonTasks[position] as LessonTaskEntity
            // operationalStatus 0, 30 and 20 each end the method after a toast; only other values
            // reach the processStatus checks.
            if (mineTask.operationalStatus == 0) {
                showToast(R.string.not_open_yet_open_after_class)
                return
            }
            if (mineTask.operationalStatus == 30) {
                showToast(R.string.expired_to_watch)
                return
            }

            if (mineTask.operationalStatus == 20) {
                showToast(R.string.checked_out_and_cannot_watch)
                return
            }

            // processStatus 20 forwards the task's own hasNewVersion as text, e.g. 1 becomes "1".
            // processStatus 100 asks first when a newer version exists. Any other processStatus
            // does nothing and shows no message.
            if (mineTask.processStatus == 20) {
                goToSpecialCourse(entity, "${mineTask.hasNewVersion}")
            } else if (mineTask.processStatus == 100) {
                if (mineTask.hasNewVersion == 1) {
                    //推荐更新
                    showSpecialCourseUpdateDialog(entity)
                } else {
                    goToSpecialCourse(entity, "0")
                }

            }
        }


    }

    /**
     * hasNewVersion is copied into the entity as given; the numeric ids become strings by
     * concatenation, and actionType is fixed at "0".
     */
    private fun goToSpecialCourse(entity: LessonTaskListEntity, hasNewVersion: String) {
        if (weakReference.get() != null) {
            val aiXueXiEntity = AiXueXiEntity()
            aiXueXiEntity.pageId = "StudyFragment"
            aiXueXiEntity.studentId = "" + entity.studentId
            aiXueXiEntity.classId = "" + entity.classId
            aiXueXiEntity.lessonId = "" + entity.lessonId
            aiXueXiEntity.actionType = "0"
            aiXueXiEntity.hasNewVersion = hasNewVersion
            val jumpToWrongBook = ARouter.getInstance().navigation(AiXueXiService::class.java)
            jumpToWrongBook.jumpToSpecialCourse(aiXueXiEntity)

        }
    }

    private fun showSpecialCourseUpdateDialog(entity: LessonTaskListEntity) {
        if (weakReference.get() != null) {
            // Texts are resolved from the activity's resources; the dialog has an empty title, the
            // cancel label on the left button and the update label on the right.
            val specialHasNew = weakReference.get()!!.getString(R.string.special_hasNew)
            val cancel = weakReference.get()!!.getString(R.string.cancel)
            val updateImmediately = weakReference.get()!!.getString(R.string.update_immediately)
            val dialog = CustomDialogZX(weakReference.get(), "", specialHasNew
                    , cancel, updateImmediately)
            // Both buttons navigate: right picks the new version ("1"), left the old one ("0"); in
            // either case the dialog is dismissed after the navigation call.
            dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                override fun onRightClick() {
                    // 最新版本的课件
                    goToSpecialCourse(entity, "1")
                    dialog.dialogDismiss()
                }

                override fun onLeftClick() {
                    //旧的版本课件
                    goToSpecialCourse(entity, "0")
                    dialog.dialogDismiss()
                }
            })
            dialog.dialogShow()
        }
    }


    /**
     * Opening rules were already applied by checkEnglishHomeworkIsOpen in jumpToAiXueXiPage, so
     * this only guards against an empty list.
     */
    private fun judgeEnglishHomework(entity: LessonTaskListEntity, position: Int) {
        if (entity.lessonTasks.size > 0) {
            goToEnglishHomework(entity, position)
        }
    }

    /**
     * 判断英语作业是否开放
     */
    fun checkEnglishHomeworkIsOpen(entity: LessonTaskListEntity, position: Int): Boolean {
        // Public so callers can test a task without navigating; every false return except the null
        // or empty list case shows a toast explaining the refusal.
        if (entity.lessonTasks != null && entity.lessonTasks.size > 0) {
            val mineTask = entity.lessonTasks[position] as LessonTaskEntity

            if (mineTask.operationalStatus == 0) {
                showToast(R.string.not_open_yet_open_after_class)
                return false
            }
            if (mineTask.operationalStatus == 30) {
                showToast(R.string.operationalStatus_thirty)
                return false
            }

            if (mineTask.operationalStatus == 20) {
                showToast(R.string.englishHomework_retire)
                return false
            }

            // Unstarred work (stars 0) is refused when the class status is 4 or 5. A task with
            // nonzero stars passes, e.g. stars 2 with status 4 returns true, and
            // goToEnglishHomework then sends it to the result page.
            if (mineTask.stars == 0 && entity.status == 4) {
                showToast(R.string.englishHomework_closed_class)
                return false
            }

            if (mineTask.stars == 0 && entity.status == 5) {
                showToast(R.string.englishHomework_retire)
                return false
            }
            return true
        }
        return false

    }

    private fun goToEnglishHomework(mineTaskEntity: LessonTaskListEntity, position: Int) {
        val aiXueXiEntity = AiXueXiEntity()
        aiXueXiEntity.pageId = "StudyFragment"
        aiXueXiEntity.classId = "" + mineTaskEntity.classId
        aiXueXiEntity.lessonId = "" + mineTaskEntity.lessonId
        aiXueXiEntity.lessonName = mineTaskEntity.lessonName
        aiXueXiEntity.lessonNum = "" + mineTaskEntity.lessonNo
        if (mineTaskEntity.lessonTasks.size > 0) {
            // flag is copied as text from the selected task; with an empty list it is left unset.
            aiXueXiEntity.flag = "" + (mineTaskEntity.lessonTasks[position] as LessonTaskEntity).flag
        }
        // stars decides the target: 0 opens the homework itself, any other value, including -1 for
        // an empty list, opens the result page with only the class and lesson ids and false.
        var stars = -1
        if (mineTaskEntity.lessonTasks.size > 0) {
            stars = (mineTaskEntity.lessonTasks[position] as LessonTaskEntity).stars
        }
        if (stars == 0) {
            if (weakReference.get() != null) {
                val jumpService = ARouter.getInstance().navigation(AiXueXiService::class.java)
                jumpService.jumpToEnglishHomeWork(aiXueXiEntity)
            }
        } else {
            if (weakReference.get() != null) {
                val jumpService = ARouter.getInstance().navigation(AiXueXiService::class.java)
                jumpService.jumpToEnglishHomeworkResult(mineTaskEntity.classId.toString() + "", mineTaskEntity.lessonId.toString() + "", false)
            }
        }
    }


    /**
     * 爱学习课程预习
     */

    private fun judgePreExercise(mineTask: LessonTaskListEntity, position: Int) {

        if (mineTask.lessonTasks.size > 0) {
            val preExercierMineTaskEntity = mineTask.lessonTasks[position] as LessonTaskEntity
            // Uses the same operationalStatus codes as the other task types, but the messages are
            // literal strings rather than resources.
            if (preExercierMineTaskEntity.operationalStatus == 0) {
                showToast("暂未开放")
                return
            }
            if (preExercierMineTaskEntity.operationalStatus == 30) {
                showToast("已过期，无法观看")
                return
            }

            if (preExercierMineTaskEntity.operationalStatus == 20) {
                showToast("已退班，不能看预习")
                return
            }
            goToPreExercise(mineTask, position)

        }
    }

    private fun goToPreExercise(mineTaskEntity: LessonTaskListEntity, position: Int) {
        val aiXueXiEntity = AiXueXiEntity()
        aiXueXiEntity.pageId = "StudyFragment"
        aiXueXiEntity.classId = "" + mineTaskEntity.classId
        aiXueXiEntity.lessonId = "" + mineTaskEntity.lessonId
        var resourceType = ""
        var contentUrl = ""
        var taskName = ""
        if (mineTaskEntity.lessonTasks.size > 0) {
            val preExercierMineTaskEntity = mineTaskEntity.lessonTasks[position] as LessonTaskEntity
            taskName = preExercierMineTaskEntity.taskName
            resourceType = preExercierMineTaskEntity.resourceType
            contentUrl = preExercierMineTaskEntity.resourceUrl
            Log.i(TAG, "goToPreExercise()-->" + preExercierMineTaskEntity)
        }
        // A task without a resource URL shows the maintenance message and never navigates; with an
        // empty list contentUrl stays "" and takes this path.
        if (TextUtils.isEmpty(contentUrl)) {
            showToast(R.string.content_is_being_maintained)
            return
        }
        // Title combines lesson number and task name, e.g. lessonNo 5 and taskName "Fractions"
        // give "第5讲 Fractions".
        aiXueXiEntity.title = "第" + mineTaskEntity.lessonNo + "讲 " + taskName
        aiXueXiEntity.resourceUrl = contentUrl
        // Only resourceType exactly "0" is treated as HTML; every other value, including the empty
        // default, is passed as false.
        val isHtml = resourceType == "0"
        if (weakReference.get() != null) {
            val jumpService = ARouter.getInstance().navigation(AiXueXiService::class.java)
            jumpService.jumpToPreExercise(aiXueXiEntity, isHtml)
        }
    }


    private fun judgeHomework(task: LessonTaskListEntity, position: Int) {
        if (task.lessonTasks.size > 0) {
            val taskListEntity = task.lessonTasks[position] as LessonTaskEntity
            // Tasks whose questionCount is zero or less do nothing and show no message.
            if (taskListEntity.questionCount > 0) {
                // With stars 0: flag 1 asks for a resubmission through a dialog; otherwise a fully
                // answered set opens the answer sheet and a partial one reopens the homework. E.g.
                // questionCount 10 with haveAnswerCount 10 goes to the answer sheet, with 7 to the
                // homework. Nonzero stars open the result page instead.
                if (taskListEntity.stars == 0) {
                    if (1 == taskListEntity.flag) {
                        showAlertDialog(task, position)
                    } else if (taskListEntity.haveAnswerCount >= taskListEntity.questionCount) {
                        gotoHomeWorkAnswerCard(task, position)
                    } else {
                        gotoHomeWork(task, position)
                    }
                } else {
                    if (weakReference.get() != null) {
                        val jumpService = ARouter.getInstance().navigation(AiXueXiService::class.java)
                        jumpService.jumpToHomeworkResult(task.classId.toString() + "", task.lessonId.toString() + "", false)
                    }
                }
            }
        }
    }

    /*
         * 是否可以提交语文、数学作业
         * */
    fun checkHomeworkIsOpen(entity: LessonTaskListEntity, position: Int): Boolean {

        // Public like the English check; returns false without a toast for a null or empty list,
        // and with a toast for every other refusal.
        if (entity.lessonTasks != null && entity.lessonTasks.size > 0) {
            val preExercierMineTaskEntity = entity.lessonTasks.get(position) as LessonTaskEntity
            Log.i(TAG, "judgeHomework()--->>>" + preExercierMineTaskEntity)

            if (preExercierMineTaskEntity.operationalStatus == 0) {
                showToast(R.string.not_open_yet_open_after_class)
                return false
            }
            if (preExercierMineTaskEntity.operationalStatus == 30) {
                showToast("有效期到期")
                return false
            }

            if (preExercierMineTaskEntity.operationalStatus == 20) {
                showToast("已退班，不能提交")
                return false
            }

            // submitStar 0 with class status 4 or 5 blocks submission. The operationalStatus
            // checks above run first, so a task with operationalStatus 20 reports that message
            // before these are reached.
            if (preExercierMineTaskEntity.submitStar == 0 && 4 == entity.status) {
                showToast("结课已超过60天不能提交")
                return false
            }

            if (preExercierMineTaskEntity.submitStar == 0 && 5 == entity.status) {
                showToast("已退班，不能提交")
                return false
            }

            return true
        }
        return false
    }

    private fun showAlertDialog(mineTaskEntity: LessonTaskListEntity, position: Int) {
        // The dialog is shown on the activity from BaseSdkConfig, not on the weakly held one, and
        // is skipped when that reference or its target is null. The left label is empty and only
        // dismisses; the right reopens the homework through gotoHomeWork.
        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if (currentMActivity != null && currentMActivity.get() != null) {
            val dialog = CustomDialogZX(currentMActivity.get() as Context, "", "第" + mineTaskEntity.lessonNo + "讲有更新,请重新提交", "", "去提交")
            dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                override fun onRightClick() {
                    gotoHomeWork(mineTaskEntity, position)
                    dialog.dialogDismiss()
                }

                override fun onLeftClick() {
                    dialog.dialogDismiss()
                }
            })
            dialog.dialogShow()
        }
    }

    /**
     * 语文数学的作业
     */
    private fun gotoHomeWork(task: LessonTaskListEntity, position: Int) {
        if (task.lessonTasks.size > 0) {
            if (weakReference.get() != null) {
                val aiXueXiEntity = AiXueXiEntity()
                aiXueXiEntity.pageId = "StudyFragment"

                // flag and lessonNum travel with the request so the homework page receives the
                // same task data judgeHomework looked at.
                aiXueXiEntity.flag = "" + (task.lessonTasks.get(position) as LessonTaskEntity).flag
                aiXueXiEntity.lessonNum = "" + task.lessonNo
                aiXueXiEntity.lessonName = task.lessonName
                aiXueXiEntity.classId = "" + task.classId
                aiXueXiEntity.lessonId = "" + task.lessonId
                aiXueXiEntity.actionType = "0"
                val jumpService = ARouter.getInstance().navigation(AiXueXiService::class.java)
                jumpService.jumpToHomework(aiXueXiEntity)
            }
        }

    }

    /**
     * Builds almost the same entity as gotoHomeWork, but without lessonNum, and sends it to the
     * answer sheet instead.
     */
    private fun gotoHomeWorkAnswerCard(mineTask: LessonTaskListEntity, position: Int) {
        if (mineTask.lessonTasks.size > 0) {
            if (weakReference.get() != null) {
                val aiXueXiEntity = AiXueXiEntity()
                aiXueXiEntity.classId = "" + mineTask.classId
                aiXueXiEntity.lessonId = "" + mineTask.lessonId
                aiXueXiEntity.flag = "" + (mineTask.lessonTasks.get(position) as LessonTaskEntity).flag
                aiXueXiEntity.lessonName = mineTask.lessonName
                aiXueXiEntity.pageId = "StudyFragment"
                aiXueXiEntity.actionType = "0"
                val jumpService = ARouter.getInstance().navigation(AiXueXiService::class.java)
                jumpService.jumpToHomeworkAnswerSheet(aiXueXiEntity)
            }
        }
    }

    /**
     * Both toast helpers drop the message without notice once the activity has been collected.
     */
    private fun showToast(resId: Int) {
        if (weakReference.get() != null) {
            ToastUtil.show(weakReference.get(), weakReference.get()!!.getString(resId))
        }
    }

    private fun showToast(str: String) {
        if (weakReference.get() != null) {
            ToastUtil.show(weakReference.get(), str)
        }
    }


    @Throws(JSONException::class)
    fun jumpToTeacherOnline() {
        if (weakReference.get() != null) {
            val jumpService = ARouter.getInstance().navigation(AiXueXiService::class.java)
            // Variables.gsStudentInfo must be set before this call; the !! throws a
            // NullPointerException otherwise.
            jumpService.jumpToTeacherOnline("StudyFragment", Variables.gsStudentInfo!!.studentId)
        }
    }


    @Throws(JSONException::class)
    private fun judgePictureBook(mineTask: LessonTaskListEntity, position: Int) {
        //绘本阅读

        val mineTaskE = mineTask.lessonTasks.get(position) as LessonTaskEntity
        // There is no empty-list check here, so position must be valid. Status codes 0, 20 and 30
        // only show a message; any other value opens the picture book with the class and lesson
        // ids.
        when (mineTaskE.operationalStatus) {
            0 -> showToast("绘本阅读暂未开放")
            20 -> showToast("已退班，不能阅读绘本")
            30 -> showToast("作业有效期已到期")
            else -> {
                if (weakReference.get() != null) {
                    val jumpService = ARouter.getInstance().navigation(AiXueXiService::class.java)
                    jumpService.jumpPictureBook(mineTask.classId.toString() + "", mineTask.lessonId.toString() + "")
                }
            }
        }


    }
}
