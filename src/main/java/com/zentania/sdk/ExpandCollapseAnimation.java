/*
 * Animates a view's layout width between zero and a fixed target width, in the direction set by
 * expand() or collapse(). Each frame writes the scaled width into the view's layout params and
 * requests layout. setStartTime shifts the start offset so that a run begun mid-way continues from
 * the view's current width.
 */
package com.zentania.sdk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

class ExpandCollapseAnimation extends Animation {
	private final View target;
	private int targetWidth;
	private boolean expanding;

	public ExpandCollapseAnimation(View target, int width) {
		this.target = target;
		this.targetWidth = width;
		setInterpolator(new DecelerateInterpolator(1.0f));

	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		// Example: a targetWidth of 200 at interpolatedTime 0.25 gives 50 when expanding and 150
		// when collapsing.
		int newWidth = expanding ? (int) (targetWidth * interpolatedTime)
				: (int) (targetWidth * (1 -interpolatedTime) );
		target.getLayoutParams().width = newWidth;
		target.requestLayout();
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);

	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

	@Override
	public void setStartTime(long startTimeMillis) {
		super.setStartTime(startTimeMillis);
		long startOffset = getStartOffset();
		// Resume from the current width instead of restarting from the edge
		if (expanding && target.getLayoutParams().width != 0) {
			// The negative offset is the fraction already covered times the duration. Expanding
			// from width 50 of 200 with a duration of 400 gives -(1 - 150/200) * 400 = -100.
			// Collapsing from width 150 gives -(50/200 * 400) = -100.
			startOffset = (int) (-(1 - (targetWidth - target.getLayoutParams().width)
					/ (float) targetWidth) * (int) getDuration());
		} else if (!expanding
				&& target.getLayoutParams().width != targetWidth) {
			startOffset = -((long) ((targetWidth - target.getLayoutParams().width)
					/ (float) targetWidth * getDuration()));
		}
		setStartOffset(startOffset);
	}

	void expand() {
		// Set this before the animation starts, because setStartTime reads the direction.
		expanding = true;
	}

	void collapse() {
		expanding = false;

	}

	int getTargetWidth() {
		return targetWidth;
	}

}
