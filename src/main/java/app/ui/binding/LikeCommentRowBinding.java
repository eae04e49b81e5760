/*
 * Holds typed references to the views of the like_comment_row layout, whose root is a
 * RelativeLayout. inflate builds the layout and passes its root to bind. bind looks up five
 * required children in order and throws NullPointerException naming the first one it cannot find.
 * The constructor stores those five and then looks up two more children, ivMore and layoutTags, by
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.practice.view.LikeCommentSuggestionCountView;

public final class LikeCommentRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final LinearLayout commentContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView suggestionText;

    @NonNull
    public final LikeCommentSuggestionCountView likeCommentCount;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final LinearLayout layoutTags;

    private LikeCommentRowBinding(@NonNull RelativeLayout root, @NonNull ImageView avatarImage,
                                  @NonNull LinearLayout commentContainer, @NonNull View divider,
                                  @NonNull TextView suggestionText,
                                  @NonNull LikeCommentSuggestionCountView likeCommentCount) {
        this.root = root;
        // ivMore and layoutTags are looked up here without a null check, so bind succeeds whether
        // or not the layout contains them.
        this.ivMore = ViewBindings.findChildViewById(root, R.id.ivMore);
        this.layoutTags = ViewBindings.findChildViewById(root, R.id.layoutTags);
        this.avatarImage = avatarImage;
        this.commentContainer = commentContainer;
        this.divider = divider;
        this.suggestionText = suggestionText;
        this.likeCommentCount = likeCommentCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LikeCommentRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the returned root has no parent until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LikeCommentRowBinding inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation, and it is added to parent only when asked.
        // Because of this, bind sees the layout root itself, and parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.like_comment_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LikeCommentRowBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below as soon as a required child view is missing.
        int id;
        missingId: {
            // The lookups run in this order. When several children are missing, the message names
            // the earliest one, so avatar_image is reported before comment_container, and so on.
            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.comment_container;
            LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
            if (commentContainer == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.suggestion_text;
            TextView suggestionText = ViewBindings.findChildViewById(rootView, id);
            if (suggestionText == null) {
                break missingId;
            }

            id = R.id.like_comment_count;
            LikeCommentSuggestionCountView likeCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCommentCount == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new LikeCommentRowBinding((RelativeLayout) rootView, avatarImage,
                    commentContainer, divider, suggestionText, likeCommentCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
