/*
 * A reset-password screen that shows avatars for the students held in Variables.userInfoList.
 * onCreate sets the layout, runs initView to wire the title and buttons, then runs initData.
 * initData copies the global list into dataList and splits it across two avatar grids. The reset
 * button routes to /app/resetPwd. The title back icon and the hardware back key both call goBack,
 * which clears the cached user info and logs out.
 */
package soldador.com.jion.studentapp.mine.second

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.global.Variables
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.student.R
import soldador.com.jion.util.Utils
import kotlinx.android.synthetic.main.activity_reset_tip.*

class ResetPswTipActivity : BaseActivity() {
    // Starts empty and is only appended to in initData. Calling initData again without clearing it
    // would add every student a second time.
    var dataList : MutableList<GSStudentInfo>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_tip)
        initView()
        initData()
    }

    override fun pageName(): String {
        return "重置密码"
    }

    override fun initView() {
        super.initView()
        tv_title_text.setText("重置密码")
        iv_title_left.setOnClickListener { goBack() }

        reset_btn.setOnClickListener {
            ARouter.getInstance().build("/app/resetPwd").navigation()
        }
    }

    // 捕获返回事件按钮
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // 这里重写返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The logout runs before the default back handling, so one press of back both ends the
            // session and lets the activity process the key as usual.
            goBack()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun goBack(){
        // The cached user info is cleared before logout is called. The same pair of steps runs for
        // both the title icon and the back key.
        UserInfoManager.cleanUserInfoCache(this)
        UserInfoManager.logout()
    }


    /**
     * 展示数据
     */
    private fun initData(){
        // When the global list is null or empty, no views change and no adapters are set. The
        // grids keep their layout defaults.
        if(Variables.userInfoList != null && Variables.userInfoList!!.isNotEmpty()){
            //获取学生信息并存储

            dataList!!.addAll(Variables.userInfoList!!)

            //给profile展示
            var list_2 = ArrayList<GSStudentInfo>()
            var list_3 = ArrayList<GSStudentInfo>()
            if(null != dataList){
                if(dataList!!.size == 0){
                    gv_cell.visibility = View.GONE
                }else if(dataList!!.size < 6){
                    // With five or fewer students, all of them go into gv_1, and gv_2 and tv_2 are
                    // hidden. For example, 3 students give gv_1 three avatars.
                    gv_cell.visibility = View.VISIBLE
                    gv_2.visibility = View.GONE
                    tv_2.visibility = View.GONE

                    list_2.clear()
                    list_2.addAll(dataList!!.subList(0,dataList!!.size))
                    list_3.clear()
                }else if(dataList!!.size < 11){
                    // With six to ten students, the first five go into gv_1 and the rest into
                    // gv_2, while tv_2 stays hidden. For example, 7 students put indices 0..4 in
                    // gv_1 and indices 5..6 in gv_2.
                    gv_cell.visibility = View.VISIBLE
                    gv_2.visibility = View.VISIBLE
                    tv_2.visibility = View.GONE

                    list_2.clear()
                    list_2.addAll(dataList!!.subList(0,5))
                    list_3.clear()
                    list_3.addAll(dataList!!.subList(5,dataList!!.size))
                }else if(dataList!!.size > 10){
                    // With more than ten students, each grid shows five and tv_2 becomes visible.
                    // For example, with 13 students, indices 0..9 are shown and indices 10..12
                    // appear in neither grid.
                    gv_cell.visibility = View.VISIBLE
                    gv_2.visibility = View.VISIBLE
                    tv_2.visibility = View.VISIBLE
                    list_2.clear()
                    list_2.addAll(dataList!!.subList(0,5))
                    list_3.clear()
                    list_3.addAll(dataList!!.subList(5,10))
                }else{
                    gv_cell.visibility = View.GONE
                }
            }else{
                gv_cell.visibility = View.GONE
            }

            // Both adapters use the same item layout and bind only the avatar, built from icon and
            // gender through Utils.setAvatar. gv_2 still gets an adapter when list_3 is empty and
            // the grid is hidden.
            gv_1.adapter = object : CommonRecyclerAdapter<GSStudentInfo>(context, R.layout.item_teacher_single, list_2) {
                override fun onUpdate(helper: BaseAdapterHelper, item: GSStudentInfo, position: Int) {
                    val iv_teacher = helper.getView<ImageView>(R.id.iv_teacher)
                    Utils.setAvatar(context, item.icon, iv_teacher, item.gender)
                }
            }

            gv_2.adapter = object : CommonRecyclerAdapter<GSStudentInfo>(context, R.layout.item_teacher_single, list_3) {
                override fun onUpdate(helper: BaseAdapterHelper, item: GSStudentInfo, position: Int) {
                    val iv_teacher = helper.getView<ImageView>(R.id.iv_teacher)
                    Utils.setAvatar(context, item.icon, iv_teacher, item.gender)
                }
            }
        }
    }
}
