/*
 * Connects the views of R.layout.home to typed fields so callers can reach them without their own
 * id lookups. inflate and inflateWithParent inflate that layout and pass the result to bind. bind
 * looks up 51 views by id one after another and throws NullPointerException naming the first id it
 * cannot find. When all 51 are present, bind hands them to the private constructor, which checks
 * 31 more ids with requireChildren and then resolves those ids itself into the remaining fields.
 * getRoot returns the inflated FrameLayout, and because every field is final, no view reference
 * changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.feed.view.FeedEntryView;
import com.raldalin.i8birdies.leaderboard.LeaderboardListView;
import com.raldalin.i8birdies.profile.view.MyPtrFrameLayout;
import com.raldalin.i8birdies.tournament2.widget.AnnouncementCardView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;
import android.widget.RelativeLayout;

/**
 * Instances come only from bind, since the constructor is private and bind is its only caller.
 * Each instance holds the root plus 82 view references, filled in two ways: bind finds and
 * null-checks 51 of them, and the constructor checks and finds the other 31.
 */
public final class HomeBinding implements ViewBinding {
    /**
     * This is the view that was bound, cast to FrameLayout by bind. It is never itself a match for
     * any id, because findChildViewById searches only the root's children and their descendants.
     * An id placed on the root element itself would therefore count as missing.
     */
    @NonNull
    private final FrameLayout root;
    /**
     * Taken from R.id.content_frame, the first id bind searches for. If it is absent, no other
     * lookup runs, and the exception names content_frame even when later ids are missing too.
     */
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * primaryButton, secondaryButton and tertiaryButton come from R.id.primary_button,
     * R.id.secondary_button and R.id.tertiary_button, checked in that order right after
     * contentFrame. Each is cast to RoundedTextView in bind, so a view of another class under one
     * of these ids throws ClassCastException instead of the missing-view NullPointerException.
     */
    @NonNull
    public final RoundedTextView primaryButton;
    @NonNull
    public final RoundedTextView secondaryButton;
    @NonNull
    public final RoundedTextView tertiaryButton;
    /**
     * Filled from R.id.announcement_card. announcementCardView further down is filled from the
     * separate id R.id.announcementCardView by the constructor's own lookup. The two fields hold
     * whatever views those two ids name, and neither lookup depends on the other.
     */
    @NonNull
    public final AnnouncementCardView announcementCard;
    /**
     * From R.id.title_text, sixth in bind's order. Because it is cast to TextView, any TextView
     * subclass under that id is accepted.
     */
    @NonNull
    public final TextView titleText;
    /**
     * From R.id.action_row, cast to LinearLayout. actionRow, statsRow, footerRow, summaryRow and
     * historyRow are all typed LinearLayout and checked the same way.
     */
    @NonNull
    public final LinearLayout actionRow;
    /**
     * leadingIcon and trailingIcon come from R.id.leading_icon and R.id.trailing_icon, checked one
     * after the other. A missing leading_icon stops the chain before trailing_icon is searched.
     */
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final LinearLayout statsRow;
    /**
     * A ViewPager2 from R.id.pager_view, the eleventh id in bind's chain. By the time it is
     * searched, the ten ids before it have all been found.
     */
    @NonNull
    public final ViewPager2 pagerView;
    /**
     * chipOne, chipTwo and chipThree come from R.id.chip_one, R.id.chip_two and R.id.chip_three in
     * that order. Each is cast to RoundedTextView, the type shared with the button fields.
     */
    @NonNull
    public final RoundedTextView chipOne;
    @NonNull
    public final RoundedTextView chipTwo;
    @NonNull
    public final RoundedTextView chipThree;
    /**
     * From R.id.badge_icon, the fifteenth lookup. It is cast to ImageView, so any ImageView
     * subclass there passes.
     */
    @NonNull
    public final ImageView badgeIcon;
    /**
     * footerRow and footerButton come from R.id.footer_row and R.id.footer_button, searched 16th
     * and 17th. Both searches start from the root, so bind does not require footer_button to sit
     * inside footer_row.
     */
    @NonNull
    public final LinearLayout footerRow;
    @NonNull
    public final RoundedTextView footerButton;
    /**
     * cardPanel, detailPanel and statsPanel are all cast to RoundedLinearLayout. A view of a
     * different class under one of these ids fails with ClassCastException rather than the
     * missing-view message.
     */
    @NonNull
    public final RoundedLinearLayout cardPanel;
    @NonNull
    public final RoundedLinearLayout detailPanel;
    /**
     * From R.id.subtitle_text, the twentieth lookup, cast to TextView.
     */
    @NonNull
    public final TextView subtitleText;
    /**
     * From R.id.feed_entry, cast to FeedEntryView. bind only stores it, and no method here touches
     * it after construction.
     */
    @NonNull
    public final FeedEntryView feedEntry;
    /**
     * summaryRow, scoreText, rankText and nameText come from R.id.summary_row, R.id.score_text,
     * R.id.rank_text and R.id.name_text, searched 22nd to 25th in that order.
     */
    @NonNull
    public final LinearLayout summaryRow;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout historyRow;
    /**
     * historyButtonOne, historyButtonTwo and historyButtonThree come from R.id.history_button_one,
     * R.id.history_button_two and R.id.history_button_three, searched directly after historyRow.
     * Nothing in bind requires them to sit inside historyRow, because each search starts from the
     * root.
     */
    @NonNull
    public final RoundedTextView historyButtonOne;
    @NonNull
    public final RoundedTextView historyButtonTwo;
    @NonNull
    public final RoundedTextView historyButtonThree;
    /**
     * From R.id.pull_refresh, the thirtieth lookup in bind. layoutPtr has the same
     * MyPtrFrameLayout type but comes from R.id.layoutPtr through the constructor's
     * requireChildren check and lookup. The two are found by different code paths and reported by
     * different throw sites when missing.
     */
    @NonNull
    public final MyPtrFrameLayout pullRefresh;
    /**
     * Declared as plain View, so bind assigns it with no cast and any view class under
     * R.id.divider_view is accepted. Only its absence stops binding. bottomDivider is handled the
     * same way.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final RoundedLinearLayout statsPanel;
    /**
     * From R.id.leaderboard_list, cast to LeaderboardListView. It is separate from
     * leaderboardLayout and leaderboardDividerView, which the constructor looks up itself under
     * their own ids.
     */
    @NonNull
    public final LeaderboardListView leaderboardList;
    /**
     * captionText, detailText and valueText come from R.id.caption_text, R.id.detail_text and
     * R.id.value_text, searched 34th to 36th, each cast to TextView.
     */
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView valueText;
    /**
     * From R.id.action_button, cast to RoundedTextView, the 37th lookup.
     */
    @NonNull
    public final RoundedTextView actionButton;
    /**
     * avatarIcon is a plain ImageView from R.id.avatar_icon, while avatarImage is cast to
     * RemoteAvatarImageView from R.id.avatar_image. Both are required, in that order.
     */
    @NonNull
    public final ImageView avatarIcon;
    @NonNull
    public final RemoteAvatarImageView avatarImage;
    /**
     * From R.id.profile_layout, cast to ConstraintLayout, the fortieth lookup in bind.
     */
    @NonNull
    public final ConstraintLayout profileLayout;
    /**
     * headlineText, bodyText and headerText come from R.id.headline_text, R.id.body_text and
     * R.id.header_text, searched 41st to 43rd.
     */
    @NonNull
    public final TextView headlineText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView headerText;
    /**
     * From R.id.empty_view, cast to DefaultView. It is required like the rest, and findViewById
     * also finds views whose visibility is GONE, so hiding it in the layout does not make binding
     * fail.
     */
    @NonNull
    public final DefaultView emptyView;
    /**
     * filterButton and sortIcon come from R.id.filter_button and R.id.sort_icon, searched 45th and
     * 46th.
     */
    @NonNull
    public final RoundedTextView filterButton;
    @NonNull
    public final ImageView sortIcon;
    /**
     * From R.id.scroll_container, cast to NestedScrollView. Like every lookup in bind, it searches
     * the whole tree under the root, so nesting inside other bound views is allowed.
     */
    @NonNull
    public final NestedScrollView scrollContainer;
    /**
     * menuIcon and moreButton come from R.id.menu_icon and R.id.more_button, searched 48th and
     * 49th.
     */
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final RoundedTextView moreButton;
    /**
     * Plain View from R.id.bottom_divider with no cast, the fiftieth lookup.
     */
    @NonNull
    public final View bottomDivider;
    /**
     * From R.id.close_button, the last of the 51 lookups in bind. Finding it is what leads to the
     * constructor call, and reaching it means every earlier id was found.
     */
    @NonNull
    public final RoundedTextView closeButton;

