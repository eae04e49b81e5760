/*
 * Searches hot-deal tee times for one week near a place and lists one row per rate through
 * TeeTimeAdapter. onCreateView picks the place and the first day, search sends one request, and
 * showDeals turns the answer's club cards into the clubs map before handing the tee times and the
 * map to the adapter. The adapter shares this same map object, and onRateClicked reads it again to
 * find a tapped row's club.
 */
package com.raldalin.i8birdies.teetime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ApiRequests;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.teetime.activity.ConfirmTeeTimeOrderActivity;
import com.raldalin.i8birdies.teetime.adapter.TeeTimeAdapter;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSearchCondition;
import com.selvoza.golf.common.bean.request.teetime.SearchTeeTimesRequestData;
import com.selvoza.golf.common.bean.request.teetime.SearchTeeTimesResponseData;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import booking.BookingState;

/**
 * The hot tee-time deals near the geoPoint argument (with none, where the device is) for the week
 * from the teeTime argument's day, or from today; with the redeem argument they are searched and
 * booked as a punch-card redemption. A tapped deal goes to the order's confirmation.
 */
public class TeeTimeHotDealsFragment extends Fragment {

    /**
     * Read once from the arguments; it goes into the request and chooses which launch a tapped
     * rate uses.
     */
    private boolean redeem;
    private final Map<ClubId, ClubBrief2> clubs = new HashMap<>();
    private final TeeTimeAdapter adapter = new TeeTimeAdapter(this::onRateClicked);
    private TextView emptyText;

    public static TeeTimeHotDealsFragment newInstance() {
        return new TeeTimeHotDealsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        GeoPoint geoPoint = (GeoPoint) args.getSerializable("geoPoint");
        TeeTime teeTime = (TeeTime) args.getSerializable("teeTime");
        redeem = args.getBoolean("redeem");

        View view = inflater.inflate(R.layout.fragment_tee_time_hot_deals, container, false);
        emptyText = view.findViewById(R.id.empty_text);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);

        GeoPoint place = geoPoint != null ? geoPoint : LocationService.getLastGeoPoint();
        // A given tee time sets the start day by its date, otherwise BookingState's default
        // applies; LocalDate.parse in search needs the day in ISO year-month-day form.
        String day = teeTime != null ? teeTime.getDateTime().getDate() : BookingState.INSTANCE.getDefaultDateStr();
        // With no available place, nothing is sent and only the empty text shows.
        if (GeoPoint.isAvailable(place)) {
            search(place, day);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void onRateClicked(TeeTime teeTime, TeeTimeRate rate) {
        // This is null when the answer had no club card for this club id.
        ClubBrief2 club = clubs.get(teeTime.getClubId());
        if (redeem) {
            // A redemption passes no rate; the rate is used only on the normal path.
            ConfirmTeeTimeOrderActivity.launchRedeem(requireActivity(), club, teeTime, true);
        } else {
            ConfirmTeeTimeOrderActivity.launchWithRate(requireActivity(), club, teeTime, rate);
        }
    }

    private void search(GeoPoint place, String day) {
        TeeTimeSearchCondition condition = new TeeTimeSearchCondition(place);
        condition.setHotDeal(true);
        // The range covers one week from the start day, and only hot deals are searched.
        condition.setDateTimeRange(DateTimeRange.ofOneWeek(LocalDate.parse(day)));
        SearchTeeTimesRequestData data = new SearchTeeTimesRequestData(condition);
        data.setFromRedeem(redeem);
        ApiClient.INSTANCE.execute(ApiRequests.createRequest(data),
                new ApiCallback(((BaseActivity) requireActivity()).getLoadingProgress()) {
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        SearchTeeTimesResponseData answer = response.getApiResponseData();
                        // Skips answers that arrive after the fragment is removed.
                        if (isAdded()) {
                            showDeals(answer);
                        }
                    }
                });
    }

    private void showDeals(SearchTeeTimesResponseData data) {
        // An error code is handled first, and then whatever tee times came back are still shown.
        if (data.getErrorCode() != null && data.getErrorCode() != SearchTeeTimesResponseData.ErrorCode.SUCCESS) {
            ApiErrorHandler.handle(data.getErrorCode());
        }
        // The map is rebuilt from scratch for each answer; a later card with the same club id
        // replaces the earlier one.
        clubs.clear();
        if (data.getClubCards() != null) {
            for (ClubCard card : data.getClubCards()) {
                clubs.put(card.getClubId(), card.getClubBrief());
            }
        }
        adapter.setTeeTimes(data.getTeeTimes(), clubs);
        // The adapter counts rates, not tee times, so if every tee time lacks a rate list, the
        // empty text still shows.
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
