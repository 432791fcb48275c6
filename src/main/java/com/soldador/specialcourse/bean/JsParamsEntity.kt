/*
 * Pairs a type string with optional fastjson JSONObject params.
 */
package com.soldador.specialcourse.bean

import com.alibaba.fastjson.JSONObject
import java.io.Serializable

class JsParamsEntity(var type:String="", var params: JSONObject?=null):Serializable {

}
