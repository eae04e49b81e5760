/*
 * Provides typed fields for the views of the home_screen layout, including three required
 * ImageTitleBinding blocks nested inside it. inflate either forwards with no parent or inflates
 * the layout and passes its root to bind. bind checks fifteen required children in order and stops
 * at the first missing one. The private constructor then looks up twelve more views without
 * requiring any of them; three of those go through bindOptional. Any of those twelve fields stays
 * null when the layout lacks its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.I8BirdiesImageView;
import com.raldalin.i8birdies.view.MyRecyclerView;

public final class HomeScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RoundedTextView header;

    /**
     * Bound from the home_recycler_view id.
     */
    @NonNull
    public final MyRecyclerView recyclerView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final RoundedTextView badge;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final FrameLayout bannerFrame;

    @NonNull
    public final RoundedTextView actionButton;

    /**
     * Built by ImageTitleBinding.bind on the first_stat view, so that block's own children are
     * bound while HomeScreenBinding is being bound. secondStat and thirdStat work the same way.
     */
    @NonNull
    public final ImageTitleBinding firstStat;

    @NonNull
    public final ImageTitleBinding secondStat;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final RoundedTextView chip;

    @NonNull
    public final I8BirdiesImageView photo;

    @NonNull
    public final ImageTitleBinding thirdStat;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView addAdminTv;

    @NonNull
    public final View bottomShadowView;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final TextView deleteTv;

    @NonNull
    public final TextView descriptionTv;

    @NonNull
    public final View editLayout;

    @NonNull
    public final TextView editTv;

    @NonNull
    public final View leaveOrDeleteLayout;

    @NonNull
    public final TextView leaveTv;

    /**
     * Filled through bindOptional. It is null when no leagueMode view exists, and otherwise a full
     * ImageTitleBinding of that view. maxMemberLimit and leagueHomeCourse behave the same way.
     */
    @NonNull
    public final ImageTitleBinding leagueMode;

    @NonNull
    public final ImageTitleBinding maxMemberLimit;

    @NonNull
    public final ImageTitleBinding leagueHomeCourse;

    private HomeScreenBinding(@NonNull FrameLayout root, @NonNull RoundedTextView header,
            @NonNull MyRecyclerView recyclerView, @NonNull View divider,
            @NonNull ImageView avatar, @NonNull RoundedTextView badge,
            @NonNull TextView nameText, @NonNull FrameLayout bannerFrame,
            @NonNull RoundedTextView actionButton, @NonNull ImageTitleBinding firstStat,
            @NonNull ImageTitleBinding secondStat, @NonNull LinearLayout infoLayout,
            @NonNull RoundedTextView chip, @NonNull I8BirdiesImageView photo,
            @NonNull ImageTitleBinding thirdStat, @NonNull TextView caption) {
        // These lookups search the root parameter, not the field, so running them before this.root
        // is assigned has no effect on their result.
        this.leagueHomeCourse = bindOptional(ViewBindings.findChildViewById(root, R.id.leagueHomeCourse));
        this.maxMemberLimit = bindOptional(ViewBindings.findChildViewById(root, R.id.maxMemberLimit));
        this.leagueMode = bindOptional(ViewBindings.findChildViewById(root, R.id.leagueMode));
        // These are plain lookups with no null check. Each of these nine fields is null if the
        // inflated layout lacks the id.
        this.leaveTv = ViewBindings.findChildViewById(root, R.id.leaveTv);
        this.leaveOrDeleteLayout = ViewBindings.findChildViewById(root, R.id.leaveOrDeleteLayout);
        this.editTv = ViewBindings.findChildViewById(root, R.id.editTv);
        this.editLayout = ViewBindings.findChildViewById(root, R.id.editLayout);
        this.descriptionTv = ViewBindings.findChildViewById(root, R.id.descriptionTv);
        this.deleteTv = ViewBindings.findChildViewById(root, R.id.deleteTv);
        this.closeIm = ViewBindings.findChildViewById(root, R.id.closeIm);
        this.bottomShadowView = ViewBindings.findChildViewById(root, R.id.bottomShadowView);
        this.addAdminTv = ViewBindings.findChildViewById(root, R.id.addAdminTv);
        this.root = root;
        this.header = header;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.avatar = avatar;
        this.badge = badge;
        this.nameText = nameText;
        this.bannerFrame = bannerFrame;
        this.actionButton = actionButton;
        this.firstStat = firstStat;
        this.secondStat = secondStat;
        this.infoLayout = infoLayout;
        this.chip = chip;
        this.photo = photo;
        this.thirdStat = thirdStat;
        this.caption = caption;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Turns an absent view into a null binding instead of passing null on to
     * ImageTitleBinding.bind. A present view is bound right away, during construction of the outer
     * binding.
     */
    private static ImageTitleBinding bindOptional(View view) {
        return view == null ? null : ImageTitleBinding.bind(view);
    }

    @NonNull
    public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root that bind needs. parent is used
        // only for layout params until it is added explicitly, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.home_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeScreenBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // A break leaves id naming the view that was missing. For example, if first_stat exists
        // but second_stat does not, binding_firstStat has already been built but is discarded, and
        // id equals R.id.second_stat when control leaves the block.
        missingId: {
            id = R.id.header;
            RoundedTextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.home_recycler_view;
            MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.badge;
            RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.banner_frame;
            FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
            if (bannerFrame == null) {
                break missingId;
            }

            id = R.id.action_button;
            RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.first_stat;
            View firstStat = ViewBindings.findChildViewById(rootView, id);
            if (firstStat == null) {
                break missingId;
            }
            // The nested binding is created right after its null check, before the later required
            // views are checked, so a later failure throws it away.
            ImageTitleBinding binding_firstStat = ImageTitleBinding.bind(firstStat);

            id = R.id.second_stat;
            View secondStat = ViewBindings.findChildViewById(rootView, id);
            if (secondStat == null) {
                break missingId;
            }
            ImageTitleBinding binding_secondStat = ImageTitleBinding.bind(secondStat);

            id = R.id.info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.chip;
            RoundedTextView chip = ViewBindings.findChildViewById(rootView, id);
            if (chip == null) {
                break missingId;
            }

            id = R.id.photo;
            I8BirdiesImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.third_stat;
            View thirdStat = ViewBindings.findChildViewById(rootView, id);
            if (thirdStat == null) {
                break missingId;
            }
            ImageTitleBinding binding_thirdStat = ImageTitleBinding.bind(thirdStat);

            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a FrameLayout. The
            // argument order must match the constructor, because several neighbouring parameters
            // share a type, such as RoundedTextView and ImageTitleBinding.
            return new HomeScreenBinding((FrameLayout) rootView, header, recyclerView, divider,
                avatar, badge, nameText, bannerFrame, actionButton, binding_firstStat,
                binding_secondStat, infoLayout, chip, photo, binding_thirdStat, caption);
        }
        // getResourceName yields the full package:type/entry name of the missing id, and the
        // message appends it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
