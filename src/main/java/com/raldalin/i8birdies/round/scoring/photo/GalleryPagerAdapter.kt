/*
 * Backs a fragment pager with a mutable item list. Each mutation changes the list, calls
 * notifyDataSetChanged and then the change callback, in that order. Because getItemPosition
 * answers POSITION_NONE, every page is rebuilt after each change. Subclasses supply page fragments
 * through createFragment, and getItem adds the activity's transition suffix and thumbnail size to
 * their arguments. instantiateItem and destroyItem keep a per-position cache of live fragments.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class GalleryPagerAdapter<T>(
    private val activity: GalleryActivity<T>,
    private val changeCallback: () -> Unit
): FragmentStatePagerAdapter(activity.supportFragmentManager) {

    abstract fun createFragment(position: Int): Fragment

    private val items = mutableListOf<T>()

    /**
     * Both getters hand out the backing list itself as a read-only view, so later mutations show
     * through.
     */
    fun getItems(): List<T> = items

    fun items(): List<T> = items

    /** Shows [list] in place of the current items. */
    fun setItems(list: List<T>?) = replaceAll(list)

    /**
     * Holds only the pages the pager has currently instantiated, keyed by position.
     */
    private val fragments = SparseArray<Fragment>()

    fun appendAll(item: List<T>) {
        items.addAll(item)
        notifyDataSetChanged()
        changeCallback()
    }

    fun prependAll(list: List<T>) {
        items.addAll(0, list)
        notifyDataSetChanged()
        changeCallback()
    }

    fun replaceAll(list: List<T>?) {
        items.clear()
        // A null or empty list leaves the adapter empty.
        if (!list.isNullOrEmpty()) items.addAll(list)
        notifyDataSetChanged()
        changeCallback()
    }

    /**
     * Null gives -1 without searching; otherwise this is the index of the first equal item.
     */
    fun indexOf(item: T?): Int {
        return if (item == null) -1 else items.indexOf(item)
    }

    fun removeAt(position: Int) {
        items.removeAt(position)
        notifyDataSetChanged()
        changeCallback()
    }

    /**
     * An out-of-range position gives null instead of throwing.
     */
    fun getItemAt(position: Int) = items.getOrNull(position)

    fun getCachedFragment(position: Int) = fragments[position]

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        fragments.remove(position)
    }

    final override fun getItem(position: Int): Fragment {
        var fragment: Fragment = createFragment(position)
        // A fragment that is already attached or has saved state is returned without the extra
        // arguments.
        if (fragment.fragmentManager != null || fragment.isAdded || fragment.isStateSaved) {
            return fragment
        }
        val args = fragment.arguments ?: Bundle()
        args.putString("TRANSITION_SUFFIX",
            activity.intent?.getStringExtra("TRANSITION_SUFFIX"))
        // Falls back to "_300x300" when the intent has no thumbnail size. ImageMediaFragment
        // passes this value to ImageMeta.SizeType.valueOf.
        args.putString("KEY_THUMBNAIL_URL",  activity.intent?.getStringExtra("KEY_THUMBNAIL_URL") ?: "_300x300")
        fragment.arguments = args
        return fragment
    }

    override fun getCount() = items.size

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val obj = super.instantiateItem(container, position)
        if (obj is Fragment) {
            fragments.put(position, obj)
        }
        return obj
    }
}
