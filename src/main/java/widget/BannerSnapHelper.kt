package widget

import androidx.recyclerview.widget.PagerSnapHelper

/** Snaps a banner carousel to one item at a time, centred, whatever the fling's speed. */
class BannerSnapHelper : PagerSnapHelper()
