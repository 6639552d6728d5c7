/*
 * Shrinks a local image before upload. It reads only the image bounds, picks a power-of-two sample
 * size, decodes the smaller bitmap and writes it as JPEG quality 90 into the app cache, then
 * returns the new path. Bad paths and undecodable files raise IOException rather than returning
 * null.
 */
package com.rentefen.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地图片处理：上传前把大图缩小
 */
public class PicCameraLocalUtil {

    /** 缩小后长边不超过的像素 */
    private static final int MAX_SIDE = 1280;

    /**
     * 把path的图片按2的倍数缩小到长边不超过MAX_SIDE，压成JPEG存到缓存目录，返回新文件的路径
     */
    public static String revitionImageSize(String path, Context context) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no image file: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        // With integer division, a 4000 px long side gives 4000, 2000, then 1000 at sample 4, so
        // the decoded side is about 1000 px.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        File out = new File(context.getCacheDir(), "revition_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } finally {
            // Runs even when compress throws; the bitmap is recycled, so only the written file
            // survives.
            fos.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
