/*
 * Fetches the bank list for a province and city from the server and hands the parsed entries to a
 * listener. One shared instance is created lazily by getInstance with double-checked locking.
 * Callers assign openBanklistListener before calling openBankList, because the response callback
 * reads it when the reply arrives.
 */
package soldador.com.jion.util

import com.soldador.base.BaseActivity
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestSuccess
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.main.bean.OpenBankEntity
import com.soldador.main.bean.ResponseData
import com.google.gson.Gson
import soldador.com.jion.studentapp.mine.second.quit.ReturnPriceOpenBankActivity

class OpenBankDataUtils(context: BaseActivity) {

    private lateinit var openBankListener: (data: List<String>) -> Unit
    lateinit var openBanklistListener: OpenBankListListener

    interface OpenBankListListener {
        fun openBankList(datas: List<OpenBankEntity>)
    }

    /**
     * Sends a GET to api/bank/banks with province and city as query parameters. It returns this so
     * calls can chain, and the result arrives later through the listener.
     */
    fun openBankList(pro: String, city: String, pinyin: String, returnPriceOpenBankActivity: ReturnPriceOpenBankActivity): OpenBankDataUtils {
        GSOkHttpUtil.requestGET(
            returnPriceOpenBankActivity.appendServerUrl("api/bank/banks"),
            mutableMapOf("province" to pro, "city" to city),
            returnPriceOpenBankActivity.requestSuccess {
                // runCatching swallows any exception thrown while parsing or delivering, so a bad
                // reply gives no callback rather than a crash.
                kotlin.runCatching {
                    val data = Gson().fromJson(it, ResponseData::class.java)
                    openBanklistListener?.openBankList(data.AppendData)
                }
            })
        return this
    }

    fun setOpenBankListener(openBankListener: (List<String>) -> Unit) {
        this.openBankListener = openBankListener
    }

    companion object {
        @Volatile
        var instance: OpenBankDataUtils? = null
            get() = field

        /**
         * The outer null check skips locking once the instance exists, and the inner check stops
         * two threads from both constructing it. Later calls ignore c.
         */
        fun getInstance(c: BaseActivity): OpenBankDataUtils {
            if (instance == null) {
                synchronized(OpenBankDataUtils::class) {
                    if (instance == null) {
                        instance = OpenBankDataUtils(c)
                    }
                }
            }
            return instance!!
        }

    }
}
