package app.support

import android.content.Context
import com.cylaria.core.application.CylariaApplication

/** The application context, for code that has no context of its own. */
object AppContextProvider {
    @JvmStatic
    fun getAppContext(): Context = CylariaApplication.getInstance()
}
