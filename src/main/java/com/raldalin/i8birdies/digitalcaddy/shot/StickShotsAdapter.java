/*
 * Feeds a list view with one row per stick's shot summary: the stick's name, a remote image scaled
 * down to a thumbnail, the shot count with a singular or plural label, and the average and longest
 * distances. An optional footer view is appended as one extra row, but only while the list holds
 * at least one item; getCount, getItemViewType, getView and isEnabled all use isFooter to tell
 * that row from the data rows. Row height and image widths are static, so they are computed from
 * the first parent seen and then shared by every instance of this adapter.
 */
package com.raldalin.i8birdies.digitalcaddy.shot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elevation.DigitalCaddyHelper;
import com.raldalin.i8birdies.R;
import app.util.ViewUtils;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsResponseData;
import com.raldalin.i8birdies.digitalcaddy.bag.StickDisplayKt;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.view.MyListView;

public class StickShotsAdapter extends MyListView.GenericListAdapter<GetStickShotsResponseData.StickShots> {

  private Context context;
  private LayoutInflater inflater;

  /**
   * Static and zero until first computed, so the sizes from the first list are kept for every
   * later list, even one of a different width.
   */
  private static int itemHeight;
  private static int imageWidth;
  private static int thumbWidth;

  /** A row after the shots (shown once there are shots); it is not clickable. */
  private View footerView;

  /**
   * Notifying here makes getCount and the list pick up the extra row at once, even when the footer
   * is set after the data.
   */
  public void addFooterView(View footer) {
    this.footerView = footer;
    notifyDataSetChanged();
  }

  private boolean hasShots() {
    return list != null && !list.isEmpty();
  }

  private boolean isFooter(int position) {
    // The footer's position is one past the last data row, which is exactly the item count the
    // base adapter reports.
    return footerView != null && hasShots() && position == super.getCount();
  }

  @Override
  public int getCount() {
    int count = super.getCount();
    return footerView != null && hasShots() ? count + 1 : count;
  }

  @Override
  public int getViewTypeCount() {
    // A separate view type for the footer keeps the list's recycler from passing the footer view
    // as convertView to getItemView, or a data row to the footer slot.
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    return isFooter(position) ? 1 : 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The same footer instance is returned each time, and convertView is ignored for it.
    return isFooter(position) ? footerView : super.getView(position, convertView, parent);
  }

  @Override
  public boolean isEnabled(int position) {
    return !isFooter(position) && super.isEnabled(position);
  }

  public StickShotsAdapter(Activity activity) {
    super(activity);
    this.context = activity;
    this.inflater = LayoutInflater.from(activity);
  }

  // Row height and image sizes are derived once from the list width.
  private void updateSizes(Context context, View root) {
    // If the parent is not laid out yet, its width is 0, so itemHeight stays 0 and the next call
    // tries again. For example, a width of 1080 gives 12960 / 29 = 446. If 20 dp is 60 px,
    // imageWidth = 386 * 9 / 5 = 694 and thumbWidth = 231, with integer division at each step.
    if (itemHeight == 0) {
      itemHeight = root.getWidth() * 12 / 29;
      imageWidth = (itemHeight - ViewUtils.dpToPx(context, 20f)) * 9 / 5;
      thumbWidth = imageWidth / 3;
    }
  }

  @Override
  protected View getItemView(int position, View convertView, ViewGroup parent) {
    updateSizes(context, parent);
    ViewHolder holder;
    // A recycled view with no ViewHolder tag is treated like a missing one and inflated anew.
    if (convertView == null || convertView.getTag() == null) {
      convertView = inflater.inflate(R.layout.list_item_sticks, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Height and width are reapplied on every bind, so recycled rows always match the shared
    // sizes.
    ViewGroup.LayoutParams params = convertView.getLayoutParams();
    if (params != null) {
      params.height = itemHeight;
      convertView.setLayoutParams(params);
    }

    final ViewGroup.LayoutParams containerParams = holder.container.getLayoutParams();
    if (containerParams != null) {
      containerParams.width = imageWidth;
      holder.container.setLayoutParams(containerParams);
    }

    GetStickShotsResponseData.StickShots stickShots = getItem(position);
    holder.stickName.setText(Stick.getStickName(stickShots.getStickType(), stickShots.getStickNumber(), stickShots.getLoftAngle()));
    // Scales each loaded bitmap to thumbWidth and keeps its aspect ratio. For example, 600 x 400
    // with thumbWidth 231 gives a scale of 0.385 and a height of 154.
    holder.image.setBitmapProcessor(bitmap -> {
      float scale = (float) thumbWidth / bitmap.getWidth();
      int targetHeight = (int) (bitmap.getHeight() * scale);
      return Bitmap.createScaledBitmap(bitmap, thumbWidth, targetHeight, true);
    });
    Drawable drawable = context.getResources().getDrawable(StickDisplayKt.getTypeNameRes(stickShots.getStickType()));
    holder.image.setDrawableUrl(drawable, MediaUtil.getThumbnailUrl(stickShots.getStickImageId()));
    holder.shotCount.setText(String.valueOf(stickShots.getShotCount()));
    // Only a count of exactly 1 takes the singular label; 0 and larger counts take the plural.
    if (stickShots.getShotCount() == 1) {
      holder.shotsLabel.setText(R.string.shot);
    } else {
      holder.shotsLabel.setText(R.string.shots);
    }
    holder.averageDistance.setText(DigitalCaddyHelper.formatDistanceOrDashCeil(stickShots.getAverageDistance(), false));
    holder.maxDistance.setText(DigitalCaddyHelper.formatDistanceOrDashCeil(stickShots.getMaxDistance(), false));
    return convertView;
  }

  /**
   * Caches the row's child views and is stored as the row's tag, so rebinding does no view
   * lookups.
   */
  private static class ViewHolder {
    public ViewGroup container;
    public RemoteImageView image;
    public TextView stickName;
    public TextView shotCount;
    public TextView shotsLabel;
    public TextView averageDistance;
    public TextView maxDistance;

    public ViewHolder(View convertView) {
      image = (RemoteImageView) ViewUtils.findChildView(convertView, R.id.image);
      stickName = (TextView) ViewUtils.findChildView(convertView, R.id.stickName);
      shotCount = (TextView) ViewUtils.findChildView(convertView, R.id.shot_count);
      shotsLabel = (TextView) ViewUtils.findChildView(convertView, R.id.shots);
      averageDistance = (TextView) ViewUtils.findChildView(convertView, R.id.average_distance);
      maxDistance = (TextView) ViewUtils.findChildView(convertView, R.id.max_distance);
      container = (ViewGroup) ViewUtils.findChildView(convertView, R.id.container);
    }
  }
}
