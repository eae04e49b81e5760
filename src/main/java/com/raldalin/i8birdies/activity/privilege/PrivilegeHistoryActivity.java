/*
 * Lists the user's privilege points changes. onInit2 builds the list with an adapter and an empty
 * view, then requests the points history once. On success each PointsChangeDetail is mapped to a
 * PrivilegeHistory row holding its timestamp, point delta, a reason text and club id. The reason
 * text comes from the change's reason; record-round entries build a phrase from their formatted
 * time.
 */
package com.raldalin.i8birdies.activity.privilege;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.privilege.PointsChangeDetail;
import com.selvoza.golf.common.bean.domain.privilege.PointsChangeDetail.Reason;
import com.selvoza.golf.common.bean.request.privilege.GetPrivilegePointsHistoryRequestData;
import com.selvoza.golf.common.bean.request.privilege.GetPrivilegePointsHistoryResponseData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.PrivilegeHistoryAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.AsyncRequestListener;
import com.raldalin.i8birdies.data.PrivilegeHistory;
import com.raldalin.i8birdies.util.PrivilegeUtil;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrivilegeHistoryActivity extends BaseActivity {
  
  private static final DateFormat dateFormat =
      new SimpleDateFormat("EEE, M/d/yy, HH:mm:ss a", Locale.US);
  
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, PrivilegeHistoryActivity.class);
    activity.startActivity(intent);
  }
  
  /**
   * Created in onInit2 and filled once when the history request succeeds; it is also handed to the
   * request listener.
   */
  PrivilegeHistoryAdapter adapter;
  
  @Override
  protected void onInit2(Bundle savedInstanceState) {
    super.onInit2(savedInstanceState);
    
    setTitleBar(getString(2131165716),
                new TitleBarButton[] {TitleBarButton.BACK});
    setContentView(2130968687);
    
    ListView listView = (ListView) findViewById(R.id.list_view);
    adapter = new PrivilegeHistoryAdapter(this);
    // Shown when the adapter has no rows, for example when the server returns no history.
    adapter.setEmptyView(new TextEmptyView(this, 2131165964));
    listView.setAdapter(adapter);
    
    GetPrivilegePointsHistoryRequestData requestData = new GetPrivilegePointsHistoryRequestData();
    ApiClient.execute(requestData,
        new AsyncRequestListener<GetPrivilegePointsHistoryResponseData>(getRequestContext(), adapter) {

          @Override
          protected void onSuccess(GetPrivilegePointsHistoryResponseData responseData) {
            adapter.setData(toHistoryList(responseData));
          }
    });
  }

  /**
   * A null or empty history gives an empty list rather than null, so setData always receives a
   * list.
   */
  private List<PrivilegeHistory> toHistoryList(GetPrivilegePointsHistoryResponseData responseData) {
    List<PrivilegeHistory> list = Lists.newArrayList();
    List<PointsChangeDetail> details = responseData.getPrivilegePointsHistory();
    if (!CollectionUtil.isEmpty(details)) {
      for (PointsChangeDetail detail : details) {
        list.add(toHistory(detail));
      }
    }
    return list;
  }
  
  private PrivilegeHistory toHistory(PointsChangeDetail detail) {
    long timestamp = detail.getTimestamp();
    int pointsCount = detail.getDeltaPoints();
    String reason = getReasonText(detail);
    return new PrivilegeHistory(timestamp, pointsCount, reason, detail.getClubId());
  }
  
  private String getReasonText(PointsChangeDetail detail) {
    long timestamp = detail.getTimestamp();
    String reason;
    
    // Manual and check-in additions map to fixed strings; only record-round additions depend on
    // the time of the change.
    if (detail.getReason() == Reason.ADDED_BY_MANNUAL) {
      reason = getString(2131165417);
    } else if (detail.getReason() == Reason.ADDED_BY_CHECKED_IN) {
      reason = getString(2131165392);
    } else if (detail.getReason() == Reason.ADDED_BY_RECORD_ROUND) {
      StringBuilder builder = new StringBuilder();
      // The phrase has three parts: a first word picked by whether the formatted time contains
      // either of two resource strings, a second picked by a third string, then a fixed ending,
      // each separated by a space.
      String time = formatTime(timestamp);
      
      if (time.contains(getString(2131166364)) ||
          time.contains(getString(2131166181))) {
        builder.append(getString(2131166519) + " ");
      } else {
        builder.append(getString(2131166516) + " ");
      }
      
      if (time.contains(getString(2131165311))) {
        builder.append(getString(2131165890) + " ");
      } else {
        builder.append(getString(2131165296) + " ");
      }
      
      builder.append(getString(2131166390));
      reason = builder.toString();
    } else {
      // Any other reason, a null one included, falls back to the privilege's name;
      // getPrivilegeName yields a string resource id for getString.
      reason = getString(PrivilegeUtil.getPrivilegeName(detail.getPrivilege(), false));
    }
    
    return reason;
  }
  
  private static final String formatTime(long timestamp) {
    return dateFormat.format(new Date(timestamp));
  }
}
