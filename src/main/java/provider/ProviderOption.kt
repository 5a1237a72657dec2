package provider

/** A provider entry whose page `LoadWebPageAction` opens in its WebView: the page's address (empty when it has none). */
class ProviderOption(val url: String)
