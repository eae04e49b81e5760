/*
 * Shows one user's shot summaries grouped by stick. The user and an optional stick come through
 * the fragment's arguments. When its views are set up, it builds the adapter with a centred text
 * footer, starts a load, and subscribes to three shot events; each of those events triggers a
 * fresh load. A load sends the request through RequestMerger. Its success callback passes the
 * returned list through ShotManager, hands the result to the adapter, and, when a stick was given,
 * scrolls to that stick's row. Tapping a row opens ShotDetailActivity for that row's stick, unless
 * Google Play services is unavailable.
 */
package com.raldalin.i8birdies.digitalcaddy.shot;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.util.ViewUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsRequestData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsResponseData;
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

public class StickShotsFragment extends BaseFragment {

  private DefaultView emptyView;
  private ListView listView;

  private StickShotsAdapter adapter;
  private UserId userId;
  private Stick stick;

  /**
   * The keys written here are the ones onInitialize reads back. The stick may be null, in which
   * case a load does not scroll to any row.
   */
  public static StickShotsFragment newInstance(UserId userId, Stick stick) {
    StickShotsFragment fragment = new StickShotsFragment();
    Bundle args = new Bundle(2);
    args.putSerializable("USER_ID", userId);
    args.putSerializable("STICK", stick);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onEvent(String name, Bundle args) {
    // Only the three shot events subscribed in initViews cause a reload; any other event name is
    // ignored.
    if (!"EVENT_SHOT_CONFIRMED".equals(name) && !"EVENT_SHOT_DELETED".equals(name)
        && !"EVENT_SHOT_UPDATED".equals(name)) {
      return;
    }
    loadShots();
  }

  @Override
  protected void onInitialize(Bundle savedInstanceState) {
    super.onInitialize(savedInstanceState);
    this.setLayoutRes(R.layout.fragment_tracked_shots);
    // Expects the arguments set by newInstance; without them, getSerializable is called on null
    // and throws.
    Bundle args = getArguments();
    this.userId = (UserId) args.getSerializable("USER_ID");
    this.stick = (Stick) args.getSerializable("STICK");
  }

  @Override
  protected void initViews(View fragmentContentView, Bundle savedInstanceState) {
    setLightStatusBar(true);
    this.listView = (ListView) ViewUtils.findChildView(fragmentContentView, R.id.listView);
    this.emptyView = (DefaultView) ViewUtils.findChildView(fragmentContentView, R.id.empty);
    this.adapter = new StickShotsAdapter(getActivity());
    TextView footer = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_text, this.listView, false);
    footer.setGravity(Gravity.CENTER);
    footer.setText(R.string.stick_shots_footer);
    // The footer is attached before the adapter is set, but the adapter shows it only once a load
    // has returned at least one stick.
    this.adapter.addFooterView(footer);
    this.listView.setAdapter(this.adapter);

    loadShots();

    this.listView.setOnItemClickListener((parent, view, position, id) -> {
      // A tap is refused with an alert when Google Play services does not report SUCCESS, so
      // ShotDetailActivity is never started then.
      if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.activity) != ConnectionResult.SUCCESS) {
        DialogUtil.showAlertResource(this.activity, R.string.play_services_unavailable);
        return;
      }

      // The adapter disables the footer row, so taps reach this listener only on data rows, and
      // the cast to StickShots holds.
      GetStickShotsResponseData.StickShots shot =
          (GetStickShotsResponseData.StickShots) parent.getItemAtPosition(position);
      StatisticsUtil.trackViewTrackedShots("others");
      Stick.StickTypeAndNumber stickTypeAndNumber = new Stick.StickTypeAndNumber(
          shot.getStickType(), shot.getStickNumber(), shot.getLoftAngle());
      ShotDetailActivity.Companion.start((BaseActivity) getActivity(), userId, stickTypeAndNumber);
    });
    subscribeBundleEvent("EVENT_SHOT_CONFIRMED");
    subscribeBundleEvent("EVENT_SHOT_DELETED");
    subscribeBundleEvent("EVENT_SHOT_UPDATED");
  }

  private void showShots(List<GetStickShotsResponseData.StickShots> stickShotsList) {
    this.adapter.setList(stickShotsList);
  }

  private void loadShots() {
    // Only the user is sent, so the response covers all of the user's sticks; the chosen stick
    // only decides which row to scroll to.
    GetStickShotsRequestData requestData = new GetStickShotsRequestData(userId, null, null, null);
    ApiRequest request = CommonApiRequestUtil.createRequest(requestData);
    RetryableApiCallback callback = new RetryableApiCallback(this.getBaseActivity().getMainPresenter(), emptyView) {
      @Override
      protected void onSuccess(ApiRequest apiRequest, ApiResponse response) {
        GetStickShotsResponseData data = (GetStickShotsResponseData) response.getApiResponseData();
        List<GetStickShotsResponseData.StickShots> stickShotsList =
            ShotManager.INSTANCE.getStickShotsWithCounts(data.getStickShots());
        showShots(stickShotsList);
        if (stick != null) {
          // Starts at 0, so when no row matches the list scrolls to the top.
          int selection = 0;
          for (int i = 0; i < stickShotsList.size(); i++) {
            GetStickShotsResponseData.StickShots stickShots = stickShotsList.get(i);
            // A row matches only if its type, number and loft angle all equal the given stick's.
            // The break keeps the first such row.
            if (stickShots.getStickType().equals(stick.getType())
                && stickShots.getStickNumber().equals(stick.getNumber())
                && stickShots.getLoftAngle() == stick.getLoftAngle()) {
              selection = i;
              break;
            }
          }
          listView.setSelection(selection);
        }
      }
    };
    RequestMerger.instance.submit(request, callback);
  }
}
