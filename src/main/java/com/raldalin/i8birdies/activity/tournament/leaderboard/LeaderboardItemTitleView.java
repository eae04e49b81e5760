/*
 * Shows the title row of a leaderboard entry: a title, a subtitle, a name with an optional remote
 * photo, and either two values or one special text. init inflates the layout and caches the child
 * views, and bind then fills them from a LeaderboardItemTitleModel each time a new model arrives.
 * setLoading and setPanelState work independently of bind, switching the progress bar and the two
 * panels.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.view.MyProgressBar;

public class LeaderboardItemTitleView extends RelativeLayout {

    private TextView titleView;

    private TextView nameView;

    private TextView subtitleView;

    private TextView firstValueView;

    private TextView secondValueView;

    private TextView specialView;

    private RemoteImageView photoView;

    private MyProgressBar progressBar;

    private View primaryPanel;
    private View secondaryPanel;

    public LeaderboardItemTitleView(Context context) {
        super(context);
        init(context);
    }

    public LeaderboardItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LeaderboardItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_leaderboard_item_title, this);
        titleView = ViewHelper.findView(this, R.id.title_view);
        nameView = ViewHelper.findView(this, R.id.player_name_view);
        subtitleView = ViewHelper.findView(this, R.id.subtitle_view);
        firstValueView = ViewHelper.findView(this, R.id.score_view);
        secondValueView = ViewHelper.findView(this, R.id.round_view);
        specialView = ViewHelper.findView(this, R.id.status_view);
        photoView = ViewHelper.findView(this, R.id.picture_view);
        progressBar = ViewHelper.findView(this, R.id.progress_bar);
        primaryPanel = ViewHelper.findView(this, R.id.panel1);
        secondaryPanel = ViewHelper.findView(this, R.id.panel2);
        // Raises the divider to the top of the RelativeLayout's draw order so sibling views do not
        // cover it.
        ViewHelper.findView(this, R.id.title_divider_view).bringToFront();
    }

    /**
     * Visibilities are set on both branches, so a reused view shows only the parts of the current
     * model.
     */
    public void bind(LeaderboardItemTitleModel model) {
        titleView.setText(model.title);
        subtitleView.setText(model.subtitle);

        // Only null counts as absent. An empty specialText still hides both values and shows the
        // special view with no text.
        if (model.specialText != null) {
            specialView.setText(model.specialText);
            specialView.setVisibility(VISIBLE);

            firstValueView.setVisibility(GONE);
            secondValueView.setVisibility(GONE);
        } else {
            specialView.setVisibility(GONE);

            firstValueView.setVisibility(VISIBLE);
            secondValueView.setVisibility(VISIBLE);

            firstValueView.setText(model.firstValue);
            secondValueView.setText(model.secondValue);
        }

        // The photo is loaded only for a player. Without one, the view is hidden below, so an
        // image from an earlier bind stays loaded but is not shown.
        if (model.player != null) {
            PlayerPhotoLoader.load(photoView, model.player.getPhotoId());
        }
        // A player's own name takes precedence, and model.name is used only when player is null.
        nameView.setText(model.player != null ? model.player.getName() : model.name);
        photoView.setVisibility(model.player == null ? GONE : VISIBLE);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            progressBar.show();
        } else {
            progressBar.hide();
        }
    }

    /**
     * Both panels always share one visibility.
     */
    public void setPanelState(boolean hasPlayer) {
        primaryPanel.setVisibility(hasPlayer ? VISIBLE : GONE);
        secondaryPanel.setVisibility(hasPlayer ? VISIBLE : GONE);
    }

    /**
     * What one title row shows. A non-null specialText replaces both values; without a player the
     * row shows name and no photo.
     */
    public static class LeaderboardItemTitleModel {
        public final CharSequence title;
        public final CharSequence subtitle;
        public final CharSequence firstValue;
        public final CharSequence secondValue;
        public final CharSequence specialText;
        public final Player player;
        public final String name;

        /**
         * Fields are final, so a changed row needs a new model passed to bind.
         */
        public LeaderboardItemTitleModel(CharSequence title, CharSequence subtitle, CharSequence firstValue,
                CharSequence secondValue, CharSequence specialText, Player player, String name) {
            this.title = title;
            this.subtitle = subtitle;
            this.firstValue = firstValue;
            this.secondValue = secondValue;
            this.specialText = specialText;
            this.player = player;
            this.name = name;
        }
    }

    /** Loads a player's photo at thumbnail size, the anonymous avatar standing in until it comes. */
    private static final class PlayerPhotoLoader {
        static void load(RemoteImageView view, ImageId photoId) {
            // A null photo id is passed on as a null URL instead of going through
            // AppUtil.getPhotoUrl.
            view.loadImage(R.drawable.avatar_anonymous, photoId == null ? null : AppUtil.getPhotoUrl(photoId));
        }
    }
}
