/*
 * Provides the reply box under a feed message: a like image, a length-limited text field and a
 * send button. setMessage binds the message id and the like state. A tap on the like image toggles
 * the like through FeedUtil, and a tap on the send button checks the text and calls sendReply.
 * sendReply posts the text with a local reply id, and once the server accepts it, ReplyListener
 * empties the box, drops the id and tells the OnNewReplySendedListener. The reply mode and target
 * reply are kept separately and reported through OnReplyModeChangedListener.
 */
package com.raldalin.i8birdies.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.feed.LocalReplyId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.request.feed.ReplyTopicRequestData;
import app.util2.IdFactory;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.feed.view.MentionEditText;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.feed.ReplyTopicResponseData;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.FeedUtil;
import com.raldalin.i8birdies.util.LengthLimitWatcher;
import com.raldalin.i8birdies.util.ToastUtil;

import java.util.List;

public class FeedNewReplyView extends LinearLayout implements View.OnClickListener {

    BaseActivity activity;
    private ImageView avatarImage;
    MentionEditText editText;
    TextView sendButton;
    MessageId messageId;
    /**
     * Created on the first send and kept until an accepted answer, so every send after a failed or
     * refused one carries the same id.
     */
    LocalReplyId localReplyId;
    List<Reply> replies;
    OnNewReplySendedListener listener;
    private ReplyMode replyMode = ReplyMode.ReplyTopic;
    private Reply reply;
    private OnReplyModeChangedListener replyModeChangedListener;

    /** What the text box is for: a new reply to the topic or to a reply, or editing one of them. */
    public enum ReplyMode {
        ReplyTopic,
        ReplyReply,
        EditTopic,
        EditReply;

        public boolean isEdit() {
            return this == EditTopic || this == EditReply;
        }
    }

    /** Told when a reply was sent and accepted. */
    public interface OnNewReplySendedListener {
        void onNewReplySended(Reply reply);
    }

    public interface OnReplyModeChangedListener {
        void onReplyModeChanged(ReplyMode mode);
    }

    public void setOnReplyModeChangedListener(OnReplyModeChangedListener listener) {
        this.replyModeChangedListener = listener;
    }

    /**
     * Sets the mode and the reply it targets (null for the topic). Editing a reply puts its text
     * in the box; the listener hears only real mode changes.
     */
    public void setReplyMode(ReplyMode mode, Reply reply) {
        // Compared before the assignment below; setting the same mode again only updates the
        // target reply and, for EditReply, the text.
        final boolean changed = this.replyMode != mode;
        this.replyMode = mode;
        this.reply = reply;
        if (mode == ReplyMode.EditReply && reply != null) {
            editText.setText(Strings.nullToEmpty(reply.getContent()));
            // Puts the cursor after the copied text.
            editText.setSelection(editText.length());
        }
        if (changed && replyModeChangedListener != null) {
            replyModeChangedListener.onReplyModeChanged(mode);
        }
    }

    public ReplyMode getReplyMode() {
        return replyMode;
    }

    public Reply getReply() {
        return reply;
    }

    public void setOnNewReplySendedListener(OnNewReplySendedListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setOnNewReplySendedListener; both replace the single listener.
     */
    public void setOnReplySendListener(OnNewReplySendedListener listener) {
        setOnNewReplySendedListener(listener);
    }

    /** The message replies go to; needed before any click. */
    public void setMessageId(MessageId messageId) {
        this.messageId = messageId;
    }

    /** True when the box holds nothing but whitespace. */
    public boolean isEmptyInput() {
        return Strings.isNullOrEmpty(editText.getText().toString().trim());
    }

    public FeedNewReplyView(Context context) {
        super(context);
        initViews(context);
    }

    public FeedNewReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FeedNewReplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.feed_new_reply_view, this);

        setOrientation(VERTICAL);

        // The view must sit in a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity)context;

        avatarImage = (ImageView)findViewById(R.id.like);
        editText = (MentionEditText)findViewById(R.id.top_area_layout);
        editText.addTextChangedListener(new LengthLimitWatcher(editText, R.string.feed_reply_limited_prompt));
        sendButton = (TextView)findViewById(R.id.send);

        editText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    public MentionEditText getEditText() {
        return editText;
    }

    public void setMessage(MessageId messageId, List<Reply> replies) {
        this.messageId = messageId;
        this.replies = replies;

        // The like image reflects the message DataManager returns for the new id.
        final Message message = getMessage();
        FeedUtil.bindLikeView(message, avatarImage);
    }

    final Message getMessage() {
        return DataManager.instance.getMessage(messageId);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's type picks the action: an ImageView is the like image, an EditText
        // does nothing, and any other view, here the send button, sends. The like branch needs the
        // message cached in DataManager, since getMessage() is dereferenced directly.
        if (v instanceof ImageView) {
            FeedUtil.onLikeClicked(activity, getMessage().getLocalMessageId(), avatarImage);
        } else if (!(v instanceof EditText)) {
            String reply = editText.getText().toString();
            // Whitespace-only text shows a prompt and sends nothing; otherwise the text is sent
            // untrimmed.
            if (Strings.isNullOrEmpty(reply.trim())) {
                ToastUtil.show(getResources().getString(R.string.feed_empty_reply_prompt));
            } else {
                sendReply(reply);
            }
        }
    }

    public void sendReply(String reply) {
        if (localReplyId == null) {
            localReplyId = IdFactory.newId(LocalReplyId.class, UserManager.instance.getCurrentUserId());
        }

        boolean isSending =
                ApiClient.request(new ReplyTopicRequestData(localReplyId, messageId, reply),
                        new ReplyListener(this));
        // The button is disabled while request reports true, which blocks a second tap from
        // sending the reply twice. The answer to the request re-enables it.
        sendButton.setEnabled(!isSending);
    }

    /**
     * The answer to a sent reply: an accepted reply empties the box, drops the used local id and
     * tells the listener.
     */
    private static class ReplyListener extends ActivityApiCallback {
        private final FeedNewReplyView view;

        ReplyListener(FeedNewReplyView view) {
            this.view = view;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            ReplyTopicResponseData data = (ReplyTopicResponseData) response.getApiResponseData();
            // A response carrying an error code leaves the text and the local id in place, so a
            // later send reuses that id; onComplete still re-enables the button.
            if (data.getErrorCode() != null) {
                return;
            }
            // Clearing the text and the id only here means a new reply gets a fresh id on its next
            // send.
            view.editText.setText("");
            view.localReplyId = null;
            if (view.listener != null) {
                view.listener.onNewReplySended(data.getReply());
            }
        }

        @Override
        protected void onComplete(ApiRequest request, ApiResponse response) {
            // Re-enables the send button whatever onSuccess decided.
            super.onComplete(request, response);
            view.sendButton.setEnabled(true);
        }
    }
}
