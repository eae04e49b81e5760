/*
 * Header card for a club or course on tee-time screens, showing the cover image, name, subtitle,
 * address, phone icon and price. showInvoice, showRate and showSummary all funnel into bind,
 * passing null for the data they lack. A TeeTimeSummary takes precedence over the ClubBrief2 for
 * image, name, subtitle and address. The type number chooses which extra views appear and how the
 * price is formatted. A tap opens the club profile when the action icon is visible, then notifies
 * the optional listener.
 */
package com.raldalin.i8birdies.teetime.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSummary;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ImageUtil;
import com.raldalin.i8birdies.view.BaseCustomView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import booking.BookingState;
import com.raldalin.i8birdies.R;

public class CourseHeaderView extends BaseCustomView implements View.OnClickListener {

    /**
     * Called only after a tap has started the club profile screen.
     */
    public interface CourseHeaderListener {
        void onHeaderAction();
    }

    /**
     * Read by updateVisibility and bind. 0 shows the subtitle, 1 shows the price, and 2 hides the
     * cover, shows price and phone, and prices by the invoice's player count.
     */
    private int currentType = 0;

    private Resources resources;
    private RemoteImageView coverImage;
    private TextView nameView;
    private TextView summaryView;
    private TextView priceView;
    private TextView addressView;
    private ImageView actionIcon;
    private ImageView phoneIcon;

    private ClubBrief2 clubBrief;
    private TeeTimeSummary summary;
    private CourseHeaderListener listener;

