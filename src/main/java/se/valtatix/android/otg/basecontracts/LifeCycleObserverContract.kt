package se.valtatix.android.otg.basecontracts

/** Views whose presenters follow their lifecycle through BaseContract's subscriptions. */
interface LifeCycleObserverContract {
    interface View : BaseContract.View
}
