/*
 * Lists the facilities of a course, given as an int bit set in the "COURSE_FLAG" extra. Bit i
 * stands for the FlagTypes constant of ordinal i. For example, a flag of 5 (binary 101) lists
 * MAT_DRIVING_RANGE and CHIPPING_GREEN. Each set bit adds an item row and a divider; the final
 * divider is then swapped for a dark one.
 */
package com.raldalin.i8birdies.activity.courses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class CourseMoreInfoActivity extends BaseActivity {

    public static void start(Activity from, int flag) {
        Intent i = new Intent(from, CourseMoreInfoActivity.class);
        i.putExtra("COURSE_FLAG", flag);
        from.startActivity(i);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitle(getString(R.string.more_info), new TitleBarButton[] { TitleBarButton.BACK });
        // A missing extra reads as 0, which lists no facilities and shows only the dark divider.
        int flag = getIntent().getIntExtra("COURSE_FLAG", 0);
        setContentView(R.layout.activity_course_more_info);
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.flag_list);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < FlagTypes.values().length; i++) {
            // The ordinal equals i here, so the bit tested is given by the constant's place in the
            // enum.
            int index = FlagTypes.values()[i].ordinal();
            int type = FlagTypes.values()[i].getTextResId();

            // each flag type is one bit of the flag, by ordinal
            if (((1 << index) & flag) != 0) {
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                        R.layout.list_item_more_info, listLayout, false);
                TextView txtFlagType = (TextView) linearLayout.findViewById(R.id.title);
                txtFlagType.setText(type);

                View divider = inflater.inflate(R.layout.divider, listLayout, false);

                listLayout.addView(linearLayout);

                listLayout.addView(divider);
            }
        }

        // After the loop the last child, if any, is the divider after the final item. It is swapped
        // for a dark divider to close the list.
        if (listLayout.getChildCount() > 0) {
            listLayout.removeViewAt(listLayout.getChildCount() - 1);
        }

        // Added even when no bit was set, so the list always ends with the dark divider.
        View lastDivider = inflater.inflate(R.layout.divider_dark, listLayout, false);
        listLayout.addView(lastDivider);

    }

    /**
     * The 17 constants map to bits 0 to 16 by their order. Reordering or inserting a constant
     * changes which facility every existing flag value decodes to.
     */
    public enum FlagTypes {
        MAT_DRIVING_RANGE(R.string.mat_driving_range),
        PUTTING_GREEN(R.string.putting_green),
        CHIPPING_GREEN(R.string.chipping_green),
        PRACTICE_BUNKER(R.string.practice_bunker),
        MOTOR_CART(R.string.motor_cart),
        PULL_CART(R.string.pull_cart),
        GOLF_CLUB_RENTAL(R.string.golf_club_rental),
        CLUB_FITTING(R.string.club_fitting),
        PRO_SHOP(R.string.pro_shop),
        GOLF_LESSONS(R.string.golf_lessons),
        CADDIE_HIRE(R.string.caddie_hire),
        RESTAURANT(R.string.restaurant),
        RECEPTIONS(R.string.receptions),
        CHANGING_ROOM(R.string.changing_room),
        LOCKER_ROOM(R.string.locker_room),
        LODGING(R.string.lodging),
        GRASS_DRIVING_RANGE(R.string.grass_driving_range);

        private int textResId;

        FlagTypes(int resId) {
            textResId = resId;
        }

        int getTextResId() {
            return textResId;
        }
    }
}
