package catalog

/**
 * One entry of the plugin catalog: its name, its description and the key its icon is loaded
 * under (the chat's plugin card reads description and iconKey).
 */
data class CatalogEntry(val name: String, val description: String, val iconKey: String)
