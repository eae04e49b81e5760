/*
 * Tracks one floating view in a system overlay window through the platform WindowManager.
 * addOverlay removes the tracked view before adding the new one, so each call replaces the last.
 * removeOverlay detaches the given view and forgets it when it is the tracked one. A single
 * LayoutParams object is built on first use and reused, with only its width and height changed on
 * each call.
 */
package com.raldalin.i8birdies.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import app.resources.AppGlobals;

public class FloatingViewManager {
    public static final FloatingViewManager INSTANCE = new FloatingViewManager( AppGlobals.getAppContext() );


    private final WindowManager windowManager;
    private View overlayView;
    private LayoutParams layoutParams;

    private FloatingViewManager( Context context ) {
        windowManager = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
    }

    private LayoutParams obtainLayoutParams( int width, int height ) {
        if ( layoutParams == null ) {
            // The app-overlay window type is used on Android O and newer, and the phone window
            // type before that.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY
                    : LayoutParams.TYPE_PHONE;
            int flags = LayoutParams.FLAG_HARDWARE_ACCELERATED | LayoutParams.FLAG_SPLIT_TOUCH |
                    LayoutParams.FLAG_ALT_FOCUSABLE_IM | LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams = new LayoutParams( width, height, type, flags, PixelFormat.TRANSLUCENT );
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

            layoutParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                    LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
            layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // These flags replace the ones given to the constructor: the window takes no input
            // focus, and touches outside its bounds pass to the windows behind it.
            layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }

        // Set on every call because the cached object still holds the previous overlay's size.
        layoutParams.width = width;
        layoutParams.height = height;

        return layoutParams;
    }

    public void removeOverlay( View toDelete ) {
        if ( toDelete != null ) {
            windowManager.removeView( toDelete );

            // Forgets the view only when it is the tracked one, so removing a different view
            // leaves the current overlay tracked.
            if ( toDelete.equals( this.overlayView ) ) {
                this.overlayView = null;
            }
        }
    }

    public void addOverlay( View toAdd, int width, int height ) {
        if ( toAdd != null ) {
            if ( overlayView != null ) {
                windowManager.removeView( overlayView );
            }

            windowManager.addView( toAdd, obtainLayoutParams( width, height ) );
            overlayView = toAdd;
        }
    }
}
