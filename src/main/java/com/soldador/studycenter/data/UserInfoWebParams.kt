package com.soldador.studycenter.data

/** The signed-in user as an H5 page's parameter (userInfo). */
class UserInfoWebParams(val phoneNum: String, val studentName: String, val truthName: String)
