/*
 * Gives callers typed references to the views of one inflated layout, so they need no lookups of
 * their own. Both inflate methods inflate the ResourceIds3.instantSwing layout and pass its root
 * to bind. bind checks eight required children one at a time and throws if any is absent; only
 * then does it call the private constructor. The constructor also looks up four more children by
 * id without checking them, so those fields are null when the layout has no such child. getRoot
 * returns the root ConstraintLayout that every lookup searched under.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import com.selvoza.framework.view.RemoteImageView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.AvatarImageView;
import com.raldalin.i8birdies.improve.instantswing.view.SwingStatsView;
import com.raldalin.i8birdies.R;

public final class InstantSwingBinding
implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AvatarImageView avatarView;
    @NonNull
    public final TextureView textureView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final Group swingGroup;
    @NonNull
    public final SwingStatsView swingStatsView;
    @NonNull
    public final TextView valueText;

    /**
     * preVideo, preview, snapshot and title are set in the constructor by lookups that have no
     * null check. Unlike the fields above, each one holds null when the root has no child with the
     * matching id.
     */
    @NonNull
    public final RemoteImageView preVideo;

    @NonNull
    public final TextureView preview;

    @NonNull
    public final View snapshot;

    @NonNull
    public final TextView title;

    /**
     * Takes the eight views bind has already found, in the order bind finds them. The root must be
     * the view bind was given, so that the four extra lookups search the same tree.
     */
    private InstantSwingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull AvatarImageView avatarImageView, @NonNull TextureView textureView, @NonNull TextView textView, @NonNull FragmentContainerView fragmentContainerView, @NonNull Group group, @NonNull SwingStatsView swingStatsView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        // The type of each lookup comes from the field it is assigned to. A child with a matching
        // id but another class throws ClassCastException here, while a child that is absent just
        // leaves null.
        this.preVideo = ViewBindings.findChildViewById(constraintLayout, R.id.preVideo);
        this.preview = ViewBindings.findChildViewById(constraintLayout, R.id.preview);
        this.snapshot = ViewBindings.findChildViewById(constraintLayout, R.id.snapshot);
        this.title = ViewBindings.findChildViewById(constraintLayout, R.id.title);
        this.imageView = imageView;
        this.avatarView = avatarImageView;
        this.textureView = textureView;
        this.titleText = textView;
        this.fragmentContainer = fragmentContainerView;
        this.swingGroup = group;
        this.swingStatsView = swingStatsView;
        this.valueText = textView2;
    }

    @NonNull
    public static InstantSwingBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup fails id still names the child
        // that was absent. For example, if swingImage and swingAvatar are found but swingTexture
        // is not, the throw below reports swingTexture. Checking stops at the first miss, so only
        // one absent view is reported even if several are gone.
        int id = ResourceIds2.swingImage;
        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ResourceIds2.swingAvatar;
            AvatarImageView avatarImageView = (AvatarImageView)ViewBindings.findChildViewById(view, id);
            if (avatarImageView != null) {
                id = ResourceIds2.swingTexture;
                TextureView textureView = (TextureView)ViewBindings.findChildViewById(view, id);
                if (textureView != null) {
                    id = ResourceIds2.swingTitleText;
                    TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = ResourceIds2.swingFragmentContainer;
                        FragmentContainerView fragmentContainerView = (FragmentContainerView)ViewBindings.findChildViewById(view, id);
                        if (fragmentContainerView != null) {
                            id = ResourceIds2.swingGroup;
                            Group group = (Group)ViewBindings.findChildViewById(view, id);
                            if (group != null) {
                                id = ResourceIds2.swingStatsView;
                                SwingStatsView swingStatsView = (SwingStatsView)ViewBindings.findChildViewById(view, id);
                                if (swingStatsView != null) {
                                    id = ResourceIds2.valueText;
                                    TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (textView2 != null) {
                                        // Reached only when all eight lookups succeeded. The cast
                                        // throws ClassCastException if the root is not a
                                        // ConstraintLayout, and this happens only after every
                                        // child check has passed.
                                        return new InstantSwingBinding((ConstraintLayout)view, imageView, avatarImageView, textureView, textView, fragmentContainerView, group, swingStatsView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id of the last lookup tried into its full resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static InstantSwingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container.
        return InstantSwingBinding.inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static InstantSwingBinding inflateInto(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand below, so bind
        // receives the inflated root and never the parent. A non-null parent still lets the
        // inflater build layout params for the root.
        View view = layoutInflater.inflate(ResourceIds3.instantSwing, viewGroup, false);
        if (attachToParent) {
            // If attachToParent is true and viewGroup is null, this call throws
            // NullPointerException before bind runs.
            viewGroup.addView(view);
        }
        return InstantSwingBinding.bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
