/*
 * Opens the local PDF named by the "path" intent extra in a PDFView. A missing or empty extra, or
 * a path to a file that does not exist, shows a toast and finishes the activity before anything is
 * loaded.
 */
package com.soldador.studycenter.ui.activity

import android.os.Bundle
import android.text.TextUtils
import com.soldador.studycenter.R
import com.github.barteksc.pdfviewer.PDFView
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.utils.ToastUtil
import com.brararel.base.BaseActivity
import java.io.File

class PdfPreviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.studycenter_acyivity_pdf_preview)
        // A missing extra and a null value both become "".
        val path =  if(intent != null && intent.hasExtra("path")) intent.getStringExtra("path") ?: "" else ""
        if(path.isEmpty()){
            ToastUtil.showToast("文件不存在!")
            finish()
           return
        }
        val file = File(path)
        if(!file.exists()){
            ToastUtil.showToast("文件不存在!")
            finish()
            return
        }
        openFile(file)
    }

    private fun openFile(file: File) {
        // The file is loaded without blocking, and onLoad logs once it is done.
        findViewById<PDFView>(R.id.pdfView).fromFile(file)
            .onLoad {
                LogUtil.i("加载pdf完成")
            }
            .load()
    }

    private fun parseFormat(fileName: String):String {
        // Example: "report.v2.pdf" gives "pdf"; a name with no dot gives the whole name, since
        // lastIndexOf returns -1.
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    private fun parseName(url: String):String {
        var result: String? = null
        try {
           result = url.substring(url.lastIndexOf("/") + 1)
        } finally {
            // Fall back to a timestamp when no file name can be taken from the url
            if (TextUtils.isEmpty(result)) {
                result = java.lang.System.currentTimeMillis().toString()
            }
        }
        return result!!
    }
}
