package com.soldador.largeclasshomework.mvp.presenter

/** Presenter type of the preview video page, which makes its requests itself. */
class PreviewPresenter
