package com.callerex.gsl.gslsaascore.view

import android.content.Context
import android.graphics.Bitmap

/** An emoji picture in the chat input, drawn at the text's baseline. */
class ImageSpan(context: Context, bitmap: Bitmap) : android.text.style.ImageSpan(context, bitmap)
