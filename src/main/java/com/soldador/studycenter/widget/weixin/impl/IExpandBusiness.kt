package com.soldador.studycenter.widget.weixin.impl

/** What a WeChat delegate does for its page: bind WeChat, follow the public account, drop its callback. */
interface IExpandBusiness {
    fun bindWx()
    fun focusOnThePublic()
    fun removeCallback()
}
