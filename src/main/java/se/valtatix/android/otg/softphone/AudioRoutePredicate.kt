/*
 * An RxJava filter that passes only VoIPContract.AudioRoute values.
 */
package se.valtatix.android.otg.softphone

import io.reactivex.functions.Predicate

class AudioRoutePredicate : Predicate<Any> {
    override fun test(it: Any): Boolean {
        return it is VoIPContract.AudioRoute
    }
}
