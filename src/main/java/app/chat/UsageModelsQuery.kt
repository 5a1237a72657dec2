package app.chat

import androidx.sqlite.SQLiteConnection

/** Every providerModel that has token_usage_records rows, in name order. */
class UsageModelsQuery : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        val st = (argument as SQLiteConnection).prepare("SELECT DISTINCT providerModel FROM token_usage_records ORDER BY providerModel")
        try {
            val out = ArrayList<String>()
            while (st.step()) out.add(st.getText(0))
            return out
        } finally {
            st.close()
        }
    }
}
