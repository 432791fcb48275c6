/*
 * Serializable holder for a token refresh reply, with every field defaulting to empty.
 */
package com.soldador.passport.bean

import java.io.Serializable

class RefreshResponseBean : Serializable {
     var ptoken: String = ""
     var refreshToken: String = ""
     var message: String = ""
}
