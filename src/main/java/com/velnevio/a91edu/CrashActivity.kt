/*
 * Shows the activity_crash layout with the toolbar back icon hidden; tapping mClose finishes the
 * activity.
 */
package com.velnevio.a91edu

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.a91edu.ui.BaseActivity

class CrashActivity : BaseActivity() {

    override fun getLayout(): Int = R.layout.activity_crash

    override fun initialize() {

        findViewById<ImageView>(R.id.toolbar_back).visibility=View.GONE

        findViewById<TextView>(R.id.mClose).setOnClickListener {
            finish()
        }
    }


}
