/*
 * Binds one list row per hole from HoleRecordsData, reusing rows through a view holder kept in
 * each view's tag. Each row shows the hole number, the par and handicap text and the birdie count,
 * and it turns green when the hole has at least one birdie.
 */
package app.ui.achievements;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.DrawableIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.activity.achievements.HoleRecordsData;
import com.raldalin.i8birdies.view.MyListView;

public class HoleRecordsAdapter extends MyListView.GenericListAdapter<HoleRecordsData> {
	
	/**
	 * Keeps the row's child views so a reused row skips findViewById.
	 */
	private static class HoleRecordViewHolder {
		ImageView backgroundView;
		TextView holeLabel;
		TextView parHcpView;
		TextView birdieCountView;
	}
	
	private Resources resources;
	
	public HoleRecordsAdapter(Activity activity) {
		super(activity);
		// The resources are taken once from the activity to look up the row colors.
		this.resources = activity.getResources();
	}


	@Override
	protected View getItemView(int position, View convertView, ViewGroup root) {
		HoleRecordsData item = getItem(position);
		
		HoleRecordViewHolder holder;
		// A reused view is kept only when its tag is this holder type; any other view is inflated
		// afresh, so the cast below cannot fail.
		if(convertView == null || !(convertView.getTag() instanceof HoleRecordViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.hole_records_item, root, false);
			holder = new HoleRecordViewHolder();
			holder.backgroundView = (ImageView) convertView.findViewById(ViewIds.background);
			holder.holeLabel = (TextView) convertView.findViewById(ViewIds.hole);
			holder.parHcpView = (TextView) convertView.findViewById(ViewIds.par_hcp);
			holder.birdieCountView = (TextView) convertView.findViewById(ViewIds.count_value);
			convertView.setTag(holder);
		} else {
			holder = (HoleRecordViewHolder) convertView.getTag();
		}
		
		holder.holeLabel.setText(context.getString(StringIds.hole_x, (position + 1))); // making position start from 1
		
		// A negative birdie count shows as 0 and gets the white style; for example, -2 reads as 0.
		final int birdies = item.getBirdies() > 0 ? item.getBirdies() : 0;
		holder.birdieCountView.setText("" + birdies);
		if (birdies > 0) {
			holder.holeLabel.setTextColor(resources.getColor(R.color.light_green));
			holder.birdieCountView.setTextColor(resources.getColor(R.color.light_green));
			holder.backgroundView.setBackgroundResource(DrawableIds.green_solid_rectangle);
		} else {
			holder.holeLabel.setTextColor(resources.getColor(R.color.ease_5));
			holder.birdieCountView.setTextColor(resources.getColor(R.color.ease_5));
			holder.backgroundView.setBackgroundResource(DrawableIds.white_solid_rectangle);
		}
		holder.parHcpView.setText(context.getString(StringIds.par_hdcp, item.getPar(), item.getHdcp()));
		// A par of -1 hides the par and handicap text, although the text is still set.
		holder.parHcpView.setVisibility(item.getPar() != -1 ? View.VISIBLE: View.GONE);
		return convertView;
	}

}
