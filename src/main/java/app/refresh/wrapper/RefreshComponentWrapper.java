/*
 * Adapts a plain View into a RefreshComponent for SmartRefreshLayout. Calls are forwarded to a
 * delegate component when there is one; otherwise the wrapper works from the content view's layout
 * params. A delegate of the opposite kind, such as a footer inside a header wrapper, receives
 * states converted to its own kind, and if it scales it is flipped vertically. Every forwarding
 * method checks that the delegate is non-null and not this wrapper, so the wrapper never calls
 * itself. Subclasses pick the header or footer interface, and spinnerStyleOverride caches the
 * computed style.
 */
package app.refresh.wrapper;

import app.refresh.api.RefreshComponent;
import app.refresh.api.RefreshEvent;
import app.refresh.api.RefreshFooter;
import app.refresh.api.RefreshHeader;
import app.refresh.api.RefreshKernel;

import app.refresh.base.StateListener;

import app.refresh.style.SpinnerStyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public abstract class RefreshComponentWrapper extends RelativeLayout implements RefreshComponent {

    /**
     * getView returns this view, or the wrapper itself when it is null, as it is after the
     * attribute constructor.
     */
    protected View contentView;
    protected RefreshComponent delegate;
    /**
     * Caches the style that getSpinnerStyle works out from the layout params, and also holds any
     * value a subclass sets before the first lookup.
     */
    protected SpinnerStyle spinnerStyleOverride;

    protected RefreshComponentWrapper(@NonNull View contentView) {
        // A content view that is already a component becomes its own delegate.
        this(contentView, contentView instanceof RefreshComponent ? (RefreshComponent) contentView : null);
    }

    protected RefreshComponentWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        // Leaves contentView and delegate null, so the forwarding methods do nothing and
        // getSpinnerStyle settles on DEFAULT.
        super(context, attrs, defStyleAttr);
    }

    protected RefreshComponentWrapper(@NonNull View contentView,  RefreshComponent delegate) {
        super(contentView.getContext(), null, 0);

        this.contentView = contentView;
        this.delegate = delegate;

        // A wrapped component of the opposite kind that scales is flipped vertically
        if (this instanceof RefreshHeader && delegate instanceof RefreshFooter && delegate.getSpinnerStyle() == SpinnerStyle.SCALE) {
            delegate.getView().setScaleY(-1);
        } else if (this instanceof RefreshFooter && this.delegate instanceof RefreshHeader && this.delegate.getSpinnerStyle() == SpinnerStyle.SCALE) {
            delegate.getView().setScaleY(-1);
        }

    }


    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        // Without a delegate, the spinner offset is taken from field a of the content view's
        // params when they are SmartRefreshLayout.j_2; any other params leave the kernel
        // untouched.
        if (delegate != null && delegate != this) {
            delegate.onInitialized(kernel, height, extendHeight);
        } else if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.j_2) {
                SmartRefreshLayout.j_2 wrapperLp = (SmartRefreshLayout.j_2) lp;
                kernel.setSpinnerOffset(this, wrapperLp.a);
            }
        }
    }

    public boolean supportsHorizontalDrag(boolean offset) {
        // Returns false when the delegate is null or not a header; otherwise the header's answer
        // is returned.
        return delegate instanceof RefreshHeader && ((RefreshHeader)delegate).supportsHorizontalDrag(offset);
    }

    @Override
    public void onStateChanged(@NonNull RefreshEvent event, @NonNull RefreshState first, @NonNull RefreshState second) {
        if (delegate != null && delegate != this) {
            // The delegate is of the opposite kind, so states are converted to its own kind before
            // it sees them. A header state reaches a wrapped footer as the matching footer state
            // when this wrapper is a header.
            if (this instanceof RefreshHeader && delegate instanceof RefreshFooter) {
                if (first.isHeader) {
                    first = first.toFooter();
                }
                if (second.isHeader) {
                    second = second.toFooter();
                }
            } else if (this instanceof RefreshFooter && delegate instanceof RefreshHeader) {
                if (first.isFooter) {
                    first = first.toHeader();
                }
                if (second.isFooter) {
                    second = second.toHeader();
                }
            }
            // The local reads the field as a StateListener, the type on which onStateChanged is
            // called.
            StateListener delegate = this.delegate;
            if (delegate != null) {
                delegate.onStateChanged(event, first, second);
            }

        }
    }

    @Override
    public boolean onDragStateChanged(int dragState, float dragRange, boolean backDragging) {
        // Always reports false and does not forward to the delegate.
        return false;
    }
    @Override
    public void onReleased(@NonNull RefreshEvent event, int height, int extendHeight) {
        if (delegate != null && delegate != this) {
            delegate.onReleased(event,height, extendHeight);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshEvent event, int height, int extendHeight) {
        if (delegate != null && delegate != this) {
            delegate.onStartAnimator(event,height, extendHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshEvent event, boolean result) {
        if (delegate != null && delegate != this) {
            return delegate.onFinish(event,result);
        }
        // Returns 0 when there is no delegate to report a value.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        if (delegate != null && delegate != this) {
            delegate.onHorizontalDrag(percentX, offsetX, offsetMax);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (delegate != null && delegate != this) {
            delegate.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Any two components are equal when they are the same object or their getView calls return
        // the same view.
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof RefreshComponent) {
            return getView() == ((RefreshComponent) obj).getView();
        }
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Lookup order: cached value, then the delegate's style (not cached), then field b of j_2
        // params, then a scaling style for full or zero height, then DEFAULT; from the params step
        // onward the result is cached.
        if (spinnerStyleOverride != null) {
            return spinnerStyleOverride;
        }
        if (delegate != null && delegate != this) {
            return delegate.getSpinnerStyle();
        }
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.j_2) {
                spinnerStyleOverride = ((SmartRefreshLayout.j_2) lp).b;
                if (spinnerStyleOverride != null) {
                    return spinnerStyleOverride;
                }
            }
            // With height MATCH_PARENT or 0, the first entry of SpinnerStyle.VALUES whose scale
            // flag is set is chosen; if none has it, the code falls through to DEFAULT.
            if (lp != null && (lp.height == LayoutParams.MATCH_PARENT ||
                    lp.height == 0)) {
                for (SpinnerStyle style: SpinnerStyle.VALUES) {
                    if (style.scale) {
                        return spinnerStyleOverride = style;
                    }
                }
            }
        }
        return spinnerStyleOverride = SpinnerStyle.DEFAULT;
    }

    @NonNull
    @Override
    public View getView() {
        return contentView == null ? this : contentView;
    }

    @Override
    public boolean hasDelegate() {
        // True only when a real delegate exists and that delegate in turn reports a delegate.
        return delegate != null && delegate != this && delegate.hasDelegate();
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (delegate != null && delegate != this) {
            delegate.setPrimaryColors(colors);
        }
    }
}
