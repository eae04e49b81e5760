/*
 * Image view that loads pictures by two routes and reports each result to one DownloadListener.
 * Most public methods end in the private loadImage, which builds a Glide request (placeholder and
 * error image, optional thumbnail, cache choices) into this view, with this class as the Glide
 * listener. showImage with useGlide false instead goes through ImageLoader.INSTANCE and
 * loadListener. On that route imageUrl records the latest request, callbacks for any other url are
 * dropped so a late result cannot replace a newer one, and each loaded bitmap is wrapped in a
 * UrlDrawable so a repeated request for the url already shown returns at once.
 */
package com.selvoza.framework.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.google.common.base.Strings;
import com.selvoza.framework.DownloadUrl;
import com.selvoza.framework.loader.Downloader;
import com.selvoza.framework.loader.ImageLoader;
import com.selvoza.framework.loader.LoadedFrom;
import com.selvoza.framework.util.JkLog;
import app.util.AppUtils;
import app.util.FileUtil;

import java.io.File;
import java.util.Locale;
import com.bumptech.glide.request.target.Target;

/**
 * 对支持 http 地址的图片的视图
 */
public class RemoteImageView extends RoundedImageView implements RequestListener<Drawable> {

    private static final String TAG = "JkLog-" + RemoteImageView.class.getSimpleName();

    /**
     * Called on both routes: from onResourceReady and onLoadFailed for Glide, and from
     * loadListener and showImage for ImageLoader.
     */
    @Nullable protected DownloadListener downloadListener;
    @Nullable private BitmapProcessor bitmapProcessor;
    /**
     * Handed to ImageLoader through getTargetSize; the default is 1280 * 720 = 921600. Glide loads
     * do not read it.
     */
    private int maxBitmapSize = 1280 * 720;
    /**
     * Set only by the ImageLoader branch of showImage; Glide loads leave it unchanged.
     */
    private String imageUrl;
    /**
     * Stays 0 until setDefaultImage; loadImage(String) uses it as the placeholder.
     */
    private int defaultImageResId;
    /**
     * Set by showImage and cleared after each matching bitmap, so it covers a single ImageLoader
     * load.
     */
    private boolean crossFadeEnabled;

    /**
     * Callback for the ImageLoader route; every result is checked against imageUrl before it
     * touches the view.
     */
    private final ImageLoader.BitmapCallback loadListener = new ImageLoader.BitmapCallback() {

        @Override
        protected int getTargetSize() {
            return maxBitmapSize;
        }

        @Override
        public void onStart(String url) {
            // Here this is the callback object, not the view.
            JkLog.logInfo(TAG, "onLoadingStarted uri=" + url + ", this=" + this);
        }

        @Override
        public void onBitmapLoaded(String url, Bitmap loadBitmap, LoadedFrom loadFrom) {
            JkLog.logInfo(TAG, "onLoadingComplete uri=" + url + ", this=" + this + ", imageUrl=" + imageUrl + ", loadFrom=" + loadFrom);
            // Results for an earlier url are ignored, e.g. showImage("a") then showImage("b"):
            // when "a" finishes, imageUrl is "b" and nothing changes.
            if (url.equals(imageUrl)) {
                Bitmap bitmap = loadBitmap;
                if (bitmapProcessor != null) {
                    // The processor runs before the drawable is built, so the shown image and any
                    // fade use the processed bitmap.
                    bitmap = bitmapProcessor.process(bitmap);
                }
                JkLog.logInfo(TAG, String.format(Locale.ENGLISH, "bitmapSize=%d*%d, viewSize=%d*%d", bitmap.getWidth(),
                        bitmap.getHeight(), getWidth(), getHeight()));
                // Read as (loadFrom != NETWORK && !crossFadeEnabled) || getDrawable() == null. A
                // network bitmap with a placeholder showing fades in from it; a non-network bitmap
                // with crossFadeEnabled false, or any bitmap with nothing showing, is set
                // directly.
                Drawable drawable = loadFrom != LoadedFrom.NETWORK && !crossFadeEnabled || getDrawable() == null
                        ? new BitmapDrawable(getResources(), bitmap)
                        : new FadeInDrawable(getResources(), bitmap, getDrawable());
                crossFadeEnabled = false;
                // Remembers the url with the drawable so showImage can see this url is already
                // displayed.
                setImageDrawable(new UrlDrawable(drawable, url));
                if (downloadListener != null) {
                    downloadListener.onDownloadFinished(true);
                }
            }
        }

        @Override
        public void onError(String imageUri, Exception failReason) {
            JkLog.logInfo(TAG, "onLoadingFailed url=" + imageUri + ", this=" + this);
            // TextUtils.equals accepts a null imageUrl, unlike the url.equals calls above.
            if (TextUtils.equals(imageUri, imageUrl) && downloadListener != null) {
                downloadListener.onDownloadFinished(false);
            }
        }

        @Override
        public void onLoaded(String url, File imageFile, LoadedFrom loadFrom) {
            // 有时这时的 url 已经和 imageUrl 不一样，旧的加载完成能会覆盖新的 onLoadingStarted
            if (url.equals(imageUrl)) {
                super.onLoaded(url, imageFile, loadFrom);
            }
        }
    };

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns null when the activity is missing or destroyed, or the url is empty;
     * loadImageWithThumbnail then passes null and no thumbnail request is attached. The request
     * skips the memory cache and caches all versions on disk.
     */
    private RequestBuilder<Drawable> createUrlRequest(String url) {
        Activity activity = getIViewHelper().getActivity();
        if (activity == null || activity.isDestroyed()) {
            return null;
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            return Glide.with(getContext())
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
        }
    }


