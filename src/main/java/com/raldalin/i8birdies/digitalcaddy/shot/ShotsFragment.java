/*
 * A fragment lists a user's rounds that have shots and opens a round's shot details on tap.
 * initViews sets up the adapter with an empty-state hint, wires the row clicks, loads the data and
 * registers for three shot events. onEvent reloads the whole list on any of those events.
 * loadShots submits a GetRoundShots request through RequestMerger, and on success passes the
 * rounds through ShotManager's count step before handing them to the adapter. The user id comes
 * from the arguments set by newInstance.
 */
package com.raldalin.i8birdies.digitalcaddy.shot;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.util.ViewUtils;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsRequestData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.digitalcaddy.gps.ShotDetailActivity;
import com.raldalin.i8birdies.manager.ShotManager;
import com.raldalin.i8birdies.round.BaseFragment;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.DefaultView;

import java.util.List;

public class ShotsFragment extends BaseFragment {

    private DefaultView defaultView;
    private ListView listView;
    private ShotsAdapter adapter;
    private UserId userId;

    /**
     * Replaces the adapter's whole list rather than merging.
     */
    private void showShots(List<GetRoundShotsResponseData.RoundShots> shots) {
        adapter.setList(shots);
    }

    private void loadShots() {
        ApiRequest request = CommonApiRequestUtil.createRequest(new GetRoundShotsRequestData(userId, null));
        // Only onSuccess is overridden, so every other outcome is left to RetryableApiCallback and
        // the defaultView it is given.
        RetryableApiCallback callback = new RetryableApiCallback(getHostActivity().getMainPresenter(), defaultView) {

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetRoundShotsResponseData data = (GetRoundShotsResponseData) response.getApiResponseData();
                // The raw rounds pass through ShotManager.getRoundShotsWithCounts before display.
                showShots(ShotManager.INSTANCE.getRoundShotsWithCounts(data.getRoundShots()));
            }
        };

        RequestMerger.instance.submit(request, callback);
    }

    /**
     * The id is stored under "USER_ID", the key onInitialize reads back.
     */
    public static ShotsFragment newInstance(UserId userId) {
        ShotsFragment fragment = new ShotsFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("USER_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEvent(String event, Bundle args) {
        if (!"EVENT_SHOT_CONFIRMED".equals(event) && !"EVENT_SHOT_DELETED".equals(event) && !"EVENT_SHOT_UPDATED".equals(event)) {
            return;
        }
        loadShots();
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        setContentLayout(LayoutRes.fragment_shots);
        // getArguments must be non-null here, which newInstance ensures.
        userId = (UserId) getArguments().getSerializable("USER_ID");
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        setLightStatusBar(true);

        // The view with id gridView is cast to ListView, so the layout must declare it as one.
        listView = (ListView) ViewUtils.findChildView(v, IdRes.gridView);
        defaultView = (DefaultView) ViewUtils.findChildView(v, IdRes.defaultView);

        adapter = new ShotsAdapter(getActivity());
        TextView noShotHintView = (TextView) LayoutInflater.from(getActivity()).inflate(LayoutRes.common_list_head, listView, false);
        noShotHintView.setGravity(Gravity.CENTER);
        noShotHintView.setText(StringRes.no_available_shots);
        // The hint is shown in place of rows when the list is empty.
        adapter.setEmptyView(noShotHintView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            // A result other than 0 (ConnectionResult.SUCCESS) from Google Play services shows a
            // warning and opens nothing.
            if (com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) != 0) {
                DialogUtil.showMessage(activity, StringRes.shot_cross_region_warning);
                return;
            }

            StatisticsUtil.trackShotDetail("others");
            // The tapped row's local round id and this fragment's userId select the round to show.
            ShotDetailActivity.Companion.start((BaseActivity) getActivity(), ((GetRoundShotsResponseData.RoundShots) parent.getItemAtPosition(position)).getLocalRoundId(), userId);
        });

        // The first load runs before the event registrations, so events fired during setup do not
        // trigger a reload.
        loadShots();
        registerEvent("EVENT_SHOT_DELETED");
        registerEvent("EVENT_SHOT_CONFIRMED");
        registerEvent("EVENT_SHOT_UPDATED");
    }

}
