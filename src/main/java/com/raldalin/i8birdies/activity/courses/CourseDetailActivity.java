/*
 * Shows one golf club's detail screen. It first fills the name, logo and membership line from the
 * ClubBrief2 passed in the intent. It then asks the server for the full club and, for a signed-in
 * user, for the club's privilege info. The club reply goes through ClubLoadCallback to showClub,
 * which either binds the contact rows, sign button, plan and courses or shows the error view; that
 * view's retry handler sends the same club request again. The club field stays null until a club
 * is shown, so the likes button and the rebind on the signed event do nothing before then.
 */
package com.raldalin.i8birdies.activity.courses;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.privilege.PlayerPoints;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSettings;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.privilege.GetPrivilegeInfoRequestData;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.selvoza.golf.common.bean.request.privilege.GetPrivilegeInfoResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.activity.privilege.PrivilegeEntryActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.feed.FeedActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.view.course.ClubCoursesView;
import com.raldalin.i8birdies.view.course.ClubPlanView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class CourseDetailActivity extends BaseActivity {

    /**
     * The brief goes in under "CLUB_BRIEF" and is read back with getSerializableExtra.
     * onCreateContent rejects a missing brief.
     */
    public static void start(Activity from, ClubBrief2 club) {
        Intent i = new Intent(from, CourseDetailActivity.class);
        i.putExtra("CLUB_BRIEF", club);
        from.startActivity(i);
    }
    /**
     * Made visible once a club is bound. While there is none it is INVISIBLE rather than GONE, so
     * the layout keeps its space.
     */
    private View clubContentView;
    
    /*club detail page error link */
    DefaultView errorView;
    
    /**
     * Set by the signed event, so that a club loaded after the event still binds the signed button
     * even if ClubManager does not report the agreement as signed.
     */
    boolean agreementSigned;

    /**
     * Null until showClub gets a club, and null again when a load fails with nothing cached.
     */
    Club2 club;

    /**
     * The member icon for the unsigned sign button. Its bounds are set once in onCreateContent
     * because setCompoundDrawables draws a drawable only with bounds already set.
     */
    private Drawable iconDrawable;
    private int drawablePadding;

    @Override
    public void onTitleBarEvent(TitleBarButton b) {
        super.onTitleBarEvent(b);
        if (R.string.likes == b.textResId) {
            if (null != club)
                FeedActivity.startCourseFeed(this, club.getId());
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitle(getString(R.string.golf_course),
                new TitleBarButton[] { TitleBarButton.BACK, TitleBarButton.of(R.string.likes) });
        setContentView(R.layout.activity_club_detail);

        ClubBrief2 clubBrief = (ClubBrief2) getIntent().getSerializableExtra("CLUB_BRIEF");
        // Throws NullPointerException when started without a brief, for example other than through
        // start.
        Preconditions.checkNotNull(clubBrief);

        // The signed event is handled in onEvent, which flips the sign button to its signed state.
        registerEvent("EVENT_CLUB_AGREEMENT_SIGNED");

        TextView name = (TextView) findViewById(R.id.name);
        name.setText(clubBrief.getName());

        RemoteImageView logo = (RemoteImageView) findViewById(R.id.logo);

        logo.setImage(R.drawable.image_placeholder, AppUtil.getPhotoUrl(clubBrief.getPhotoId()));

        // Uses the brief's certified flag and membership, so this line is not rebound when the
        // full club arrives.
        showMembership(clubBrief.isDataCertified(), clubBrief.getMembership());

        iconDrawable = getResources().getDrawable(R.drawable.icon_member);
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(),
                iconDrawable.getMinimumHeight());
        drawablePadding = getResources().getDimensionPixelSize(R.dimen.space_small);

        clubContentView = findViewById(R.id.content);
        errorView = (DefaultView) findViewById(R.id.error);
        // The handler keeps the brief because a retry has to rebuild the request from the brief's
        // id.
        errorView.setRetryHandler(new RetryHandler(this, clubBrief));
        
        // When logged out, no privilege request is sent; the privilege row and its first divider
        // are hidden instead.
        loadPrivilegeInfo(clubBrief.getId(), UserManager.instance.isLoggedIn());

        // The cached club, if any, has its revision sent with the request and is handed to the
        // callback as the fallback to show. This local variable shadows the club field, which
        // stays null until showClub runs.
        Club2 club = ClubManager.instance.getClub(clubBrief.getId());
        ApiClient.request(
                null == club ? new GetClub2RequestData(clubBrief.getId()) : new GetClub2RequestData(
                        clubBrief.getId(), club.getRevision()),
                new ClubLoadCallback(this, getLoadingController(), errorView, club));
    }

    /**
     * Stores the club even when it is null, so a failed load with no cache leaves the likes button
     * and the event rebind inactive.
     */
    private void showClub(Club2 club) {
        this.club = club;
        if (null != club) {
            clubContentView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            bindClubInfo(club);
        } else {
            clubContentView.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void loadPrivilegeInfo(ClubId clubId, boolean isLoggedIn) {

        if (isLoggedIn) {
            ApiClient.request(new GetPrivilegeInfoRequestData(clubId),
                    new PrivilegeInfoCallback(this, getLoadingController(), clubId));
        } else {
            findViewById(R.id.privilege_clickable).setVisibility(View.GONE);
            findViewById(R.id.privilege_divider1).setVisibility(View.GONE);
        }

    }

    /**
     * The unsigned look: sign text, member icon with padding, and a listener that opens the
     * privilege entry.
     */
    private void bindSignButton(final LoadingTextView sign, final ClubId club) {
        sign.setText(R.string.sign);
        sign.setCompoundDrawables(iconDrawable, null, null, null);
        sign.setCompoundDrawablePadding(drawablePadding);
        sign.setTextColor(getResources().getColor(R.drawable.button_color));
        sign.setOnClickListener(new SignButtonListener(this, club, sign));
    }
    
    /**
     * The signed look: red text and no icon. The listener still opens the privilege entry screen.
     */
    private void bindSignedButton(final LoadingTextView sign, final ClubId club) {

        sign.setText(R.string.signed);
        sign.setTextColor(getResources().getColor(R.color.red));
        sign.setClickable(false);
        sign.setCompoundDrawables(null, null, null, null);
        sign.setOnClickListener(new ProfileLoadCallback(this, club, sign));
    }

    /**
     * Each contact row follows one rule. An empty value shows the na text in btn_text_color and
     * hides the row's divider; for the website, the whole item is hidden. A value gets a click
     * listener that launches a matching app.
     */
    private void bindClubInfo(final Club2 club) {
        LoadingTextView sign = (LoadingTextView) findViewById(R.id.sign_text);
        // The signed state is read from ClubManager's cache or a signed event, not from the loaded Club2.
        if (agreementSigned || ClubManager.instance.isAgreementSigned(club.getId())) {
            bindSignedButton(sign, club.getId());

        } else {
            bindSignButton(sign, club.getId());
        }

        final TextView phone = (TextView) findViewById(R.id.phone);

        // Strings.isNullOrEmpty treats null and "" alike, so both cases show na.
        if (Strings.isNullOrEmpty(club.getPhone())) {
            phone.setText(R.string.na);
            phone.setTextColor(getResources().getColor(R.color.btn_text_color));
            findViewById(R.id.phone_divider).setVisibility(View.GONE);
        } else {
            phone.setText(club.getPhone());

            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // Unlike the other rows, no resolveActivity check is made here.
            final Intent iPhone = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + club.getPhone()));
            findViewById(R.id.phone_item).setOnClickListener(
                    new DeleteCallback(this, iPhone));
        }

        final TextView email = (TextView) findViewById(R.id.email);
        if (Strings.isNullOrEmpty(club.getEmail())) {
            email.setText(R.string.na);
            email.setTextColor(getResources().getColor(R.color.btn_text_color));
            findViewById(R.id.email_divider).setVisibility(View.GONE);
        } else {
            email.setText(club.getEmail());

            final Intent iEmail = new Intent(Intent.ACTION_SENDTO);
            iEmail.setData(Uri.parse("mailto:")); // only email apps should handle this
            iEmail.putExtra(Intent.EXTRA_EMAIL, new String[] { club.getEmail() });

            // With no app to handle mailto, the row shows the address but gets no listener.
            if (iEmail.resolveActivity(getPackageManager()) != null) {
                findViewById(R.id.email_item).setOnClickListener(
                        new EmailClickListener(this, iEmail));
            }
        }

        final TextView url = (TextView) findViewById(R.id.websit);
        if (Strings.isNullOrEmpty(club.getWebsite())) {
            url.setText(R.string.na);
            url.setTextColor(getResources().getColor(R.color.btn_text_color));
            findViewById(R.id.websit_item).setVisibility(View.GONE);
        } else {
            url.setText(club.getWebsite());
            String uri;

            if (TextUtils.isEmpty(club.getWebsite()) || !club.getWebsite().startsWith("www")) {
                uri = club.getWebsite();
            } else {
                uri = "http://" + club.getWebsite();
            }

            final Intent iWebsit = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (iWebsit.resolveActivity(getPackageManager()) != null) {
                findViewById(R.id.winsit_clickable).setOnClickListener(
                        new WebsiteClickListener(this, iWebsit));

            }
        }
        final TextView address = (TextView) findViewById(R.id.address);
        if (Strings.isNullOrEmpty(club.getAddress())) {
            address.setText(R.string.na);
            address.setTextColor(getResources().getColor(R.color.btn_text_color));
            findViewById(R.id.address_divider).setVisibility(View.GONE);

        } else {
            address.setText(club.getAddress());

            GeoPoint breakPlace = club.getGeoPoint();

            // An address without a usable location keeps its text but loses its divider and gets
            // no map listener.
            if (breakPlace == null || breakPlace.isUnKnown()) {
                findViewById(R.id.address_divider).setVisibility(View.GONE);
            } else {
                final Intent iNavi = new Intent(Intent.ACTION_VIEW);
                // A geo URI of latitude and longitude, for example "geo:31.2,121.5" for a point at
                // 31.2, 121.5.
                iNavi.setData(Uri.parse("geo:" + breakPlace.getLatitude() + "," + breakPlace.getLongitude()));
                if (iNavi.resolveActivity(getPackageManager()) != null) {
                    findViewById(R.id.address_item).setOnClickListener(
                                new FollowLocalCallback(this, iNavi));
                }                
            }
        }

        final TextView flagType = (TextView) findViewById(R.id.flag_type);
        final int flag = club.getFlag();
        // The flag is a bit set of facilities decoded by CourseMoreInfoActivity. A flag of 0
        // leaves the row's text as laid out, with no listener.
        if (club.getFlag() != 0) {
            flagType.setText(R.string.more_info);
            flagType.setOnClickListener(new FlagClickListener(this, flag));
        }

        ClubPlanView clubPlanView = (ClubPlanView) findViewById(R.id.club_plan);
        // The plan view is shown only when the club has a plan id.
        if (club.getPlanId() == null) {
            clubPlanView.setVisibility(View.GONE);
        } else {
            clubPlanView.setVisibility(View.VISIBLE);
            clubPlanView.setPlan(club.getPlanId());
        }

        ClubCoursesView clubCoursesView = (ClubCoursesView) findViewById(R.id.club_courses);
        clubCoursesView.setClub(club);
    }

    /**
     * For certified data the text is data_certified followed by "·  " and the membership, or
     * data_certified alone when the membership is empty. The ImageSpan covers characters 0 to 1,
     * so the verified icon is drawn in place of the text's first character. Uncertified data shows
     * only the membership in red, or hides the line when it is empty.
     */
    private void showMembership(boolean isDataCertified, String membership) {
        Resources res = getResources();
        TextView viewMembership = (TextView) findViewById(R.id.membership);
        if (isDataCertified) {
            String membershipPart = Strings.isNullOrEmpty(membership) ? "" : "·  " + membership;
            String text = getString(R.string.data_certified) + membershipPart;
            Drawable d = res.getDrawable(R.drawable.icon_verified_data);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewMembership.setText(spannable);
            return;
        }

        if (Strings.isNullOrEmpty(membership)) {
            viewMembership.setVisibility(View.GONE);
        } else {
            viewMembership.setText(membership);
            viewMembership.setTextColor(res.getColor(R.color.red));
        }
    }

    /**
     * Only a non-zero offer count changes the row: it shows the second divider, turns the text
     * bright green, sets the offer_num string and makes the row open the privilege entry. With
     * zero offers the row stays as laid out.
     */
    private void showPrivilegeOffers(ClubId clubId, PrivilegeSettings privilegeSettings,
            PlayerPoints playerPoints) {
        int offers = countAvailableOffers(privilegeSettings);

        final TextView privilegeOffers = (TextView) findViewById(R.id.privilege_offer_num);
        if (offers != 0) {
            findViewById(R.id.privilege_divider2).setVisibility(View.VISIBLE);
            privilegeOffers.setTextColor(getResources().getColor(R.color.green_bright));
            String textNum = getString(R.string.offer_num);
            ((LinearLayout) findViewById(R.id.privilege_clickable)).setOnClickListener(
                    new PrivilegeClickListener(this, privilegeSettings, playerPoints, clubId));
            privilegeOffers.setText(textNum);
        }

    }

    /**
     * A missing settings object counts as no offers.
     */
    private int countAvailableOffers(PrivilegeSettings privilege) {
        if (privilege == null) {
            return 0;
        }

        return privilege.getNumOfAvailableOffers();
    }

    /**
     * Rebinds only once club has loaded, since the rebind uses club.getId().
     */
    @Override
    protected void onEvent(String eventName, Bundle data) {
        super.onEvent(eventName, data);

        if ("EVENT_CLUB_AGREEMENT_SIGNED".equals(eventName)) {
            // The flag is kept even when no club is shown yet, so a later bindClubInfo still picks
            // the signed state.
            agreementSigned = true;
            if (null != club) {
                LoadingTextView sign = (LoadingTextView) findViewById(R.id.sign_text);
                bindSignedButton(sign, club.getId());
            }
        }
    }

    /** Starts the activity of its intent (dialer, mail app, browser or map) when the row is tapped. */
    private static class IntentClickListener implements View.OnClickListener {
        private final Activity activity;
        private final Intent intent;

        IntentClickListener(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(intent);
        }
    }

    /** The phone row: opens the dialer with the club's number. */
    private static class DeleteCallback extends IntentClickListener {
        DeleteCallback(Activity activity, Intent intent) {
            super(activity, intent);
        }
    }

    /**
     * The email row; attached only when some app resolves the mailto intent.
     */
    private static class EmailClickListener extends IntentClickListener {
        EmailClickListener(Activity activity, Intent intent) {
            super(activity, intent);
        }
    }

    /**
     * The website row; attached only when some app resolves the view intent.
     */
    private static class WebsiteClickListener extends IntentClickListener {
        WebsiteClickListener(Activity activity, Intent intent) {
            super(activity, intent);
        }
    }

    /** The address row: opens a map at the club. */
    private static class FollowLocalCallback extends IntentClickListener {
        FollowLocalCallback(Activity activity, Intent intent) {
            super(activity, intent);
        }
    }

    /** Opens the facility details of the club's flag bits. */
    private static class FlagClickListener implements View.OnClickListener {
        private final Activity activity;
        private final int flag;

        FlagClickListener(Activity activity, int flag) {
            this.activity = activity;
            this.flag = flag;
        }

        @Override
        public void onClick(View v) {
            // The whole bit set is passed on, and the next screen lists one facility per set bit.
            CourseMoreInfoActivity.start(activity, flag);
        }
    }
    /** Loads the club of the brief again after a failed load. */
    private static class RetryHandler implements ApiRetryListener.RetryHandler {
        private final CourseDetailActivity activity;
        private final ClubBrief2 clubBrief;

        RetryHandler(CourseDetailActivity activity, ClubBrief2 clubBrief) {
            this.activity = activity;
            this.clubBrief = clubBrief;
        }

        @Override
        public void retry() {
            // The cache is read again at retry time rather than reusing the copy from
            // onCreateContent, so the request carries whatever revision is cached now.
            Club2 cached = ClubManager.instance.getClub(clubBrief.getId());
            ApiClient.request(
                    null == cached ? new GetClub2RequestData(clubBrief.getId()) : new GetClub2RequestData(
                            clubBrief.getId(), cached.getRevision()),
                    new ClubLoadCallback(activity, activity.getLoadingController(), activity.errorView, cached));
        }
    }

    /**
     * Shows the loaded club. A response without a club means the cached one is current; a failed
     * load with nothing cached shows the error view.
     */
    private static class ClubLoadCallback extends ActivityApiCallback {
        private final CourseDetailActivity activity;
        private final Club2 cachedClub;

        ClubLoadCallback(CourseDetailActivity activity, ProgressIndicator indicator, DefaultView errorView, Club2 cachedClub) {
            super(indicator);
            this.activity = activity;
            this.cachedClub = cachedClub;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetClub2ResponseData data = response.getApiResponseData();
            // A reply with a club replaces the cached one on screen. Otherwise the cached club is
            // shown, which is null when nothing was cached and so shows the error view.
            activity.showClub(data.getClub() != null ? data.getClub() : cachedClub);
        }

        @Override
        protected void onError(ApiRequest request, AbsException e) {
            // The base error handling runs first, then the cached club, or the error view when
            // there is none, is shown.
            super.onError(request, e);
            activity.showClub(cachedClub);
        }
    }

    /** Shows the club's privilege offers of the signed-in player. */
    private static class PrivilegeInfoCallback extends ActivityApiCallback {
        private final CourseDetailActivity activity;
        private final ClubId clubId;

        PrivilegeInfoCallback(CourseDetailActivity activity, ProgressIndicator indicator, ClubId clubId) {
            super(indicator);
            this.activity = activity;
            this.clubId = clubId;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetPrivilegeInfoResponseData data = response.getApiResponseData();
            // Passes the settings and the player's points. showPrivilegeOffers reads only the
            // settings' offer count and hands both on to the click listener.
            activity.showPrivilegeOffers(clubId, data.getPrivilegeSettings(), data.getMyPoints());
        }
    }

    /** Opens the club's privilege entry, where the agreement is signed and offers are used. */
    private static class PrivilegeEntryClickListener implements View.OnClickListener {
        private final CourseDetailActivity activity;
        private final ClubId clubId;

        PrivilegeEntryClickListener(CourseDetailActivity activity, ClubId clubId) {
            this.activity = activity;
            this.clubId = clubId;
        }

        @Override
        public void onClick(View v) {
            // The club name is null when the club has not loaded yet.
            PrivilegeEntryActivity.start(activity, activity.club == null ? null : activity.club.getName(), clubId);
        }
    }

    /** The unsigned sign button. */
    private static class SignButtonListener extends PrivilegeEntryClickListener {
        /**
         * Behaves exactly like its base class; the sign view it receives is not kept.
         */
        SignButtonListener(CourseDetailActivity activity, ClubId clubId, LoadingTextView sign) {
            super(activity, clubId);
        }
    }

    /** The signed button. */
    private static class ProfileLoadCallback extends PrivilegeEntryClickListener {
        ProfileLoadCallback(CourseDetailActivity activity, ClubId clubId, LoadingTextView sign) {
            super(activity, clubId);
        }
    }

    /** The privilege row with offers available. */
    private static class PrivilegeClickListener extends PrivilegeEntryClickListener {
        /**
         * Behaves exactly like its base class; the settings and points it receives are not kept.
         */
        PrivilegeClickListener(CourseDetailActivity activity, PrivilegeSettings privilegeSettings, PlayerPoints playerPoints, ClubId clubId) {
            super(activity, clubId);
        }
    }
}
