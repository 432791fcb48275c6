package com.soldador.studycenter.widget.download

import com.soldador.studycenter.data.ResMultipleEntity

/** Decides how a download starts (permission, mobile-data reminder) before the file is fetched. */
interface OnCompanionListener {
    fun downloadConfig(itemData: ResMultipleEntity): Boolean
}
