/*
 * Shows short toasts in a custom layout whose text view holds the message, placed by a gravity the
 * caller picks.
 */
package com.callerex.gsl.gsl_saas.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.callerex.gsl.gsl_saas.R

object ToastUtil {
    fun showShort(context: Context?, msg: String, gravity: Int) {
        // Both inflation and the Toast use the application context, so the toast is not tied to
        // the passed-in component.
        val inflater: LayoutInflater = LayoutInflater.from(context?.applicationContext)
        val view: View = inflater.inflate(R.layout.gsl_saas_layout_toast, null)
        val textTitle: TextView = view.findViewById(R.id.tvContent) as TextView
        textTitle.text = msg
        val toast = Toast(context?.applicationContext)
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }

    fun toastCenter(context: Context,msg: String){
        // Centers the toast on both axes with zero offsets.
        showShort(context,msg, Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
    }
}