    /**
     * This is the first of the 31 fields the constructor fills itself instead of taking them from
     * bind. requireChildren has already confirmed each of these ids, so none of them is null once
     * the constructor finishes. Its id is checked 29th in requireChildren's list, not first.
     */
    @NonNull
    public final ImageView descriptionArrowIm;

    /**
     * From R.id.indicatorLayout, assigned as LinearLayout, so a view of another class there throws
     * ClassCastException inside the constructor.
     */
    @NonNull
    public final LinearLayout indicatorLayout;

    /**
     * Plain View from R.id.topView, the last id requireChildren checks.
     */
    @NonNull
    public final View topView;

    /**
     * addAnnouncementTv, addEmptyAnnouncementTv, addFeedTv and announcementHistoryTv are TextView
     * fields the constructor fills from ids of the same names.
     */
    @NonNull
    public final TextView addAnnouncementTv;

    @NonNull
    public final TextView addEmptyAnnouncementTv;

    @NonNull
    public final TextView addFeedTv;

    @NonNull
    public final TextView announcementHistoryTv;

    /**
     * Declared as plain View, like topView, clubLayout, emptyAnnouncementLayout, emptyFeedLayout,
     * feedLayout, leaderboardLayout and leaderboardDividerView. The implicit cast on assignment
     * accepts any view class for these. Typed fields such as descriptionLayout (LinearLayout) or
     * playerLayout (RelativeLayout) throw ClassCastException when the found view has another
     * class.
     */
    @NonNull
    public final View announcementLayout;

