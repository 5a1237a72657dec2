/*
 * Reads the current battery state from the sticky ACTION_BATTERY_CHANGED broadcast and formats it
 * as a labelled multi-line text tool result. Missing extras are read as -1 and fall through to
 * placeholder values. A null broadcast yields a failed result, and any exception becomes a failed
 * result carrying its message instead of being thrown.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

internal class BatteryStatusReader(
    private val handler: DefaultToolHandler,
    private val tool: AITool,
) {
    suspend operator fun invoke(): ToolResult {
        try {
            // Registering a null receiver for ACTION_BATTERY_CHANGED registers nothing and just
            // returns the last sticky battery intent, or null if none is available.
            val batteryManager = handler.context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            if (batteryManager != null) {
                val level = batteryManager.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = batteryManager.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Level is scaled to a whole percent, e.g. level 45 with scale 50 gives 90; a
                // missing or zero scale reports -1 instead of dividing by it.
                val batteryPct = if (scale > 0) (level * 100 / scale.toFloat()).toInt() else -1

                val status = batteryManager.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL

                val health = when (batteryManager.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)) {
                    BatteryManager.BATTERY_HEALTH_GOOD -> "Good"
                    BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Overheat"
                    BatteryManager.BATTERY_HEALTH_DEAD -> "Dead"
                    BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Over Voltage"
                    BatteryManager.BATTERY_HEALTH_COLD -> "Cold"
                    else -> "Unknown"
                }
                // The extra is in tenths of a degree, so 312 becomes 31.2; a missing value shows
                // as -0.1.
                val temperature = (batteryManager.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10.0)
                val voltageRaw = batteryManager.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
                // Only AC, USB and wireless are named; unplugged, missing or any other plug value
                // maps to None.
                val chargeSource = when (batteryManager.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) {
                    BatteryManager.BATTERY_PLUGGED_AC -> "AC"
                    BatteryManager.BATTERY_PLUGGED_USB -> "USB"
                    BatteryManager.BATTERY_PLUGGED_WIRELESS -> "Wireless"
                    else -> "None"
                }
                val parts = mutableListOf<String>().apply {
                    add("Level: $batteryPct%")
                    add("Charging: $isCharging")
                    add("Charging Source: $chargeSource")
                    add("Health: $health")
                    add("Temperature: ${temperature}°C")
                    add("Voltage: $voltageRaw mV")
                }
                val resultString = "Battery Status Information:\n${parts.joinToString("\n")}\n"
                return ToolResult(tool.name, true, TextValue(resultString), null)
            }
            return ToolResult(
                tool.name,
                false,
                TextValue(""),
                "Unable to retrieve battery information"
            )
        } catch (e: Exception) {
            return ToolResult(tool.name, false, TextValue(""), "Error reading battery status: ${e.message}")
        }
    }
}
