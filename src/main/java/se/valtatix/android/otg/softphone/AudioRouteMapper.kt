/*
 * Hands each RxJava value on unchanged as a mapping function.
 */
package se.valtatix.android.otg.softphone

import io.reactivex.functions.Function

class AudioRouteMapper : Function<Any, Any> {
    override fun apply(it: Any): Any {
        return it
    }
}
