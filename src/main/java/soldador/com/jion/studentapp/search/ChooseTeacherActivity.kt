/*
 * Shows a list of teachers passed in through the launching intent, lets the user jump to a sort
 * letter with a side bar, and returns the tapped teacher as the activity result. onCreate sets the
 * layout, wires the back button, then runs initView. initView reads the extras, shows or hides the
 * empty-state panel, fills the adapter and builds the side bar letters from the same list that
 * item clicks index into.
 */
package soldador.com.jion.studentapp.search

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ClickUtils
import com.soldador.student.R
import com.soldador.ui.widget.SideBar

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.TeacherEntity

class ChooseTeacherActivity : BaseActivity() {
    private val teacherAdapter by lazy { ChooseTeacherAdapter(this) }
    private var customListData:ArrayList<TeacherEntity> = arrayListOf()
    /**
     * Starts empty and is then replaced by the string extra, which can be null when the extra is
     * absent.
     */
    private var selectedId: String? = ""
    override fun pageName(): String = "选择老师"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_teacher)
        bindViewClick()
        initView()
    }

    private fun bindViewClick() {

        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            // Ignores repeated taps that ClickUtils counts as repeats, so one tap closes only one
            // page.
            if (ClickUtils.isNotRepeatClick(com.soldador.ui.R.id.iv_title_left)) {
                ActivityCollector.getAppManager().finishActivity()
            }
        }


    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title_text).text="授课老师"
        // When the teacher extra is missing, customListData stays empty and the empty-state panel
        // is shown.
        intent?.extras?.getSerializable(Constants.EXTR_ALL_TEACHER)?.let { customListData.addAll(it as ArrayList<TeacherEntity>) }
        selectedId = intent.extras?.getString(Constants.EXTR_CHOOSE_TEACHER)

        val tvTitle = findViewById<View>(com.soldador.ui.R.id.tv_level_tips) as TextView
        tvTitle.text = "没有找到相匹配老师，换个关键词试试吧"
        val ivCover = findViewById<View>(com.soldador.ui.R.id.iv_level_pic) as ImageView
        // Level 0 selects the level-list item whose range contains 0 for the empty-state picture.
        val levelDrawable = ivCover.drawable as LevelListDrawable
        levelDrawable.level = 0


        // A list holding only one teacher whose code is empty also counts as having no data.
        if (customListData.size ==0 || (customListData.size < 2 && customListData[0].code == "")) {
            findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.GONE
        }

        teacherAdapter.customListData = customListData
        teacherAdapter.seleTeaacherId = selectedId
        findViewById<ListView>(R.id.pop_teacher_lv).adapter = teacherAdapter


        //设置右侧[A-Z]快速导航栏触摸监听
        val all = ArrayList<String>()
        // Keeps each sort letter once, in first-seen order; for example, letters A, A, B, C give
        // [A, B, C].
        for (i in customListData.indices) {
            if (!all.contains(customListData[i].sort_letter)) {
                all.add(customListData[i].sort_letter)
            }
        }
        val letter = all.toTypedArray()


        // The static setB belongs to the imported com.soldador.ui.widget.SideBar, a different
        // class from the soldador.com.jion.widget.SideBar view set up below.
        SideBar.setB(letter)
        findViewById<soldador.com.jion.widget.SideBar>(R.id.sideBar).setTextView(findViewById(R.id.dialog))
        findViewById<soldador.com.jion.widget.SideBar>(R.id.sideBar).setTextViewLL(findViewById(R.id.dialog_ll))
        findViewById<soldador.com.jion.widget.SideBar>(R.id.sideBar).setOnTouchingLetterChangedListener {
            //该字母首次出现的位置 -1表示没找到
            val position = teacherAdapter.getPositionForSection(it[0])
            if (position != -1) {
                findViewById<ListView>(R.id.pop_teacher_lv).setSelection(position)
            }
        }

        findViewById<ListView>(R.id.pop_teacher_lv).setOnItemClickListener { parent, view, position, id ->
            val entity = customListData[position]
            val intent= Intent()
            val bundle = Bundle()
            // The result uses the same key that carried the selected id in, but it now holds the
            // whole TeacherEntity.
            bundle.putSerializable(Constants.EXTR_CHOOSE_TEACHER, entity)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            ActivityCollector.getAppManager().finishActivity()
        }

    }
}
