// Stand-in: the support library's SwipeRefreshLayout; an enabled pull down calls the listener.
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
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled()
				&& event.getY() - mStartY > 100) {
			mListener.onRefresh();
		}
		super.dispatchTouchEvent(event);
		return true;
	}
}
