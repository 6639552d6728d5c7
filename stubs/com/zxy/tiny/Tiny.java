/*
 * Small working replacement of Tiny (image compression): it decodes an image file (scaled down
 * so that its longer side is at most FileCompressOptions.maxSide), writes it as a JPEG of
 * FileCompressOptions.quality into the cache directory ("tiny" under the cache dir given by
 * init(Application), or under java.io.tmpdir before init) and calls back on the main thread with
 * (isSuccess, outfile, throwable). The work runs on a background thread. Members the app calls
 * only.
 */
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private File mCacheDir;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** 用应用的缓存目录存放压缩后的文件 */
    public void init(Application application) {
        mCacheDir = application.getCacheDir();
    }

    /** 要压缩的图片文件 */
    public Source source(String path) {
        return new Source(path);
    }

    File outDir() {
        File base = mCacheDir != null ? mCacheDir : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "tiny");
        dir.mkdirs();
        return dir;
    }

    /** 压缩参数 */
    public static class FileCompressOptions {
        /** JPEG 质量 */
        public int quality = 76;
        /** 长边的最大像素 */
        public int maxSide = 1280;
    }

    public static class Source {
        final String path;

        Source(String path) {
            this.path = path;
        }

        /** 压缩成文件 */
        public FileCompressJob asFile() {
            return new FileCompressJob(path);
        }
    }

    public static class FileCompressJob {
        private final String path;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressJob(String path) {
            this.path = path;
        }

        public FileCompressJob withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            final FileCompressOptions opts = options;
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String out = null;
                    Throwable error = null;
                    try {
                        out = compressFile(path, opts);
                    } catch (Throwable t) {
                        error = t;
                    }
                    final String outfile = out;
                    final Throwable t = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(outfile != null, outfile, t);
                            }
                        }
                    });
                }
            });
        }

        private static String compressFile(String path, FileCompressOptions opts) throws IOException {
            if (path == null || !new File(path).isFile()) {
                throw new IOException("no such image file: " + path);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(path, bounds);
            int sample = 1;
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            while (opts.maxSide > 0 && longer / sample > opts.maxSide) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            Bitmap bitmap = decode(path, decode);
            if (bitmap == null) {
                throw new IOException("cannot decode image file: " + path);
            }
            File out = new File(getInstance().outDir(),
                    "tiny-" + System.currentTimeMillis() + "-" + COUNTER.incrementAndGet() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, opts.quality, os)) {
                    throw new IOException("cannot write " + out);
                }
            } finally {
                os.close();
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        }

        /** 从文件流解码（流由这里打开和关闭） */
        private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
            InputStream is = new BufferedInputStream(new FileInputStream(path));
            try {
                return BitmapFactory.decodeStream(is, null, options);
            } finally {
                is.close();
            }
        }
    }
}
