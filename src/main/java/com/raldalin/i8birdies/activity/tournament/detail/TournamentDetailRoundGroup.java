/*
 * A vertical list with one round view per round entry. Every round view shares the same local
 * round id and tournament entry, and each is titled by its 1-based index.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData.RoundTeamEntry;
import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

public class TournamentDetailRoundGroup extends LinearLayout {
    public TournamentDetailRoundGroup(Context context) {
        super(context);
        init(context);
    }

    public TournamentDetailRoundGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TournamentDetailRoundGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            this.setOrientation(VERTICAL);
        }
    }

    /**
     * A null or empty list keeps the current children. With three rounds, rounds 1 and 2 show a
     * divider and hide the footer, and round 3 hides the divider and shows the footer.
     */
    public void setDatas(List<RoundTeamEntry> datas, LocalRoundId localRoundId,
            TournamentEntry tournamentEntry) {
        if (!CollectionUtil.isNullOrEmpty(datas)) {
            this.removeAllViews();
            int length = datas.size();
            for (int i = 0; i < length; ++i) {
                TournamentDetailRoundView roundView = new TournamentDetailRoundView(getContext());
                roundView.setTitle("Round " + (i + 1));
                roundView.setData(datas.get(i), localRoundId, tournamentEntry);
                roundView.setDividerHidden(i == length - 1);
                roundView.setFooterHidden(i != length - 1);
                addView(roundView);
            }
        }
    }

}
