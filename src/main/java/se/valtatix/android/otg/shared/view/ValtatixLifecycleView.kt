/*
 * A base view for subclasses that keep Rx subscriptions. The subclasses register disposables here,
 * and onAny disposes all of them when the observed lifecycle pauses or stops. The view never
 * registers itself as an observer, so onAny runs only after it is added to a LifecycleOwner from
 * outside.
 */
package se.valtatix.android.otg.shared.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class ValtatixLifecycleView(context: Context, attributes: AttributeSet?) :
        ConstraintLayout(context, attributes), LifecycleObserver {

    protected var mDisposable: CompositeDisposable = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    @SuppressLint("unused")
    fun onAny(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_STOP || event === Lifecycle.Event.ON_PAUSE) {
            // clear disposes every held subscription but keeps the container usable, so
            // subscriptions added after a resume are still tracked.
            mDisposable.clear()
        }
    }

    protected fun handleSubscription(subscription: Disposable) {
        mDisposable.add(subscription)
    }

    protected fun removeSubscription(subscription: Disposable) {
        mDisposable.remove(subscription)
    }
}
