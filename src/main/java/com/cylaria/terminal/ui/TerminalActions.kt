/*
 * Turns one of fifteen integer codes, fixed at construction, into a single app action run against
 * the stored Context. Code 0 builds and returns a package catalog as a list of PackageCategory,
 * each holding PackageItem entries. Except for Git, their names and descriptions come from string
 * resources. Code 1 schedules a relaunch of the app and then ends the process, so it never
 * returns. Codes 2 to 14 open email, web pages or system settings screens and return Unit. The
 * settings codes, 6 to 10, catch launch failures and show a message instead.
 */
package com.cylaria.terminal.ui

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.widget.OverScroller
import android.widget.Toast
import callbacks.NullaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.ui.main.MainActivity
import kotlin.system.exitProcess

class TerminalActions(
    @JvmField val context: Context,
    @JvmField val action: Int,
) : NullaryFunction {
    /**
     * The return type depends on the code. Code 0 returns a List of PackageCategory and code 1
     * returns nothing because the process exits. Codes 2 through 14 return Unit, and any other
     * value returns a new OverScroller built on the context.
     */
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                // Resource strings are read on every invoke, so a rebuilt catalog follows the
                // context's current locale and configuration.
                val context = this.context
                val nodeJsCategoryName = context.getString(R.string.category_nodejs_name)
                val nodeJsCategoryDesc = context.getString(R.string.category_nodejs_desc)
                val nodeJsPackageName = context.getString(R.string.package_nodejs_name)
                val nodeJsPackageDesc = context.getString(R.string.package_nodejs_desc)
                // command holds either a bare package name or a full shell line, so its
                // format depends on the item.
                val nodeJSPackages =
                    listOf(
                        PackageItem(
                            id = "nodejs",
                            name = nodeJsPackageName,
                            command = "curl -fsSL https://deb.nodesource.com/setup_24.x | bash - && apt install -y nodejs",
                            description = nodeJsPackageDesc,
                        ),
                        PackageItem(
                            id = "pnpm",
                            name = context.getString(R.string.package_pnpm_name),
                            command = "typescript",
                            description = context.getString(R.string.package_pnpm_desc),
                        ),
                    )
                val pythonCategoryName = context.getString(R.string.category_python_name)
                val pythonCategoryDesc = context.getString(R.string.category_python_desc)
                val pythonLinkPackageName = context.getString(R.string.package_python_link_name)
                val pythonLinkPackageDesc = context.getString(R.string.package_python_link_desc)
                val pythonVenvPackages =
                    listOf(
                        PackageItem(
                            id = "python-is-python3",
                            name = pythonLinkPackageName,
                            command = "python-is-python3",
                            description = pythonLinkPackageDesc,
                        ),
                        PackageItem(
                            id = "python3-venv",
                            name = context.getString(R.string.package_python_venv_name),
                            command = "python3-venv",
                            description = context.getString(R.string.package_python_venv_desc),
                        ),
                        PackageItem(
                            id = "python3-pip",
                            name = context.getString(R.string.package_python_pip_name),
                            command = "python3-pip",
                            description = context.getString(R.string.package_python_pip_desc),
                        ),
                        PackageItem(
                            id = "uv",
                            name = context.getString(R.string.package_uv_name),
                            command = "curl -LsSf https://astral.sh/uv/install.sh | sh",
                            description = context.getString(R.string.package_uv_desc),
                        ),
                    )
                // The DuckDuckGo item's command runs through uv, which the uv item in the python
                // category installs. Nothing in this list enforces that install order.
                val webSearchCategoryName = context.getString(R.string.category_websearch_name)
                val webSearchCategoryDesc = context.getString(R.string.category_websearch_desc)
                val ddgSearchPackageName = context.getString(R.string.package_ddgsearch_name)
                val ddgSearchPackageDesc = context.getString(R.string.package_ddgsearch_desc)
                val webSearchPackages =
                    listOf(
                        PackageItem(
                            id = "duckduckgo-mcp-server",
                            name = ddgSearchPackageName,
                            command = "uv pip install \"duckduckgo-mcp-server[browser]\" --system",
                            description = ddgSearchPackageDesc,
                        ),
                    )
                // The Git item and the Git category use literal English text rather than
                // resources, so they stay the same in every locale.
                val gitPackages =
                    listOf(
                        PackageItem(
                            id = "git",
                            name = "Git",
                            command = "git",
                            description = "Distributed version control system",
                        ),
                    )
                // The categories are returned in the order nodejs, python, websearch, git. The
                // nodejs and git category ids equal the ids of items inside them, so ids are
                // unique only within one level.
                return listOf(
                    PackageCategory(
                        id = "nodejs",
                        name = nodeJsCategoryName,
                        description = nodeJsCategoryDesc,
                        packages = nodeJSPackages,
                    ),
                    PackageCategory(
                        id = "python",
                        name = pythonCategoryName,
                        description = pythonCategoryDesc,
                        packages = pythonVenvPackages,
                    ),
                    PackageCategory(
                        id = "websearch",
                        name = webSearchCategoryName,
                        description = webSearchCategoryDesc,
                        packages = webSearchPackages,
                    ),
                    PackageCategory(
                        id = "git",
                        name = "Git",
                        description = "Version control system",
                        packages = gitPackages,
                    ),
                )
            }
            1 -> {
                val context = this.context
                // Prefers the package's launcher intent. If the package manager returns none, an
                // explicit intent for MainActivity is used instead.
                var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)

                if (intent == null) {
                    intent = Intent(context, MainActivity::class.java)
                }

                // NEW_TASK together with CLEAR_TASK starts the relaunched activity in a fresh
                // task, with any existing task for it cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code
                // 0 before this one is created. FLAG_IMMUTABLE stops whoever fires it from
                // changing the intent.
                val pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                val pendingIntent = PendingIntent.getActivity(context, 0, intent, pendingFlags)
                // The alarm must be set before the process is killed, since nothing after
                // killProcess runs. RTC uses wall-clock time and does not wake a sleeping device.
                // For example, a current time of 1,000,000 ms schedules the launch for 1,000,200
                // ms.
                val systemService = context.getSystemService(Context.ALARM_SERVICE)
                (systemService as AlarmManager).setExact(
                    AlarmManager.RTC,
                    System.currentTimeMillis() + 200,
                    pendingIntent,
                )
                (context as? Activity)?.finishAffinity()
                // finishAffinity runs only when the context is an Activity. killProcess then ends
                // the process. exitProcess(0) follows as a call that never returns, which also
                // lets this branch compile without a return value.
                Process.killProcess(Process.myPid())
                exitProcess(0)
            }
            // Codes 2, 5 and 11 build the same mailto intent and add no intent flags.
            // ACTION_SENDTO with a mailto URI offers only apps that handle email.
            2 -> {
                val context = this.context
                // The subject is percent-encoded by Uri.encode before it is appended. A subject
                // such as "Help me" becomes Help%20me, so spaces or ampersands cannot break the
                // query string.
                val supportEmail = context.getString(R.string.support_email)
                val supportEmailSubject = context.getString(R.string.support_email_subject)
                val uri = Uri.parse("mailto:$supportEmail?subject=${Uri.encode(supportEmailSubject)}")
                context.startActivity(Intent(Intent.ACTION_SENDTO, uri))
                return Unit
            }
            3 -> {
                // Codes 3 and 4 open the same page with ACTION_VIEW. They add
                // FLAG_ACTIVITY_NEW_TASK so the launch works even when the context is not an
                // Activity.
                val uri = Uri.parse("https://github.com/example-org/example-app")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return Unit
            }
            4 -> {
                val uri = Uri.parse("https://github.com/example-org/example-app")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return Unit
            }
            5 -> {
                val context = this.context
                val supportEmail = context.getString(R.string.support_email)
                val supportEmailSubject = context.getString(R.string.support_email_subject)
                val uri = Uri.parse("mailto:$supportEmail?subject=${Uri.encode(supportEmailSubject)}")
                context.startActivity(Intent(Intent.ACTION_SENDTO, uri))
                return Unit
            }
            6 -> {
                // Each settings launch in codes 6 to 10 is wrapped in try, because startActivity
                // throws when no activity handles the action. The user then gets a message instead
                // of a crash.
                try {
                    context.startActivity(Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS))
                } catch (e: Exception) {
                    BrainHelpers.showToast(
                        context,
                        R.string.cannot_open_accessibility_settings,
                        context,
                        0,
                    )
                }
                return Unit
            }
            7 -> {
                try {
                    // The package: URI opens the overlay permission screen for this app instead of
                    // the full app list.
                    val uri = Uri.parse("package:${context.packageName}")
                    val intent = Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    BrainHelpers.showToast(
                        context,
                        R.string.cannot_open_overlay_settings,
                        context,
                        0,
                    )
                }
                return Unit
            }
            8 -> {
                try {
                    // This action needs the app's package as the data URI. Here it is set through
                    // intent.data after the intent is created, which gives the same intent as
                    // passing the URI to the constructor in code 7.
                    val intent = Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    intent.data = Uri.parse("package:${context.packageName}")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    BrainHelpers.showToast(
                        context,
                        R.string.cannot_open_battery_settings,
                        context,
                        0,
                    )
                }
                return Unit
            }
            9 -> {
                try {
                    val intent = Intent(android.provider.Settings.ACTION_VOICE_INPUT_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // A duration of 0 is Toast.LENGTH_SHORT. Unlike the resource-based messages in
                    // codes 6 to 8, this message is a literal string.
                    Toast.makeText(context, "Cannot open assistant settings", 0).show()
                }
                return Unit
            }
            10 -> {
                try {
                    // Tries the listener screen with EXTRA_APP_PACKAGE first. If that throws, it
                    // retries the plain action, and only a second failure shows the toast.
                    val intent = Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                    intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    try {
                        context.startActivity(Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
                    } catch (_: Exception) {
                        Toast.makeText(context, "Cannot open notification settings", 0).show()
                    }
                }
                return Unit
            }
            11 -> {
                val context = this.context
                val supportEmail = context.getString(R.string.support_email)
                val supportEmailSubject = context.getString(R.string.support_email_subject)
                val uri = Uri.parse("mailto:$supportEmail?subject=${Uri.encode(supportEmailSubject)}")
                context.startActivity(Intent(Intent.ACTION_SENDTO, uri))
                return Unit
            }
            12 -> {
                // Codes 12 to 14 each open one fixed web page with ACTION_VIEW and add no intent
                // flags.
                val uri = Uri.parse("https://tally.so/r/example")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
                return Unit
            }
            13 -> {
                val uri = Uri.parse("https://app.example/terms")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
                return Unit
            }
            14 -> {
                val uri = Uri.parse("https://app.example/privacy")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
                return Unit
            }
            else -> return OverScroller(context)
        }
    }
}
