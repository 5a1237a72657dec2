/*
 * Layered proximity graph over float vectors, scored by cosine distance (1 minus cosine
 * similarity). searchLayer walks one layer from an entry node toward a query vector and returns up
 * to ef nearest nodes. selectNeighbors prunes a candidate queue so that no kept item lies closer
 * to another kept item than to the base. updateConnections links a node to its pruned candidates
 * in both directions and re-prunes any neighbor whose list is full. Nodes live in nodes by id, and
 * their per-layer lists are guarded by locking their Partition. Visited marks are bitmaps: one
 * shared visitedSet, plus per-search ones borrowed from visitedPool.
 */
package app.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.locks.ReentrantLock;

public final class GraphIndex implements Serializable {

	/**
	 * Partition objects indexed by node id; the ids come from ScoredItem.id and Partition.level.
	 */
	public AtomicReferenceArray nodes;
	public volatile Partition graph;
	public int maxNeighborsLayer0;
	public int maxNeighbors;
	public int entryLevel;
	public int levels;
	public int ef;
	public int maxItemCount;
	public HashMap cache;
	/**
	 * Orders scores with null after any number, which searchLayer uses as an unbounded farthest
	 * score.
	 */
	public NullSafeComparator comparator;

	public double threshold;
	public int size;

	public ReentrantLock lock;

	/**
	 * Its queue holds reusable visited bitmaps; searchLayer takes one and always puts it back
	 * cleared.
	 */
	public c8.DownloadProgress visitedPool;
	
	public mw.ChatSession bufferA;
	public mw.DownloadProgress bufferB;
	
	/**
	 * Bitmap read by updateConnections, where a set bit at an id means that id is not linked;
	 * reads synchronize on it.
	 */
	public c8.ChatSession visitedSet;
	
	/**
	 * Keeps at most m items of kspace and puts only those back; a queue with fewer than m items is
	 * left untouched. Items are drained into an ascending queue so nearer candidates are tried
	 * first. Each candidate is dropped when its cosine distance to any kept item is smaller than
	 * its own score. Example with ascending scores: 0.1 is kept, then a candidate scored 0.3 that
	 * is 0.2 from it is dropped.
	 */
	public final void selectNeighbors(PriorityQueue kspace, int m) {
		if (kspace.size() < m) return;
		final var localQueue = new PriorityQueue<ScoredItem>();
		final var neighbors = new ArrayList<ScoredItem>();

		while (!kspace.isEmpty()) {
			localQueue.add((ScoredItem) kspace.poll());
		}
		while (!localQueue.isEmpty() && neighbors.size() < m) {
			final var cand = localQueue.poll();
			boolean redundant = false;
			// Skip a candidate that lies closer to an already chosen neighbor than to the base
			for (final var item: neighbors) {
				final float[] a = ((Partition) nodes.get(item.id)).cache.vector;
				final float[] b = ((Partition) nodes.get(cand.id)).cache.vector;
				
				float dotProduct = 0.0f;
				float magA = 0.0f;
				float magB = 0.0f;

				for (int i = 0; i < a.length; i++) {
				    dotProduct += a[i] * b[i];
				    magA += a[i] * a[i];
				    magB += b[i] * b[i];
				}
				
				final float sim = dotProduct / (float) (Math.sqrt(magB) * Math.sqrt(magA));
                
                final float distanceQ = (float)1.0 - sim;

                if (comparator.compare(distanceQ, cand.score) < 0) {
                	redundant = true;
                	break;
                }
			}
			if (!redundant) {
				neighbors.add(cand);
			}
		}
		// kspace was emptied above, so it now holds only the kept items.
		kspace.addAll(neighbors);
	}

