package com.renravel.android.navbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose children come from an adapter, and which reports the selected position to an
 * {@link OnItemSelectedListener}.
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {

	public interface OnItemSelectedListener {
		void onItemSelected(AdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(AdapterView<?> parent);
	}

	private OnItemSelectedListener onItemSelectedListener;

	public AdapterView(Context context) {
		super(context);
	}

	public AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	/** Tells the listener, if any, that position (shown by view) is selected. */
	protected void fireItemSelected(View view, int position) {
		if (onItemSelectedListener != null)
			onItemSelectedListener.onItemSelected(this, view, position, getAdapter().getItemId(position));
	}
}
