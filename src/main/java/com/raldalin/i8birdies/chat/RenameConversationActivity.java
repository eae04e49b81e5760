/*
 * Edits a group conversation's name. The input is prefilled from the intent's conversation, capped
 * at 30 characters by a watcher, and the title-bar save text is enabled only while the input is
 * not blank. On save the trimmed name is checked and sent. Only after the server accepts it are
 * ChatManager and the local copy updated and EVENT_CONVERSATION_NAME_CHANGED posted with the
 * conversation, before the screen finishes.
 */
package com.raldalin.i8birdies.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.chat.Conversation;
import com.selvoza.golf.common.bean.request.chat.NameConversationRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.ChatManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.MaxLengthTextWatcher;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.ClearableEditText;

import app.event.EventBus2;
import titlebar.TitlebarItem;

public class RenameConversationActivity extends BaseActivity {
    private ClearableEditText nameInput;
    private Conversation conversation;

    /**
     * An empty name returns silently. A 31-character name shows the length toast with the limit of
     * 30 and sends nothing. Length counts UTF-16 chars, matching the watcher's limit.
     */
    private void saveName(final String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (name.length() > 30) {
            ToastUtil.showToastText(AppUtil.getFormattedString(R.string.nameLengthLimit, 30));
            return;
        }
        ApiManager.sendRequest(new NameConversationRequestData(conversation.getId(), name),
                new ActivityApiCallback(getMainPresenter()) {
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        // Local state changes only after the server accepts the name, and finish
                        // comes last so the event carries the updated copy.
                        ChatManager.INSTANCE.updateConversationName(conversation.getId(), name);
                        conversation.setName(name);

                        Bundle bundle = new Bundle();
                        // The "CONVERSATION" key and the event name must match what
                        // ConversationSettingActivity.onActivityEvent2 reads.
                        bundle.putSerializable("CONVERSATION", conversation);
                        EventBus2.instance.post("EVENT_CONVERSATION_NAME_CHANGED", bundle);

                        finish();
                    }
                });
    }


    /**
     * Passes the conversation the same way onInit2 reads it, as a serializable "CONVERSATION"
     * extra.
     */
    public static void start(BaseActivity activity, Conversation conversation) {
        Intent intent = new Intent(activity, RenameConversationActivity.class);
        intent.putExtra("CONVERSATION", conversation);
        activity.overrideTransition(1);
        activity.startActivityWithAnimation(intent, 1);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarWithButtons(getString(R.string.renameGroup), TitlebarItem.CANCEL, TitlebarItem.SAVE);
        setContentView(R.layout.activityRenameConversation);

        conversation = (Conversation) getIntent().getSerializableExtra("CONVERSATION");
        nameInput = (ClearableEditText) findViewById(ViewIds.nameInput);
        nameInput.setText(conversation.getName());
        MaxLengthTextWatcher maxLengthTextWatcher = new MaxLengthTextWatcher(30,
                nameInput.getEditText(),
                R.string.nameLengthLimit);
        nameInput.addTextWatcher(maxLengthTextWatcher);
        if (!TextUtils.isEmpty(conversation.getName())) {
            // Places the cursor after the prefilled name.
            nameInput.setSelection(conversation.getName().length());
        }
        // Added after setText, so it first runs on the user's first edit.
        nameInput.addTextWatcher(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // False for input that is only whitespace, such as three spaces, matching the trim
                // done before saving.
                final boolean flag = !TextUtils.isEmpty(s)
                        && !TextUtils.isEmpty(s.toString().trim());
                TextView saveButton = RenameConversationActivity.this
                        .findViewById(ViewIds.titlebarRightText);
                saveButton.setEnabled(flag);
                if (flag) {
                    saveButton.setTextColor(AppUtil.getColor(R.color.textEnabled));
                } else {
                    saveButton.setTextColor(AppUtil.getColor(R.color.textDisabled));
                }
            }
        });
        nameInput.setHint(R.string.groupNameHint);
    }

    @Override
    public void onItemClick2(TitlebarItem item) {
        super.onItemClick2(item);
        // The save item is recognised by its text resource. The statistics call runs even when
        // saveName rejects the name.
        if (item.textResId == R.string.save) {
            saveName(nameInput.getText().trim());
            StatisticsUtil.trackRenameDmGroup();
        }
    }
}
