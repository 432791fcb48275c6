package com.brararel.view

import android.content.Context
import com.brararel.util.LoadingDialog

/**
 * The loading dialog of the module screens: the same centred Lottie loading view as LoadingDialog.
 */
class CommonLoadingDialog(context: Context) : LoadingDialog(context)
