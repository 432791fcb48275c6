package com.soldador.largeclasshomework.mvp.presenter

/** Presenter type of the follow-read over-time page, which asks nothing of the server. */
class FollowPresenter
