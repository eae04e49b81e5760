// A replacement for the classic header and footer of SmartRefreshLayout (refresh-header-classic and
// refresh-footer-classic are not served; the layout kernel is): an arrow or a spinning progress
// image beside a line of text that follows the refresh state.
package com.scwang.smart.refresh.classics;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public abstract class ClassicsAbstract extends SimpleComponent {
    /**
     * Fixed in this stub, whereas the library's finish delay defaults to the same 500 ms but can
     * be changed by attribute or setter.
     */
    private static final int FINISH_DELAY_MS = 500;

    protected final TextView mTitleText;
    protected final ImageView mArrowView;
    protected final ImageView mProgressView;
    protected final LinearLayout mCenterLayout;

    protected ClassicsAbstract(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int imageSize = dp(20);
        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mCenterLayout.addView(mTitleText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCenterLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mCenterLayout, centerParams);

        // Both images start with no drawable in this stub, so nothing shows until one is set,
        // whereas the library fills them with its own arrow and spinner drawables.
        mArrowView = new ImageView(context);
        mProgressView = new ImageView(context);
        for (ImageView image : new ImageView[] {mArrowView, mProgressView}) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.LEFT_OF, mCenterLayout.getId());
            params.rightMargin = dp(20);
            addView(image, params);
        }
        mProgressView.setVisibility(GONE);
        setMinimumHeight(dp(60));
    }

    protected final int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Shows the progress image, animated when it can be, in place of the arrow. */
    protected void showProgress() {
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(VISIBLE);
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /** Stops the progress image and shows the arrow again, pointing as given. */
    protected void showArrow(float rotation) {
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        mProgressView.setVisibility(GONE);
        mArrowView.setVisibility(VISIBLE);
        mArrowView.animate().rotation(rotation).setDuration(150).start();
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        showProgress();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        showArrow(0);
        return FINISH_DELAY_MS;
    }
}
