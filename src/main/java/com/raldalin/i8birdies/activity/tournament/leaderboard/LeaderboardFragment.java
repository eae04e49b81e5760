/*
 * Shows one leaderboard page. newInstance packs the leaderboard, tournament id, leaderboard image
 * id and round count into arguments. onContentViewCreated unpacks them into a LeaderboardAdapter
 * shown in a vertical RecyclerView with thin dividers. Because it does not require user
 * visibility, LazyLoadFragment builds the list as soon as the view exists.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class LeaderboardFragment extends LazyLoadFragment {

  /**
   * All values go into the argument bundle, so they survive the fragment being recreated by the
   * pager.
   */
  static LeaderboardFragment newInstance(GetTournamentLeaderboard2ResponseData.TournamentLeaderboard leaderboard,
      TournamentId tournamentId, ImageId imageId, int numberOfRounds) {
    LeaderboardFragment fragment = new LeaderboardFragment();
    Bundle args = new Bundle();
    args.putSerializable("EXTRA_NAME_LEADERBOARD", leaderboard);
    args.putSerializable("EXTRA_NAME_TOURNAMENT_ID", tournamentId);
    args.putSerializable("EXTRA_NAME_TOURNAMENT_IMAGE_ID", imageId);
    args.putInt("EXTRA_NAME_NUMBER_OF_ROUNDS", numberOfRounds);
    fragment.setArguments(args);
    return fragment;
  }
  
  @Override
  protected void onPrepare(Bundle savedInstanceState) {
    super.onPrepare(savedInstanceState);
    setLayoutId(R.layout.fragment_tournament_leaderboard);
  }
  
  @Override
  protected boolean requiresUserVisible() {
    return false;
  }
  
  @Override
  protected void onContentViewCreated(View rootView, Bundle savedInstanceState) {
    GetTournamentLeaderboard2ResponseData.TournamentLeaderboard leaderboard = (GetTournamentLeaderboard2ResponseData.TournamentLeaderboard) getArguments()
        .getSerializable("EXTRA_NAME_LEADERBOARD");
    TournamentId tournamentId = (TournamentId) getArguments().getSerializable("EXTRA_NAME_TOURNAMENT_ID");
    ImageId tournamentImageId = (ImageId)getArguments().getSerializable(
        "EXTRA_NAME_TOURNAMENT_IMAGE_ID");
    // Yields 0 if the count is missing from the arguments.
    int numberOfRounds = getArguments().getInt("EXTRA_NAME_NUMBER_OF_ROUNDS");
    
    BaseActivity activity = (BaseActivity) getActivity();
    
    RecyclerView recyclerView = (RecyclerView) ViewHelper.findView(rootView, R.id.tournament_leaderboard_recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    // Divider height is given in pixels, so each row gets a one-pixel line below it.
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(2131492877)
        .size(1).build());
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    // Change animations stay on, so items that change are animated by the default animator.
    itemAnimator.setSupportsChangeAnimations(true);
    recyclerView.setItemAnimator(itemAnimator);
    
    LeaderboardAdapter adapter = new LeaderboardAdapter(activity);
    // The data is set before the adapter is attached, so the first layout already has rows.
    adapter.setData(leaderboard, tournamentId,
      tournamentImageId, numberOfRounds);
    recyclerView.setAdapter(adapter);
  }
}
