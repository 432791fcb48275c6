/*
 * Wraps the file that a scored recording was written to.
 */
package com.lanvatia.cube.output;

import java.io.File;

/**
 * Where a scored recording was kept.
 */
public class RecordFile {
    private final File recordFile;

    public RecordFile(File recordFile) {
        this.recordFile = recordFile;
    }

    public File getRecordFile() {
        return recordFile;
    }

    @Override
    public String toString() {
        // A null file prints as an empty string instead of throwing.
        return recordFile == null ? "" : recordFile.getAbsolutePath();
    }
}
