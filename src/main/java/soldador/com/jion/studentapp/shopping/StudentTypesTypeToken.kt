/*
 * Holds the generic type of a BaseResponse around a StudentTypesItemData list, used for parsing.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.net.model.BaseResponse
import com.soldador.main.bean.StudentTypesItemData
import com.google.gson.reflect.TypeToken

class StudentTypesTypeToken :TypeToken<BaseResponse<List<StudentTypesItemData>>>()
