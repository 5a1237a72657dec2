package provider

/** A provider entry under the name MemoryScreenCallbacks reads its page address by. */
typealias ProviderConfig = ProviderOption

/** A signed-in provider account: the page to log in at, empty or null when it has none. */
class ProviderAccount(val loginUrl: String?)
