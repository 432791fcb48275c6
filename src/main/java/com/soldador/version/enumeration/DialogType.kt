package com.soldador.version.enumeration

/**
 * Only two dialog types exist: SoldaDor and GeXingXue.
 */
enum class DialogType {
    SoldaDor,
    GeXingXue
}
