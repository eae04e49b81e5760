/*
 * Lists the clubs cached in ClubManager, each with the user's privilege summary, under a header
 * showing the user's name, phone and photo. A user who is not logged in is sent to login and
 * nothing else is set up. With clubs cached, a privilege-info request is sent;
 * PrivilegeListCallback stores the settings, points and agreed club ids in fields, and refreshList
 * rebuilds the adapter items from them. With no clubs, a single placeholder row is shown instead.
 * Tapping a row opens CoursePrivilegesActivity with the stored data for that club, and an
 * agreement-signed event repeats the fetch.
 */
package com.raldalin.i8birdies.activity.privilege;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.privilege.PlayerPoints;
import com.selvoza.golf.common.bean.domain.privilege.Privilege;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSettings;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.privilege.GetMyPrivilegeInfosRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.login.LoginActivity;
import com.raldalin.i8birdies.adapter.CoursePrivilegeAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.data.CoursePrivilegeBrief;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.PrivilegeUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import android.widget.AdapterView;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.privilege.GetMyPrivilegeInfosResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;

public class MyPrivilegesActivity extends BaseActivity {
    public static void open(BaseActivity context) {
        context.launchActivity(MyPrivilegesActivity.class);
    }

    @Override
    public void onTitleItemClick(TitleBarButton button) {
        super.onTitleItemClick(button);
        // Only the history button added in onInit2 has its own action here; the other buttons are
        // left to the base class.
        if (button.resId == R.string.history) {
            PrivilegeHistoryActivity.start(this);
        }
    }

    /**
     * Inflated only on the logged-in path; the list is rebuilt with it kept as the last row.
     */
    private View footerView;

    private List<ClubBrief2> clubBriefs;

    MyListView listView;
    CoursePrivilegeAdapter adapter;
    /**
     * This field and the two below are null until the first privilege response arrives;
     * buildPrivilegeBriefs and the row click listener read them.
     */
    List<PrivilegeSettings> privilegeSettingsList;
    List<PlayerPoints>      playerPointsList;
    List<ClubId> agreedClubIds;

