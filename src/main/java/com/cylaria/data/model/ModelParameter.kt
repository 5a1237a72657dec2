package com.cylaria.data.model

/**
 * 模型参数的数据模型
 * 表示AI API支持的模型参数
 */
data class ModelParameter<T>(
    val id: String,               // 参数ID，用于内部引用
    val name: String,             // 参数显示名称
    val apiName: String,          // 在API中的名称
    val description: String = "", // 参数描述
    val defaultValue: T,          // 参数默认值
    val currentValue: T,          // 当前值
    val isEnabled: Boolean,       // 是否启用此参数
    val valueType: ParameterType, // 参数值类型
    val minValue: T? = null,      // 数值型参数的最小值（可选）
    val maxValue: T? = null,      // 数值型参数的最大值（可选）
    val category: ParameterCategory = ParameterCategory.OTHER, // 参数所属分类
    val isCustom: Boolean = false // 是否为自定义参数
) {
    /** A parameter as the phone agent states one (sendMessageSuspend): shown name, value, whether it is sent, type. */
    constructor(id: String, displayName: String, apiName: String, defaultValue: T, value: T, isRequired: Boolean, type: ParameterType) :
        this(id = id, name = displayName, apiName = apiName, defaultValue = defaultValue, currentValue = value, isEnabled = isRequired, valueType = type)
}
