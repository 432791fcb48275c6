package com.soldador.largeclasshomework.mvp.model.helper

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Tells the student the answers saved on the phone were for an older homework and were cleared. */
object AnswerCacheHelper {
    @JvmStatic
    fun showClearSaveAnswersDialog(activity: Activity, newHomeworkId: String?) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage("作业已更新，之前保存的作答已清除")
            .setPositiveButton("知道了", null)
            .show()
    }
}
