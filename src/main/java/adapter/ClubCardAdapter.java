package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.ListAdapterBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of club cards for the course search: the club's name over its address, then any footer
 * views under the cards. In course mode each row stands for the club's first course.
 */
public class ClubCardAdapter extends ListAdapterBase<ClubCard> implements ApiRetryListener {

    private final boolean courseMode;
    private final List<View> footerViews = new ArrayList<>();

    public ClubCardAdapter(Activity context, boolean courseMode,
                           StatisticsUtil.CourseRecommendSource recommendSource) {
        super(context);
        this.courseMode = courseMode;
    }

    public void setList(List<ClubCard> clubCards) {
        setItems(clubCards);
    }

    /** Adds the next page of cards under the ones shown. */
    public void appendList(List<ClubCard> clubCards) {
        List<ClubCard> all = new ArrayList<>(items);
        if (clubCards != null) {
            all.addAll(clubCards);
        }
        setItems(all);
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        notifyDataSetChanged();
    }

    /** The club's first course in course mode; null otherwise or for a club without courses. */
    public Course2 getCourse(int position) {
        ClubCard card = getItem(position);
        if (!courseMode || card == null || card.getClubBrief() == null) {
            return null;
        }
        List<Course2> courses = card.getClubBrief().getCourses();
        return CollectionUtil.isEmpty(courses) ? null : courses.get(0);
    }

    @Override
    public int getCount() {
        return isEmpty() ? super.getCount() : items.size() + footerViews.size();
    }

    @Override
    public ClubCard getItem(int position) {
        return position < items.size() ? super.getItem(position) : null;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < items.size() && super.isEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (position >= items.size()) {
            return footerViews.get(position - items.size());
        }
        View row = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        ClubBrief2 club = items.get(position).getClubBrief();
        Locale locale = Locale.getDefault();
        ((TextView) row.findViewById(android.R.id.text1)).setText(
                club == null ? null : club.getLocalizedName(locale));
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                club == null ? null : club.getLocalizedAddress(locale));
        return row;
    }

    // The search screen shows its own retry and empty views, so the list does nothing on these.
    @Override
    public void onRetry() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void setRetryHandler(RetryHandler handler) {
    }
}
