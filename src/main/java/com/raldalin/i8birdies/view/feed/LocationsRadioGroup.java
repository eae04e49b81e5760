/*
 * Fills a radio group with one checkable row per location from an id-to-name map, adding heading
 * rows where the map holds separator ids, and remembers which location id is selected. populate
 * sets the starting selection and builds the rows. Each row's click listener writes its id back
 * into selectedId and then tells the caller's listener, and getSelectedClubId reads that field.
 */
package com.raldalin.i8birdies.view.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.BaseId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.feed.FeedLocationActivity;
import com.raldalin.i8birdies.view.RadioButton;
import com.raldalin.i8birdies.view.RadioGroup;

import java.util.Map;

public class LocationsRadioGroup extends RadioGroup {

    Context context;
    BaseId selectedId;

    public LocationsRadioGroup(Context context) {
        super(context);
        this.context = context;
    }

    public LocationsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    private View createSeparatorView(String text) {
        final View view = inflate(context, R.layout.cell_separator_indent, null);
        final TextView textView = (TextView) view.findViewById(R.id.sub_title);
        textView.setText(text);
        return view;
    }

    public void populate(BaseId defaultSelectClubId,
                         Map<BaseId, String> idToName,
                         LocationSelectListener listener) {
        // A null default falls back to the activity's default location id, so a starting selection
        // exists for the equals check below.
        selectedId = defaultSelectClubId == null ? FeedLocationActivity.DEFAULT_LOCATION_ID : defaultSelectClubId;

        // Rows appear in the map's iteration order. Nothing is removed first, so a second call
        // adds a new set of rows after the existing ones.
        for (final Map.Entry<BaseId, String> i : idToName.entrySet()) {
            final BaseId id = i.getKey();
            // A separator id only supplies heading text from its id string. It gets no click
            // listener, no check state and no divider.
            if(id instanceof FeedLocationActivity.MySeparatorId) {
                addView(createSeparatorView(id.getId()));
                continue;
            }
            final RadioButton button = (RadioButton) inflate(context, R.layout.cell_checkable_text, null);
            button.setOnClickListener(new LocationClickListener(this, button, i.getKey(), listener));
            button.setText(i.getValue());
            // Only the row whose id equals selectedId starts checked.
            button.setChecked(selectedId.equals(id));
            addView(button);
            addView(inflate(context, R.layout.cell_divider_indent, null));
        }
    }

    /**
     * Holds the value set by populate until a row is tapped; it is null if populate was never
     * called.
     */
    public BaseId getSelectedClubId() {
        return selectedId;
    }

    /** Told which location was picked. */
    public interface LocationSelectListener {
        void onLocationSelected(BaseId id);
    }

    /** Marks the tapped row's location as selected and tells the listener. */
    static class LocationClickListener implements View.OnClickListener {
        private final LocationsRadioGroup group;
        private final RadioButton button;
        private final BaseId id;
        private final LocationSelectListener listener;

        LocationClickListener(LocationsRadioGroup group, RadioButton button, BaseId id,
                LocationSelectListener listener) {
            this.group = group;
            this.button = button;
            this.id = id;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The group's field is written directly, so getSelectedClubId reflects the tap before
            // the listener runs.
            group.selectedId = id;
            button.setChecked(true);
            // The listener is optional; the selection is still recorded without one.
            if (listener != null) {
                listener.onLocationSelected(id);
            }
        }
    }
}
