package it.rendavia.schoolgame100;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that always measures square, with each side equal to the smaller of its default width
 * and height.
 */
public class SquareImage extends TextView {

	public SquareImage(Context context) {
		super(context);
	}
	
	public SquareImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Get the default measurements
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Set the proper value (smaller of width and height)
		int dimension = Math.min(getMeasuredWidth(), getMeasuredHeight());
		// Set the Dimensions
		setMeasuredDimension(dimension, dimension);
	}
}
