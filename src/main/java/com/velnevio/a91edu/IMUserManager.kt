/*
 * Creates one shared IMUserManager lazily; newInstance returns that same object on every call.
 */
package com.velnevio.a91edu

class IMUserManager {
    companion object {
        private var instance: IMUserManager? = null
            get() {
                if (field == null) {
                    field = IMUserManager()
                }
                return field
            }

        fun newInstance() = instance!!
    }
}
