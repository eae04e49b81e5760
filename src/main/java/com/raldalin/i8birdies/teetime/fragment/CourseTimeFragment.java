/*
 * Searches tee-time summaries for one day and lists them by course, fetching again whenever the
 * view is built or another day is picked in the calendar. onCreateView reads the arguments into
 * fields, then search builds a condition from them and sends it. SummariesCallback hands the
 * answer to showSummaries, which fills the list that SummaryAdapter reads. date is the one field
 * that changes after creation, and both the next search and any course opened by a tap use it.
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
import com.raldalin.i8birdies.teetime.activity.TeeTimeSummariesActivity;
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem;
import com.raldalin.i8birdies.teetime.view.calendar.TeeTimeCalendarContainer;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSearchCondition;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSummary;
import com.selvoza.golf.common.bean.request.teetime.SearchTeeTimeSummariesRequestData;
import com.selvoza.golf.common.bean.request.teetime.SearchTeeTimeSummariesResponseData;

import java.util.ArrayList;
import java.util.List;

import booking.BookingState;

/**
 * The search results: the courses with tee times on the dateTime argument for the searched club,
 * city or place (search_item; with no place in it, where the device is), hot deals only with the
 * hotDeal argument. A course opens its tee times on that day, with the teetimeRate argument; the
 * day strip searches another day.
 */
public class CourseTimeFragment extends Fragment {

    /**
     * These are read from the arguments in onCreateView; searchItem must be present there, since
     * its display text is set at once.
     */
    private TeeTimeSearchItem searchItem;
    private TeeTimeRate teetimeRate;
    private String date;
    private boolean hotDeal;

    private TextView emptyText;
    /**
     * SummaryAdapter reads this list directly, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private final List<TeeTimeSummary> summaries = new ArrayList<>();
    private final SummaryAdapter adapter = new SummaryAdapter();

    public static CourseTimeFragment newInstance() {
        return new CourseTimeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // newInstance sets no arguments, so the caller must set them before the view is created,
        // or requireArguments throws.
        Bundle args = requireArguments();
        searchItem = (TeeTimeSearchItem) args.getSerializable("search_item");
        teetimeRate = (TeeTimeRate) args.getSerializable("teetimeRate");
        date = args.getString("dateTime");
        hotDeal = args.getBoolean("hotDeal");

        View view = inflater.inflate(R.layout.fragment_course_time, container, false);
        ((TextView) view.findViewById(R.id.search_text)).setText(searchItem.getDisplay());
        TeeTimeCalendarContainer calendar = view.findViewById(R.id.calendar_container);
        calendar.setFocusDate(date);
        calendar.setTeeTimeCalendarListener(this::onDateSelected);
        emptyText = view.findViewById(R.id.empty_text);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        // This runs on each view creation, so a rebuilt view fetches again instead of keeping old
        // results.
        search();
        return view;
    }

    private void onDateSelected(String focusDate) {
        // Records the day in the shared BookingState before searching, and keeps it in date for
        // the new condition and for any course opened afterward.
        BookingState.INSTANCE.setSelectedDay(new BookingState.Day(focusDate));
        date = focusDate;
        search();
    }

    /** The searched club; a city or place search names the summary's club by its id and name. */
    private void onSummaryClicked(TeeTimeSummary summary) {
        ClubBrief2 club = searchItem.getClubBrief();
        // Only a club search carries a ClubBrief2; for a city or place search, one is made from
        // the summary's club id and name.
        if (club == null) {
            club = new ClubBrief2(summary.getClubId());
            club.setName(summary.getClubName());
        }
        TeeTimeSearchItem item = new TeeTimeSearchItem();
        item.setType(2);
        item.setClubBrief(club);
        item.setDisplay(summary.getCourseName());
        item.setCourseId(summary.getCourseId());
        // The cast needs the host to be a BaseActivity. The day passed is the one currently shown,
        // which need not be the dateTime argument.
        TeeTimeSummariesActivity.startWithRate((BaseActivity) requireActivity(), item, date, teetimeRate, true);
    }

