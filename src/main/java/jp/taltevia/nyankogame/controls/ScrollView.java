/*
 * Watches scroll position and, once the first child has been scrolled to its end, sets an enable
 * flag on the view model of the bound terms screen. The listener field is read as a ScrollListener
 * whose mode picks the flag: 1 sets agreeEnabled, 3 sets closeEnabled, and any other mode sets
 * nothing.
 */
package jp.taltevia.nyankogame.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import callback.ScrollListener;

import java.util.NoSuchElementException;

import jp.taltevia.nyankogame.R;

import app.screens.ScrollableBinding;
import app.screens.TermsBinding;

/**
 * android ScrollView subclass that reports reaching the bottom to the bound view model through
 * listener
 */
public final class ScrollView
extends android.widget.ScrollView{
	public OnScrollToLastListener listener;

	public interface OnScrollToLastListener{
	}

	public ScrollView(Context context, AttributeSet attrs){
		super(context, attrs);

		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollView, 0, 0);
		try{
			if( attributes.hasValue(0))
			{
				attributes.getString(0);
			}
		} finally {
			// Done in finally so the styled attributes are released even if reading them throws.
			attributes.recycle();
		}

	}
	@Override
	public final void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// the first child holds the scrolled content
		if (getChildCount() == 0) {
			throw new NoSuchElementException("Sequence is empty.");
		}
		int innerHeight = getChildAt(0).getHeight();
		// With a child 2000 high and a view 800 high, any y of 1200 or more passes, and it passes
		// again on each later scroll event at that position.
		if( y >= innerHeight - getHeight()){
			if(listener != null){
				// the bottom was reached: flag it on the bound view model
				ScrollListener.ScrollCallback callback = ((ScrollListener)listener).callback;
				int mode = ((ScrollListener)listener).mode;
				ScrollableBinding binding = (TermsBinding)callback;
				switch(mode){
					case 1:
						if(binding.viewModel != null)
							binding.viewModel.agreeEnabled.setValue(true);
						break;
					case 3:
						if(binding.viewModel != null)
							binding.viewModel.closeEnabled.setValue(true);
						break;
				}
			}

		}
	}
	public final void setOnScrollToLastListener(ScrollView.OnScrollToLastListener listener) {
		setListener(listener);
	}
	public final ScrollView.OnScrollToLastListener getListener() {
		return this.listener;
	}

	public final void setListener(ScrollView.OnScrollToLastListener value) {
		this.listener = value;
	}
}
