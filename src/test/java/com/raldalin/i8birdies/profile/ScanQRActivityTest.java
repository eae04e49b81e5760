/*
 * Checks the QR scanner screen with camera permission already granted. Each test opens the
 * activity through `open` with a `ScanQRActivity.Type` passed as an extra, then inspects its
 * views. The barcode view shows in both cases, and the "my QR" layout shows only for the Profile
 * type, not for JoinRound.
 */
package com.raldalin.i8birdies.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR scanner (camera granted): it scans through its barcode view, offering "my QR code" only when scanning a profile. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRActivityTest {

    /**
     * Logs the user out before draining, after every test.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }

    /**
     * Permission is granted through the Robolectric shadow before any activity is built, so the
     * screen starts with camera access.
     */
    @Before
    public void cameraGranted() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Passes the scan type under "ExtraType", builds the activity through its full setup, then
     * runs the main looper's pending tasks before returning it.
     */
    private static ScanQRActivity open(ScanQRActivity.Type type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQRActivity.class).putExtra("ExtraType", type);
        ScanQRActivity activity = Robolectric.buildActivity(ScanQRActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void myQrCodeIsOfferedOnlyWhenScanningAProfile() {
        ScanQRActivity profile = open(ScanQRActivity.Type.Profile);
        DecoratedBarcodeView scanner = profile.findViewById(R.id.barcode_scanner);
        assertEquals(View.VISIBLE, scanner.getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layoutMyQR).getVisibility());
        // A second, separate activity is built here for the JoinRound type, and its "my QR" layout
        // is gone.
        assertEquals(View.GONE, open(ScanQRActivity.Type.JoinRound).findViewById(R.id.layoutMyQR).getVisibility());
    }
}
