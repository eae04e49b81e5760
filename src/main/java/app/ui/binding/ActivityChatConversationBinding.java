/*
 * Builds a typed holder for the activity_chat_conversation layout: the ChatEditChatView, the
 * RecyclerView message list and the MyPtrFrameLayout. Either inflate overload creates the view
 * tree and delegates to bind. bind checks the three ids in turn and throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.chat.conversation.ChatEditChatView;
import com.raldalin.i8birdies.profile.view.MyPtrFrameLayout;

/**
 * Binding for the activity_chat_conversation layout, with the views its callers read.
 */
public final class ActivityChatConversationBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; the three public fields are views looked up from it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ChatEditChatView editMessageView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final MyPtrFrameLayout ptrFrameLayout;

  private ActivityChatConversationBinding(@NonNull View rootView, @NonNull ChatEditChatView editMessageView, @NonNull RecyclerView messageList, @NonNull MyPtrFrameLayout ptrFrameLayout) {
    this.rootView = rootView;
    this.editMessageView = editMessageView;
    this.messageList = messageList;
    this.ptrFrameLayout = ptrFrameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout params, while the
    // false flag keeps it detached; attachToParent decides attachment on the next lines.
    View root = inflater.inflate(R.layout.activity_chat_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatConversationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block; control cannot fall off its end because
    // the block finishes with a return.
    missingId: {
      id = R.id.editMessageView;
      ChatEditChatView editMessageView = ViewBindings.findChildViewById(rootView, id);
      if (editMessageView == null) {
        break missingId;
      }

      id = R.id.messageList;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.ptrFrameLayout;
      MyPtrFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      return new ActivityChatConversationBinding(rootView, editMessageView, messageList, ptrFrameLayout);
    }
    // getResourceName turns the failed int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
