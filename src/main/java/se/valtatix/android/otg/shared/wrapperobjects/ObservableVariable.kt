package se.valtatix.android.otg.shared.wrapperobjects

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * A value that can be watched: each subscriber of observable gets the current value, then every
 * value set after it.
 */
class ObservableVariable<T : Any>(initialValue: T) {

    private val subject: BehaviorSubject<T> = BehaviorSubject.createDefault(initialValue)

    val observable: Observable<T>
        get() = subject

    var value: T
        get() = subject.value!!
        set(value) = subject.onNext(value)
}
