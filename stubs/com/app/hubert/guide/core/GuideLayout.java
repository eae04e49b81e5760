// A replacement for NewbieGuide's overlay view (see Controller): one guide page drawn over its
// host, the page's background with its highlights cut out, and each highlight's hint layout
// placed beside it. A tap on a highlight runs its click listener; a tap anywhere moves on when the
// page allows it.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {
    private final GuidePage page;
    private final ViewGroup host;
    private final Controller controller;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    GuideLayout(Context context, GuidePage page, ViewGroup host, Controller controller) {
        super(context);
        this.page = page;
        this.host = host;
        this.controller = controller;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            RelativeGuide guide = options == null ? null : options.relativeGuide;
            if (guide != null) {
                addView(guide.getGuideLayout(this, controller));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int child = 0;
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            RelativeGuide guide = options == null ? null : options.relativeGuide;
            if (guide == null) {
                continue;
            }
            View guideView = getChildAt(child++);
            RelativeGuide.MarginInfo margin = guide.place(highLight.getRectF(host), guideView, this);
            int width = guideView.getMeasuredWidth();
            int height = guideView.getMeasuredHeight();
            // A hint held by its right or bottom margin is placed from that edge of the overlay.
            int x = (margin.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT
                    ? getWidth() - margin.rightMargin - width : margin.leftMargin;
            int y = (margin.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    ? getHeight() - margin.bottomMargin - height : margin.topMargin;
            guideView.layout(x, y, x + width, y + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(page.getBackgroundColor());
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(host);
            switch (highLight.getShape()) {
                case CIRCLE:
                    canvas.drawCircle(rect.centerX(), rect.centerY(),
                            Math.max(rect.width(), rect.height()) / 2 + highLight.getRound(), clearPaint);
                    break;
                case OVAL:
                    canvas.drawOval(rect, clearPaint);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clearPaint);
                    break;
                default:
                    canvas.drawRect(rect, clearPaint);
                    break;
            }
        }
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            for (HighLight highLight : page.getHighLights()) {
                HighlightOptions options = highLight.getOptions();
                if (options != null && options.onClickListener != null
                        && highLight.getRectF(host).contains(downX, downY)) {
                    options.onClickListener.onClick(this);
                    return true;
                }
            }
            if (page.isEverywhereCancelable()) {
                controller.next();
            }
        }
        return true;
    }
}
