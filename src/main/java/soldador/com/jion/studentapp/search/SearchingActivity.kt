/*
 * A search screen with three parts: typed-text suggestions, saved history and a hand-off to
 * NewSearchCourseActivity. Each text change sends a keyword GET request, and the reply fills a
 * vertical suggestion list in which the typed prefix is coloured. Tapping a suggestion or a
 * history chip, or pressing the keyboard's search or next key, goes through beginSearch.
 * beginSearch merges the item into the history, saves at most 10 entries as JSON under "history"
 * in userInfo, and opens the results screen. Network replies come back to the UI through handler,
 * and a reply is dropped if the box text no longer matches the keyword it was requested for.
 */
package soldador.com.jion.studentapp.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.SearchHistoryItems

import kotlinx.android.synthetic.main.activity_searching.*

import okhttp3.Call
import okhttp3.Response

class SearchingActivity : BaseActivity(), View.OnClickListener {

    lateinit var historyAdapter: CommonRecyclerAdapter<SearchHistoryItems>
    lateinit var tipsAdapter: CommonRecyclerAdapter<SearchHistoryItems>
    /**
     * Initial data for tipsAdapter only; later suggestion updates go through the adapter's clear
     * and addAll, not this field.
     */
    var tipsList: List<SearchHistoryItems> = ArrayList()
    /**
     * initData replaces this reference with the parsed saved list; beginSearch then edits, sorts
     * and saves it.
     */
    var historyList: MutableList<SearchHistoryItems> = ArrayList()
    /**
     * Length of the keyword whose suggestions are on screen; it sets where the highlight ends and
     * is capped at 32.
     */
    var searchSize = 0
    /**
     * Taken from the "Grade" extra (empty when absent) and forwarded unchanged to the results
     * screen.
     */
    var grade = ""

    override fun initView() {

        val flexboxLayoutManager = FlexboxLayoutManager(this)
        //设置主轴排列方式
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        //设置排列方向
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        //设置子元素交错轴方向的对齐方式
        flexboxLayoutManager.alignItems = AlignItems.STRETCH
        //设置所有子元素主轴对齐的方式
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START

        // Returning here leaves both lateinit adapters unassigned, and initData relies on
        // historyAdapter.
        if (rv_search == null) return
        rv_search.layoutManager = flexboxLayoutManager
        //实例化适配器对象。如果item布局不同，则需要重写getItemViewType()，并且有不同的xml布局文件
        historyAdapter = object : CommonRecyclerAdapter<SearchHistoryItems>(context, R.layout.item_seraching, historyList) {
            override fun onUpdate(baseAdapterHelper: BaseAdapterHelper, item: SearchHistoryItems, i: Int) {
                var tips = item.display
                // Long labels are cut to 11 characters plus "...", so a 15-character label shows
                // its first 11 characters and then the dots.
                if (tips.length > 11) {
                    val substring = tips.substring(0, 11)
                    tips = "$substring..."
                }
                baseAdapterHelper.setText(R.id.tv_item_name, tips)
                baseAdapterHelper.setOnClickListener(R.id.ll_con) {
                    // beginSearch copies this fresh timestamp onto the matching history entry
                    // before sorting.
                    item.time = System.currentTimeMillis()
                    beginSearch(item)
                }
            }
        }
        //把适配器设置到RecyclerView上
        rv_search.adapter = historyAdapter
        rv_search_tips.layoutManager = LinearLayoutManager(context)
        //实例化适配器对象。如果item布局不同，则需要重写getItemViewType()，并且有不同的xml布局文件
        tipsAdapter = object : CommonRecyclerAdapter<SearchHistoryItems>(context, R.layout.item_seraching_tips, tipsList) {
            override fun onUpdate(helper: BaseAdapterHelper, item: SearchHistoryItems, position: Int) {
                val textView = helper.getView<TextView>(R.id.tv_item_name)
                val con = helper.getView<ConstraintLayout>(R.id.ll_con)
                //这里高亮展示搜索提示条件
                val highLightText = item.display
                val builder = SpannableString(highLightText)
                // The span ends at the smaller of searchSize (capped at 32) and the label length.
                // For example, a 3-character keyword against a 2-character label colours 2
                // characters.
                if (searchSize > 32) searchSize = 32
                builder.setSpan(ForegroundColorSpan(getCompatColor(com.soldador.map.R.color.main_color)), 0, minOf(searchSize, highLightText.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = builder
                con.setOnClickListener {
                    item.time = System.currentTimeMillis()
                    beginSearch(item)
                }
            }
        }
        rv_search_tips.adapter = tipsAdapter
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_searching)
        ScreenUtils.setBarPadding(context, main_cl)
        // initView must run before initData, because initData fills historyAdapter, which initView
        // creates.
        initView()
        initListener()
        initData()
        //获取老页面是否有传递过来搜索内容
        val searchText = intent.getStringExtra("data")
        grade = intent.getStringExtra("Grade") ?: ""
        if (searchText != null) {
            //内容不为空做展示
            if (et_search != null) {
                // initListener has already added the TextWatcher, so this setText fires a
                // suggestion request for the passed-in text.
                et_search.setText(searchText)
                et_search.setSelection(searchText.length)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            // The 500 ms delay gives the window time to settle before focus is requested and the
            // keyboard shown. The null check covers a view that is gone by the time the delay
            // ends.
            handler.postDelayed({
                //获取焦点
                if (et_search == null) return@postDelayed
                et_search.setFocusable(true)
                et_search.isFocusableInTouchMode = true

                et_search.requestFocus()
                val inputMethodManager = et_search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                //开启输入法
                inputMethodManager.showSoftInput(et_search, 0)
            }, 500)
        }
    }

    private fun initListener() {
        et_search.setOnEditorActionListener { v, actionId, event ->
            //搜索按钮被点击
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT) {
                //获取要搜索的数据，添加到历史记录中，开始搜索
                val key = et_search.text.toString().trim { it <= ' ' }

                beginSearch(SearchHistoryItems(key, System.currentTimeMillis()))
                true
            } else false
        }
        et_search.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            clear_edit.visibility = if (hasFocus && et_search.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val tips = s.toString()
                //editText变化了，根据文字变化，发送请求，获取数据进行提示（当文字全部删除的时候，隐藏列表）
                clear_edit.visibility = if (TextUtils.isEmpty(tips)) View.GONE else View.VISIBLE
                val keyword = tips.trim { it <= ' ' }
                // Whitespace-only text hides the suggestion list without sending a request.
                if (!TextUtils.isEmpty(keyword)) requestTips(keyword) else rv_search_tips.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })
        iv_delete.setOnClickListener(this)
        tv_cancle.setOnClickListener(this)
        clear_edit.setOnClickListener(this)
    }

