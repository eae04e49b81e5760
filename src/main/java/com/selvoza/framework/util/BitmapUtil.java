/*
 * Decodes, measures, transforms, compares and saves Android bitmaps from file paths, content URIs,
 * drawables and views. Path-based loads resolve a content URI through FileUtil and read the bounds
 * first. They then pick a power-of-two sample size against maxPixelCount, decode, and rotate by
 * the EXIF orientation from getExifRotation. readImageMeta and getVideoMeta report sizes with
 * width and height swapped for 90 or 270 degree rotations. The static maxPixelCount is shared by
 * loadFile and saveBitmapCompressed, unreadablePaths remembers paths whose EXIF read failed, and
 * many public methods just delegate to loadFile, loadVideoThumbnail or captureViewSized.
 */
package com.selvoza.framework.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.exifinterface.media.ExifInterface;

import com.google.common.collect.Sets;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.golf.common.bean.domain.image.ImageMeta;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

import app.util.FileUtil;
import app.util.IoUtils;

@SuppressWarnings("unused")
public class BitmapUtil {

    /**
     * Tag passed to JkLog.logErrorWithTag by the load and save methods when they catch an error.
     */
    private static final String logTag = "JkLog-" + BitmapUtil.class.getSimpleName();

    private BitmapUtil() {
        // This class is not intended for instantiation.
    }

    /**
     * Draws src into a new ARGB_8888 bitmap through a scale matrix, so each axis is stretched on
     * its own; for example, 200x100 to 100x100 scales x by 0.5 and y by 1.0.
     */
    private static Bitmap scaleBitmap(Bitmap src, int targetWidth, int targetHeight) {
        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        matrix.setScale((float) targetWidth / src.getWidth(), (float) targetHeight / src.getHeight());
        Paint paint = new Paint();
        canvas.drawBitmap(src, matrix, paint);
        return result;
    }

