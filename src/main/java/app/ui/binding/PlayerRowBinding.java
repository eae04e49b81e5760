/*
 * Binds the player row layout rooted at a RoundedLinearLayout, checking required views in three
 * stages. bind first looks up thirteen views from R ids, wrapping the three stat rows in
 * CheckableRowBinding, then five more from ViewIds, throwing on the first one absent. The private
 * constructor then fetches eleven further views through requireView, which throws the same kind of
 * exception. A binding is returned only when all twenty-nine lookups found a view, and the public
 * fields hold the results for callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.ViewIds;

public final class PlayerRowBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout root;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final RoundedTextView nameText;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final TextView rowOneValue;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final LinearLayout rowThree;

    @NonNull
    public final TextView rowThreeValue;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final CheckableRowBinding firstStat;

    @NonNull
    public final CheckableRowBinding secondStat;

    @NonNull
    public final CheckableRowBinding thirdStat;

    /** The same view as avatar (one id, read by both rows merged here), so typed as a plain view. */
    @NonNull
    public final View avatarView;

    /**
     * dividerView, nameView, iconView and scoreView, like avatarView, are looked up in bind
     * through ViewIds rather than R ids.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView scoreView;

    /**
     * This field and the ones below it through visibilityOnlyMeLayout are filled by the
     * constructor via requireView, not passed in by bind, so a missing one throws from inside the
     * constructor.
     */
    @NonNull
    public final View close;

    @NonNull
    public final View confirm;

    @NonNull
    public final TextView friendExcludeContent;

    @NonNull
    public final View friendExcludeContentLayout;

    @NonNull
    public final View friendExcludeLayout;

    @NonNull
    public final TextView friendExcludeTitle;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final CheckableRowBinding visibilityEveryOneLayout;

    @NonNull
    public final CheckableRowBinding visibilityFriendLayout;

    @NonNull
    public final CheckableRowBinding visibilityOnlyMeLayout;

    /**
     * Takes the eighteen values bind resolved, three of them nested stat bindings. It runs its own
     * requireView lookups before storing any of them, so a failure there ends construction and no
     * binding is returned.
     */
    private PlayerRowBinding(@NonNull RoundedLinearLayout root, @NonNull ImageView avatar,
            @NonNull RoundedTextView nameText, @NonNull TextView scoreText,
            @NonNull LinearLayout rowOne, @NonNull TextView rowOneValue,
            @NonNull LinearLayout rowTwo, @NonNull ImageView badge,
            @NonNull LinearLayout rowThree, @NonNull TextView rowThreeValue,
            @NonNull TextView totalText, @NonNull CheckableRowBinding firstStat,
            @NonNull CheckableRowBinding secondStat, @NonNull CheckableRowBinding thirdStat,
            @NonNull View avatarView,
            @NonNull View dividerView,
            @NonNull TextView nameView,
            @NonNull ImageView iconView,
            @NonNull TextView scoreView) {
        this.root = root;
        // These eleven lookups run after bind has validated its eighteen views, so a layout that
        // passes bind can still fail here. requireView throws with the resource name, just as bind
        // does.
        this.close = requireView(root, R.id.close);
        this.confirm = requireView(root, R.id.confirm);
        this.friendExcludeContent = requireView(root, R.id.friendExcludeContent);
        this.friendExcludeContentLayout = requireView(root, R.id.friendExcludeContentLayout);
        this.friendExcludeLayout = requireView(root, R.id.friendExcludeLayout);
        this.friendExcludeTitle = requireView(root, R.id.friendExcludeTitle);
        this.subTitle = requireView(root, R.id.subTitle);
        this.title = requireView(root, R.id.title);
        // The three visibility rows are required as plain views first and then wrapped in
        // CheckableRowBinding, so a missing row throws from requireView before any wrapping.
        this.visibilityEveryOneLayout = CheckableRowBinding.bind(requireView(root, R.id.visibilityEveryOneLayout));
        this.visibilityFriendLayout = CheckableRowBinding.bind(requireView(root, R.id.visibilityFriendLayout));
        this.visibilityOnlyMeLayout = CheckableRowBinding.bind(requireView(root, R.id.visibilityOnlyMeLayout));
        this.avatar = avatar;
        this.nameText = nameText;
        this.scoreText = scoreText;
        this.rowOne = rowOne;
        this.rowOneValue = rowOneValue;
        this.rowTwo = rowTwo;
        this.badge = badge;
        this.rowThree = rowThree;
        this.rowThreeValue = rowThreeValue;
        this.totalText = totalText;
        this.firstStat = firstStat;
        this.secondStat = secondStat;
        this.thirdStat = thirdStat;
        this.avatarView = avatarView;
        this.dividerView = dividerView;
        this.nameView = nameView;
        this.iconView = iconView;
        this.scoreView = scoreView;
    }

    /**
     * Generic helper for the constructor's lookups. T is inferred from the assignment target, so
     * the result is cast unchecked, and a view of the wrong class surfaces as ClassCastException
     * where the value is assigned. An absent view throws NullPointerException carrying the
     * resource name.
     */
    @NonNull
    private static <T extends View> T requireView(@NonNull View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlayerRowBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the row's root for bind's cast; addView
        // attaches it afterwards if asked.
        View root = inflater.inflate(R.layout.playerRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerRowBinding bind(@NonNull View rootView) {
        // id ends up holding the first required view that was not found.
        int id;
        // Every failed lookup leaves id naming the view that failed and breaks to the throw. For
        // instance, with the first nine present but valueText absent, the message names valueText
        // and the stat rows are never looked up.
        missingId: {
            ImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
            if (avatar == null) {
                id = R.id.avatar;
                break missingId;
            }
            RoundedTextView nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);
            if (nameText == null) {
                id = R.id.nameText;
                break missingId;
            }
            TextView scoreText = ViewBindings.findChildViewById(rootView, R.id.scoreText);
            if (scoreText == null) {
                id = R.id.scoreText;
                break missingId;
            }
            LinearLayout rowOne = ViewBindings.findChildViewById(rootView, R.id.rowOne);
            if (rowOne == null) {
                id = R.id.rowOne;
                break missingId;
            }
            TextView rowOneValue = ViewBindings.findChildViewById(rootView, R.id.rowOneValue);
            if (rowOneValue == null) {
                id = R.id.rowOneValue;
                break missingId;
            }
            LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, R.id.rowTwo);
            if (rowTwo == null) {
                id = R.id.rowTwo;
                break missingId;
            }
            ImageView badge = ViewBindings.findChildViewById(rootView, R.id.badge);
            if (badge == null) {
                id = R.id.badge;
                break missingId;
            }
            LinearLayout rowThree = ViewBindings.findChildViewById(rootView, R.id.rowThree);
            if (rowThree == null) {
                id = R.id.rowThree;
                break missingId;
            }
            TextView rowThreeValue = ViewBindings.findChildViewById(rootView, R.id.rowThreeValue);
            if (rowThreeValue == null) {
                id = R.id.rowThreeValue;
                break missingId;
            }
            // totalText is read from the valueText id, which is the name an error would report.
            TextView totalText = ViewBindings.findChildViewById(rootView, R.id.valueText);
            if (totalText == null) {
                id = R.id.valueText;
                break missingId;
            }
            View firstStat = ViewBindings.findChildViewById(rootView, R.id.firstStat);
            if (firstStat == null) {
                id = R.id.firstStat;
                break missingId;
            }
            // Each stat row is wrapped in CheckableRowBinding immediately after its null check,
            // before the next row is looked up.
            CheckableRowBinding _firstStat = CheckableRowBinding.bind(firstStat);
            View secondStat = ViewBindings.findChildViewById(rootView, R.id.secondStat);
            if (secondStat == null) {
                id = R.id.secondStat;
                break missingId;
            }
            CheckableRowBinding _secondStat = CheckableRowBinding.bind(secondStat);
            View thirdStat = ViewBindings.findChildViewById(rootView, R.id.thirdStat);
            if (thirdStat == null) {
                id = R.id.thirdStat;
                break missingId;
            }
            CheckableRowBinding _thirdStat = CheckableRowBinding.bind(thirdStat);


                // These five ids come from ViewIds rather than R, and id is assigned before each
                // lookup instead of after a failure. The effect is the same, since a null result
                // breaks with id already naming that view: if dividerView is absent, id holds
                // ViewIds.playerDivider when the throw runs.
                id = ViewIds.avatar;
                View avatarView = ViewBindings.findChildViewById(rootView, id);
                if (avatarView == null) {
                    break missingId;
                }

                id = ViewIds.playerDivider;
                View dividerView = ViewBindings.findChildViewById(rootView, id);
                if (dividerView == null) {
                    break missingId;
                }

                id = ViewIds.primaryText;
                TextView nameView = ViewBindings.findChildViewById(rootView, id);
                if (nameView == null) {
                    break missingId;
                }

                id = ViewIds.playerIcon;
                ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                if (iconView == null) {
                    break missingId;
                }

                id = ViewIds.trailingText;
                TextView scoreView = ViewBindings.findChildViewById(rootView, id);
                if (scoreView == null) {
                    break missingId;
                }

            // The root cast requires a RoundedLinearLayout, and the constructor call can still
            // throw from requireView for the views it checks itself.
            return new PlayerRowBinding((RoundedLinearLayout) rootView, avatar, nameText,
                    scoreText, rowOne, rowOneValue, rowTwo, badge, rowThree, rowThreeValue,
                    totalText, _firstStat, _secondStat, _thirdStat, avatarView, dividerView, nameView, iconView, scoreView);
        }
        // Reached only through a break; getResourceName turns the recorded id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
