package com.soldador.newgrouplive.widget

import android.content.Context
import android.graphics.Bitmap

/** An emoji picture in a chat line, drawn centred on the text line. */
class ImageSpan(context: Context, bitmap: Bitmap) : VerticalImageSpan(android.graphics.drawable.BitmapDrawable(context.resources, bitmap).apply {
    setBounds(0, 0, bitmap.width, bitmap.height)
})
