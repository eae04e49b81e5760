/*
 * Binds a RelativeLayout holding two RoundedTextView buttons, an avatar and an attach icon, two
 * MentionEditText inputs, an image view, a RoundedEditText, a NestedScrollView, a FrameLayout and
 * two more RoundedTextViews. Both inflate overloads create a detached root and pass it to bind.
 * bind checks all twelve children in a fixed order before calling the constructor. Every field
 * here comes from those checks, so none is looked up in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedEditText;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.feed.view.MentionEditText;
import com.raldalin.i8birdies.view.I8BirdiesImageView;

public final class MentionPostBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RoundedTextView cancelButton;

    @NonNull
    public final RoundedTextView postButton;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView attachIcon;

    @NonNull
    public final MentionEditText messageInput;

    @NonNull
    public final I8BirdiesImageView photo;

    @NonNull
    public final RoundedEditText titleInput;

    @NonNull
    public final MentionEditText bodyInput;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RoundedTextView hintText;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RoundedTextView footerText;

    /**
     * Only stores the root and the twelve views already checked by bind; it does no lookups of its
     * own.
     */
    private MentionPostBinding(@NonNull RelativeLayout rootView,
                               @NonNull RoundedTextView cancelButton,
                               @NonNull RoundedTextView postButton, @NonNull ImageView avatar,
                               @NonNull ImageView attachIcon, @NonNull MentionEditText messageInput,
                               @NonNull I8BirdiesImageView photo,
                               @NonNull RoundedEditText titleInput,
                               @NonNull MentionEditText bodyInput,
                               @NonNull NestedScrollView scrollView,
                               @NonNull RoundedTextView hintText, @NonNull FrameLayout container,
                               @NonNull RoundedTextView footerText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.postButton = postButton;
        this.avatar = avatar;
        this.attachIcon = attachIcon;
        this.messageInput = messageInput;
        this.photo = photo;
        this.titleInput = titleInput;
        this.bodyInput = bodyInput;
        this.scrollView = scrollView;
        this.hintText = hintText;
        this.container = container;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is created detached and the caller must add it to a
     * view hierarchy itself.
     */
    @NonNull
    public static MentionPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater build the root's layout params for that parent, while
     * attachToParent false keeps the root detached. The root is added afterwards only when
     * attachToParent is true, which then requires parent to be non-null.
     */
    @NonNull
    public static MentionPostBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds3.mentionPost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The twelve lookups run in the order of the constructor's parameters, so the exception always
     * names the earliest missing view in that order. The root must be a RelativeLayout, or the
     * cast on success throws ClassCastException.
     */
    @NonNull
    public static MentionPostBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = ResourceIds2.cancelButton;
            RoundedTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = ResourceIds2.postButton;
                RoundedTextView postButton = ViewBindings.findChildViewById(rootView, id);
                if (postButton != null) {
                    // The avatar field is read from the postAvatar id, not from an id named
                    // avatar.
                    id = ResourceIds2.postAvatar;
                    ImageView avatar = ViewBindings.findChildViewById(rootView, id);
                    if (avatar != null) {
                        id = ResourceIds2.attachIcon;
                        ImageView attachIcon = ViewBindings.findChildViewById(rootView, id);
                        if (attachIcon != null) {
                            id = ResourceIds2.messageInput;
                            MentionEditText messageInput = ViewBindings.findChildViewById(rootView, id);
                            if (messageInput != null) {
                                id = ResourceIds2.photo;
                                I8BirdiesImageView photo = ViewBindings.findChildViewById(rootView, id);
                                if (photo != null) {
                                    id = ResourceIds2.titleInput;
                                    RoundedEditText titleInput = ViewBindings.findChildViewById(rootView, id);
                                    if (titleInput != null) {
                                        id = ResourceIds2.bodyInput;
                                        MentionEditText bodyInput = ViewBindings.findChildViewById(rootView, id);
                                        if (bodyInput != null) {
                                            id = ResourceIds2.scrollView;
                                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                            if (scrollView != null) {
                                                id = ResourceIds2.hintText;
                                                RoundedTextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                if (hintText != null) {
                                                    // The container field is read from the
                                                    // inputContainer id.
                                                    id = ResourceIds2.inputContainer;
                                                    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
                                                    if (container != null) {
                                                        id = ResourceIds2.footerText;
                                                        RoundedTextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                        if (footerText != null) {
                                                            // Reached only when every earlier lookup returned
                                                            // non-null, so all twelve arguments are non-null.
                                                            return new MentionPostBinding((RelativeLayout) rootView, cancelButton, postButton, avatar, attachIcon, messageInput, photo, titleInput, bodyInput, scrollView, hintText, container, footerText);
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
            break missingId;
        }
        // Resolves the id of the failed lookup to its resource name. For example, when bodyInput
        // is missing, seven views were found before it and the message names bodyInput.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
