/*
 * Builds a full-size panel that starts hidden, with a logo button at the top left. Each click of
 * the logo flips the open flag, shows or hides the panel, and then calls the listener. The panel
 * is added first so that the logo, added last, draws above it.
 */
package com.renravel.zgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.renravel.android.theweek.R;

/**
 * The main screen's gallery: a logo button that opens the (opaque) gallery panel and closes it
 * again, telling its listener each time.
 */
public class ZGallery extends FrameLayout {

	public interface OnZGalleryActionListener {
		void onOpen();

		void onClose();
	}

	private final View panel;
	private final ImageButton logo;
	private boolean open;
	private OnZGalleryActionListener listener;

	public ZGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		panel = new View(context);
		panel.setBackgroundResource(R.drawable.zgallery_opaque_bg_center);
		panel.setVisibility(GONE);
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		logo = new ImageButton(context);
		logo.setImageResource(R.drawable.zgallery_clear_logo_left_rest);
		logo.setBackgroundColor(0);
		logo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag starts false, so clicks alternate: open, close, open.
				setOpen(!open);
			}
		});
		addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));
	}

	public void setOnZGalleryActionListener(OnZGalleryActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The panel's visibility changes before the listener runs, so onOpen sees the panel already
	 * shown. With no listener set, only the panel changes.
	 */
	private void setOpen(boolean open) {
		this.open = open;
		panel.setVisibility(open ? VISIBLE : GONE);
		if (listener != null) {
			if (open)
				listener.onOpen();
			else
				listener.onClose();
		}
	}
}
