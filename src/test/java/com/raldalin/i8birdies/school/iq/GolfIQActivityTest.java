/*
 * Tests paging on the golf IQ screen. It starts the test backend, registers a new account over the
 * API and logs it in through UserManager, then opens GolfIQActivity and waits for executor work
 * and the main looper so the first loads finish. It marks tab index 1 (the drill tab) as having
 * more pages in the view model, switches the ViewPager to it and calls the refresh layout's
 * load-more listener directly. After another wait, the view model's filtered drill entries must no
 * longer be null.
 */
package com.raldalin.i8birdies.school.iq;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.crypto.AesCipher;
import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.school.iq.viewmodel.GolfIQViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The golf IQ screen's drill and knowledge tabs. */
@RunWith(RobolectricTestRunner.class)
public class GolfIQActivityTest {

    @Test
    public void loadMoreOnTheDrillTabFetchesItsNextPage() throws Exception {
        ActivityTracker.markInitialized();
        TestBackend.start();
        // Logging out first clears any user left by earlier code, so the session below belongs
        // only to the account registered here.
        TestLogin.logOut();
        RegisterRequestData register = new RegisterRequestData("Ann", "Lee", "secret1");
        // System.nanoTime makes the email unique for each run, so registration does not collide
        // with an account created earlier on the same backend.
        register.setEmail("golfiq" + System.nanoTime() + "@example.com");
        register.setGeoPoint(GeoPoint.UNKNOWN);
        // send runs the register call synchronously, and its response data is cast to the register
        // response type to get the new user and token.
        RegisterResponseData account = (RegisterResponseData) ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(register)).getApiResponseData();
        UserManager.instance.login(account.getUser(), account.getToken(), AesCipher.generate(), null, null, null,
                null, 0, 0);
        GolfIQActivity activity = Robolectric.buildActivity(GolfIQActivity.class).setup().get();
        // Executor work is awaited before the looper is idled, because results computed in the
        // background are posted back to the main thread.
        BackgroundWork.waitForExecutors();
        shadowOf(Looper.getMainLooper()).idle();
        // ViewModelProvider scoped to the activity returns the activity's existing instance, so
        // changes made here reach the screen's state.
        GolfIQViewModel viewModel = new ViewModelProvider(activity).get(GolfIQViewModel.class);
        // the drill tab has further pages
        viewModel.getHasNextPages().getValue().put(1, true);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The drill list is still null before load-more, so the final non-null check can only pass
        // through that request.
        assertNull(viewModel.getFilteredDrillEntries().getValue());

        SmartRefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        // The listener is read from SmartRefreshLayout's private mLoadMoreListener field by
        // reflection and called directly, with no simulated scroll.
        OnLoadMoreListener loadMore = ReflectionHelpers.getField(refreshLayout, "mLoadMoreListener");
        loadMore.onLoadMore(refreshLayout);
        // Wait for the background fetch first, then idle the looper so its posted result is
        // applied.
        BackgroundWork.waitForExecutors();
        shadowOf(Looper.getMainLooper()).idle();

        // the next page arrived, to be appended to the list
        assertNotNull(viewModel.getFilteredDrillEntries().getValue());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