    public CourseHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = context.getResources();
        this.setOnClickListener(this);
    };

    /**
     * Wraps BookingState's label in course_subtitle_format, or returns "" when there is no label
     * so bind hides the subtitle.
     */
    private String formatBriefSubtitle(ClubBrief2 clubBrief) {
        String s = BookingState.INSTANCE.getBriefLabel(clubBrief);
        s = Strings.isNullOrEmpty(s) ? "" : String.format(
                getContext().getResources().getString(StringIds.course_subtitle_format), s);

        return s;
    }

    private String formatSummarySubtitle(TeeTimeSummary summary) {
        String s = BookingState.INSTANCE.getSummaryLabel(summary);
        s = Strings.isNullOrEmpty(s) ? "" : String.format(
                getContext().getResources().getString(StringIds.course_subtitle_format), s);

        return s;
    }

    private void notifyListener() {
        if (listener != null)
            listener.onHeaderAction();
    }

    /**
     * Views are only switched on, apart from the cover for type 2; this method never makes the
     * cover visible again. Any value other than 0, 1 or 2 changes no visibility.
     */
    private void updateVisibility() {
        switch (currentType) {
        case 0:
            summaryView.setVisibility(VISIBLE);
            break;
        case 1:
            priceView.setVisibility(VISIBLE);
            break;
        case 2:
            coverImage.setVisibility(GONE);
            priceView.setVisibility(VISIBLE);
            phoneIcon.setVisibility(VISIBLE);
        }
    }

    private void setCurrentType(int type) {
        currentType = type;
        updateVisibility();
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.view_course_header, this, true);

        coverImage = (RemoteImageView)findById(ViewIds.course_image);
        nameView = (TextView)findById(ViewIds.course_name);
        summaryView = (TextView)findById(ViewIds.course_summary);
        priceView = (TextView)findById(ViewIds.course_price);
        addressView = (TextView)findById(ViewIds.course_address);
        actionIcon = (ImageView)findById(ViewIds.action_icon);
        phoneIcon = (ImageView)findById(ViewIds.phone_icon);
    }

    /**
     * The invoice is dereferenced here and again in bind for type 2, so it must not be null. The
     * rate and course id come from the invoice.
     */
    public void showInvoice(ClubBrief2 clubBrief, TeeTimeInvoice invoice,
            int currentType) {
        bind(null, clubBrief, invoice, invoice.getTeeTimeRate(),
                invoice.getCourseId(), currentType);
    }

    public void showRate(ClubBrief2 clubBrief, TeeTimeRate rate,
            CourseId courseId, int currentType) {
        bind(null, clubBrief, null, rate, courseId, currentType);
    }

    public void showSummary(TeeTimeSummary summary, ClubBrief2 clubBrief,
            CourseId courseId, int currentType) {
        bind(summary, clubBrief, null, null, courseId, currentType);
    }

    /**
     * clubBrief and summary are stored for onClick. The type is applied first so visibility is set
     * before the text. Each text view's background is cleared once real text is written.
     */
    public void bind(TeeTimeSummary summary, ClubBrief2 clubBrief,
            TeeTimeInvoice invoice, TeeTimeRate rate, CourseId courseId,
            int currentType) {
        this.clubBrief = clubBrief;
        this.summary = summary;
        setCurrentType(currentType);

        if (clubBrief != null)
            AppUtil.bindPhone(clubBrief.getPhone(), phoneIcon);

        String s = null;
        if (summary != null) {
            s = summary.getClubBackgroundImageUrl();
            // An empty background URL falls back to an image URL built from the background image
            // id.
            coverImage
                    .loadImage(R.color.DEFAULT_PLACEHOLDER,
                            Strings.isNullOrEmpty(s) ? ImageUtil.getImageUrl(summary
                                    .getClubBackgroundImageId()) : s);
            nameView.setBackground(null);
            nameView.setText(summary.getCourseName());
            // The subtitle is written only for type 0; other types leave the subtitle view as it
            // was.
            if (this.currentType == 0) {
                summaryView.setBackground(null);
                s = formatSummarySubtitle(summary);
                summaryView.setText(s);
                summaryView
                        .setVisibility(Strings.isNullOrEmpty(s) ? View.GONE : View.VISIBLE);
            }
            addressView.setBackground(null);
            addressView.setText(summary.getAddress());
        } else if (clubBrief != null) {
            s = clubBrief.getBackgroundImageUrl();
            coverImage.loadImage(R.color.DEFAULT_PLACEHOLDER, Strings.isNullOrEmpty(s) ? ImageUtil
                    .getImageUrl(clubBrief.getBackgroundImageId()) : s);
            nameView.setBackground(null);
            // The name comes from the course matching courseId in the device locale, not the
            // club's own name.
            nameView.setText(clubBrief.getCourseLocalizedName(courseId, Locale.getDefault()));
            if (this.currentType == 0) {
                summaryView.setBackground(null);
                s = formatBriefSubtitle(clubBrief);
                summaryView.setText(s);
                summaryView
                        .setVisibility(Strings.isNullOrEmpty(s) ? View.GONE : View.VISIBLE);
            }
            addressView.setBackground(null);
            addressView.setText(clubBrief.getAddress());
        }
        priceView.setBackground(null);
        // Type 2 reads the invoice's player count, so it needs a non-null invoice, which only
        // showInvoice supplies. For 4 players, formatPlayersPrice gets the list [4]. For other
        // types the price text changes only when a rate is given, so showSummary keeps the
        // previous price.
        if (2 == this.currentType) {
            List<Integer> extraPlayers = new ArrayList<Integer>();
            extraPlayers.add(invoice.getPlayerCount());
            s = BookingState.INSTANCE.formatPlayersPrice(extraPlayers, rate, resources);
            priceView.setText(s);
        } else if (rate != null) {
            s = BookingState.INSTANCE.formatRatePrice(rate, resources);
            priceView.setText(s);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing unless the action icon is visible. The club brief is preferred over
        // the summary's club id, and the listener is notified only when a profile screen was
        // started.
        if (actionIcon.getVisibility() == View.VISIBLE) {
            if (clubBrief != null) {
                ClubProfileNewActivity.Companion.startByBrief(getTActivity(),
                        clubBrief, null);
                notifyListener();
            } else if (summary != null && summary.getClubId() != null) {
                ClubProfileNewActivity.Companion.startById(getTActivity(), summary.getClubId(), null);
                notifyListener();
            }
        }

    }

    public void setListener(CourseHeaderListener listener) {
        this.listener = listener;
    }
}
