/*
 * Downloads the qrcode URL through Glide and returns it as a local File, blocking on get() until
 * done.
 */
package soldador.com.jion.studentapp.mine.order

import com.bumptech.glide.Glide

import java.io.File

suspend fun NewNormalOrderDetailActivity.loadQrcodeFile(qrcode: String): File {
    return Glide.with(this)
        .asFile()
        .load(qrcode)
        .submit()
        .get()
}
