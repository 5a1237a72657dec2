package com.cylaria.data.model

/** What an import does with an item whose id already exists. */
enum class ImportStrategy {
    SKIP,
    UPDATE,
    CREATE_NEW
}
