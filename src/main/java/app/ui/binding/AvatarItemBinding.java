/*
 * Gives typed access to the views of an avatar item whose root is a LinearLayout. Both inflate
 * methods build the layout and pass its root to bind. bind looks up the avatar image, the
 * container, the name text and layoutGivingstroke, in that order, and constructs the binding only
 * when all four are present. The constructor looks up layoutGivingstroke again under the root,
 * because bind checks that view but does not pass it in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;

public final class AvatarItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RemoteAvatarImageView avatarImage;
    @NonNull
    public final LinearLayout avatarContainer;
    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout layoutGivingstroke;

    /**
     * Only stores views that bind has already found; the one lookup here cannot come back empty on
     * the bind path, because bind checked that id just before.
     */
    private AvatarItemBinding(@NonNull LinearLayout linearLayout,
                              @NonNull RemoteAvatarImageView remoteAvatarImageView,
                              @NonNull LinearLayout linearLayout2, @NonNull TextView textView) {
        this.rootLayout = linearLayout;
        this.layoutGivingstroke = ViewBindings.findChildViewById(linearLayout, R.id.layoutGivingstroke);
        this.avatarImage = remoteAvatarImageView;
        this.avatarContainer = linearLayout2;
        this.nameText = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Passing parent while attachToParent is false lets the inflater build layout params for
        // parent and still return the item root; inflating with true would return parent instead,
        // and bind would then search and cast the wrong view.
        View linearLayout = inflater.inflate(R.layout.resIdAvatarItem, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(linearLayout);
        }
        return bind(linearLayout);
    }

    @NonNull
    public static AvatarItemBinding bind(@NonNull View rootView) {

        // id is moved to the next id before each lookup, so it always names the view being sought;
        // a root lacking nameText reaches the throw with id equal to R.id.nameText.
        int id = R.id.avatarImage;
        RemoteAvatarImageView remoteAvatarImageView = ViewBindings.findChildViewById(rootView, id);
        if (remoteAvatarImageView != null) {
            id = R.id.avatarContainer;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout != null) {
                id = R.id.nameText;
                TextView textView = ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = R.id.layoutGivingstroke;
                    if (ViewBindings.findChildViewById(rootView, id) != null) {
                        // Any root type other than LinearLayout throws ClassCastException here,
                        // even when every child view is present.
                        return new AvatarItemBinding((LinearLayout) rootView, remoteAvatarImageView, linearLayout, textView);
                    }
                }
            }
        }

        // id now holds the first required view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
