/*
 * Holds a total and a list of user records; each numeric field is a Double defaulting to 0.0, and
 * each string defaults to empty.
 */
package com.callerex.gsl.manager.room.beans

class GslAllUserBean {

    var total = 0.0

    var users: MutableList<User>? = mutableListOf()

    class User {

        var userName: String = ""

        var adjustment = 0.0

        var mute = 0.0

        var userId: String = ""

        var telephone: String = ""

        var groupId: String = ""

        var subGroupId: String = ""

        var className: String = ""

        var status = 0.0

        var time = 0.0
    }
}
