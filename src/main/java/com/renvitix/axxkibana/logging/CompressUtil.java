/*
 * Builds a zip archive at dstPath from srcPath, which may be a single file or a folder. A file
 * becomes one entry named after its last path segment. A folder is walked recursively by
 * zipSubFolder, with each entry named relative to the folder's parent. The result is true only
 * when the archive was written and closed without an exception.
 */
package com.renvitix.axxkibana.logging;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressUtil {

    public static boolean zipFileAtPath(String srcPath, String dstPath) {
        File file = new File(srcPath);
        FileOutputStream dest = null;
        ZipOutputStream out = null;

        try {
            dest = new FileOutputStream(dstPath);
            out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            // For a single file, input "/x/log.txt" gives one entry named "log.txt".
            if (!file.isDirectory()) {
                byte data[] = new byte[2048];
                FileInputStream fi = new FileInputStream(srcPath);
                BufferedInputStream origin = new BufferedInputStream(fi, 2048);
                try {
                    ZipEntry entry = new ZipEntry(getLastPathComponent(srcPath));
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, 2048)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            } else {
                // Passing the parent's path length keeps the folder's own name in entry names; for
                // srcPath "/a/logs", "/a/logs/x.txt".substring(2) gives "/logs/x.txt".
                zipSubFolder(out, file, file.getParent().length());
            }

            // Closing inside the try finishes the archive there, so a failure at that point, such
            // as an empty folder giving an archive with no entries, is caught and reported as
            // false.
            out.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Closing an archive with no entry throws before the file itself is closed.
            if (dest != null) {
                try {
                    dest.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Splits on '/' only; "/" splits into no segments and yields "", and "a/b/" yields "b" because
     * trailing empty strings are dropped.
     */
    private static String getLastPathComponent(String filePath) {
        String[] segments = filePath.split("/");
        if (segments.length == 0) return "";
        return segments[segments.length - 1];
    }

    //递归压缩子文件夹
    private static void zipSubFolder(ZipOutputStream out, File folder,
                                     int basePathLength) throws IOException {

        final int BUFFER = 2048;

        // listFiles returns null when the folder cannot be read; the loop then throws, and
        // zipFileAtPath returns false.
        File[] fileList = folder.listFiles();
        for (File file : fileList) {
            if (file.isDirectory()) {
                // basePathLength is passed on unchanged so nested entries stay relative to the
                // same top parent.
                zipSubFolder(out, file, basePathLength);
            } else {
                byte data[] = new byte[BUFFER];
                String unmodifiedFilePath = file.getPath();
                String relativePath = unmodifiedFilePath
                        .substring(basePathLength);
                FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
                try {
                    ZipEntry entry = new ZipEntry(relativePath);
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
        }
    }
}
