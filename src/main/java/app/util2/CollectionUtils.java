package app.util2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {
	/**
	 * Returns false when either argument is null. Otherwise it returns the collection's own add
	 * result, so a duplicate in a set also gives false.
	 */
	public static <T1, T2 extends T1> boolean addIfNotNull(
			Collection<T1> toCollection, T2 elem) {
		if (toCollection == null || elem == null)
			return false;
		return toCollection.add(elem);
	}

	public static <T1, T2 extends T1> boolean addAllIfNotNull(
			Collection<T1> toCollection, Collection<T2> otherCollection) {
		if (toCollection == null || otherCollection == null)
			return false;
		return toCollection.addAll(otherCollection);
	}

	/**
	 * A null or empty collection never contains anything, not even a null element.
	 */
	public static <T> boolean containsElement(Collection<T> collection,
			T element) {
		return isEmptyCollection(collection) ? false : collection
				.contains(element);
	}

	public static <T> List<T> nullIfEmpty(List<T> list) {
		return isEmptyCollection(list) ? null : list;
	}

	/**
	 * Uses the collection's own equals, so order and collection kind can matter. Two nulls are
	 * equal; one null is not.
	 */
	public static <T> boolean equalsNullSafe(Collection<T> collection1,
			Collection<T> collection2) {

		if (collection1 == null) {
			return collection2 == null;
		}
		return collection1.equals(collection2);
	}

	/**
	 * Checks containment both ways, ignoring order and counts, so [a, a, b] and [b, a] count as
	 * the same.
	 */
	public static <T> boolean sameElements(Collection<T> collection1, Collection<T> collection2) {
		if (collection1 == null && collection2 == null) {
			return true;
		} else if (collection1 == null || collection2 == null) {
			return false;
		} else {
			return collection1.containsAll(collection2) && collection2.containsAll(collection1);
		}
	}

	/** false for an empty or null collection, true for an empty or null contains */
	public static <T> boolean containsAny(Collection<T> collection,
			Collection<T> contains) {
		if (isEmptyCollection(collection)) {
			return false;
		}
		if (isEmptyCollection(contains)) {
			return true;
		}

		boolean ret = false;
		for (T elem : contains) {
			if (collection.contains(elem)) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * A null stored at the index also yields dflt, so callers cannot tell a null slot from a
	 * missing one.
	 */
	public static <T> T getOrDefault(List<T> list, int index, T dflt) {
		Preconditions.checkArgument(index >= 0);
		if (isEmptyCollection(list))
			return dflt;
		if (index >= list.size())
			return dflt;
		T elem = list.get(index);
		return elem != null ? elem : dflt;
	}

	/**
	 * When two entities share an id, the later one replaces the earlier.
	 */
	public static <ID extends BaseId, ENTITY extends WithId<ID>> Map<ID, ENTITY> indexById(
			Collection<ENTITY> entities) {
		Map<ID, ENTITY> ret = Maps.newHashMap();
		if (entities == null)
			return ret;
		for (ENTITY entity : entities) {
			ret.put(entity.getId(), entity);
		}
		return ret;
	}

	/**
	 * Keeps input order and duplicates.
	 */
	public static <ID extends BaseId, ENTITY extends WithId<ID>> List<ID> idsOf(
			Collection<ENTITY> entities) {
		List<ID> ret = Lists.newArrayList();
		if (entities == null)
			return ret;
		for (ENTITY entity : entities) {
			ret.add(entity.getId());
		}
		return ret;
	}

	public static <ID extends BaseLocalId, ENTITY extends WithLocalId<ID>> Map<ID, ENTITY> indexByLocalId(
			Collection<ENTITY> entities) {
		Map<ID, ENTITY> ret = Maps.newHashMap();
		if (entities == null)
			return ret;
		for (ENTITY entity : entities) {
			ret.put(entity.getLocalId(), entity);
		}
		return ret;
	}

	public static <T> int sizeOf(Collection<T> collection) {
		return isEmptyCollection(collection) ? 0 : collection.size();
	}

	public static <T> int hashCodeOf(Collection<T> collection) {
		return collection == null ? 0 : collection.hashCode();
	}

	/**
	 * Returns false, not true, for a null or empty collection.
	 */
	public static boolean noNulls(Collection<?> collection) {
		if (isEmptyCollection(collection))
			return false;
		for (Object element : collection) {
			if (element == null)
				return false;
		}
		return true;
	}

	public static boolean isEmptyCollection(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/** As isEmptyMap. */
	public static boolean isMapEmpty(Map<?, ?> map) {
		return isEmptyMap(map);
	}

	public static boolean isEmptyMap(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isEmptyArray(Object[] array) {
		return array == null || array.length == 0;
	}

	// returns a copy of list2 followed by the items of list1 that are not in list2
	public static <T> List<T> symmetricDifference(List<T> list1, List<T> list2) {
		if (list1 == null && list2 == null)
			return null;
		if (list1 == null)
			return Lists.newArrayList(list2);
		if (list2 == null)
			return Lists.newArrayList(list1);

		// both lists are NOT null
		List<T> list1Copy = Lists.newArrayList(list1);
		List<T> list2Copy = Lists.newArrayList(list2);
		// Every copy of an item found in list2 is dropped from list1Copy, while list2's own
		// duplicates stay. For example, list1 [a, b, b] and list2 [a] give [a, b, b].
		list1Copy.removeAll(list2Copy);
		list2Copy.addAll(list1Copy);
		return list2Copy;
	}

	// returns a copy of s2 with the items of s1 that are not in s2 added
	public static <T> Set<T> symmetricDifferenceSets(Set<T> s1, Set<T> s2) {
		if (s1 == null && s2 == null)
			return null;
		if (s1 == null)
			return Sets.newHashSet(s2);
		if (s2 == null)
			return Sets.newHashSet(s1);

		Set<T> s1Copy = Sets.newHashSet(s1);
		Set<T> s2Copy = Sets.newHashSet(s2);
		// Removing before adding leaves the result equal to the union of both sets.
		s1Copy.removeAll(s2Copy);
		s2Copy.addAll(s1Copy);
		return s2Copy;
	}

	public static List<Integer> repeatInt(int item, int count) {
		List<Integer> ret = Lists.newArrayListWithCapacity(count);
		for (int i = 0; i < count; i++) {
			ret.add(item);
		}
		return ret;
	}

	public static List<Long> repeatLong(long item, int count) {
		List<Long> ret = Lists.newArrayListWithCapacity(count);
		for (int i = 0; i < count; i++) {
			ret.add(item);
		}
		return ret;
	}

	public static <T1, T2 extends T1> boolean removeAllFrom(
			Collection<T1> toCollection, Collection<T2> otherCollection) {
		if (toCollection == null || otherCollection == null)
			return false;
		return toCollection.removeAll(otherCollection);
	}

	/**
	 * Removes nulls, plus strings that pass the Strings check after trimming; other elements stay.
	 * The collection's iterator must support remove.
	 */
	public static <T> void removeBlanks(Collection<T> list) {
		if (list == null)
			return;
		Iterator<T> iter = list.iterator();
		while (iter.hasNext()) {
			T curr = iter.next();
			if (curr == null
					|| (curr instanceof String && Strings
							.isNullOrEmpty(((String) curr).trim())))
				iter.remove();
		}
	}

	/**
	 * An index past the end is ignored; the list never grows.
	 */
	public static <T> void setIfInRange(List<T> list, int index, T value) {
		Preconditions.checkArgument(index >= 0);
		if (isEmptyCollection(list))
			return;
		if (index >= list.size())
			return;
		list.set(index, value);
	}

	public static <T> void sortList(List<T> list, Comparator<T> c) {
		Preconditions.checkNotNull(c);
		if (isEmptyCollection(list))
			return;
		Collections.sort(list, c);
	}

	/**
	 * Get up to pageSize items from a collection, skipping the first pageNo
	 * items. Stops scanning once the page is full.
	 * 
	 * @param items input collection
	 * @param pageNo number of leading items to skip
	 * @param pageSize maximum number of items in the page
	 */
	public static <T> List<T> pageOf(Collection<T> items, int pageNo,
			int pageSize) {
		List<T> ret = Lists.newArrayList();
		int index = 0;
		// items must not be null. pageNo counts items, not pages: 10 items, pageNo 4 and pageSize
		// 3 give the items at positions 4, 5 and 6.
		for (T item : items) {
			if (index++ >= pageNo) {
				ret.add(item);
				if (ret.size() >= pageSize) {
					return ret;
				}
			}
		}
		return ret;
	}

	/** A new list of the first list's items, then the second's; a null list counts as empty. */
	public static <T> List<T> concat(List<T> first, List<T> second) {
		List<T> ret = Lists.newArrayListWithCapacity(sizeOf(first) + sizeOf(second));
		if (first != null) {
			ret.addAll(first);
		}
		if (second != null) {
			ret.addAll(second);
		}
		return ret;
	}

	/** Throws a NullPointerException for a null collection, else returns it. */
	public static <C extends Collection<?>> C checkNotNull(C collection) {
		return Preconditions.checkNotNull(collection);
	}

	public static boolean isEmpty(Collection<?> collection) {
		return isEmptyCollection(collection);
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return isEmptyMap(map);
	}

	public static boolean isEmpty(Object[] array) {
		return isEmptyArray(array);
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmptyCollection(collection);
	}

	public static boolean isNullOrEmpty(Collection<?> collection) {
		return isEmptyCollection(collection);
	}

	public static boolean isMapNullOrEmpty(Map<?, ?> map) {
		return isEmptyMap(map);
	}

	public static boolean isNullOrEmptyMap(Map<?, ?> map) {
		return isEmptyMap(map);
	}

	public static <T> int size(Collection<T> collection) {
		return sizeOf(collection);
	}

	/**
	 * A list of count copies of item, for example per-player totals starting at 0.
	 */
	public static List<Integer> filledList(int item, int count) {
		return repeatInt(item, count);
	}

	public static List<Integer> newFilledList(int item, int count) {
		return repeatInt(item, count);
	}

	public static List<Integer> repeat(int item, int count) {
		return repeatInt(item, count);
	}

	public static List<Integer> repeatedInts(int item, int count) {
		return repeatInt(item, count);
	}

	public static List<Long> repeatedLongs(long item, int count) {
		return repeatLong(item, count);
	}

	/**
	 * The element at index, or dflt for a missing list or element and for any index outside the
	 * list, negative ones included.
	 */
	public static <T> T getValue(List<T> list, int index, T dflt) {
		if (index < 0) {
			return dflt;
		}
		return getOrDefault(list, index, dflt);
	}

	/**
	 * Sets the element at index, first growing the list with nulls when it is too short.
	 */
	public static <T> void setAt(List<T> list, int index, T value) {
		Preconditions.checkNotNull(list);
		Preconditions.checkArgument(index >= 0);
		while (list.size() <= index) {
			list.add(null);
		}
		list.set(index, value);
	}

	/**
	 * A mutable copy, or null for null.
	 */
	public static <T> List<T> copyOf(List<T> list) {
		return list == null ? null : Lists.newArrayList(list);
	}

	/**
	 * Adds elem unless it is null.
	 */
	public static <T1, T2 extends T1> boolean add(Collection<T1> toCollection, T2 elem) {
		return addIfNotNull(toCollection, elem);
	}

	/**
	 * Appends the other elements to the list and returns it; a null list is replaced by a new
	 * one, and a null other adds nothing.
	 */
	public static <T> List<T> addAll(List<T> list, Collection<? extends T> other) {
		List<T> ret = list == null ? Lists.<T>newArrayList() : list;
		if (other != null) {
			ret.addAll(other);
		}
		return ret;
	}

	public static <T> Set<T> addAll(Set<T> set, Collection<? extends T> other) {
		Set<T> ret = set == null ? Sets.<T>newHashSet() : set;
		if (other != null) {
			ret.addAll(other);
		}
		return ret;
	}

	/**
	 * Adds to list, in order, the other elements it does not hold yet.
	 */
	public static <T> void mergeList(List<T> list, List<T> other) {
		Preconditions.checkNotNull(list);
		if (other == null) {
			return;
		}
		for (T elem : other) {
			if (!list.contains(elem)) {
				list.add(elem);
			}
		}
	}

	/**
	 * A new list with the elements of list followed by those of other it does not hold yet. Null
	 * stands for an empty list; two nulls give null.
	 */
	public static <T> List<T> mergeLists(List<T> list, List<T> other) {
		if (list == null && other == null) {
			return null;
		}
		List<T> ret = list == null ? Lists.<T>newArrayList() : Lists.newArrayList(list);
		mergeList(ret, other);
		return ret;
	}

	public static <T> List<T> merge(List<T> list, List<T> other) {
		return mergeLists(list, other);
	}

	/** The set with the other elements added (see addAll); null stands for an empty set. */
	public static <T> Set<T> merge(Set<T> set, Set<T> other) {
		return addAll(set, other);
	}

	/** A new set of the elements both sets hold; null stands for an empty set. */
	public static <T> Set<T> intersect(Set<T> set, Set<T> other) {
		Set<T> ret = Sets.newHashSet();
		if (set != null && other != null) {
			ret.addAll(set);
			ret.retainAll(other);
		}
		return ret;
	}

	/**
	 * Fails when an element is in both collections; null collections have none.
	 */
	public static <T> void checkNoOverlap(Collection<T> collection1, Collection<T> collection2) {
		if (isEmptyCollection(collection1) || isEmptyCollection(collection2)) {
			return;
		}
		for (T elem : collection1) {
			Preconditions.checkArgument(!collection2.contains(elem), "%s is in both collections", elem);
		}
	}

	public static <T> boolean contains(Collection<T> collection, T element) {
		return containsElement(collection, element);
	}

	public static <T> boolean containsItem(Collection<T> collection, T element) {
		return containsElement(collection, element);
	}

	public static <T> boolean equalLists(List<T> list1, List<T> list2) {
		return equalsNullSafe(list1, list2);
	}

	public static <T> boolean isEqual(List<T> list1, List<T> list2) {
		return equalsNullSafe(list1, list2);
	}

	public static List<Integer> newIntList(int item, int count) {
		return repeatInt(item, count);
	}

	public static List<Integer> repeatedCopies(int item, int count) {
		return repeatInt(item, count);
	}

	public static <T1, T2 extends T1> boolean removeAll(Collection<T1> toCollection, Collection<T2> otherCollection) {
		return removeAllFrom(toCollection, otherCollection);
	}

	public static <T> void removeNulls(Collection<T> collection) {
		if (collection == null)
			return;
		Iterator<T> iter = collection.iterator();
		while (iter.hasNext()) {
			if (iter.next() == null)
				iter.remove();
		}
	}

	public static <ID extends BaseLocalId, ENTITY extends WithLocalId<ID>> Map<ID, ENTITY> mapByLocalId(
			Collection<ENTITY> entities) {
		return indexByLocalId(entities);
	}

	public static <T> void sort(List<T> list, Comparator<T> c) {
		sortList(list, c);
	}
}
