/*
 * Hosts four order tabs in a ViewPager; each is a MyOrderFragment created with an index string "0"
 * to "3" that matches the CONTENT titles. The intent picks the starting tab and whether leaving
 * routes to "/app/main" or just finishes. onNewIntent reapplies both settings when the activity is
 * reused and also reports a page event. The title back button and the back key both go through
 * go2main.
 */
package soldador.com.jion.studentapp.mine.order

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.student.R

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.adapter.PageAdapter

import kotlinx.android.synthetic.main.activity_my_order_list.*

class MyOrderListActivity : BaseActivity() {
    // Overwritten from the intent in initViewPager and again in onNewIntent, with true as the
    // default.
    private var isGoToMain = true;

    override fun onCreate(savesInstance: Bundle?) {
        super.onCreate(savesInstance)
        setContentView(R.layout.activity_my_order_list)
        initView()
    }

    override fun initView() {
        super.initView()
        tv_title_text.text = "我的订单"
        iv_title_left.setOnClickListener {
            go2main();
        }
        initViewPager()
    }

    private val CONTENT = listOf("全部", "待付款", "已付款", "已退费")
    private val fragmentList = ArrayList<Fragment>()
    // Lazy, so the adapter holds the same fragmentList instance, which initViewPager fills before
    // assigning the adapter.
    private val pageAdapter by lazy {
        PageAdapter(supportFragmentManager, CONTENT, fragmentList)
    }

    private fun initViewPager() {
        fragmentList.add(MyOrderFragment.createInstance("0"))
        fragmentList.add(MyOrderFragment.createInstance("1"))
        fragmentList.add(MyOrderFragment.createInstance("2"))
        fragmentList.add(MyOrderFragment.createInstance("3"))
        // With four pages, a limit of 4 keeps every fragment alive while tabs are switched.
        list_vp.offscreenPageLimit = 4
        list_vp.adapter = pageAdapter
        pager_tabstrip.setViewPager(list_vp)
        // The intent value is a tab index, and 0 (the first tab) is the default.
        var currentCount = intent.getIntExtra(Constants.EXTR_ORDER_ITEM_COUNT, 0)
        isGoToMain = intent.getBooleanExtra(Constants.GOTO_MAIN, true);
        list_vp.currentItem = currentCount;
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        var currentCount = intent.getIntExtra(Constants.EXTR_ORDER_ITEM_COUNT, 0)
        isGoToMain = intent.getBooleanExtra(Constants.GOTO_MAIN, true);
        list_vp.currentItem = currentCount;
        // Both tab and refer carry the selected tab index.
        var map = HashMap<String, String>()
        map["tab"] = "$currentCount"
        map["refer"] = "$currentCount"
        BIServiceImpl.getInstance().collectPage("my_order", 94, map);
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            go2main()
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private fun go2main() {
        // When true, the app routes to "/app/main" without finishing this activity; otherwise it
        // only finishes.
        if (isGoToMain)
            ARouter.getInstance().build("/app/main").navigation();
        else
            finish();
    }

    override fun pageName(): String {
        return "我的订单";
    }
}