    /**
     * Sums the absolute differences of the red, green and blue bytes and ignores alpha, so the
     * result runs from 0 to 765 (3 x 255); for example, 0xFF0000 against 0x000000 gives 255.
     */
    private static int colorDistance(int color1, int color2) {
        int r1 = (color1 >> 16) & 0xff;
        int g1 = (color1 >> 8) & 0xff;
        int b1 = (color1) & 0xff;

        int r2 = (color2 >> 16) & 0xff;
        int g2 = (color2 >> 8) & 0xff;
        int b2 = (color2) & 0xff;

        return Math.abs(r1 - r2) + Math.abs(g1 - g2) + Math.abs(b1 - b2);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {

        // A BitmapDrawable hands back its own bitmap object rather than a rendered copy.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Other drawables are rendered at their intrinsic size; Bitmap.createBitmap throws for a
        // non-positive size, such as the -1 a drawable without intrinsic size reports, which
        // hasValidSize can check beforehand.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start empty, so they must be set to the canvas size before draw or
        // nothing is painted.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap padToSquare(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // The side is the longer edge and the shorter edge is centered; for example, 300x200 gives
        // 300x300 with the image drawn at y = 50.
        int side = Math.max(w, h);

        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        // Opaque black fills the strips left on either side of the centered image.
        canvas.drawARGB(0xFF, 0, 0, 0);

        if (w > h) {
            canvas.drawBitmap(bitmap, 0, (w - h) / 2, null);
        } else {
            canvas.drawBitmap(bitmap, (h - w) / 2, 0, null);
        }

        return result;
    }

    public static Bitmap resourceToBitmap(int resId) {
        // A missing resource yields a fresh 1x1 bitmap with all pixels zero (transparent) instead
        // of null.
        Drawable drawable = ContextCompat.getDrawable(ProcessUtils.getApplication(), resId);
        if (drawable == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * -1 marks a null bitmap; otherwise this is the allocated byte count, which can exceed
     * getByteCount for a reused buffer.
     */
    public static int getAllocationSize(Bitmap bitmap) {
        if (bitmap == null) {
            return -1;
        }
        return bitmap.getAllocationByteCount();
    }

    /**
     * Returns the mean per-pixel RGB distance as a percentage of the maximum 765. The narrower
     * bitmap (b1 on a width tie) keeps its size and the other is stretched to exactly that width
     * and height, so aspect ratio differences are ignored; an all-black against an all-white image
     * gives 100.0.
     */
    private static double computeDifference(Bitmap b1, Bitmap b2) {

        int w1 = b1.getWidth();
        int h1 = b1.getHeight();
        int w2 = b2.getWidth();
        int h2 = b2.getHeight();

        // compare at the size of the narrower bitmap
        int w = w1 < w2 ? w1 : w2;
        // h follows the bitmap that set w, because the other one is scaled to exactly that
        // bitmap's dimensions.
        int h = w1 == w ? h1 : h2;

        if (w1 == w) {
            b2 = scaleBitmap(b2, b1.getWidth(), b1.getHeight());
        } else {
            b1 = scaleBitmap(b1, b2.getWidth(), b2.getHeight());
        }

        // compute the difference

        long diff = 0;
        // diff is a long because every pixel adds up to 765, which over a large image can exceed
        // int.
        for (int y=0; y<h; y++) {
            for (int x=0; x<w; x++) {
                int c1 = b1.getPixel(x, y);
                int c2 = b2.getPixel(x, y);
                diff += colorDistance(c1, c2);
            }
        }

        // calculate the average
        double avg = diff * 100.0 / (w * 255L * 3 * h);

        // For example, 100x100 images with every pixel off by 3 give 30000 * 100 / (100 * 765 *
        // 100) ≈ 0.39.
        return avg;
    }

    /**
     * Queries the display name column; when there is no cursor or no row it falls back to
     * uri.getPath(), which for a file URI is the full path rather than a bare name.
     */
    public static String getDisplayName(Context context, Uri uri) {
        String[] projection = { OpenableColumns.DISPLAY_NAME };

        Cursor cursor = context.getContentResolver().query(uri, projection,
                null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                    String fileName = cursor.getString(columnIndex);
                    return fileName;
                }
            } finally {
                // Closing in finally covers both the early return and the no-row path.
                cursor.close();
            }
        }

        return uri.getPath();
    }

    /**
     * Paths whose EXIF data could not be read.
     */
    private static final Set<String> unreadablePaths = Sets.newHashSet();

    /**
     * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees; every other value, including
     * the default 1 and the mirrored orientations, gives 0. A path whose read threw is added to
     * unreadablePaths, and later calls return 0 for it without opening the stream again.
     */
    public static int getExifRotation(String path) {
        if (unreadablePaths.contains(path)) {
            return 0;
        }

        // A path with no URI returns 0 without being added to the set, so it is tried again next
        // time.
        Uri uri = FileUtil.getUriForPath(ProcessUtils.getApplication(), path);
        if (uri == null) {
            return 0;
        }

        InputStream inputStream = null;
        try {
            inputStream = ProcessUtils.getApplication().getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                // ExifInterface parses from the stream, so content URIs work without a readable
                // file path.
                ExifInterface exifInterface = new ExifInterface(inputStream);
                int value = exifInterface.getAttributeInt("Orientation", 1);
                switch (value) {
                    case 3:
                        return 180;
                    case 6:
                        return 90;
                    case 8:
                        return 270;
                }
            }
        } catch (Exception e) {
            // Any exception, whether from opening the stream or parsing EXIF, marks the path.
            unreadablePaths.add(path);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return 0;
    }

    /**
     * Decodes only the bounds, trying the content URI first and falling back to
     * BitmapFactory.decodeFile when there is no URI, no stream or an exception.
     */
    public static ImageMeta readImageMeta(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int rotation = getExifRotation(path);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        Uri uri = FileUtil.getUriForPath(ProcessUtils.getApplication(), path);
        InputStream uriStream = null;
        if (uri != null) {
            try {
                uriStream = ProcessUtils.getApplication().getContentResolver().openInputStream(uri);
                if (uriStream != null) {
                    BitmapFactory.decodeStream(uriStream, null, opt);
                } else {
                    BitmapFactory.decodeFile(path, opt);
                }
            } catch (Exception e) {
                BitmapFactory.decodeFile(path, opt);
            } finally {
                IoUtils.closeQuietly(uriStream);
            }
        } else {
            BitmapFactory.decodeFile(path, opt);
        }

        // Sizes are reported as displayed: a 4000x3000 photo with EXIF orientation 6 (90 degrees)
        // gives 3000x4000.
        int width = rotation == 90 || rotation == 270 ? opt.outHeight : opt.outWidth;
        int height = rotation == 90 || rotation == 270 ? opt.outWidth : opt.outHeight;

        return new ImageMeta(width, height);
    }

    /**
     * Paints a rounded-rectangle mask and then the source through SRC_IN, giving a w x h copy with
     * transparent corners. HalfType then trims cornerRadius pixels from the opposite edge so that
     * only one side stays rounded; for example, TOP on 200x100 with radius 10 gives 200x90. A null
     * halfType throws in the switch, and a radius not smaller than the trimmed edge makes
     * createBitmap throw.
     */
    public static Bitmap roundCornersAndCrop(Bitmap srcBitmap, int cornerRadius, HalfType halfType) {
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return null;
        }

        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();

        Bitmap roundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, w, h);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // SRC_IN keeps source pixels only where the mask drawn just before is opaque, so the mask
        // must be drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rect with rect as destination copies the whole source 1:1 into the same
        // size.
        canvas.drawBitmap(srcBitmap, null, rect, paint);

