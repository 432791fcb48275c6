/*
 * Serializable entry parameters, all kept as strings; both flags default to "0".
 */
package com.soldador.specialcourse.bean

import java.io.Serializable

class ProseminarEnterEntity(var studentId:String = "",  var lessonId:String="",
        var classId:String="",var actionType:String = "", var useNewVersion:String = "0",var newDiyFlag:String = "0"):Serializable
