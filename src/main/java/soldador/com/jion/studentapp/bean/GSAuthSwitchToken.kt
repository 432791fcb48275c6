/*
 * Every field is a nullable string that stays null until the response fills it.
 */
package soldador.com.jion.studentapp.bean

/**
 * Auth/SwitchUser 返回的新令牌与切换后学员的标识
 */
class GSAuthSwitchToken {
    var ptoken: String? = null
    var prefreshToken: String? = null
    var token: String? = null
    var userId: String? = null
    var studentId: String? = null
    var code: String? = null
}
