package com.velnevio.a91edu.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen that shows the layout [getLayout] names and then sets itself up in [initialize].
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayout(): Int

    abstract fun initialize()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        initialize()
    }
}
