/*
 * Fetches the app's remote configuration and keeps it in the global Variables.gsOption.
 * requestOptionInfo starts a background coroutine that sends a GET to api/30/app/configs with no
 * query parameters. On a successful result with data, it hands the parsed GSOption to
 * dealHttpData. That method stores the option and starts an image load for each teaching-way icon,
 * each semester icon and the gift-course icon, each under its own label. init only sets the
 * default type, and the H5 server URL is read straight from Variables.
 */
package soldador.com.jion.application

import android.os.Handler
import android.os.Looper
import com.soldador.base.entity.GSOption
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.DownloadImgUtils
import com.google.gson.reflect.TypeToken
import com.brararel.base.STBaseConfigManager
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AppConfigManager : STBaseConfigManager() {
    val TAG = "AppConfigManager"
    var handler: Handler = Handler(Looper.getMainLooper())

    override fun init() {
        // This inherited default type is the only setup init performs.
        BASE_DEFAULT_TYPE = "release"
    }

    /** The H5 server the module pages (homework, wrong-question book…) are loaded from. */
    override fun getH5ServerUrl(): String = Variables.h5ServerUrl

    fun requestOptionInfo(){
        // Each call builds a fresh scope and keeps no reference to it, so the request cannot be
        // cancelled from here. Repeated calls run in parallel, and the last one to finish
        // overwrites gsOption.
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            val map: MutableMap<String, String> = HashMap<String, String>()
            // The TypeToken keeps the generic BaseResponse<GSOption> type, which erased generics
            // cannot carry, so the body parses into GSOption.
            val type: Type = object : TypeToken<BaseResponse<out GSOption>>() {}.type
            val result = GSOkHttpUtil.get<GSOption>("api/30/app/configs", map, type)
            GSLog.d(TAG, "requestOptionInfo()--->"+result)
            // Failures and null data are only logged, and any earlier gsOption stays in place.
            if(result is HttpResult.Success){
                if(result.data != null){
                    dealHttpData(result.data)
                }
            }
        }
    }

    private fun dealHttpData(httpData: GSOption?){
        GSLog.d(TAG, "requestOptionInfo()--->"+httpData)
        if (httpData != null) {
            Variables.gsOption = httpData
            //缓存图片Image地址;
            val gsOption = Variables.gsOption;
            if(gsOption!= null){
                // Each entry loads its parentsApp icon under the label 授课方式 plus its wayOfTeaching
                // value, so way 2 is labelled 授课方式2.
                if (gsOption.wayCfgs!=null && gsOption.wayCfgs.size>0) {
                    for (option in gsOption.wayCfgs) {
                        DownloadImgUtils().startLoadImg(WeexApplication.application,option.icon.parentsApp,"授课方式"+option.wayOfTeaching)
                    }
                }
                // Semester icons follow the same pattern, so semester 1 is labelled 学期1.
                if (gsOption.semesterIcons!=null && gsOption.semesterIcons.size>0) {
                    for (option in gsOption.semesterIcons) {
                        DownloadImgUtils().startLoadImg(WeexApplication.application,option.icon.parentsApp,"学期"+option.semester)
                    }
                }
                if (gsOption.zkIcon != null) {
                    DownloadImgUtils().startLoadImg(WeexApplication.application,gsOption.zkIcon.parentsApp,"赠课")
                }
            }
        }
    }
}
