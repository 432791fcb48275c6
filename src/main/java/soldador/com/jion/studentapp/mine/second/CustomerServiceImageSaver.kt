/*
 * Lets a user long-press an image in a hybrid web view and save it to the device gallery. bind
 * registers a JavaScript bridge and touch listeners. Each long press stores the WebView hit-test
 * image URL as a fallback under a new request id, schedules a timeout, and injects a script that
 * finds the image under the finger and reports back through the bridge. The first of the script
 * reply or the timeout to reach complete picks the URL and opens a bottom sheet. Its save action
 * asks for permission, then loads, decodes and writes the bitmap on a worker thread.
 */
package soldador.com.jion.studentapp.mine.second

import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.soldador.base.hybrid.HybridWebView
import com.soldador.base.permission.PermissionRequestExtensions
import com.soldador.base.permission.PermissionScene
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rennoria.sdk.agent.engine.external.AsynchronousInstrumentation
import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation

import java.io.File
import java.io.FileOutputStream
import java.net.URLDecoder
import java.util.HashMap
import java.util.Locale

import kotlin.text.Charsets

object CustomerServiceImageSaver {
    private const val BRIDGE_NAME = "__gsCustomerImageResolver"
    /**
     * Delay before complete runs with an empty URL, which makes it use the hit-test fallback if
     * the script has not answered yet.
     */
    private const val RESOLVE_TIMEOUT_MS = 800L

    /**
     * Only the newest id is honoured in complete, so a press made while an older one is still
     * pending cancels the older one.
     */
    private var requestSequence = 0L
    /**
     * Maps request id to its hit-test URL, which may be empty; present only while that request has
     * not yet completed.
     */
    private val pendingFallbacks = HashMap<Long, String>()

    @JvmStatic
    fun bind(webView: HybridWebView, activity: FragmentActivity) {
        // The injected script reads window under this same name and quits silently if the object
        // is missing, leaving the timeout to finish the request.
        webView.addJavascriptInterface(ResolverBridge(webView), BRIDGE_NAME)
        var lastX = 0f
        var lastY = 0f
        // Shared by both long-press paths for the current touch sequence, so at most one of them
        // opens the dialog per press.
        var longPressHandled = false
        val gestureDetector = GestureDetector(
            activity,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true from onDown keeps the detector tracking the sequence so that
                // onLongPress can fire.
                override fun onDown(event: MotionEvent): Boolean = true

                override fun onLongPress(event: MotionEvent) {
                    // Passes the flag as it stands; if the long-click listener already handled
                    // this press, resolveAndShow returns at once.
                    resolveAndShow(webView, activity, event.x, event.y, longPressHandled)
                    longPressHandled = true
                }
            }
        )

