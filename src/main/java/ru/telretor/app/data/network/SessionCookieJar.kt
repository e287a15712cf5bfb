/*
 * Keeps two session cookies in SharedPref. One is the session cookie; the other is a remember
 * cookie whose full name comes from the server. saveFromResponse stores both from responses, and
 * loadForRequest rebuilds them for each request.
 */
package ru.telretor.app.data.network

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import ru.telretor.app.domain.shared_pref.SharedPref

@Singleton
class SessionCookieJar
@Inject
constructor(private var sharedPref: SharedPref) : CookieJar {

    // Always returns both cookies, built from the stored values and bound to whatever host the
    // request targets.
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val currentSessionId =
            Cookie.Builder().name(LARAVEL_SESSION).value(sharedPref.getSessionId())
                .domain(url.host).path("/").httpOnly().secure().build()
        val currentRcSessionId =
            Cookie.Builder().name(sharedPref.getRcName()).value(sharedPref.getRc()).domain(url.host).path("/")
                .httpOnly().secure().build()
        val result =  ArrayList<Cookie>()
        result.add(currentSessionId)
        result.add(currentRcSessionId)
        return result
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { cookie ->
            if (cookie.name == LARAVEL_SESSION) {
                sharedPref.saveSessionId(cookie.value)
            }
            // The match uses contains rather than equality, so the name can vary, and it is saved
            // alongside the value.
            if (cookie.name.contains(REMEMBER_CLIENT)) {
                sharedPref.saveRc(cookie.value)
                sharedPref.saveRcName(cookie.name)
            }
        }
    }

    companion object {
        private const val LARAVEL_SESSION = "laravel_session"
        private const val REMEMBER_CLIENT = "remember_client"
    }
}
