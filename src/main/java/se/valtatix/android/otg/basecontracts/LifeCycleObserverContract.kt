package se.valtatix.android.otg.basecontracts

import androidx.lifecycle.LifecycleObserver

/** Views whose parts follow the view's lifecycle by observing it. */
interface LifeCycleObserverContract {
    interface View : BaseContract.View {
        fun addLifeCycleObserver(observer: LifecycleObserver)
    }
}
