/*
 * Computes scroll positions over time in two modes: a fixed-duration scroll started by
 * startScroll, eased by the given interpolator or by viscousFluid, and a fling started by fling,
 * which follows the precomputed spline table and stays inside bounds. After either start, the
 * caller polls computeScrollOffset once per frame and reads getCurrX and getCurrY until it returns
 * false. The static block builds the spline table and the normalization factor that all instances
 * share. With flywheel on, a new fling in the same direction as a running one adds that fling's
 * remaining velocity.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
	
	/**
	 * 0 after startScroll and 1 after fling; computeScrollOffset switches on it.
	 */
	private int mode;

	private int startX;
	private int startY;
	private int finalX;
	private int finalY;

	private int minX;
	private int maxX;
	private int minY;
	private int maxY;

	private int currX;
	private int currY;
	private long startTime;
	private int duration;
	private float durationReciprocal;
	private float deltaX;
	private float deltaY;
	private boolean finished;
	private Interpolator interpolator;
	private boolean flywheel;

	private float deceleration;
	private final float physicalCoeff;
	private float currentVelocity;
	private static float flingDecelerationLog;

	private static float inflexionDistance = 800.f;


	private static float splineStartTension = 0.4f;
	private static float splineEndTension = 1.0f - splineStartTension;
	private static final float[] splinePositions = new float[101];

	private static float splineSpeed = 8.0f;
	private static float splineNormalization = 1.0f;

	static {
		// ln(0.75)/ln(0.90) is about 2.73, so fling uses exponents of about 1/1.73 = 0.578 for
		// duration and 2.73/1.73 = 1.578 for distance.
		flingDecelerationLog = (float) (Math.log(0.75d) / Math.log(0.90d));  

		// the lower bound carries over between samples
		float splineLower = 0.0f;
		float splineUpper = 1.0f;
		float splinePosition = 0.0f;

		// For each of the 101 time samples, bisection looks for the spline parameter whose curve
		// value is within 1e-5 of i/100, then stores that parameter's distance fraction.
		for (int i = 0; i <= 100; i++) {
			float linearPosition = i / 100.0f;
			splineUpper = 1.0f;
			while (true) {
				splinePosition = splineLower + ((splineUpper - splineLower) / 2.0f);
				float position = 3.0f * splinePosition * (1.0f - splinePosition);
				float influence = splinePosition * splinePosition * splinePosition + ((1.0f - splinePosition) * splineStartTension + splineEndTension * splinePosition) * position;
				if (Math.abs(influence - linearPosition) < 1e-05) {
					splinePositions[i] = position + splinePosition * splinePosition * splinePosition;
					break;
				} else if (influence > linearPosition) {
					splineUpper = splinePosition;
				} else {
					splineLower = splinePosition;
				}
			}
		}
		// The last entry is pinned to exactly 1 so a fling's distance fraction reaches the full
		// distance.
		splinePositions[100] = 1.0f;

		// Normalize so that viscousFluid(1) returns 1.
		splineNormalization = 1.0f;
		// viscousFluid multiplies by splineNormalization, so the factor must be 1 during this
		// call; viscousFluid(1) is about 0.99943 raw, which gives a factor of about 1.00057.
		splineNormalization = 1.0f / viscousFluid(1.0f);
	}

	public FlingScroller(Context context, Interpolator interpolator) {
		this(context, interpolator, true);
	}

	public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
		this.finished = true;
		this.interpolator = interpolator;
		physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f;
		deceleration = getDeceleration(ViewConfiguration.getScrollFriction());
		this.flywheel = flywheel;
	}

	private float getDeceleration(float friction) {
		return physicalCoeff * 386.0878f * friction;
	}

	/**
	 * Scales x by 8; below 1 it uses val - (1 - e^-val), and above that it continues from e^-1,
	 * adding (1 - e^(1-val)) weighted by 1 - e^-1. Example: x = 0.5 gives val 4 and 0.3679 +
	 * 0.9502 * 0.6321, about 0.9685, before normalization.
	 */
	static float viscousFluid(float x) {
		float val = x * splineSpeed;
		float start, end;
		if (val < 1.0f) {
			start = val - (1.0f - (float) Math.exp(-val));
		} else {
			start = 0.36787945f;
			end = 1.0f - (float) Math.exp(1.0f - val);
			start += end * 0.63212055f;
		}
		start *= splineNormalization;
		return start;
	}

	public boolean computeScrollOffset() {
		if (finished) {
			return false;
		}

		int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

		if (timePassed < duration) {
			switch (mode) {
			case 0:
				float sc;
				// Elapsed fraction of the duration, from 0 up to just under 1.
				float x = timePassed * durationReciprocal;
				if (interpolator == null) {
					sc = viscousFluid(x);
				} else {
					sc = interpolator.getInterpolation(x);
				}
				currX = startX + Math.round(sc * deltaX);
				currY = startY + Math.round(sc * deltaY);
				break;
			case 1:
				float t = timePassed / (float)duration;
				// timePassed < duration keeps index between 0 and 99, so index + 1 stays in the
				// table. Example: t = 0.255 gives index 25, halfway between entries 25 and 26.
				int index = (int) (t * 100.0f);
				float tInf = index / 100.0f;
				float tSup = (index + 1) / 100.0f;
				float dInf = splinePositions[index];
				float dSup = splinePositions[index + 1];
				float distanceCoef = dInf + (t - tInf) / (tSup - tInf) * (dSup - dInf);
				currX = startX + Math.round(distanceCoef * (finalX - startX));
				// Positions are clamped to the fling bounds, and the fling ends early once both
				// axes sit on their final values.
				currX = Math.min(currX, maxX);
				currX = Math.max(currX, minX);
				currY = startY + Math.round(distanceCoef * (finalY - startY));
				currY = Math.min(currY, maxY);
				currY = Math.max(currY, minY);
				if (currX == finalX && currY == finalY) {
					finished = true;
				}
			}
		} else {
			// Once the duration has passed, the position snaps to the final point and true is
			// still returned once, so the caller applies that last position.
			currX = finalX;
			currY = finalY;
			finished = true;
		}
		return true;
	}

	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		// Projects the running fling's current speed onto its own direction, and adds it to the
		// new velocity only when the signs of both axes match.
		if (flywheel && !finished) {
			// carry over the velocity of a running fling in the same direction
			float splineVelocity = getCurrVelocity();
			float distance = (finalX - this.startX);
			float distanceY = (finalY - this.startY);
			float totalDistance = (float) Math.sqrt(distance * distance + distanceY * distanceY);
			float angle = distance / totalDistance;
			float angleY = distanceY / totalDistance;
			float newVelocity = angle * splineVelocity;
			float newVelocityY = angleY * splineVelocity;
			if (Math.signum(velocityX) == Math.signum(newVelocity) && Math.signum(velocityY) == Math.signum(newVelocityY)) {
				velocityX += newVelocity;
				velocityY += newVelocityY;
			}
		}

		mode = 1;
		finished = false;
		float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
		currentVelocity = velocity;

		// Example: speed 4000 gives ln(0.4 * 4000 / 800) = ln 2 = 0.693, a duration of e^(0.693 /
		// 1.73) * 1000, about 1492 ms, and a distance of 800 * e^(1.578 * 0.693), about 2388 px.
		double log = Math.log(splineStartTension * velocity / inflexionDistance);
		duration = (int) (Math.exp(log / (flingDecelerationLog - 1.0)) * 1000.0);
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		// Unit direction of the velocity. At zero speed the log is negative infinity, so both the
		// duration and the distance come out 0 and the fling stays at its start.
		float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
		float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;
		int totalDistance = (int) (inflexionDistance * Math.exp(flingDecelerationLog / (flingDecelerationLog - 1.0) * log));
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		// The final point is clamped to the bounds, so computeScrollOffset can finish on an exact
		// match.
		this.finalX = startX + Math.round(totalDistance * coeffX);
		this.finalX = Math.min(finalX, maxX);
		this.finalX = Math.max(finalX, minX);
		this.finalY = startY + Math.round(totalDistance * coeffY);
		this.finalY = Math.min(finalY, maxY);
		this.finalY = Math.max(finalY, minY);
	}

	public final void setFinished(boolean finished) {
		this.finished = finished;
	}

	public float getCurrVelocity() {
		// Decreases the starting speed linearly with elapsed milliseconds at the deceleration
		// derived from the scroll friction.
		return currentVelocity - deceleration * timePassed() / 2000.0f;
	}

	public final int getCurrX() {
		return currX;
	}

	public final int getCurrY() {
		return currY;
	}

	public final int getFinalX() {
		return finalX;
	}

	public final int getFinalY() {
		return finalY;
	}

	public final int getStartX() {
		return startX;
	}

	public final int getStartY() {
		return startY;
	}

	public final boolean isFinished() {
		return finished;
	}

	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		mode = 0;
		finished = false;
		this.duration = duration;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		finalX = startX + dx;
		finalY = startY + dy;
		deltaX = dx;
		deltaY = dy;
		durationReciprocal = 1.0f / this.duration;		
	}

	public int timePassed() {
		return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
	}

}
