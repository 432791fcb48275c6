/*
 * Serializable record of a phone number, QR code fields and an assistant teacher name.
 */
package com.soldador.studycenter.data

import java.io.Serializable

data class AddTeacherWechatEntity(
    var phoneNum: String = "",
    var QRCode: String = "",
    var qrcodeUrl: String = "",
    var assistantTeeacherName: String = ""
): Serializable