	/**
	 * Links entry to the pruned neighbors at one layer and links each of them back to entry;
	 * neighbors is consumed. Layer 0 caps lists at maxNeighborsLayer0, and other layers at
	 * maxNeighbors.
	 */
	public final void updateConnections(Partition entry, PriorityQueue neighbors, int level) {
		final int mmax = level == 0 ? maxNeighborsLayer0 : maxNeighbors;

		// entry.level is the entry's node id, the same value stored in neighbor lists.
		final int pid = entry.level;

		final float[] pv = entry.cache.vector;

		final var finalScore = entry.neighbors[level];
		// Prunes the candidates to the layer cap before linking.
		selectNeighbors(neighbors, mmax);

		while (!neighbors.isEmpty()) {
			final int oid = ((ScoredItem)
				neighbors.poll()
			).id;

			final boolean visitedNeighbor;
			final c8.ChatSession visitedSet = this.visitedSet;
			synchronized (visitedSet) {
				visitedNeighbor = (visitedSet.words[oid >>> 5] & (1 << (oid & 31))) != 0;
			}
			// An id marked in visitedSet is linked in neither direction.
			if (visitedNeighbor) continue;

			// Locking a Partition guards its neighbor lists against concurrent updateConnections
			// and searchLayer calls.
			synchronized (entry) {
				finalScore.add(oid);
			}

			final var oPartition = (Partition) nodes.get(oid);

			synchronized (oPartition) {
				final float[] vectorO = oPartition.cache.vector;

				final var jointScores = oPartition.neighbors[level];

				// When there is room, the back link is added directly.
				if (jointScores.size < mmax) {
					jointScores.add(pid);
				} else {
					float dotProduct = 0.0f;
					float magA = 0.0f;
					float magB = 0.0f;

					for (int i = 0; i < pv.length; i++) {
					    dotProduct += pv[i] * vectorO[i];
					    magA += pv[i] * pv[i];
					    magB += vectorO[i] * vectorO[i];
					}
					
					final float sim = dotProduct / (float) (Math.sqrt(magB) * Math.sqrt(magA));
	                
	                final float distanceP = (float)1.0 - sim;

					// For a full list, pid and every current neighbor are scored by distance to
					// oPartition and pruned to mmax, then the list is rebuilt. With mmax 2 and two
					// neighbors, three candidates go in and at most two come out.
					final var _candidates = new PriorityQueue<ScoredItem>((Comparator) Comparator.naturalOrder().reversed());
					// Add the element and the current neighbors, then keep at most mmax of them
					_candidates.add(new ScoredItem(pid, distanceP, comparator));
					for (int i = 0; i < jointScores.size; i++) {
						final int neighborId = jointScores.items[i];
						final float[] vectorNeighbor = ((Partition) nodes.get(neighborId)).cache.vector;

						float dotProduct2 = 0.0f;
						float magA2 = 0.0f;
						float magB2 = 0.0f;
				        
						for (int j = 0; j < vectorO.length; j++) {
						    dotProduct2 += vectorO[j] * vectorNeighbor[j];
						    magA2 += vectorO[j] * vectorO[j];
						    magB2 += vectorNeighbor[j] * vectorNeighbor[j];
						}
					
						final float sim2 = dotProduct2 / (float) (Math.sqrt(magB2) * Math.sqrt(magA2));
                        
                        final float distance = (float)1.0 - sim2;

	                	_candidates.add(new ScoredItem(
	                    	neighborId,
		                    distance, comparator
	                	));
	                }

	                selectNeighbors(_candidates, mmax);

					// Zeroing and then refilling keeps at most mmax ids. The refill follows the
					// descending queue, so the farthest id is added first.
					Arrays.fill(jointScores.items, 0, jointScores.size, 0);
					jointScores.size = 0;
	                while (!_candidates.isEmpty()) {
	                	jointScores.add(
							((ScoredItem) _candidates.poll()).id
						);
	                }
				}
			}
		}
	}

