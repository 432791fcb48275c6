/*
 * Presents a bottom sheet grid of question numbers grouped by reading type, built from an
 * EnglishVoiceDataBean passed in the arguments. onCreate builds the flat list once from the
 * arguments. onCreateDialog then inflates the layout, binds TopicListAdapter to that list with six
 * columns, and configures the sheet's behavior and height. The adapter posts the chosen topic and
 * dismisses this fragment, so the fragment itself only builds and shows the list.
 */
package com.soldador.englishhomework.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldador.englishhomework.R
import com.soldador.englishhomework.adapter.TopicListAdapter
import com.soldador.englishhomework.entity.voice.EnglishVoiceDataBean
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvadex.utils.LOGGER
import com.brararel.base.STBaseConstants

class TopicListDialogFragment : BottomSheetDialogFragment() {

    private var mTopicListAdapter: TopicListAdapter? = null
    private var mBehavior: BottomSheetBehavior<*>? = null
    private var dialog: BottomSheetDialog? = null
    /**
     * Flat list of header and question beans, handed to the adapter and read by the span lookup;
     * it is filled only in initData.
     */
    private val mList = ArrayList<EnglishVoiceQuestionsBean>()
    private var mEnglishVoiceDataBean: EnglishVoiceDataBean? = null

    /**
     * Any drag is answered by forcing COLLAPSED, so the user cannot pull the sheet to another
     * height; with the peek height set to the content height, the collapsed state shows the whole
     * content.
     */
    private val mBottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                this@TopicListDialogFragment.mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    companion object {
        private const val DATA = "data"
        /**
         * A null data bean is stored as is and yields an empty list.
         */
        fun newInstance(data: EnglishVoiceDataBean?) = TopicListDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable(DATA, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created in onCreateDialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
        // Runs in onCreate so that mList is filled before onCreateDialog passes it to the adapter.
        initData()
    }

    private var rootView : View ? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        rootView = View.inflate(context, R.layout.englishhomework_fragment_topic_list_dialog, null)
        val recyclerView = rootView?.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.layoutManager = GridLayoutManager(context, 6)
        mTopicListAdapter = TopicListAdapter(this)
        // Headers, whose topicType is below 8, span all six columns so that each section starts a
        // new row, while questions take one cell, giving six numbers a row. Positions are looked
        // up in mList, so it must match the adapter's data.
        mTopicListAdapter?.setSpanSizeLookup { gridLayoutManager, i ->
            if (mList[i].topicType < 8)
                6
            else
                1
        }
        recyclerView?.adapter = mTopicListAdapter
        recyclerView?.isNestedScrollingEnabled = false
        mTopicListAdapter?.setNewData(mList)
        rootView?.let { dialog?.setContentView(it) }
        // The root view has a parent only after setContentView above, and the behavior is read
        // from that container, so these two steps must stay in this order.
        mBehavior = BottomSheetBehavior.from(rootView?.parent as View)
        mBehavior?.skipCollapsed = true
        mBehavior?.isHideable = true
        mBehavior?.setBottomSheetCallback(mBottomSheetBehaviorCallback)
        // Fixes the sheet container at three fifths of the screen height, for example 1200 px on a
        // 2000 px screen.
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.layoutParams?.height = STBaseConstants.deviceInfoBean.screenHeight * 3 / 5
        // Deferred until after layout, when rootView has a measured height.
        rootView?.post {
            updatePeekHeight()
        }
        val ivClose = rootView?.findViewById<ImageView>(R.id.iv_close)
        ivClose?.setOnClickListener {
            dismiss()
        }
        return dialog as BottomSheetDialog
    }

    private fun updatePeekHeight() {
        if (mBehavior != null) {
            // A zero height before layout, or a null rootView, gives a peek height of 0.
            mBehavior?.peekHeight = rootView?.height ?: 0
        }
    }

    private fun initData() {
        mEnglishVoiceDataBean = arguments?.getSerializable(DATA) as EnglishVoiceDataBean?
        val wordList : MutableList<EnglishVoiceQuestionsBean> = ArrayList()
        val sentList : MutableList<EnglishVoiceQuestionsBean> = ArrayList()
        val preList : MutableList<EnglishVoiceQuestionsBean> = ArrayList()
        mEnglishVoiceDataBean?.let {
            // Reads the first questionsCount entries, so questionsCount must not exceed the size
            // of questions; topic types other than 8, 9 and 10 are dropped.
            for (i in 0 until it.questionsCount) {
                when (it.questions[i].topicType) {
                    8 -> {
                        wordList.add(it.questions[i])
                    }
                    9 -> {
                        sentList.add(it.questions[i])
                    }
                    10 -> {
                        preList.add(it.questions[i])
                    }
                }
            }
        }

        // Each non-empty group gets a header bean at index 0 with -1, -2 or -3, which the adapter
        // turns into a title row; empty groups get no header.
        if (wordList.size != 0){
            val bean = EnglishVoiceQuestionsBean()
            bean.topicType = -1
            wordList.add(0,bean)
        }

        if (sentList.size != 0){
            val bean = EnglishVoiceQuestionsBean()
            bean.topicType = -2
            sentList.add(0,bean)
        }

        if (preList.size != 0){
            val bean = EnglishVoiceQuestionsBean()
            bean.topicType = -3
            preList.add(0,bean)
        }

        // Groups for 8, 9 and 10 are concatenated in that order whatever the input order, for
        // example types [9, 8, 8] give [-1, 8, 8, -2, 9].
        mList.addAll(wordList)
        mList.addAll(sentList)
        mList.addAll(preList)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Any exception from showing is logged and swallowed, so a failed show leaves no
            // dialog and does not reach the caller.
            super.show(manager, tag)
        } catch (e: Exception) {
            LOGGER.log(e)
        }
    }
}
