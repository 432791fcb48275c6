/*
 * Shows video chapters in a vertical list inside a full-screen dialog pinned to the end edge.
 * newInstance stores the chapter list in the arguments, and onViewCreated reads it back to build a
 * ChaptersAdapter. The window is prepared in two steps. onCreateView sets fullscreen, no title,
 * transparency, animation and immersive flags. onResume then sizes, anchors and dims the window.
 * Chapter taps are passed to changeChaptersListener and then trigger a list refresh. The host
 * moves the highlight with updatePosition. Lifecycle callbacks are wrapped in ActivityInfo
 * start/end trace calls.
 */
package com.renvitix.alivideo

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.alivideo.ext.ScreenUtils
import com.rennoria.sdk.agent.engine.external.ActivityInfo

class AxxVideoChaptersDialog : DialogFragment() {
    /**
     * Stays null until onViewCreated runs.
     */
    private var chaptersList: RecyclerView? = null
    private var adapter:ChaptersAdapter? = null
    /**
     * Assigned in onCreateView. onViewCreated depends on it being set first.
     */
    private lateinit var rootView: View
    /**
     * When this is null, a chapter tap only refreshes the list.
     */
    var changeChaptersListener:ChangeChaptersListener? = null
    /**
     * In this class it is called only from the dismissView tap. Other ways of closing the dialog
     * do not call it.
     */
    var onDismissCallback:AxxVideoSpeedDialogFragment.OnDismissCallback? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with endTraceFragment before the return, so the trace covers window setup and
        // inflation.
        ActivityInfo.startTraceFragment(this::class.java.name)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The no-title feature is requested before the content view is inflated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val window = dialog?.window
        window?.let {
            it.setWindowAnimations(R.style.alivideo_dialogAnimLandscape)
        }

        hideNavSystemUi()


        rootView = inflater.inflate(R.layout.alivideo_dialog_chapters, container, false)
        ActivityInfo.endTraceFragment(this::class.java.name)
        return rootView
    }

    /**
     * hide bottom bar
     */
    private fun hideNavSystemUi() {
        // IMMERSIVE_STICKY exists from KitKat onward, so older versions skip these flags entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With sticky immersive mode, a swipe shows the bars briefly and they hide again by
            // themselves.
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onResume() {
        ActivityInfo.startOnResumeFragment(activity,this)
        super.onResume()

        // The attributes are rewritten on every resume. The size is taken from ScreenUtils with
        // the current context at that moment.
        dialog?.window?.run {
            val wl = attributes
            wl.width = ScreenUtils.getWidth(requireContext())
            wl.height = ScreenUtils.getHeight(requireContext())
            // END anchors the dialog to the trailing edge. A dimAmount of 0.3 lightly darkens the
            // screen behind it.
            wl.gravity = Gravity.END
            wl.dimAmount = 0.3f
            attributes = wl
            setBackgroundDrawable(ColorDrawable(0))
        }
        ActivityInfo.endOnResumeFragment(activity,this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chaptersList = rootView.findViewById(R.id.chaptersList)
        // The key must match the one newInstance writes.
        val dataSource = arguments?.getSerializable("videoChapters") as ArrayList<ChaptersItem>
        adapter = ChaptersAdapter(dataSource, object : ChangeChaptersListener {
            // The tapped chapter goes to the host first. After that, the whole list is rebound so
            // its highlight reflects the change.
            override fun onChange(from: Int) {
                changeChaptersListener?.onChange(from)
                adapter?.notifyDataSetChanged()
            }

        })
        chaptersList?.layoutManager =
            LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        chaptersList?.adapter = adapter
        // dismissAllowingStateLoss does not throw if the host's state was already saved. The
        // callback runs after the dismiss request.
        rootView.findViewById<View>(R.id.dismissView)?.setOnClickListener {
            dismissAllowingStateLoss()
            onDismissCallback?.onDismiss()
        }
    }

    companion object {
        /**
         * The list travels in the arguments Bundle, which the framework restores when the fragment
         * is recreated.
         */
        fun newInstance(chaptersList: ArrayList<ChaptersItem>
        ): AxxVideoChaptersDialog{
            val bundle = Bundle()
            bundle.putSerializable("videoChapters", chaptersList)
            return AxxVideoChaptersDialog().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        return dialog
    }

    fun updatePosition(position: Int) {
        // Skips a redundant rebind. For example, calling updatePosition(3) twice refreshes only
        // once. Before onViewCreated the adapter is null, so the later calls do nothing.
        if (adapter?.playPosition == position){
            return
        }
        adapter?.playPosition = position
        adapter?.notifyDataSetChanged()
    }

    /**
     * This and the overrides below each wrap the super call in a matching ActivityInfo start/end
     * pair.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startCreateFragment(activity, this)
        super.onCreate(savedInstanceState)
        ActivityInfo.endCreateFragment(activity, this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        ActivityInfo.startOnHiddenChanged(activity, this, hidden)
        super.onHiddenChanged(hidden)
        ActivityInfo.endOnHiddenChanged(activity, this, hidden)
    }

    override fun onPause() {
        ActivityInfo.startOnPauseFragment(activity, this)
        super.onPause()
        ActivityInfo.endOnPauseFragment(activity, this)
    }

    override fun onStart() {
        ActivityInfo.startOnStartFragment(activity, this)
        super.onStart()
        ActivityInfo.endOnStartFragment(activity, this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        ActivityInfo.startUserVisibleHint(activity, this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        ActivityInfo.endUserVisibleHint(activity, this, isVisibleToUser)
    }

}
