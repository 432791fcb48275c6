package com.soldador.largeclasshomework.ui.analysis

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The answer-analysis page the score page opens (its H5 analysis is not in the source): shows which question it opens at. */
class AnalysisActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "解析 第${intent.getIntExtra("index", 0) + 1}题" })
    }
}
