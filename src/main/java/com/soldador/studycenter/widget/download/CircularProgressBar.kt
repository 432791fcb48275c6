package com.soldador.studycenter.widget.download

import android.content.Context
import android.widget.ProgressBar

/** The progress of a file being downloaded (0..max). */
class CircularProgressBar(context: Context) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
