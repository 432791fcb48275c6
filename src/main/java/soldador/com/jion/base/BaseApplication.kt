/*
 * On process start, runs the parent's setup first and then calls PrivacyManager.init with
 * PRIVACY_VERSION.
 */
package soldador.com.jion.base

import com.brararel.base.STBaseApplication
import com.soldador.base.manager.PrivacyManager

/**
 * 学生端 Application 基类：进程启动时读取已保存的隐私与青少年保护同意状态
 */
abstract class BaseApplication : STBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        PrivacyManager.init(this, PRIVACY_VERSION)
    }

    companion object {
        /**
         * 隐私政策版本号，政策变更时加一，重新征求同意
         */
        const val PRIVACY_VERSION = "1"
    }
}
