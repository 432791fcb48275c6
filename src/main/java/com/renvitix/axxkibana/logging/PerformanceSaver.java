/*
 * Writes performance messages into one folder per day under the log root's "Performance"
 * directory, and zips that whole directory for an uploader. Both writeLog and upload queue their
 * work on a two-thread pool and lock on the class, so a write and an upload never run their bodies
 * at once. The file name joins the user id with LOG_CREATE_TIME, a static stamp that is shared by
 * all instances and moves on when the current file grows past the size limit. uploadStatus blocks
 * a second upload from starting while the first is still packaging or waiting on the uploader's
 * callback.
 */
package com.renvitix.axxkibana.logging;

import android.os.Environment;
import android.text.TextUtils;

import com.renvitix.axxkibana.init.LogInit;
import com.renvitix.axxkibana.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PerformanceSaver implements ISave{
    public static final String SAVE_FILE_TYPE = ".txt";
    public static final SimpleDateFormat yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat yyyy_MM_dd_HH = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
    /**
     * Starts as the hour stamp taken when the class loads, and changes only after a write leaves
     * the file over the size limit.
     */
    public static volatile String LOG_CREATE_TIME = yyyy_MM_dd_HH.format(new Date(System.currentTimeMillis()));
    public static String TimeLogFolder;//当天的日志文件夹
    public String LOG_FILE_NAME;
    protected String TAG = getClass().getSimpleName();
    /**
     * There are two threads, but the class lock lets only one task body run at a time, so two
     * queued writes may reach the file in either order.
     */
    public ExecutorService mThreadPool = Executors.newFixedThreadPool(2);
    /**
     * Set to true on the caller's thread in upload(). It is cleared when the zip task gives up or
     * fails, or when the uploader reports success or error.
     */
    volatile boolean uploadStatus = false;

    @Override
    public void writeLog(String tag, String msg) {
        mThreadPool.execute(() -> {
                    synchronized (PerformanceSaver.class) {
                        // The user id is part of the file name, so any message sent before an id
                        // exists is dropped rather than kept.
                        if(TextUtils.isEmpty(LogInit.getUserId())){
                            return;
                        }
                        //每一天存一个文件夹
                        TimeLogFolder = LogSaver.getInstance().getRoot()  + "Performance" + File.separator + yyyy_mm_dd.format(new Date(System.currentTimeMillis())) + File.separator;
                        //日志文件夹
                        File logsDir = new File(TimeLogFolder);
                        //日志文件
                        LOG_FILE_NAME = "axx_log_" + LogInit.getUserId() + "_" + LOG_CREATE_TIME + SAVE_FILE_TYPE;
                        File logFile = new File(logsDir, LOG_FILE_NAME);
                        if (rootUnavailable()) {
                            LogUtil.i(TAG + "SDcard 不可用");
                            return;
                        } else {
                            // Pruning runs only when a day folder has to be created. It runs after
                            // mkdirs, so the new folder counts toward the kept total.
                            if (!logsDir.exists()) {
                                LogUtil.i(TAG + "logsDir.mkdirs() =  +　" + logsDir.mkdirs());
                                deleteTimeOutLogFile();
                            }
                            // If mkdirs failed, the message is dropped.
                            if (!logsDir.exists()) {
                                LogUtil.i(TAG + "logsDir 不存在");
                                return;
                            }
                            if (!logFile.exists()) {
                                createFile(logFile);
                            }
                            // Appends the message as given: formatLogMsg adds nothing here, not
                            // even a newline, so entries run together unless msg ends with one.
                            writeText(logFile, formatLogMsg(msg), true);
                            // The new stamp is hour-based; within the same hour a millisecond
                            // suffix is added so the name still changes. It applies from the next
                            // write, which rebuilds the name.
                            if(logFile.length() > LogSaver.getInstance().getSingleFileSize()){
                                String stamp = yyyy_MM_dd_HH.format(new Date(System.currentTimeMillis()));
                                // Worked case: if the stamp is the current hour S, the new value
                                // is S + "_" + millis; if it belongs to an earlier hour, it
                                // becomes S alone.
                                LOG_CREATE_TIME = LOG_CREATE_TIME.startsWith(stamp) ? stamp + "_" + System.currentTimeMillis() : stamp;
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void upload() {
        // A call made while an upload is in progress only reports through zipFileError and then
        // returns.
        if(uploadStatus){
            LogUtil.i(TAG + "uploadStatus: " + uploadStatus);
            if(LogSaver.getInstance().getPerformanceUploader() != null){
                LogSaver.getInstance().getPerformanceUploader().zipFileError("已经在上传中");
            }
            return;
        }
        // Set before queuing, so a second call right after this one is already turned away.
        uploadStatus = true;
        mThreadPool.execute(() -> {
            synchronized (PerformanceSaver.class) {
                String folderPath = LogSaver.getInstance().getRoot()  + "Performance" + File.separator ;
                File file = new File(folderPath);
                if (rootUnavailable()) {
                    LogUtil.d(TAG + "SDcard没有挂载");
                    if(LogSaver.getInstance().getPerformanceUploader() != null){
                        LogSaver.getInstance().getPerformanceUploader().zipFileError("SDcard没有挂载");
                    }
                    uploadStatus = false;
                    return ;
                }
                else{
                    // listFiles returns null when the folder is missing, so the null check covers
                    // that case as well as an empty folder.
                    File[] fileList  = file.listFiles();
                    if((!file.exists()) || (fileList == null || fileList.length == 0)){
                        LogUtil.d(TAG + "Log文件夹都不存在，无需上传");
                        if(LogSaver.getInstance().getPerformanceUploader() != null){
                            LogSaver.getInstance().getPerformanceUploader().zipFileError("Performance文件夹都不存在，无需上传");
                        }
                        uploadStatus = false;
                        return ;
                    }
                }
                //压缩包文件夹
                File uploadFolder = new File(LogSaver.getInstance().getRoot()  + "UploadPerformanceLog/");
                if(!uploadFolder.exists()){
                    uploadFolder.mkdirs();
                }
                else{
                    //文件夹已存在时，清空里面的旧文件
                    FileUtil.deleteDir(uploadFolder);
                }
                //压缩包
                File zipFile = new File(uploadFolder, "uploadZipFile.zip");
                File uploadFile = FileUtil.createFile(uploadFolder, zipFile);

                //把Performance文件夹进行zip压缩
                if (CompressUtil.zipFileAtPath(file.getAbsolutePath(), uploadFile.getAbsolutePath())) {
                    LogUtil.d(TAG + "把日志文件压缩到压缩包中 ----> 成功");
                    if(LogSaver.getInstance().getPerformanceUploader() != null){
                        // uploadStatus stays true until the uploader calls one of these listener
                        // methods.
                        LogSaver.getInstance().getPerformanceUploader().sendFile(uploadFile, new ILogUpload.OnUploadFinishedListener() {
                            @Override
                            public void onSuceess() {
                                uploadStatus = false;
                                LogUtil.d(TAG + "文件上传 ----> 成功");
                            }

                            @Override
                            public void onError(String error) {
                                uploadStatus = false;
                                LogUtil.d(TAG + "文件上传 ----> 失败");
                            }
                        });
                    }
                    else{
                        LogUtil.d(TAG + "性能上传者为null");

                        uploadStatus = false;
                    }

                } else {
                    LogUtil.d(TAG + "把日志文件压缩到压缩包中 ----> 失败");
                    if(LogSaver.getInstance().getPerformanceUploader() != null){
                        LogSaver.getInstance().getPerformanceUploader().zipFileError("文件压缩失败");
                    }
                    uploadStatus = false;
                }
            }
        });
    }


    /**
     * Returns the file if it already exists or was just created, returns it anyway on IOException,
     * and returns null only when createNewFile reports false. writeLog ignores the result.
     */
    public File createFile(File file) {
        try {
            if (!file.exists()) {
                if (file.createNewFile()) {
                    return file;
                }
            } else {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
        return null;
    }


    public String formatLogMsg(String msg){
        return msg;
    }

    /**
     * Overwrites the file rather than appending.
     */
    public void writeText(File logsFile, String logMsg) {
        writeText(logsFile, logMsg, false);
    }

    /**
     * Encodes the message as UTF-8. Any failure is printed and swallowed, and the finally block
     * flushes and closes the stream whenever it was opened.
     */
    private void writeText(File logsFile, String logMsg, boolean append) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(logsFile, append);
            outputStream.write(logMsg.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /** The log root is on external storage, and that storage is not mounted. */
    private static boolean rootUnavailable() {
        // Both conditions must hold: a root outside external storage counts as available even when
        // no card is mounted.
        return !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && LogSaver.getInstance().getRoot().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }


    //删除过期日志文件
    public void deleteTimeOutLogFile(){
        // Keeps at most `days` entries in root + "Performance". When there are more, only
        // fileList[0] is removed per call.
        int days = LogSaver.getInstance().getDays();
        // This is the same directory whose day folders writeLog creates, and any other entry in it
        // also counts toward the limit.
        String folderPath = LogSaver.getInstance().getRoot() + "Performance" + File.separator;//文件夹路径
        File logFolderTag = new File(folderPath);
        if(logFolderTag.exists()){
            File[] fileList  = logFolderTag.listFiles();
            if(fileList == null){
                return ;
            }
            if(fileList.length == 0){
                return ;
            }
            else if(fileList.length <= days){
                return ;
            }
            // Worked case: with days = 7 and eight entries, one is deleted; with ten entries, one
            // is still deleted, and the count drops further only on later calls.
            FileUtil.deleteDir(fileList[0]);
        }
    }


}
