package com.soldador.largeclasshomework.mvp.contract

/** A page that makes no requests through a presenter. */
interface TemplateContract {
    interface View
}
