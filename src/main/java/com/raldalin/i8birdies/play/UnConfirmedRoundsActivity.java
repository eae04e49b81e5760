/*
 * Screen that lists the current user's unconfirmed rounds in a recycler, without pull-to-refresh
 * or paging. One request loads the rounds. Its custom executor then fetches briefs for clubs that
 * are missing from the club cache, so the rows can show club data. A status view shows loading and
 * error states and retries the load. Round events registered in onInit2 then patch the list in
 * place or reload it.
 */
package com.raldalin.i8birdies.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources.ResourceIds2;
import app.resources.ResourceIds4;
import app.resources.UiHelpersKt;
import app.ui.binding.RecyclerRefreshBinding;

import com.google.common.collect.Lists;
import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData;
import com.selvoza.golf.common.bean.request.play.GetUnconfirmedRoundBriefsRequestData;
import com.selvoza.golf.common.bean.request.play.GetUnconfirmedRoundBriefsResponseData;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.profile.fragment.RoundBriefAdapter;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import java.util.List;

import com.annimon.stream.Stream;
import titlebar.TitlebarItem;

public class UnConfirmedRoundsActivity extends OverlayTrackingActivity {

    /**
     * Assigned in onInit2 before the first load; the callbacks and the retry handler rely on it.
     */
    private RecyclerRefreshBinding binding;
    private RoundBriefAdapter roundAdapter;

    // Loads the unconfirmed rounds, then fetches briefs of clubs not yet cached
    private final ApiRequest.ApiRequestExecutor unconfirmedRequestExecutor = request -> {
        // Runs inside the request pipeline in place of the default send, so both network calls
        // happen before the callback sees a result.
        ApiResponse response = ApiRequestClient.send(request);
        if (response.getException() == null) {
            GetUnconfirmedRoundBriefsResponseData data = (GetUnconfirmedRoundBriefsResponseData) response.getApiResponseData();
            // sizeOrZero treats a null brief list as empty, so no club lookup happens.
            if (data != null && ExtensionsKt.sizeOrZero(data.getRoundBriefs()) > 0) {
                // Each round adds its own entry, so two rounds at one uncached club put that id in
                // the list twice.
                List clubIds = Stream.of(data.getRoundBriefs())
                        .filter(brief -> UiHelpersKt.getClubBrief(brief.clubId) == null)
                        .map(brief -> brief.clubId)
                        .toList();
                if (!clubIds.isEmpty()) {
                    ApiRequest clubRequest = CommonApiRequestUtil.createRequest(new GetClubBrief2sRequestData(Lists.newArrayList(clubIds)));
                    ApiResponse clubResponse = ApiRequestClient.send(clubRequest);
                    // A failed club fetch is returned in place of the rounds response, so the
                    // loaded rounds are not delivered for that attempt.
                    if (clubResponse.getException() != null) {
                        return clubResponse;
                    }
                    // Caches the fetched briefs so that UiHelpersKt.getClubBrief finds them when
                    // rows are drawn.
                    ClubManager.INSTANCE.addHistoryClubs(((GetClubBrief2sResponseData) clubResponse.getApiResponseData()).getClubBriefs());
                }
            }
        }
        // Returned unchanged when the rounds call itself failed or had nothing to look up.
        return response;
    };

    private void loadUnconfirmedRounds() {
        GetUnconfirmedRoundBriefsRequestData requestData = new GetUnconfirmedRoundBriefsRequestData(UserManager.instance.getUserId());
        ApiRequest request = CommonApiRequestUtil.createRequest(requestData);
        // Swaps in the executor above so club briefs are loaded together with the rounds.
        request.setApiRequestExecutor(unconfirmedRequestExecutor);

        RequestMerger.instance.submit(request, new ActivityApiCallback(getSecondaryPresenter()) {

            @Override
            public void onStart(ApiRequest request) {
                super.onStart(request);
                binding.defaultView.showLoading();
            }

            @Override
            protected void onError(ApiRequest request, AbsException e) {
                super.onError(request, e);
                binding.defaultView.setVisibility(View.VISIBLE);
                binding.defaultView.showError();
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetUnconfirmedRoundBriefsResponseData data = (GetUnconfirmedRoundBriefsResponseData) response.getApiResponseData();
                // The returned briefs replace the adapter's data, and an empty list is left to the
                // adapter's empty view.
                roundAdapter.setData(data.getRoundBriefs());
                binding.defaultView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Launches the screen, then logs an open event with an empty bundle.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UnConfirmedRoundsActivity.class);
        activity.startActivity(intent);

        Bundle logEventBundle = new Bundle();
        StatisticsUtil.logEvent2("open_unconfirmed_rounds_page", logEventBundle);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitlebarWithButtons(
                getString(ResourceIds4.unconfirmed_rounds_title),
                TitlebarItem.BACK);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setExcludedViewIds(ResourceIds2.excluded_view);

        binding = RecyclerRefreshBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String firstEventId = "round_history";
        roundAdapter = new RoundBriefAdapter(this, UserManager.instance.getUserId(), true, true, false, null, firstEventId);
        roundAdapter.getEmptyView().setEmptyText(AppUtil.getString(ResourceIds4.no_unconfirmed_rounds));
        binding.recyclerView.setAdapter(roundAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both gestures are disabled, so the list reloads only through retry or the
        // exclude-changed event.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);

        // Retry runs the same two-step load again.
        binding.defaultView.setRetryHandler(this::loadUnconfirmedRounds);
        registerForegroundEvent("EVENT_ROUND_UPDATED");
        registerForegroundEvent("EVENT_ROUND_DELETED");
        registerForegroundEvent("EVENT_ROUND_DELETED_BY_OPRATION");
        registerForegroundEvent("EVENT_ROUND_DELETED_BY_TAKE_OVER");
        registerForegroundEvent("EVENT_ROUND_EXCLUDE_CHANGED");

        // The first load runs once setup is done, after the adapter and the retry handler exist.
        loadUnconfirmedRounds();
    }

    @Override
    protected void onActivityEvent2(String event, Bundle data) {
        super.onActivityEvent2(event, data);
        // All three deletion events carry one local round id under the same key and remove that
        // round from the adapter.
        if ("EVENT_ROUND_DELETED".equals(event) || "EVENT_ROUND_DELETED_BY_OPRATION".equals(event) || "EVENT_ROUND_DELETED_BY_TAKE_OVER".equals(event)) {
            LocalRoundId localRoundId = (LocalRoundId)data.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID");
            roundAdapter.removeRound(localRoundId);
        } else if ("EVENT_ROUND_UPDATED".equals(event)) {
            // An update carries a set of ids, and only those rounds are reloaded; an empty set
            // does nothing.
            MyIntentExtra.SetWrapper<LocalRoundId> roundIdSet = (MyIntentExtra.SetWrapper<LocalRoundId>) data.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS");
            if (ExtensionsKt.sizeOrZero(roundIdSet.entities) > 0) {
                roundAdapter.reloadRounds(roundIdSet.entities);
            }
        } else if ("EVENT_ROUND_EXCLUDE_CHANGED".equals(event)) {
            // The whole list is fetched again here rather than patched.
            loadUnconfirmedRounds();
        }
    }
}
