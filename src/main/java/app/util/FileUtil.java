/*
 * Offers file helpers for the app: recursive delete and size, file copying, turning a path into a
 * content Uri, and finding a cache directory. resolveCacheDir picks a readable base directory
 * through a chain of fallbacks and hands it to resolvePath, which appends an optional subfolder
 * and can create it. getCacheSubdir, getCacheDir2 and copyUriToCache all go through that path, and
 * copyUriToCache then fills a file there from a content Uri.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.selvoza.framework.ProcessUtils;
import com.selvoza.framework.util.JkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static void deleteFile(String path) {
        // Null or empty paths are ignored, and any exception from the delete is logged rather than
        // thrown.
        if (!TextUtils.isEmpty(path)) {
            try {
                deleteRecursively(new File(path));
            } catch (Exception e) {
                JkLog.logMessage("Failed to delete file " + path + "; error:" + e.getMessage());
            }
        }
    }

    /**
     * Deletes children before the entry itself, since File.delete fails on a non-empty directory;
     * delete results are not checked, so a partial failure passes silently.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        }
        file.delete();
    }

    public static Uri getUriForPath(Context ctx, String filePath) {
        // With read access to shared storage, looks the path up in the MediaStore files table by
        // its DATA column and builds a content Uri from the row id; for example, id 42 gives the
        // external files Uri with "/42" appended.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            String[] projection = { MediaStore.Files.FileColumns._ID };
            Uri externalUri = MediaStore.Files.getContentUri("external");
            String selection = MediaStore.Files.FileColumns.DATA + "=?";
            String[] selectionArgs = new String[] { filePath };

            try (Cursor c = ctx.getContentResolver().query(externalUri, projection, selection, selectionArgs, null)) {
                if (c != null && c.moveToFirst()) {
                    long id = c.getLong(c.getColumnIndexOrThrow(projection[0]));
                    c.close();
                    return Uri.withAppendedPath(externalUri, String.valueOf(id));
                }
            }
        }

        // Without that permission or a matching row, falls back to the FileProvider whose
        // authority is the package name plus ".provider".
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".provider", new File(filePath));
    }

    public static Uri getUriForFile(Context ctx, File file) {
            return FileUtil.getUriForPath(ctx, file.getAbsolutePath());
        }

    public static final String getCacheDir2() {
        return FileUtil.getCacheSubdir(null);
    }

    public static final String getCacheSubdir(String subdir) {
        return FileUtil.resolveCacheDir(subdir, true);
    }

    /**
     * Returns null only when dir is null; the path is returned whether or not mkdirs succeeds.
     */
    private static final String resolvePath(File dir, String subdir, boolean ensureExists) {
        if (dir == null) {
            return null;
        }
        // For dir "/data/user/0/pkg/cache" and subdir "img" this gives
        // "/data/user/0/pkg/cache/img"; with a null subdir the path ends in a separator.
        String path = dir.getParent() + File.separator + dir.getName() + File.separator;
        if (subdir != null) {
            path = path + subdir;
        }
        File cacheDir = new File(path);
        if (ensureExists && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return path;
    }

    public static long getDirectorySize(File f) {
        // A missing file counts as 0, a plain file as its length, and a directory as the sum over
        // its tree; a directory whose listing fails counts as 0.
        long size = 0;
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] fileList = f.listFiles();
                if (fileList == null) {
                    return 0;
                }
                for (int i = 0; i < fileList.length; i++) {
                    size = size + getDirectorySize(fileList[i]);
                }
            } else {
                size = f.length();
            }
        }
        return size;
    }

    /** Copies the file at fromPath to toPath (its folder made when missing); a failure is logged. */
    public static void copy(String fromPath, String toPath) {
        if (fromPath == null || toPath == null) {
            return;
        }
        File target = new File(toPath);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new java.io.FileInputStream(fromPath);
             FileOutputStream out = new FileOutputStream(target)) {
            IoUtils.copy(in, out);
        } catch (IOException e) {
            JkLog.logThrowable("copy file failed", e);
        }
    }

    public static String copyUriToCache(Uri uri) {
        String cacheDir = FileUtil.getCacheSubdir("cache");
        String fileName = uri.getLastPathSegment();
        File file = new File(cacheDir, fileName);
        try {
            // The canonical check keeps the copy inside the cache folder: a last segment such as
            // "../x" resolves outside basePath, and the method returns null.
            String basePath = new File(cacheDir).getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                JkLog.logMessage("Invalid file name " + fileName + " for uri " + uri);
                return null;
            }
            // The file is created even if the resolver later gives no stream, and in that case the
            // path of an empty file is returned.
            file.createNewFile();
            // Marks the copy for deletion when the JVM exits normally.
            file.deleteOnExit();
            try (InputStream iStream = ProcessUtils.getApplication().getContentResolver().openInputStream(uri)) {
                if (iStream != null) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        IoUtils.copy(iStream, out);
                    }
                }
            }
            return file.getPath();
        } catch (IOException e) {
            JkLog.logThrowable("create file failed", e);
        }
        return null;
    }

    /**
     * Tries the external cache, then the internal cache, then filesDir/cache, then the data dir's
     * cache, then a fixed /data/data path; a candidate ends the chain only if it is non-null and
     * already readable.
     */
    public static final String resolveCacheDir(String subCacheDir, boolean ensureExists) {
        File cacheDir = ProcessUtils.getApplication().getExternalCacheDir();
        if (cacheDir == null || !cacheDir.canRead()) {
            cacheDir = ProcessUtils.getApplication().getCacheDir();
        }

        // Fall back to a folder in internal storage when the cache dir can't be read
        if (cacheDir == null || !cacheDir.canRead()) {
            File files = ProcessUtils.getApplication().getFilesDir();
            if (files != null) {
                File app = new File(files, "cache");
                cacheDir = app;
                // Fallback folders may not exist yet, so creation is forced for them whatever the
                // caller passed.
                ensureExists = true;
            }
        }

        if (cacheDir == null || !cacheDir.canRead()) {
            try {
                File app = new File(ProcessUtils.getApplication().getApplicationInfo().dataDir,
                        "cache");
                cacheDir = app;
                ensureExists = true;
            } catch (Exception e) {
                JkLog.logThrowableWithTag("FileUtil", "Failed to get application data dir",
                        e);
            }
        }

        if (cacheDir == null || !cacheDir.canRead()) {
            // This last resort is used without a readability check.
            File app = new File("/data/data/" + ProcessUtils.getApplication().getPackageName() + "/cache");
            cacheDir = app;
        }
        return FileUtil.resolvePath(cacheDir, subCacheDir, ensureExists);
    }
}
