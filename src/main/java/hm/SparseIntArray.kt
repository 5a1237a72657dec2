/*
 * Keeps up to ten int slots plus a bit mask of which are set, so copyFrom transfers only the slots
 * the source really holds.
 */
package hm

class SparseIntArray {
    // One bit per slot that holds a value.
    @JvmField
    var presentMask: Int = 0
    @JvmField
    val values: IntArray = IntArray(10)

    // Slot 7 when it is set, otherwise 65535.
    fun valueOrDefault(): Int {
        if ((presentMask and (1 shl 7)) != 0) {
            return values[7]
        }
        return 65535
    }

    fun copyFrom(other: SparseIntArray) {
        var behaviour: Boolean
        for (id in 0 until 10) {
            if ((other.presentMask and (1 shl id)) != 0) {
                behaviour = true
            } else {
                behaviour = false
            }
            if (behaviour) {
                this.setValue(id, other.values[id])
            }
        }
    }

    /**
     * Ids outside 0..9 are ignored, leaving both mask and values unchanged.
     */
    fun setValue(id: Int, value: Int) {
        if (id < 0) {
            return
        }
        if (id >= values.size) {
            return
        }
        presentMask = presentMask or (1 shl id)
        values[id] = value
    }
}
