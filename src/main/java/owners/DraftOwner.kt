package owners

/** Owns the draft being edited; its current handle gives the draft's snapshot (PackageScreenLambda2). */
interface DraftOwner {
    fun currentHandle(): Handle?

    interface Handle {
        fun snapshot(): Any?
    }
}
