package com.soldador.study.entity

//{"miniProgramUserName":"<mini-program-id>","miniProgramPath":"pages/order/index/index"}
data class ThinkDataBean(
    val miniProgramUserName:String,
    val miniProgramPath:String
) {
}
