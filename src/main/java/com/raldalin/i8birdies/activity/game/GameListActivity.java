/*
 * Builds one row per GameMeta returned by GameSettingManager.instance, showing the game's name and
 * description string resources. Each row carries its GameMeta as a view tag and uses the activity
 * as its click listener, so onClick reads the tag back and passes it to GameSettingActivity.start,
 * which opens that game's own setting screen.
 */
package com.raldalin.i8birdies.activity.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

/**
 * Lists every game from GameSettingManager in its order and opens the chosen game's setting
 * screen.
 */
public class GameListActivity extends BaseActivity implements View.OnClickListener {
	public static void start(Activity activityContext) {
		Intent intent = new Intent(activityContext, GameListActivity.class);
		activityContext.startActivity(intent);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		setTitleBar(getString(R.string.games), new TitleBarButton[]{TitleBarButton.BACK});
		setContentView(R.layout.activity_game_list);
		LinearLayout gameListContainer = (LinearLayout) findViewById(R.id.gameListContainer);
		for (GameMeta gameMeta : GameSettingManager.instance.getGameMetas()) {
			// Inflated with attachToRoot false so the row gets layout params from the container
			// without being attached yet; addView below attaches it exactly once.
			View gameMetaView = LayoutInflater.from(this).inflate(R.layout.item_game, gameListContainer, false);
			TextView nameView = (TextView) gameMetaView.findViewById(R.id.gameName);
			nameView.setText(gameMeta.nameResId);
			TextView descView = (TextView) gameMetaView.findViewById(R.id.gameDescription);
			descView.setText(gameMeta.descriptionResId);
			gameMetaView.setOnClickListener(this);
			// onClick casts the tag straight to GameMeta, so any view that gets this activity as
			// its click listener must carry a GameMeta tag.
			gameMetaView.setTag(gameMeta);
			gameListContainer.addView(gameMetaView);
		}
	}

	@Override
	public void onClick(View v) {
		GameMeta gameMeta = (GameMeta) v.getTag();
		GameSettingActivity.start(this, gameMeta);
	}
}
