/*
 * Bundles four screen actions into one callable object. Each instance captures up to five untyped
 * values, and on invoke it casts them to the types its caseIndex expects, so a wrong combination
 * fails with ClassCastException only when invoked. Case 0 selects a skill and loads its details in
 * the background, case 1 switches the app language and restarts the activity, case 2 fills three
 * Compose states for a model file, and every other index saves a package draft. Cases 0 to 2
 * return Unit, and the save case returns the saver's result.
 */
package com.cylaria.ui.features.packages.screens

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.compose.runtime.MutableState
import com.cylaria.data.skill.SkillRepository.InstalledSkill
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.preferences.UserPreferencesStore
import com.cylaria.data.skill.SkillRepository
import com.cylaria.ui.features.settings.screens.StorageModel
import com.cylaria.ui.features.settings.screens.getModelFile
import com.cylaria.util.LanguageSetting
import drafts.SaveRequest
import holders.SettingsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import localedelegate.LocaleDelegate
import localization.LocaleHolder
import localization.LocaleWrapper
import owners.DraftOwner
import packagedraft.PackageDraft
import profiles.ProfileSource
import saving.SkillSaver
import java.io.File
import java.util.Locale

// Each instance runs one of four actions, chosen by caseIndex.
class PackageScreenLambda2(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val extra: Any?,
    val caseIndex: Int
) : Function0<Any?> {

    /**
     * Builds the language-change action. The arguments are reordered so that language is primary,
     * scope is secondary, the current language is tertiary, the changing flag is quaternary and
     * context is extra, which is the layout case 1 reads.
     */
    constructor(
        language: LanguageSetting,
        context: Context,
        scope: CoroutineScope,
        currentLanguage: MutableState<String?>,
        isChanging: MutableState<Boolean>
    ) : this(language, scope, currentLanguage, isChanging, context, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val skillId = (primary as InstalledSkill).id
                (tertiary as MutableState<String?>).value = skillId
                val detail = quaternary as MutableState<Any?>
                // Detail is cleared before loading starts, so the screen does not keep showing the
                // previously selected skill while the new one loads.
                detail.value = null
                val repository = extra as SkillRepository
                (secondary as CoroutineScope).launch {
                    val loaded = repository.getSkill(skillId)
                    // The selection may have changed while getSkill ran. The result is written
                    // only if the selected id still matches, so a slow load for skill A cannot
                    // overwrite the detail after the user picked skill B.
                    if (tertiary.value == skillId) {
                        detail.value = loaded
                    }
                }
                return kotlin.Unit
            }
            1 -> {
                val context = extra as Context
                val newCode = (primary as LanguageSetting).code
                // Choosing the language already in effect does nothing: no flag, no toast and no
                // restart.
                if (newCode != (tertiary as MutableState<String?>).value) {
                    (quaternary as MutableState<Boolean>).value = true

                    // Persist to preferences first
                    try {
                        // runBlocking on Dispatchers.IO holds the calling thread until setLanguage
                        // finishes, so the choice is stored before the activity is recreated. A
                        // missing store instance or any exception just skips persisting, and the
                        // locale still changes.
                        runCatching { UserPreferencesStore.getInstance() }.getOrNull()?.let { pm ->
                            kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
                                pm.setLanguage(newCode)
                            }
                        }
                    } catch (e: Exception) {
                    }

                    // "system" takes the language of the device's first locale. Only the
                    // language code is kept, so region and script are dropped.
                    val newLocale = if (newCode == "system") {
                        Locale(android.content.res.Resources.getSystem().configuration.locales[0].language)
                    } else {
                        Locale(newCode)
                    }
                    Locale.setDefault(newLocale)
                    // On API 33 and later the locale goes to LocaleDelegate. Older versions
                    // instead patch the Configuration of the given context's resources and of the
                    // application's base context, and any failure is swallowed.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        LocaleDelegate.setApplicationLocales(LocaleWrapper(LocaleHolder(android.os.LocaleList(newLocale))))
                    } else {
                        try {
                            val config = Configuration(context.resources.configuration)
                            val list = LocaleList(newLocale)
                            LocaleList.setDefault(list)
                            config.setLocales(list)
                            context.resources.updateConfiguration(config, context.resources.displayMetrics)
                            val appContext = context.applicationContext
                            // The application's base context is updated separately, so strings
                            // read through it also use the new locale.
                            if (appContext is android.content.ContextWrapper) {
                                appContext.baseContext?.let { base ->
                                    base.resources.updateConfiguration(config, base.resources.displayMetrics)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    // The toast comes first, then recreation is launched in the scope rather than
                    // run inline. Recreation happens only when the context is an Activity.
                    BrainHelpers.showToast(context, R.string.language_changed, context, 0)

                    (secondary as CoroutineScope).launch {
                        (context as? Activity)?.recreate()
                    }
                }
                return kotlin.Unit
            }
            2 -> {
                val context = secondary as Context
                val model = primary as StorageModel
                // The file is resolved from the model's directory and file name. It is stored with
                // the display name, and the visibility flag is set last, after both values are in
                // place.
                val file = getModelFile(context, model.directory, model.fileName)
                val fileState = tertiary as MutableState<File?>
                val nameState = quaternary as MutableState<String?>
                val visibleState = extra as MutableState<Boolean>
                val name = model.name
                fileState.value = file
                nameState.value = name
                visibleState.value = true
                return kotlin.Unit
            }
            else -> {
                val holder = primary as SettingsHolder
                val request = secondary as SaveRequest
                val draft = tertiary as PackageDraft
                val owner = quaternary as DraftOwner
                val source = extra as ProfileSource
                val saver = holder.skillSaver as SkillSaver
                // handle is null when the owner has no current handle, and the draft then gets a
                // null snapshot.
                val handle = owner.currentHandle()
                // The draft is copied twice: the inner copy takes the handle's snapshot, and the
                // outer one takes the profile source's current profile. The trailing integers are
                // passed to copyWith as they are.
                return saver.save(
                    request,
                    PackageDraft.copyWith(
                        PackageDraft.copyWith(draft, null, false, null, handle?.snapshot(), 31),
                        null, source.currentProfile(), null, null, 59
                    )
                )
            }
        }
    }
}
