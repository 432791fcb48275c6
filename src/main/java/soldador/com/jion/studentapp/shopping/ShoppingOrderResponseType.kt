/*
 * Named TypeToken subclass carrying the full BaseResponse<GSShoppingOrder> type for Gson parsing.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.net.model.BaseResponse
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.bean.GSShoppingOrder

internal class ShoppingOrderResponseType : TypeToken<BaseResponse<GSShoppingOrder>>()
