package graph

/** The memory graph under the name the memory screens' canvas callback (MemoryScreenCallbacks) casts to. */
typealias Graph = MemoryGraph
