/*
 * Gathers debug helpers: public static switches that other code reads and sets, error reporting
 * that fails fast in debug builds but only logs in release builds, and on-screen notices. Notices
 * are built on the main thread. showToastOnActivity shows a toast over the current activity.
 * showToastLater and recordError put a one-line bar in a system overlay through
 * FloatingViewManager, which keeps one bar at a time, so a newer message replaces the older one.
 * Visible output appears only in debug builds, while recordError and recordWarning log in every
 * build.
 */
package com.raldalin.i8birdies.util;

import android.app.Activity;
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;
import app.resources.AppGlobals;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;

import com.selvoza.framework.util.JkLog;

import com.raldalin.i8birdies.R;

public class DebugUtil {
    private static final int WHITE = Color.parseColor( "#FFFFFFFF" );
    private static final int BLACK = Color.parseColor( "#FF000000" );

    /**
     * Each starts false; nothing in this class reads them.
     */
    public static boolean flagC = false;
    public static boolean flagD = false;
    public static boolean flagE = false;
    public static boolean flagF = false;
    public static boolean flagG = false;
    public static boolean flagH = false;
    public static boolean flagI = false;
    public static boolean flagJ = false;
    public static boolean flagK = false;
    public static boolean flagL = false;
    public static boolean flagM = false;
    public static boolean flagN = false;

    /** Debug switches, all off unless turned on from the debug settings. */
    public static boolean isPlayerDebugEnabled = false;
    public static boolean showVideoDebug = false;
    public static boolean locationAccuracyEnabled = false;
    public static boolean uploadRoundContextDebug = false;
    /** Shortens day-long waits to seconds for testing. */
    public static boolean enabled = false;
    /** Debug builds: a media upload answers with a made-up key instead of the stored one. */
    public static boolean returnFakeS3Key = false;
    /** Shortens long waits (days become seconds) for testing. */
    public static boolean isTestMode = false;

    private static void showOverlayLog( String message ) {
        // Without the permission to draw over other apps the overlay window cannot be added, so
        // the message is dropped without notice.
        if ( !Settings.canDrawOverlays( AppGlobals.getAppContext() ) ) {
            return;
        }

        // Uses the application context because the bar lives in its own window rather than inside
        // an activity, so it stays up across activity changes.
        LinearLayout layout = new LinearLayout( AppGlobals.getAppContext() );
        layout.setGravity( Gravity.TOP );
        layout.setOrientation( LinearLayout.HORIZONTAL );
        layout.setBackgroundColor( BLACK );

        TextView view = new TextView( AppGlobals.getAppContext() );
        view.setText( message );
        view.setTextColor( WHITE );
        view.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 14 );
        view.setGravity( Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );

        int padding = ViewUtils.dpToPx( AppGlobals.getAppContext(), 25 );
        view.setPadding( padding, 0, padding, 0 );
        view.getPaint().setFakeBoldText( true );

        ImageView imageView = new ImageView( AppGlobals.getAppContext() );
        imageView.setImageResource( R.drawable.close );
        // The close icon removes this layout only; FloatingViewManager forgets it when it is the
        // current overlay.
        imageView.setOnClickListener( v -> FloatingViewManager.INSTANCE.removeOverlay( layout ) );

        // Weight 1 gives the text all the width left after the icon, which keeps its own size at
        // weight 0.
        layout.addView( view, new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1 ) );
        layout.addView( imageView, new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0 ) );

        // Full screen width and 44dp high, pinned top-left by the manager's layout parameters.
        // Adding it removes whatever bar was shown before.
        FloatingViewManager.INSTANCE.addOverlay( layout, WindowManager.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx( AppGlobals.getAppContext(), 44 ) );
    }

    public static void reportError( RuntimeException e ) {
        reportErrorDetail( "golf-error", e );
    }

    public static void reportErrorDetail( String prefix, RuntimeException e ) {
        // Debug builds rethrow so the fault stops the app where it happened. Release builds log
        // only the message under the prefix, without the stack trace.
        if ( AppGlobals.isDebug() ) {
            throw e;
        } else {
            JkLog.logErrorWithTag( prefix, e.getMessage() );
        }
    }

    /** Logs an error worth a look (an upload that failed); debug builds also show it on screen. */
    public static void recordError( String message ) {
        JkLog.logErrorWithTag( "golf-error", message );
        // Shows nothing in release builds, because showToastLater checks the build itself.
        showToastLater( message );
    }

    /** Logs a passing problem (a network error an upload will retry). */
    public static void recordWarning( String message ) {
        JkLog.logInfo( "golf-warning", message );
    }

    public static void showToastOnActivity( String text ) {
        if ( AppGlobals.isDebug() ) {
            // The activity is looked up when the posted task runs, not when it is queued; if no
            // activity is current then, the text is lost.
            ThreadUtils.runOnMainThread( () -> {
                Activity activity = ActivityTracker.getCurrentActivity();
                if ( activity != null ) {
                    ToastUtils.showToast( activity, text );
                }
            } );
        }
    }

    public static void showToastLater( final String text ) {
        if ( AppGlobals.isDebug() ) {
            // Posted to the main thread because views are created and windows are changed there.
            ThreadUtils.runOnMainThread( new Runnable() {
                @Override
                public void run() {
                    showOverlayLog( text );
                }
            } );
        }
    }
}
