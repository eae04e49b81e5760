/*
 * Holds resource ids as mutable public static ints: literal values under short letter names, then
 * references read from R by name.
 */
package app.resources;

import com.raldalin.i8birdies.R;

public final class AttrRes {

	public static int attra = 2130771996;

	public static int attrb = 2130771997;

	public static int attrc = 2130771999;

	public static int attrd = 2130772000;

	public static int attre = 2130772001;

	public static int attrf = 2130772002;

	public static int attrg = 2130772003;

	public static int attrh = 2130772006;

	// Resources read by name
	public static int closeExit = R.attr.closeExit;
	/**
	 * hidePanel and showPanel come from R.anim, while the rest of this group come from R.attr.
	 */
	public static int hidePanel = R.anim.hidePanel;
	public static int hold = R.attr.hold;
	public static int openEnter = R.attr.openEnter;
	public static int present_in = R.attr.present_in;
	public static int present_out = R.attr.present_out;
	public static int push_in = R.attr.push_in;
	public static int push_out = R.attr.push_out;
	public static int replace_in = R.attr.replace_in;
	public static int showPanel = R.anim.showPanel;
}
