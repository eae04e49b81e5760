package com.raldalin.i8birdies.view.course;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.raldalin.i8birdies.courses.view.ClubViewUtil;

/** Texts and simple views of the club screens. */
public final class ViewFactory {

    private ViewFactory() {
    }

    /** 18 gives "18"; 0 or less gives "-". */
    public static String formatInt(int value) {
        return value > 0 ? String.valueOf(value) : "-";
    }

    public static String formatNumber(int value) {
        return formatInt(value);
    }

    /** One decimal, as the club views show ratings: 72.1 gives "72.1"; 0 or less gives "-". */
    public static String formatDouble(double value) {
        return ClubViewUtil.formatDecimal(value);
    }

    /** A bold heading with the text, at the size given in pixels. */
    public static TextView createHeader(Context context, int textRes, float textSizePx) {
        TextView header = app.dialog2.ViewFactory.createLabel(context, context.getString(textRes));
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        header.setTypeface(header.getTypeface(), Typeface.BOLD);
        return header;
    }

    /** A centred line of text telling what is missing or why. */
    public static TextView createInfoMessage(Context context, int textRes) {
        return app.dialog2.ViewFactory.createLabel(context, context.getString(textRes));
    }

    public static TextView createEmptyMessage(Context context, int textRes) {
        return createInfoMessage(context, textRes);
    }

    public static TextView createEmptyView(Context context, int textRes) {
        return createInfoMessage(context, textRes);
    }

    /** A bold title line. */
    public static TextView createTitleView(Context context, int textRes) {
        TextView title = createInfoMessage(context, textRes);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        return title;
    }
}
