/*
 * Declares show, dismiss and a showing query for a loading indicator.
 */
package com.raldalin.i8birdies.activity;

public interface ProgressIndicator {
	public boolean isShowing();
	public void dismiss();
	public void show();
}
