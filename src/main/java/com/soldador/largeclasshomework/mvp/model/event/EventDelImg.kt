package com.soldador.largeclasshomework.mvp.model.event

/** A photo of the current answer was deleted on the preview page. */
class EventDelImg
