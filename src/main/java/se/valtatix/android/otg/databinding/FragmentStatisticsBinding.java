/*
 * Holds typed references to the statistics screen's views: a RelativeLayout root, four kinds of
 * statistics card view, a header text view and a toolbar. The inflate overloads build the tree
 * from R.layout.fragment_statistics and pass its root to bind. bind looks up each child id in a
 * fixed order and either builds the binding or throws. Callers reach the tree through getRoot and
 * the cards through the public final fields, which the private constructor sets once.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.statisticwidget.views.RatioStatisticsCardView;
import se.valtatix.android.otg.module.statisticwidget.views.ServiceLevelStatisticsCardView;
import se.valtatix.android.otg.module.statisticwidget.views.TalkTimeStatisticsCardView;
import se.valtatix.android.otg.module.statisticwidget.views.WaitTimeStatisticsCardView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatioStatisticsCardView answerRatio;

  @NonNull
  public final TalkTimeStatisticsCardView avgTalkTime;

  @NonNull
  public final WaitTimeStatisticsCardView avgWaitingTime;

  /**
   * servicelevel1 and servicelevel2 share one type but come from separate ids, servicelevel_1 and
   * servicelevel_2, so each field points at its own card.
   */
  @NonNull
  public final ServiceLevelStatisticsCardView servicelevel1;

  @NonNull
  public final ServiceLevelStatisticsCardView servicelevel2;

  @NonNull
  public final ValtatixTextView statisticsHeader;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Private, so an instance exists only after bind has found every view it is given.
   */
  private FragmentStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull RatioStatisticsCardView answerRatio, @NonNull TalkTimeStatisticsCardView avgTalkTime,
      @NonNull WaitTimeStatisticsCardView avgWaitingTime,
      @NonNull ServiceLevelStatisticsCardView servicelevel1,
      @NonNull ServiceLevelStatisticsCardView servicelevel2,
      @NonNull ValtatixTextView statisticsHeader,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.answerRatio = answerRatio;
    this.avgTalkTime = avgTalkTime;
    this.avgWaitingTime = avgWaitingTime;
    this.servicelevel1 = servicelevel1;
    this.servicelevel2 = servicelevel2;
    this.statisticsHeader = statisticsHeader;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // always false here and is done by addView below, so bind receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below, and the block otherwise ends only through the
    // return, so code after the block always sees id set to the first missing view.
    missingId: {
      id = R.id.answer_ratio;
      RatioStatisticsCardView answerRatio = ViewBindings.findChildViewById(rootView, id);
      if (answerRatio == null) {
        break missingId;
      }

      id = R.id.avg_talk_time;
      TalkTimeStatisticsCardView avgTalkTime = ViewBindings.findChildViewById(rootView, id);
      if (avgTalkTime == null) {
        break missingId;
      }

      id = R.id.avg_waiting_time;
      WaitTimeStatisticsCardView avgWaitingTime = ViewBindings.findChildViewById(rootView, id);
      if (avgWaitingTime == null) {
        break missingId;
      }

      id = R.id.servicelevel_1;
      ServiceLevelStatisticsCardView servicelevel1 = ViewBindings.findChildViewById(rootView, id);
      if (servicelevel1 == null) {
        break missingId;
      }

      id = R.id.servicelevel_2;
      ServiceLevelStatisticsCardView servicelevel2 = ViewBindings.findChildViewById(rootView, id);
      if (servicelevel2 == null) {
        break missingId;
      }

      id = R.id.statistics_header;
      ValtatixTextView statisticsHeader = ViewBindings.findChildViewById(rootView, id);
      if (statisticsHeader == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all seven lookups have passed.
      return new FragmentStatisticsBinding((RelativeLayout) rootView, answerRatio, avgTalkTime,
          avgWaitingTime, servicelevel1, servicelevel2, statisticsHeader, valtatixToolbarView);
    }
    // Example: if answer_ratio and avg_talk_time are found but avg_waiting_time is not, id is
    // R.id.avg_waiting_time and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
