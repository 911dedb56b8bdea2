// Stand-in for the support library's SwipeRefreshLayout: a FrameLayout that calls its listener
// when, while enabled, a touch is pulled down by 64dp or more. It draws no indicator.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
	private am mListener;
	private float mStartY;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(am listener) {
		mListener = listener;
	}

	public void setRefreshing(boolean refreshing) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mStartY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && mListener != null
				&& event.getY() - mStartY >= 64 * getResources().getDisplayMetrics().density) {
			mListener.onRefresh();
		}
		super.dispatchTouchEvent(event);
		return true;
	}
}
