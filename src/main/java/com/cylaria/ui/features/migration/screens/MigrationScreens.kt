package com.cylaria.ui.features.migration.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.core2.ClickableBorder
import callbacks.NullaryFunction
import com.canhub.cropper.CropperOptions
import com.cylaria.data.mcp.plugins.DispatchLambda
import com.cylaria.data.migration.DataMigrationManager
import com.cylaria.terminal.ui.SettingsContent
import com.cylaria.ui.features.memory.screens.MemoryButtonContent

object MigrationScreens {

    // Shared composable lambdas; their bodies are selected by the index passed to MemoryButtonContent
    val lambdaA = composableLambdaInstance(1303738327, false, MemoryButtonContent(17))
    val lambdaB = composableLambdaInstance(1303651470, false, MemoryButtonContent(18))
    val lambdaC = composableLambdaInstance(136559397, false, MemoryButtonContent(19))
    val lambdaD = composableLambdaInstance(1731255772, false, MemoryButtonContent(20))
    val lambdaE = composableLambdaInstance(-1171166689, false, MemoryButtonContent(21))
    val lambdaF = composableLambdaInstance(29974654, false, MemoryButtonContent(22))
    val lambdaG = composableLambdaInstance(-53494923, false, MemoryButtonContent(23))
    val lambdaH = composableLambdaInstance(-1862709956, false, MemoryButtonContent(24))
    val lambdaI = composableLambdaInstance(539572730, false, MemoryButtonContent(25))
    val lambdaJ = composableLambdaInstance(-660315769, false, MemoryButtonContent(26))

    /**
     * Hosts the migration flow, and every task writes its progress into the one migrationState
     * created here.
     */
    @Composable
    fun MigrationScreen(migrationManager: DataMigrationManager, onComplete: NullaryFunction) {
        val migrationState = remember {
            // neverEqualPolicy makes each assignment recompose, even when an equal data-class
            // value such as an identical FailedState is assigned again. Starts idle.
            mutableStateOf(MigrationIdle.IDLE as MigrationState, neverEqualPolicy())
        }
        val scope = rememberCoroutineScope()
        val context = LocalContext.current

        // Keyed on scope, context and migrationManager, so the result callback is rebuilt whenever
        // any of them changes and never holds stale ones.
        val onResult = remember(scope, context, migrationManager) { DispatchLambda(scope, context, migrationManager, migrationState, 14) }

        // Results from this launcher are delivered to onResult.
        val launcher = ClickableBorder.rememberResultLauncher(CropperOptions(false, 9), onResult)
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            SettingsContent(
                scope, migrationManager, context, onComplete, migrationState, launcher
            )
        }

    }
}