	/**
	 * Greedy best-first search of one layer. It returns up to ef results, with the farthest at the
	 * queue head, and q must be a float[]. A visited bitmap is borrowed from visitedPool, blocking
	 * until one is free, and an interruption is rethrown as RuntimeException.
	 */
	public final PriorityQueue searchLayer(Partition entry, Object q, final int ef, final int level) {
		final c8.ChatSession sizedResults;
		try {
			sizedResults = (c8.ChatSession) ((ArrayBlockingQueue) visitedPool.queue).take();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		try {
			Object startScore;
			// results is farthest-first so the worst kept result sits at the head for eviction;
			// candidate is nearest-first for expansion.
			final var results = new PriorityQueue<ScoredItem>((Comparator) Comparator.naturalOrder().reversed());
			final var candidate = new PriorityQueue<ScoredItem>();
			final var finalScore = sizedResults;

			// A non-initialized entry is scored and seeded as a result. An initialized entry is
			// only expanded, with a null score and no bound, since null compares as farthest.
			if (!entry.initialized) {
				final float[] vectorTo = (float[]) q;
				final float[] vectorFrom = entry.cache.vector;

				float dotProduct = 0.0f;
				float magA = 0.0f;
				float magB = 0.0f;

				for (int i = 0; i < vectorTo.length; i++) {
				    dotProduct += vectorTo[i] * vectorFrom[i];
				    magA += vectorTo[i] * vectorTo[i];
				    magB += vectorFrom[i] * vectorFrom[i];
				}
				
				final float sim = dotProduct / (float) (Math.sqrt(magB) * Math.sqrt(magA));
                
                final float distance = (float)1.0 - sim;

				startScore = distance;

				final var node = new ScoredItem(entry.level, distance, comparator);

				
				results.add(node);
				candidate.add(node);
			} else {
				startScore = null;

				final var node = new ScoredItem(entry.level, null, comparator);
				candidate.add(node);
			}

			finalScore.set(entry.level);

			while (!candidate.isEmpty()) {
				final var curContainer = (ScoredItem) candidate.poll();
				final var curScore = curContainer.score;
				// A null bound never ends the loop, because compare(x, null) is -1 or 0.
				if (comparator.compare(curScore, startScore) > 0) {
				 	// Current neighbor is farther than farthest result
	                break;
	            }

				final var pCurrent = (Partition) nodes.get(curContainer.id);
				synchronized (pCurrent) {	
					final var pCurrentConn = pCurrent.neighbors[level];
					for (int i = 0; i < pCurrentConn.size; i++) {
						final int eid = pCurrentConn.get(i);
						final boolean visitedNeighbor;
						visitedNeighbor = (finalScore.words[eid >>> 5] & (1 << (eid & 31))) != 0;
						
						if (!visitedNeighbor) {
							finalScore.set(eid);
							final var pNeighbor = (Partition) nodes.get(eid);

							final float[] vectorTo = (float[]) q;
							final float[] vectorFrom = pNeighbor.cache.vector;

							float dotProduct = 0.0f;
							float magA = 0.0f;
							float magB = 0.0f;

							for (int j = 0; j < vectorTo.length; j++) {
							    dotProduct += vectorTo[j] * vectorFrom[j];
							    magA += vectorTo[j] * vectorTo[j];
							    magB += vectorFrom[j] * vectorFrom[j];
							}
							
							final float sim = dotProduct / (float) (Math.sqrt(magB) * Math.sqrt(magA));
			                
			                final float distance = (float)1.0 - sim;
							// Admits a node while results has fewer than ef items or the distance
							// beats the current worst, and a null bound admits any distance.
							// Example with ascending scores, ef 2 and results 0.3 and 0.5:
							// distance 0.4 enters, size 3 exceeds ef, 0.5 is evicted, and the
							// bound becomes 0.4.
							if (results.size() < ef
								|| comparator.compare(startScore, distance) > 0
							) {
								final var node = new ScoredItem(eid, distance, comparator);
								candidate.add(node);
								// Initialized nodes are still expanded through candidate but are
								// never returned.
								if (!pNeighbor.initialized) {
									results.add(node);
								}
								if (results.size() > ef) {
									results.poll();
								}
								if (!results.isEmpty()) {
									startScore = ((ScoredItem) results.peek()).score;
								}
							}
						}
					}
				}
			}
			return results;
		} finally {
			// Clearing before returning the bitmap keeps the next search from seeing stale marks,
			// and this runs even when the search throws.
			Arrays.fill(sizedResults.words, 0);
			((ArrayBlockingQueue) visitedPool.queue).add(sizedResults);
		}
	}

}
