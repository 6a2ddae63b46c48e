/*
 * Supplies the history-detail screen's data through the shared API client from
 * ValtatixApplication. It polls the live extension list repeatedly, loads logged calls for the
 * logged-in key over a date range or from the client cache, and creates and deletes contacts. Each
 * network call runs on the io scheduler and delivers on the Android main thread. The caller owns
 * each subscription, either through the returned Disposable or through the observer it passed in.
 */
package se.valtatix.android.otg.features.history.historydetail;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valtatix.android.otg.ValtatixApplication;
import se.valtatix.android.otg.shared.utils.ObservableHelper;
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler;
import se.valtatix.api.internal.dto.ContactDTO;
import se.valtatix.api.internal.dto.ExtensionDTO;
import se.valtatix.api.internal.dto.LoggedCallDTO;
import se.valtatix.api.internal.util.RequestConfig;

public class HistoryDetailInteractor implements HistoryDetailContract.Interactor {

  private static final Logger LOG = LoggerFactory.getLogger(HistoryDetailInteractor.class);

  public HistoryDetailInteractor() {
  }

  /**
   * Fetches extensions with the LIVE request parameter. On error, retryWhen resubscribes under the
   * shared retry policy (given 3000 and the context). After each successful result, repeatWhen
   * resubscribes under the repeat policy (given 10 * 1000), so the consumer keeps receiving fresh
   * lists until the returned Disposable is disposed.
   */
  @Override
  public Disposable updateBLFPeriodically(Context context, Consumer<List<ExtensionDTO>> consumer) {
    return ValtatixApplication.getAPIClient()
        .getExtensions(new RequestConfig(RequestConfig.RequestParam.LIVE))
        .retryWhen(throwableFlowable -> ObservableHelper.getRetryWhenPolicy(throwableFlowable, 3000, context))
        .repeatWhen(objectFlowable -> ObservableHelper.getRepeatWhenPolicy(objectFlowable, 10 * 1000, context))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(consumer,
            t -> {
              SubscriberErrorHandler.handleThrowable(context, LOG, t);
            });
  }

  /**
   * Returns the caller's own subscriber, because subscribeWith attaches it as the observer;
   * disposing it cancels the request. Unlike the extension poll, no retry or repeat is applied.
   */
  @Override
  public Disposable getLoggedPersonalCalls(DisposableSubscriber<List<LoggedCallDTO>> callback,
                                           Date startDate, Date endDate) {
    ValtatixApplication.getAPIClient()
        .getLoggedCalls(ValtatixApplication.getLoggedInKey(),
            new RequestConfig(RequestConfig.RequestParam.RECORDINGS), startDate, endDate)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(callback);

    return callback;
  }

  /**
   * No scheduler is involved, so the cache lookup runs on the calling thread and returns at once.
   */
  @Override
  public List<LoggedCallDTO> getLoggedPersonalCallsFromCache() {
    return ValtatixApplication.getAPIClient()
        .getCache()
        .getLoggedCalls(ValtatixApplication.getLoggedInKey());
  }

  /**
   * Returns nothing; the caller cancels by disposing the passed observer, which receives the
   * created contact on the main thread.
   */
  @Override
  public void addContact(ContactDTO newContact,
                         DisposableSingleObserver<ContactDTO> callback) {
    ValtatixApplication.getAPIClient()
        .createContactDTO(newContact)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback);
  }

  @Override
  public void removeContact(ContactDTO contactToRemove,
                            DisposableSingleObserver<ContactDTO> callback) {
    ValtatixApplication.getAPIClient()
        .deleteContactDTO(contactToRemove)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback);
  }
}
