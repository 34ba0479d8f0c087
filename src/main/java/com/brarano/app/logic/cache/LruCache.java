/*
 * A map that keeps its entries in access order and drops the least recently used one once its size
 * passes capacity.
 */
package com.brarano.app.logic.cache;

import com.brarano.app.common.AppLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 简单的LruCache实现
 */
public class LruCache<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;

	private int capacity;

	public LruCache(int capacity) {
		// true 表示按访问顺序排序，false 表示按插入顺序排序
		super(16, 0.75f, true);
		this.capacity = capacity;
	}

	// LinkedHashMap 已经预留了，removeEldestEntry的使用方法
	@Override
	public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		AppLogger.logMessage(eldest.getKey() + "=" + eldest.getValue());
		// LinkedHashMap calls this after every insert, so the log line runs each time; with
		// capacity 3, a fourth new key makes size 4 and evicts the eldest.
		return size() > capacity;
	}

}