    /**
     * backIm and calendarIm are ImageView fields from R.id.backIm and R.id.calendarIm, checked
     * 23rd and 22nd by requireChildren.
     */
    @NonNull
    public final ImageView backIm;

    @NonNull
    public final ImageView calendarIm;

    @NonNull
    public final View clubLayout;

    /**
     * From R.id.codeTv, checked 20th by requireChildren.
     */
    @NonNull
    public final TextView codeTv;

    @NonNull
    public final LinearLayout descriptionLayout;

    @NonNull
    public final View emptyAnnouncementLayout;

    @NonNull
    public final View emptyFeedLayout;

    /**
     * exportTournamentTv, feedMoreTv, grossTv and inviteTv are TextView fields resolved from ids
     * of the same names.
     */
    @NonNull
    public final TextView exportTournamentTv;

    @NonNull
    public final View feedLayout;

    @NonNull
    public final TextView feedMoreTv;

    @NonNull
    public final TextView grossTv;

    @NonNull
    public final TextView inviteTv;

    /**
     * From R.id.layoutPtr via the constructor's own lookup. Its MyPtrFrameLayout type matches
     * pullRefresh, but the two ids are searched separately.
     */
    @NonNull
    public final MyPtrFrameLayout layoutPtr;

    @NonNull
    public final View leaderboardDividerView;

    @NonNull
    public final View leaderboardLayout;

    /**
     * playerArrowIm, scanIm and settingIm are ImageView fields from ids of the same names.
     */
    @NonNull
    public final ImageView playerArrowIm;

    /**
     * From R.id.playerLayout. The assignment casts the found view to RelativeLayout, so a view of
     * another class throws ClassCastException inside the constructor after requireChildren has
     * passed.
     */
    @NonNull
    public final RelativeLayout playerLayout;

    /**
     * rankingTv, startRoundTv and typeTv are TextView fields resolved from ids of the same names.
     */
    @NonNull
    public final TextView rankingTv;

    @NonNull
    public final ImageView scanIm;

    @NonNull
    public final ImageView settingIm;

    @NonNull
    public final TextView startRoundTv;

    @NonNull
    public final TextView typeTv;

    /**
     * This is the first id requireChildren checks and the first field the constructor assigns. If
     * the id is missing, the NullPointerException names R.id.announcementCardView, and no later id
     * in that list is checked.
     */
    @NonNull
    public final AnnouncementCardView announcementCardView;

