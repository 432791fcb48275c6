/*
 * Opens the system content picker for images and returns copies of the chosen images to the
 * caller. onCreate reads the caller's CameraParams, allowing several picks unless single mode is
 * set. onActivityResult gathers the picked URIs, limits their number, copies each one to the cache
 * folder and returns the same params object filled with the copied paths.
 */
package com.soldador.web.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soldador.web.entity.CameraParams
import java.io.File

/**
 * Picks pictures for a caller through the system picker. The caller's CameraParams
 * ("extra_camerasdk_parameter") comes back with curImagePath (single mode) or image_list filled
 * with copies of the picked pictures in the cache folder; a cancelled pick answers RESULT_CANCELED.
 */
class PhotoPickActivity : AppCompatActivity() {

    private var params: CameraParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = intent.extras?.getSerializable(EXTRA_PARAMS) as? CameraParams ?: CameraParams()
        // The picker is opened only on a fresh start, so a recreated activity waits for the
        // pending result instead of opening a second picker.
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params?.single_mode == false)
            startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        val picked = ArrayList<Uri>()
        // Several picks arrive as clipData; a single pick arrives as data and is used only when
        // clipData gave nothing.
        data?.clipData?.let { clip -> for (i in 0 until clip.itemCount) picked.add(clip.getItemAt(i).uri) }
        if (picked.isEmpty()) data?.data?.let { picked.add(it) }
        val p = params ?: CameraParams()
        // Single mode allows 1 image, otherwise max_image with a floor of 1, e.g. max_image 0
        // gives 1, and 5 picks with max_image 3 keep the first 3.
        val max = if (p.single_mode) 1 else maxOf(1, p.max_image)
        val paths = picked.take(max).mapNotNull { copyToCache(it) }
        // Picks that failed to copy are dropped, and a result with no copied image is answered as
        // cancelled.
        if (resultCode != Activity.RESULT_OK || paths.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            p.curImagePath = paths[0]
            p.image_list = ArrayList(paths)
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_PARAMS, p)
            setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
        }
        finish()
    }

    private fun copyToCache(uri: Uri): String? {
        return try {
            val out = File(cacheDir, "pick_${System.currentTimeMillis()}_${uri.lastPathSegment?.hashCode() ?: 0}.jpg")
            // An input stream that cannot be opened makes the whole copy return null rather than
            // leave an empty file path behind.
            contentResolver.openInputStream(uri)?.use { input -> out.outputStream().use { input.copyTo(it) } } ?: return null
            out.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        const val EXTRA_PARAMS = "extra_camerasdk_parameter"
        private const val REQUEST_PICK = 1
    }
}
