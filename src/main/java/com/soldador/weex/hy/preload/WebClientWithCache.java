/*
 * Answers web view requests from a local folder. The request's URL path is resolved under the
 * cache directory. A regular file found there, whose canonical path stays inside that directory,
 * is streamed back with a MIME type taken from its extension. Every other request goes to the
 * parent client. Resolved files are remembered per path until clear() empties the map.
 */
package com.soldador.weex.hy.preload;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.soldador.weex.hy.GSWebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A web client that answers a request from a local folder when the file of the request's path
 * is there (preloaded H5 packages), and from the network otherwise.
 */
public class WebClientWithCache extends GSWebViewClient {
    private final String mCacheDir;
    /**
     * Maps a path to its resolved file; it is concurrent because WebView calls
     * shouldInterceptRequest off the main thread.
     */
    private final Map<String, File> mHits = new ConcurrentHashMap<>();

    public WebClientWithCache(String cacheDir) {
        mCacheDir = cacheDir;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // A null URI or path skips the folder, and a null cache directory turns it off entirely.
        String path = uri == null ? null : uri.getPath();
        if (mCacheDir != null && path != null) {
            File file = mHits.get(path);
            if (file == null) {
                file = new File(mCacheDir, path);
            }
            // A remembered file is checked again here, so a file deleted since then goes to the
            // network; the canonical check stops a path with ".." from reaching outside the
            // folder.
            if (file.isFile() && isInCacheDir(file)) {
                try {
                    mHits.put(path, file);
                    String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    // For example, "app.js" gives the extension "js" and its type from the
                    // platform table; an unknown extension is served as text/plain.
                    return new WebResourceResponse(mime == null ? "text/plain" : mime, "utf-8", new FileInputStream(file));
                } catch (Exception e) {
                    // falls through to the network
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    public void clear() {
        mHits.clear();
    }

    private boolean isInCacheDir(File file) {
        try {
            // The trailing separator makes a sibling folder such as "h5preload2" fail the prefix
            // test against "h5preload".
            String dir = new File(mCacheDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dir);
        } catch (IOException e) {
            return false;
        }
    }
}
