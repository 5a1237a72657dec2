package app.crypto

/**
 * The sum that closes each SHA-1 step of [Sha1Digest]: the round function plus the rotated word,
 * the schedule word, the round constant and the fifth state word (R8 had outlined it into a
 * shared helper class).
 */
object Sha1StepSum {
    @JvmStatic
    fun a(mixed: Int, word: Int, constant: Int, e: Int): Int = mixed + word + constant + e
}
