package catalog

/** A catalog card's tap (TerminalPanelContent mode 4): hands the entry to onEntryClick. */
class CatalogEntryAction(
    private val onEntryClick: (Any?) -> Any?,
    private val entry: CatalogEntry,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onEntryClick(entry)
    }
}
