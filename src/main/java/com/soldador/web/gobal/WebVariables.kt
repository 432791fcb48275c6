/*
 * Keeps one shared, mutable advertise list for the whole process, starting empty.
 */
package com.soldador.web.gobal

import com.soldador.web.entity.AdvertiseEntity

object WebVariables {
    /**
     * 广告详情
     */
    var advertiseLab: List<AdvertiseEntity> = ArrayList()
}
