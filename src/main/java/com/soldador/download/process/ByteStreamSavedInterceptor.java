/*
 * Resumes an HTTP download by requesting the byte range that starts at the card's saved progress
 * and appending the response body to rootPath/fileName. After each chunk it updates the card's
 * progress and posts an onProcess callback through the service's main-thread handler. The status
 * strings cancel, pause and autoPause skip the transfer or stop it mid-stream. Completion sets the
 * status to over, while IO failures set it to error and record the exception. The same card is
 * returned in every case.
 */
package com.soldador.download.process;

import com.soldador.download.DownloadCallback;
import com.soldador.download.OkDownloadService;
import com.soldador.download.PostCard;
import com.soldador.download.Process;
import com.soldador.download.tools.DownloadIO;
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ByteStreamSavedInterceptor implements Process{
    @Override
    public PostCard intercept(Process.Chain chain) {
        PostCard postCard = chain.postCard();
        String url = postCard.getUrl();
        OkDownloadService downloadService = chain.service();
        OkHttpClient client = downloadService.okHttpClient();
        long progress = postCard.getProgress();
        long total = postCard.getTotal();
        long nowProgress = progress;
        DownloadCallback downloadCallback = chain.callback();
        // Posted before the status check, so even a paused or cancelled card produces one
        // callback; posts run later and read the card as it is then.
        downloadService.handler().post(() -> downloadCallback.onProcess(postCard));
        // A card with progress 1000 and total 5000 sends "bytes=1000-5000".
        Request request = new Request.Builder().addHeader("RANGE","bytes="+progress+"-"+total).url(url).build();
        InputStream bis = null;
        FileOutputStream fos = null;
        try {
            // getDownloadStatus must be non-null because equals is called on it; in any of the
            // three stopped states, no request is made.
            if(!postCard.getDownloadStatus().equals("cancel") && !postCard.getDownloadStatus().equals("pause")){
                if(!postCard.getDownloadStatus().equals("autoPause")){
                    Call call = OkHttp3Instrumentation.newCall(client, request);
                    Response response = call.execute();
                    // A non-2xx code closes the response and throws, which the IOException handler
                    // below turns into the error status.
                    if(!response.isSuccessful()){
                        response.close();
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    File file = new File(postCard.getRootPath(),postCard.getFileName());
                    bis = response.body().byteStream();
                    // Append mode puts the new bytes after the earlier partial data, so the file
                    // lines up with the range offset only if its length equals the saved progress.
                    fos = new FileOutputStream(file,true);
                    byte[] buff = new byte[2048];
                    int len;
                    while((len = bis.read(buff)) != -1){
                        // The status is rechecked before every write, so a pause or cancel from
                        // another thread takes effect at the next chunk; that chunk is dropped
                        // without advancing progress, so a resume requests it again.
                        if(postCard.getDownloadStatus().equals("cancel") || postCard.getDownloadStatus().equals("pause") || postCard.getDownloadStatus().equals("autoPause")){
                            return postCard;
                        }
                        fos.write(buff, 0, len);
                        // The count starts at the resume offset: starting at 1000, a 2048-byte
                        // read gives 3048.
                        nowProgress+=len;
                        postCard.setProgress(nowProgress);
                        downloadService.handler().post(() -> downloadCallback.onProcess(postCard));
                    }
                    fos.flush();
                    // Reached only when the stream hits end of data, not on an early return.
                    postCard.setDownloadStatus("over");
                    postCard.setCacheType(102);
                }
            }
        } catch (FileNotFoundException e) {
            postCard.setDownloadStatus("error");
            postCard.setErroeException(e);
            e.printStackTrace();
        } catch (IOException e) {
            postCard.setDownloadStatus("error");
            postCard.setErroeException(e);
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return inside the read loop.
            DownloadIO.closeAll(bis,fos);
        }
        // Callers inspect the card's status (over, error, or unchanged when stopped) to learn the
        // outcome.
        return postCard;
    }
}
