/*
 * Holds bitmaps in an LruCache whose capacity is measured in allocation bytes, not entries, and
 * refuses any bitmap larger than maxSize; every access is synchronized on the instance.
 */
package app.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.selvoza.framework.util.BitmapUtil;

public class MemoryCache {

	private LruCache<String, Bitmap> createCache(int cacheSize) {
		return new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap value) {
				return BitmapUtil.getAllocationSize(value);
			}
		};
	}
	
	private final int maxSize;
	private final LruCache<String, Bitmap> cache;
	
	public MemoryCache() {
		// Defaults to an eighth of the maximum heap in total and 100 * 8 * 1024 = 819,200 bytes
		// for the largest single bitmap.
		this((int) Runtime.getRuntime().maxMemory() / 8, 100 * 8 * 1024);
	}
	
	public MemoryCache(int cacheSize, int maxSize) {
		this.maxSize = maxSize;
		cache = createCache(cacheSize);
	}
	
	public synchronized void clear() {
		if (cache.size() > 0) {
			cache.evictAll();
		}
	}
	
	public synchronized Bitmap get(String key) {
		return cache.get(key);
	}
	
	public synchronized boolean put(String key, Bitmap bitmap) {
		if (BitmapUtil.getAllocationSize(bitmap) <= maxSize) {
			cache.put(key, bitmap);
			return true;
		}
		return false;
	}
	
}
