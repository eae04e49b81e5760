/*
 * List and grid helpers that pad, fill and copy elements. deepCopy clones a value by serializing
 * it to JSON and parsing it back with a shared Gson. Most fill methods call it for each slot, so
 * no two slots share one mutable object. fillTo, fillIntGrid and fillGridRows instead put the same
 * filler reference in each slot of an existing list.
 */
package app.util2;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import app.golf.json.GsonFactory;

import java.util.List;

public class ListUtils {
	private static final Gson gson = GsonFactory.createGson().create();
	
	public static <T> void fillGrid(List<List<T>> grid, T filler, int rows, int cols) {
		// Existing rows keep their length; only their slots are replaced by copies.
		for (int r = 0; r < grid.size(); r++) {
			fillWithCopies(grid.get(r), filler);
		}
		// Rows are only added, never removed, so a grid longer than rows keeps its extra rows.
		int missingRows = rows - grid.size();
		if (missingRows > 0) {
			for (int i = 0; i < missingRows; i++) {
				grid.add(repeatedCopies(filler, cols));
			}
		}
	}
	
	public static <T> List<T> fillTo(List<T> list, T filler, int size) {
		if (list == null) {
			return repeatedCopies(filler, size);
		}
		else {
			// Slots from size onward are left in place, so a longer list is not truncated.
			for (int i = 0; i < size; i++) {
				if (i < list.size()) {
					list.set(i, filler);
				}
				else {
					list.add(filler);
				}
			}
			return list;
		}
	}
	
	public static void fillIntGrid(List<List<Integer>> grid, int filler, int rows, int cols) {
		for (int r = 0; r < grid.size(); r++) {
			// Each existing row ends up with at least cols slots, all set to filler; longer rows
			// keep their tail.
			fillTo(grid.get(r), filler, cols);
		}
		int missingRows = rows - grid.size();
		if (missingRows > 0) {
			for (int i = 0; i < missingRows; i++) {
				grid.add(repeatedCopies(filler, cols));
			}
		}
	}

	public static <T> void fillGridRows(List<List<T>> grid, T filler, int rows, int cols) {
		for (int r = 0; r < grid.size(); r++) {
			fillTo(grid.get(r), filler, cols);
		}
		int missingRows = rows - grid.size();
		if (missingRows > 0) {
			for (int i = 0; i < missingRows; i++) {
				grid.add(repeatedCopies(filler, cols));
			}
		}		
	}
	
	public static <T> void copyElementsInto(List<T> from, List<T> to) {
		Preconditions.checkNotNull(from);
		Preconditions.checkNotNull(to);
		// The sizes must match because set fails for indexes past the end of to.
		Preconditions.checkArgument(from.size() == to.size());
		for (int i = 0; i < from.size(); i++) {
			to.set(i, deepCopy(from.get(i)));
		}
	}
	
	public static <T> List<T> copyWithDefault(List<T> list, T toFill, int len) {
		List<T> result = Lists.newArrayListWithCapacity(len);
		for (int i = 0; i < len; i++) {
			// getOrDefault yields null for a null list, a short list or a null slot, and each such
			// slot gets its own copy of toFill: [a, null] with len 3 gives [a, copy, copy]. A
			// longer list is cut to len, and elements taken from it are not copied.
			T elem = CollectionUtils.getOrDefault(list, i, null);
			if (elem == null) {
				elem = deepCopy(toFill);
			}
			result.add(elem);
		}
		return result;
	}

	// copies through a JSON round trip; simple values and enums are returned as they are
	@SuppressWarnings("unchecked")
	public static <T> T deepCopy(T t) {
		if (t == null)
			return null;

		if (ClassUtil.isSimpleOrEnum(t))
			return t;

		Gson gsonInstance = gson;
		// The JSON is parsed back as t's runtime class.
		return (T) gsonInstance.fromJson(gsonInstance.toJson(t), t.getClass());
	}

	public static <T> List<T> repeatedCopies(T elem, int times) {
		List<T> result = Lists.newArrayListWithCapacity(times);
		for (int i = 0; i < times; i++) {
			result.add(deepCopy(elem));
		}
		return result;
	}
	
	public static <T> List<List<T>> repeatedGrid(T elem, int rows, int cols) {
		List<List<T>> result = Lists.newArrayListWithCapacity(rows);
		for (int i = 0; i < rows; i++) {
			result.add(repeatedCopies(elem, cols));
		}
		return result;
	}
	
	// replaces every element with its own copy of elem
	public static <T> void fillWithCopies(List<T> list, T elem) {
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++) {
			list.set(i, deepCopy(elem));
		}
	}

	public static <T> List<T> setPadded(List<T> list, int targetIndex, T elem, T filler) {
		return setPaddedTo(list, targetIndex, elem, filler, targetIndex + 1);
	}
	
	public static <T> List<T> setPaddedTo(List<T> list, int targetIndex, T elem, T filler,
			int targetSize) {
		Preconditions.checkArgument(targetIndex >= 0);
		// Ensures targetIndex lies inside the list once it is padded to targetSize.
		Preconditions.checkArgument(targetSize > targetIndex);
		if (list == null) {
			// A null list is replaced by a new one, so callers must use the return value.
			list = Lists.newArrayListWithExpectedSize(targetSize);
		}
		// A list already longer than targetSize is not truncated; setPadded(null, 2, x, f) gives
		// [copy of f, copy of f, x].
		if (targetSize > list.size()) {
			int toAdd = targetSize - list.size();
			for (int i = 0; i < toAdd; i++) {
				list.add(deepCopy(filler));
			}
		}
		list.set(targetIndex, elem);
		return list;
	}

	/**
	 * The list resized to size: its own non-null elements, then copies of toFill.
	 */
	public static <T> List<T> fixList(List<T> list, T toFill, int size) {
		return copyWithDefault(list, toFill, size);
	}

	/**
	 * Same as fixList: padded with copies of toFill or truncated to size.
	 */
	public static <T> List<T> resize(List<T> list, T toFill, int size) {
		return fixList(list, toFill, size);
	}

	public static <T> List<T> newFilledList(T elem, int size) {
		return repeatedCopies(elem, size);
	}

	public static List<List<Integer>> newFilledLists(int filler, int rows, int cols) {
		return repeatedGrid(filler, rows, cols);
	}

	/**
	 * Pads the list with copies of filler to size, then sets index; see setPaddedTo.
	 */
	public static <T> List<T> setAt(List<T> list, int index, T elem, T filler, int size) {
		return setPaddedTo(list, index, elem, filler, size);
	}

	/**
	 * Overwrites the first size slots with filler, growing the list as needed.
	 */
	public static <T> List<T> resetList(List<T> list, T filler, int size) {
		return fillTo(list, filler, size);
	}

	public static void resetLists(List<List<Integer>> grid, int filler, int rows, int cols) {
		fillIntGrid(grid, filler, rows, cols);
	}
}
