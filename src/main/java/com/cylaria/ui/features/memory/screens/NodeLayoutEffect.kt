package com.cylaria.ui.features.memory.screens

/** The memory graph's layout effect (BoxWithConstraintsContent) is the force layout of GraphLayoutRunner. */
typealias NodeLayoutEffect = GraphLayoutRunner
