/*
 * Keeps decoded bitmaps in memory, keyed by URL, in one lazily created instance shared by the
 * whole process. The cache is capped at a share of the heap and drops the least recently used
 * entries first.
 */
package com.game.sdk.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存（按url）
 */
public class LruCacheUtils {

	private static LruCacheUtils instance;
	private final LruCache<String, Bitmap> mMemoryCache;

	private LruCacheUtils() {
		// 最多用八分之一的可用内存，单位KB
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		// The limit and each entry's size are both counted in KB. For example, a 256 MB heap limit
		// gives 262144 / 8 = 32768 KB of space.
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	public static synchronized LruCacheUtils getInstance() {
		if (instance == null) {
			instance = new LruCacheUtils();
		}
		return instance;
	}

	public Bitmap getBitmapFromMemCache(String url) {
		// A null URL returns null without reaching LruCache, which rejects null keys.
		return url == null ? null : mMemoryCache.get(url);
	}

	public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			mMemoryCache.put(url, bitmap);
		}
	}
}
