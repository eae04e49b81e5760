/*
 * A text with a hint icon whose visibility follows HintManager. Attributes give the text and an
 * ordinal for the hint type. A known type is applied through setHintType, which registers this
 * view on the EventBus for that type's event, so each matching event rechecks the hint. The icon
 * shows only when hints are enabled by setHintEnabled and HintManager reports the hint set. Hints
 * start disabled, so the icon stays hidden until they are enabled.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.framework.activity.EventRunnable;
import com.selvoza.framework.event.EventBus;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.HintManager;

/**
 * 普通文本，带提示按钮
 */
public class TextViewWithHint extends FrameLayout implements EventRunnable {

    /**
     * 提示图标（也可用于More按钮）
     */
    private ImageView hintIcon;

    private TextView textView;

    /**
     * 是否显示提示标志
     *
     * @see #setHintEnabled(boolean)
     */
    private boolean showHint;

    private HintManager.HintType hintType;

    public TextViewWithHint(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TextViewWithHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TextViewWithHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor nothing is inflated, so the view is empty there.
        if (isInEditMode()) {
            return;
        }
        inflate(context, R.layout.layout_text_view_with_hint, this);
        textView = (TextView) findViewById(R.id.content_view);
        hintIcon = (ImageView) findViewById(R.id.hint_icon);

        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithHint);
            // Attributes are read by index in the styleable: index 0 is the hint type ordinal,
            // with a default of -1, and index 1 is the text. The array is recycled once both
            // values are read.
            int intType = t.getInt(0, -1);
            String textString = t.getString(1);
            t.recycle();
            hintType = HintManager.HintType.fromOrdinal(intType);
            if (hintType != null) {
                setHintType(hintType);
            } else {
                hintIcon.setVisibility(GONE);
            }
            textView.setText(textString);
        }
    }

    public void setHintType(HintManager.HintType hintType) {
        this.hintType = hintType;
        // The MORE type swaps the hint image for the more control; other types keep the layout's
        // image.
        if (hintType == HintManager.HintType.MORE) {
            hintIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.controls_more));
        }
        EventBus.INSTANCE.register(hintType.event, this);
        refreshHintVisibility();
    }

    public void setText(int textResId) {
        textView.setText(textResId);
    }

    private void refreshHintVisibility() {
        boolean hasHint = HintManager.instance.isHintSet(hintType);
        hintIcon.setVisibility((hasHint && showHint) ? VISIBLE : GONE);
    }

    public void showHint(boolean show) {
        setHintEnabled(show);
    }

    public void setHintEnabled(boolean enabled) {
        showHint = enabled;
        // With no hint type set, the icon is hidden.
        if (enabled && hintType != null && HintManager.instance.isHintSet(hintType)) {
            hintIcon.setVisibility(VISIBLE);
        } else {
            hintIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onEvent(String eventName, Bundle params) {
        // Events with other names are ignored.
        if (eventName.equals(hintType.event)) {
            refreshHintVisibility();
        }
    }

    @Override
    public EventRunnable.EventOccurType getOccurType() {
        return EventRunnable.EventOccurType.IMMEDIATELY;
    }
}
