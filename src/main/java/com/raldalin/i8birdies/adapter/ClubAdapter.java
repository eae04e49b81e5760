/*
 * Feeds a list of golf clubs, with header rows mixed in, to a list view, with course and privilege
 * modes chosen at construction. setItems turns wrapped cards into briefs, in course mode expands
 * each club into one row per course with a parallel course list, rebuilds the set of loaded club
 * ids and reads the current location; appendItems adds further briefs by id. getItemView draws a
 * header title or a club row with photo, name, holes, address and distance, plus an offers line
 * and enrol button in privilege mode. Privilege settings and enrolled ids arrive through their add
 * methods and are looked up by club id while rows are drawn.
 */
package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSettings;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.privilege.PrivilegeEntryActivity;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.data.ClubBriefSeparator;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.ListAdapterBase;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class ClubAdapter extends ListAdapterBase<ClubBrief2> {

    /**
     * Ids of the clubs already in the list; appendItems skips any brief whose id is here, so a
     * club fetched twice shows once. In course mode a club fills several rows but its id is kept
     * once.
     */
    private final Set<ClubId> loadedIds = Sets.newHashSet();
    /**
     * Course mode only: the course of each row, at the same index as that row in items, or null
     * for a club without courses.
     */
    private List<Course2> courses;
    /**
     * Privilege mode only: settings per club, at most one per club id, since addPrivilegeSettings
     * keeps the first one it gets.
     */
    private List<PrivilegeSettings> privilegeSettings;
    /**
     * Privilege mode only: clubs known here to be enrolled already; a club in this list gets no
     * enrol button.
     */
    private List<ClubId> enrolledClubIds;
    /**
     * Device location, read again at each setItems; a row shows a distance only when both this and
     * the club's point are known.
     */
    private GeoPoint location;
    /**
     * Reused output buffer for Location.distanceBetween, which writes the distance in meters to
     * index 0 and the initial bearing to index 1.
     */
    private float[] distanceResults = new float[2];
    /**
     * Both modes are fixed at construction from the options; with null options neither is on.
     */
    private boolean courseMode = false;
    private boolean privilegeMode = false;
    /**
     * Read once here, so its distance unit picks kilometers or miles for the adapter's whole life.
     */
    private Setting setting;
    /**
     * Padding of the offers and button bar while no enrol button shows; a row with the button
     * drops the bottom padding.
     */
    private int bottomPadding;
    private int rightPadding;

    public ClubAdapter(Activity activity) {
        this(activity, null);
    }

    /**
     * Each mode creates only the lists it uses; with a mode off, its lists stay null.
     */
    public ClubAdapter(Activity activity, EnumSet<AdapterOption> options) {
        super(activity);
        if (options != null) {
            courseMode = options.contains(AdapterOption.COURSE_MODE);
            if (courseMode) {
                courses = Lists.newArrayList();
            }
            privilegeMode = options.contains(AdapterOption.PRIVILEGE_MODE);
            if (privilegeMode) {
                privilegeSettings = Lists.newArrayList();
                enrolledClubIds = Lists.newArrayList();
            }
        }

        setting = UserManager.instance.getSetting();
        bottomPadding = activity.getResources().getDimensionPixelSize(R.dimen.club_privilage_botton_padding);
        rightPadding = activity.getResources().getDimensionPixelSize(R.dimen.club_privilage_botton_right_padding);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Separators are type 0 and clubs type 1; with two view types the list hands back a
        // recycled view only from a row of the same type, which the holder casts below rely on.
        int viewType = getItemViewType(position);
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (viewType) {
                case 0:
                    view = inflater.inflate(R.layout.list_item_club_separator, parent, false);
                    SeparatorViewHolder vh = new SeparatorViewHolder();
                    vh.title = (TextView) view.findViewById(R.id.separator_title);
                    view.setTag(vh);
                    holder = vh;
                    break;
                case 1:
                default:
                    view = inflater.inflate(R.layout.list_item_club, parent, false);
                    ClubViewHolder vh2 = new ClubViewHolder();
                    vh2.name = (TextView) view.findViewById(R.id.short_name);
                    vh2.photo = (RemoteImageView) view.findViewById(R.id.club_photo);
                    vh2.privilegeButton = (TextView) view.findViewById(R.id.privilege_button);
                    // The offers view is looked up only in privilege mode, and only that mode
                    // fills it.
                    if (privilegeMode) {
                        vh2.offersText = (TextView) view.findViewById(R.id.offers_text);
                    }
                    vh2.address = (TextView) view.findViewById(R.id.address);
                    vh2.distance = (TextView) view.findViewById(R.id.distance);
                    vh2.holesText = (TextView) view.findViewById(R.id.holes_text);
                    // The course name is made visible at inflation; each bind below hides it again
                    // for a club with at most one course.
                    if (courseMode) {
                        vh2.courseName = (TextView) view.findViewById(R.id.course_short_name);
                        vh2.courseName.setVisibility(View.VISIBLE);
                    }
                    view.setTag(vh2);
                    holder = vh2;
                    break;
            }
        }

        ClubBrief2 clubBrief = getItem(position);
        switch (viewType) {
            case 0:
                SeparatorViewHolder vh = (SeparatorViewHolder) holder;
                // Separators are told apart by identity with the shared separator briefs, not by
                // equals.
                if (clubBrief == ClubBriefSeparator.SEPARATOR_FOLLOWINGS.getClubBrief()) {
                    vh.title.setText(R.string.clubs_followings);
                } else if (clubBrief == ClubBriefSeparator.SEPARATOR_NEARESTS.getClubBrief()) {
                    vh.title.setText(R.string.clubs_fits_with_current_location);
                } else if (clubBrief == ClubBriefSeparator.SEPARATOR_PLAYED.getClubBrief()) {
                    vh.title.setText(R.string.clubs_played_earlier);
                } else if (clubBrief == ClubBriefSeparator.SEPARATOR_FOUNDS.getClubBrief()) {
                    vh.title.setText(R.string.search_results);
                }
                break;
            case 1:
            default:
                ClubViewHolder vh2 = (ClubViewHolder) holder;
                vh2.photo.setImage(R.drawable.icon_club_small_placeholder,
                        AppUtil.getPhotoUrl(clubBrief.getPhotoId()));
                vh2.name.setText(clubBrief.getName());
                // Bold is set on each bind because the course branch below can turn it off on a
                // view that is then recycled.
                vh2.name.getPaint().setFakeBoldText(true);

                // Gravity, padding and button visibility are reset on every bind because
                // bindPrivilegeButton changes them for some clubs, and the view may be reused for
                // a club that needs the default.
                LinearLayout layout = (LinearLayout) vh2.privilegeButton.getParent();
                layout.setGravity(Gravity.BOTTOM);
                layout.setPadding(0, 0, rightPadding, bottomPadding);

                vh2.privilegeButton.setVisibility(View.GONE);
                vh2.holesText.setVisibility(View.VISIBLE);
                // A course row shows the holes of its own course; a club with no courses, where
                // getCourse gives null, falls back to the club's total.
                int holeCount = clubBrief.getHoleCount();
                if (courseMode) {
                    Course2 course = getCourse(position);
                    if (course != null) {
                        holeCount = course.getHoleCount();
                    }
                }
                vh2.holesText.setText(context.getString(R.string.x_holes, holeCount));
                if (privilegeMode) {
                    showOffersText(vh2.offersText, clubBrief.getId());
                    // bindPrivilegeButton hides the holes text in privilege mode, so the offers
                    // text takes that place.
                    bindPrivilegeButton((BaseActivity) context, vh2, clubBrief.getId(), clubBrief.isPrivilegeEnrolled());
                }

                // An empty or null address keeps its space as INVISIBLE, unlike the distance,
                // which collapses to GONE.
                if (!Strings.isNullOrEmpty(clubBrief.getAddress())) {
                    vh2.address.setVisibility(View.VISIBLE);
                    vh2.address.setText(clubBrief.getAddress());
                } else {
                    vh2.address.setVisibility(View.INVISIBLE);
                }

                // Distance appears only when both the device and the club have a known point;
                // otherwise it is GONE so the row closes up.
                if (!this.location.isUnKnown()) {
                    GeoPoint clubLocation = clubBrief.getGeoPoint();
                    if (clubLocation != null && !clubLocation.isUnKnown()) {
                        vh2.distance.setText(formatDistance(clubLocation));
                        vh2.distance.setVisibility(View.VISIBLE);
                    } else {
                        vh2.distance.setVisibility(View.GONE);
                    }
                } else {
                    vh2.distance.setVisibility(View.GONE);
                }

                if (courseMode) {
                    // A club with zero or one course shows only its name; with several, each of
                    // its rows names its course in bold and the club name turns plain.
                    if (CollectionUtil.isEmpty(clubBrief.getCourses())
                            || clubBrief.getCourses().size() == 1) {
                        vh2.courseName.setVisibility(View.GONE);
                    } else {
                        Course2 course = getCourse(position);
                        if (course != null) {
                            vh2.courseName.setVisibility(View.VISIBLE);
                            vh2.courseName.setText(ClubDataUtils.getCourseName(course));
                            vh2.courseName.getPaint().setFakeBoldText(true);
                            vh2.name.getPaint().setFakeBoldText(false);
                        }
                    }
                }
                break;
        }
        return view;
    }

    private void bindPrivilegeButton(BaseActivity activity, ClubViewHolder holder, ClubId clubId, boolean isEnrolled) {
        // bindPrivilegeButton is only called in privilege mode, so this always yields GONE.
        holder.holesText.setVisibility(privilegeMode ? View.GONE : View.VISIBLE);
        // The button shows only when the brief's isPrivilegeEnrolled flag is true while neither
        // enrolledClubIds nor ClubManager has the club; the bar is then centered vertically
        // without bottom padding, which getItemView resets on the next bind.
        if (!enrolledClubIds.contains(clubId) && isEnrolled && !ClubManager.instance.isEnrolled(clubId)) {
            LinearLayout layout = (LinearLayout) holder.privilegeButton.getParent();
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(0, 0, rightPadding, 0);
            holder.privilegeButton.setVisibility(View.VISIBLE);
            holder.privilegeButton.setOnClickListener(new PrivilegeButtonListener(this, activity, clubId));
        }
    }

    /**
     * Builds a one-line span: an icon over the first character, then the text colored by whether
     * offers exist. With no settings or zero offers the text is the generic prompt, gray with the
     * no-offer icon and its first five characters bold; with offers it is the count and word in
     * blue with the has-offer icon.
     */
    private void showOffersText(TextView tv, ClubId clubId) {
        PrivilegeSettings ps = getPrivilegeSettings(clubId);
        Resources resources = context.getResources();

        int numOfOffers = 0;
        String text = resources.getString(R.string.earn_great_offers_through_playing);
        if (ps != null) {
            numOfOffers = ps.getNumOfAvailableOffers();
            // The text starts with two spaces so the icon over index 0 replaces a blank; for
            // example 3 offers gives two spaces, then 3, a space and the plural word.
            if (numOfOffers == 1) {
                text = "  " + 1 + " " + resources.getString(R.string.offer);
            } else if (numOfOffers > 1) {
                text = "  " + numOfOffers + " " + resources.getString(R.string.offers);
            }
        }

        Drawable offersIcon = resources.getDrawable(numOfOffers == 0 ? R.drawable.icon_privilege_no_offer : R.drawable.icon_privilege_has_offer);
        // ImageSpan draws the drawable at its bounds, so they are set to its minimum size; the
        // default empty bounds would draw it with no size.
        offersIcon.setBounds(0, 0, offersIcon.getMinimumWidth(), offersIcon.getMinimumHeight());

        SpannableString spanString = new SpannableString(text);
        ImageSpan offersIconSpan = new ImageSpan(offersIcon, DynamicDrawableSpan.ALIGN_BASELINE);
        // INCLUSIVE_EXCLUSIVE over 0 to 1 covers exactly index 0, so the icon replaces that single
        // character.
        spanString.setSpan(offersIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (numOfOffers != 0) {
            ForegroundColorSpan fcs = new ForegroundColorSpan(resources.getColor(R.color.blue_CDE8FF));
            spanString.setSpan(fcs, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan fcs = new ForegroundColorSpan(resources.getColor(R.color.gray_CCCCCC));
            spanString.setSpan(fcs, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan sc = new StyleSpan(Typeface.BOLD);
            // Bold over 0 to 5 needs the prompt string to have at least five characters, or
            // setSpan throws IndexOutOfBoundsException.
            spanString.setSpan(sc, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(spanString);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Linear search returning the first settings whose club id equals the given one, or null when
     * none match or none were added.
     */
    public PrivilegeSettings getPrivilegeSettings(ClubId clubId) {
        if (!CollectionUtil.isEmpty(privilegeSettings)) {
            for (PrivilegeSettings ps : privilegeSettings) {
                if (ps.getClubId().equals(clubId)) {
                    return ps;
                }
            }
        }
        return null;
    }

    /**
     * Adds settings only for clubs not yet held; new settings for a club already held are ignored,
     * so the old values stay. Repeats within the new list also keep the first, because each added
     * item is seen by the next check.
     */
    public void addPrivilegeSettings(List<PrivilegeSettings> privilegeSettings) {
        if (!CollectionUtil.isEmpty(privilegeSettings)) {
            for (PrivilegeSettings newPs : privilegeSettings) {
                boolean isLoaded = false;
                for (PrivilegeSettings loadedPs : this.privilegeSettings) {
                    if (newPs.getClubId().equals(loadedPs.getClubId())) {
                        isLoaded = true;
                        break;
                    }
                }
                if (!isLoaded) {
                    this.privilegeSettings.add(newPs);
                }
            }
        }
    }

    /**
     * Same merge as addPrivilegeSettings, by equals on the id, so a repeated id is kept once.
     */
    public void addEnrolledClubIds(List<ClubId> clubIds) {
        if (!CollectionUtil.isEmpty(clubIds)) {
            for (ClubId clubId : clubIds) {
                boolean isLoaded = false;
                for (ClubId enrolledId : this.enrolledClubIds) {
                    if (clubId.equals(enrolledId)) {
                        isLoaded = true;
                        break;
                    }
                }
                if (!isLoaded) {
                    this.enrolledClubIds.add(clubId);
                }
            }
        }
    }

    /**
     * Returns the course paired with the row at the position, or null when no courses are held, as
     * outside course mode. The position must be within the row count, since this list runs
     * parallel to items.
     */
    public Course2 getCourse(int position) {
        return CollectionUtil.isEmpty(courses) ? null : courses.get(position);
    }

    /**
     * For example 12,345 m gives 12.345 in the kilometer format, and 16,093.44 m gives 10.0 miles
     * at 1609.344 m per mile. Anything above 500 of the chosen unit, such as 600,000 m (600 km),
     * shows the too-far text instead of a number.
     */
    private String formatDistance(GeoPoint clubLocation) {
        Location.distanceBetween(
                location.getLatitude(),
                location.getLongitude(),
                clubLocation.getLatitude(),
                clubLocation.getLongitude(),
                distanceResults);

        float format = distanceResults[0];
        int formatRes;
        if (setting.getDistanceUnit() == Setting.DistanceUnit.METERS) {
            format = distanceResults[0] / 1000;
            formatRes = R.string.distance_format_km;
        } else {
            format = distanceResults[0] / 1609.344f;
            formatRes = R.string.distance_format_mile;
        }

        if (format > 500) {
            return context.getString(R.string.distance_too_far);
        }

        return context.getString(formatRes, format);
    }

    /**
     * Expands the briefs so each course gets its own row: club A with courses c1 and c2 and club B
     * with none give briefs [A, A, B] and courses [c1, c2, null]. Null or empty input gives the
     * shared empty result.
     */
    private SplitResult splitByCourses(List<ClubBrief2> briefs) {
        if (CollectionUtil.isEmpty(briefs)) {
            return SplitResult.EMPTY;
        }

        List<ClubBrief2> newBriefs = Lists.newArrayList();
        List<Course2> courses = Lists.newArrayList();
        for (ClubBrief2 brief : briefs) {
            addBriefWithCourses(newBriefs, courses, brief);
        }
        return new SplitResult(newBriefs, courses);
    }

    /**
     * Appends to both lists in step so they stay the same length; a club without courses still
     * gets one row, with a null course.
     */
    private void addBriefWithCourses(List<ClubBrief2> briefs, List<Course2> courses, ClubBrief2 brief) {
        List<Course2> courseList = brief.getCourses();
        if (CollectionUtil.isEmpty(courseList)) {
            briefs.add(brief);
            courses.add(null);
        } else {
            for (Course2 course : courseList) {
                briefs.add(brief);
                courses.add(course);
            }
        }
    }

    /** The empty list shows a prompt (title) and a suggestion below it. */
    public void setEmptyPrompt(int titleRes, int suggestionRes) {
        setEmptyView(new com.raldalin.i8birdies.view.TextEmptyView(context, titleRes, suggestionRes));
    }

    /** The rows may hold ClubBriefSeparator cards, which stand for the briefs they wrap. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setItems(List newItems) {
        // ClubCard rows become their briefs first, so the separator checks and the course split
        // see briefs only.
        newItems = toBriefs(newItems);
        // In course mode the course list is replaced together with the rows, so both stay
        // index-aligned.
        if (courseMode) {
            SplitResult splitResult = splitByCourses(newItems);
            courses = splitResult.courses;
            newItems = splitResult.briefs;
        }

        super.setItems(newItems);
        // loadedIds is rebuilt from the new rows, so appendItems dedups against these and not the
        // old list; the location is re-read so distances follow the current position.
        rebuildLoadedIds();
        location = LocationManager.instance.getCurrentLocation();
    }

    /** The briefs of the rows: a separator card gives the brief it wraps; null stays null. */
    private static List<ClubBrief2> toBriefs(List<?> rows) {
        if (rows == null) {
            return null;
        }
        List<ClubBrief2> briefs = Lists.newArrayList();
        for (Object row : rows) {
            // A row that is neither a ClubCard nor a ClubBrief2 fails the cast with
            // ClassCastException.
            briefs.add(row instanceof ClubCard ? ((ClubCard) row).getClubBrief() : (ClubBrief2) row);
        }
        return briefs;
    }

    public void appendItems(List<ClubBrief2> newItems) {
        // Null or empty input does nothing. When the list is still empty the rows go through
        // setItems instead, which converts cards, splits courses, rebuilds ids and reads the
        // location.
        if (!CollectionUtil.isEmpty(newItems)) {
            if (CollectionUtil.isEmpty(items)) {
                setItems(newItems);
                return;
            }

            for (ClubBrief2 brief : newItems) {
                // Briefs whose id is already loaded are dropped, including repeats within
                // newItems, since each added id goes into loadedIds at once. Course rows go to
                // items and courses together to keep them aligned.
                if (!loadedIds.contains(brief.getId())) {
                    if (courseMode) {
                        addBriefWithCourses(items, courses, brief);
                    } else {
                        items.add(brief);
                    }
                    loadedIds.add(brief.getId());
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Separator rows can't be clicked or selected; only club rows are enabled.
        return super.isEnabled(position) && getItemViewType(position) == 1;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        return isSeparator(o) ? 0 : 1;
    }

    /** Separator rows are the briefs the shared ClubBriefSeparator cards wrap. */
    private static boolean isSeparator(Object o) {
        return o == ClubBriefSeparator.SEPARATOR_FOLLOWINGS.getClubBrief()
                || o == ClubBriefSeparator.SEPARATOR_NEARESTS.getClubBrief()
                || o == ClubBriefSeparator.SEPARATOR_PLAYED.getClubBrief()
                || o == ClubBriefSeparator.SEPARATOR_FOUNDS.getClubBrief();
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for separators and 1 for clubs, matching getItemViewType; the list keeps a
        // recycle pool for each type.
        return 2;
    }

    /**
     * The course rows of one club add the same id, which the set keeps once.
     */
    private void rebuildLoadedIds() {
        loadedIds.clear();
        if (!CollectionUtil.isEmpty(items)) {
            for (ClubBrief2 brief : items) {
                loadedIds.add(brief.getId());
            }
        }
    }

    public enum AdapterOption {
        COURSE_MODE,
        PRIVILEGE_MODE
    }

    /** The views of a row, kept in the row's tag. */
    static class ViewHolder {
    }

    static class SeparatorViewHolder extends ViewHolder {
        TextView title;
    }

    static class ClubViewHolder extends ViewHolder {
        TextView name;
        RemoteImageView photo;
        TextView privilegeButton;
        TextView offersText;
        TextView address;
        TextView distance;
        TextView holesText;
        TextView courseName;
    }

    /** Briefs expanded to one row per course, with the course of each row at the same index. */
    static class SplitResult {
        /**
         * Shared by every empty split; both lists are immutable, so nothing may add to them.
         */
        static final SplitResult EMPTY = new SplitResult(java.util.Collections.<ClubBrief2>emptyList(), java.util.Collections.<Course2>emptyList());

        final List<ClubBrief2> briefs;
        final List<Course2> courses;

        SplitResult(List<ClubBrief2> briefs, List<Course2> courses) {
            this.briefs = briefs;
            this.courses = courses;
        }
    }

    /** Opens the privilege entry of the club, named as its row shows it. */
    static class PrivilegeButtonListener implements View.OnClickListener {
        private final ClubAdapter adapter;
        private final BaseActivity activity;
        private final ClubId clubId;

        PrivilegeButtonListener(ClubAdapter adapter, BaseActivity activity, ClubId clubId) {
            this.adapter = adapter;
            this.activity = activity;
            this.clubId = clubId;
        }

        @Override
        public void onClick(View v) {
            // The name comes from the first row with the club id, which in course mode is any row
            // of that club; when no row has the id, the name stays null.
            String name = null;
            if (adapter.items != null) {
                for (ClubBrief2 brief : adapter.items) {
                    if (clubId.equals(brief.getId())) {
                        name = brief.getName();
                        break;
                    }
                }
            }
            PrivilegeEntryActivity.start(activity, name, clubId);
        }
    }
}
