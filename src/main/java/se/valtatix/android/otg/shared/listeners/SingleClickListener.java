/*
 * Drops repeated clicks: each click goes into a PublishSubject, and only the first in any
 * one-second window reaches the subclass's onClicked, delivered on the Android main thread.
 */
package se.valtatix.android.otg.shared.listeners;

import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public abstract class SingleClickListener implements View.OnClickListener {
  private static final long THRESHOLD_MILLIS = 1_000L;

  private final PublishSubject<View> viewPublishSubject = PublishSubject.create();

  public SingleClickListener() {
    // throttleFirst passes one view, then ignores others for 1000 ms; taps at 0, 400 and 1100 ms
    // call onClicked at 0 and 1100.
    viewPublishSubject.throttleFirst(THRESHOLD_MILLIS, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<View>() {
          @Override
          public void accept(View view) throws Exception {
            onClicked(view);
          }
        });
  }

  @Override
  public void onClick(View view) {
    viewPublishSubject.onNext(view);
  }

  public abstract void onClicked(View view);
}
