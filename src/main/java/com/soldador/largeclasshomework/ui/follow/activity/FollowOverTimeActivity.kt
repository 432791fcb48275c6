/*
 * Shows the over-time notice for a follow-read task. The base activity inflates the layout
 * returned by initView. initData then wires the title bar's left button to close the page and
 * fills the text view with the intent's deadline, placed between two string resources.
 */
package com.soldador.largeclasshomework.ui.follow.activity

import android.os.Bundle
import android.view.View
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.presenter.FollowPresenter
import com.soldador.largeclasshomework.ui.LcBaseActivity
import com.soldador.largeclasshomework.view.OnlineLcTitleBar
import kotlinx.android.synthetic.main.largeclasshomework_activity_follow_over_time.*

class FollowOverTimeActivity : LcBaseActivity<FollowPresenter>(), View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.largeclasshomework_activity_follow_over_time
    }

    override fun initData(savedInstanceState: Bundle?) {
        initListener()
        prepareData()
    }

    private fun initListener() {
        title_bar.setClickListener(object : OnlineLcTitleBar.OnTitleClickListener {
            override fun onLeftClicked(v: View) {
                exitPage()
            }

            override fun onRightClicked(v: View) {
            }

        })
    }

    private fun prepareData(){
        // A missing "deadline" extra becomes an empty string, so the two resource texts are shown
        // joined with nothing between them.
        val deadline = intent.getStringExtra("deadline") ?: ""
        val text1 = resources.getString(R.string.largeclasshomework_follow_over_time_text1)
        val text2 = resources.getString(R.string.largeclasshomework_follow_over_time_text2)
        val text = text1 + deadline + text2
        tv_over_time_text1.setText(text)
    }

    // Closing goes through finish only, so nothing is passed back to the caller.
    private fun exitPage(){
        finish()
    }
}
