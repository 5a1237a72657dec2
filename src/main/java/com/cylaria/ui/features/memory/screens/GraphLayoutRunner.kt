/*
 * Runs a force-directed layout for a MemoryGraph and publishes node positions into a Compose
 * MutableState. run first seeds positions, reusing any already in the state and scattering new
 * nodes near the canvas centre, and publishes them on the main thread so nodes show at once. It
 * then launches a background coroutine in the caller's scope. Each pass of that loop sums
 * grid-limited repulsion, edge springs and centre gravity, applies damped and speed-capped
 * velocities, and pushes a snapshot back on the main thread. Because the class is itself a suspend
 * (CoroutineScope) -> Unit, it can be passed straight to an effect.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import graph.MemoryGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.sqrt

class GraphLayoutRunner(
    private val graph: MemoryGraph,
    private val width: Float,
    private val height: Float,
    private val nodePositions: MutableState<Map<String, Offset>>
) : suspend (CoroutineScope) -> Unit {
    suspend fun run(scope: CoroutineScope) {
        // An empty graph clears the state and skips the simulation, so nothing is launched.
        if (graph.nodes.isEmpty()) {
            withContext(Dispatchers.Main) {
                nodePositions.value = emptyMap()
            }
            return
        }
        
        // Reading the current state lets nodes that survive a graph change keep their place
        // instead of jumping.
        val currentPos = nodePositions.value
        val initialPositions = LinkedHashMap<String, Offset>()
        
        val center = Offset(width / 2, height / 2)
        
        for (node in graph.nodes) {
            val existingPos = currentPos[node.id]
            if (existingPos != null) {
                initialPositions[node.id] = existingPos
            } else {
                // Generate new position near center
                val rndX = (center.x + (Math.random() * 200 - 100)).toFloat()
                val rndY = (center.y + (Math.random() * 200 - 100)).toFloat()
                initialPositions[node.id] = Offset(rndX, rndY)
            }
        }
        
        // Update immediate state so nodes appear
        withContext(Dispatchers.Main) {
            nodePositions.value = initialPositions
        }
        
        // run returns as soon as this coroutine is launched; the loop then lives in the caller's
        // scope and stops when that scope is cancelled, since delay is cancellable.
        scope.launch(Dispatchers.Default) {
            // Working on a copy keeps later steps from mutating the map already handed to the UI.
            val mPositions = initialPositions.toMutableMap()
            val velocities = LinkedHashMap<String, Offset>()
            for (node in graph.nodes) {
                velocities[node.id] = Offset.Zero
            }
            
            // Optimization: Pre-extract nodes to allow indexing
            val nodesArray = graph.nodes.toTypedArray()
            
            // Adaptive Iteration Count
            val nodeCount = graph.nodes.size
            // Bigger graphs get fewer passes; for example 120 nodes gives 200 iterations, each
            // followed by a 16 ms delay.
            val maxIterations = when {
                nodeCount > 200 -> 150
                nodeCount > 100 -> 200
                nodeCount > 50 -> 250
                else -> 300
            }
            
            // Physics Constants
            val repulsionStrength = 150000f
            val attractionStrength = 0.15f
            val idealDist = 200f
            val damping = 0.95f
            val centerGravity = 0.02f
            val maxVelocity = 50f
            
            // Spatial Grid for optimization
            val gridMap = LinkedHashMap<Pair<Int, Int>, MutableList<Int>>()
            val interactionRadius = 600f 
            val cellSize = interactionRadius
            
            for (iteration in 0 until maxIterations) {
                // Forces are rebuilt from zero each pass, so only velocity carries over between
                // iterations.
                val forces = LinkedHashMap<String, Offset>()
                for (node in graph.nodes) forces[node.id] = Offset.Zero
                
                // 1. Repulsion forces (Grid Optimized)
                gridMap.clear()
                // Build Grid
                for (i in nodesArray.indices) {
                    val node = nodesArray[i]
                    val pos = mPositions[node.id] ?: continue
                    // Nodes are bucketed in 600-unit cells so repulsion only compares a cell with
                    // its 3x3 neighbourhood.
                    val gx = (pos.x / cellSize).toInt()
                    val gy = (pos.y / cellSize).toInt()
                    val key = Pair(gx, gy)
                    gridMap.getOrPut(key) { ArrayList() }.add(i)
                }
                
                // Calculate Repulsion using Grid
                for ((cell, cellIndices) in gridMap) {
                    // Check self cell and 8 neighbors
                    for (dx in -1..1) {
                        for (dy in -1..1) {
                            val neighborCell = Pair(cell.first + dx, cell.second + dy)
                            // The strict i < j test below means a pair split across two cells is
                            // counted only from the cell holding the lower index, so each pair is
                            // handled once.
                            val neighborIndices = gridMap[neighborCell] ?: continue
                            
                            for (i in cellIndices) {
                                val node1 = nodesArray[i]
                                val pos1 = mPositions[node1.id] ?: continue
                                
                                for (j in neighborIndices) {
                                    // Avoid double computation if same node or previously computed
                                    if (i >= j) continue
                                    
                                    val node2 = nodesArray[j]
                                    val pos2 = mPositions[node2.id] ?: continue

                                    val diffX = abs(pos1.x - pos2.x)
                                    val diffY = abs(pos1.y - pos2.y)
                                    
                                    // This Manhattan test skips pairs before any multiply; the
                                    // Euclidean check below then enforces the real 600-unit
                                    // radius.
                                    if (diffX + diffY > interactionRadius * 1.5f) continue // rough cull
                                    
                                    val v = pos1 - pos2
                                    val distSq = diffX * diffX + diffY * diffY
                                    // Clamping to at least 1 keeps the division finite when two
                                    // nodes share a position.
                                    val dist = kotlin.math.max(sqrt(distSq.toDouble()), 1.0).toFloat()
                                    
                                    // Only repel if reasonably close (World-scale interaction radius)
                                    if (distSq > interactionRadius * interactionRadius) continue

                                    // Inverse-square falloff: at dist 100 the push is 150000 /
                                    // 10000 = 15 along the unit vector from node2 to node1.
                                    val forceLen = repulsionStrength / (dist * dist)
                                    
                                    val fx = v.x * (1f / dist) * forceLen
                                    val fy = v.y * (1f / dist) * forceLen

                                    // Every node id got a zero entry in forces at the start of the
                                    // pass, so these lookups cannot miss.
                                    val currentForce1 = forces[node1.id]!!
                                    forces[node1.id] = currentForce1 + Offset(fx, fy)
                                    
                                    val currentForce2 = forces[node2.id]!!
                                    // Equal and opposite forces keep the pair's combined push at
                                    // zero.
                                    forces[node2.id] = currentForce2 - Offset(fx, fy)
                                }
                            }
                        }
                    }
                }

                // 2. Attraction forces (Edges)
                for (edge in graph.edges) {
                    val sourceNode = mPositions[edge.source]
                    val targetNode = mPositions[edge.target]
                    // Edges whose ends are not current nodes are ignored.
                    if (sourceNode != null && targetNode != null) {
                        val v = targetNode - sourceNode
                        val dx = v.x
                        val dy = v.y
                        val dist = kotlin.math.max(sqrt((dx * dx + dy * dy).toDouble()), 1.0).toFloat()
                        
                        // Spring force
                        // F = k * (dist - ideal) * weightFactor
                        val f = (dist - idealDist) * (attractionStrength * (1.0f + (edge.weight * 0.5f)))
                        
                        // Direction
                        val fx = dx * (1f / dist) * f
                        val fy = dy * (1f / dist) * f
                        
                        val sourceForce = forces[edge.source]!!
                        forces[edge.source] = sourceForce + Offset(fx, fy)
                        
                        val targetForce = forces[edge.target]!!
                        // The target gets the mirrored force, moving it toward the source.
                        forces[edge.target] = targetForce - Offset(fx, fy)
                    }
                }

                // 3. Gravity (center pull)
                for (node in graph.nodes) {
                    val pos = mPositions[node.id]
                    if (pos != null) {
                        val dx = center.x - pos.x
                        val dy = center.y - pos.y
                        // Gravity grows linearly with distance: a node 500 units right of centre
                        // gets -10 in x.
                        val gx = dx * centerGravity
                        val gy = dy * centerGravity
                        val f = forces[node.id]!!
                        forces[node.id] = f + Offset(gx, gy)
                    }
                }

                // 4. Update positions
                for (node in graph.nodes) {
                    val force = forces[node.id] ?: Offset.Zero
                    val vel = velocities[node.id]!!
                    
                    // New velocity = (old velocity + force) * damping
                    var newVelX = (vel.x + force.x) * damping
                    var newVelY = (vel.y + force.y) * damping
                    
                    // Speed limit
                    val speed = sqrt(newVelX * newVelX + newVelY * newVelY)
                    // A velocity of (60, 80) has speed 100, so factor 0.5 scales it to (30, 40).
                    if (speed > maxVelocity) {
                        val factor = maxVelocity / speed
                        newVelX *= factor
                        newVelY *= factor
                    }
                    
                    velocities[node.id] = Offset(newVelX, newVelY)
                    
                    // Every node in graph.nodes was seeded into mPositions, so this lookup always
                    // finds a value.
                    val pos = mPositions[node.id]!!
                    mPositions[node.id] = pos + Offset(newVelX, newVelY)
                }
                
                // Push to UI
                withContext(Dispatchers.Main) {
                    // A fresh immutable copy is published because mPositions keeps changing on the
                    // background thread.
                    nodePositions.value = mPositions.toMap() // Clone
                }
                
                // The pause spaces updates about one frame apart and gives the main thread time to
                // draw.
                delay(16) // Throttling animation
            }
        }
    }

    /** As a LaunchedEffect block (BoxWithConstraintsContent's NodeLayoutEffect): runs the layout in the effect's scope. */
    override suspend fun invoke(scope: CoroutineScope) = run(scope)
}
