/*
 * Walks the auto-play setting through its three policies while faking the device's network,
 * checking isAutoPlayEnabled after each change. The network helper sets Robolectric's active
 * network, then hands the connectivity action to NetworkReceiver. The policy stays set between
 * steps, and so does the network, so the order of the calls matters.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raldalin.i8birdies.NetworkReceiver;
import com.raldalin.i8birdies.video.AutoPlayPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** Feed videos play by themselves as the auto-play setting and the network allow. */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayTest {

    private static void networkIs(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // Calls the receiver directly with the connectivity action, in the same call, so the state
        // it updates reflects the network just set.
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void policyAndNetworkDecideAutoPlay() {
        // out of the box: Wi-Fi only
        assertEquals(AutoPlayPolicy.WIFI_ONLY, AutoPlayKt.getAutoPlayPolicy());
        networkIs(ConnectivityManager.TYPE_WIFI);
        assertTrue(AutoPlayKt.isAutoPlayEnabled());
        networkIs(ConnectivityManager.TYPE_MOBILE);
        assertFalse(AutoPlayKt.isAutoPlayEnabled());

        AutoPlayKt.setAutoPlayPolicy(AutoPlayPolicy.ALWAYS);
        assertEquals(AutoPlayPolicy.ALWAYS, AutoPlayKt.getAutoPlayPolicy());
        // The network is still mobile from the step above, and ALWAYS plays on it anyway.
        assertTrue(AutoPlayKt.isAutoPlayEnabled());

        AutoPlayKt.setAutoPlayPolicy(AutoPlayPolicy.NEVER);
        // Wi-Fi is switched back on to show that NEVER refuses even the network WIFI_ONLY allows.
        networkIs(ConnectivityManager.TYPE_WIFI);
        assertFalse(AutoPlayKt.isAutoPlayEnabled());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
