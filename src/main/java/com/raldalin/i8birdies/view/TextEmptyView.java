/*
 * Shows an empty-state text from a single layout. With a single message, messageView is the
 * content text. With a tip and a message, the tip view is made visible and becomes messageView,
 * while the content view holds the message. setGravity aligns both the text container and
 * messageView.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

public class TextEmptyView extends FrameLayout {

    private TextView messageView;

    public TextEmptyView(Context context) {
        super(context);
        // This form has no message set; messageView refers to the content view.
        inflate(context, R.layout.layout_empty_text, this);
        messageView = (TextView) findViewById(R.id.content_view);
    }

    /**
     * 设置 messageView
     */
    public TextEmptyView(Context context, int messageStrId) {
        super(context);
        inflate(context, R.layout.layout_empty_text, this);
        messageView = (TextView) findViewById(R.id.content_view);
        messageView.setText(messageStrId);

    }

    /**
     * 显示提示及内容
     */
    public TextEmptyView(Context context, int tipStrId, int messageStrId) {
        super(context);
        inflate(context, R.layout.layout_empty_text, this);
        messageView = (TextView) findViewById(R.id.tip_view);
        messageView.setText(tipStrId);
        messageView.setVisibility(View.VISIBLE);
        TextView otherMessageView = (TextView) findViewById(R.id.content_view);
        otherMessageView.setText(messageStrId);
    }

    public void setGravity(int gravity) {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.text_view_container);
        linearLayout.setGravity(gravity);
        // In the tip form only the tip gets this gravity directly; the content text keeps its own
        // gravity inside the aligned container.
        messageView.setGravity(gravity);
    }
}
