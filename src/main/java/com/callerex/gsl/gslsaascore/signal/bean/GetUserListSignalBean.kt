package com.callerex.gsl.gslsaascore.signal.bean

/** GET_USER_LIST: the room's users ({"userList":{"all":[user, …]}}). */
class GetUserListSignalBean {
    var userList: UserList? = null

    class UserList {
        var all: List<SignalUserBean>? = null
    }
}
