/*
 * Shows one club's privileges: a header with the club photo, name and dial button, a list of ways
 * to earn points, the player's point total, and a list of offers that can be redeemed with points.
 * The data comes either in the launching intent (launchWithSettings) or, for launchForClub, from a
 * privilege-info request whose callback feeds the same prepareContent path. prepareContent needs
 * the club brief; when ClubManager has none cached, a posted LoadClubTask fetches it, and
 * ClubInfoCallback stores it in club before calling bindClubView. bindClubView first fills the
 * fields photoId, clubName, phone, points and the two item lists, and then the row builders read
 * them. Agreement events arriving later change only the agreement label.
 */
package com.raldalin.i8birdies.activity.privilege;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.privilege.FreeLessonSetting;
import com.selvoza.golf.common.bean.domain.privilege.FreeRangeBallSetting;
import com.selvoza.golf.common.bean.domain.privilege.FreeRoundNoCartSetting;
import com.selvoza.golf.common.bean.domain.privilege.FreeRoundSetting;
import com.selvoza.golf.common.bean.domain.privilege.FreeRoundWithCartSetting;
import com.selvoza.golf.common.bean.domain.privilege.PlayerPoints;
import com.selvoza.golf.common.bean.domain.privilege.PreferredWeekendTeeTimesSetting;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSetting;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSetting.DayAndHourSetting;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSetting.DayAndMeridiemSetting;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSetting.Meridiem;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSettings;
import com.selvoza.golf.common.bean.domain.privilege.RewardSetting;
import com.selvoza.golf.common.bean.domain.privilege.StandbyPrioritySetting;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.privilege.GetPrivilegeInfoRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.data.PointsRewardData;
import com.raldalin.i8birdies.data.PrivilegeOfferData;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.PrivilegeUtil;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.Collections;
import java.util.List;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.selvoza.golf.common.bean.request.privilege.GetPrivilegeInfoResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import java.util.Comparator;

public class CoursePrivilegesActivity extends BaseActivity {
    /**
     * Sends only the club id; the NEED_API_REQEUEST flag makes onInit2 request the settings,
     * points and agreement state instead of reading them from extras.
     */
    public static void launchForClub(BaseActivity context, ClubId clubId) {
        Intent intent = new Intent(context, CoursePrivilegesActivity.class);
        intent.putExtra("NEED_API_REQEUEST", true);
        intent.putExtra("EXTRA_NAME_CLUB_ID", clubId);
        context.startActivity(intent);
    }

    /**
     * Passes data that was already fetched, so onInit2 sends no privilege request: the flag extra
     * is absent and reads as false.
     */
    public static void launchWithSettings(BaseActivity context, PrivilegeSettings privilegeSettings,
            PlayerPoints playerPoints, ClubId clubId, boolean hasAgreementSigned) {
        Intent intent = new Intent(context, CoursePrivilegesActivity.class);
        intent.putExtra("EXTRA_NAME_PRIVILEGE_SETTINGS", privilegeSettings);
        intent.putExtra("EXTRA_NAME_PLAYER_POINTS", playerPoints);
        intent.putExtra("EXTRA_NAME_CLUB_ID", clubId);
        intent.putExtra("EXTRA_NAME_AGREEMENT_SIGNED", hasAgreementSigned);
        context.startActivity(intent);
    }

    private String photoId;
    String clubName;
    private String phone;
    /**
     * Integer.MIN_VALUE means no point total is known, which is the case whenever the agreement is
     * unsigned; showPointsTotal hides the total panel while it holds this value.
     */
    private int points = Integer.MIN_VALUE;
    /**
     * buildOfferAndRewardItems only appends to these lists, and each binding adds its entries
     * after any already present; addRewardRows and addOfferRows read them.
     */
    private List<PointsRewardData> rewardItems = Lists.<PointsRewardData> newArrayList();
    private List<PrivilegeOfferData> offerItems = Lists.<PrivilegeOfferData> newArrayList();

    /**
     * Comes from ClubManager's cache in onInit2 or from ClubInfoCallback after a fetch;
     * bindClubView reads its name, photo and phone, so it must be non-null by then.
     */
    ClubBrief2 club;

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        // The title stays empty; the club name appears in the header once binding is done.
        setTitleBar("", new TitleBarButton[] { TitleBarButton.NONE });

        // onActivityEvent2 handles both events by updating the agreement label in place, without
        // rebuilding the rows.
        registerEvent("EVENT_CLUB_AGREEMENT_SIGNING");
        registerEvent("EVENT_CLUB_AGREEMENT_SIGNED");

