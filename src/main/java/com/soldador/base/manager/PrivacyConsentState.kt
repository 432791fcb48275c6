/*
 * Holds the privacy and teenager consent flags in memory; the mark methods only raise a flag to
 * true, while set overwrites both at once.
 */
package com.soldador.base.manager

/**
 * 隐私政策同意状态内存快照。
 *
 * 这里只维护内存中的同意结果，真正的持久化操作由 [PrivacyManager] 统一发起。
 */
class PrivacyConsentState {

    @Volatile
    var isPrivacyAgreed = false
        private set

    @Volatile
    var isTeenagerAgreed = false
        private set

    fun set(privacyAgreed: Boolean, teenagerAgreed: Boolean) {
        isPrivacyAgreed = privacyAgreed
        isTeenagerAgreed = teenagerAgreed
    }

    fun markPrivacyAgreed() {
        isPrivacyAgreed = true
    }

    fun markTeenagerAgreed() {
        isTeenagerAgreed = true
    }

    /**
     * True only when both flags are set; either one alone is not enough.
     */
    fun isComplete(): Boolean {
        return isPrivacyAgreed && isTeenagerAgreed
    }
}
