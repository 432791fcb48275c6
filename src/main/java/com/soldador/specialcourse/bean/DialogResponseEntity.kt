/*
 * Serializable base class extended by the answer and audio dialog responses.
 */
package com.soldador.specialcourse.bean

import java.io.Serializable

open class DialogResponseEntity(var type:String = "", var dialogType:String= "") :Serializable {
}
