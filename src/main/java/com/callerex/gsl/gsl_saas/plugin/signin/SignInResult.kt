package com.callerex.gsl.gsl_saas.plugin.signin

/** The student's answer to a sign-in: 1 signed, 0 not signed. */
class SignInResult {
    var signInId: String? = null
    var userId: String? = null
    var userName: String? = null
    var signed: Int = 0
}
