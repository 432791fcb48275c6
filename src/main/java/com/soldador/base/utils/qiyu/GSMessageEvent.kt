package com.soldador.base.utils.qiyu

/**
 * EventBus event of the customer-service chat (QiYvUtil subscribes to it); carries nothing.
 */
class GSMessageEvent
