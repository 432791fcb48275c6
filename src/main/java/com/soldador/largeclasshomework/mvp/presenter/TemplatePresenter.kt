package com.soldador.largeclasshomework.mvp.presenter

/** Presenter type of the pages that make no requests through a presenter. */
class TemplatePresenter
