/*
 * Progress bar drawn mirrored. onDraw rotates the canvas 180 degrees about the view's center,
 * resizes the progress and pattern layers to the current fraction of the width, then lets
 * ProgressBar draw. setProgress forces a redraw after each update.
 */
package it.rendavia.schoolgame100;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TimeBar extends ProgressBar 
{


	public TimeBar(Context context) 
	{
		super(context);
	}

	public TimeBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public TimeBar(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	public synchronized void setProgress(int progress) 
	{
		super.setProgress(progress);
		invalidate();
	}

	/**
	 * Guards against a max of zero or less by returning 0. For example, progress 30 with max 120
	 * gives 0.25.
	 */
	private float progressFraction(int progress) 
	{
		if (getMax() > 0)
			return (float) progress / getMax();
		else
			return 0;
	}

	private void applyProgressLayers() 
	{
		Drawable dw = getProgressDrawable();
		if (dw == null || !(dw instanceof LayerDrawable))
			return;

		LayerDrawable layers = (LayerDrawable) dw;

		float ratio = progressFraction(getProgress());

		Drawable d = layers.findDrawableByLayerId(R.id.progress);
		int width = layers.getBounds().right-layers.getBounds().left;
		if (d != null) 
		{
			Rect r = d.getBounds();
			// The fraction is scaled to the layer width and rounded by adding 0.5 before
			// truncation: width 200 at 0.25 gives right = left + 50.
			r.right = r.left + (int)(width*ratio + 0.5f);
			d.setBounds(r);
		}

		Drawable pattern = layers.findDrawableByLayerId(R.id.pattern);
		if (pattern != null) 
		{
			if (d != null) 
			{
				Rect r = d.copyBounds();
				int l = r.left;
				int rt = r.right;
				// When a progress layer exists, the pattern takes its bounds shrunk by one pixel
				// on each side, but the left edge moves in only if it stays no further right than
				// the right edge.
				r.left = l + 1 > rt ? l : l + 1;
				r.right = rt > 0 ? rt - 1 : rt;
				pattern.setBounds(r);
			}
			else 
			{
				Rect r = pattern.getBounds();
				r.right = r.left + (int)(width*ratio + 0.5f);
				pattern.setBounds(r);
			}
		}
	}



	@Override
	protected synchronized void onDraw(Canvas canvas) 
	{
		// The 180-degree turn makes the bar fill from right to left and turns its drawables upside
		// down. save and restore keep that rotation from affecting later drawing on the canvas.
		canvas.save();
		float px = getWidth() / 2.0f;
		float py = getHeight() / 2.0f;
		canvas.rotate(180, px, py);
		applyProgressLayers();
		super.onDraw(canvas);
		canvas.restore();
	}

}
