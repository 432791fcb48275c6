/*
 * Starts a page that carries the route as an extra. The page finishes itself in onCreate, so it
 * shows nothing and returns control to the caller at once.
 */
package soldador.com.jion.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Flutter 页面容器（如滑块验证 "/gsCaptchaPage"）。Flutter 引擎不在此构建中：页面打开后直接关闭，
 * 不发出 FlutterMessageEvent，即验证未完成。
 */
class BaseFlutterActivity : Activity() {

    companion object {
        const val ROUTE = "route"

        @JvmStatic
        fun jump(context: Context, route: String) {
            val intent = Intent(context, BaseFlutterActivity::class.java)
            intent.putExtra(ROUTE, route)
            // A non-activity context has no task of its own to join, so startActivity from it
            // needs the new-task flag.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
