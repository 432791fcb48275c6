package com.solvadex.utils.upload;

/**
 * An uploader of files and base64 pictures to the cloud storage; results go to the listener given to init.
 */
public interface Uploader {

    void init(Upload.UploadListener uploadListener);

    void uploadBase64ImageToCloud(String tokenKey, boolean isAsync, String base64Image, String suffix, boolean isSimpleFile);

    void uploadBase64ImageToCloud(String tokenKey, String base64Image, String suffix, boolean isAsync);

    void uploadFileToCloud(String tokenKey, String filePath, boolean isCompress, boolean isAsync);

    void uploadFileToCloud(String tokenKey, boolean isAsync, String filePath, boolean isSimpleFile, boolean isSimpleFileOne);
}
