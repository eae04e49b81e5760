/*
 * Provides helpers to copy streams and files, read a stream to its end and close quietly. copy
 * moves bytes between streams the caller owns, in BUFFER_SIZE chunks, and backs FileUtil's copies.
 * copyFile uses file channels, and copyFileViaResolver routes both ends through content Uris from
 * FileUtil.getUriForPath. cacheFile combines that with FileUtil.resolveCacheDir to place a copy in
 * a cache subfolder.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

import com.selvoza.framework.ProcessUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public final class IoUtils {

    /**
     * Holds 32768 bytes; the field is mutable, and each copy and readBytes call reads its current
     * value.
     */
    public static int BUFFER_SIZE = 1024 * 32;

    public static void copyFile(File src, File dst) {
        FileInputStream in = null;
        FileOutputStream out = null;
        FileChannel in2 = null;
        FileChannel out2 = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            in2 = in.getChannel();
            out2 = out.getChannel();
            // Copies the whole source by channel transfer; an IOException is printed, and the
            // finally block closes all four handles, each check for null done by closeQuietly.
            in2.transferTo(0, in2.size(), out2);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            closeQuietly(in2);
            closeQuietly(out2);

        }
    }


    public static String cacheFile(String subCacheFolder, String targetFileName, String uriStr) {
        String cacheFolder = FileUtil.resolveCacheDir(subCacheFolder, true);
        File cacheFolderFile = new File(cacheFolder);
        File targetCacheFile = new File(cacheFolderFile, targetFileName);
        File sourceFile = new File(uriStr);
        IoUtils.copyFileViaResolver(sourceFile, targetCacheFile);
        // Returns null when no target file exists after the copy, as happens when
        // copyFileViaResolver deletes it after an I/O error.
        return targetCacheFile.exists() ? targetCacheFile.getAbsolutePath() : null;
    }

    /** Puts the local file in the image cache as the file of the url, so loading the url reads it. */
    public static void cacheFileForUrl(File file, String url) {
        if (file != null) {
            com.selvoza.framework.loader.Downloader.imageDownloader.copyToCache(file.getAbsolutePath(), url);
        }
    }

    /** The I/O pool. */
    public static final java.util.concurrent.ExecutorService executor = AppUtils.ioExecutor;

    public static boolean fileExists(File file) {
        return AppUtils.fileExists(file);
    }

    /**
     * Swallows any Exception, including runtime ones, so closing never interrupts cleanup.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
                // Ignore
            }
        }
    }

    public static boolean copy(InputStream in, OutputStream out) throws IOException {
        return copy(in, out, null);
    }

    /**
     * Neither stream is closed here, since the caller owns both; the result is always true, and
     * failures arrive as IOException.
     */
    public static boolean copy(InputStream in, OutputStream out,
                               Consumer<Integer> progressUpdateListener) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead, bytesWritten = 0;
        while ((bytesRead = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
            bytesWritten += bytesRead;
            if (progressUpdateListener != null) {
                // The listener gets the running total before the chunk is written: reads of 32768
                // and then 1000 bytes report 32768 and then 33768.
                progressUpdateListener.accept(bytesWritten);
            }
            out.write(buffer, 0, bytesRead);
        }
        out.flush();
        return true;
    }

    public static void copyFileViaResolver(File src, File dst) {
        Context ctx = ProcessUtils.getApplication();
        // Both ends become content Uris, so the destination must resolve through the MediaStore or
        // the app's FileProvider.
        Uri url = FileUtil.getUriForPath(ctx, src.getAbsolutePath());
        Uri url2 = FileUtil.getUriForPath(ctx, dst.getAbsolutePath());
        if (url == null || url2 == null) {
            return;
        }
        try (InputStream _in = ctx.getContentResolver().openInputStream(url);
             OutputStream _out = ctx.getContentResolver().openOutputStream(url2)) {
            // Copies in 1 KB chunks, and on any I/O failure the partial destination file is
            // deleted.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = _in.read(buffer)) != -1) {
                _out.write(buffer, 0, length);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dst.delete();
        } catch (IOException e) {
            e.printStackTrace();
            dst.delete();
        }
    }

    public static byte[] readBytes(InputStream iStream) throws IOException {
        // A null stream gives null rather than an empty array; the stream is read to its end but
        // not closed.
        if (iStream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while (-1 != (read = iStream.read(buffer))) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
