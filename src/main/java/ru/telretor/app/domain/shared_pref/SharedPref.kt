/*
 * Declares synchronous get/save pairs for the session id, Config, rc and rc name; every getter
 * returns non-null.
 */
package ru.telretor.app.domain.shared_pref

import ru.telretor.app.domain.model.Config

interface SharedPref {

    fun getSessionId(): String

    fun saveSessionId(sessionId: String)

    fun getConfig(): Config

    fun saveConfig(config: Config)

    fun getRc(): String

    fun saveRc(rc: String)

    fun getRcName(): String

    fun saveRcName(rcName: String)

}
