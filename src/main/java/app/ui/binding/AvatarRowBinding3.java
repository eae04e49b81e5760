/*
 * Holds typed references to the three views of an inflated row: a rounded avatar image and two
 * text views under a LinearLayout root. The inflate overloads build the view tree from the layout
 * resource and pass it to bind, which looks up each child by id. bind either builds the binding or
 * throws an exception naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;

import com.raldalin.i8birdies.R;

/** Identity row: avatar, name, detail. */
public final class AvatarRowBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView detailText;

    /**
     * Private so that instances come only from bind, after every view has been found.
     */
    private AvatarRowBinding3(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatarImage,
                              @NonNull TextView nameText, @NonNull TextView detailText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarRowBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarRowBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params. Attaching
        // is a separate step, so bind receives the row's own root and not the parent.
        View root = inflater.inflate(R.layout.card_list_item_odd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarRowBinding3 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.avatar_image;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new AvatarRowBinding3((LinearLayout) rootView, avatarImage, nameText,
                    detailText);
        }
        // getResourceName turns the numeric id into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
