/*
 * Drives a pull-to-refresh header for a PtrFrameLayout made of an arrow, a title line and a
 * progress view, changing which of them shows as the frame reports each stage. init reads an
 * optional rotation time, builds the two arrow rotations and inflates the layout, and it must run
 * before any callback because every callback uses the views it finds. onUIPositionChange turns the
 * arrow and swaps the text when a drag crosses the refresh offset. The reset, prepare, begin and
 * complete callbacks set visibility, and showComplete and showFail let callers post a final
 * message.
 */
package app.refresh.header;

import com.raldalin.i8birdies.R;
import in.srain.cube.views.ptr.PtrUIHandler;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ArrowRefreshHeader extends FrameLayout implements PtrUIHandler {

    private View arrowView;
    private TextView titleView;
    private View progressView;

    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;

    private static final int pullTextId=StringIds.pullTextId;
    private static final int releaseTextId=StringIds.releaseTextId;
    private static final int refreshingTextId=StringIds.refreshingTextId;
    private static final int failTextId=StringIds.failTextId;
    private static final int completeTextId=StringIds.completeTextId;
    /**
     * Rotation time in milliseconds, 180 by default; init may replace it from the
     * ptr_rotate_ani_time attribute before initAnimations copies it into both rotations.
     */
    private int rotateDuration=180;

    public ArrowRefreshHeader(Context context) {
        super(context);
        init(null);
    }

    /**
     * Both rotations turn about the view's centre (0.5 of its own width and height), and fillAfter
     * holds the end angle, so after rotateUp the arrow stays at -180 degrees until rotateDown or
     * clearAnimation returns it.
     */
    private void initAnimations() {
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(rotateDuration);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(rotateDuration);
        rotateDown.setFillAfter(true);
    }

    /**
     * The text depends only on frame.isPullToRefresh(): true gives the release string and false
     * the pull string, each looked up through getResources().
     */
    private void updatePullText(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(releaseTextId));
        } else {
            titleView.setText(getResources().getString(pullTextId));
        }
    }

    /**
     * Unlike updatePullText, this only changes the text when frame.isPullToRefresh() is false, and it passes the
     * resource id straight to setText.
     */
    private void updateReleaseText(PtrFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(releaseTextId);
        }
    }

    private void hideArrow() {
        // Clearing first drops any held fillAfter rotation, so the arrow starts from its unrotated
        // angle when it is shown again.
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
    }

    private void hideIndicators() {
        hideArrow();
        progressView.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        hideArrow();
        progressView.setVisibility(INVISIBLE);
        titleView.setVisibility(VISIBLE);
    }


    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressView.setVisibility(INVISIBLE);
        arrowView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(releaseTextId));
        } else {
            titleView.setText(getResources().getString(pullTextId));
        }
    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hideArrow();
        progressView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(refreshingTextId);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Only the arrow and progress view are hidden; the title keeps the refreshing text until
        // showComplete, showFail or another callback changes it.
        hideIndicators();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The frame's refresh offset is the line at which the arrow flips.
        final int arrowHeight = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Acts only when the last and current positions lie on opposite sides of the offset, not
        // on every move: with offset 100, going from 100 to 95 rotates the arrow down, while going
        // from 90 to 95 does nothing. Each branch also needs the finger down and status equal to
        // 2.
        if (currentPos < arrowHeight && lastPos >= arrowHeight) {
            if (isUnderTouch && status == 2) {
                updatePullText(frame);
                if (null != arrowView) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDown);
                }
            }
        } else if (currentPos > arrowHeight && lastPos <= arrowHeight) {
            if (isUnderTouch && status == 2) {
                updateReleaseText(frame);
                if (null != arrowView) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUp);
                }
            }
        }
    }

    protected void init(AttributeSet attrs) {
        // The duration has to be read before initAnimations, because each animation copies
        // rotateDuration when it is built.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
        if (null != arr) {
            rotateDuration=arr.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time,rotateDuration);
            arr.recycle();
        }
        initAnimations();
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.arrowRefreshHeader, this);
        arrowView = view.findViewById(ViewIds.arrowViewId);
        titleView = (TextView) view.findViewById(ViewIds.titleViewId);
        // Opaque dark grey text, set in code.
        titleView.setTextColor(0xFF333333);
        progressView = view.findViewById(ViewIds.progressViewId);
        // Starts with the arrow and progress view hidden; the title stays as the layout sets it.
        hideIndicators();
    }
    /**
     * Shows the complete text with the arrow and progress view hidden; onUIReset afterwards keeps
     * this text and only adjusts visibility.
     */
    public void showComplete(){
        hideArrow();
        progressView.setVisibility(INVISIBLE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(getResources().getString(completeTextId));
    }
    public void showFail(){
        hideArrow();
        progressView.setVisibility(INVISIBLE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(getResources().getString(failTextId));
    }
}
