/*
 * Persists the session id, the RC value and its name, and a JSON-encoded Config in one private
 * SharedPreferences file, under the fixed keys in the companion object. The string getters return
 * an empty string when their key was never written.
 */
package ru.telretor.app.data.sharedpref

import android.content.Context

import androidx.core.content.edit

import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import ru.telretor.app.domain.model.Config
import ru.telretor.app.domain.shared_pref.SharedPref

class SharedPrefImpl(
    @ApplicationContext private val context: Context
) : SharedPref {

    /**
     * Opened once per instance, and Hilt provides this class as a singleton, so all reads and
     * writes share one preferences file.
     */
    private val shPr = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE)

    /**
     * apply() updates the in-memory copy at once and writes to disk asynchronously, so a following
     * getSessionId already sees the new value.
     */
    override fun saveSessionId(sessionId: String) {
        shPr.edit().putString(SESS_ID, sessionId).apply()
    }

    override fun getSessionId(): String {
        return shPr.getString(SESS_ID, "") ?: ""
    }

    override fun saveRc(rc: String) {
        shPr.edit().putString(RC, rc).apply()
    }

    override fun saveRcName(rcName: String) {
        shPr.edit().putString(RC_NAME, rcName).apply()
    }

    override fun getRc(): String {
        return shPr.getString(RC, "") ?: ""
    }

    override fun getRcName(): String {
        return shPr.getString(RC_NAME, "") ?: ""
    }

    override fun saveConfig(config: Config) {
        shPr.edit {
            putString(CONFIG, Json.encodeToString(config))
        }
    }

    /**
     * Decodes the JSON written by saveConfig, so saveConfig must have run before this is called.
     */
    override fun getConfig(): Config {
        return Json.decodeFromString(shPr.getString(CONFIG, "")!!)
    }

    companion object {

        private const val APP_PREF = "APP_PREF"
        private const val SESS_ID = "SESS_ID"
        private const val RC = "RC"
        private const val RC_NAME = "RC_NAME"
        private const val CONFIG = "CONFIG"

    }
}
