package com.cylaria.ui.features.agents.genui

// Orders maps by the numeric value under [key]; missing or non-numeric values count as NaN.
class KeyComparator(private val key: String) : Comparator<Any> {
          override fun compare(a: Any, b: Any): Int {
            // Non-map items count as empty maps. NaN ranks above every number, so items missing
            // the key sort last: 2, missing, 1 becomes 1, 2, missing.
            return (a as? Map<*, *> ?: emptyMap<String, Any?>()).let { ma ->
              (b as? Map<*, *> ?: emptyMap<String, Any?>()).let { mb ->
                compareValues((ma[key] as? Number)?.toDouble() ?: Double.NaN, (mb[key] as? Number)?.toDouble() ?: Double.NaN)
              }
            }
          }
        }
