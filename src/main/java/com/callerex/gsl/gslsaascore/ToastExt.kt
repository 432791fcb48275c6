package com.callerex.gsl.gslsaascore

import android.content.Context
import com.callerex.gsl.gsl_saas.utils.ToastUtil

/**
 * A short toast in the middle of the screen, as the room pages show their notices.
 */
fun Context.toastCenter(msg: String) = ToastUtil.toastCenter(this, msg)

/** The same notice, for callers that name the context. */
@JvmName("toastCenterIn")
fun toastCenter(context: Context, msg: String) = context.toastCenter(msg)
