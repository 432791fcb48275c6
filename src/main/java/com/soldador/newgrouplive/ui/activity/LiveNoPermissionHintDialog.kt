/*
 * Shows a hint dialog saying a named permission is missing and offering to open the app's
 * settings. bindListener fills the message and both button labels and wires both buttons to one
 * listener, and onClick then routes the go-open button to the settings screen and the cancel
 * button to dismissal.
 */
package com.soldador.newgrouplive.ui.activity

import android.view.View

import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.utils.SettingUtils
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil

class LiveNoPermissionHintDialog(
    private val permissionContent: String,
    private val activity: NewLiveGroupLiveActivity
) : AbsAdapter() {

    override fun bindListener(onClickListener: View.OnClickListener) {
        // The message embeds permissionContent in quotes, so the caller's wording appears as-is
        // inside the sentence.
        bindText(
            R.id.tv_content, "晨星课堂需要\"$permissionContent\"" +
                    "权限才能进行操作，是否前往设置？"
        )
        bindText(R.id.bt_cancel, "取消")
        bindText(R.id.bt_go_open, "去开启")
        // Both buttons share the same listener, so onClick tells them apart only by view id.
        bindListener(onClickListener, R.id.bt_cancel)
        bindListener(onClickListener, R.id.bt_go_open)
    }

    override fun onClick(v: View?, dialog: DialogUtil?) {
        super.onClick(v, dialog)
        // This branch opens settings but does not itself dismiss the dialog, unlike the cancel
        // branch.
        if (v != null && v.id == R.id.bt_go_open) {
            /**
             * 跳转到app设置页面
             */
            SettingUtils.permissionSetting(activity)
        } else if (v != null && v.id == R.id.bt_cancel) {
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }
}
