/*
 * Builds OkHttp request bodies: JSON bodies from a map or an org.json array, and a JPEG body
 * streamed from a file.
 */
package com.soldador.base.utils

import com.alibaba.fastjson.JSONObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import java.io.File

object RequestUtils {

    /**
     * 构建json RequestBody
     */
    fun createRequestBody(params: Map<String, Any?>?): RequestBody {
        // The map is serialized with fastjson and parsed back into a JSONObject before it is
        // written out as the body text.
        val jsonObject = JSONObject.parseObject(JSONObject.toJSONString(params));
        return jsonObject.toString().toRequestBody("application/json;charset=utf-8".toMediaType())
    }

    fun createRequestBody(params: JSONArray?): RequestBody {
        return params.toString().toRequestBody("application/json;charset=utf-8".toMediaType());
    }


    fun getImageFileBody(file: File) : RequestBody {
        return file.asRequestBody("image/jpeg".toMediaType())
    }
}
