/*
 * Attaches a bare fragment to a plain FragmentActivity and calls invoke on LaunchActivityInlined
 * and on LaunchActivityThird, each built from a bundle and CountryListActivity. It checks that the
 * host's shadow recorded a start of that activity. For LaunchActivityInlined it also checks that
 * the bundle's string extra is carried over. Both calls pass 7 as the second argument, and its
 * effect is not asserted.
 */
package com.raldalin.i8birdies.ext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.raldalin.i8birdies.payment.activity.CountryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Launching from a fragment starts the named activity with the given extras. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityInlinedTest {

    @Test
    public void aFragmentLaunchStartsTheNamedActivity() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // Adds the fragment with a tag and no container, and commitNow attaches it synchronously,
        // so it has a host before invoke runs.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        Bundle extras = new Bundle();
        extras.putString("key", "value");

        // invoke is called directly with the fragment and 7.
        new LaunchActivityInlined(extras, CountryListActivity.class).invoke(fragment, 7);
        shadowOf(Looper.getMainLooper()).idle();

        // A start made through the fragment is recorded on the host activity's shadow, which is
        // why host is queried.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CountryListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("value", started.getStringExtra("key"));
    }

    @Test
    public void theThirdLauncherStartsTheNamedActivity() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        // An empty bundle, so only the target class is checked here.
        new LaunchActivityThird(new Bundle(), CountryListActivity.class).invoke(fragment, 7);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CountryListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
