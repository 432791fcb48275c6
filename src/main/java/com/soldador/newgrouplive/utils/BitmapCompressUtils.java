/*
 * Decodes, downsamples, rescales and re-encodes bitmaps into files. Both ratio variants first read
 * only the image bounds, derive an integer inSampleSize by comparing the longer side with the
 * target, then decode again with it. compressAndGenImage lowers JPEG quality in steps of 10 until
 * the encoded bytes fit a kilobyte limit, and storeImage writes a bitmap at quality 100. The
 * ratioAndGenThumb methods and the path-based compressAndGenImage chain these steps and can delete
 * the source file afterwards.
 */
package com.soldador.newgrouplive.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCompressUtils {

    public static Bitmap getBitmap(String imgPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = false;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        newOpts.inSampleSize = 1;
        // Decodes at full resolution (sample size 1) as RGB_565, two bytes per pixel and no alpha
        // channel.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactoryInstrumentation.decodeFile(imgPath,newOpts);
    }

    public static void storeImage(Bitmap image,Bitmap.CompressFormat format, String outPath) throws Exception {
        FileOutputStream os = new FileOutputStream(outPath);
        try {
            image.compress(format, 100, os);
        } finally {
            os.close();
        }
    }

    //缩放图片
    public static Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight){
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Each axis scales on its own, so aspect ratio can change; 400x200 to 100x100 gives
        // factors 0.25 and 0.5.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    //		图片大小转换算法
    public static Bitmap ratio(String imgPath, float w, float h) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        // 只读取图片尺寸
        BitmapFactoryInstrumentation.decodeFile(imgPath,newOpts);

        newOpts.inJustDecodeBounds = false;
        int width = (int) newOpts.outWidth;
        int height = (int) newOpts.outHeight;
        float hh = h;
        float ww = w;
        int be = 1;
        // Square images take the width branch, so 1000x1000 with w 500 gives 2.
        if (width >= height) {
            if (width > ww) {
                // Integer truncation means a 1500 wide image with w 1000 gets 1, so no
                // downsampling happens until the side is at least twice the target.
                be = (int) (newOpts.outWidth / ww);
            }
        } else if (width < height) {
            if (height > hh) {
                be = (int) (newOpts.outHeight / hh);
            }

        }
        // Keeps the sample size at least 1 before it is used for the real decode.
        if (be <= 0) {
            be = 1;
        }
        // The decoder treats this as a power of two, so a computed 3 acts as 2.
        newOpts.inSampleSize = be;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactoryInstrumentation.decodeFile(imgPath,newOpts);
    }

    public static Bitmap ratio(Bitmap bitmap, float w, float h) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes into memory so the same bytes can be decoded twice, once for bounds and once for
        // pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Integer division means more than 1024 KB; 1,049,600 bytes gives 1025 and takes this
        // branch.
        if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactoryInstrumentation.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int width = (int) newOpts.outWidth;
        int height = (int) newOpts.outHeight;
        float hh = h;
        float ww = w;
        int be = 1;
        // As in the path variant, square images take the width branch, so 1000x1000 with w 500
        // gives 2.
        if (width >= height && width >= ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (width <= height && height > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }

        newOpts.inSampleSize = be;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        // The first decode consumed the earlier stream, so a fresh one over the same bytes is
        // required.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactoryInstrumentation.decodeStream(isBm, null, newOpts);
        return bitmap;
    }


    public static void compressAndGenImage(Bitmap bitmap,String outPath, int maxSize) throws IOException {
        // 得到图
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 首先保存图片
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // 循环判断压缩后图片是否大于maxSize(KB),大于继续压缩,质量不低于0
        while (baos.toByteArray().length / 1024 > maxSize && quality >= 10) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少10
            quality -= 10;
            // 这里压缩quality%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Writes the last encoding even if it is still above maxSize.
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }

    public static void compressAndGenImage(String inPath, String outPath, int maxSize, boolean isDel) throws IOException {
        // The full-size RGB_565 decode is what gets compressed.
        Bitmap bitmap = getBitmap(inPath);
        compressAndGenImage(bitmap,outPath,maxSize);
        //删除旧文件
        if(isDel) {
            File file = new File(inPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Instance methods, unlike the static helpers, so they need an object to be called.
     */
    public void ratioAndGenThumb(Bitmap bitmap, String outPath, float maxWidth, float maxHeight) throws Exception {
        Bitmap newBitMap = ratio(bitmap,maxWidth,maxHeight);
        storeImage(newBitMap,Bitmap.CompressFormat.JPEG, outPath);
    }

    public void ratioAndGenThumb(String inPath, String outPath, float maxWidth, float maxHeight, boolean isDel) throws Exception {
        Bitmap newBitMap = ratio(inPath,maxWidth,maxHeight);
        storeImage(newBitMap,Bitmap.CompressFormat.JPEG, outPath);
        // The source is removed only after storeImage returned without throwing.
        if(isDel){
            File file = new File(inPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
