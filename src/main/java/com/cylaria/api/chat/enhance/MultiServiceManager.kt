/*
 * Hands out an AIService per FunctionType, building each one lazily from that function's config
 * mapping and caching it until it is released. Each public path except cancelAllStreaming first
 * calls ensureInitialized, so the function mappings are loaded once. It then resolves a
 * FunctionType to a configId through configRepository, and to a ModelConfig through the first
 * value of modelRepository's flow. Service creation narrows the possibly comma-separated modelName
 * to a single entry before handing it to AIServiceFactory. featureServicesMutex guards the service
 * caches, fastServicesMutex guards the one-time load, and chatService mirrors whatever is cached
 * under CHAT.
 */
package com.cylaria.api.chat.enhance

import android.content.Context
import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.api.chat.llmprovider.AIServiceFactory
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.support.ModelNameParser

/**
 * functionmodel API servicemanager
 * 按功能類型創建、快取和釋放 AI 服務實例
 */
class MultiServiceManager(private val context: Context) {
    
    // service instance management
    private var chatService: AIService? = null
    /**
     * Cache keyed by function type. It is read and written only inside featureServicesMutex, so
     * concurrent getOrCreateService calls for one type end up sharing one instance.
     */
    private val featureServices = mutableMapOf<FunctionType, AIService>()
    /**
     * Included in cancelAllStreaming and emptied by releaseAllServices, both under
     * featureServicesMutex.
     */
    private val fastServices = mutableMapOf<FunctionType, AIService>() // Fastservice instance
    private val featureServicesMutex = Mutex()
    /**
     * Guards only the one-time config load in ensureInitialized, not either cache.
     */
    private val fastServicesMutex = Mutex()
    
    // Configuration Management
    private val configRepository = FunctionalConfigManager(context)
    private val modelRepository = ConfigManager(context)

    /**
     * 檢查並確保服務已初始化
     */
    private suspend fun ensureInitialized() {
        // The volatile flag lets calls after the first skip the lock. Once set to true,
        // configRepository.loadConfigs() has already run, so it runs at most once.
        if (released) {
            return
        }
        // 雙重檢查，確保配置只初始化一次
        fastServicesMutex.withLock {
            if (!released) {
                // loadConfigs must finish before the flag flips. Otherwise a concurrent caller
                // passing the unlocked check could query mappings that are not loaded yet.
                configRepository.loadConfigs()
                released = true
            }
        }
    }
    
    /**
     * Here true means the configs were loaded. Nothing in this class sets it back to false, so
     * releasing services never triggers a reload.
     */
    @Volatile
    private var released = false
    
    /**
     * 獲取功能的模型配置
     */
    suspend fun getFeatureSetting(functionType: FunctionType): ModelConfig {
        // Each call re-resolves the mapping and takes the current first flow value, so config
        // edits are visible without recreating anything.
        ensureInitialized()
        val mapping = configRepository.getFunctionConfig(functionType)
        return modelRepository.getModelConfigFlow(mapping.configId).first()
    }
    
    /**
     * 獲取功能的模型名稱
     */
    suspend fun getFeatureModelName(functionType: FunctionType): String {
        ensureInitialized()
        val mapping = configRepository.getFunctionConfig(functionType)
        // Returns the whole modelName string, which may be a comma-separated list, not the single
        // entry a service built for this type would use.
        return modelRepository.getModelConfigFlow(mapping.configId).first().modelName
    }
    
    /**
     * 檢查配置是否支援音訊識別
     */
    suspend fun isAudioRecognitionEnabled(): Boolean {
        // The three recognition checks differ only in the FunctionType and the flag they read.
        // Each reads the flag from whatever config the mapping points to at call time.
        ensureInitialized()
        val mapping = configRepository.getFunctionConfig(FunctionType.AUDIO_RECOGNITION)
        val config = modelRepository.getModelConfigFlow(mapping.configId).first()
        return config.enableDirectAudioProcessing
    }
    
    /**
     * 檢查配置是否支援圖片識別
     */
    suspend fun isImageRecognitionEnabled(): Boolean {
        ensureInitialized()
        val mapping = configRepository.getFunctionConfig(FunctionType.IMAGE_RECOGNITION)
        val config = modelRepository.getModelConfigFlow(mapping.configId).first()
        return config.enableDirectImageProcessing
    }
    
    /**
     * 檢查配置是否支援影片識別
     */
    suspend fun isVideoRecognitionEnabled(): Boolean {
        ensureInitialized()
        val mapping = configRepository.getFunctionConfig(FunctionType.VIDEO_RECOGNITION)
        val config = modelRepository.getModelConfigFlow(mapping.configId).first()
        return config.enableDirectVideoProcessing
    }
    
    /**
     * 獲取或創建指定功能的AI服務
     */
    suspend fun getOrCreateService(functionType: FunctionType): AIService {
        ensureInitialized()
        // withLock is inline, so the early return on a cache hit exits getOrCreateService directly
        // and the mutex is still unlocked on the way out.
        return featureServicesMutex.withLock {
            // 檢查是否已存在
            featureServices[functionType]?.let { return it }
            
            // 獲取配置和模型索引
            val mapping = configRepository.getFunctionConfig(functionType)
            // Config is read only on a cache miss. Later config edits do not reach a cached
            // service until releaseService drops it.
            val config = modelRepository.getModelConfigFlow(mapping.configId).first()
            
            // 創建對應模型索引的服務
            val service = createMediumService(config, mapping.modelIndex)
            
            // 存儲服務實例
            featureServices[functionType] = service
            // Keeps chatService pointing at the same object as the CHAT cache entry;
            // releaseService and releaseAllServices clear both together.
            if (functionType == FunctionType.CHAT) {
                chatService = service
            }
            AppLog.debug("MultiServiceManager", "alreadyforfeature$functionType" + 
                "createserviceinstance，" + "using" + "configuration${config.name}，model${mapping.modelIndex}")
            
            service
        }
    }
    
