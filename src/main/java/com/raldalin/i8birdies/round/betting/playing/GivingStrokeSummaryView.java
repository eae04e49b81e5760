/*
 * Lists the stroke differences between pairs of players in a betting game, and opens the matching
 * stroke setting screen when tapped. bindGame stores the scoring context and game info in fields
 * that the click listener and the inner adapter both read, so it must run before either is used.
 * Rolling Stroke games take their rows from BettingGameHelper.getStrokeDiffsWithinPlayers, and all
 * other games from getGivingStrokes. The adapter turns each PlayerStroke into a row with both
 * player names, a sign and a word chosen by the stroke's direction, and an absolute count with a
 * singular or plural unit.
 */
package com.raldalin.i8birdies.round.betting.playing;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import app.util2.CollectionUtils;

import com.selvoza.framework.adapter.ListBaseAdapter;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.betting.setting.SettingContext;
import com.raldalin.i8birdies.round.betting.setting.givingstroke.GivingStrokeSettingActivity;
import com.raldalin.i8birdies.round.betting.setting.givingstroke.RollingStrokeSettingActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;

import betting.PlayerStroke;

import java.util.List;

import app.util.ViewUtils;

public class GivingStrokeSummaryView extends RelativeLayout {
    private GivingStrokeAdapter adapter;
    private AdapterLinearLayout listLayout;

    private ScoringContext scoringContext;
    private BettingGameInfo bettingGameInfo;

    public GivingStrokeSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), ResourceIds3.view_giving_stroke_summary, this);
        listLayout = (AdapterLinearLayout)ViewUtils.findChildView(this, ResourceIds2.giving_stroke_list);

        adapter = new GivingStrokeAdapter((Activity)getContext());
        listLayout.setAdapter(adapter);

        // The listener builds a fresh SettingContext from the fields at click time, so it always
        // uses the values from the latest bindGame call.
        setOnClickListener(view -> {
            SettingContext settingContext = new SettingContext(scoringContext, bettingGameInfo);

            BaseActivity activity = (BaseActivity)getContext();

            if(bettingGameInfo.game == Game.ROLLING_STROKE) {
                RollingStrokeSettingActivity.start(activity, settingContext);
            } else {
                GivingStrokeSettingActivity.start(activity, settingContext);
            }
        });
    }

    public void bindGame(ScoringContext scoringContext, BettingGameInfo bettingGameInfo) {
        this.scoringContext = scoringContext;
        this.bettingGameInfo = bettingGameInfo;

        // Drops the existing row views before the adapter is given the new list.
        listLayout.removeAllViewsInLayout();

        List<PlayerStroke> players;

        if(bettingGameInfo.game == Game.ROLLING_STROKE) {
            players = BettingGameHelper.getStrokeDiffsWithinPlayers(bettingGameInfo);
        } else {
            players = BettingGameHelper.getGivingStrokes(bettingGameInfo);
        }

        // Android does not deliver tap clicks to a disabled view, so a game that is no longer
        // editable keeps its summary but cannot open the editor.
        setEnabled(RoundUtil.isBettingGameEditable(bettingGameInfo));
        adapter.setList(players);
    }

    private class GivingStrokeAdapter extends ListBaseAdapter<PlayerStroke> {

        /**
         * Resolved once, when the adapter is created; getView derives the singular unit from it on
         * every row.
         */
        private String pointsLabel = AppUtil.getString(ResourceIds4.strokes_label);

        public GivingStrokeAdapter(Activity context) {
            super(context);
        }

        /**
         * Maps a PlayerStroke's fromIndex or toIndex to the round's player id at that position,
         * with null passed as the fallback to getOrDefault.
         */
        private PlayerId getPlayerId(int index) {
            return CollectionUtils.getOrDefault(bettingGameInfo.round.getPlayerIds(), index, null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A recycled view is reused only when it carries a ViewHolder tag; any other view is
            // replaced by a freshly inflated row.
            if(convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView = LayoutInflater.from(context).inflate(ResourceIds3.item_giving_stroke, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            PlayerStroke betting = (PlayerStroke)getItem(position);

            holder.player1Name.setText(RoundUtil.getPlayerName(getPlayerId(betting.fromIndex)));
            holder.player2Name.setText(RoundUtil.getPlayerName(getPlayerId(betting.toIndex)));

            // Zero counts as positive here, so a stroke value of 0 shows the positive sign and the
            // positive word.
            holder.resultSign.setText(betting.strokes >= 0 ?
                    AppUtil.getString(ResourceIds4.giving_stroke_sign_positive) :
                    AppUtil.getString(ResourceIds4.giving_stroke_sign_negative));

            holder.resultWord.setText(betting.strokes >= 0 ?
                    AppUtil.getString(ResourceIds4.giving_stroke_word_positive) :
                    AppUtil.getString(ResourceIds4.giving_stroke_word_negative));

            // The sign and word already show the direction, so only the magnitude is printed. For
            // example, strokes of -3 show "3" with the negative sign and the full unit, while -1
            // or 1 give 1 and the shortened unit.
            int points = Math.abs(betting.strokes);
            holder.pointsValue.setText(String.valueOf(points));

            // Singular form drops the label's last character.
            String pointsUnit = points == 1 ?
                    pointsLabel.substring(0, pointsLabel.length() - 1) :
                    pointsLabel;

            holder.pointsUnit.setText(pointsUnit);

            return convertView;
        }

        /**
         * Caches the six text views of one row, so a recycled row skips the child lookups.
         */
        private class ViewHolder {
            private TextView player1Name;
            private TextView player2Name;
            private TextView resultSign;
            private TextView resultWord;
            private TextView pointsValue;
            private TextView pointsUnit;

            public ViewHolder(View view) {
                player1Name = (TextView)ViewUtils.findChildView(view, ResourceIds2.player1_name);
                player2Name = (TextView)ViewUtils.findChildView(view, ResourceIds2.player2_name);
                resultSign = (TextView)ViewUtils.findChildView(view, ResourceIds2.result_sign);
                resultWord = (TextView)ViewUtils.findChildView(view, ResourceIds2.result_word);
                pointsValue = (TextView)ViewUtils.findChildView(view, ResourceIds2.stroke_count);
                pointsUnit = (TextView)ViewUtils.findChildView(view, ResourceIds2.stroke_unit);
            }
        }
    }
}
