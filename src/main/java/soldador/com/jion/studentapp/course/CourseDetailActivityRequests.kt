package soldador.com.jion.studentapp.course

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.bean.GSCalcPrice
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSShopping
import soldador.com.jion.studentapp.bean.GSTransOrderDetail
import soldador.com.jion.studentapp.bean.GSZhenduanPra

//购物车数量
suspend fun CourseDetailActivity.requestShopCartNum(params: HashMap<String, String>, activity: CourseDetailActivity,showAnim: Boolean) {
    // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can parse
    // the nested GSShopping.
    val type = object : TypeToken<BaseResponse<GSShopping>>() {}.type
    val result = GSOkHttpUtil.get<GSShopping>("api/V3/WebOrder/ShoppingCartItemsCount", params, type)
    // Errors and null data are ignored, so the cart display keeps its previous count.
    if (result is HttpResult.Success) {
        if (result.data != null) {
            activity.dealShoppingCarData(result.data,showAnim)
        }
    }
}

suspend fun CourseDetailActivity.requestTestData(params: Map<String, String>, activity: CourseDetailActivity,isCell: Boolean) {
    // The class type's entrance papers come from the papers service that the diagnosis pages ask
    // with the same parameters (ChooseZDActivity), in the form they read it (GSData).
    GSOkHttpUtil.requestGET(soldador.com.jion.application.Constants.GSHttpBase + "topicexam/api/V2/Papers/GetPapersList", params, object : GSOkHttpUtil.GSCallback {
        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            val data = com.soldador.base.utils.GSRemoteDataUtil.parse(response.body?.string() ?: "", GSZhenduanPra::class.java)?.getGSData()
            // The progress dialog is closed whatever the answer, before the data check, so it
            // never stays open when data is null.
            activity.handler.post {
                activity.dismissProgressDialog()
                if (data != null) {
                    activity.dealDiagnosis(data, isCell)
                }
            }
        }

        override fun onFailed() {
            activity.handler.post { activity.dismissProgressDialog() }
        }
    })
}


suspend fun CourseDetailActivity.requestCourse(url: String,param: HashMap<String, String>, activity: BaseActivity, success: (Any?) -> Unit, error: (Any?) -> Unit) {
    val type = object : TypeToken<BaseResponse<GSCourse>>() {}.type
    val result = GSOkHttpUtil.get<GSCourse>(url, param ,type)
    activity.execute(result, success, error)
}

//验证是否可以转班
suspend fun CourseDetailActivity.requestConfirmTransOrder(url: String,param: HashMap<String, String>, activity: BaseActivity, success: (Any?) -> Unit, error: (Any?) -> Unit) {
    val type = object : TypeToken<BaseResponse<GSTransOrderDetail>>() {}.type
    val result = GSOkHttpUtil.get<GSTransOrderDetail>(url, param ,type)
    activity.execute(result, success, error)
}

//计算价格: the class alone or all its remaining lessons, as the order page prices the cart
suspend fun CourseDetailActivity.requestCalculatePrice(params: Map<String, Any?>, activity: CourseDetailActivity) {
    val sent = HashMap<String, Any>()
    params.forEach { (key, value) -> if (value != null) sent[key] = value }
    val type = object : TypeToken<BaseResponse<GSCalcPrice>>() {}.type
    when (val result = GSOkHttpUtil.post<GSCalcPrice>("api/v5/weborder/calcprice", sent, type)) {
        is HttpResult.Success -> {
            activity.dismissProgressDialog()
            activity.dealCalculateData(result.data as GSCalcPrice)
        }
        is HttpResult.Error -> activity.showErrorTips(result.errorEntity)
    }
}
