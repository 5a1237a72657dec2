/*
 * On each preferences change, emits the model config for one fixed id, never null.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import com.cylaria.R
import com.cylaria.data.model.ModelConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * 安全获取模型配置
 * 如果配置不存在，返回默认配置，确保不会返回 null
 */
class ModelConfigCollector(private val downstream: FlowCollector<ModelConfig>, private val repository: ConfigManager, private val configId: String) : FlowCollector<Preferences> {

  override suspend fun emit(value: Preferences)
  {
    // The snapshot itself is ignored and the repository is queried again; a missing config is
    // replaced by one whose name comes from a localized template containing the id.
    downstream.emit(repository.getModelConfig(configId) ?: ModelConfig(id = configId, name = repository.context.getString(R.string.model_config_config_id, configId)))
  }

}
