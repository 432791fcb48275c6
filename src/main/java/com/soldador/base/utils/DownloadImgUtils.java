/*
 * Downloads one image into the app's files directory on a background AsyncTask, then on the main
 * thread decodes it and attaches the drawable to matching icon slots of the global option object
 * from Variables. startLoadImg stores the file name and directory in instance fields that the
 * download and onPostExecute both read later, so they must not change before the task ends.
 * Substrings of the save name alone choose the slots: 授课方式 for teaching-way configs, 学期 for
 * semester icons and 赠课 for the single ZkIcon.
 */
package com.soldador.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.soldador.base.BaseSdkConfig;
import com.soldador.base.entity.GSOption;
import com.soldador.base.global.Variables;
import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation;
import com.rennoria.sdk.agent.engine.external.HttpInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImgUtils {
    private String picName = "networkPic.jpg";
    private String context;
    private String dir;


    public void startLoadImg(Context context,String url,String saveName) {
        // The directory comes from the caller's Context, so a later call with the same saveName
        // overwrites the same file.
        this.picName = saveName;
        dir = context.getFilesDir().getAbsolutePath();
        AsyncLoadNetworkPic asyncLoadNetworkPic = new AsyncLoadNetworkPic();
        asyncLoadNetworkPic.execute(url);
    }


    /**
     * 读取网络图片
     */
    private final class AsyncLoadNetworkPic extends AsyncTask<String, Integer, Void> {


        @Override
        protected Void doInBackground(String... params) {
            // The task returns no result, so onPostExecute learns of success only by checking
            // whether the file exists.
            loadNetPic(params);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            File imagesFile = new File(dir, picName);
            // A file left by an earlier download also passes this check, so a failed fetch can
            // still apply the previous image. Nothing happens while the global options are unset.
            if (imagesFile.exists() && Variables.getGsOption() != null) {
                if (picName != null) {

                    if (picName.contains("授课方式")){
                        for (int i=0 ;i<Variables.getGsOption().getWayCfgs().size();i++) {
                            GSOption gsOption = Variables.getGsOption().getWayCfgs().get(i);
                            // Matching is by substring, so each config whose teaching-way text
                            // appears in the name gets its own freshly decoded drawable.
                            if (picName.contains(gsOption.getWayOfTeaching())) {
                                Drawable drawable = iconDrawable(imagesFile.getAbsolutePath());
                                if (drawable != null) {
                                    // A Drawable's bounds start empty; setting them to the
                                    // intrinsic size lets it draw at its natural size.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    Variables.getGsOption().getWayCfgs().get(i).getIcon().setIconDrawable(drawable);
                                }
                            }
                        }
                    }



                    if (picName.contains("学期")){
                        for (int i=0 ;i<Variables.getGsOption().getSemesterIcons().size();i++) {
                            GSOption gsOption = Variables.getGsOption().getSemesterIcons().get(i);
                            // A name containing several keywords updates every matching group, not
                            // just the first.
                            if (picName.contains(gsOption.getSemester())) {
                                Drawable drawable = iconDrawable(imagesFile.getAbsolutePath());
                                if (drawable != null) {
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    Variables.getGsOption().getSemesterIcons().get(i).getIcon().setIconDrawable(drawable);
                                }
                            }
                        }
                    }
                    if (picName.contains("赠课")){
                        Drawable drawable = iconDrawable(imagesFile.getAbsolutePath());
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            Variables.getGsOption().getZkIcon().setIconDrawable(drawable);
                        }
                    }
                }
            }

        }

        private void loadNetPic(String... params) {
            String url = params[0];
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File savePic = new File(dir, picName);
            try {
                HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
                // Only connecting is limited to 5000 ms; no read timeout is set here.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // Any status other than 200 writes nothing and leaves an existing file as it was.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                    // Opening the stream truncates an existing file. On an exception the partly
                    // written file is deleted.
                    fileOutputStream = new FileOutputStream(savePic);
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // The file is removed only once the output stream was opened, so a failure while
                // connecting keeps an earlier copy.
                if (fileOutputStream != null) {
                    savePic.delete();
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Decodes the file into a BitmapDrawable with the base SDK context's resources, closing the
     * stream even if decoding throws. A null or empty path, or a missing file, returns null, which
     * every caller checks before use.
     */
    private Drawable iconDrawable(String icon) {
        Drawable dj = null;
        Bitmap bm = null;
        if (icon != null && !icon.isEmpty()) {
            try {
                FileInputStream fis = new FileInputStream(icon);
                try {
                    bm = BitmapFactoryInstrumentation.decodeStream(fis); //将图片文件解码为位图
                } finally {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                dj = new BitmapDrawable(BaseSdkConfig.INSTANCE.getBaseContext().getResources(), bm);
            } catch (FileNotFoundException e) {
            }
        }
        return dj;
    }


}
