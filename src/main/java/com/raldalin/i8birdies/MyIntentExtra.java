/*
 * Wraps one entity or a collection in a Serializable holder that keeps its own copy, either as a
 * list that keeps order and duplicates or as a hash set that drops them.
 */
package com.raldalin.i8birdies;

import static com.google.common.base.Preconditions.checkNotNull;
import com.google.common.collect.Lists;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import com.google.common.collect.Sets;
import java.util.Set;

public class MyIntentExtra {

    public static final class ListWrapper<T> implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		public final List<T> entities;
		
		public ListWrapper(T entity) {
			checkNotNull(entity);
			this.entities = Lists.newArrayList(entity);
		}
		
		public ListWrapper(Collection<? extends T> entities) {
			// Copies the collection, so later changes to the caller's collection do not reach the
			// wrapper.
			this.entities = Lists.newArrayList(entities);
		}
	}

    public static final class SetWrapper<T> implements Serializable {
		
		private static final long serialVersionUID = 1L;

		public final Set<? extends T> entities;

		public SetWrapper(T entity) {
			checkNotNull(entity);
			this.entities = Sets.newHashSet(entity);
		}

		public SetWrapper(Collection<? extends T> entities) {
			this.entities = Sets.newHashSet(entities);
		}
	}
}
