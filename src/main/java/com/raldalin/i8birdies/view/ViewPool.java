package com.raldalin.i8birdies.view;

import android.view.View;

import com.google.common.collect.Queues;
import com.google.common.collect.Sets;

import java.util.ArrayDeque;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A generic view pool. A pool is defined by the customized ViewFactory
 * which is responsible for view creation and pool size.
 */
public class ViewPool {
	
	private ExecutorService executor;
	/**
	 * Entries have no equals override, so the set holds each PoolEntry by identity. Matching is
	 * done on the factory in findPool.
	 */
	private final Set<PoolEntry> pools = Sets.newHashSet();
	
	// singleton
	public static final ViewPool INSTANCE = new ViewPool();
	
	private ViewPool() {
		// hide
	}
	
	// fill a pool with view, up to its pool size
	private void fillPool(PoolEntry p) {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(2);
		}
		// A refill starts only below a third of capacity and only one at a time per entry.
		// Capacity 9 refills to 9 when fewer than 3 remain. A capacity under 3 never prefills.
		if (p.cache.size() < (p.capacity / 3) && !p.filling) {
			p.filling = true;
			executor.submit(new Runnable() {
				@Override
				public void run() {
					for (int i = p.cache.size(), capacity = p.capacity; i < capacity; ++i) {
						// create() runs on an executor thread, so factories must build views off
						// the main thread.
						View v = p.factory.create();
						synchronized (p.cache) {
							p.cache.add(v);
						}
					}
					p.filling = false;
				}
			});
		}
	}
	
	// find the pool entry based on factory
	private PoolEntry findPool(ViewFactory factory) {
		if (factory != null) {
			for (PoolEntry p : pools) {
				if (p.factory.equals(factory)) {
					return p;
				}
			}
		}
		return null;
	}
	
	/**
	 * Register a view factory.
	 * It is required before being able to acquire any view instance
	 * of that factory.
	 */
	public void register(ViewFactory factory) {
		// Registering an equal factory again does nothing.
		PoolEntry p = findPool(factory);
		if (p == null) {
			p = new PoolEntry(factory);
			pools.add(p);
			this.fillPool(p);
		}
	}
	
	/**
	 * Acquire one view instance of the given factory
	 */
	public View acquire(ViewFactory factory) {
		register(factory);
		PoolEntry p = findPool(factory);
		if (p != null) {
			fillPool(p);
			return p.take();
		} else {
			return null;
		}
	}
	
	// pool entry to encapsulate the pooling data
	private final static class PoolEntry {
		final ArrayDeque<View> cache;
		final ViewFactory factory;
		final int capacity;
		volatile boolean filling;
		
		public PoolEntry(ViewFactory f) {
			factory = f;
			capacity = f.getPoolSize();
			cache = Queues.newArrayDeque();
		}
		
		/**
		 * When the cache is empty, a view is created on the calling thread.
		 */
		public View take() {
			synchronized (cache) {
				if (cache.size() > 0) {
					return cache.poll();
				}
			}
			return factory.create();
		}
	}
	
	/**
	 * View Factory interface.
	 */
	public interface ViewFactory {
		/**
		 * Creates a single instance of view.
		 * @return
		 * 	A view instance
		 */
		View create();
		/**
		 * @return
		 * 	The size of the pool
		 */
		int getPoolSize();
	}
}
