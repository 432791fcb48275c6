package soldador.com.jion.application.umeng

/**
 * 友盟推送别名绑定。推送 SDK 不在此构建中：绑定无处可发，不做任何事。
 */
object UPushManager {
    @JvmStatic
    fun bindUserCode() {
    }
}
