/*
 * Static helpers used across the app: two fixed-size thread pools, a deep copy done by serializing
 * and reading back, null-tolerant equality and casting, Bundle and Context lookups, intents for
 * relaunching the app and opening its store page, and checks on files, media metadata and the
 * network. Apart from the executors, which are built when the class loads, the methods keep no
 * shared state. isValidFile chains isNonEmptyFile and getStoredLong, so a file passes only when it
 * is a non-empty regular file whose metadata reports video with a positive duration.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.ProcessUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppUtils {
    /**
     * Sized at twice the core count for blocking I/O, e.g. 8 cores give 16 threads; the executor
     * field below points at this same pool.
     */
    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors() * 2);

    /**
     * Sized at core count plus one for CPU-bound work, e.g. 8 cores give 9 threads.
     */
    public static final ExecutorService computeExecutor = Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors() + 1);

    /**
     * Copies by writing target to an in-memory object stream and reading it back, so every object
     * reachable from target must be Serializable. Any failure is printed and yields null rather
     * than an exception, and null input returns null. The method is synchronized on the class, so
     * copies run one at a time.
     */
    public static synchronized <T extends Serializable> T deepCopy(T target) {
        if (target == null) {
            return null;
        }

        T copy = null;
        ObjectOutputStream out = null;
        ObjectInputStream in = null;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);
            out.writeObject(target);

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            in = new ObjectInputStream(bis);
            // The stream rebuilds an object of the class that was written, so the unchecked cast
            // holds for a successful read.
            copy = (T) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whatever the outcome; in is still null when writing failed.
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
        return copy;
    }

    /**
     * Two nulls count as equal and exactly one null as unequal; otherwise the result is
     * first.equals(second).
     */
    public static boolean equalsNullSafe(Object first, Object second) {
        if (first == null && second == null) {
            return true;
        } else if (first != null && second != null) {
            return first.equals(second);
        } else {
            return false;
        }
    }

    /**
     * Builds a MAIN/LAUNCHER intent aimed at the named class inside this app's own package, with
     * the extra "launch" set to "push" so the started activity can tell how it was opened.
     * NEW_TASK is required because the intent may be started from a non-Activity context.
     */
    public static Intent createLaunchIntent(String launchClassName) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("launch", "push");
        intent.setComponent(new ComponentName(ProcessUtils.getApplication().getPackageName(),
                launchClassName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        return intent;
    }

    public static <T extends Serializable> T getSerializableExtra(Bundle bundle,
            String key) {
        // A null bundle or a missing key both give null.
        Serializable result =
                bundle == null ? null : bundle.getSerializable(key);
        // The cast to T is unchecked, so a wrong T only fails as a ClassCastException where the
        // caller assigns the result.
        return result == null ? null : (T) result;
    }

    public static <T> T castOrNull(Object obj, Class<T> clazz) {
        // isInstance is false for null, so null input returns null.
        return clazz.isInstance(obj) ? (T) obj : null;
    }

    /** The I/O pool, under the name some callers use. */
    public static final ExecutorService executor = ioExecutor;

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static <T extends Activity> T getTActivity(Context context) {
        return findActivity(context);
    }

    /**
     * Unwraps only one ContextWrapper layer: an Activity is returned as is, a wrapper whose base
     * is an Activity yields that Activity, and anything else, such as the application context or a
     * wrapper around another wrapper, yields null.
     */
    public static <T extends Activity> T findActivity(Context context) {
        Context s = context;
        if (s instanceof ContextWrapper &&
                !(s instanceof Activity)) {
            s = ((ContextWrapper) s).getBaseContext();
        }
        Activity activity = castOrNull(s, Activity.class);
        return activity == null ? null : (T) activity;
    }

    /**
     * Reads metadata from the file's path and asks for the duration only when the has-video key is
     * exactly "yes"; the duration is in milliseconds with 0 as the default. An audio-only or
     * unreadable file returns 0.
     */
    public static long getStoredLong(File f) {
        boolean hasGetDuration = "yes".equals(ExtensionsKt.extractVideoMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
        if (hasGetDuration) {
            return ExtensionsKt.extractVideoMetadataInt(f.getAbsolutePath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, 0);
        }

        return 0;
    }

    /**
     * False for null, missing files, directories and zero-length files.
     */
    public static boolean isNonEmptyFile(File vFile) {
        return vFile != null
                && vFile.exists()
                && !vFile.isDirectory()
                && vFile.length() > 0L;
    }

    /**
     * False when the service is unavailable or there is no active network; otherwise the active
     * network's availability flag.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo nw = mgr.getActiveNetworkInfo();
            if (nw != null) {
                return nw.isAvailable();
            }
        }
        return false;
    }

    public static boolean isAndroid13OrLater() {
        // TIRAMISU is API level 33.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isValidFile(File f) {
        // isNonEmptyFile runs first, so metadata is only read from existing, non-empty files.
        return isNonEmptyFile(f) && getStoredLong(f) > 0L;
    }

    /**
     * Opens the store page for a fixed package id through the market scheme; if no installed app
     * handles it, the exception is printed and nothing else happens.
     */
    public static void openMarketPage(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.example.scorecard"));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