    /**
     * @param placeholderResId  预置的图片加载时显示，为 -1 时使用 drawable
     */
    private void loadImage(@Nullable Drawable drawable, @DrawableRes int placeholderResId, String url,
                             Object data, RequestBuilder<Drawable> builder, boolean cacheInMemory,
                             boolean crossFadeEnabled) {
        // With no live activity the method returns before any request, so the listener hears
        // nothing.
        Activity activity = getIViewHelper().getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Android 10 和 11 上本地文件改用 FileUtil 生成的 Uri 加载
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                && Downloader.Scheme.FILE == Downloader.Scheme.ofUri(url)) {
            // The test looks at url, while the replaced value is data, the model Glide loads.
            data = FileUtil.getUriForPath(getContext(), Downloader.Scheme.FILE.crop(url)).toString();
        }
        // frame and the VideoDecoder option matter only when data is a video; they choose which
        // frame Glide decodes as the still image.
        BaseRequestOptions options = Glide.with(getContext())
                .load(data)
                .frame(1L)
                .set(VideoDecoder.FRAME_OPTION, 3);
        // -1 selects the drawable instead of a resource. The same image is set as the error image,
        // so a failed load keeps showing the placeholder.
        RequestBuilder request = placeholderResId != -1
                ? (RequestBuilder) ((RequestBuilder) options.placeholder(placeholderResId)).error(placeholderResId)
                : (RequestBuilder) ((RequestBuilder) options.placeholder(drawable)).error(drawable);
        // Routes the result to onResourceReady or onLoadFailed below.
        request = request.listener(this);
        if (builder != null) {
            // The thumbnail request runs beside the main one and is shown until the main image
            // arrives.
            request = request.thumbnail(builder);
        }
        if (!cacheInMemory) {
            // With cacheInMemory false only the disk strategy changes to RESOURCE and animation is
            // turned off; the memory cache setting is left as it is.
            request = (RequestBuilder) ((RequestBuilder<Drawable>) request.dontAnimate()).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        if (crossFadeEnabled) {
            // On the Glide route the flag only turns transformations off; no fade is added here.
            request = (RequestBuilder<Drawable>) request.dontTransform();
        }
        // into(this) replaces any earlier Glide request on this view, so an older load cannot
        // overwrite the new one.
        request.into(this);
    }

