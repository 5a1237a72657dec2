/*
 * Token totals and request count gathered for one provider and model.
 */
package app.chat

data class ProviderModelSummary(
    val providerModel: String,
    val totalInput: Int,
    val totalOutput: Int,
    val totalCached: Int,
    val requestCount: Int
)
