package qh

/** The plugin ids an MCP plugin list shows. */
class d_2(val pluginIds: List<String>)
