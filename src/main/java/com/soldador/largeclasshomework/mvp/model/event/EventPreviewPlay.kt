package com.soldador.largeclasshomework.mvp.model.event

/** Posted when a preview question is left: the preview video plays on. */
class EventPreviewPlay
