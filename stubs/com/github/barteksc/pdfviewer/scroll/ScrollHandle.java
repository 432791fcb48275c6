// Stand-in for android-pdf-viewer (native pdfium, not usable here): only the members this project calls.
package com.github.barteksc.pdfviewer.scroll;

/** A scroll handle drawn beside the pages; the project passes none. */
public interface ScrollHandle {
}
