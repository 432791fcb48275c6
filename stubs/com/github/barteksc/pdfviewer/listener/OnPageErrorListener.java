// Stand-in for android-pdf-viewer (native pdfium, not usable here): only the members this project calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
