package com.raldalin.i8birdies;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public final class MyIntentExtra$ListWrapper<T> implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		public final List<T> entities;
		
		public MyIntentExtra$ListWrapper(T entity) {
			checkNotNull(entity);
			this.entities = Lists.newArrayList(entity);
		}
		
		public MyIntentExtra$ListWrapper(Collection<? extends T> entities) {
			this.entities = Lists.newArrayList(entities);
		}
	}
