/*
 * Shows a centered, cancelable dialog with a tip message, where the first occurrence of
 * CLIENT_NAME is bolded, and one button. The button's label and action depend on whether the
 * package CLIENT_PACKAGE_NAME is installed. If it is installed, the button tries to launch that
 * app and falls back to gotoMarket. Otherwise the button goes straight to gotoMarket. Every button
 * path dismisses the dialog afterwards.
 */
package soldador.com.jion.studentapp.contract

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.soldador.student.R
import com.soldador.base.utils.ToastUtil
import soldador.com.jion.util.MarketTools

class ReturnClassDialog(context: Context, private val cancelTips: String) : Dialog(context) {
    private val tvDownloadOrOpenClient: TextView by lazy { rootView.findViewById<TextView>(R.id.tvDownloadOrOpenClient) }
    /**
     * Computed once, on first access in onCreate, and then cached, so installing or removing the
     * app while this dialog exists does not change it.
     */
    private val isInstalled by lazy { isInstalledXiaoWaiPeiXunClient(context) }
    private lateinit var rootView: View

    companion object {
        private const val CLIENT_NAME = "【校外培训家长端】"
        private const val CLIENT_PACKAGE_NAME = "net.whty.app.eyu.trainingjz"
    }

    /**
     * Inflating here lets the lazy tvDownloadOrOpenClient lookup resolve from rootView.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        rootView = layoutInflater.inflate(R.layout.dialog_return_class, null)
        super.setContentView(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window!!
        val lp = window.attributes
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.attributes = lp
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // indexOf returns only the first match or -1, so later copies of the name stay plain and a
        // tip without the name is shown unstyled. For example, the name at index 4 bolds
        // characters 4 up to 13, since CLIENT_NAME is 9 characters long.
        val highLightStartIndex = cancelTips.indexOf(CLIENT_NAME)
        if (highLightStartIndex >= 0) {
            val spannableTips = SpannableString(cancelTips)
            spannableTips.setSpan(StyleSpan(Typeface.BOLD), highLightStartIndex, highLightStartIndex + CLIENT_NAME.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tvReturnClassTips).text = spannableTips
        } else {
            findViewById<TextView>(R.id.tvReturnClassTips).text = cancelTips
        }
        if (isInstalled) {
            tvDownloadOrOpenClient.text = "打开校外培训家长端"
            tvDownloadOrOpenClient.setOnClickListener {
                // The launch intent can be null even for an installed package, for example one
                // with no launcher activity, so that case also falls back to the store.
                val launchIntentForPackage: Intent? = context.packageManager.getLaunchIntentForPackage(CLIENT_PACKAGE_NAME)
                if (launchIntentForPackage != null) {
                    try {
                        // NEW_TASK lets startActivity work when context is not an Activity.
                        launchIntentForPackage.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(launchIntentForPackage)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        gotoMarket()
                    }
                } else {
                    gotoMarket()
                }
                dismiss()
            }
        } else {
            tvDownloadOrOpenClient.text = "校外培训家长端下载"
            tvDownloadOrOpenClient.setOnClickListener {
                gotoMarket()
                dismiss()
            }
        }
    }


    private fun gotoMarket() {
        val context = context
        // A false result from startMarket leads to a toast asking the user to download CLIENT_NAME
        // themselves.
        if (!MarketTools.startMarket(context, CLIENT_PACKAGE_NAME)) {
            ToastUtil.show(context, "没有找到应用商店,请自行下载${CLIENT_NAME}")
        }
    }

    /**
     * 判断是否安装校外培训家长端
     */
    private fun isInstalledXiaoWaiPeiXunClient(context: Context): Boolean {
        // Scans the installed packages, queried with flags 0, for an exact package-name match and
        // returns on the first hit.
        val installedPackages = context.packageManager.getInstalledPackages(0)
        for (i in 0 until installedPackages.size) {
            if (installedPackages[i].packageName == CLIENT_PACKAGE_NAME) {
                return true
            }
        }
        return false
    }
}
