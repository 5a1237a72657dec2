package com.cylaria.data.model

/** Value type of a model parameter. */
enum class ParameterType {
    INT,
    FLOAT,
    STRING,
    BOOLEAN,
    OBJECT
}
