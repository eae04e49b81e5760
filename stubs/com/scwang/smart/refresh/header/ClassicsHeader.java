// A replacement for SmartRefreshLayout's classic header (see ClassicsAbstract): pull, release and
// refreshing texts with the time of the last refresh under them.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.text.DateFormat;
import java.util.Date;

public class ClassicsHeader extends ClassicsAbstract implements RefreshHeader {
    protected final TextView mLastUpdateText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(12);
        mCenterLayout.addView(mLastUpdateText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Hidden until the first successful refresh and not kept across restarts in this stub,
        // whereas the library shows the last update time from the start and stores it in shared
        // preferences.
        mLastUpdateText.setVisibility(GONE);
        mTitleText.setText("Pull down to refresh");
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText("Pull down to refresh");
                showArrow(0);
                break;
            case ReleaseToRefresh:
                mTitleText.setText("Release to refresh");
                showArrow(180);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText("Refreshing...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mTitleText.setText(success ? "Refresh completed" : "Refresh failed");
        if (success) {
            mLastUpdateText.setText("Last update " + DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
            mLastUpdateText.setVisibility(VISIBLE);
        }
        return super.onFinish(refreshLayout, success);
    }
}
