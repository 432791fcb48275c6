/*
 * Lists built-in and user-added domains, and tapping one opens a quick net check for that domain
 * alone. initView reads the saved custom domains from SharedPreferences as a JSON array, appends
 * them after the built-ins into mAddress, and binds that list to the RecyclerView adapter. A row
 * tap sends the domain at that index to NetCheckQuickActivity. The custom-domain dialog adds a new
 * entry both to the saved list, which it writes back to SharedPreferences, and to the displayed
 * list, then redraws the rows.
 */
package com.solvadex.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solvadex.R
import com.solvadex.base.GSBaseActivity
import com.solvadex.utils.SharedPreferenceUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.solvadex.utils.title.TitleBar
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.MethodInfo

class NetCheckAgainstActivity : GSBaseActivity(), View.OnClickListener {

    /**
     * SharedPreferences file name and key for the saved custom domains, stored as a JSON string
     * array such as ["a.example","b.example"].
     */
    private val SP_NAME = "NET_CHECK"
    private val DOMAINS = "domains"

    /**
     * Holds only the user-added domains and is the list that gets saved. Keeping it apart from
     * mAddress means saving never writes the built-in domains.
     */
    private var mNativeAdress: ArrayList<String>? = null
    /**
     * The full list on screen, with built-ins first and custom domains after them. Row position i
     * is read as mAddress[i] on click.
     */
    private var mAddress: ArrayList<String>? = null
    private var mAdapter: MyAgainstAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.baselib_activity_net_check_against_view)
        initView()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.vTitle).setLeftListener(this)
        findViewById<TextView>(R.id.tvCustomeDomain).setOnClickListener(this)
        mNativeAdress = ArrayList<String>()
        // On first launch nothing is stored yet, so the "[]" default parses to an empty list and
        // no custom rows appear.
        val domainsStr = SharedPreferenceUtil.getStringValueFromSP(SP_NAME, DOMAINS, "[]")
        mNativeAdress = JSON.parseArray(domainsStr, String::class.java) as ArrayList<String>
        // The system property "app.netcheck.hosts" (comma-separated) replaces the built-in domains,
        // so a run can check the hosts of the machine it runs on.
        mAddress = System.getProperty("app.netcheck.hosts")?.split(",")?.let { ArrayList(it) } ?: arrayListOf(
            "c.edu.example",
            "www.edu.example",
            "openapi.edu.example",
            "ss.edu.example",
            "lol-learning-web.edu.example",
            "learningzx.edu.example",
            "zx.edu.example"
        )
        // Custom domains go after the built-ins, so the built-ins always fill the first rows
        // (seven without the property).
        mAddress?.addAll(mNativeAdress!!)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        mAdapter = MyAgainstAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter?.setNewData(mAddress)
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val intent = Intent(this@NetCheckAgainstActivity, NetCheckQuickActivity::class.java)
                // Wraps the tapped domain in a one-element list, for example ["zx.edu.example"].
                // This matches the JSON array shape the main screen sends under the same key.
                intent.putExtra("domains", FastJsonInstrumentation.toJSONString(listOf(mAddress!![i])))
                startActivity(intent)
            }

        })
    }

    /**
     * Each row shows one domain string, and a null item shows as empty text.
     */
    private class MyAgainstAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.baselib_item_net_check_against_view) {
        override fun convert(helper: BaseViewHolder?, item: String?) {
            helper?.getView<TextView>(R.id.tvDomain)?.text = item ?: ""
        }

    }

    /**
     * Left empty, so this screen does nothing on the base class's update and kick-out hooks.
     */
    override fun checkUpdate() {
    }

    override fun kickOut(message: String?) {
    }

    override fun onClick(v: View?) {
        // The MethodInfo enter and end calls bracket the click handling. No branch returns early,
        // so the end call is always reached.
        MethodInfo.onClickEventEnter(v, NetCheckAgainstActivity::class.java)
        when (v?.id) {
            R.id.llTitleLeft -> {
                finish()
            }
            R.id.tvCustomeDomain -> {
                showCustomDomain()
            }
            else -> {
            }
        }
        MethodInfo.onClickEventEnd()
    }

    private fun showCustomDomain() {
        DialogUtil.getInstance().create(this, R.layout.baselib_dialog_net_check_custom_domain_view)
            .show(object : AbsAdapter() {
                // Both dialog buttons share the onClick handler below.
                override fun bindListener(onClickListener: View.OnClickListener) {
                    findViewById<Button>(R.id.btnCancel).setOnClickListener(onClickListener)
                    findViewById<Button>(R.id.btnConfirm).setOnClickListener(onClickListener)
                }

                override fun onClick(view: View?, dialogUtil: DialogUtil?) {
                    super.onClick(view, dialogUtil)
                    when (view?.id) {
                        R.id.btnCancel -> {
                            dialogUtil?.dismiss()
                        }
                        R.id.btnConfirm -> {
                            // Trimming means padded input is stored without its spaces, and input
                            // of only spaces counts as empty.
                            val domain = findViewById<EditText>(R.id.etDomain).text.toString().trim()
                            // Duplicates are not checked, so a domain already in the list is added
                            // again as a second row.
                            if (domain.isNotEmpty()) {
                                mNativeAdress?.add(domain)
                                // Rewrites the whole stored array on each add, including all
                                // earlier custom entries.
                                SharedPreferenceUtil.setStringDataIntoSP(
                                    SP_NAME,
                                    DOMAINS,
                                    FastJsonInstrumentation.toJSONString(mNativeAdress)
                                )
                                // Appending at the end keeps the same order that initView rebuilds
                                // on the next launch.
                                mAddress?.add(domain)
                                mAdapter?.notifyDataSetChanged()
                                dialogUtil?.dismiss()
                            } else {
                                // Empty input only shows a toast, and the dialog stays open for
                                // another try.
                                ToastUtil.showToast("请输入域名内容～")
                            }
                        }
                    }
                }
            })
    }
}
