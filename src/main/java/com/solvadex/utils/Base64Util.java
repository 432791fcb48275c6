package com.solvadex.utils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base64 helpers: the decoded bytes of a picture written out to a file.
 */
public class Base64Util {

    public static void byteArrayToFile(byte[] bytes, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }
}