    private fun initData() {
        val histroy = userInfo.getString("history", "")
        // A missing or empty stored string hides the history header, the delete icon and the chip
        // list.
        if (TextUtils.isEmpty(histroy)) {
            tv1.visibility = View.GONE
            iv_delete.visibility = View.GONE
            rv_search.visibility = View.GONE
        } else {
            // A stored "[]" parses to an empty list and takes the hiding branch below.
            val list = JSON.parseArray(histroy, SearchHistoryItems::class.java)
            historyList = list
            if (historyList.size > 0) {
                tv1.visibility = View.VISIBLE
                iv_delete.visibility = View.VISIBLE
                rv_search.visibility = View.VISIBLE
            } else {
                tv1.visibility = View.GONE
                iv_delete.visibility = View.GONE
                rv_search.visibility = View.GONE
            }
            // The adapter is refilled from the parsed list, so the chips match what was saved.
            historyAdapter.clear()
            historyAdapter.addAll(historyList)
        }
    }

    private fun beginSearch(item: SearchHistoryItems) {

        AppUtils.hideKeyBoard(this)
        // A click event with fixed page and action keys is reported before the search runs.
        val bi = HashMap<String, String>()
        bi["pad"] = "search"
        bi["aad"] = "GSJYXSD_77"
        BIServiceImpl.getInstance().collectClick(bi)
        var flag = true
        // Entries are matched on display text; the first match takes the new time, keyword and
        // type in place, so no duplicate is added.
        for (i in historyList.indices) {
            if (historyList[i].display == item.display) {
                flag = false
                historyList[i].time = item.time
                historyList[i].keyword = item.keyword
                historyList[i].type = item.type
                break
            }
        }

        //遍历list集合，存在的话就更新，不存在的话，就添加进去
        if (flag) {
            val keyword = item.display.trim { it <= ' ' }
            // A new item is added only if its display text is not blank.
            if (!TextUtils.isEmpty(keyword))
                historyList.add(item)
        }
        // The order comes from SearchHistoryItems' own comparison.
        historyList.sort()
        // Only the first 10 entries after sorting are saved. With 12 entries, indices 0 to 9 are
        // written, while the in-memory list keeps all 12.
        val length = if (historyList.size > 10) 10 else historyList.size
        // commit writes synchronously, so the history is on disk before the next screen starts.
        userInfo.edit().putString("history", JSON.toJSONString(historyList.subList(0, length))).commit()
        val nearArr = Intent(context, NewSearchCourseActivity::class.java)
        val pag = Bundle()
        // The chosen item goes to the results screen as a Serializable under "data".
        pag.putSerializable("data", item)
        nearArr.putExtras(pag)
        nearArr.putExtra("Grade", grade)
        startActivity(nearArr)
    }


