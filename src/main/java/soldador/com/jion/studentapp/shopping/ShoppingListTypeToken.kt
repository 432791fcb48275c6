/*
 * A named TypeToken subclass carrying the generic type BaseResponse<GSShoppingDANew> for Gson
 * parsing.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.net.model.BaseResponse
import com.google.gson.reflect.TypeToken

import soldador.com.jion.studentapp.bean.GSShoppingDANew

class ShoppingListTypeToken : TypeToken<BaseResponse<GSShoppingDANew>>()
