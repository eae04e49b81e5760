/*
 * Shows a remote image with a hint icon that is visible while any of its registered HintTypes is
 * set in HintManager. setHintTypes registers this view on the EventBus for each type's event and
 * checks the hint right away. onEvent re-checks whenever such an event arrives. init also moves
 * this view's own background into the image.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.common.collect.Sets;
import com.selvoza.framework.activity.EventRunnable;
import com.selvoza.framework.activity.EventRunnable.EventOccurType;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.HintManager;
import com.raldalin.i8birdies.manager.HintManager.HintType;

import java.util.Set;

/**
 * An image view with an optional hint icon.
 */
public class ImageViewWithHint extends FrameLayout implements EventRunnable {
    private RemoteImageView imageView;
    private ImageView hintIcon;
    private View container;
    private Set<HintType> shownHintTypes = Sets.newHashSet();

    public ImageViewWithHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ImageViewWithHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageViewWithHint(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            // Inflating with this view as the root returns the root itself, so container is this
            // view and its background is the one set on it, for example in XML; it is moved into
            // the image and cleared below.
            container = inflate(context, R.layout.image_view_with_hint, this);
            imageView = (RemoteImageView) findViewById(R.id.image);
            hintIcon = (ImageView) findViewById(R.id.hint);
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs,
                        R.styleable.ImageViewWithHint);
                int index = a.getInt(0, -1);
                a.recycle();

                // When the attribute names no type the icon is hidden; without attributes the icon
                // keeps its layout visibility.
                HintType type = HintType.fromOrdinal(index);
                if (type != null) {
                    // Set default hint.
                    setHintTypes(type);
                } else {
                    hintIcon.setVisibility(View.GONE);
                }
            }

            // Set image drawable.
            setImageViewDrawable(container.getBackground());
            container.setBackgroundResource(0);
        }
    }

    public void setHintTypes(HintType... types) {
        for (HintType type : types) {
            // Listen hint change of type.
            EventBus.instance.register((type.event), this);

            // Set current hint value.
            updateHints(type);
        }
    }

    public void setImageViewDrawable(Drawable backgroundDrawable) {
        imageView.setImageDrawable(backgroundDrawable);
    }

    private void updateHints(HintType type) {
        // Removing before adding leaves the set as a plain add would; the set only grows, so every
        // type ever passed keeps counting.
        if (shownHintTypes.contains(type)) {
            shownHintTypes.remove(type);
        }
        shownHintTypes.add(type);

        boolean shown = false;
        // The icon shows if any tracked type has its hint set, not only the type that changed.
        for (HintType t : shownHintTypes) {
            if (HintManager.instance.isHintSet(t)) {
                shown = true;
            }
        }
        hintIcon.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent(String eventType, Bundle param) {
        // The event name is mapped back to its type, which is also added to the tracked set.
        updateHints(HintType.fromEvent(eventType));
    }

    @Override
    public EventOccurType getOccurType() {
        // Change immediately.
        return EventOccurType.IMMEDIATELY;
    }

}
