package soldador.com.jion.studentapp.mine.second.quit

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import com.soldador.base.BaseActivity
import com.soldador.main.bean.OpenBankEntity

import soldador.com.jion.util.OpenBankDataUtils

/**
 * Banks of deposit in the province and city chosen on the refund-account page ("pro", "city"). A
 * tapped bank goes back with result code 102, its "name" and "bankCode".
 */
class ReturnPriceOpenBankActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        OpenBankDataUtils.getInstance(this).openBankList(intent.getStringExtra("pro") ?: "", intent.getStringExtra("city") ?: "", "", this)
            .openBanklistListener = object : OpenBankDataUtils.OpenBankListListener {
            override fun openBankList(datas: List<OpenBankEntity>) {
                val banks = datas.flatMap { it.items }
                list.adapter = ArrayAdapter(this@ReturnPriceOpenBankActivity, android.R.layout.simple_list_item_1, banks.map { it.bankName })
                list.setOnItemClickListener { _, _, i, _ ->
                    setResult(102, Intent().putExtra("name", banks[i].bankName).putExtra("bankCode", banks[i].bankCode))
                    finish()
                }
            }
        }
    }

    override fun pageName() = "选择开户行"
}