        Intent intent = getIntent();
        PrivilegeSettings privilegeSettings = (PrivilegeSettings) intent
                .getSerializableExtra("EXTRA_NAME_PRIVILEGE_SETTINGS");
        PlayerPoints playerPoints = (PlayerPoints) intent.getSerializableExtra("EXTRA_NAME_PLAYER_POINTS");
        ClubId clubId = (ClubId) intent.getSerializableExtra("EXTRA_NAME_CLUB_ID");
        boolean hasAgreementSigned = intent.getBooleanExtra("EXTRA_NAME_AGREEMENT_SIGNED", false);
        // Null when the brief is not cached; prepareContent then fetches it before binding.
        club = ClubManager.instance.getClubBrief(clubId);
        setContentView(R.layout.activity_privilege);
        // The header stays hidden until bindClubView shows it, so nothing half-filled appears
        // while requests are pending.
        findViewById(R.id.privileges_header).setVisibility(View.GONE);

        // On this path the settings, points and agreement extras were never put, so
        // PrivilegeInfoCallback supplies them to prepareContent when the response arrives.
        if (intent.getBooleanExtra("NEED_API_REQEUEST", false)) {
            ApiClient.send(new GetPrivilegeInfoRequestData(clubId),
                    new PrivilegeInfoCallback(this, getRequestContext(), clubId));
        } else {
            prepareContent(clubId, privilegeSettings, playerPoints, hasAgreementSigned);
        }
    }

    /**
     * Binds at once when the club brief is known; otherwise it posts a LoadClubTask carrying every
     * argument, and binding resumes from ClubInfoCallback once the brief is fetched.
     */
    private void prepareContent(ClubId clubId, PrivilegeSettings privilegeSettings, PlayerPoints playerPoints,
            boolean hasAgreementSigned) {
        if (club == null) {
            UiHandler.post(new LoadClubTask(this, clubId, privilegeSettings, playerPoints, hasAgreementSigned));
        } else {
            bindClubView(clubId, privilegeSettings, playerPoints, hasAgreementSigned);
        }
    }

    /**
     * Requests only the club brief; ClubInfoCallback keeps the settings, points and agreement flag
     * so that bindClubView gets the same arguments that prepareContent received.
     */
    final void fetchClubBrief(ClubId clubId, PrivilegeSettings privilegeSettings, PlayerPoints playerPoints,
            boolean hasAgreementSigned) {
        GetClub2RequestData request = new GetClub2RequestData(clubId);
        request.setOnlyClubBrief(true);
        ApiClient.send(request, new ClubInfoCallback(this, getRequestContext(), clubId, privilegeSettings,
                playerPoints,
                hasAgreementSigned));
    }

    /**
     * Precondition: club is non-null. buildOfferAndRewardItems must run before addRewardRows,
     * showPointsTotal and addOfferRows, because those read rewardItems, offerItems and points,
     * which it fills.
     */
    final void bindClubView(final ClubId clubId, final PrivilegeSettings privilegeSettings,
            final PlayerPoints playerPoints, final boolean hasAgreementSigned) {
        findViewById(R.id.privileges_header).setVisibility(View.VISIBLE);
        clubName = club.getName();
        // photoId is null when the club has no photo id.
        photoId = club.getPhotoId() != null ? club.getPhotoId().getId() : null;
        phone = club.getPhone();
        // Without settings only the plain info panel is shown, with image and name; no rows are
        // built and the points, dial and agreement setup are skipped.
        if (privilegeSettings == null) {
            showPlainInfo();
        } else {
            buildOfferAndRewardItems(clubId, privilegeSettings, playerPoints, hasAgreementSigned);
            showClubImage();
            showClubName();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setupPhoneDial();
            setupAgreementButton(clubId, hasAgreementSigned);
            addRewardRows(inflater);
            showPointsTotal();
            addOfferRows(inflater, hasAgreementSigned);
        }
    }

    private void buildOfferAndRewardItems(final ClubId clubId, final PrivilegeSettings privilegeSettings,
            final PlayerPoints playerPoints, boolean hasAgreementSigned) {
        // A signed agreement with points gives their count, and a signed agreement without points
        // gives 0. An unsigned agreement leaves points at Integer.MIN_VALUE even when playerPoints
        // is present, so the total stays hidden and addOfferRows dims every offer.
        if (hasAgreementSigned && playerPoints != null) {
            this.points = playerPoints.getPoints();
        } else if (hasAgreementSigned) {
            this.points = 0;
        }

        List<PrivilegeSetting> settingItems = privilegeSettings.asList();
        if (!CollectionUtil.isEmpty(settingItems)) {
            for (PrivilegeSetting settingItem : settingItems) {
                // Disabled settings and settings whose privilege has no icon resource (id 0) add
                // no offer row.
                if (settingItem.isEnabled()) {
                    int iconRes = PrivilegeUtil.getPrivilegeIcon(settingItem.getPrivilege(), false);
                    if (iconRes != 0) {
                        // This local shadows the points field; it is the cost of this offer, not
                        // the player's total.
                        int points = settingItem.getPoints();
                        String icon = getString(iconRes);
                        String detail = describeSetting(settingItem);
                        PrivilegeOfferData item = new PrivilegeOfferData(points, icon, detail);
                        offerItems.add(item);
                    }
                }
            }
        }

        RewardSetting rewardSetting = privilegeSettings.getRewardSetting();
        if (rewardSetting != null) {
            // Each weekday special hour adds one row, listed before the four standard rows.
            List<DayAndHourSetting> specialHoursList = rewardSetting.getWeekdaySpecialRewardSettings();
            if (!CollectionUtil.isEmpty(specialHoursList)) {
                for (DayAndHourSetting specialHours : specialHoursList) {
                    int points;
                    // The hour picks the special points: hour 9 uses the weekday AM special
                    // points, while hours 12 and 15 use the PM ones. The row text joins the day
                    // name with the formatted hour range.
                    if (specialHours.hour < 12) {
                        points = rewardSetting.getWeekdayAMSpecialRewardPoints();
                    } else {
                        points = rewardSetting.getWeekdayPMSpecialRewardPoints();
                    }
                    String name = PrivilegeUtil.getDayName(specialHours.day, this);
                    String summary = name + PrivilegeUtil.formatHourRange(specialHours.hour);
                    PointsRewardData item = new PointsRewardData(points, summary);
                    rewardItems.add(item);
                }
            }

            // When a reward setting exists, four standard rows are always added after any special
            // ones, in this order: weekday AM, weekday PM, weekend AM, weekend PM.
            PointsRewardData item = new PointsRewardData(rewardSetting.getWeekdayAMRewardPoints(),
                    getString(R.string.privilege_reward_summary_weekday_am));
            rewardItems.add(item);

            item = new PointsRewardData(rewardSetting.getWeekdayPMRewardPoints(),
                    getString(R.string.privilege_reward_summary_weekday_pm));
            rewardItems.add(item);

            item = new PointsRewardData(rewardSetting.getWeekendAMRewardPoints(),
                    getString(R.string.privilege_reward_summary_weekend_am));
            rewardItems.add(item);

            item = new PointsRewardData(rewardSetting.getWeekendPMRewardPoints(),
                    getString(R.string.privilege_reward_summary_weekend_pm));
            rewardItems.add(item);
        } else {
            // Without a reward setting a single coming-soon row is added, and its
            // Integer.MIN_VALUE points make addRewardRows draw it with no count, in gray and with
            // a dashed circle.
            PointsRewardData item = new PointsRewardData(Integer.MIN_VALUE,
                    getString(R.string.coming_soon));
            rewardItems.add(item);
        }
    }

    /**
     * The first instanceof branch that matches decides the text: the four round and tee-time types
     * list their days, the standby, lesson and range-ball types show the available text, and any
     * other type gives null.
     */
    private String describeSetting(PrivilegeSetting setting) {
        String detail = null;
        if (setting instanceof PreferredWeekendTeeTimesSetting) {
            List<DayAndMeridiemSetting> offers = ((PreferredWeekendTeeTimesSetting) setting).getTeeTimeOffers();
            detail = describeDayList(offers);
        } else if (setting instanceof FreeRoundNoCartSetting) {
            List<DayAndMeridiemSetting> carts = ((FreeRoundNoCartSetting) setting)
                    .getEnabledDayAndMeridiems();
            detail = describeDayList(carts);
        } else if (setting instanceof FreeRoundWithCartSetting) {
            List<DayAndMeridiemSetting> carts = ((FreeRoundWithCartSetting) setting)
                    .getEnabledDayAndMeridiems();
            detail = describeDayList(carts);
        } else if (setting instanceof FreeRoundSetting) {
            List<DayAndMeridiemSetting> times = ((FreeRoundSetting) setting).getEnabledDayAndMeridiems();
            detail = describeDayList(times);
        } else if (setting instanceof StandbyPrioritySetting) {
            detail = getString(R.string.available);
        } else if (setting instanceof FreeLessonSetting) {
            detail = getString(R.string.available);
        } else if (setting instanceof FreeRangeBallSetting) {
            detail = getString(R.string.available);
        }
        return detail;
    }

    private String describeDayList(List<DayAndMeridiemSetting> list) {
        StringBuilder sb = new StringBuilder();
        // A null or empty list gives the no-dashes text instead of day lines.
        if (list != null && list.size() != 0) {
            // Collections.sort reorders the list the setting returned, in place, by day and then
            // by AM before PM.
            Collections.sort(list, new DayMeridiemComparator());
            for (DayAndMeridiemSetting dayAndMeridiem : list) {
                // Each entry ends with a newline, and the trim on return drops the last one, so
                // two entries give "line1\nline2".
                sb.append(describeDayAndMeridiem(dayAndMeridiem) + "\n");
            }
        } else {
            sb.append(getString(R.string.no_dashes));
        }
        return sb.toString().trim();
    }

    /**
     * Builds "<day> <AM or PM> <count text>". Any meridiem other than AM is shown as PM, a count
     * of 1 uses the once text, and any other count, 0 included, is formatted into numer_of_times,
     * so 3 fills that string with 3.
     */
    private String describeDayAndMeridiem(DayAndMeridiemSetting dayAndMeridiem) {
        String meridiem = dayAndMeridiem.meridiem == Meridiem.AM ? getString(R.string.am)
                : getString(R.string.pm);
        int count = dayAndMeridiem.count;
        String countText;
        if (count == 1) {
            countText = getString(R.string.once);
        } else {
            countText = getString(R.string.numer_of_times, count);
        }
        return PrivilegeUtil.getDayName(dayAndMeridiem.day, MyApplication.getContext()) + " " + meridiem + " "
                + (countText != null ? countText : "");
    }

    private void showClubImage() {
        RemoteImageView clubImageView = (RemoteImageView) findViewById(R.id.club_photo);
        clubImageView.setImage(R.drawable.img_default_club, photoId);
    }

    private void showClubName() {
        TextView clubNameText = (TextView) findViewById(R.id.club_name);
        clubNameText.setText(clubName);
    }

    /**
     * Used when there are no settings: it swaps the privilege container for the plain info panel
     * and hides the dial button, because setupPhoneDial is not called on this path.
     */
    private void showPlainInfo() {
        ((LinearLayout) findViewById(R.id.plain_info_container)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.privilege_container)).setVisibility(View.GONE);
        findViewById(R.id.phone_call).setVisibility(View.GONE);
        showClubImage();
        showClubName();
    }

    private void setupPhoneDial() {
        // With no phone number the dial button is hidden. Otherwise a tap opens the dialer with
        // "tel:" plus the number filled in; ACTION_DIAL does not place the call by itself.
        if (Strings.isNullOrEmpty(phone)) {
            findViewById(R.id.phone_call).setVisibility(View.GONE);
        } else {
            Uri telUri = Uri.parse("tel:" + phone);
            final Intent callIntent = new Intent(Intent.ACTION_DIAL, telUri);
            findViewById(R.id.phone_call).setOnClickListener(new DialClickListener(this, callIntent));
        }
    }

    /**
     * When unsigned, the label reads set-PIN if the name card has no privilege PIN and the
     * PIN-section title if it has one, and a tap opens the entry flow. When signed, the label
     * turns gray and reads agreement-signed, and this method attaches no click listener.
     */
    private void setupAgreementButton(final ClubId clubId, boolean agreementSigned) {
        TextView agreementButton = (TextView) findViewById(R.id.agreement_text);
        NameCard nameCard = UserManager.instance.getNameCard();
        if (!agreementSigned) {
            if (Strings.isNullOrEmpty(nameCard.getPrivilegePin())) {
                agreementButton.setText(R.string.set_pin);
            } else {
                agreementButton.setText(R.string.pin_section_title);
            }
            agreementButton.setOnClickListener(new AgreementClickListener(this, nameCard, clubId));
        } else {
            agreementButton.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            agreementButton.setText(R.string.agreement_signed);
        }
    }

    private void addRewardRows(LayoutInflater inflater) {
        LinearLayout rewardRowContainer = (LinearLayout) findViewById(R.id.reward_row_container);
        for (PointsRewardData reward : rewardItems) {
            // Inflating with the container as parent but without attaching gives the row the
            // container's layout params; the row is attached explicitly by addView.
            LinearLayout rewardView = (LinearLayout) inflater.inflate(R.layout.course_reward_row,
                    rewardRowContainer, false);
            TextView summaryLabel = (TextView) rewardView.findViewById(R.id.summary);
            // Integer.MIN_VALUE marks the coming-soon placeholder row, shown as text only.
            if (reward.getPoints() == Integer.MIN_VALUE) {
                summaryLabel.setText(reward.getSummary());
                summaryLabel.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
                ((ImageView) rewardView.findViewById(R.id.circle_point))
                        .setBackgroundResource(R.drawable.circle_dash_point);
            } else {
                // For example, 1 gives "1 Credit <summary>" and 5 gives "5 Credits <summary>".
                summaryLabel.setText(reward.getPoints()
                        + (reward.getPoints() == 1 ? " Credit " : " Credits ")
                        + reward.getSummary());
            }
            rewardRowContainer.addView(rewardView);
        }
    }

    private void showPointsTotal() {
        // For example, 1 shows "1" with the singular credit label, and 0 or 7 show the plural
        // credits label.
        if (this.points != Integer.MIN_VALUE) {
            ((TextView) findViewById(R.id.point_value)).setText("" + this.points);
            ((TextView) findViewById(R.id.point_text)).setText(this.points == 1 ? R.string.credit
                    : R.string.credits);
        } else {
            ((LinearLayout) findViewById(R.id.points)).setVisibility(View.GONE);
        }
    }

    /**
     * Each offer becomes one row showing its cost, its title and its detail text, with the credit
     * label chosen the same way as in showPointsTotal.
     */
    private void addOfferRows(LayoutInflater inflater, boolean hasAgreementSigned) {
        LinearLayout offerRowContainer = (LinearLayout) findViewById(R.id.offer_row_container);
        for (PrivilegeOfferData offer : offerItems) {
            // Only rows of a signed agreement whose cost is within the current points keep the normal look
            boolean highlighted = this.points >= offer.getPoints() && hasAgreementSigned;
            LinearLayout offerView = (LinearLayout) inflater.inflate(R.layout.course_offer_row,
                    offerRowContainer, false);
            // For example, with a signed agreement and 3 points, offers of 2 or 3 keep the normal
            // look while an offer of 5 is dimmed. Unsigned, every row is dimmed.
            if (!highlighted) {
                dimOfferRow(offerView);
            }
            ((TextView) offerView.findViewById(R.id.offer_point_value)).setText("" + offer.getPoints());
            ((TextView) offerView.findViewById(R.id.offer_point_text))
                    .setText(offer.getPoints() == 1 ? R.string.credit : R.string.credits);
            ((TextView) offerView.findViewById(R.id.offer_title)).setText(offer.getSummary());
            ((TextView) offerView.findViewById(R.id.offer_detail)).setText(offer.getDetail());
            offerRowContainer.addView(offerView);
        }
    }

    /**
     * Grays the title, the detail and the point circle, so that unaffordable or locked offers
     * stand out from the highlighted ones.
     */
    private void dimOfferRow(LinearLayout offerView) {
        Resources resources = getResources();
        ((TextView) offerView.findViewById(R.id.offer_title)).setTextColor(
                resources.getColor(R.color.text_color_dark_gray_light));
        ((TextView) offerView.findViewById(R.id.offer_detail)).setTextColor(
                resources.getColor(R.color.text_color_dark_gray));
        ((ImageView) offerView.findViewById(R.id.offer_cirle_point))
                .setBackgroundResource(R.drawable.circle_dash_point_gray_light);
    }

    @Override
    protected void onActivityEvent2(String event, Bundle data) {
        super.onActivityEvent2(event, data);
        TextView agreementButton = (TextView) findViewById(R.id.agreement_text);
        if ("EVENT_CLUB_AGREEMENT_SIGNING".equals(event)) {
            agreementButton.setText(R.string.pin_section_title);
        } else if ("EVENT_CLUB_AGREEMENT_SIGNED".equals(event)) {
            agreementButton.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            agreementButton.setText(R.string.agreement_signed);
        }
    }

    /** Fetched privilege data for the club, bound as if it had come in the intent. */
    private static class PrivilegeInfoCallback extends ActivityApiCallback {
        private final CoursePrivilegesActivity activity;
        private final ClubId clubId;

        PrivilegeInfoCallback(CoursePrivilegesActivity activity, ProgressIndicator progress, ClubId clubId) {
            super(progress);
            this.activity = activity;
            this.clubId = clubId;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            GetPrivilegeInfoResponseData data = (GetPrivilegeInfoResponseData) response.getApiResponseData();
            // The response's settings, points and agreement flag take the place of the intent
            // extras; prepareContent may still fetch the club brief first.
            activity.prepareContent(clubId, data.getPrivilegeSettings(), data.getMyPoints(), data.isAgreementSigned());
        }
    }

    /** Posted when the club brief is not cached: fetches it with everything binding needs. */
    private static class LoadClubTask implements Runnable {
        private final CoursePrivilegesActivity activity;
        private final ClubId clubId;
        private final PrivilegeSettings privilegeSettings;
        private final PlayerPoints playerPoints;
        private final boolean hasAgreementSigned;

        LoadClubTask(CoursePrivilegesActivity activity, ClubId clubId, PrivilegeSettings privilegeSettings,
                PlayerPoints playerPoints, boolean hasAgreementSigned) {
            this.activity = activity;
            this.clubId = clubId;
            this.privilegeSettings = privilegeSettings;
            this.playerPoints = playerPoints;
            this.hasAgreementSigned = hasAgreementSigned;
        }

        @Override
        public void run() {
            // Runs from the post made in prepareContent and starts the brief-only club request.
            activity.fetchClubBrief(clubId, privilegeSettings, playerPoints, hasAgreementSigned);
        }
    }

    /** The fetched club brief becomes club, and binding resumes with the data it carried. */
    private static class ClubInfoCallback extends ActivityApiCallback {
        private final CoursePrivilegesActivity activity;
        private final ClubId clubId;
        private final PrivilegeSettings privilegeSettings;
        private final PlayerPoints playerPoints;
        private final boolean hasAgreementSigned;

        ClubInfoCallback(CoursePrivilegesActivity activity, ProgressIndicator progress, ClubId clubId,
                PrivilegeSettings privilegeSettings, PlayerPoints playerPoints, boolean hasAgreementSigned) {
            super(progress);
            this.activity = activity;
            this.clubId = clubId;
            this.privilegeSettings = privilegeSettings;
            this.playerPoints = playerPoints;
            this.hasAgreementSigned = hasAgreementSigned;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            GetClub2ResponseData data = (GetClub2ResponseData) response.getApiResponseData();
            // club is assigned even when the response has no brief; in that case binding is
            // skipped and the header stays hidden.
            activity.club = data.getClubBrief();
            if (activity.club != null) {
                activity.bindClubView(clubId, privilegeSettings, playerPoints, hasAgreementSigned);
            }
        }
    }

    /** Orders day settings by day of the week, then AM before PM. */
    private static class DayMeridiemComparator implements Comparator<DayAndMeridiemSetting> {
        @Override
        public int compare(DayAndMeridiemSetting a, DayAndMeridiemSetting b) {
            // A null day or meridiem maps to -1 and so sorts before every real value; for example,
            // a null day comes before the first day constant, and within the same day AM, being
            // declared earlier, precedes PM.
            int byDay = Integer.compare(a.day == null ? -1 : a.day.ordinal(), b.day == null ? -1 : b.day.ordinal());
            if (byDay != 0) {
                return byDay;
            }
            return Integer.compare(a.meridiem == null ? -1 : a.meridiem.ordinal(),
                    b.meridiem == null ? -1 : b.meridiem.ordinal());
        }
    }

    /**
     * Holds the dial intent built in setupPhoneDial and starts it on every tap.
     */
    private static class DialClickListener implements View.OnClickListener {
        private final CoursePrivilegesActivity activity;
        private final Intent intent;

        DialClickListener(CoursePrivilegesActivity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(intent);
        }
    }

    /**
     * The unsigned agreement leads into the privilege entry flow for this club, which asks for
     * the contact details and the PIN the name card still lacks.
     */
    private static class AgreementClickListener implements View.OnClickListener {
        private final CoursePrivilegesActivity activity;
        private final NameCard nameCard;
        private final ClubId clubId;

        AgreementClickListener(CoursePrivilegesActivity activity, NameCard nameCard, ClubId clubId) {
            this.activity = activity;
            this.nameCard = nameCard;
            this.clubId = clubId;
        }

        @Override
        public void onClick(View v) {
            // clubName was set by bindClubView before this listener was attached, so the entry
            // flow opens for this club.
            PrivilegeEntryActivity.start(activity, activity.clubName, clubId);
        }
    }
}
