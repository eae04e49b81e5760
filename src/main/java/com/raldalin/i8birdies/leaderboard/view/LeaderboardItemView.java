/*
 * Renders one leaderboard row: a position, the player's avatar and short name, a content text, a
 * progress indicator and two dividers. LeaderboardItemData carries the position, player and
 * content, plus a detailData field that callers set after construction. bindData hides the avatar
 * and name when the row has no player.
 */
package com.raldalin.i8birdies.leaderboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.MyProgressBar;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import java.io.Serializable;

import app.util.ViewFinder;

public class LeaderboardItemView extends RelativeLayout {

	public LeaderboardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Unlike the other views in this package there is no edit-mode check, so inflation and lookups
	 * always run.
	 */
	private void initView(Context context) {
		inflate(context, LayoutIds.leaderboard_item, this);
		
		positionView = ViewFinder.find(this, ViewIds.position);
		nameView = ViewFinder.find(this, ViewIds.name);
		contentView = ViewFinder.find(this, ViewIds.content);
		avatarView = ViewFinder.find(this, ViewIds.avatar);
		progressBar = ViewFinder.find(this, ViewIds.progress_bar);
		topDivider = ViewFinder.find(this, ViewIds.top_divider);
		bottomDivider = ViewFinder.find(this, ViewIds.bottom_divider);
	}

	/**
	 * When player is null, avatar and name are hidden but keep whatever they showed before, so a
	 * reused row must always go through this method.
	 */
	public void bindData(LeaderboardItemData data) {
		positionView.setText(data.pos);
		contentView.setText(data.content);
		Player player = data.player;
		boolean hasPlayer = player != null;
		if (hasPlayer) {
			avatarView.setPlayer(player, false);
			nameView.setText(player.getShortDisplayName());
		}
		avatarView.setVisibility(hasPlayer ? View.VISIBLE : View.GONE);
		nameView.setVisibility(hasPlayer ? View.VISIBLE : View.GONE);
	}

	/**
	 * true starts the progress bar and false stops it; the row's texts are not touched.
	 */
	public void setLoading(boolean pullDataInProgress) {
		if(pullDataInProgress) {
			progressBar.start();
		} else {
			progressBar.stop();
		}
	}

	/**
	 * The one flag sets both dividers, top and bottom, to the same visibility.
	 */
	public void setDividersVisible(boolean topDividerVisible) {
		this.topDivider.setVisibility(topDividerVisible ? View.VISIBLE : View.GONE);
		this.bottomDivider.setVisibility(topDividerVisible ? View.VISIBLE : View.GONE);
	}

	private TextView positionView;
	private TextView nameView;
	private TextView contentView;
	private RemoteAvatarImageView avatarView;
	private MyProgressBar progressBar;
	private View topDivider;
	private View bottomDivider;
	
	public static class LeaderboardItemData  implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Same as the three-argument constructor, with detailData left null.
		 */
		public static LeaderboardItemData newData(final String pos, final Player player, final CharSequence content) {
			return new LeaderboardItemData(pos, player, content);
		}

		public LeaderboardItemData(String pos, Player player, CharSequence content) {
			this.pos = pos;
			this.player = player;
			this.content = content;
		}

		/**
		 * Produces a row whose fields are all null; bindData would then hide the avatar and name.
		 */
		public LeaderboardItemData() {
			pos = null;
			player = null;
			content = null;
		}
		
		
		public final String pos;
		public final Player player;
		public final CharSequence content;
		/**
		 * The only non-final field, left null by both constructors; it uses the raw DetailData
		 * type, so the item type is unchecked.
		 */
		public DetailData detailData;
	}
}
