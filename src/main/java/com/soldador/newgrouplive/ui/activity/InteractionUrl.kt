package com.soldador.newgrouplive.ui.activity

import com.solvadex.utils.FileUtil

/** The local page of the interaction (answer) card: tol/index.html of the app's H5 package. */
fun createInteractionUrl(): String = FileUtil.getHtmlPath("tol", "index.html")