    /**
     * Takes the root and the 51 views found by bind, in the same order as bind's lookups. It first
     * verifies 31 ids with requireChildren, then looks each of them up again for assignment. A
     * failure in requireChildren leaves no instance, and bind's caller sees the same exception
     * type and message format as for a missing id in bind.
     */
    private HomeBinding(@NonNull FrameLayout root, @NonNull FrameLayout contentFrame,
                        @NonNull RoundedTextView primaryButton, @NonNull RoundedTextView secondaryButton,
                        @NonNull RoundedTextView tertiaryButton, @NonNull AnnouncementCardView announcementCard,
                        @NonNull TextView titleText, @NonNull LinearLayout actionRow,
                        @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon,
                        @NonNull LinearLayout statsRow, @NonNull ViewPager2 pagerView,
                        @NonNull RoundedTextView chipOne, @NonNull RoundedTextView chipTwo,
                        @NonNull RoundedTextView chipThree, @NonNull ImageView badgeIcon,
                        @NonNull LinearLayout footerRow, @NonNull RoundedTextView footerButton,
                        @NonNull RoundedLinearLayout cardPanel, @NonNull RoundedLinearLayout detailPanel,
                        @NonNull TextView subtitleText, @NonNull FeedEntryView feedEntry,
                        @NonNull LinearLayout summaryRow, @NonNull TextView scoreText, @NonNull TextView rankText,
                        @NonNull TextView nameText, @NonNull LinearLayout historyRow,
                        @NonNull RoundedTextView historyButtonOne, @NonNull RoundedTextView historyButtonTwo,
                        @NonNull RoundedTextView historyButtonThree, @NonNull MyPtrFrameLayout pullRefresh,
                        @NonNull View dividerView, @NonNull RoundedLinearLayout statsPanel,
                        @NonNull LeaderboardListView leaderboardList, @NonNull TextView captionText,
                        @NonNull TextView detailText, @NonNull TextView valueText,
                        @NonNull RoundedTextView actionButton, @NonNull ImageView avatarIcon,
                        @NonNull RemoteAvatarImageView avatarImage, @NonNull ConstraintLayout profileLayout,
                        @NonNull TextView headlineText, @NonNull TextView bodyText,
                        @NonNull TextView headerText, @NonNull DefaultView emptyView,
                        @NonNull RoundedTextView filterButton, @NonNull ImageView sortIcon,
                        @NonNull NestedScrollView scrollContainer, @NonNull ImageView menuIcon,
                        @NonNull RoundedTextView moreButton, @NonNull View bottomDivider,
                        @NonNull RoundedTextView closeButton) {
        // This runs before any field is set, so a missing id aborts construction. Ids are checked
        // in the listed order, so only the first missing one is reported. Example: with
        // announcementCardView and typeTv present but startRoundTv absent, the message ends in the
        // resource name of R.id.startRoundTv.
        requireChildren(root, R.id.announcementCardView, R.id.typeTv, R.id.startRoundTv, R.id.settingIm,
                R.id.scanIm, R.id.rankingTv, R.id.playerLayout, R.id.playerArrowIm, R.id.leaderboardLayout,
                R.id.leaderboardDividerView, R.id.layoutPtr, R.id.inviteTv, R.id.grossTv, R.id.feedMoreTv,
                R.id.feedLayout, R.id.exportTournamentTv, R.id.emptyFeedLayout, R.id.emptyAnnouncementLayout,
                R.id.descriptionLayout, R.id.codeTv, R.id.clubLayout, R.id.calendarIm, R.id.backIm,
                R.id.announcementLayout, R.id.announcementHistoryTv, R.id.addFeedTv,
                R.id.addEmptyAnnouncementTv, R.id.addAnnouncementTv, R.id.descriptionArrowIm,
                R.id.indicatorLayout, R.id.topView);
        // Each lookup here repeats the search requireChildren just made. findChildViewById is
        // generic, so the assignment casts to the field's declared type, and a view of the wrong
        // class under one of these ids throws ClassCastException on its line.
        this.announcementCardView = ViewBindings.findChildViewById(root, R.id.announcementCardView);
        this.typeTv = ViewBindings.findChildViewById(root, R.id.typeTv);
        this.startRoundTv = ViewBindings.findChildViewById(root, R.id.startRoundTv);
        this.settingIm = ViewBindings.findChildViewById(root, R.id.settingIm);
        this.scanIm = ViewBindings.findChildViewById(root, R.id.scanIm);
        this.rankingTv = ViewBindings.findChildViewById(root, R.id.rankingTv);
        this.playerLayout = ViewBindings.findChildViewById(root, R.id.playerLayout);
        this.playerArrowIm = ViewBindings.findChildViewById(root, R.id.playerArrowIm);
        this.leaderboardLayout = ViewBindings.findChildViewById(root, R.id.leaderboardLayout);
        this.leaderboardDividerView = ViewBindings.findChildViewById(root, R.id.leaderboardDividerView);
        this.layoutPtr = ViewBindings.findChildViewById(root, R.id.layoutPtr);
        this.inviteTv = ViewBindings.findChildViewById(root, R.id.inviteTv);
        this.grossTv = ViewBindings.findChildViewById(root, R.id.grossTv);
        this.feedMoreTv = ViewBindings.findChildViewById(root, R.id.feedMoreTv);
        this.feedLayout = ViewBindings.findChildViewById(root, R.id.feedLayout);
        this.exportTournamentTv = ViewBindings.findChildViewById(root, R.id.exportTournamentTv);
        this.emptyFeedLayout = ViewBindings.findChildViewById(root, R.id.emptyFeedLayout);
        this.emptyAnnouncementLayout = ViewBindings.findChildViewById(root, R.id.emptyAnnouncementLayout);
        this.descriptionLayout = ViewBindings.findChildViewById(root, R.id.descriptionLayout);
        this.codeTv = ViewBindings.findChildViewById(root, R.id.codeTv);
        this.clubLayout = ViewBindings.findChildViewById(root, R.id.clubLayout);
        this.calendarIm = ViewBindings.findChildViewById(root, R.id.calendarIm);
        this.backIm = ViewBindings.findChildViewById(root, R.id.backIm);
        this.announcementLayout = ViewBindings.findChildViewById(root, R.id.announcementLayout);
        this.announcementHistoryTv = ViewBindings.findChildViewById(root, R.id.announcementHistoryTv);
        this.addFeedTv = ViewBindings.findChildViewById(root, R.id.addFeedTv);
        this.addEmptyAnnouncementTv = ViewBindings.findChildViewById(root, R.id.addEmptyAnnouncementTv);
        this.addAnnouncementTv = ViewBindings.findChildViewById(root, R.id.addAnnouncementTv);
        // Assigned between the lookups. Order does not matter here, because every lookup uses the
        // root parameter, not this field.
        this.root = root;
        this.descriptionArrowIm = ViewBindings.findChildViewById(root, R.id.descriptionArrowIm);
        this.indicatorLayout = ViewBindings.findChildViewById(root, R.id.indicatorLayout);
        this.topView = ViewBindings.findChildViewById(root, R.id.topView);
        // The 51 views from bind are stored as received. bind has already null-checked each one
        // and cast it to its field's type.
        this.contentFrame = contentFrame;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.announcementCard = announcementCard;
        this.titleText = titleText;
        this.actionRow = actionRow;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.statsRow = statsRow;
        this.pagerView = pagerView;
        this.chipOne = chipOne;
        this.chipTwo = chipTwo;
        this.chipThree = chipThree;
        this.badgeIcon = badgeIcon;
        this.footerRow = footerRow;
        this.footerButton = footerButton;
        this.cardPanel = cardPanel;
        this.detailPanel = detailPanel;
        this.subtitleText = subtitleText;
        this.feedEntry = feedEntry;
        this.summaryRow = summaryRow;
        this.scoreText = scoreText;
        this.rankText = rankText;
        this.nameText = nameText;
        this.historyRow = historyRow;
        this.historyButtonOne = historyButtonOne;
        this.historyButtonTwo = historyButtonTwo;
        this.historyButtonThree = historyButtonThree;
        this.pullRefresh = pullRefresh;
        this.dividerView = dividerView;
        this.statsPanel = statsPanel;
        this.leaderboardList = leaderboardList;
        this.captionText = captionText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.actionButton = actionButton;
        this.avatarIcon = avatarIcon;
        this.avatarImage = avatarImage;
        this.profileLayout = profileLayout;
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.headerText = headerText;
        this.emptyView = emptyView;
        this.filterButton = filterButton;
        this.sortIcon = sortIcon;
        this.scrollContainer = scrollContainer;
        this.menuIcon = menuIcon;
        this.moreButton = moreButton;
        this.bottomDivider = bottomDivider;
        this.closeButton = closeButton;
    }