    /**
     * @param resId             预置的图片加载时显示
     */
    public void loadResource(@DrawableRes int resId, String url, boolean cacheInMemory) {
        // The url is both the string tested for the file scheme and the model Glide loads.
        loadImage(null, resId, url, url, null, cacheInMemory, false);
    }

    /**
     * @param resId             预置的图片加载时显示
     */
    public void loadResourceWithOptions(@DrawableRes int resId, String url, boolean cacheInMemory, boolean crossFadeEnabled) {
        loadImage(null, resId, url, url, null, cacheInMemory, crossFadeEnabled);
    }

    public void loadImageById(@DrawableRes int resId, String url) {
        // No cross-fade, and cacheInMemory false, so the disk strategy is RESOURCE.
        loadImage(null, resId, url, url, null, false, false);
    }

    public void loadImage(@DrawableRes int resId, String url) {
        // Same as loadImageById; load and loadUrl below forward to it as well.
        loadImageById(resId, url);
    }

    /** The image (or a video's frame) behind a content or file uri, no placeholder. */
    public void loadImage(android.net.Uri uri) {
        // A null uri gives a null url and a null model.
        String url = uri == null ? null : uri.toString();
        loadImage(null, -1, url, uri, null, false, false);
    }

    public void load(@DrawableRes int resId, String url) {
        loadImageById(resId, url);
    }

    public void loadUrl(@DrawableRes int resId, String url) {
        loadImageById(resId, url);
    }

    /**
     * The drawable, which may be null, shows while the url loads.
     */
    public void loadImage(@Nullable Drawable defaultDrawable, String url, boolean cacheInMemory, boolean crossFadeEnabled) {
        loadImage(defaultDrawable, -1, url, url, null, cacheInMemory, crossFadeEnabled);
    }

    public void loadImageSource(Drawable defaultDrawable, DownloadUrl downloadUrl, boolean cacheInMemory,
                                boolean crossFadeEnabled) {
        // The DownloadUrl object is what Glide loads; its string form is used only for the
        // file-scheme test.
        loadImage(defaultDrawable, -1, downloadUrl.toStringUrl(), downloadUrl, null, cacheInMemory, crossFadeEnabled);
    }

    /** Shows the drawable until an image is loaded; 0 clears it. Later url loads show it too. */
    public void setDefaultImage(@DrawableRes int resId) {
        defaultImageResId = resId;
        // Shown at once, before any url load.
        setImageResource(resId);
    }

    /** The placeholder set by setDefaultImage; 0 when none. */
    public int getDefaultImageResId() {
        return defaultImageResId;
    }

    /** Loads the url with the placeholder set by setDefaultImage. */
    public void loadImage(String url) {
        loadImageById(defaultImageResId, url);
    }

    public void setImage(DownloadUrl url) {
        // No placeholder is shown while the image loads.
        loadImageSource(null, url, false, false);
    }

    /** The resource (0 or less: none) shows while the url loads. */
    public void setImage(@DrawableRes int resId, String url) {
        loadImageById(resId, url);
    }

    public void setImage(Bitmap defaultBitmap, String url) {
        // The bitmap becomes the placeholder and the url is loaded by Glide, through setBitmap.
        setBitmap(defaultBitmap, url);
    }

    public void setImage(Drawable defaultDrawable, String url) {
        setDrawableUrl(defaultDrawable, url);
    }

    public void setImage(Drawable defaultDrawable, String url, boolean cacheInMemory) {
        setDrawableUrlCached(defaultDrawable, url, cacheInMemory);
    }

    public void setImage(Drawable defaultDrawable, String url, boolean cacheInMemory, boolean useGlide) {
        setDrawableUrlOptions(defaultDrawable, url, cacheInMemory, useGlide);
    }

    public void setDrawableUrl(Drawable drawable, String url) {
        // Always the Glide route, without a memory-cache flag.
        setDrawableUrlOptions(drawable, url, false, true);
    }

