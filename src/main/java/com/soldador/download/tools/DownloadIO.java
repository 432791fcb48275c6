package com.soldador.download.tools;

import java.io.Closeable;
import java.io.IOException;

public class DownloadIO {
    /** Closes each stream that is there, going on past a failing one. */
    public static void closeAll(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (IOException e) {
                AXLogUtils.e("download", "close: " + e.getMessage());
            }
        }
    }
}
