package com.brararel.view

import android.content.Context
import android.util.AttributeSet
import com.solvadex.utils.error.ErrorView

/**
 * The student screens' error page: ErrorView's net-error / no-content states over a registered view.
 */
class ErrorViewStudent : ErrorView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
