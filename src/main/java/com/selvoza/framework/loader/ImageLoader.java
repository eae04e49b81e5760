/*
 * Loads bitmaps for URLs, answering from an in-memory cache when it holds the URL and otherwise
 * passing the request and callback to the image downloader. The callback takes the downloaded
 * file, decodes it on the IO executor, stores the bitmap in the singleton's memory cache, and
 * reports the bitmap or error on the main thread. Callers use INSTANCE and subclass BitmapCallback
 * to supply a target size.
 */
package com.selvoza.framework.loader;

import android.graphics.Bitmap;

import app.util.AppUtils;
import app.util.ThreadUtils;

import app.cache.MemoryCache;

import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.util.JkLog;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageLoader {
    public static final String TAG = "JkLog-" + ImageLoader.class.getSimpleName();

    public static final ImageLoader INSTANCE = new ImageLoader();

    private final MemoryCache memoryCache = new MemoryCache();
    private final Downloader downloader = Downloader.imageDownloader;

    private ImageLoader() {
    }

    private boolean putMemoryCache(String url, Bitmap bitmap) {
        return memoryCache.put(url, bitmap);
    }

    public void load(String url, BitmapCallback callback) {
        Bitmap bmp = memoryCache.get(url);
        if (bmp == null) {
            downloader.load(url, callback);
        } else {
            JkLog.logVerbose(TAG, "hit memoryCache:" + url);
            // A cache hit calls onStart then onBitmapLoaded synchronously on the caller's thread,
            // tagged MEMORY_CACHE.
            callback.onStart(url);
            callback.onBitmapLoaded(url, bmp, LoadedFrom.MEMORY_CACHE);
        }
    }

    public static abstract class BitmapCallback implements Downloader.LoadListener {
        /**
         * Defaults to 3 * 300 * 1024 = 921,600 bytes; because the field is static, setMaxBytes
         * changes it for every callback.
         */
        private static int maxBytes = 3 * 300 * 1024;

        private Bitmap decodeBitmap(String url, File file) {
            // Files passing isValidFile are decoded as video thumbnails with argument 2; others
            // are sampled toward getTargetSize.
            if (AppUtils.isValidFile(file)) {
                return BitmapUtil.loadVideoThumbnail(file.getAbsolutePath(), 2);
            }

            return BitmapUtil.loadSampledBitmap(file.getAbsolutePath(), getTargetSize(), null);
        }

        protected abstract int getTargetSize();

        public abstract void onBitmapLoaded(String url, Bitmap bitmap, LoadedFrom from);

        public static void setMaxBytes(int maxBytes) {
            BitmapCallback.maxBytes = maxBytes;
        }

        @Override
        public void onLoaded(String url, File file, LoadedFrom from) {
            if (AppUtils.isNonEmptyFile(file)) {
                // Decode off the main thread, then deliver the result on the main thread
                AppUtils.ioExecutor.submit(() -> {
                    Exception e = null;
                    try {
                        Bitmap bitmap = decodeBitmap(url, file);
                        if (bitmap != null) {
                            ImageLoader.INSTANCE.putMemoryCache(url, bitmap);
                            ThreadUtils.runOnMainThread(() -> onBitmapLoaded(url, bitmap, from));
                            return;
                        }
                    } catch (Exception ex) {
                        e = ex;
                        e.printStackTrace();
                    }
                    // The lambda needs an effectively final copy; e stays null when decoding
                    // returns null without throwing, so onError can receive null.
                    Exception finalEx = e;
                    ThreadUtils.runOnMainThread(() -> onError(url, finalEx));
                });
            } else {
                onError(url, new FileNotFoundException(file.toString()));
            }
        }
    }
}
