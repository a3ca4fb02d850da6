package com.renravel.android.navbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.SpinnerAdapter;

/**
 * A horizontal strip with one button per adapter position, laid out side by side. The selected
 * button is fully opaque and, when the strip is wider than the view, scrolled to the centre; the
 * others are dimmed. A tap selects a button; a fling scrolls the strip and selects the button that
 * ends in the centre.
 */
public class NavBar extends AdapterView<SpinnerAdapter> {
	private static final float UNSELECTED_ALPHA = 0.5f;
	private static final int SNAP_DURATION = 300;

	private SpinnerAdapter adapter;
	private int selected = -1;
	private boolean callbackDuringFling = true;
	private boolean dragging;
	private boolean flinging;
	private int contentWidth;
	private final OverScroller scroller;
	private final GestureDetector detector;

	private final OnClickListener childClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			setSelection(indexOfChild(v), true);
		}
	};

	/** Moves the strip along with the scroller, one animation frame at a time. */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				if (flinging)
					followCentre();
				postOnAnimation(this);
			} else if (flinging) {
				flinging = false;
				settle();
			}
		}
	};

	public NavBar(Context context) {
		this(context, null);
	}

	public NavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		detector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (!dragging && (contentWidth <= getWidth() || Math.abs(dx) < Math.abs(dy)))
					return false;
				if (!dragging) {
					dragging = true;
					scroller.forceFinished(true);
				}
				scrollTo(Math.max(minScroll(), Math.min(maxScroll(), getScrollX() + (int) dx)), 0);
				followCentre();
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (!dragging)
					return false;
				dragging = false;
				flinging = true;
				scroller.fling(getScrollX(), 0, (int) -vx, 0, minScroll(), maxScroll(), 0, 0);
				postOnAnimation(scrollStep);
				return true;
			}
		});
	}

	@Override
	public SpinnerAdapter getAdapter() {
		return adapter;
	}

	/** Replaces the buttons with one view per position of the adapter. */
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		this.adapter = adapter;
		selected = -1;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			child.setOnClickListener(childClick);
			addView(child);
		}
		updateAlpha();
	}

	public void setCallbackDuringFling(boolean callbackDuringFling) {
		this.callbackDuringFling = callbackDuringFling;
	}

	public void setSelection(int position) {
		setSelection(position, false);
	}

	/**
	 * Selects position, scrolls it into view and tells the listener, even when it is already
	 * selected. A position outside the adapter is ignored.
	 */
	public void setSelection(int position, boolean animate) {
		if (adapter == null || position < 0 || position >= adapter.getCount())
			return;
		select(position);
		int target = scrollFor(position);
		scroller.forceFinished(true);
		flinging = false;
		if (animate) {
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SNAP_DURATION);
			postOnAnimation(scrollStep);
		} else {
			scrollTo(target, 0);
		}
	}

	private void select(int position) {
		selected = position;
		updateAlpha();
		fireItemSelected(getChildAt(position), position);
	}

	private void updateAlpha() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setAlpha(i == selected ? 1f : UNSELECTED_ALPHA);
			getChildAt(i).setSelected(i == selected);
		}
	}

	/** While the strip moves with callbacks on, selects the button passing the centre. */
	private void followCentre() {
		int centre = centreChild();
		if (callbackDuringFling && centre != selected)
			select(centre);
	}

	/** At the end of a fling or drag: selects the centre button and snaps to it. */
	private void settle() {
		int centre = centreChild();
		if (!callbackDuringFling || centre != selected) {
			setSelection(centre, true);
		} else {
			scroller.startScroll(getScrollX(), 0, scrollFor(centre) - getScrollX(), 0, SNAP_DURATION);
			postOnAnimation(scrollStep);
		}
	}

	private int centreChild() {
		int x = getScrollX() + getWidth() / 2;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getRight() > x)
				return i;
		}
		return getChildCount() - 1;
	}

	/** The scroll that centres position, or 0 when the whole strip fits. */
	private int scrollFor(int position) {
		if (contentWidth <= getWidth() || position < 0 || position >= getChildCount())
			return 0;
		View child = getChildAt(position);
		return child.getLeft() + child.getWidth() / 2 - getWidth() / 2;
	}

	private int minScroll() {
		return scrollFor(0);
	}

	private int maxScroll() {
		return scrollFor(getChildCount() - 1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && flinging) {
			// a touch stops the fling; lifting the finger then settles like the end of a drag
			scroller.forceFinished(true);
			flinging = false;
			dragging = true;
		}
		track(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// onInterceptTouchEvent has already seen every ACTION_DOWN
		if (ev.getActionMasked() != MotionEvent.ACTION_DOWN)
			track(ev);
		return true;
	}

	private void track(MotionEvent ev) {
		detector.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
			dragging = false;
			settle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
		int childHeightSpec = exact ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		contentWidth = x;
		if (!dragging && scroller.isFinished())
			scrollTo(scrollFor(selected), 0);
	}
}
