/*
 * Binds the chat alert item layout into typed view fields. inflate attaches the layout to a
 * required parent and binds against that parent, so the parent is the root that getRoot returns.
 * bind looks up six views in a fixed order inside a labeled block and builds the binding only when
 * all of them are found; otherwise it reports the first missing id. Two more fields,
 * riskControlAlert and tips, are filled by the constructor itself with no null check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.chat.conversation.RiskControlAlertView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

/**
 * View-binding class.
 */
public final class ChatAlertItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RemoteAvatarImageView avatarImage;
    @NonNull
    public final RiskControlAlertView alertView;
    @NonNull
    public final RoundedTextView badgeText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;

    /**
     * Looked up in the constructor instead of in bind, so this holds null when rootView has no
     * child with R.id.riskControlAlert, and no exception is thrown for it.
     */
    @NonNull
    public final RiskControlAlertView riskControlAlert;

    /**
     * Filled by the same unchecked constructor lookup as riskControlAlert, keyed by R.id.tips.
     */
    @NonNull
    public final TextView tips;

    private ChatAlertItemBinding(@NonNull View rootView,
            @NonNull RemoteAvatarImageView avatarImage,
            @NonNull RiskControlAlertView alertView, @NonNull RoundedTextView badgeText,
            @NonNull TextView messageText, @NonNull TextView nameText,
            @NonNull TextView timeText) {
        this.rootView = rootView;
        // findChildViewById is generic, so its result is cast to the field's type on this
        // assignment. A view of another class under this id throws ClassCastException.
        this.riskControlAlert = ViewBindings.findChildViewById(rootView, R.id.riskControlAlert);
        this.tips = ViewBindings.findChildViewById(rootView, R.id.tips);
        this.avatarImage = avatarImage;
        this.alertView = alertView;
        this.badgeText = badgeText;
        this.messageText = messageText;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatAlertItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected up front with the message "parent", because the inflate and
        // bind below both depend on it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate call attaches the layout's views to parent, which is
        // why bind below is given parent.
        inflater.inflate(R.layout.chat_alert_item, parent);
        return bind(parent);
    }

    @NonNull
    public static ChatAlertItemBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.chatAvatarImage;
            RemoteAvatarImageView avatarImage =
                    (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.chatNameText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.chatMessageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.chatRiskAlert;
            RiskControlAlertView alertView =
                    (RiskControlAlertView) ViewBindings.findChildViewById(rootView, id);
            if (alertView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.chatBadgeText;
            RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            // Reached only when all six lookups returned views. This return is the block's one
            // normal exit.
            return new ChatAlertItemBinding(rootView, avatarImage, alertView, badgeText,
                    messageText, nameText, timeText);
        }
        // Reached only through a break, with id still set to the lookup that failed. For example,
        // a found chatAvatarImage followed by a missing chatNameText leaves id equal to
        // R.id.chatNameText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
