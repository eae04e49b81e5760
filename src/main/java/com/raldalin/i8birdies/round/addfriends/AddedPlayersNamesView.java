/*
 * Shows the players picked so far as one text of short names that wraps onto further lines when
 * the width runs out. addPlayer shortens each name, measures it with a trailing comma against a
 * pixel budget and stores it, with a leading newline if it didn't fit, in an insertion-ordered map
 * whose values are joined into the text. removePlayer resets the budget and replays every
 * remaining player through addPlayer, so the wrap points are worked out again from the start. The
 * text gets taller when it spans two lines.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.util.text.StringJoiner;
import com.raldalin.i8birdies.R;

import java.util.Map;

public class AddedPlayersNamesView extends LinearLayout {

    /**
     * Insertion order fixes both the order of the joined names and the order removePlayer replays
     * them in; values may carry a leading newline.
     */
    private Map<Player, String> selectedNames = Maps.newLinkedHashMap();

    private TextView namesText;
    private int lineHeight;
    /**
     * Pixels left on the current line. It is set to 0 after a wrap, so each later name also fails
     * the width test.
     */
    private int remainingWidth;
    private int maxWidth;
    public AddedPlayersNamesView(Context context) {
        super(context);
        init(context);
    }

    public AddedPlayersNamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddedPlayersNamesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_added_players_names, this);
        // In the layout preview none of the fields are set.
        if(!isInEditMode()) {
            namesText = (TextView) findViewById(R.id.scoring_plus_names);
            lineHeight = ViewHelper.dpToPx(getContext(), 44.0F);
            // For example, a 1080 px wide screen at density 3 loses 115 dp = 345 px, leaving
            // maxWidth = 735.
            maxWidth = ViewHelper.getDisplayMetrics(context).widthPixels - ViewHelper.dpToPx(context, 115.0F);
            remainingWidth = maxWidth;
        }
    }

    public void addPlayer(Player player) {
        String name = player.getShortDisplayName();
        // Names over 13 characters keep their first 10 plus "...", so a 15-character name shows as
        // 13 characters.
        if(name.length() > 13) {
            name = name.substring(0, 10) + "...";
        }
        int width = ViewHelper.measureTextWidth(name + ",", namesText);
        // The test is strictly greater. With 735 left and a 200 px name, 535 remain; with 200 left
        // and a 200 px name, the name wraps.
        if(remainingWidth > width) {
            remainingWidth -= width;
        } else if(selectedNames.size() != 3) {
            // move to a second line unless three names are already shown
            name = "\n" + name;
            remainingWidth = 0;
        }
        selectedNames.put(player, name);

        namesText.setText(StringJoiner.join(selectedNames.values()));
        // The text is one 44 dp line high, or 1.2 times that when it shows two lines.
        if(namesText.getLineCount() == 2) {
            namesText.setHeight((int) (lineHeight * 1.2));
        } else {
            namesText.setHeight(lineHeight);
        }
    }

    public void removePlayer(Player player) {
        // Throws IllegalArgumentException for a player that is not shown; removePlayerIfPresent is
        // the tolerant form.
        Preconditions.checkArgument(selectedNames.containsKey(player));
        selectedNames.remove(player);
        remainingWidth = maxWidth;
        if(selectedNames.size() > 0) {
            // A copy is taken because addPlayer writes into selectedNames during the loop.
            // Replaying from a cleared map recomputes the truncation and wrapping for the names
            // that remain.
            Map<Player, String> names = Maps.newLinkedHashMap(selectedNames);
            selectedNames.clear();
            for(Player p : names.keySet()) {
                addPlayer(p);
            }
        } else {
            namesText.setText("");
        }
    }

    public void removePlayerIfPresent(Player player) {
        if (selectedNames.containsKey(player)) {
            removePlayer(player);
        }
    }

    /**
     * Only the text and the budget are reset; the height set by addPlayer stays as it was.
     */
    public void clear() {
        selectedNames.clear();
        remainingWidth = maxWidth;
        namesText.setText("");

    }

}
