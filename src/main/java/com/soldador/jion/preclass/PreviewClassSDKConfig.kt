/*
 * Stores the BI helper handed to init and copies the student code into PreviewClassConstants;
 * neither is set until its call runs.
 */
package com.soldador.jion.preclass

import android.app.Application

import com.soldador.jion.preclass.helper.BIHelperImp

object PreviewClassSDKConfig {
    private var biHelperImp : BIHelperImp? = null
    fun init(app: Application, biHelper : BIHelperImp){
        biHelperImp = biHelper
    }
    /**
     * The biHelper property already compiles to getBiHelper, so this function needs another JVM
     * name to avoid a signature clash.
     */
    @JvmName("biHelperOf") fun getBiHelper() = biHelperImp

    // Callers read it in the property form.
    val biHelper: BIHelperImp? get() = biHelperImp

    fun initUserInfo(studentCode : String){
        PreviewClassConstants.studentCode = studentCode
    }
}
