/*
 * Loads the element this screen shows (an extension, queue or refer) in full, then keeps it
 * current by polling, and sends profile changes to the API. subscribe() starts the chain.
 * requestFullElement picks a one-shot fetch by the element's runtime type, and on success that
 * fetch starts a repeating poll. Each result replaces element through updateContent. Poll
 * disposables are kept in fields so that a new poll first removes the earlier one from baseView.
 * updateProfile checks activeUntil before saving and leaving the screen.
 */
package se.valtatix.android.otg.module.profile

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.shared.fragments.BaseFragment
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.entity.ReferEntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * element is mutable and is replaced on every successful fetch or poll, so its runtime type can
 * change only to another DTO of the same kind.
 */
class ProfilePresenter(
    var element: Any,
    var baseView: BaseContract.View,
    var mView: ProfileSettingsInterface.View
) : ProfileSettingsInterface.Presenter {
    /**
     * Held so that a repeated start can call baseView.removeSubscription on the old stream before
     * replacing it; only the extension one-shot fetch is tracked here, the refer and queue
     * one-shots are not.
     */
    private var requestFullExtensionSub: Disposable? = null
    private var requestPeriodicExtensionSub: Disposable? = null
    private var requestPeriodicReferSub: Disposable? = null
    private var requestPeriodicQueueSub: Disposable? = null


    /**
     * Null means no end time and is sent as is. A date must be strictly after now, because
     * Date.after is exclusive, so a value equal to the current instant shows the snackbar and
     * nothing is sent.
     */
    override fun updateProfile(entityKey: EntityKey<*>, profile: ProfileDTO, activeUntil: Date?) {

        if (activeUntil == null) {
            updateProfileWithStatisticConstant(entityKey, profile, null)
        } else {
            if (activeUntil.after(Date())) {
                updateProfileWithStatisticConstant(entityKey, profile, activeUntil)
            } else {
                baseView.viewActivity?.showSnackBar(R.string.presence_settings_active_time_bef_now_err)
            }
        }
    }

    /**
     * Holds only the latest save request, so the next call can remove it from baseView before
     * issuing another.
     */
    private var setProfileDisposable : Disposable? = null
    private fun updateProfileWithStatisticConstant(entityKey: EntityKey<*>, profile: ProfileDTO, activeUntil: Date?) {
        // The profile object is changed in place before sending, so the view below already shows
        // the new end time.
        profile.activeUntil = activeUntil
        // The view is updated before the API answers, and neither callback reverts it on failure.
        mView.setActiveElement(profile)
        setProfileDisposable?.let { baseView.removeSubscription(it) }
        setProfileDisposable = ValtatixApplication.apiClient.setProfile(entityKey, profile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<ProfileDTO>() {
                    override fun onError(e: Throwable) {
                        // The observer disposes itself on both outcomes, so a finished save holds
                        // no resources.
                        dispose()
                        e.printStackTrace()
                        SubscriberErrorHandler.handleThrowable(
                            baseView.implementersContext,
                            this.log(),
                            e
                        )
                    }

                    override fun onSuccess(t: ProfileDTO) {
                        dispose()
                    }
                })
        (baseView as? BaseFragment)?.onBackBtnClicked()
    }

    /**
     * Any other element type starts no request. The key casts throw ClassCastException if a DTO
     * carries a key of a different subclass.
     */
    private fun requestFullElement() {
        if (element is ExtensionDTO)
            requestFullExtension((element as ExtensionDTO).key as ExtensionEntityKey)
        else if (element is QueueDTO)
            requestFullQueue((element as QueueDTO).key as QueueEntityKey)
        else if (element is ReferDTO)
            requestFullRefer((element as ReferDTO).key as ReferEntityKey)
    }

    // After the full element is loaded, switch to periodic polling of its live state
    private fun requestFullExtension(extensionKey: ExtensionEntityKey) {
        // Only this path checks apiClient for null before using it.
        if (ValtatixApplication.apiClient != null) {
            requestFullExtensionSub?.let { baseView.removeSubscription(it) }
            requestFullExtensionSub = ValtatixApplication.apiClient
                    .getExtension(RequestConfig(RequestConfig.RequestParam.ALL,
                            RequestConfig.RequestParam.LIVE), extensionKey).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // The emitted value is ignored and the extension is read back from
                                // apiClient's cache by key; if the cache returns null, element
                                // stays unchanged while the poll still starts.
                                ValtatixApplication.apiClient.cache.getExtension(extensionKey)?.let { updateContent(it) }
                                SubscriberErrorHandler.okRequest(baseView.implementersContext)
                                // Removing the old poll first keeps one extension poll per
                                // presenter, even when subscribe is called more than once.
                                requestPeriodicExtensionSub?.let { baseView.removeSubscription(it) }
                                requestPeriodicExtensionSub = requestPeriodicExtension(extensionKey)
                                // The field was assigned on the line before, so the non-null
                                // assertion holds.
                                baseView.handleSubscription(requestPeriodicExtensionSub!!)
                            },
                            {e ->
                                SubscriberErrorHandler.handleThrowable(
                                    baseView.implementersContext,
                                    this.log(),
                                    e
                                )
                            }

                    )
            // The subscribe call has already returned a non-null Disposable at this point, so the
            // assertion holds even before the request finishes.
            baseView.handleSubscription(requestFullExtensionSub!!)
        }
    }

    /**
     * The one-shot refer fetch uses the same SETTINGS and APPS config as its poll, and the emitted
     * dto is stored directly.
     */
    private fun requestFullRefer(referEntityKey: ReferEntityKey) {
        baseView.handleSubscription(ValtatixApplication.apiClient.getSimpleRefer(RequestConfig(RequestConfig.RequestParam.SETTINGS,
                RequestConfig.RequestParam.APPS),
                referEntityKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ dto ->
            updateContent(dto)
            SubscriberErrorHandler.okRequest(baseView.implementersContext)
            requestPeriodicReferSub?.let { baseView.removeSubscription(it) }
            requestPeriodicReferSub = requestPeriodicRefer(referEntityKey)
            baseView.handleSubscription(requestPeriodicReferSub!!)
        }, { e: Throwable ->
            SubscriberErrorHandler.handleThrowable(
                baseView.implementersContext,
                this.log(),
                e
            )
        }))
    }

    /**
     * The one-shot queue fetch asks for ALL and CONTACT, while the poll asks only for CONTACT.
     */
    private fun requestFullQueue(queueEntityKey: QueueEntityKey) {
        baseView.handleSubscription(ValtatixApplication.apiClient.getQueue(RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT),
                queueEntityKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ dto ->
            updateContent(dto)
            SubscriberErrorHandler.okRequest(baseView.implementersContext)
            requestPeriodicQueueSub?.let { baseView.removeSubscription(it) }
            requestPeriodicQueueSub = requestPeriodicQueue(queueEntityKey)
            baseView.handleSubscription(requestPeriodicQueueSub!!)
        }, { e: Throwable ->
            SubscriberErrorHandler.handleThrowable(
                baseView.implementersContext,
                this.log(),
                e
            )
        }))
    }

    /**
     * The retry and repeat policies both get 3000 here, while refer and queue pass 5000. Each
     * emission is then held for 5000 ms by delay, which by default does not hold back errors. For
     * example, after a successful fetch the next view update comes 5000 ms later, plus whatever
     * gap the repeat policy adds between cycles.
     */
    private fun requestPeriodicExtension(extensionKey: ExtensionEntityKey): Disposable {
        return ValtatixApplication.apiClient.getExtension(RequestConfig(RequestConfig.RequestParam.CONTACT,
                RequestConfig.RequestParam.LIVE),
                extensionKey)
                .retryWhen { errors: Flowable<Throwable> ->
                    ObservableHelper.getRetryWhenPolicy(
                        errors,
                        3000,
                        baseView.implementersContext
                    )
                }
                .repeatWhen { completions: Flowable<Any> ->
                    ObservableHelper.getRepeatWhenPolicy(
                        completions,
                        3000,
                        baseView.implementersContext
                    )
                }
                .subscribeOn(Schedulers.io())
                .delay(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ dto: ExtensionDTO ->
            updateContent(dto)
            // Called on every successful poll, not just the first.
            SubscriberErrorHandler.okRequest(baseView.implementersContext)
        }, { e: Throwable ->
            SubscriberErrorHandler.handleThrowable(
                baseView.implementersContext,
                this.log(),
                e
            )
        })
    }

    /**
     * Same shape as the extension poll, but with delay placed before subscribeOn and 5000 passed
     * to both policies. Errors reach the handler below only if the retry policy passes them on.
     */
    private fun requestPeriodicRefer(referEntityKey: ReferEntityKey): Disposable {
        return ValtatixApplication.apiClient.getSimpleRefer(RequestConfig(RequestConfig.RequestParam.SETTINGS,
                RequestConfig.RequestParam.APPS),
                referEntityKey)
                .retryWhen { errors: Flowable<Throwable> ->
                    ObservableHelper.getRetryWhenPolicy(
                        errors,
                        5000,
                        baseView.implementersContext
                    )
                }
                .repeatWhen { completions: Flowable<Any> ->
                    ObservableHelper.getRepeatWhenPolicy(
                        completions,
                        5000,
                        baseView.implementersContext
                    )
                }
                .delay(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ dto: ReferDTO ->
            updateContent(dto)
            SubscriberErrorHandler.okRequest(baseView.implementersContext)
        }, { e: Throwable ->
            SubscriberErrorHandler.handleThrowable(
                baseView.implementersContext,
                this.log(),
                e
            )
        })
    }

    /**
     * The queue poll requests only CONTACT, so each refresh replaces element with a queue DTO
     * fetched with this narrower config.
     */
    private fun requestPeriodicQueue(queueEntityKey: QueueEntityKey): Disposable {
        return ValtatixApplication.apiClient.getQueue(RequestConfig(RequestConfig.RequestParam.CONTACT), queueEntityKey)
                .retryWhen { errors: Flowable<Throwable> ->
                    ObservableHelper.getRetryWhenPolicy(
                        errors,
                        5000,
                        baseView.implementersContext
                    )
                }
                .repeatWhen { completions: Flowable<Any> ->
                    ObservableHelper.getRepeatWhenPolicy(
                        completions,
                        5000,
                        baseView.implementersContext
                    )
                }
                .delay(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ dto: QueueDTO ->
            updateContent(dto)
            SubscriberErrorHandler.okRequest(baseView.implementersContext)
        }, { e: Throwable ->
            SubscriberErrorHandler.handleThrowable(
                baseView.implementersContext,
                this.log(),
                e
            )
        })
    }

    /**
     * Only the field changes and the view is not told. The next subscribe call dispatches on this
     * new value.
     */
    private fun updateContent(extension: Any) {
        element = extension
    }

    /**
     * Each call starts a fresh one-shot fetch. Earlier refer and queue one-shots are left
     * registered with baseView, while poll fields are replaced when the new fetch succeeds.
     */
    override fun subscribe() {
        requestFullElement()
    }

}
