package strings

import android.content.Context

/** Formats a string resource with its arguments (the tool descriptions of api/chat/library/ToolDescriber). */
object ResourceStrings {
    fun getString(context: Context, resId: Int, vararg args: Any?): String = context.getString(resId, *args)
}