        webView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                longPressHandled = false
            }
            lastX = event.x
            lastY = event.y
            gestureDetector.onTouchEvent(event)
            // Returning false leaves the touch to the WebView, so scrolling and its own long-click
            // detection still work.
            false
        }

        // GestureDetector 未处理长按时的兜底：按最后一次触点解析图片。
        webView.setOnLongClickListener {
            if (!longPressHandled) {
                resolveAndShow(webView, activity, lastX, lastY, false)
                longPressHandled = true
            }
            // Returning true consumes the long click even when the gesture path already handled
            // it.
            true
        }
    }

    private fun resolveAndShow(
        webView: HybridWebView,
        activity: FragmentActivity,
        touchX: Float,
        touchY: Float,
        handledByGesture: Boolean,
    ) {
        // Stops when the other path already handled this press, or when the activity can no longer
        // host a dialog.
        if (handledByGesture || activity.isFinishing || activity.isDestroyed) return

        // Only image hits supply a fallback; any other hit type leaves fallbackUrl empty.
        val currentHitResult = webView.hitTestResult.takeIf {
            it.type == WebView.HitTestResult.IMAGE_TYPE ||
                it.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
        }
        val fallbackUrl = currentHitResult?.extra.orEmpty()
        // Pre-increment, so the first id is 1 and every press gets a larger id than all earlier
        // ones.
        val requestId = ++requestSequence
        pendingFallbacks[requestId] = fallbackUrl

        // JS 未及时回调时，超时后按 HitTestResult 的兜底地址处理。
        activity.window.decorView.postDelayed({ complete(activity, requestId, "") }, RESOLVE_TIMEOUT_MS)

        // Converts view pixels to page coordinates for elementFromPoint, e.g. a touch at x 540
        // with scale 3.0 becomes 180. A scale of zero or less is treated as 1.
        val scale = webView.scale.takeIf { it > 0f } ?: 1f
        val script = buildResolverScript(requestId, touchX / scale, touchY / scale)
        // If injection throws, the request completes at once with the fallback; the later timeout
        // then finds no entry and does nothing.
        runCatching { webView.evaluateJavascript(script, null) }
            .onFailure { complete(activity, requestId, fallbackUrl) }
    }

    /**
     * The script walks from the element at the point up through its parents and takes the first
     * image source found: img sources, a canvas as PNG data, svg or image href, or a CSS
     * background url(). blob: addresses are read into a data URL so the native side gets loadable
     * data. Each path calls onResolved once, with an empty string when nothing is found or reading
     * fails. Locale.US keeps a dot as decimal separator for JavaScript, e.g. 180.5 becomes 180.50.
     */
    private fun buildResolverScript(requestId: Long, x: Float, y: Float): String = String.format(
        Locale.US,
        """
(function() {
  var bridge = window.$BRIDGE_NAME;
  if (!bridge) return;
  var id = %d;
  var x = %.2f;
  var y = %.2f;
  function send(url) {
    if (!url) {
      bridge.onResolved(id, "");
      return;
    }
    if (url.indexOf("blob:") === 0) {
      fetch(url).then(function(response) { return response.blob(); })
        .then(function(blob) {
          return new Promise(function(resolve, reject) {
            var reader = new FileReader();
            reader.onloadend = function() { resolve(reader.result); };
            reader.onerror = reject;
            reader.readAsDataURL(blob);
          });
        })
        .then(function(data) { bridge.onResolved(id, data); })
        .catch(function() { bridge.onResolved(id, ""); });
    } else {
      bridge.onResolved(id, url);
    }
  }
  function backgroundUrl(value) {
    if (!value || value === "none") return "";
    var start = value.indexOf("url(");
    var end = value.indexOf(")", start);
    if (start < 0 || end < 0) return "";
    return value.substring(start + 4, end).replace(/^['"]|['"]$/g, "");
  }
  var element = document.elementFromPoint(x, y);
  while (element) {
    var tag = (element.tagName || "").toUpperCase();
    var url = "";
    if (tag === "IMG") {
      url = element.currentSrc || element.src ||
        element.getAttribute("data-src") ||
        element.getAttribute("data-original") || "";
    } else if (tag === "CANVAS") {
      try { url = element.toDataURL("image/png"); } catch (e) {}
    } else if (tag === "SVG" || tag === "IMAGE") {
      url = element.getAttribute("href") ||
        element.getAttribute("xlink:href") || "";
    }
    if (!url) {
      try { url = backgroundUrl(getComputedStyle(element).backgroundImage); } catch (e) {}
    }
    if (url) {
      send(url);
      return;
    }
    element = element.parentElement;
  }
  bridge.onResolved(id, "");
})()
            """.trimIndent(),
        requestId,
        x,
        y
    )

    private fun complete(activity: FragmentActivity, requestId: Long, imageUrl: String) {
        val fallbackUrl = pendingFallbacks.remove(requestId) ?: return
        // The entry is removed before the staleness check, so the map never keeps old ids. Each
        // request reaches here twice (timeout and script), and whichever call comes second finds
        // no entry and returns.
        if (requestId != requestSequence) return

        // 页面脚本返回的本地地址（file/content）仅在与 HitTestResult 一致时采用。
        val resolvedUrl = imageUrl
            .takeIf { it.isNotBlank() && (isWebImageUrl(it) || it == fallbackUrl) }
            ?: fallbackUrl
        if (resolvedUrl.isBlank()) return
        // The pageName extra, possibly null, is later sent as the Referer when loading the image.
        showSaveDialog(activity, resolvedUrl, activity.intent.getStringExtra("pageName"))
    }

    private fun showSaveDialog(
        activity: FragmentActivity,
        imageUrl: String,
        pageUrl: String?,
    ) {
        // file and content pass here, though complete lets them through only when they equal the
        // hit-test URL; other schemes, such as a blob: URL from the hit test, get the unsupported
        // toast.
        if (!isSupportedImageUrl(imageUrl) || activity.isFinishing || activity.isDestroyed) {
            showToast(activity, "当前图片暂不支持保存")
            return
        }

        val dialog = BottomSheetDialog(activity)
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(action(activity, "保存图片") {
                dialog.dismiss()
                // The sheet is closed first; saveImage runs only from the granted callback.
                PermissionRequestExtensions.requestPermission(
                    activity,
                    PermissionScene.SAVE_IMAGE,
                    { saveImage(activity, imageUrl, pageUrl) },
                    { _, _ -> showToast(activity, "未开启相关权限，保存失败") }
                )
            })
            addView(action(activity, "取消") { dialog.dismiss() })
        }

        dialog.setContentView(content)
        dialog.show()
    }

    private fun action(context: Context, text: String, onClick: () -> Unit): TextView =
        TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 56))
            gravity = Gravity.CENTER
            // Colour is chosen by comparing the label, so only the save entry is green.
            setTextColor(if (text == "保存图片") Color.rgb(38, 166, 91) else Color.GRAY)
            textSize = 16f
            this.text = text
            setOnClickListener { onClick() }
        }

    /**
     * 在后台线程加载并保存图片：data URL 直接解码，其余通过 Glide 加载（附带 Cookie/Referer），完成后提示结果。
     */
    fun saveImage(activity: FragmentActivity, imageUrl: String, pageUrl: String?) {
        showToast(activity, "正在保存图片")
        // Loading and writing run on a new worker thread because the Glide get below blocks until
        // the image is ready.
        AsynchronousInstrumentation.threadStart(Thread {
            // Any exception while loading, decoding or writing becomes a false result instead of
            // crashing the thread.
            val saved = runCatching {
                // Data URLs are decoded locally; every other URL goes through Glide with the model
                // from createImageModel.
                val bitmap = if (imageUrl.startsWith("data:image", ignoreCase = true)) {
                    decodeDataImage(imageUrl)
                } else {
                    Glide.with(activity.applicationContext)
                        .asBitmap()
                        .load(createImageModel(imageUrl, pageUrl))
                        .submit()
                        .get()
                }
                saveBitmap(activity, bitmap)
            }.getOrDefault(false)

            // The result toast is posted back to the UI thread.
            activity.runOnUiThread {
                showToast(activity, if (saved) "保存成功" else "保存失败，请稍后重试")
            }
        })
    }

    private fun createImageModel(imageUrl: String, pageUrl: String?): Any {
        val scheme = runCatching { Uri.parse(imageUrl).scheme?.lowercase(Locale.ROOT) }.getOrNull()
        // file, content and other non-http URLs go to Glide as plain strings without headers.
        if (scheme != "http" && scheme != "https") return imageUrl

        val headers = LazyHeaders.Builder()
        // Uses the WebView cookie store, so images that need the page session load with the same
        // cookies.
        CookieManager.getInstance().getCookie(imageUrl)?.takeIf { it.isNotBlank() }?.let {
            headers.addHeader("Cookie", it)
        }
        pageUrl?.takeIf { it.isNotBlank() }?.let { headers.addHeader("Referer", it) }
        return GlideUrl(imageUrl, headers.build())
    }

    private fun decodeDataImage(imageUrl: String): Bitmap? {
        val separator = imageUrl.indexOf(',')
        if (separator < 0) return null

        val metadata = imageUrl.substring(0, separator)
        val payload = imageUrl.substring(separator + 1)
        // The text before the comma decides the encoding: base64 or percent-encoded.
        val bytes = if (metadata.contains(";base64")) {
            Base64.decode(payload, Base64.DEFAULT)
        } else {
            // A plus is literal in a data URL but URLDecoder turns it into a space, so it is
            // escaped first. ISO-8859-1 maps each byte to one char and back: "a%FF+" becomes bytes
            // 0x61, 0xFF, 0x2B.
            URLDecoder.decode(payload.replace("+", "%2B"), "ISO-8859-1").toByteArray(Charsets.ISO_8859_1)
        }
        // A null result for undecodable bytes makes saveBitmap return false.
        return BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.size)
    }

    /** 以 JPEG 保存到系统相册的 Pictures 目录。 */
    private fun saveBitmap(context: Context, bitmap: Bitmap?): Boolean {
        if (bitmap == null) return false

        // Named by millisecond timestamp, so two saves in the same millisecond get the same name.
        val fileName = "星河客服-${System.currentTimeMillis()}.jpg"
        val resolver = context.contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri = resolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    // The row stays pending while it is written and is published by the IS_PENDING
                    // update below.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            ) ?: return false

            val compressed = runCatching {
                // A null stream or a failed compress yields false.
                resolver.openOutputStream(uri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                } ?: false
            }.getOrDefault(false)

            // Deletes the pending row so no empty entry remains in the gallery.
            if (!compressed) {
                resolver.delete(uri, null, null)
                return false
            }

            val published = runCatching {
                resolver.update(
                    uri,
                    ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) },
                    null,
                    null
                ) > 0
            }.getOrDefault(false)

            // A row that could not be published is deleted as well, so success means a visible
            // entry.
            if (!published) {
                resolver.delete(uri, null, null)
            }
            return published
        }

        // Before Android Q the JPEG is written straight into the public Pictures directory.
        val pictures = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )
        if (!pictures.exists() && !pictures.mkdirs()) return false

        val file = File(pictures, fileName)
        val compressed = runCatching {
            FileOutputStream(file).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            }
        }.getOrDefault(false)

        if (compressed) {
            // Scanning lets the media store index the new file so the gallery shows it.
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
            return true
        }
        // Removes a partial or empty file after a failed write.
        file.delete()
        return false
    }

    /**
     * Only data:image, http and https count; complete trusts a script result outside these only
     * when it equals the hit-test URL.
     */
    private fun isWebImageUrl(imageUrl: String): Boolean {
        if (imageUrl.startsWith("data:image", ignoreCase = true)) return true
        val scheme = runCatching { Uri.parse(imageUrl).scheme?.lowercase(Locale.ROOT) }.getOrNull()
        return scheme == "http" || scheme == "https"
    }

    /**
     * The wider set accepted by the dialog: web schemes plus file and content.
     */
    private fun isSupportedImageUrl(imageUrl: String): Boolean {
        if (imageUrl.startsWith("data:image", ignoreCase = true)) return true
        val scheme = runCatching { Uri.parse(imageUrl).scheme?.lowercase(Locale.ROOT) }.getOrNull()
        return scheme == "http" || scheme == "https" || scheme == "file" || scheme == "content"
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Adds 0.5 to round: 56 dp at density 2.75 is 154.0, plus 0.5 gives 154.
     */
    private fun dp(context: Context, value: Int): Int =
        (value * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The WebView context may be a wrapper, so this unwraps baseContext until a FragmentActivity
     * appears. It stops when a wrapper returns itself and yields null if none is found.
     */
    private fun findActivity(context: Context): FragmentActivity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is FragmentActivity) return current
            val parent = current.baseContext
            if (parent == current) break
            current = parent
        }
        return current as? FragmentActivity
    }

    /**
     * Keeps the WebView so the activity can be looked up from its context when the script answers.
     */
    private class ResolverBridge(
        private val webView: HybridWebView,
    ) {
        @JavascriptInterface
        fun onResolved(requestId: Long, imageUrl: String?) {
            // Without an activity the reply is dropped; the pending timeout still completes the
            // request.
            val activity = findActivity(webView.context) ?: return

            // JavascriptInterface 回调不在主线程，切回主线程处理弹窗和 pendingFallbacks。
            activity.runOnUiThread { complete(activity, requestId, imageUrl.orEmpty()) }
        }
    }
}
