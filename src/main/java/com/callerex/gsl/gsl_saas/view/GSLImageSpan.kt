package com.callerex.gsl.gsl_saas.view

import android.content.Context
import android.graphics.Bitmap
import android.text.style.ImageSpan

/** A face image in chat text, aligned to the text's baseline. */
class GSLImageSpan(context: Context, bitmap: Bitmap) : ImageSpan(context, bitmap, ALIGN_BASELINE)
