/*
 * Contract for sending a log folder or file and being told of the outcome, plus a hook for
 * reporting zip failures.
 */
package com.renvitix.axxkibana.logging;

import java.io.File;

public interface ILogUpload {

    void sendFile(final File parent, OnUploadFinishedListener callBack);

    void zipFileError(String errorMsg);

    interface OnUploadFinishedListener {
        public void onSuceess();

        public void onError(String errorMsg);
    }
}
