/*
 * Adds the student id, and when isBeixiao is true also institution id 24, to outgoing request
 * parameters. The no-argument getJson puts them into the inherited parameters before the parent
 * builds the JSON. The three overloads instead fill the caller's map or JSON object in place, or a
 * new one when given null, and keep a student id that is already present.
 */
package com.soldador.axxolcomm

import android.text.TextUtils

import com.soldador.axxolcomm.base.AxxOlBaseJSONRequestParams
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.brararel.base.STBaseConstants

import org.json.JSONException
import org.json.JSONObject

class AxxOlBaseRequestParams : AxxOlBaseJSONRequestParams() {

    /**
     * Unlike the overloads, this puts the student id without checking for an existing value.
     */
    override fun getJson(): JSONObject {
        put("axgStudentId", STBaseConstants.userId)
        if (UtilsInitializer.isBeixiao()) {
            put("institutionId", 24)
        }
        return super.getJson()
    }


    fun getJson(param: HashMap<String, String>?): HashMap<String, String> {
        val json = param ?: HashMap()
        // isEmpty treats a missing key and an empty string alike, so both get the user id.
        if (TextUtils.isEmpty(json.get("axgStudentId"))) {
            json.put("axgStudentId", STBaseConstants.userId)
        }
        if (UtilsInitializer.isBeixiao()) {
            json.put("institutionId", "24")
        }
        return json
    }

    @Throws(JSONException::class)
    fun getJson(param: JSONObject?): JSONObject {
        val json = param ?: JSONObject()
        // opt returns null only for a missing key, so an explicit JSONObject.NULL counts as
        // present and is kept.
        if (json.opt("axgStudentId") == null) {
            json.put("axgStudentId", STBaseConstants.userId)
        }
        if (UtilsInitializer.isBeixiao()) {
            json.put("institutionId", "24")
        }
        return json
    }

    fun getJson(param: com.alibaba.fastjson.JSONObject?): com.alibaba.fastjson.JSONObject {
        val json = param ?: com.alibaba.fastjson.JSONObject()
        if (json.get("axgStudentId") == null) {
            json.put("axgStudentId", STBaseConstants.userId)
        }
        if (UtilsInitializer.isBeixiao()) {
            json.put("institutionId", "24")
        }
        return json
    }
}
