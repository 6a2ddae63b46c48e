package se.valtatix.android.otg.shared.wrapperobjects

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** A value whose changes can be observed; a new subscriber gets the current value first. */
class ObservableVariable<T : Any>(initialValue: T) {

    private val subject = BehaviorSubject.createDefault(initialValue)

    val observable: Observable<T> = subject

    var value: T
        get() = subject.value!!
        set(value) = subject.onNext(value)
}
