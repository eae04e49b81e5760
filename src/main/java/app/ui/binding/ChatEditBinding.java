/*
 * Holds direct references to the chat edit screen's views: a RelativeLayout root that contains a
 * ChatEditChatView, a RecyclerView and a MyPtrFrameLayout. Either inflate overload builds the
 * layout and hands its root to bind. bind looks up each child by id in a fixed order and only then
 * calls the private constructor, so a returned binding always carries all three views. A caller
 * that already has an inflated tree can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.chat.conversation.ChatEditChatView;
import com.raldalin.i8birdies.profile.view.MyPtrFrameLayout;
import com.raldalin.i8birdies.R;

public final class ChatEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ChatEditChatView chatView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final MyPtrFrameLayout refreshLayout;

    private ChatEditBinding(@NonNull RelativeLayout rootView, @NonNull ChatEditChatView chatView, @NonNull RecyclerView listView, @NonNull MyPtrFrameLayout refreshLayout) {
        this.rootView = rootView;
        this.chatView = chatView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container supplies layout params for the root and it stays
     * detached.
     */
    @NonNull
    public static ChatEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatEditBinding inflate(@NonNull LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater build layout params for the root from
        // the parent without adding it; adding happens only in the next step, when asked.
        View root = inflater.inflate( R.layout.chatEdit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatEditBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // A break from any check below skips the return and reaches the throw with id still set to
        // the view that was not found. For example, if idChat is found but idChatList is not, the
        // message names idChatList and idChatRefresh is never looked up.
        missingId: {
            id = R.id.idChat;
            ChatEditChatView chatView = ViewBindings.findChildViewById(rootView, id);
            if (chatView == null) {
                break missingId;
            }

            id = R.id.idChatList;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.idChatRefresh;
            MyPtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new ChatEditBinding((RelativeLayout) rootView, chatView, listView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
