/*
 * Shows a swipeable pager of image URLs passed in by intent, with a "current / total" counter, and
 * closes the screen on a tap on the container, the pager or whatever the adapter's callback
 * reports. The companion start puts the list and start index under the keys "imgs" and "pos",
 * which onCreate reads back, so both sides must keep those keys in step. Each lifecycle override
 * reports to ActivityInfo under the class name, mostly as a start call before super and an end
 * call after it.
 */
package com.callerex.gsl.gsl_saas.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.callerex.gsl.gsl_saas.R
import com.rennoria.sdk.agent.engine.external.ActivityInfo

class ImagePreviewActivity : FragmentActivity() {

    companion object {
        /**
         * The list is copied into an ArrayList because the intent extra takes that type;
         * currentPos is zero-based and defaults to the first image.
         */
        fun start(context: Context, urlList: List<String>, currentPos: Int = 0) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putStringArrayListExtra("imgs", ArrayList(urlList))
            intent.putExtra("pos", currentPos)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        val imgs = intent.getStringArrayListExtra("imgs")
        // With no list there is nothing to page through, so the screen closes at once; the end
        // trace is sent here too so the start trace from the first line of onCreate still gets its
        // matching end.
        if (imgs == null) {
            finish()
            ActivityInfo.endTraceActivity(javaClass.name)
            return
        }

        val pos = intent.getIntExtra("pos", 0)

        val vpImages: ViewPager = findViewById(R.id.vpImages)
        val tvIndex: TextView = findViewById(R.id.tvIndex)
        findViewById<View>(R.id.flContainer).setOnClickListener {
            finish()
        }
        vpImages.setOnClickListener {
            finish()
        }

        // The trailing lambda is handed to the adapter and closes the screen whenever the adapter
        // calls it.
        vpImages.adapter = ImagePagerAdapter(this, imgs) {
            finish()
        }
        // The page-change listener is added only after this, so no onPageSelected is seen for the
        // starting page, and the next line writes the counter by hand.
        vpImages.currentItem = pos

        // Shown one-based: pos 2 in a list of 5 gives "3 / 5".
        tvIndex.text = "${pos + 1} / ${imgs.size}"
        vpImages.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the counter in step with swipes, using the same one-based format as the
                // starting text.
                tvIndex.text = "${position + 1} / ${imgs.size}"
            }
        })
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    override fun finish() {
        // The finish report goes out before super, so it is sent even though the activity is
        // already closing.
        ActivityInfo.finishActivity(javaClass.name)
        super.finish()
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(javaClass.name)
        super.onPause()
        ActivityInfo.endPauseActivity(javaClass.name)
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(javaClass.name)
        super.onRestart()
        ActivityInfo.endReStartTrace(javaClass.name)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(javaClass.name)
        super.onResume()
        ActivityInfo.endResumeTrace(javaClass.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(javaClass.name)
        super.onStart()
        ActivityInfo.endStartTrace(javaClass.name)
    }

    override fun onStop() {
        // Here the stop report comes after super and takes no class name, unlike the other
        // overrides.
        super.onStop()
        ActivityInfo.stopActivity()
    }
}