        Bitmap target = roundBitmap;
        switch (halfType) {
            case TOP:
                target = Bitmap.createBitmap(roundBitmap, 0, 0, w, h - cornerRadius);
                break;
            case LEFT:
                target = Bitmap.createBitmap(roundBitmap, 0, 0, w - cornerRadius, h);
                break;
            case RIGHT:
                target = Bitmap.createBitmap(roundBitmap, cornerRadius, 0, w - cornerRadius, h);
                break;
            case BOTTOM:
                target = Bitmap.createBitmap(roundBitmap, 0, cornerRadius, w, h - cornerRadius);
                break;
            case ALL:
                break;
        }

        return target;
    }

    /**
     * Reads width, height and rotation from the metadata. A missing key makes
     * Integer.parseInt(null) throw, and that, like a failing data source, is logged and returns
     * null.
     */
    public static ImageMeta getVideoMeta(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // 视频被旋转了
            if (rotation == 90 || rotation == 270) {
                // Swaps the two values without a temporary; for example, 1920 and 1080 become
                // width 3000, height 1920, width 1080, and int overflow cancels out.
                width = width + height;
                height = width - height;
                width = width - height;
            }
            return new ImageMeta(width, height);
        } catch (Exception e) {
            JkLog.logMessage("failed to getVideoMetaSize");
            return null;
        } finally {
            try {
                // release runs on every path, and its own exceptions are swallowed so they cannot
                // replace the result.
                retriever.release();
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Replaces the pixel cap used by later loadFile calls and by the quality estimate in
     * saveBitmapCompressed.
     */
    public static void setMaxPixelCount(int maxPixelCount) {
        BitmapUtil.maxPixelCount = maxPixelCount;
    }

    /**
     * The URI content is copied into the cache dir before the version check on every API level, so
     * a copy failure returns null there too. On Q and later the thumbnail is built from that copy
     * with a target size of a screen-width square; earlier levels use the path and miniKind. An
     * IOException gives null.
     */
    public static Bitmap loadVideoThumbnail(String path, int miniKind) {
        Bitmap bitmap;
        Context context = ProcessUtils.getApplication();
        Uri uri = FileUtil.getUriForPath(context, path);
        try {
            File file = copyUriToCache(context, uri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int width = context.getResources().getDisplayMetrics().widthPixels;
                bitmap = ThumbnailUtils.createVideoThumbnail(file, new Size(width, width), null);
            } else {
                bitmap = ThumbnailUtils.createVideoThumbnail(path, miniKind);
            }
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Similar means a mean difference under 0.02 percent of the maximum, about 0.15 distance units
     * per pixel (765 * 0.0002).
     */
    public static boolean isSimilar(Bitmap b1, Bitmap b2) {
        return computeDifference(b1, b2) < 0.02d;
    }

    /**
     * Measures the relative difference of the width/height ratios against drawable1; 1.0 against
     * 1.015 gives 0.015 and passes, while 1.0 against 1.03 fails. A zero height, or a zero width
     * on drawable1, produces Infinity or NaN and the check returns false.
     */
    public static boolean hasSimilarAspectRatio(Drawable drawable1, Drawable drawable2) {
        float ratio1 = 1.0f * drawable1.getIntrinsicWidth() / drawable1.getIntrinsicHeight();
        float ratio2 = 1.0f * drawable2.getIntrinsicWidth() / drawable2.getIntrinsicHeight();
        float ratioDiff = Math.abs((ratio1 - ratio2) / ratio1);
        return ratioDiff < 0.02f;
    }

    /**
     * Both intrinsic edges must be positive, which also excludes the -1 reported by drawables
     * without a size.
     */
    public static boolean hasValidSize(Drawable drawable) {
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
    }

    /**
     * @param scrollView The NestedScrollView object to be captured
     * @return the captured image
     */
    public static Bitmap captureScrollView(NestedScrollView scrollView, int desiredWidth) {
        // A detached view is measured at exactly desiredWidth, with its height capped at 100000,
        // and laid out at that size. An attached view keeps its current layout and desiredWidth is
        // ignored.
        if (scrollView.getParent() == null) {
            scrollView.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());
        }

        // The height is the sum of the children's measured heights, so the whole scrollable
        // content is drawn, not just the viewport. A view with no children gives 0 and
        // createBitmap throws; ARGB_4444 uses 2 bytes per pixel instead of 4.
        int h = 0;

        // Get the actual height of ScrollView
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getMeasuredHeight();
        }

        //Create bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth() == 0 ? scrollView.getMeasuredWidth() : scrollView.getWidth(),
                h, Bitmap.Config.ARGB_4444);

        //Create canvas
        Canvas canvas = new Canvas(bitmap);

        //Draw component on the Canvas
        scrollView.draw(canvas);

        return bitmap;
    }

    public static Bitmap captureView(View view) {
        return captureViewSized(view, 0, 0);
    }

    /** As captureViewSized: the view drawn at the width and height given (0 = its own measure). */
    public static Bitmap captureView(View view, int desiredWidth, int desiredHeight) {
        return captureViewSized(view, desiredWidth, desiredHeight);
    }

    /**
     * Measures and lays out the view only when its measured height is not positive. A view that is
     * already measured keeps its layout, and a desired size then only sets the bitmap size,
     * cropping the drawing or leaving blank space. Returns null for a null view or one still
     * zero-height after measuring.
     */
    public static Bitmap captureViewSized(View view, int desiredWidth, int desiredHeight) {
        if (view == null) {
            return null;
        }

        if (view.getMeasuredHeight() <= 0) {
            measureAndLayout(view, desiredWidth, desiredHeight);
        }
        if (view.getMeasuredHeight() <= 0) {
            return null;
        }

        int width = desiredWidth <= 0 ? view.getMeasuredWidth() : desiredWidth;
        int height = desiredHeight <= 0 ? view.getMeasuredHeight() : desiredHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        //Create canvas
        Canvas canvas = new Canvas(bitmap);

        //Draw component on the Canvas
        view.draw(canvas);

        return bitmap;
    }

    /**
     * 921,600 pixels by default (800 x 1152).
     */
    private static int maxPixelCount = 800 * 1152;

    /**
     * 加载图片，将图片像素缩小到最大800*1152,有效减轻内存使用
     *
     * @param path 图片路径
     * @return 返回的Bitmap可能会等于null
     * @throws OutOfMemoryError 当内存极度紧张时，会抛出OutOfMemoryError异常
     */
    public static synchronized Bitmap loadFile(String path) throws OutOfMemoryError {
        // Uses the current maxPixelCount and the decoder's default config.
        return loadSampledBitmap(path, maxPixelCount, null);
    }

    // loadFile under the names some callers use.
    public static Bitmap decode(String path) {
        return loadFile(path);
    }

    public static Bitmap decodeFile(String path) {
        return loadFile(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return loadFile(path);
    }

    public static Bitmap decodeScaledBitmap(String path) {
        return loadFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return loadFile(path);
    }

    /** The image at the path decoded at 1/sampleSize of its width and height; null if it cannot be read. */
    public static Bitmap loadThumbnail(String path, int sampleSize) {
        // The decoder treats values below 1 as 1 and rounds others down to a power of two; no EXIF
        // rotation is applied, unlike loadFile.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    // loadVideoThumbnail under the names some callers use.
    public static Bitmap getVideoFrame(String path, int miniKind) {
        return loadVideoThumbnail(path, miniKind);
    }

    public static Bitmap getVideoThumbnail(String path, int miniKind) {
        return loadVideoThumbnail(path, miniKind);
    }

    public static Bitmap loadImage(String path) {
        return loadFile(path);
    }

    public static Bitmap loadBitmapFromView(View view, int desiredWidth, int desiredHeight) {
        return captureViewSized(view, desiredWidth, desiredHeight);
    }

    /** The view drawn at its own size (as createBitmapFromView). */
    public static Bitmap loadBitmapFromView(View view) {
        return captureView(view);
    }

    public static Bitmap renderView(View view, int desiredWidth, int desiredHeight) {
        return captureViewSized(view, desiredWidth, desiredHeight);
    }

    public static Bitmap createBitmapFromView(View view) {
        return captureView(view);
    }

    public static Bitmap createBitmapFromView(View view, int desiredWidth, int desiredHeight) {
        return captureViewSized(view, desiredWidth, desiredHeight);
    }

    public static boolean save(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path);
    }

    /**
     * Decodes in two passes: a bounds-only pass on one stream gives the pixel size, then a second
     * stream is decoded with a power-of-two inSampleSize and rotated by the EXIF orientation.
     * Returns null for an empty path, a missing file, no URI, unreadable bounds, or any Throwable,
     * and an OutOfMemoryError is logged rather than rethrown. Being synchronized on the class,
     * loadFile and this method run one at a time.
     */
    public static synchronized Bitmap loadSampledBitmap(String path, int maxImagePixelCount, Bitmap.Config config) throws OutOfMemoryError {
        if (path == null || path.length() == 0) {
            return null;
        }

        if (!new File(path).exists()) {
            return null;
        }

        Uri uri = FileUtil.getUriForPath(ProcessUtils.getApplication(), path);
        if (uri == null) {
            return null;
        }

        InputStream uriStream = null;
        try {
            uriStream = ProcessUtils.getApplication().getContentResolver().openInputStream(uri);

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(uriStream, null, opt);
            // The stream cannot be rewound here, so it is closed and a fresh one is opened for the
            // pixel decode.
            IoUtils.closeQuietly(uriStream);

            int w = opt.outWidth;
            int h = opt.outHeight;
            if (w <= 0 || h <= 0) {
                IoUtils.closeQuietly(uriStream);
                return null;
            }

            opt.inJustDecodeBounds = false;

            // 设定图片采样率
            int pixelCount = w * h;
            // Each doubling of inSampleSize quarters the pixel count: 4000x3000 = 12,000,000
            // against 921,600 goes to 3,000,000, then 750,000, giving inSampleSize 4 and a
            // 1000x750 bitmap.
            opt.inSampleSize = 1;
            while (pixelCount > maxImagePixelCount) {
                opt.inSampleSize <<= 1;
                pixelCount >>= 2;
            }
            // A null config leaves the decoder default, ARGB_8888.
            if (config != null) {
                opt.inPreferredConfig = config;
            }
            uriStream = ProcessUtils.getApplication().getContentResolver().openInputStream(uri);
            Bitmap result = BitmapFactory.decodeStream(uriStream, null, opt);
            // 旋转图片
            int rotation = getExifRotation(path);
            if (rotation != 0) {
                result = rotateBitmap(result, rotation);
            }
            return result;
        } catch (Throwable e) {
            JkLog.logErrorWithTag(logTag, "loadFile error:" + e);
            return null;
        } finally {
            IoUtils.closeQuietly(uriStream);
        }
    }

    /**
     * Rotates through createBitmap with a filtering matrix; the result is shifted back to the
     * origin, so 90 degrees turns 400x300 into 300x400. The source bitmap is not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Writes JPEG at quality maxPixelCount * bytesPerPixel * 100 / byteCount, clamped to 100 and
     * set to 40 when it rounds down to 0. For example, a 1600x2304 ARGB_8888 bitmap, four times
     * the cap, gives 3,686,400 * 100 / 14,745,600 = 25.
     */
    public static boolean saveBitmapCompressed(Bitmap bitmap, String path) {
        if (bitmap == null || path == null || path.length() == 0) {
            return false;
        }
        // Parent directories are created for any path with a slash after its first character.
        int pos = path.lastIndexOf("/");
        if (pos > 0) {
            String parentPath = path.substring(0, pos);
            File parentFile = new File(parentPath);
            parentFile.mkdirs();
        }

        File f = new File(path);
        if (f.exists()) {
            boolean result = f.delete();
            if (!result) {
                // 如果不能删除，则不存储
                return false;
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            int byteCount = bitmap.getByteCount();
            int bitCount = 4;
            Bitmap.Config c = bitmap.getConfig();
            if (c != null) {
                switch (c) {
                    case ARGB_4444:
                    case RGB_565:
                        bitCount = 2;
                        break;
                    case ALPHA_8:
                        bitCount = 1;
                        break;
                }
            }
            int max = maxPixelCount * bitCount;
            int qulity = max * 100 / byteCount;
            if (qulity <= 0) {
                qulity = 40;
            }
            if (qulity > 100) {
                qulity = 100;
            }
            return bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, fos);
        } catch (Exception e) {
            JkLog.logErrorWithTag(logTag, "save error:" + e);
            return false;
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * Same directory and delete handling as saveBitmapCompressed. It writes PNG when the bitmap
     * reports alpha and JPEG otherwise, both at quality 100, which PNG ignores, and returns false
     * on any exception.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null || path.length() == 0) {
            return false;
        }
        int pos = path.lastIndexOf("/");
        if (pos > 0) {
            String parentPath = path.substring(0, pos);
            File parentFile = new File(parentPath);
            parentFile.mkdirs();
        }

        File f = new File(path);
        if (f.exists()) {
            boolean result = f.delete();
            if (!result) {
                return false;
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, 100, fos);
        } catch (Exception e) {
            JkLog.logErrorWithTag(logTag, "save error:" + e);
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return false;
    }

    /**
     * Full-resolution decode straight from the file, with no sampling, URI lookup or EXIF
     * rotation; only Exceptions are caught, so an OutOfMemoryError reaches the caller.
     */
    public static Bitmap loadFileFast(String path) throws OutOfMemoryError {
        Bitmap bitmap = null;
        if (path == null) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fis);
            return bitmap;
        } catch (Exception e) {
            JkLog.logErrorWithTag(logTag, "loadFileFast error:" + e);
        } finally {
            IoUtils.closeQuietly(fis);
        }

        return null;
    }

    /**
     * A positive size becomes an EXACTLY spec, while zero or less stays UNSPECIFIED so the view
     * takes its content size on that axis. The view is then laid out at the origin with its
     * measured size, which captureViewSized needs before drawing.
     */
    public static void measureAndLayout(View view, int parentWidth /*desired*/, int parentHeight) {
        // Measure the size of the view
        int wms = View.MeasureSpec.UNSPECIFIED;
        if (parentWidth > 0) {
            wms = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
        }
        int hms = View.MeasureSpec.UNSPECIFIED;
        if (parentHeight > 0) {
            hms = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.EXACTLY);
        }
        view.measure(wms, hms);

        // Make the layout of the view
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Overwrites any cache file of the same display name and copies in 1024-byte chunks; both
     * streams close through try-with-resources even when a read or write throws.
     */
    public static File copyUriToCache(Context context, Uri uri) throws IOException {
        // keep only the last name segment so the copy stays inside the cache dir
        File file = new File(
                context.getCacheDir(),
                new File(getDisplayName(context, uri)).getName()
        );

        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file, false);) {
            byte[] buffer = new byte[1024];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }

        return file;
    }

    /**
     * Selects which edge of roundCornersAndCrop's output keeps its rounded corners; ALL leaves all
     * four and crops nothing.
     */
    public enum HalfType {
        LEFT, RIGHT, TOP, BOTTOM, ALL
    }
}
