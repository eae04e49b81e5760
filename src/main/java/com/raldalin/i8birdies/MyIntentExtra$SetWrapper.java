package com.raldalin.i8birdies;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

public final class MyIntentExtra$SetWrapper<T> implements Serializable {
		
		private static final long serialVersionUID = 1L;

		public final Set<? extends T> entities;

		public MyIntentExtra$SetWrapper(T entity) {
			checkNotNull(entity);
			this.entities = Sets.newHashSet(entity);
		}

		public MyIntentExtra$SetWrapper(Collection<? extends T> entities) {
			this.entities = Sets.newHashSet(entities);
		}
	}
