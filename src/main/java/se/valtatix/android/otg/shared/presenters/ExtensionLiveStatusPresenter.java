/*
 * Fetches the extension list through the API client on an io thread and delivers each result on
 * the main thread to extensionsReceived, which subclasses override. Each fetch first asks the view
 * to remove the previous subscription, then hands the new Disposable to the view.
 * ObservableHelper's policies retry errors, and in the periodic form also repeat completions,
 * using interval and the view's context. A success is reported to
 * SubscriberErrorHandler.okRequest, and errors reaching the subscriber go to handleThrowable.
 */
package se.valtatix.android.otg.shared.presenters;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import se.valtatix.android.otg.ValtatixApplication;
import se.valtatix.android.otg.basecontracts.BaseContract;
import se.valtatix.android.otg.shared.utils.ObservableHelper;
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler;
import se.valtatix.api.internal.dto.ExtensionDTO;
import se.valtatix.api.internal.util.RequestConfig;

import static se.valtatix.android.otg.shared.utils.LogKt.log;

/**
 * Fetches the extensions with their live status, once or every interval, through the API client
 * (which updates the cache) and hands each result to extensionsReceived. The subscription is handed
 * to the view, so it ends with the view.
 */
public class ExtensionLiveStatusPresenter<V extends BaseContract.View> {

    private final V liveStatusView;
    /**
     * The interval is read when a fetch subscribes and is passed by value to the policies. A
     * change therefore applies only from the next fetch.
     */
    private int interval = ObservableHelper.INTERVAL_DELAY_MEDIUM;
    /**
     * This defaults to a request with the LIVE parameter. It is read when a fetch builds its
     * request, so setting it affects only later fetches.
     */
    private RequestConfig requestConfig = new RequestConfig(RequestConfig.RequestParam.LIVE);
    private Disposable extensionsDisposable;

    public ExtensionLiveStatusPresenter(V view) {
        this.liveStatusView = view;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    /** Called on the main thread with each list fetched. */
    public void extensionsReceived(List<? extends ExtensionDTO> extensions) {
    }

    public void fetchExtensionsPeriodically() {
        // The view is asked to drop the previous fetch before another starts.
        removeSubscription();
        extensionsDisposable = ValtatixApplication.getApiClient().getExtensions(requestConfig)
                .retryWhen(errors -> ObservableHelper.getRetryWhenPolicy(errors, interval, liveStatusView.getImplementersContext()))
                .repeatWhen(done -> ObservableHelper.getRepeatWhenPolicy(done, interval, liveStatusView.getImplementersContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::received, this::failed);
        // The view now holds the Disposable and ends it together with itself.
        liveStatusView.handleSubscription(extensionsDisposable);
    }

    /**
     * This is the same chain without repeatWhen. It completes after one successful list, though
     * failures are still retried.
     */
    public void fetchExtensionsOneTime() {
        removeSubscription();
        extensionsDisposable = ValtatixApplication.getApiClient().getExtensions(requestConfig)
                .retryWhen(errors -> ObservableHelper.getRetryWhenPolicy(errors, interval, liveStatusView.getImplementersContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::received, this::failed);
        liveStatusView.handleSubscription(extensionsDisposable);
    }

    /**
     * The list goes to the subclass hook first, then the success is reported with the view's
     * context.
     */
    private void received(List<ExtensionDTO> extensions) {
        extensionsReceived(extensions);
        SubscriberErrorHandler.okRequest(liveStatusView.getImplementersContext());
    }

    private void failed(Throwable e) {
        SubscriberErrorHandler.handleThrowable(liveStatusView.getImplementersContext(), log(this), e);
    }

    private void removeSubscription() {
        // The field is null only before the first fetch.
        if (extensionsDisposable != null) {
            liveStatusView.removeSubscription(extensionsDisposable);
        }
    }
}
