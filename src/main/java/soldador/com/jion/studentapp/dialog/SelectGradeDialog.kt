/*
 * Shows a grade picker dialog built from the shared Variables.gsOption grade codes, plus a
 * location label that opens a bottom sheet where a province can be picked from a list or detected
 * automatically. onCreate runs initView, initGradeData and displayGradeView in that order: views
 * are bound first, then the four grade buckets are filled, then each section is shown or hidden
 * and given an adapter. Tapping a grade dismisses the dialog and passes the GSGrade to
 * onItemClick. The location is read from and written to SPUtils under
 * STBaseConstants.businessUserId plus "location", so the stored value, the dialog label and the
 * sheet label are updated together.
 */
package soldador.com.jion.studentapp.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.entity.GSOption
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.SPUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.map.util.AMapUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvadex.utils.upload.click
import com.brararel.base.STBaseConstants
import com.soldador.student.R
import com.permissionx.guolindev.PermissionX
import soldador.com.jion.studentapp.bean.GSGrade

/**
 * 选择年级
 */
class SelectGradeDialog(private val contextActivity: Context,val currentGradeName:String, val onItemClick:(GSGrade)->Unit):Dialog(contextActivity, com.soldador.ui.R.style.WinDialog)  {
    /**
     * Buckets by section: codes -2, -1 and 0 go to list 1, codes 1 to 6 to list 2, codes 7 to 9 to
     * list 3, and codes 10 to 12 to list 4; initGradeData fills them once per onCreate.
     */
    private val gradeList1 = arrayListOf<GSGrade>()
    private val gradeList2 = arrayListOf<GSGrade>()
    private val gradeList3 = arrayListOf<GSGrade>()
    private val gradeList4 = arrayListOf<GSGrade>()
    private lateinit var tv_child:TextView
    private lateinit var tv_high:TextView
    private lateinit var tv_middle:TextView
    private lateinit var tv_pre:TextView
    private lateinit var gv_child: GridView
    private lateinit var gv_pre: GridView
    private lateinit var gv_middle: GridView
    private lateinit var gv_high: GridView
    private lateinit var iv_close: ImageView
    /**
     * Unlike the other views this one is not private; the province list and automatic location
     * both write to it.
     */
    lateinit var tv_location: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_grade)
        // Back presses and outside taps are both ignored, so iv_close and a grade tap are the only
        // ways the dialog closes.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Order matters: displayGradeView reads the buckets that initGradeData fills and the views
        // that initView binds.
        initView()
        initGradeData()
        displayGradeView()

    }
    private fun initView(){
        gv_child = findViewById(R.id.gv_child)
        gv_pre = findViewById(R.id.gv_pre)
        gv_middle = findViewById(R.id.gv_middle)
        gv_high = findViewById(R.id.gv_high)
        tv_child = findViewById(R.id.tv_child)
        tv_pre = findViewById(R.id.tv_pre)
        tv_middle = findViewById(R.id.tv_middle)
        tv_high = findViewById(R.id.tv_high)
        iv_close = findViewById(R.id.iv_close)
        tv_location = findViewById(R.id.tv_location)
        // The key is prefixed with businessUserId, so each user keeps a separate stored location;
        // a fixed default string is used when none is stored.
        val location: String? = SPUtils.getInstance(tv_location.context)
            .getString(STBaseConstants.businessUserId +"location", "北京市")
        if (location != null) {
            tv_location.text = location
        }
        tv_location.click {
            // contextActivity must be a BaseActivity or this cast throws when the label is tapped.
            showBottomDialog(contextActivity as BaseActivity)
        }

    }
    private fun showBottomDialog(activity: BaseActivity) {
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(dialog.layoutInflater.inflate(R.layout.dialog_bottom, null))
        val iv_close = dialog.findViewById<ImageView>(R.id.iv_close)
        iv_close?.click {
            dialog.dismiss()
        }
        // This local label belongs to the bottom sheet and shadows the dialog's field; it starts
        // from the same stored value.
        val tv_location = dialog.findViewById<TextView>(R.id.tv_location)

        if (tv_location != null) {
            val location: String? = SPUtils.getInstance(tv_location.context)
                .getString(STBaseConstants.businessUserId +"location", "北京市")
            if (location != null) {
                tv_location.text = location
            }
        }


        val tv_auto_location = dialog.findViewById<TextView>(R.id.tv_auto_location)
        tv_auto_location?.click {
            // The callback fires only after every permission is granted; a null location leaves
            // both labels and storage unchanged.
            getLocation {
               it?.let {
                   // Writes the province to the outer dialog's label, then to the sheet's label,
                   // then to storage.
                   this.tv_location.text = it.province
                   tv_location?.text = it.province
                   SPUtils.getInstance(dialog.context).put(STBaseConstants.businessUserId+"location",it.province)
               }
            }
        }
        val rv_province = dialog.findViewById<RecyclerView>(R.id.rv_province)
        if (rv_province != null) {
            // Picking a province updates both labels and storage but does not dismiss the sheet.
            rv_province.adapter = ProvinceAdapter {
                tv_location?.text = it
                this@SelectGradeDialog.tv_location.text = it
                SPUtils.getInstance(rv_province.context).put(STBaseConstants.businessUserId+"location",it)
            }
            rv_province.addItemDecoration(
                DividerItemDecoration(
                    activity,
                    LinearLayoutManager(activity).orientation
                )
            )
        }
        dialog.show()
    }
    /**
     * 获取自动定位
     */
    private fun getLocation(param:((AMapLocation?)->Unit)) {
        // Requires the context to be a BaseActivity that is also a FragmentActivity, since
        // PermissionX is initialised from it.
        val activity = contextActivity as BaseActivity
        PermissionX.init(activity as FragmentActivity)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.INTERNET
            )
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "获取您的定位权限",
                    "同意",
                    "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "你需要在“设置”中手动开启必要的权限",
                    "去开启",
                    "取消"
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    ToastUtil.show(context,"获取定位中...")
                    // The AMapUtil result, which may be null, is passed straight to the caller.
                    AMapUtil.getLocation {
                        param(it)
                    }
                } else {
                    // On denial param is never called, so the caller gets no callback at all.
                    Toast.makeText(contextActivity, "未开启定位权限", Toast.LENGTH_SHORT).show()
                }

            }
    }
    private fun initGradeData() {
        // This fallback runs when the option or its grade list is missing, or the list is empty.
        if (Variables.gsOption?.grades.isNullOrEmpty()) {
            // The fallback codes are "1" to "12", so the kindergarten section stays hidden unless
            // the option itself supplies codes -2 to 0.
            val grades = arrayListOf<String>()
            for (i in 1..12) {
                grades.add(i.toString())
            }
            // This mutates global state: later openings see the filled list and skip the fallback.
            if (Variables.gsOption == null) {
                Variables.gsOption = GSOption()
            }
            Variables.gsOption?.grades = grades
        }
        // Items keep the source order, nulls and unmatched codes such as "13" are dropped, and
        // repeated codes are added twice. Example: ["-1", "3", "8"] puts code -1 in list 1, 3 in
        // list 2 and 8 in list 3, leaving list 4 empty.
        Variables.gsOption?.grades?.forEach { item ->
            item?.let { gsGrade ->
                when (gsGrade) {
                    "-1" -> gradeList1.add(GSGrade("-1", "中班"))
                    "-2" -> gradeList1.add(GSGrade("-2", "小班"))
                    "0" -> gradeList1.add(GSGrade("0", "大班"))
                    "1" -> gradeList2.add(GSGrade("1", "一年级"))
                    "2" -> gradeList2.add(GSGrade("2", "二年级"))
                    "3" -> gradeList2.add(GSGrade("3", "三年级"))
                    "4" -> gradeList2.add(GSGrade("4", "四年级"))
                    "5" -> gradeList2.add(GSGrade("5", "五年级"))
                    "6" -> gradeList2.add(GSGrade("6", "六年级"))
                    "7" -> gradeList3.add(GSGrade("7", "初一"))
                    "8" -> gradeList3.add(GSGrade("8", "初二"))
                    "9" -> gradeList3.add(GSGrade("9", "初三"))
                    "10" -> gradeList4.add(GSGrade("10", "高一"))
                    "11" -> gradeList4.add(GSGrade("11", "高二"))
                    "12" -> gradeList4.add(GSGrade("12", "高三"))
                }
            }
        }
    }
    private fun displayGradeView(){
        //幼儿园
        tv_child.visibility = if(gradeList1.isEmpty()) View.GONE else View.VISIBLE
        gv_child.visibility = if(gradeList1.isEmpty()) View.GONE else View.VISIBLE
        // Each header and its grid are hidden together when their bucket is empty; with the 1 to
        // 12 fallback only the kindergarten pair disappears.
        tv_pre.visibility = if(gradeList2.isEmpty()) View.GONE else View.VISIBLE
        gv_pre.visibility = if(gradeList2.isEmpty()) View.GONE else View.VISIBLE
        tv_middle.visibility = if(gradeList3.isEmpty()) View.GONE else View.VISIBLE
        gv_middle.visibility = if(gradeList3.isEmpty()) View.GONE else View.VISIBLE
        tv_high.visibility = if(gradeList4.isEmpty()) View.GONE else View.VISIBLE
        gv_high.visibility = if(gradeList4.isEmpty()) View.GONE else View.VISIBLE
        // Closing here does not call onItemClick.
        iv_close.setOnClickListener {
            dismiss()
        }
        gv_child.adapter = createGradeAdapter(gradeList1)
        gv_pre.adapter = createGradeAdapter(gradeList2)
        gv_middle.adapter = createGradeAdapter(gradeList3)
        gv_high.adapter = createGradeAdapter(gradeList4)

    }
    private fun createGradeAdapter(gradeList:ArrayList<GSGrade>):CommonAdapter<GSGrade> {
        return object : CommonAdapter<GSGrade>(context, R.layout.item_subject_pop, gradeList) {
            override fun onUpdate(helper: BaseAdapterHelper, item: GSGrade, position: Int) {
                // Matches against the grade code, not the display name, so currentGradeName must
                // hold a code such as "3" for that cell to be selected.
                val isCurGrade = currentGradeName == item.value
                helper.getView<TextView>(R.id.tv_item_name).isSelected = isCurGrade
                helper.getView<TextView>(R.id.tv_item_name).text = item.name
                helper.getView<TextView>(R.id.tv_item_name).setOnClickListener(View.OnClickListener {
                    // The dialog is dismissed before the callback runs, so onItemClick can safely
                    // open another dialog.
                    dismiss()
                    onItemClick(item)
                })

            }
        }
    }
}
