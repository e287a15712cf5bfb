// Stand-in for the map engine of Google Play services, which this JVM host lacks (no map is drawn):
// it hands CameraUpdateFactory a delegate, so that the app's camera updates can be made.
package ru.telretor.app.stub

import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import java.lang.reflect.Proxy

object MapsEngine {
    /** The camera updates the app made: factory method name and arguments. */
    val updates = mutableListOf<Pair<String, List<Any?>?>>()

    fun install() = CameraUpdateFactory.zza(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, method, args ->
            when (method.name) {
                "hashCode" -> 0
                "equals" -> false
                "toString" -> "MapsEngine"
                else -> ObjectWrapper.wrap((method.name to args?.toList()).also { updates += it })
            }
        } as ICameraUpdateFactoryDelegate
    ).also { updates.clear() }
}
