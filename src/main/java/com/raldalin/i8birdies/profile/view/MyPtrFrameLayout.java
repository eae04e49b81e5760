package com.raldalin.i8birdies.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh layout that picks a route for each gesture: touches go through dispatchTouchEventSupper(event) or
 * through normal dispatch. The choice is fixed once the move clearly goes one way.
 */
public class MyPtrFrameLayout extends PtrFrameLayout {

	private int _touchSlop;

    private boolean _directionLocked;
    private boolean _intercepting;

    private float _downX;
    private float _downY;
    
    private boolean _interceptEnabled;
	
	public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }
    
    private void initTouchSlop() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        _touchSlop = configuration.getScaledPagingTouchSlop();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// When disabled, every event takes normal dispatch and the gesture state is left
    	// untouched.
    	if (!_interceptEnabled) {
			return super.dispatchTouchEvent(event);
    	}
    	
    	switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            	// Once locked, the route chosen at lock time holds until the next DOWN, UP or
            	// CANCEL.
            	if (_directionLocked) {
            		break;
            	}
            	
            	// An unlocked move is routed through dispatchTouchEventSupper(event) unless a vertical lock below turns
            	// this off.
            	_intercepting = true;
            	
                final float moveY = event.getY();
                final float moveX = event.getX();
                
                final float diffX = Math.abs(moveX - _downX);
                final float diffY = Math.abs(moveY - _downY);
                
                // Equal offsets, including no movement at all, have no dominant axis, so nothing
                // locks yet.
                if (diffX == diffY) {
                    break;
                }
                
                // Lock the direction once one axis passes the slop and clearly dominates the other.
                if (diffX > _touchSlop && diffX > 2 * diffY) {
                	_intercepting = true;
                	_directionLocked = true;
                } else if (diffY > _touchSlop && diffY > 2 * diffX) {
                	_intercepting = false;
                	_directionLocked = true;
                }
                break;
                
            // DOWN records the origin and falls through, so it also clears the flags. The DOWN
            // itself always takes normal dispatch.
            case MotionEvent.ACTION_DOWN:
            	_downY = event.getY();
            	_downX = event.getX();
            	_directionLocked = false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            	_intercepting = false;
                _directionLocked = false;
                break;
        }
    	
    	if (_intercepting) {
    		return dispatchTouchEventSupper(event);
    	} else {
    		return super.dispatchTouchEvent(event);
    	}
    }

	@Override
	public void disableWhenHorizontalMove(boolean enabled) {
		super.disableWhenHorizontalMove(enabled);
		_interceptEnabled = enabled;
	}
}
