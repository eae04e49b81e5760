package com.raldalin.i8birdies;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.login2.LoginManager;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.user.LoginRequestData;
import com.selvoza.golf.common.bean.request.user.LoginResponseData;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;

import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;

import com.raldalin.i8birdies.location.LocationService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * Host runner, not a test (its name keeps it out of the test run): starts the app under Robolectric the way
 * Android would. The Application's onCreate runs first, then the launcher intent (or the activity named by
 * -Dscreen, with -Dextras=key=value,...); every activity that the shown one starts is followed to the
 * screen that stays. Prints its class and writes target/screen.png and target/screen.txt (the view tree).
 * The API server stand-in (stubs/backend) answers its requests; -Daccount=First,Last,email,password signs that
 * account up and in first.
 * <pre>mvn -q -o test -Dtest=AppHost [-Daccount=Ann,Lee,ann@example.com,secret1] [-Dscreen=com.raldalin.i8birdies.activity.HomeActivity] [-Dextras=k=v]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** -Dlocation=lat,lng: the device has that position before the first screen. */
    @Before
    public void location() {
        String latLng = System.getProperty("location", "");
        if (!latLng.isEmpty()) giveLocation(latLng);
    }

    /**
     * The location service's state is the process's (static): a test ends, its fix and LocationManager stay
     * unless forgotten. A test that needs no fix, or leaves one, forgets them.
     */
    public static void forgetLocation() throws ReflectiveOperationException {
        for (String name : new String[] {"locationManager", "lastLocation"}) {
            java.lang.reflect.Field cached = LocationService.class.getDeclaredField(name);
            cached.setAccessible(true);
            cached.set(null, null);
        }
    }

    /**
     * Gives the device a position ("lat,lng") as a phone with location on has one: the GPS and network providers
     * on and readable by the app, the fix as their last known location, then as one update. The app read the
     * providers at its start (LocationService.initLocation in MyApplication.onCreate), before this: it reads
     * them again.
     */
    public static void giveLocation(String latLng) {
        String[] parts = latLng.split(",");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Location fix = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            fix = new Location(provider);
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            device.setProviderEnabled(provider, true);
            device.setLastKnownLocation(provider, fix);
        }
        LocationService.initLocation();
        device.simulateLocation(fix);
    }

    @Test
    public void start() throws Exception {
        TestBackend.start();
        String account = System.getProperty("account", "");
        if (!account.isEmpty()) {
            signUpAndIn(account.split(","));
        }
        Activity shown = open(System.getProperty("screen", ""), System.getProperty("extras", ""));
        System.out.println("Screen shown: " + shown.getClass().getName());
        File dir = new File("target");
        dir.mkdirs();
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println(shown.getClass().getName());
            dump(root, "", out);
        }
        System.out.println("Wrote target/screen.png and target/screen.txt");
    }

    /**
     * -Daccount=First,Last,email,password: signs the account up and in through the app's own code: the register
     * request SetProfileActivity sends, the login request of the email sign-in, and its answer handed to
     * LoginManager as that screen hands it (from a plain screen, closed again with the home screen it starts).
     */
    public static void signUpAndIn(String[] account) {
        BaseActivity host = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.log_in)).setup().get();
        RegisterRequestData register = new RegisterRequestData(account[0], account[1], account[3]);
        register.setEmail(account[2]);
        register.setGeoPoint(GeoPoint.UNKNOWN);
        ApiRequestClient.send(CommonApiRequestUtil.createRequest(register));
        ApiRequest request = CommonApiRequestUtil.createRequest(LoginRequestData.byPassword(account[2], account[3]));
        ApiResponse response = ApiRequestClient.send(request);
        LoginResponseData login = (LoginResponseData) response.getApiResponseData();
        if (login == null || !login.isSuccess()) {
            throw new IllegalStateException("-Daccount: not signed in: " + (login == null ? response.getException() : login.getErrorCode()));
        }
        LoginManager.INSTANCE.loginWithRequest(host, request, login, false, null, null, StatisticsUtil.SignUpInMethod.Email, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.finish();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the launcher or -Dscreen is opened instead
        }
    }

    /** The activity that the launcher intent names. */
    public static String launcherClassName() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
    }

    /** Starts the screen (the launcher when empty) and follows the activities it starts; the last one shown. */
    public static Activity open(String screen, String extras) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = screen.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, screen);
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Activity shown = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            if (shown == null || !next.isFinishing()) shown = next;
            intent = shadowOf(next).getNextStartedActivity();
            if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return shown;
    }

    private static void dump(View view, String indent, PrintWriter out) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shownState = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        out.println(indent + view.getClass().getSimpleName() + id + text + shownState
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}
