package ji

/** An enum's constants as a list, for StreamGraphBuilder.enumEntries. */
class EnumEntries<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>() {
    override val size: Int get() = entries.size

    override fun get(index: Int): E = entries[index]
}
