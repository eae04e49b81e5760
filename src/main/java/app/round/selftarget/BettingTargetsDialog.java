/*
 * Shows the outcome of a targets betting game in a dialog: a two-column grid with one progress
 * cell per player, plus a header. The game info is passed in through the fragment arguments by
 * newInstance. initDialog copies the round, the targets setting and the result into fields that
 * the grid cells read whenever they bind, so cells can only bind after initDialog has run. The
 * header either names every player who has reached a positive target or reports how many holes are
 * finished. The dialog closes from its close button or from the exit-scoring event.
 */
package app.round.selftarget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import functions.BiMapper;
import functions.Mapper;
import com.raldalin.i8birdies.R;
import app.resources.UiRes;
import com.selvoza.framework.ViewIds;

import app.util.ViewUtils;

import com.google.common.collect.Lists;
import com.selvoza.framework.adapter.ListBaseAdapter;
import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.selvoza.golf.common.bean.domain.game.result.TargetsResult;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.BaseRoundDialogFragment;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta;
import com.raldalin.i8birdies.util.AppUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BettingTargetsDialog extends BaseRoundDialogFragment {

    private static final String KEY_BETTING_INFO = "BETTING_INFO";
    private static final String EVENT_EXIT_SCORING = "EVENT_EXIT_SCORING";

    /**
     * Round, targets setting and targets result, filled in by initDialog and read by
     * TargetItemView.bindTarget.
     */
    private Round e;
    private TargetsSetting f;

    private TargetsResult i;

    /**
     * Stores the game info as a serializable argument, which initDialog reads back when the dialog
     * is built.
     */
    public static BettingTargetsDialog newInstance(BettingGameInfo bettingGameInfo) {
        BettingTargetsDialog instance = new BettingTargetsDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_BETTING_INFO, bettingGameInfo);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    protected void setupDialog(Bundle savedInstanceState) {
        super.setupDialog(savedInstanceState);
        setThemeRes(UiRes.target_dialog_theme);
        // Subscribing here is what routes the exit-scoring event to onEvent, which dismisses the
        // dialog.
        subscribeEvent(EVENT_EXIT_SCORING);
    }

    @Override
    protected void initDialog(Dialog dialog) {

        // The setting and result casts assume the game is a targets game; any other setting or
        // result type fails the cast here.
        BettingGameInfo bettingGameInfo = (BettingGameInfo) getArgument(KEY_BETTING_INFO);
        e = bettingGameInfo.round;
        BettingGameSetting bettingGameSetting = bettingGameInfo.bettingGame.getBettingGameSetting();
        f = (TargetsSetting) bettingGameSetting.getGameSetting();
        i = (TargetsResult) bettingGameInfo.gameResult;

        List<Integer> playerIndexList = BettingGameHelper.getPlayerIndexList(bettingGameInfo.bettingGame);

        View closeButton = findDialogView(ViewIds.close_sign);
        // Draws the close button above its sibling views so it stays visible and can be tapped.
        closeButton.bringToFront();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        GridView gridView = (GridView) findDialogView(ViewIds.grid_view);

        // A transparent selector means a touched cell shows no highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        int horizontalSpace = AppUtil.dpToPx(50);
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(horizontalSpace);
        gridView.setVerticalSpacing(AppUtil.dpToPx(10));
        final int cellSize = AppUtil.dpToPx(90);

        int widthPixels = AppUtil.displayMetrics.widthPixels;
        // Splits the width left after two cells, the column gap and two 15dp margins evenly
        // between left and right padding. For example, at 3 pixels per dp on a 1080-pixel screen:
        // (1080 - 540 - 150 - 90) / 2 = 150 pixels a side.
        int contentPadding = (widthPixels - cellSize * 2 - horizontalSpace - AppUtil.dpToPx(15) * 2) / 2;
        gridView.setPadding(contentPadding, 0, contentPadding, 0);
        ListBaseAdapter<Integer> adapter = new ListBaseAdapter<Integer>(getHostActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the holder kept in a recycled view's tag when there is one; otherwise it
                // builds a new square cell.
                TargetItemView viewHolder = null;
                if (convertView != null && convertView.getTag() instanceof TargetItemView) {
                    viewHolder = (TargetItemView) convertView.getTag();
                } else {
                    viewHolder = new TargetItemView(parent.getContext(), cellSize);
                    convertView = viewHolder.getView();
                }
                viewHolder.bindTarget(getItem(position));
                return convertView;
            }
        };
        adapter.setList(playerIndexList);
        gridView.setAdapter(adapter);

        // Collects the players who reached their target. A target of zero or less never counts, so
        // a player with no target never wins. For example, a target of 3 with 4 achieved is a win.
        final List<Integer> winnerIndexList = Lists.newArrayList();
        // The loop variable shadows the result field, which is why the loop body reaches the field
        // through this.i.
        for(int i : playerIndexList) {
            int targetValue = this.f.getTargets().get(i);
            if(targetValue > 0) {
                int achievedValue = this.i.getTotalAchievedCount(i);
                if(achievedValue >= targetValue) {
                    winnerIndexList.add(i);
                }
            }
        }
        // Sorting puts the winners in player-index order before their names are joined.
        Collections.sort(winnerIndexList);

        TextView titleView = (TextView)findDialogView(ViewIds.tv_title);
        TextView subtitleView = (TextView)findDialogView(ViewIds.tv_subtitle);
        String targetName = TargetMeta.of(f.getTargetType()).nameText;
        if(winnerIndexList.size() > 0) {

            BiMapper<Integer, Round, String> nameGetter = new BiMapper<Integer, Round, String>() {
                @Override
                public String apply(Integer index, Round round) {
                    // The name falls back to NO_PLAYER_NAME when the seat has no id, and to
                    // MISSING_PLAYER_NAME when the id has no player. A NameCard contributes its
                    // first name; any other player contributes its full name.
                    PlayerId id = round.getPlayerIds().get(index);
                    String s = RoundUtil.NO_PLAYER_NAME;
                    if (id != null) {
                        s = RoundUtil.MISSING_PLAYER_NAME;
                        Player player =  AppUtil.getPlayer(id);
                        if (player != null) {
                            if (player instanceof NameCard) {
                                s = ((NameCard) player).getFirstName();
                            }
                            else {
                                s = player.getName();
                            }
                        }

                    }
                    // A name longer than 15 characters is cut to its first 12 plus "...". A
                    // 20-character name therefore shows as 15 characters.
                    if(s.length()>15){
                        s = s.substring(0,12)+"...";
                    }

                    return s;
                }
            };
            Mapper<Integer, CharSequence> separatorGetter = new Mapper<Integer, CharSequence>() {
                @Override
                public CharSequence apply(Integer index) {

                    // the second-to-last name is followed by " and "
                    if(winnerIndexList.indexOf(index)==  winnerIndexList.size()-2){
                        return " and ";
                    }else {
                        return ", ";
                    }
                }
            };

            String winnerNameList = BettingGameHelper.joinWithSeparator(winnerIndexList, e, nameGetter, separatorGetter).toString();

            titleView.setText(R.string.BETTING_GAME_TITLE1);
            subtitleView.setText(AppUtil.formatString(R.string.BETTING_GAME_TEXT_1_1, winnerNameList, targetName));
        }else {

            subtitleView.setText(targetName);
            // With no winners, finished holes are counted only for the players in the betting
            // game.
            int finishedHoleCount = countFinishedHoles(e, bettingGameSetting.getPlayerIndexes());
            if(finishedHoleCount > 0){
                String infoStr = AppUtil.formatString(R.string.BETTING_GAME_TEXT_1_4, finishedHoleCount);
                // When exactly one hole is finished, the formatted text loses its last character.
                infoStr = (finishedHoleCount == 1) ? infoStr.substring(0, infoStr.length() - 1) : infoStr;
                titleView.setText(infoStr);
            }else {
                titleView.setText(AppUtil.getString(R.string.BETTING_GAME_TEXT_1_2));
            }
        }


        final View footerView = findDialogView(ViewIds.ll_footer_bottom);
        // With at most two players the grid has a single row. The footer is then shown at the
        // height of one cell; with more players it is hidden.
        footerView.setVisibility(playerIndexList.size() <= 2 ? View.VISIBLE  : View.GONE);
        if(playerIndexList.size() <= 2) {
            footerView.setVisibility(View.VISIBLE);
            ViewUtils.setSize(footerView, Integer.MIN_VALUE, cellSize);
        } else {
            footerView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onEvent(String event, Bundle params) {
        if(EVENT_EXIT_SCORING.equals(event)) {
            dismiss();
        }
    }


    /**
     * Counts the hole records that the round's type and scramble setting mark as finished for the
     * given player indexes.
     */
    private int countFinishedHoles(Round round, Collection<Integer> playerIndexes){
        int count = 0;
        for(HoleRecord holeRecord : round.getHoleRecords()){
            if(holeRecord.isFinished(round.getType(), playerIndexes, round.getScrambleSetting())){
                count++;
            }
        }
        return  count;
    }


    /**
     * A grid cell for one player: a progress ring sized cellSize by cellSize, the player's name,
     * and the achieved count over the target. Its values come from the outer dialog's fields.
     */
    private final class TargetItemView extends BaseViewHolder {
        public final RoundProgressView progressView;
        public final TextView valueView;
        public final TextView nameView;

        public TargetItemView(Context context, int cellSize){
            super(context);
            convertView.setBackgroundColor(Color.TRANSPARENT);

            findView(ViewIds.rl_content).setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
            nameView = (TextView)findView(ViewIds.txt_name);
            valueView = (TextView) findView(ViewIds.tv_value);
            progressView = (RoundProgressView) findView(ViewIds.progressView);
            progressView.setProgressBarWidth(AppUtil.dpToPx(12));
        }

        @Override
        protected View createView(Context context) {
            return LayoutInflater.from(context).inflate(UiRes.layout_target_list_item_of_game_dialog, null, false);
        }

        private void bindTarget(int playerIndex) {
            int targetValue = f.getTargets().get(playerIndex);
            int achievedValue = i.getTotalAchievedCount(playerIndex);
            String name = RoundUtil.getPlayerName(e, playerIndex);
            progressView.setProgressColor(TargetMeta.of(f.getTargetType()).color);
            progressView.setBolderColor(TargetMeta.of(f.getTargetType()).color);

            // The ratio is 0 when either value is zero and can go above 1 once the target is
            // passed.
            progressView.setProgressWithAnimation(SelfTargetHelper.achievementRatio(achievedValue, targetValue));

            valueView.setText(achievedValue + "/" + targetValue);
            nameView.setText(name);
        }


    }


}