    /** The club, else the city, else the item's place or the device's; null when none is known. */
    private TeeTimeSearchCondition createCondition() {
        // The item's own point wins over the device's last known one, and the place is used only
        // when neither a club nor a city is set.
        GeoPoint place = searchItem.getGeoPoint() != null ? searchItem.getGeoPoint() : LocationService.getLastGeoPoint();
        TeeTimeSearchCondition condition;
        // A club takes priority over a city, and a city over a place: an item with both a club and
        // a city id searches by the club alone.
        if (searchItem.getClubBrief() != null) {
            condition = new TeeTimeSearchCondition(searchItem.getClubBrief().getId());
        } else if (searchItem.getCityId() != null) {
            condition = new TeeTimeSearchCondition(searchItem.getCityId());
        } else if (GeoPoint.isAvailable(place)) {
            condition = new TeeTimeSearchCondition(place);
        } else {
            // With no club, no city and no available place, search shows the empty text and sends
            // nothing.
            return null;
        }
        condition.setDateTimeRange(DateTimeRange.ofOneDay(date));
        condition.setHotDeal(hotDeal);
        return condition;
    }

    private void search() {
        TeeTimeSearchCondition condition = createCondition();
        // Old results are cleared before the request, so the list stays empty while the answer is
        // pending; the empty text stays hidden until then.
        summaries.clear();
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(condition == null ? View.VISIBLE : View.GONE);
        if (condition == null) {
            return;
        }
        ApiClient.INSTANCE.execute(ApiRequests.createRequest(new SearchTeeTimeSummariesRequestData(condition)),
                new SummariesCallback(this));
    }

    private void showSummaries(List<TeeTimeSummary> list) {
        summaries.clear();
        // A null answer list counts as empty and shows the empty text.
        if (list != null) {
            summaries.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(summaries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A course of the results: its name, address, how many tee times and from what price. */
    private class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return summaries.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tee_time_summary, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TeeTimeSummary summary = summaries.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.course_name)).setText(summary.getCourseName());
            ((TextView) row.findViewById(R.id.course_address)).setText(summary.getShortAddress());
            // The count is passed twice: once to pick the plural form and once as the number in
            // the text.
            String count = getResources().getQuantityString(R.plurals.tee_time_count, summary.getTeeTimeCount(),
                    summary.getTeeTimeCount());
            // With a price range, the count text is wrapped in the from-price string. The minimum,
            // given in cents, is turned into a basic-unit amount by Money.
            if (summary.getPriceRange() != null) {
                count = getString(R.string.tee_times_from_price, count, Money.of(summary.getPriceRange().getCurrency(),
                        summary.getPriceRange().getMinAmountInCents()).getAmountInBasic());
            }
            ((TextView) row.findViewById(R.id.tee_time_count_text)).setText(count);
            // The listener is set again on each bind, so a recycled row opens the summary it now
            // shows.
            row.setOnClickListener(v -> onSummaryClicked(summary));
        }
    }

    /** Shows the courses the search answers. */
    static class SummariesCallback extends ApiCallback {
        /**
         * The callback holds the fragment itself. Its constructor takes the host's loading
         * progress, so the fragment must be attached when the callback is made.
         */
        private final CourseTimeFragment fragment;

        SummariesCallback(CourseTimeFragment fragment) {
            super(((BaseActivity) fragment.requireActivity()).getLoadingProgress());
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            SearchTeeTimeSummariesResponseData data = response.getApiResponseData();
            // The answer can arrive after the fragment is removed; returning here keeps the
            // callback from touching views or resources.
            if (!fragment.isAdded()) {
                return;
            }
            // An error code other than SUCCESS goes to ApiErrorHandler, but the list is still
            // shown, so a missing list ends in the empty text.
            if (data.getErrorCode() != null && data.getErrorCode() != SearchTeeTimeSummariesResponseData.ErrorCode.SUCCESS) {
                ApiErrorHandler.handle(data.getErrorCode());
            }
            fragment.showSummaries(data.getTeeTimeSummaries());
        }
    }
}