    /**
     * Looks up each id under root and throws NullPointerException at the first one with no match.
     * getResourceName turns the int id into the package:type/name string for the message. With no
     * ids it returns without doing anything. It does not keep the views it finds, so callers that
     * need them must look them up again.
     */
    private static void requireChildren(@NonNull View root, int... ids) {
        for (int id : ids) {
            // findChildViewById returns null both for an absent id and when root is not a
            // ViewGroup. A root with no children therefore fails on the first id.
            if (ViewBindings.findChildViewById(root, id) == null) {
                // The same exception type and message text as bind, so a caller can handle a
                // missing view the same way whichever of the two lists it belongs to.
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
        }
    }

    /**
     * Returns the FrameLayout passed to bind, typed more narrowly than the View that ViewBinding
     * declares.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the layout parameters written on the layout's root element are
     * not turned into LayoutParams. The caller must add the returned root to a container.
     */
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent, when given, supplies the LayoutParams for the inflated root. The view is attached
     * through addView only when attachToParent is true, and then parent must be non-null. Either
     * way, the inflated view is bound, not parent.
     */
    @NonNull
    public static HomeBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root. With true it would return
        // parent, and bind would then search and cast parent instead of the inflated view.
        View view = inflater.inflate(R.layout.home, parent, false);
        if (attachToParent) {
            // The view is added after inflation but before bind runs, so a bind failure leaves it
            // already attached to parent.
            parent.addView(view);
        }
        // bind's exceptions pass straight to the caller; nothing is caught here.
        return bind(view);
    }