    private fun requestTips(str: String) {
        val map: MutableMap<String, String> = HashMap()
        map["keyword"] = str
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V4/Class/KeywordEntries", map, object : GSOkHttpUtil.GSCallback {
            override fun onFailed() {
                // Failure callbacks may arrive off the main thread, so the view change is posted
                // to handler.
                handler.post { rv_search_tips.visibility = View.GONE }
            }

            @SuppressLint("CheckResult")
            override fun onResponse(call: Call, response: Response) {
                // The body is read on the callback thread before posting, since it can only be
                // consumed once.
                val httpData = response.body!!.string()
                handler.post {
                    // This drops stale replies. If the user types "ab" and then "abc", the "ab"
                    // reply arrives while the box holds "abc" and is ignored.
                    if (et_search.text.toString().trim { it <= ' ' } != str) return@post
                    // searchSize is set only for a reply that is kept, so the highlight length
                    // matches the suggestions shown.
                    searchSize = str.length
                    dealTipsHttpData(httpData)
                }
            }

        })
    }

    /**
     * Parses the suggestion JSON and updates tipsAdapter through handler; a parse result of null
     * or an exception hides the list.
     */
    private fun dealTipsHttpData(httpData: String) {
        try {
            val mDatas = GSRemoteDataUtil.parseList<SearchHistoryItems>(
                    httpData,
                    SearchHistoryItems::class.java
            )
            if (mDatas != null) {
                handler.post {
                    // If the box was cleared while the update was queued, the old suggestions are
                    // not shown.
                    if (TextUtils.isEmpty(et_search.text.toString().trim { it <= ' ' })) return@post
                    val listData = mDatas.listData
                    val list = listData as ArrayList<SearchHistoryItems>
                    tipsAdapter.clear()
                    tipsAdapter.addAll(list)
                    // The list is shown only when the reply holds at least one suggestion.
                    rv_search_tips.visibility = if (list.size > 0) View.VISIBLE else View.GONE
                }
            } else {
                handler.post { rv_search_tips.visibility = View.GONE }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handler.post { rv_search_tips.visibility = View.GONE }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancle -> {
                finish()
                AppUtils.hideKeyBoard(this)
            }
            R.id.clear_edit -> {
                // Clearing the text fires the TextWatcher, which hides both the clear button and
                // the suggestion list.
                et_search.setText("")
            }
            R.id.iv_delete -> {
                // The confirm dialog clears history only on the right-hand button; the left one
                // just closes it.
                val dialog = CustomDialogZX(context, "", "是否要清空搜索记录？", "取消", "确认");
                val contentTv = dialog.getContentTv();
                val btnLeft = dialog.getBtnLeft();
                val btnRight = dialog.getBtnRight();

                contentTv.setTextColor(Color.parseColor("#323A43"));
                btnLeft.setTextColor(Color.parseColor("#666666"));
                btnRight.setTextColor(getCompatColor(com.soldador.map.R.color.main_color));
                contentTv.paint.setStrokeWidth(2f);

                dialog.dialogShow();
                dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                    override fun onRightClick() {
                        // With the stored string now empty, initData takes its hiding branch, so
                        // the history section disappears.
                        userInfo.edit().putString("history", "").commit()
                        historyList.clear()
                        initData()
                        dialog.dialogDismiss()
                    }

                    override fun onLeftClick() {
                        dialog.dialogDismiss()
                    }

                })

            }
            else -> {
            }
        }
    }

    override fun pageName(): String {
        return "搜索页面"
    }
}
