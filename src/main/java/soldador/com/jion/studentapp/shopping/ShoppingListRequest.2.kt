package soldador.com.jion.studentapp.shopping

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.HttpResult
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.bean.GSShoppingDANew

internal class ShoppingListRequest(
    private val url: String,
    private val param: HashMap<*, *>,
    private val activity: BaseActivity,
    private val success: (param: GSShoppingDANew?) -> Unit,
    private val error: (errorResult: RspErrorResult?) -> Unit
) {
    suspend operator fun invoke() {
        // The anonymous TypeToken subclass keeps the generic type HttpResult<GSShoppingDANew> at
        // runtime so Gson can parse it, since a plain class reference loses it to erasure.
        val result = GSOkHttpUtil.get<GSShoppingDANew>(
            url,
            param,
            object : TypeToken<HttpResult<GSShoppingDANew>>() {}.type
        )
        activity.execute(result, success, error)
    }
}