    /**
     * 釋放指定功能的服務
     */
    suspend fun releaseService(functionType: FunctionType) {
        ensureInitialized()
        featureServicesMutex.withLock {
            // Streaming is cancelled before release. An exception from either call is logged and
            // swallowed, so the entry is still removed below.
            featureServices[functionType]?.let { service ->
                try {
                    // 立即取消任何進行中的串流
                    service.cancelStreaming()
                    service.release()
                    AppLog.debug("MultiServiceManager", "alreadyreleasefeature$functionType" + "service")
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("MultiServiceManager", "releaseservicewhenoutwrong", e)
                }
            }
            // Runs even when nothing was cached, so releasing an absent type only removes nothing
            // and logs.
            featureServices.remove(functionType)
            if (functionType == FunctionType.CHAT) {
                chatService = null
            }
            AppLog.debug("MultiServiceManager", "alreadyfeature$functionType" + "serviceinstancecache")
        }
    }
    
    /**
     * releaseallcreateofserviceinstance
     */
    suspend fun releaseAllServices() {
        ensureInitialized()
        featureServicesMutex.withLock {
            // Only featureServices values are cancelled and released. A CHAT service is among
            // them, so chatService is not released twice. A failure on one service does not stop
            // the loop.
            featureServices.values.forEach { service ->
                try {
                    // 立即取消任何進行中的串流
                    service.cancelStreaming()
                    service.release()
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("MultiServiceManager", "releaseservicewhenoutwrong", e)
                }
            }
            featureServices.clear()
            // fastServices is emptied under featureServicesMutex, the same lock cancelAllStreaming
            // holds while reading it.
            fastServices.clear()
            chatService = null
            AppLog.debug("MultiServiceManager", "alreadyclearserviceinstancecacherelease")
        }
    }
    
    /**
     * 取消所有服務的串流操作
     */
    suspend fun cancelAllStreaming() {
        // No ensureInitialized call here: cancelling touches only cached services, never configs.
        featureServicesMutex.withLock {
            // Collecting into a set means a service held by both the cache and chatService is
            // cancelled once.
            val allServices = mutableSetOf<AIService>().apply {
                addAll(featureServices.values)
                addAll(fastServices.values)
                chatService?.let { add(it) }
            }
            
            allServices.forEach { service ->
                try {
                    service.cancelStreaming()
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("MultiServiceManager", "cancelservicestreamwhenoutwrong", e)
                }
            }
        }
    }
    
    /**
     * 在指定索引的模型創建 AIService 實例
     * @param config 原始配置
     * @param modelIndex 要使用的模型索引
     */
    private suspend fun createMediumService(config: ModelConfig, modelIndex: Int): AIService {
        // Every service created here gets the same key from ApiPreferences.
        val apiKey = ApiPreferences.getInstance(context).getApiKey()
        
        // 驗證模型索引，防止越界
        val validatedIndex = ModelNameParser.validIndex(modelIndex, config.modelName)
        // The warning fires only when validIndex changed the index and the request was not 0.
        // Example: modelName "a, b ,c" trims and filters to 3 names, so if a request of 5 is
        // changed, the log shows the range 0-2.
        if (validatedIndex != modelIndex && modelIndex != 0) {
            val modelCount = config.modelName.split(",").map { it.trim() }.filter { it.isNotEmpty() }.size
            AppLog.warn("MultiServiceManager", "model $modelIndex out(0-${modelCount - 1})，autousingmodel")
        }
        
        // 使用 ModelNameParser 選擇正確的模型
        val selectedModelName = ModelNameParser.selectModel(validatedIndex, config.modelName)
        
        // 創建一個修改過的 config，只包含選中的模型
        val modifiedConfig = config.copy(
            modelName = selectedModelName  // 只使用選中的單個模型
        )
        
        // 調試日誌：檢查 createService 收到的 modelNames
        AppLog.debug("MultiServiceManager", "createservice: originalmodel='${config.modelName}', mediummodel='$selectedModelName' (request=$modelIndex, actually=$validatedIndex)")
        
        // 創建服務實例，傳入 repository 和 context
        return AIServiceFactory.createService(
            config = modifiedConfig, 
            apiKey = apiKey,
            repository = modelRepository,
            context = context
        )
    }
    
    /**
     * 創建輕量級模型服務（Fast model，通常是第二個模型）
     */
    private suspend fun createFastService(config: ModelConfig, modelIndex: Int): AIService {
        val apiKey = ApiPreferences.getInstance(context).getApiKey()
        
        // Fast model 固定使用索引 1（第二個模型）
        val fastModelIndex = 1
        // Splits on commas, trims, and drops blanks, so "a, ,b" becomes [a, b].
        val models = config.modelName.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // Index 1 is fixed. With [a, b] this picks "b"; with [a] the size check fails and the next
        // line falls back.
        val fastModelName = if (fastModelIndex < models.size) {
            models[fastModelIndex]
        } else {
            // With one name this uses it. With only blanks or commas the list is empty, and the
            // untouched modelName is passed through.
            models.firstOrNull() ?: config.modelName
        }
        
        val modifiedConfig = config.copy(
            modelName = fastModelName
        )
        
        AppLog.debug("MultiServiceManager", "Creating FAST service with model: $fastModelName (was: ${config.modelName})")
        
        // Same factory call as createMediumService; only the chosen model name differs.
        return AIServiceFactory.createService(
            config = modifiedConfig, 
            apiKey = apiKey,
            repository = modelRepository,
            context = context
        )
    }
}
