package com.renvitix.axxkibana.logging;

import java.io.File;
import java.io.IOException;

/** File helpers of the log saver. */
public class FileUtil {

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /** Makes folder (if needed) and an empty file in it, replacing an old one; returns file. */
    public static File createFile(File folder, File file) {
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
