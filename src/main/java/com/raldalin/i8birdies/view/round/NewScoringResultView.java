/*
 * Shows a round's result card with one action button, set up in one of two ways. In share mode it
 * shows the player's scoring result and a button that opens scorecard sharing. In club mode it
 * shows a play-again button for a club. Both set-ups hide the icon and the share container and
 * show the button container. Share mode registers the view on the EventBus, and onEvent then turns
 * the button into a disabled success label. setDialogButton likewise replaces the button text and
 * disables the button.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.framework.event.EventBus.EventListener;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.view.LoadingTextView;

import java.util.List;

public class NewScoringResultView extends FrameLayout implements EventListener {

  LoadingTextView actionButton;

  private ImageView iconView;
  private TextView scoreView;
  private FrameLayout shareContainer;
  private TextView clubNameView;
  private TextView clubAddressView;
  private TextView subtitleView;
  private RelativeLayout buttonContainer;

  /**
   * Field initialisers run after the FrameLayout constructor returns, so getContext() is already
   * set here.
   */
  Resources resources = getContext().getResources();

  public NewScoringResultView(Context context) {
    super(context);
    initView(context);
  }

  public NewScoringResultView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * The club must be non-null, or a NullPointerException is thrown. The view then goes straight
   * into club mode with the club's name and id.
   */
  public NewScoringResultView(Context context, ClubBrief2 club) {
    super(context);
    Preconditions.checkNotNull(club);
    initView(context);
    showClub(club.getName(), club.getId());
  }

  private void initView(Context context) {
    // Inflates the layout into this FrameLayout. Every findViewById below depends on these ids
    // existing in that layout.
    inflate(getContext(), 2130968792, this);
    scoreView = (TextView) findViewById(R.id.text_view_result_and_rank);
    shareContainer = (FrameLayout) findViewById(R.id.frame_layout_share_container);
    clubNameView = (TextView) findViewById(R.id.text_view_club_name);
    clubAddressView = (TextView) findViewById(R.id.text_view_address);
    buttonContainer = (RelativeLayout) findViewById(R.id.relative_layout_button_container);
    subtitleView = (TextView) findViewById(R.id.text_view_subtitle);
    actionButton = (LoadingTextView) findViewById(R.id.loading_text_view_action);
    iconView = (ImageView) findViewById(R.id.image_view_icon);
  }

  private void setToShareView(Round round) {
    scoreView.setBackgroundResource(2130837695);
    PlayerId playerId = UserManager.instance.getPlayerId();
    // The empty-string prefix turns the result of getScoringResult into its string form for the
    // text view.
    scoreView.setText("" + RoundManager.instance.getScoringResult(playerId, round));
    scoreView.setTextColor(getResources().getColor(2131492982));
    iconView.setVisibility(GONE);
    shareContainer.setVisibility(GONE);
    buttonContainer.setVisibility(VISIBLE);
    subtitleView.setText(2131166295);
    subtitleView.setTextColor(getResources().getColor(2131492920));
    actionButton.setText(2131166294);
    actionButton.setTextColor(getResources().getColor(2131492881));
    // The list of local players is captured here. The click listener uses this list and does not
    // read the round's players again later.
    List<LocalPlayer> playersCanShare = ScoringUtil.getLocalPlayers(round);
    actionButton.setOnClickListener(new ShareScorecardClickListener(this, playersCanShare, round));
    // Registers this view so that onEvent receives the success event. Without it, the button would
    // not switch to the success state.
    EventBus.register("EVENT_SHARED_SCORECARD_SUCCESSFULLY", this);
  }

  private void showShareSuccess(){
    actionButton.setText(2131166221);
    actionButton.setTextColor(getResources().getColor(2131492991));
    // Made unclickable so the scorecard cannot be shared again from this card.
    actionButton.setClickable(false);
  }

  private void showClub(String clubName, ClubId clubId) {
    scoreView.setBackgroundResource(2130837887);
    scoreView.setText("");
    iconView.setVisibility(GONE);
    shareContainer.setVisibility(GONE);
    buttonContainer.setVisibility(VISIBLE);
    subtitleView.setText(clubName);
    subtitleView.setTextColor(getResources().getColor(2131492920));
    actionButton.setText(2131165441);
    actionButton.setTextColor(getResources().getColor(2131492881));
    // Re-enables clicks, because showShareSuccess or setDialogButton may have disabled this same
    // button.
    actionButton.setClickable(true);
    actionButton.setOnClickListener(new PlayAgainClickListener(this, clubId));
  }

  /**
   * Shows a fixed label on the action button and makes it unclickable. The click listener stays
   * attached but is not fired while the button is unclickable.
   */
  public void setDialogButton(String text) {
    actionButton.setText(text);
    actionButton.setTextColor(getResources().getColor(2131492946));
    actionButton.setClickable(false);
  }

  @Override
  public void onEvent(String event, Bundle args) {
    // Only the shared-scorecard event is handled; any other event is ignored.
    if (event.equals("EVENT_SHARED_SCORECARD_SUCCESSFULLY")){
      showShareSuccess();
    }
  }

  /** Opens the scorecard sharing screen for the round's local players. */
  static class ShareScorecardClickListener implements OnClickListener {
    private final NewScoringResultView view;
    private final List<LocalPlayer> players;
    private final Round round;

    ShareScorecardClickListener(NewScoringResultView view, List<LocalPlayer> players, Round round) {
      this.view = view;
      this.players = players;
      this.round = round;
    }

    @Override
    public void onClick(android.view.View v) {
      // The view's context must be a BaseActivity, or the cast throws ClassCastException. Sharing
      // is keyed by the round's local id.
      com.raldalin.i8birdies.activity.round.ShareScorecardsActivity.start(
          (com.raldalin.i8birdies.activity.BaseActivity) view.getContext(), round.getLocalId(),
          new com.raldalin.i8birdies.activity.round.ShareScorecardsActivity.RoundLocalPlayers(players));
    }
  }

  /** Starts a new round at the club (its course picked on the round's start screen). */
  static class PlayAgainClickListener implements OnClickListener {
    private final NewScoringResultView view;
    private final ClubId clubId;

    PlayAgainClickListener(NewScoringResultView view, ClubId clubId) {
      this.view = view;
      this.clubId = clubId;
    }

    @Override
    public void onClick(android.view.View v) {
      // The club is looked up in ClubManager by id when the button is clicked, not taken from the
      // constructor's ClubBrief2. The third argument is passed as null.
      com.raldalin.i8birdies.scoring.StartRoundActivity.startFromClub(
          (com.raldalin.i8birdies.activity.BaseActivity) view.getContext(),
          com.raldalin.i8birdies.manager.ClubManager.INSTANCE.getClub(clubId), null);
    }
  }
}
