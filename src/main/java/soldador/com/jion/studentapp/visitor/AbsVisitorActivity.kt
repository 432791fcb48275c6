/*
 * Keeps visitors out of the app until they accept two consents in order, first privacy and then
 * teenager, whose stored state lives in PrivacyManager. showPrivacyWindows re-reads both flags
 * and, if both are already set, goes straight to the splash screen. Otherwise each dialog's agree
 * callback saves its consent and then posts the next step: privacy leads to the teenager dialog,
 * and teenager leads to the splash screen. The dialogs are kept in fields so onDestroy can dismiss
 * them.
 */
package soldador.com.jion.studentapp.visitor

import android.content.Intent
import android.view.Gravity
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import soldador.com.jion.studentapp.loading.PrivacyDialog
import soldador.com.jion.studentapp.loading.SplashingActivity
import soldador.com.jion.studentapp.loading.TeenagerDialog

open class AbsVisitorActivity : BaseActivity() {
    private var privacyDialog: PrivacyDialog? = null

    private var teenagerDialog: TeenagerDialog? = null

    private var isAgreePrivacy = false

    private var isAgreeTeenager = false

    override fun pageName(): String {
        return "隐私协议"
    }

    //展示隐私弹框
    protected fun showPrivacyWindows() {
        // The flags are refreshed on every call, so consent saved earlier skips its dialog.
        isAgreePrivacy = PrivacyManager.isAgreePrivacy
        isAgreeTeenager = PrivacyManager.isAgreeTeenager
        if (isAgreePrivacy && isAgreeTeenager) {
            agreedPrivacyAndTeenager()
            return
        }

        if (!isAgreePrivacy) {
            // Each call builds a new dialog and overwrites the field, so onDestroy only dismisses
            // the latest one.
            privacyDialog = PrivacyDialog(this, Gravity.BOTTOM)
            if (!isFinishing) {
                privacyDialog?.dialogShow()
            }
            privacyDialog?.setClickListener(object : PrivacyDialog.onClickListener {
                override fun agreeRule(): Boolean {
                    // When saving fails, false is reported to the dialog and isAgreePrivacy stays
                    // false, so the next call shows the privacy dialog again.
                    if (!PrivacyManager.agreePrivacy()) {
                        showConsentPersistenceError()
                        return false
                    }
                    isAgreePrivacy = true
                    // Posting lets the current click finish before the next dialog opens.
                    window.decorView.post { showTeenagerConsentDialog() }
                    return true
                }

                override fun disagreeRule() {
                    privacyDialog?.dialogDismiss()
                }
            })
        } else {
            showTeenagerConsentDialog()
        }
    }

    private fun showTeenagerConsentDialog() {
        // A posted call can run after the activity has started finishing, so it returns early.
        if (isFinishing || isDestroyed) return
        teenagerDialog = TeenagerDialog(this) {
            persistTeenagerConsent()
        }
        teenagerDialog?.show()
    }

    /**
     * The result becomes the value of the TeenagerDialog callback lambda.
     */
    private fun persistTeenagerConsent(): Boolean {
        if (!PrivacyManager.agreeTeenager()) {
            showConsentPersistenceError()
            return false
        }
        isAgreeTeenager = true
        window.decorView.post {
            // The lifecycle is checked again because the post runs later.
            if (!isFinishing && !isDestroyed) agreedPrivacyAndTeenager()
        }
        return true
    }

    private fun showConsentPersistenceError() {
        showToast("同意状态保存失败，请重试")
    }

    private fun agreedPrivacyAndTeenager() {
        startActivity(Intent(this, SplashingActivity::class.java))
        // The splash screen is started first, then every activity tracked by ActivityCollector is
        // finished.
        ActivityCollector.getAppManager().finishAllActivity()
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        privacyDialog?.dialogDismiss()
        teenagerDialog?.dismiss()
        super.onDestroy()
    }

}
