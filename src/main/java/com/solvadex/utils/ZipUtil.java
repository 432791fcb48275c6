/*
 * Unpacks a zip file entry by entry into a folder, creating subfolders as needed, and reports the
 * outcome as a boolean instead of throwing. Any I/O failure, including an entry whose path escapes
 * the folder, stops the unpacking and is logged.
 */
package com.solvadex.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks zip files. */
public final class ZipUtil {
    private ZipUtil() {
    }

    /**
     * Unpacks the zip file into the folder (made if absent); entries that would land outside it are
     * refused. True when every entry was written.
     */
    public static boolean upZipFile(String zipFilePath, String folderPath) {
        if (zipFilePath == null || folderPath == null) return false;
        File folder = new File(folderPath);
        if (!folder.exists() && !folder.mkdirs()) return false;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFilePath))) {
            // The trailing separator keeps a sibling folder such as "out2" from passing the prefix
            // check for "out".
            String root = folder.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" falls outside root and
                // aborts the whole unpack. Files written before it stay.
                if (!out.getCanonicalPath().startsWith(root)) throw new IOException("entry outside the folder: " + entry.getName());
                if (entry.isDirectory()) {
                    if (!out.exists() && !out.mkdirs()) throw new IOException("cannot create " + out);
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
                try (OutputStream os = new FileOutputStream(out)) {
                    // copy reads only up to the end of the current entry, because ZipInputStream
                    // returns -1 there. The one buffer is reused for every entry.
                    copy(in, os, buffer);
                }
            }
            return true;
        } catch (IOException e) {
            Log.w("ZipUtil", "unzip failed: " + zipFilePath, e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
    }
}
