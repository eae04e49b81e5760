/*
 * A pop-up menu of tournament actions: invite, setting, end, delete and quit. Each action has a
 * primary and a secondary item, kept in two enum maps. bind hides items depending on whether the
 * current user owns the tournament and on the entry type. A tap on a primary item closes the menu
 * and then, by view id, starts an activity or shows a confirmation dialog. setShown fades the menu
 * in or out.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.activity.tournament.create.CreateTournamentSummaryActivity;
import com.raldalin.i8birdies.activity.tournament.main.MyTournamentEntry;
import com.raldalin.i8birdies.activity.tournament.main.MyTournamentEntry.TournamentEntryType;
import com.raldalin.i8birdies.manager.UserManager;

import java.util.Map;

/**
 * A view for showing more actions.
 */
public class TournamentDetailMoreView extends LinearLayout 
        implements View.OnClickListener, View.OnTouchListener {
    /**
     * Passed on to the settings screen when the setting action is chosen.
     */
    private boolean fromMain;
    /**
     * Optional; if set, it is made visible whenever the menu is shown.
     */
    View rootLayout;
    private TournamentEntry tournamentEntry;
    /**
     * Enum maps keyed by action; in edit mode they stay empty because init returns early.
     */
    private Map<MoreAction, View> primaryItems = Maps.newEnumMap(MoreAction.class);
    private Map<MoreAction, View> secondaryItems = Maps.newEnumMap(MoreAction.class);

    public TournamentDetailMoreView(Context context) {
        super(context);
        init(context);
    }

    public TournamentDetailMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TournamentDetailMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.tournament_detail_more_view, this);
        if (isInEditMode()) {
            return;
        }
        primaryItems.put(MoreAction.INVITE, findViewById(R.id.tournament_detail_more_invite));
        primaryItems.put(MoreAction.SETTING, findViewById(R.id.tournament_detail_more_setting));
        primaryItems.put(MoreAction.END, findViewById(R.id.tournament_detail_more_end));
        primaryItems.put(MoreAction.DEL, findViewById(R.id.tournament_detail_more_delete));
        primaryItems.put(MoreAction.QUIT, findViewById(R.id.tournament_detail_more_quit));
        secondaryItems.put(MoreAction.INVITE, 
                findViewById(R.id.tournament_detail_more_invite_secondary));
        secondaryItems.put(MoreAction.SETTING, 
                findViewById(R.id.tournament_detail_more_setting_secondary));
        secondaryItems.put(MoreAction.END, 
                findViewById(R.id.tournament_detail_more_end_secondary));
        secondaryItems.put(MoreAction.DEL, 
                findViewById(R.id.tournament_detail_more_delete_secondary));
        secondaryItems.put(MoreAction.QUIT, 
                findViewById(R.id.tournament_detail_more_quit_secondary));
        
        // Only primary items get click and touch listeners; the secondary items only show or hide.
        for (Map.Entry<MoreAction, View> entry : primaryItems.entrySet()) {
            entry.getValue().setOnClickListener(this);
            entry.getValue().setOnTouchListener(this);
        }
    }

    /**
     * Hides both items of the action; quitting also hides the secondary delete item. Nothing in
     * this class makes an item visible again.
     */
    private void hideAction(MoreAction action) {
        primaryItems.get(action).setVisibility(View.GONE);
        secondaryItems.get(action).setVisibility(View.GONE);
        if (action == MoreAction.QUIT) {
            secondaryItems.get(MoreAction.DEL).setVisibility(View.GONE);
        }
    }

    public void setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
    }
    
    /**
     * END is hidden for every entry. For the owner QUIT is hidden, and for a PASSED entry INVITE
     * is hidden too, which leaves SETTING and DEL. For anyone else INVITE, END and DEL are hidden,
     * and an INVITED entry also loses QUIT, which leaves only SETTING.
     */
    public void bind(MyTournamentEntry entry, boolean showAll) {
        final boolean passed = entry.getType() == TournamentEntryType.PASSED;
        final boolean invited = entry.getType() == TournamentEntryType.INVITED;
        tournamentEntry = entry.getTournamentEntry();
        fromMain = showAll;
        hideAction(MoreAction.END);
        if (tournamentEntry.getTournament().getOwnerId().equals(UserManager.instance.getCurrentUserId())) {
            hideAction(MoreAction.QUIT);
            if (passed) {
                hideAction(MoreAction.INVITE);
                hideAction(MoreAction.END);
            }
        } else {
            hideAction(MoreAction.INVITE);
            hideAction(MoreAction.END);
            hideAction(MoreAction.DEL);
            if (invited) {
                hideAction(MoreAction.QUIT);
            }
        }
    }

    /**
     * Replaces the entry that onClick reads, without changing which items are hidden.
     */
    public void setTournamentEntry(TournamentEntry tournamentEntry) {
        this.tournamentEntry = tournamentEntry;
    }

    /** Opens (true) or closes the menu; the same as setShown. */
    public void setExpanded(boolean expanded) {
        // Opens the menu when expanded is true and closes it when false, the same as setShown.
        setShown(expanded);
    }

    /**
     * The listener is cleared on show because a view's animator persists between calls, so a hide
     * listener from an earlier fade-out would otherwise still fire after this fade-in. Hiding
     * waits 300ms and then fades over 200ms.
     */
    public void setShown(boolean show) {
        if (show) {
            setVisibility(View.VISIBLE);
            animate().alpha(1f).setDuration(200).setStartDelay(0).setListener(null).start();
            if (rootLayout != null) {
                rootLayout.setVisibility(View.VISIBLE);
            }
        } else {
            animate().alpha(0f).setDuration(200).setStartDelay(300).
                    setListener(new HideAnimationListener(this)).start();
        }
    }

    @Override
    public void onClick(View v) {
        // The menu starts closing before the chosen action runs.
        setShown(false);
        // The view must be inside a BaseActivity, because its context is cast to one.
        BaseActivity activity = (BaseActivity) getContext();
        final Tournament nt = tournamentEntry.getTournament();
        switch (v.getId()) {
            case R.id.tournament_detail_more_invite:
                InvitePlayersActivity.start(activity, nt);
                break;
            case R.id.tournament_detail_more_setting:
                CreateTournamentSummaryActivity.start(activity, tournamentEntry, fromMain);
                break;
            case R.id.tournament_detail_more_end:
                HandicapFormat.showEndTournamentDialog(activity, 
                        new EndTournamentCallback(this, nt, activity));
                break;
            case R.id.tournament_detail_more_delete:
                HandicapFormat.showDeleteTournamentDialog(activity, 
                        new DeleteTournamentCallback(this, nt, activity));
                break;
            case R.id.tournament_detail_more_quit:
                HandicapFormat.showQuitTournamentDialog(activity, 
                        new QuitTournamentCallback(this, nt, activity));
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing dims the item to 0.6 alpha and lifting or cancelling restores it. Returning
        // false lets the click still reach onClick.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
            default:
                break;
        }
        return false;
    }

    /** The actions the view offers, each with a primary and a secondary item. */
    enum MoreAction {
        INVITE, SETTING, END, DEL, QUIT
    }
}
