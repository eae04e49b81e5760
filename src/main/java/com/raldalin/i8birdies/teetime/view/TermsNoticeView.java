/*
 * Displays a label with an optional terms link and an arrow. Everything is configured by
 * bindNotice, which relies on initViews having already looked up the three children.
 */
package com.raldalin.i8birdies.teetime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.BaseView;

public class TermsNoticeView extends BaseView {

    private TextView titleText;

    private ImageView arrowIcon;

    private TextView linkText;

    public TermsNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * labelRes goes to the title and titleRes to the link text. The link is hidden when the
     * invoice is null or its terms are null or empty. Only a visible link gets the click listener.
     */
    public void bindNotice(TeeTimeInvoice invoice,
            boolean indenting, int labelRes, int titleRes,
            View.OnClickListener linkClickListener) {
        titleText.setText(labelRes);
        linkText.setText(titleRes);

        if (invoice == null
                || invoice.getTerms() == null
                || invoice.getTerms().isEmpty()) {
            linkText.setVisibility(View.GONE);
        } else {
            linkText.setVisibility(View.VISIBLE);
            linkText.setOnClickListener(linkClickListener);
        }

        // Indented notices get a 30dp left pad and the arrow; non-indented ones get neither. This
        // call also sets the top, right and bottom padding to zero.
        float paddingValue = indenting ? 30f : 0f;
        linkText.setPadding(AppUtil.dpToPx(paddingValue),
                0, 0, 0);

        arrowIcon.setVisibility(
                indenting ? View.VISIBLE : View.GONE);
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        // Attaches the inflated layout to this view so findChildView can reach its children.
        LayoutInflater.from(context).inflate(LayoutIds.terms_notice_view, this, true);
        titleText = (TextView) findChildView(ViewIds.terms_title_text);
        linkText = (TextView) findChildView(ViewIds.terms_link_text);
        arrowIcon = (ImageView) findChildView(ViewIds.terms_arrow_icon);
    }
}
