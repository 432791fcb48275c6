/*
 * Holds the generic type of a BaseResponse around a TextBookCourseEntity, used for parsing.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.net.model.BaseResponse
import com.google.gson.reflect.TypeToken

import soldador.com.jion.studentapp.bean.TextBookCourseEntity

class TextBookCourseTypeToken:TypeToken<BaseResponse<TextBookCourseEntity>>()
