// Stand-in for the DragLayout side-menu layout: only what this app calls.
package com.bluemor.reddotface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DragLayout extends FrameLayout {
	public static boolean showLeftMenu;
	private DragListener dragListener;
	private boolean opened;

	public interface DragListener {
		void onOpen();

		void onClose();

		void onDrag(float percent);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(0).setVisibility(INVISIBLE);
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	/**
	 * Jumps open at once with no slide or scaling, unlike the library's animated drag; the
	 * listener must already be set.
	 */
	public void open() {
		getChildAt(0).setVisibility(VISIBLE);
		getChildAt(1).setTranslationX(getWidth() * 0.7f);
		opened = true;
		dragListener.onDrag(1);
		dragListener.onOpen();
	}

	public void close() {
		getChildAt(1).setTranslationX(0);
		getChildAt(0).setVisibility(INVISIBLE);
		opened = false;
		dragListener.onDrag(0);
		dragListener.onClose();
	}

	private boolean onContent(MotionEvent e) {
		return opened && e.getX() >= getChildAt(1).getX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return onContent(e) || super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!onContent(e)) {
			return super.onTouchEvent(e);
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
			close();
		}
		return true;
	}
}
