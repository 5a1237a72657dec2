package com.cylaria.data.model

/** How a model's usage is priced: per token or per request. */
enum class BillingMode {
    TOKEN,
    COUNT
}
