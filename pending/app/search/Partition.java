/*
 * Graph node with one neighbor list per layer and a vector cache. level is the node's id in
 * GraphIndex, and initialized nodes are searched through but never returned.
 */
package app.search;

import java.io.Serializable;

public final class Partition implements Serializable {

	public volatile boolean initialized;
	public volatile xh.ChatSession cache;
	public final int level;
	public final lw.ChatSession[] neighbors;

	public Partition(int level, lw.ChatSession[] neighbors, xh.ChatSession cache) {
		this.level = level;
		this.neighbors = neighbors;
		this.cache = cache;
		this.initialized = false;
	}

	/**
	 * Highest layer index, or -1 for an empty array.
	 */
	public int lastIndex() {
		return neighbors.length - 1;
	}

}