    @SuppressLint("InflateParams")
    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        setTitleBar(getString(R.string.my_privileges),
                new TitleBarButton[] { TitleBarButton.NONE,
                        TitleBarButton.of(R.string.history) });
        registerEvent("EVENT_CLUB_AGREEMENT_SIGNED");
        setContentView(R.layout.activity_my_privileges);
        listView = (MyListView) findViewById(R.id.privileges);
        adapter = new CoursePrivilegeAdapter(this);
        // Read before the login check, but used only on the logged-in path.
        NameCard nameCard = UserManager.instance.getNameCard();
        if (!UserManager.instance.isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null parent is allowed here because the view is added to the list as a footer
            // rather than to a layout.
            footerView = inflater.inflate(R.layout.privilege_list_footerview, null);
            footerView.setOnClickListener(new FooterClickListener(this));
            clubBriefs = ClubManager.instance.getClubBriefs();
            // The request is sent only when ClubManager has cached clubs, since the rows are built
            // from those clubs.
            if (!CollectionUtil.isEmpty(clubBriefs)) {
                ApiClient.send(new GetMyPrivilegeInfosRequestData(),
                        new PrivilegeListCallback(this, getRequestContext()));
            } else {
                showPlaceholderList();
            }
            ((TextView) findViewById(R.id.privilege_header_user_name)).setText(nameCard.getName());
            ((TextView) findViewById(R.id.privilege_header_user_phone)).setText(AppUtil.formatPhone(
                    nameCard.getMobile(), true));
            RemoteImageView headshotImageView = (RemoteImageView) findViewById(R.id.privilege_header_user_photo);
            // If the view already has a default image resource, only the URL is loaded; otherwise
            // the default profile circle is set together with the URL.
            if (headshotImageView.getDefaultImageResId() > 0) {
                headshotImageView.loadImage(AppUtil.getImageUrl());
            } else {
                headshotImageView.setImage(R.drawable.img_default_profile_circle, AppUtil.getImageUrl());
            }
            findViewById(R.id.add_privilege).setOnClickListener(new AddPrivilegeClickListener(this));
        }
    }

    private void showPlaceholderList() {
        // Removing the footer before adding it means repeated calls never leave two footers on the
        // list.
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        // The placeholder path sets no item click listener, so the placeholder row does not
        // respond to taps.
        adapter.setItems(createPlaceholderList());
    }

    final void refreshList() {
        updateList(true);
    }

    /**
     * With reconstructList the footer, adapter and click listener are reset before the items are
     * replaced; refreshList always passes true.
     */
    private void updateList(boolean reconstructList) {
        if (reconstructList) {
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new PrivilegeItemClickListener(this));
        }
        adapter.setItems(buildPrivilegeBriefs());
    }

    private List<CoursePrivilegeBrief> createPlaceholderList() {
        List<CoursePrivilegeBrief> list = Lists.<CoursePrivilegeBrief> newArrayList();
        list.add(new CoursePrivilegeBrief());
        return list;
    }

    /**
     * Builds one row per cached club and sorts the rows by CoursePrivilegeBrief's natural order.
     * When no clubs are cached it returns null rather than an empty list.
     */
    private List<CoursePrivilegeBrief> buildPrivilegeBriefs() {
        List<CoursePrivilegeBrief> result = null;
        List<CoursePrivilegeBrief> list = Lists.<CoursePrivilegeBrief> newArrayList();
        List<ClubBrief2> clubs = ClubManager.instance.getClubBriefs();
        if (!CollectionUtil.isEmpty(clubs)) {
            for (ClubBrief2 club : clubs) {
                // Agreement is judged by whether the club's id is in agreedClubIds, which is false
                // before any response arrives.
                boolean hasAgreementSigned = !CollectionUtil.isEmpty(agreedClubIds) && agreedClubIds.contains(
                        club.getId());
                boolean privilegeSet = false;
                if (!CollectionUtil.isEmpty(privilegeSettingsList)) {
                    for (PrivilegeSettings privilegeSettings : privilegeSettingsList) {
                        // A settings entry matches a club only through ClubManager's lookup of its
                        // club id, so settings for a club that is not cached match no row.
                        ClubBrief2 additionalInfo = ClubManager.instance.getClubBrief(privilegeSettings.getClubId());
                        if (additionalInfo != null && additionalInfo.getId().equals(club.getId())) {
                            // The row shows the icon of the available offer with the most points,
                            // along with the reward description.
                            Privilege itemPrivilege = privilegeSettings.getAvailableOfferWithMaxPoints();
                            String reward = PrivilegeUtil.getRewardDescription(privilegeSettings
                                    .getRewardSetting());
                            int iconRes = PrivilegeUtil.getPrivilegeIcon(itemPrivilege, false);
                            if (iconRes != 0) {
                                CoursePrivilegeBrief item = new CoursePrivilegeBrief(additionalInfo.getName(),
                                        hasAgreementSigned ? additionalInfo.getPhone() : null,
                                                additionalInfo.getPhotoId(),
                                                getString(iconRes), reward, additionalInfo.getId());
                                if (!hasAgreementSigned) {
                                    item.setAgreementUnsigned(true);
                                }
                                list.add(item);
                                privilegeSet = true;
                            }
                            // Only the first settings matching this club are considered
                            break;
                        }
                    }
                }
                // Clubs without matching settings, or whose best offer has no icon, get a plain
                // row with only the name, photo and id.
                if (!privilegeSet) {
                    list.add(new CoursePrivilegeBrief(club.getName(), null, club.getPhotoId(), club.getId()));
                }
            }
            Collections.sort(list);
            result = list;
        }
        return result;
    }

    @Override
    protected void onActivityEvent2(String event, Bundle data) {
        super.onActivityEvent2(event, data);
        if ("EVENT_CLUB_AGREEMENT_SIGNED".equals(event)) {
            // The clubs are reread and the same fetch is sent again, so that agreedClubIds, and
            // with it the phone and unsigned flag, reflect the new signature.
            clubBriefs = ClubManager.instance.getClubBriefs();
            if (!CollectionUtil.isEmpty(clubBriefs)) {
                ApiClient.send(new GetMyPrivilegeInfosRequestData(),
                        new CoursePrivilegeCallback(this, getRequestContext()));
            } else {
                showPlaceholderList();
            }
        }
    }

    /**
     * A serializable pair of a settings list and the agreed club ids; getClubIds returns the
     * agreed ids.
     */
    public static class PrivilegeInfos implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<PrivilegeSettings> privilegeSettingses;
        private List<ClubId> agreedClubIds;

        public PrivilegeInfos(List<PrivilegeSettings> privilegeSettingses,
                List<ClubId> agreedClubIds) {
            this.privilegeSettingses = privilegeSettingses;
            this.agreedClubIds = agreedClubIds;
        }

        public List<ClubId> getClubIds() {
            return agreedClubIds;
        }

        public List<PrivilegeSettings> getPrivilegeSettings() {
            return privilegeSettingses;
        }
    }

    /** The privilege response is kept, then the list is rebuilt from it. */
    private static class PrivilegeListCallback extends ActivityApiCallback {
        final MyPrivilegesActivity activity;

        PrivilegeListCallback(MyPrivilegesActivity activity, ProgressIndicator progress) {
            super(progress);
            this.activity = activity;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            GetMyPrivilegeInfosResponseData data = (GetMyPrivilegeInfosResponseData) response.getApiResponseData();
            // All three fields are replaced together from the response before the list is rebuilt,
            // so the rows and click handling read the same data.
            activity.privilegeSettingsList = data.getFollowingClubPrivilegeSettingses();
            activity.playerPointsList = data.getMyPointses();
            activity.agreedClubIds = data.getAgreedClubIds();
            activity.refreshList();
        }
    }

    /** The same fetch, made again after an agreement was signed. */
    private static class CoursePrivilegeCallback extends PrivilegeListCallback {
        CoursePrivilegeCallback(MyPrivilegesActivity activity, ProgressIndicator progress) {
            super(activity, progress);
        }
    }

    /** Adding a privilege starts the privilege entry flow. */
    private static class AddPrivilegeClickListener implements View.OnClickListener {
        private final MyPrivilegesActivity activity;

        AddPrivilegeClickListener(MyPrivilegesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // A null club name and club id start the entry flow with no club chosen in advance.
            PrivilegeEntryActivity.start(activity, null, null);
        }
    }

    /** The footer row below the clubs leads to the same entry flow. */
    private static class FooterClickListener extends AddPrivilegeClickListener {
        FooterClickListener(MyPrivilegesActivity activity) {
            super(activity);
        }
    }

    /**
     * A club row opens its privileges, with the fetched settings, points and agreement when there
     * are settings for it, or with the club id alone otherwise.
     */
    private static class PrivilegeItemClickListener implements AdapterView.OnItemClickListener {
        private final MyPrivilegesActivity activity;

        PrivilegeItemClickListener(MyPrivilegesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Rows without a club id, such as the placeholder, ignore taps.
            if (!(item instanceof CoursePrivilegeBrief) || ((CoursePrivilegeBrief) item).getClubId() == null) {
                return;
            }
            ClubId clubId = ((CoursePrivilegeBrief) item).getClubId();
            PrivilegeSettings settings = null;
            if (activity.privilegeSettingsList != null) {
                for (PrivilegeSettings s : activity.privilegeSettingsList) {
                    if (clubId.equals(s.getClubId())) {
                        settings = s;
                        break;
                    }
                }
            }
            // Without fetched settings for the club, the page is opened with the club id alone and
            // requests the data itself.
            if (settings == null) {
                CoursePrivilegesActivity.launchForClub(activity, clubId);
                return;
            }
            PlayerPoints points = null;
            if (activity.playerPointsList != null) {
                for (PlayerPoints p : activity.playerPointsList) {
                    if (clubId.equals(p.getClubId())) {
                        points = p;
                        break;
                    }
                }
            }
            // For example, if the club id is in agreedClubIds, the page gets the signed flag and
            // shows the point total; otherwise the total stays hidden.
            boolean agreed = activity.agreedClubIds != null && activity.agreedClubIds.contains(clubId);
            CoursePrivilegesActivity.launchWithSettings(activity, settings, points, clubId, agreed);
        }
    }
}
