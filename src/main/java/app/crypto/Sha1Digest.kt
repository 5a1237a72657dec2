/*
 * Computes a SHA-1 hash incrementally: update collects bytes in buffer, each full buffer turns its
 * bytes 0 to 3 into one big-endian word through addWord, and every sixteenth word runs
 * processBlock, which folds the block into the five state words. The state words, schedule and
 * wordCount are shared by all three steps, and processBlock leaves schedule zeroed and wordCount
 * at 0 for the next block. buffer and schedule are lateinit and must be assigned before reset or
 * update, and schedule needs at least 80 slots because the expansion writes indices 16 to 79.
 */
package app.crypto

import app.crypto.Sha1StepSum

class Sha1Digest {
    lateinit var buffer: ByteArray
    var bufferOffset = 0
    /**
     * Total bytes passed to update since the last reset.
     */
    var byteCount = 0L
    var state0 = 0
    var state1 = 0
    var state2 = 0
    var state3 = 0
    var state4 = 0
    /**
     * Words 0 to 15 hold the current block; processBlock fills 16 to 79 with the expanded words.
     */
    lateinit var schedule: IntArray
    /**
     * Number of words stored in the current block, from 0 to 15 between calls.
     */
    var wordCount = 0

    /** Expands the 16-word block to 80 words and runs the four SHA-1 rounds. */
    fun processBlock() {
        for (i in 16 until 80) {
            // Each expanded word is the xor of four earlier words, rotated left by one bit.
            val value = schedule[i - 3] xor schedule[i - 8] xor schedule[i - 14] xor schedule[i - 16]
            schedule[i] = value shl 1 or (value ushr 31)
        }
        // Values never shift between variables; each step updates one of a to e and rotates
        // another left by 30, the same as right by 2, so after five steps the roles line up again
        // and t advances by 5.
        var a = state0
        var b = state1
        var c = state2
        var d = state3
        var e = state4
        var t = 0
        var i = 4
        // Four passes of five steps make 20 steps per round and 80 in total, with t running 0 to
        // 79; this round takes each bit from c where b is set and from d elsewhere.
        while (i-- > 0) {
            e = Sha1StepSum.a((b and c or (b.inv() and d)) + (a shl 5 or (a ushr 27)), schedule[t], 1518500249, e)
            b = b shl 30 or (b ushr 2)
            d = Sha1StepSum.a((a and b or (a.inv() and c)) + (e shl 5 or (e ushr 27)), schedule[t + 1], 1518500249, d)
            a = a shl 30 or (a ushr 2)
            c = Sha1StepSum.a((e and a or (e.inv() and b)) + (d shl 5 or (d ushr 27)), schedule[t + 2], 1518500249, c)
            e = e shl 30 or (e ushr 2)
            b = Sha1StepSum.a((d and e or (d.inv() and a)) + (c shl 5 or (c ushr 27)), schedule[t + 3], 1518500249, b)
            d = d shl 30 or (d ushr 2)
            a = Sha1StepSum.a((c and d or (c.inv() and e)) + (b shl 5 or (b ushr 27)), schedule[t + 4], 1518500249, a)
            c = c shl 30 or (c ushr 2)
            t += 5
        }
        // The second round uses the plain xor of three working words.
        i = 4
        while (i-- > 0) {
            e = Sha1StepSum.a((a shl 5 or (a ushr 27)) + (b xor c xor d), schedule[t], 1859775393, e)
            b = b shl 30 or (b ushr 2)
            d = Sha1StepSum.a((e shl 5 or (e ushr 27)) + (a xor b xor c), schedule[t + 1], 1859775393, d)
            a = a shl 30 or (a ushr 2)
            c = Sha1StepSum.a((d shl 5 or (d ushr 27)) + (e xor a xor b), schedule[t + 2], 1859775393, c)
            e = e shl 30 or (e ushr 2)
            b = Sha1StepSum.a((c shl 5 or (c ushr 27)) + (d xor e xor a), schedule[t + 3], 1859775393, b)
            d = d shl 30 or (d ushr 2)
            a = Sha1StepSum.a((b shl 5 or (b ushr 27)) + (c xor d xor e), schedule[t + 4], 1859775393, a)
            c = c shl 30 or (c ushr 2)
            t += 5
        }
        // The third round takes, bit by bit, the majority of three working words.
        i = 4
        while (i-- > 0) {
            e = Sha1StepSum.a((b and c or (b and d) or (c and d)) + (a shl 5 or (a ushr 27)), schedule[t], -1894007588, e)
            b = b shl 30 or (b ushr 2)
            d = Sha1StepSum.a((a and b or (a and c) or (b and c)) + (e shl 5 or (e ushr 27)), schedule[t + 1], -1894007588, d)
            a = a shl 30 or (a ushr 2)
            c = Sha1StepSum.a((e and a or (e and b) or (a and b)) + (d shl 5 or (d ushr 27)), schedule[t + 2], -1894007588, c)
            e = e shl 30 or (e ushr 2)
            b = Sha1StepSum.a((d and e or (d and a) or (e and a)) + (c shl 5 or (c ushr 27)), schedule[t + 3], -1894007588, b)
            d = d shl 30 or (d ushr 2)
            a = Sha1StepSum.a((c and d or (c and e) or (d and e)) + (b shl 5 or (b ushr 27)), schedule[t + 4], -1894007588, a)
            c = c shl 30 or (c ushr 2)
            t += 5
        }
        // The fourth round repeats the xor form with its own constant.
        i = 4
        while (i-- > 0) {
            e = Sha1StepSum.a((a shl 5 or (a ushr 27)) + (b xor c xor d), schedule[t], -899497514, e)
            b = b shl 30 or (b ushr 2)
            d = Sha1StepSum.a((e shl 5 or (e ushr 27)) + (a xor b xor c), schedule[t + 1], -899497514, d)
            a = a shl 30 or (a ushr 2)
            c = Sha1StepSum.a((d shl 5 or (d ushr 27)) + (e xor a xor b), schedule[t + 2], -899497514, c)
            e = e shl 30 or (e ushr 2)
            b = Sha1StepSum.a((c shl 5 or (c ushr 27)) + (d xor e xor a), schedule[t + 3], -899497514, b)
            d = d shl 30 or (d ushr 2)
            a = Sha1StepSum.a((b shl 5 or (b ushr 27)) + (c xor d xor e), schedule[t + 4], -899497514, a)
            c = c shl 30 or (c ushr 2)
            t += 5
        }
        // The block result is added onto the running state with Int wraparound before the schedule
        // is cleared for the next block.
        state0 += a
        state1 += b
        state2 += c
        state3 += d
        state4 += e
        wordCount = 0
        for (j in 0 until 16) {
            schedule[j] = 0
        }
    }