    public void setDrawableUrlCached(Drawable defaultDrawable, String url, boolean cacheInMemory) {
        setDrawableUrlOptions(defaultDrawable, url, cacheInMemory, true);
    }

    public void setDrawableUrlOptions(Drawable defaultDrawable, String url, boolean cacheInMemory,
                                      boolean useGlide) {
        // crossFadeEnabled is always false from here.
        showImage(defaultDrawable, url, cacheInMemory, useGlide, false);
    }

    /**
     * @param defaultDrawable   预置的图片，图片未下载完成时显示
     * @param url               图片网址
     * @param useGlide          为 true 时用 Glide 加载，否则用 ImageLoader 加载
     */
    public void showImage(Drawable defaultDrawable, String url, boolean cacheInMemory, boolean useGlide,
                             boolean crossFadeEnabled) {
        // This branch leaves imageUrl and crossFadeEnabled unchanged.
        if (useGlide) {
            loadImage(defaultDrawable, -1, url, url, null, cacheInMemory, crossFadeEnabled);
        } else {
            // Assigned before the early returns, so callbacks for any earlier ImageLoader request
            // are ignored from now on.
            imageUrl = url;
            this.crossFadeEnabled = crossFadeEnabled;
            if (Strings.isNullOrEmpty(url)) {
                // An empty url only shows the default; the listener is not called.
                setImageDrawable(defaultDrawable);
                return;
            }
            UrlDrawable loadedDrawable = AppUtils.castOrNull(getDrawable(), UrlDrawable.class);
            // The url already shown in this view counts as a success without loading again.
            if (loadedDrawable != null && url.equals(loadedDrawable.url)) {
                if (downloadListener != null) {
                    downloadListener.onDownloadFinished(true);
                }
                return;
            }
            // The default shows until loadListener sets the bitmap, and only if imageUrl still
            // equals url then.
            setImageDrawable(defaultDrawable);
            ImageLoader.INSTANCE.load(url, loadListener);
        }
    }

    public void loadImageWithThumbnail(String url, String thumbnailUrl, boolean cacheInMemory) {
        // The thumbnail request is null, so omitted, when the activity is gone or thumbnailUrl is
        // empty.
        loadImage(null, -1, url, url, createUrlRequest(thumbnailUrl), cacheInMemory, false);
    }

    public void setBitmap(Bitmap bitmap, String urlForDebug) {
        // A null bitmap leaves a null placeholder.
        Drawable drawable = bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
        // Despite the parameter name, the url is loaded by Glide, with the bitmap shown until it
        // arrives.
        setDrawableUrlOptions(drawable, urlForDebug, false, true);
    }

    public void setBitmapLimitedSize(int size) {
        // Only the ImageLoader route reads this value.
        maxBitmapSize = size;
    }

    public void setBitmapProcessor(BitmapProcessor bitmapProcessor) {
        // Only applied to bitmaps from the ImageLoader route.
        this.bitmapProcessor = bitmapProcessor;
    }

    public void setOnImageDownloadFinishedListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                  boolean isFirstResource) {
        if (downloadListener != null) {
            // By Glide's contract, returning true means the failure was handled, so Glide does not
            // set the error image on the view.
            return downloadListener.onDownloadFinished(false);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        if (downloadListener != null) {
            // Returning true tells Glide the result was handled, and Glide then does not put the
            // image into the view.
            return downloadListener.onDownloadFinished(true);
        }
        return false;
    }

    public interface BitmapProcessor {

        Bitmap process(Bitmap bitmap);
    }

    public interface DownloadListener {

        /**
         * @param success 下载图片成功与否
         */
        boolean onDownloadFinished(boolean success);
    }

    /**
     * Marks a drawable set by the ImageLoader route with its url, for the check in showImage.
     */
    private static final class UrlDrawable extends WrapperDrawable {

        private final String url;

        private UrlDrawable(Drawable wrappedDrawable, String url) {
            super(wrappedDrawable);
            this.url = url;
        }
    }
}
