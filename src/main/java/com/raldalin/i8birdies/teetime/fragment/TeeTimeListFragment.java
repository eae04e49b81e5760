/*
 * Shows the tee times of one club course for one day, and reloads them when another day is picked
 * on the calendar strip. onCreateView reads the arguments, builds the header, calendar and list,
 * then calls loadTeeTimes. That method clears the list and sends a request. TeeTimesCallback
 * passes the answer back to showTeeTimes, which may swap in the server's club brief. The fields
 * date and clubBrief are shared state: later loads and the rate tap both use their current values.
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
import com.raldalin.i8birdies.teetime.activity.ConfirmTeeTimeOrderActivity;
import com.raldalin.i8birdies.teetime.adapter.TeeTimeAdapter;
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem;
import com.raldalin.i8birdies.teetime.view.CourseHeaderView;
import com.raldalin.i8birdies.teetime.view.calendar.TeeTimeCalendarContainer;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimesRequestData;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimesResponseData;

import booking.BookingState;

/**
 * The tee times of the searched club's course (search_item) on the dateTime argument, hot deals
 * only with the hotDeal argument; rows of the teetimeRate argument are marked. The day strip asks
 * for another day, and a tapped rate goes to the order's confirmation.
 */
public class TeeTimeListFragment extends Fragment {

    private TeeTimeSearchItem searchItem;
    private TeeTimeRate teetimeRate;
    /**
     * A date string. It goes both to the calendar's focus and to the one-day range of each
     * request.
     */
    private String date;
    private boolean hotDeal;
    /**
     * Starts from the search item and is replaced by any brief the server returns. While it is
     * null no request is ever sent.
     */
    private ClubBrief2 clubBrief;

    private CourseHeaderView header;
    private TextView emptyText;
    private RecyclerView list;
    private TeeTimeAdapter adapter;

    public static TeeTimeListFragment newInstance() {
        return new TeeTimeListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without an arguments bundle, so
        // newInstance alone is not enough.
        Bundle args = requireArguments();
        searchItem = (TeeTimeSearchItem) args.getSerializable("search_item");
        teetimeRate = (TeeTimeRate) args.getSerializable("teetimeRate");
        date = args.getString("dateTime");
        hotDeal = args.getBoolean("hotDeal");
        // With no dateTime argument, the shared BookingState supplies the day.
        if (date == null) {
            date = BookingState.INSTANCE.getDefaultDateStr();
        }
        clubBrief = searchItem == null ? null : searchItem.getClubBrief();

        View view = inflater.inflate(R.layout.fragment_tee_time_list, container, false);
        header = view.findViewById(R.id.course_header);
        header.showRate(clubBrief, teetimeRate, searchItem == null ? null : searchItem.getCourseId(), 0);
        TeeTimeCalendarContainer calendar = view.findViewById(R.id.calendar_container);
        calendar.setFocusDate(date);
        // Each pick on the strip runs onDateSelected, which reloads the list for that day.
        calendar.setTeeTimeCalendarListener(this::onDateSelected);
        emptyText = view.findViewById(R.id.empty_text);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new TeeTimeAdapter(this::onRateClicked);
        list.setAdapter(adapter);
        // Must come after adapter and emptyText are assigned, because loadTeeTimes uses both.
        loadTeeTimes();
        return view;
    }

    private void onDateSelected(String focusDate) {
        // The picked day is stored in the shared BookingState before the local date changes and
        // the reload starts.
        BookingState.INSTANCE.setSelectedDay(new BookingState.Day(focusDate));
        date = focusDate;
        loadTeeTimes();
    }

    private void onRateClicked(TeeTime teeTime, TeeTimeRate rate) {
        ConfirmTeeTimeOrderActivity.launchWithRate(requireActivity(), clubBrief, teeTime, rate);
    }

    /** The club's brief comes with the answer, so a club known by its id alone gets its header. */
    private void loadTeeTimes() {
        // Clears the previous day's rows at once, so they are not shown while the new request is
        // pending.
        adapter.setTeeTimes(null, null);
        emptyText.setVisibility(View.GONE);
        // No club means nothing to ask for: the empty text is shown and no request goes out.
        if (clubBrief == null) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        GetTeeTimesRequestData data = new GetTeeTimesRequestData(clubBrief.getId(), searchItem.getCourseId(),
                DateTimeRange.ofOneDay(date), hotDeal, true);
        ApiClient.INSTANCE.execute(ApiRequests.createRequest(data), new TeeTimesCallback(this));
    }

    private void showTeeTimes(GetTeeTimesResponseData data) {
        // A null error code counts as success; only a code other than SUCCESS shows the empty text
        // and goes to ApiErrorHandler.
        if (data.getErrorCode() != null && data.getErrorCode() != GetTeeTimesResponseData.ErrorCode.SUCCESS) {
            emptyText.setVisibility(View.VISIBLE);
            ApiErrorHandler.handle(data.getErrorCode());
            return;
        }
        // The header is redrawn only when the answer carries a brief. That brief also becomes the
        // one onRateClicked passes on.
        if (data.getClubBrief() != null) {
            clubBrief = data.getClubBrief();
            header.showRate(clubBrief, teetimeRate, searchItem.getCourseId(), 0);
        }
        adapter.setTeeTimes(data.getTeeTimes(), null);
        // Decided from the adapter's count after the new rows are set, so a null or empty tee-time
        // list shows the empty text.
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (teetimeRate != null) {
            // selectRate's position is clamped to zero, so a result of -1 scrolls to the top
            // rather than to an invalid index.
            list.scrollToPosition(Math.max(0, adapter.selectRate(teetimeRate)));
        }
    }

    /** Shows the tee times the request answers. */
    static class TeeTimesCallback extends ApiCallback {
        private final TeeTimeListFragment fragment;

        TeeTimesCallback(TeeTimeListFragment fragment) {
            // Needs the fragment attached when constructed, because requireActivity throws
            // otherwise. The activity must be a BaseActivity to give its loading progress.
            super(((BaseActivity) fragment.requireActivity()).getLoadingProgress());
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            // The answer can arrive after the fragment is removed; showTeeTimes runs only while it
            // is still added, since it touches its views.
            if (fragment.isAdded()) {
                fragment.showTeeTimes(response.getApiResponseData());
            }
        }
    }
}