    /** Stores one big-endian word; a full 16-word block is processed at once. */
    fun addWord(block: ByteArray, offset: Int) {
        // The first byte needs no mask because shl 24 pushes its sign-extended bits out of the
        // Int; e.g. bytes 0x80, 0x01, 0x02, 0x03 give 0x80010203.
        val word = (block[offset].toInt() shl 24) or
                ((block[offset + 1].toInt() and 0xFF) shl 16) or
                ((block[offset + 2].toInt() and 0xFF) shl 8) or
                (block[offset + 3].toInt() and 0xFF)
        schedule[wordCount] = word
        wordCount++
        if (wordCount == 16) {
            processBlock()
        }
    }

    fun reset() {
        byteCount = 0L
        bufferOffset = 0
        // Clearing buffer and schedule, together with the fixed starting state below, means no
        // bytes from an earlier message carry over.
        buffer.fill(0)
        state0 = 1732584193
        state1 = -271733879
        state2 = -1732584194
        state3 = 271733878
        state4 = -1009589776
        wordCount = 0
        schedule.fill(0)
    }

    fun update(byte: Byte) {
        buffer[bufferOffset++] = byte
        // When the buffer fills it is passed on as one word and refilled from offset 0.
        if (bufferOffset == buffer.size) {
            addWord(buffer, 0)
            bufferOffset = 0
        }
        byteCount += 1L
    }
}
