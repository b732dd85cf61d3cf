/*
 * A TextView that claims focus at all times, so marquee scrolling runs without the view really
 * holding focus.
 */
package com.lanrobex.fm.usercontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

	/**
	 * Both constructors pass straight to TextView, so XML inflation and styles work unchanged.
	 */
	public AlwaysMarqueeTextView(Context context, AttributeSet atts, int defstyle) {
		super(context, atts, defstyle);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet atts) {
		super(context, atts);
	}

	// Always report focus so the marquee keeps scrolling.
	@Override
	public boolean isFocused() {
		return true;
	}
}