    /**
     * Works on any existing view, not only one inflated here. Each lookup stores its id in id
     * before searching, so when a lookup returns null, control drops through every enclosing if to
     * the throw at the end with that id still set. Lookups run in a fixed order and stop at the
     * first miss, so a layout missing several views reports only the earliest in this order.
     */
    @NonNull
    public static HomeBinding bind(@NonNull View view) {
        // id is written before each lookup and read only at the throw; a miss leaves it unchanged.
        // Example: if content_frame and primary_button are found but secondary_button is not, id
        // equals R.id.secondary_button when the throw runs.
        int id = R.id.content_frame;
        // The cast is explicit. If a view of another class carries this id, the cast throws
        // ClassCastException, which leaves bind without the missing-view message.
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        // Each if guards the rest of the chain, so a null result skips every deeper lookup.
        if (contentFrame != null) {
            id = R.id.primary_button;
            RoundedTextView primaryButton = (RoundedTextView) ViewBindings.findChildViewById(view, id);
            if (primaryButton != null) {
                id = R.id.secondary_button;
                RoundedTextView secondaryButton = (RoundedTextView) ViewBindings.findChildViewById(view, id);
                if (secondaryButton != null) {
                    id = R.id.tertiary_button;
                    RoundedTextView tertiaryButton = (RoundedTextView) ViewBindings.findChildViewById(view, id);
                    if (tertiaryButton != null) {
                        id = R.id.announcement_card;
                        AnnouncementCardView announcementCard = (AnnouncementCardView) ViewBindings
                                .findChildViewById(view, id);
                        if (announcementCard != null) {
                            id = R.id.title_text;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (titleText != null) {
                                id = R.id.action_row;
                                LinearLayout actionRow = (LinearLayout) ViewBindings
                                        .findChildViewById(view, id);
                                if (actionRow != null) {
                                    id = R.id.leading_icon;
                                    ImageView leadingIcon = (ImageView) ViewBindings
                                            .findChildViewById(view, id);
                                    if (leadingIcon != null) {
                                        id = R.id.trailing_icon;
                                        ImageView trailingIcon = (ImageView) ViewBindings
                                                .findChildViewById(view, id);
                                        if (trailingIcon != null) {
                                            id = R.id.stats_row;
                                            LinearLayout statsRow = (LinearLayout) ViewBindings
                                                    .findChildViewById(view, id);
                                            if (statsRow != null) {
                                                id = R.id.pager_view;
                                                ViewPager2 pagerView = (ViewPager2) ViewBindings
                                                        .findChildViewById(view, id);
                                                if (pagerView != null) {
                                                    id = R.id.chip_one;
                                                    RoundedTextView chipOne = (RoundedTextView) ViewBindings
                                                            .findChildViewById(view, id);
                                                    if (chipOne != null) {
                                                        id = R.id.chip_two;
                                                        RoundedTextView chipTwo = (RoundedTextView) ViewBindings
                                                                .findChildViewById(view, id);
                                                        if (chipTwo != null) {
                                                            id = R.id.chip_three;
                                                            RoundedTextView chipThree = (RoundedTextView) ViewBindings
                                                                    .findChildViewById(view, id);
                                                            if (chipThree != null) {
                                                                id = R.id.badge_icon;
                                                                ImageView badgeIcon = (ImageView) ViewBindings
                                                                        .findChildViewById(view, id);
                                                                if (badgeIcon != null) {
                                                                    id = R.id.footer_row;
                                                                    LinearLayout footerRow = (LinearLayout) ViewBindings
                                                                            .findChildViewById(view, id);
                                                                    if (footerRow != null) {
                                                                        id = R.id.footer_button;
                                                                        RoundedTextView footerButton = (RoundedTextView) ViewBindings
                                                                                .findChildViewById(view, id);
                                                                        if (footerButton != null) {
                                                                            id = R.id.card_panel;
                                                                            RoundedLinearLayout cardPanel = (RoundedLinearLayout) ViewBindings
                                                                                    .findChildViewById(view, id);
                                                                            if (cardPanel != null) {
                                                                                id = R.id.detail_panel;
                                                                                RoundedLinearLayout detailPanel = (RoundedLinearLayout) ViewBindings
                                                                                        .findChildViewById(view, id);
                                                                                if (detailPanel != null) {
                                                                                    id = R.id.subtitle_text;
                                                                                    TextView subtitleText = (TextView) ViewBindings
                                                                                            .findChildViewById(view, id);
                                                                                    if (subtitleText != null) {
                                                                                        id = R.id.feed_entry;
                                                                                        FeedEntryView feedEntry = (FeedEntryView) ViewBindings
                                                                                                .findChildViewById(view, id);
                                                                                        if (feedEntry != null) {
                                                                                            id = R.id.summary_row;
                                                                                            LinearLayout summaryRow = (LinearLayout) ViewBindings
                                                                                                    .findChildViewById(view, id);
                                                                                            if (summaryRow != null) {
                                                                                                id = R.id.score_text;
                                                                                                TextView scoreText = (TextView) ViewBindings
                                                                                                        .findChildViewById(view, id);
                                                                                                if (scoreText != null) {
                                                                                                    id = R.id.rank_text;
                                                                                                    TextView rankText = (TextView) ViewBindings
                                                                                                            .findChildViewById(view, id);
                                                                                                    if (rankText != null) {
                                                                                                        id = R.id.name_text;
                                                                                                        TextView nameText = (TextView) ViewBindings
                                                                                                                .findChildViewById(view, id);
                                                                                                        if (nameText != null) {
                                                                                                            id = R.id.history_row;
                                                                                                            LinearLayout historyRow = (LinearLayout) ViewBindings
                                                                                                                    .findChildViewById(view, id);
                                                                                                            if (historyRow != null) {
                                                                                                                id = R.id.history_button_one;
                                                                                                                RoundedTextView historyButtonOne = (RoundedTextView) ViewBindings
                                                                                                                        .findChildViewById(view, id);
                                                                                                                if (historyButtonOne != null) {
                                                                                                                    id = R.id.history_button_two;
                                                                                                                    RoundedTextView historyButtonTwo = (RoundedTextView) ViewBindings
                                                                                                                            .findChildViewById(view, id);
                                                                                                                    if (historyButtonTwo != null) {
                                                                                                                        id = R.id.history_button_three;
                                                                                                                        RoundedTextView historyButtonThree = (RoundedTextView) ViewBindings
                                                                                                                                .findChildViewById(view, id);
                                                                                                                        if (historyButtonThree != null) {
                                                                                                                            // Thirtieth lookup. layoutPtr, of the same type, is
                                                                                                                            // looked up later by the constructor from a
                                                                                                                            // different id.
                                                                                                                            id = R.id.pull_refresh;
                                                                                                                            MyPtrFrameLayout pullRefresh = (MyPtrFrameLayout) ViewBindings
                                                                                                                                    .findChildViewById(view, id);
                                                                                                                            if (pullRefresh != null) {
                                                                                                                                id = R.id.divider_view;
                                                                                                                                View dividerView = ViewBindings
                                                                                                                                        .findChildViewById(view, id);
                                                                                                                                if (dividerView != null) {
                                                                                                                                    id = R.id.stats_panel;
                                                                                                                                    RoundedLinearLayout statsPanel = (RoundedLinearLayout) ViewBindings
                                                                                                                                            .findChildViewById(view, id);
                                                                                                                                    if (statsPanel != null) {
                                                                                                                                        id = R.id.leaderboard_list;
                                                                                                                                        LeaderboardListView leaderboardList = (LeaderboardListView) ViewBindings
                                                                                                                                                .findChildViewById(view, id);
                                                                                                                                        if (leaderboardList != null) {
                                                                                                                                            id = R.id.caption_text;
                                                                                                                                            TextView captionText = (TextView) ViewBindings
                                                                                                                                                    .findChildViewById(view, id);
                                                                                                                                            if (captionText != null) {
                                                                                                                                                id = R.id.detail_text;
                                                                                                                                                TextView detailText = (TextView) ViewBindings
                                                                                                                                                        .findChildViewById(view, id);
                                                                                                                                                if (detailText != null) {
                                                                                                                                                    id = R.id.value_text;
                                                                                                                                                    TextView valueText = (TextView) ViewBindings
                                                                                                                                                            .findChildViewById(view, id);
                                                                                                                                                    if (valueText != null) {
                                                                                                                                                        id = R.id.action_button;
                                                                                                                                                        RoundedTextView actionButton = (RoundedTextView) ViewBindings
                                                                                                                                                                .findChildViewById(view, id);
                                                                                                                                                        if (actionButton != null) {
                                                                                                                                                            id = R.id.avatar_icon;
                                                                                                                                                            ImageView avatarIcon = (ImageView) ViewBindings
                                                                                                                                                                    .findChildViewById(view, id);
                                                                                                                                                            if (avatarIcon != null) {
                                                                                                                                                                id = R.id.avatar_image;
                                                                                                                                                                RemoteAvatarImageView avatarImage = (RemoteAvatarImageView) ViewBindings
                                                                                                                                                                        .findChildViewById(view, id);
                                                                                                                                                                if (avatarImage != null) {
                                                                                                                                                                    // Fortieth lookup, the only one cast to
                                                                                                                                                                    // ConstraintLayout.
                                                                                                                                                                    id = R.id.profile_layout;
                                                                                                                                                                    ConstraintLayout profileLayout = (ConstraintLayout) ViewBindings
                                                                                                                                                                            .findChildViewById(view, id);
                                                                                                                                                                    if (profileLayout != null) {
                                                                                                                                                                        id = R.id.headline_text;
                                                                                                                                                                        TextView headlineText = (TextView) ViewBindings
                                                                                                                                                                                .findChildViewById(view, id);
                                                                                                                                                                        if (headlineText != null) {
                                                                                                                                                                            id = R.id.body_text;
                                                                                                                                                                            TextView bodyText = (TextView) ViewBindings
                                                                                                                                                                                    .findChildViewById(view, id);
                                                                                                                                                                            if (bodyText != null) {
                                                                                                                                                                                id = R.id.header_text;
                                                                                                                                                                                TextView headerText = (TextView) ViewBindings
                                                                                                                                                                                        .findChildViewById(view, id);
                                                                                                                                                                                if (headerText != null) {
                                                                                                                                                                                    id = R.id.empty_view;
                                                                                                                                                                                    DefaultView emptyView = (DefaultView) ViewBindings
                                                                                                                                                                                            .findChildViewById(view, id);
                                                                                                                                                                                    if (emptyView != null) {
                                                                                                                                                                                        id = R.id.filter_button;
                                                                                                                                                                                        RoundedTextView filterButton = (RoundedTextView) ViewBindings
                                                                                                                                                                                                .findChildViewById(view, id);
                                                                                                                                                                                        if (filterButton != null) {
                                                                                                                                                                                            id = R.id.sort_icon;
                                                                                                                                                                                            ImageView sortIcon = (ImageView) ViewBindings
                                                                                                                                                                                                    .findChildViewById(view, id);
                                                                                                                                                                                            if (sortIcon != null) {
                                                                                                                                                                                                id = R.id.scroll_container;
                                                                                                                                                                                                NestedScrollView scrollContainer = (NestedScrollView) ViewBindings
                                                                                                                                                                                                        .findChildViewById(view, id);
                                                                                                                                                                                                if (scrollContainer != null) {
                                                                                                                                                                                                    id = R.id.menu_icon;
                                                                                                                                                                                                    ImageView menuIcon = (ImageView) ViewBindings
                                                                                                                                                                                                            .findChildViewById(view, id);
                                                                                                                                                                                                    if (menuIcon != null) {
                                                                                                                                                                                                        id = R.id.more_button;
                                                                                                                                                                                                        RoundedTextView moreButton = (RoundedTextView) ViewBindings
                                                                                                                                                                                                                .findChildViewById(view, id);
                                                                                                                                                                                                        if (moreButton != null) {
                                                                                                                                                                                                            id = R.id.bottom_divider;
                                                                                                                                                                                                            View bottomDivider = ViewBindings
                                                                                                                                                                                                                    .findChildViewById(view, id);
                                                                                                                                                                                                            if (bottomDivider != null) {
                                                                                                                                                                                                                // This is the final lookup. A miss here still
                                                                                                                                                                                                                // reports close_button, since every earlier id was
                                                                                                                                                                                                                // found.
                                                                                                                                                                                                                id = R.id.close_button;
                                                                                                                                                                                                                RoundedTextView closeButton = (RoundedTextView) ViewBindings
                                                                                                                                                                                                                        .findChildViewById(view, id);
                                                                                                                                                                                                                if (closeButton != null) {
                                                                                                                                                                                                                    // Reached only when all 51 lookups returned
                                                                                                                                                                                                                    // non-null. view is cast to FrameLayout only here,
                                                                                                                                                                                                                    // so a root of another class fails with
                                                                                                                                                                                                                    // ClassCastException after every child id has been
                                                                                                                                                                                                                    // found. The constructor may still throw for one of
                                                                                                                                                                                                                    // its own 31 ids.
                                                                                                                                                                                                                    return new HomeBinding((FrameLayout) view, contentFrame,
                                                                                                                                                                                                                            primaryButton, secondaryButton, tertiaryButton, announcementCard,
                                                                                                                                                                                                                            titleText, actionRow, leadingIcon, trailingIcon,
                                                                                                                                                                                                                            statsRow, pagerView, chipOne, chipTwo,
                                                                                                                                                                                                                            chipThree, badgeIcon, footerRow, footerButton,
                                                                                                                                                                                                                            cardPanel, detailPanel, subtitleText, feedEntry,
                                                                                                                                                                                                                            summaryRow, scoreText, rankText, nameText,
                                                                                                                                                                                                                            historyRow, historyButtonOne, historyButtonTwo, historyButtonThree,
                                                                                                                                                                                                                            pullRefresh, dividerView, statsPanel, leaderboardList,
                                                                                                                                                                                                                            captionText, detailText, valueText, actionButton,
                                                                                                                                                                                                                            avatarIcon, avatarImage, profileLayout, headlineText,
                                                                                                                                                                                                                            bodyText, headerText, emptyView, filterButton,
                                                                                                                                                                                                                            sortIcon, scrollContainer, menuIcon, moreButton,
                                                                                                                                                                                                                            bottomDivider, closeButton);
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and id holds that lookup's id.
        // getResourceName gives the package:type/name form, so the message reads like "Missing
        // required view with ID: <package>:id/close_button".
        String missingId = view.getResources().getResourceName(id);
        // No partial binding is returned; the views already found are dropped along with the local
        // variables.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
