package com.soldador.web.gobal

/**
 * 公用常量存在这里
 */
object WebCons {
    /**
     * The directory constants append to this prefix, e.g. TEMP_DIR is /callerex/cache.
     */
    const val LOCALPATH = "/callerex/"
    const val Camera_DIR = LOCALPATH + "Camera"
    const val TEMP_DIR = LOCALPATH + "cache"
    const val DOWN_DIR = LOCALPATH + "download"

    /**
     * Keep this distinct from other request codes handled in the same onActivityResult.
     */
    const val RequestCode_Croper = 10001       // 裁剪

    const val GOTO_MAIN = "goto_main"

    /**
     *    Main
     */
    const val EXTR_MAIN_FIR = "extr_main_fir"

    /**
     *     pageType
     */
    const val EXTR_PAGE_TYPE = "extr_page_type"

    /**
     *     课程 ID
     */
    const val EXTR_COURSE_ID = "extr_course_id"

    /**
     *     bankcard id
     */
    const val EXTR_CARD_ID = "extr_card_id"

    /**
     *     订单列表中的商品数量
     */
    const val EXTR_ORDER_ITEM_COUNT = "extr_order_item_count"

    const val WEB_CALL_NUMBER = "web_call_number"

    /**
     *     决定是否刷新 列表
     */
    var isRefreshList: Boolean = false
}
