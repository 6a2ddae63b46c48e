/*
 * Wraps an inflated statistic_cardview layout and keeps direct references to its FrameLayout root
 * and thirteen child views, so callers read fields instead of repeating findViewById. Both inflate
 * overloads build the view tree and hand it to bind. bind resolves every child by ID in a fixed
 * order and calls the private constructor only when all of them were found. A caller that already
 * holds the tree can call bind directly. Every field is final, so the references never change
 * after construction.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixProgressBar;
import se.valtatix.android.otg.shared.view.ValtatixStatisticsTimeView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class StatisticCardviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is set once from a view that bind found, so none can be null: bind throws
   * before the constructor runs if any lookup fails.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ValtatixProgressBar dayProgress;

  @NonNull
  public final ValtatixStatisticsTimeView dayTime;

  @NonNull
  public final ValtatixTextView header;

  @NonNull
  public final ValtatixTextView month;

  @NonNull
  public final ValtatixProgressBar monthProgress;

  @NonNull
  public final ValtatixStatisticsTimeView monthTime;

  @NonNull
  public final ValtatixTextView selectTimeButton;

  @NonNull
  public final ValtatixTextView subHeader;

  @NonNull
  public final ValtatixTextView today;

  @NonNull
  public final ValtatixTextView week;

  @NonNull
  public final ValtatixProgressBar weekProgress;

  @NonNull
  public final ValtatixStatisticsTimeView weekTime;

  private StatisticCardviewBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ValtatixProgressBar dayProgress, @NonNull ValtatixStatisticsTimeView dayTime,
      @NonNull ValtatixTextView header, @NonNull ValtatixTextView month,
      @NonNull ValtatixProgressBar monthProgress, @NonNull ValtatixStatisticsTimeView monthTime,
      @NonNull ValtatixTextView selectTimeButton, @NonNull ValtatixTextView subHeader,
      @NonNull ValtatixTextView today, @NonNull ValtatixTextView week,
      @NonNull ValtatixProgressBar weekProgress, @NonNull ValtatixStatisticsTimeView weekTime) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dayProgress = dayProgress;
    this.dayTime = dayTime;
    this.header = header;
    this.month = month;
    this.monthProgress = monthProgress;
    this.monthTime = monthTime;
    this.selectTimeButton = selectTimeButton;
    this.subHeader = subHeader;
    this.today = today;
    this.week = week;
    this.weekProgress = weekProgress;
    this.weekTime = weekTime;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers can use container methods
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attaching, the root gets no LayoutParams from a container, and the
   * caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static StatisticCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams that match the parent's type. Passing
    // false keeps the call returning the layout root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.statistic_cardview, parent, false);
    // A true flag needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticCardviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its ID.
    int id;
    // The return inside the block is the only successful exit, so reaching the code after the
    // block means some lookup broke out. id then holds the ID of the first view that was not
    // found.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Lookups stop at the first failure. If checkBox is found but day_progress is absent, id
      // stays at R.id.day_progress and the later views are never searched, so each call reports
      // only one missing view.
      id = R.id.day_progress;
      ValtatixProgressBar dayProgress = ViewBindings.findChildViewById(rootView, id);
      if (dayProgress == null) {
        break missingId;
      }

      id = R.id.day_time;
      ValtatixStatisticsTimeView dayTime = ViewBindings.findChildViewById(rootView, id);
      if (dayTime == null) {
        break missingId;
      }

      id = R.id.header;
      ValtatixTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.month;
      ValtatixTextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.month_progress;
      ValtatixProgressBar monthProgress = ViewBindings.findChildViewById(rootView, id);
      if (monthProgress == null) {
        break missingId;
      }

      id = R.id.month_time;
      ValtatixStatisticsTimeView monthTime = ViewBindings.findChildViewById(rootView, id);
      if (monthTime == null) {
        break missingId;
      }

      id = R.id.select_time_button;
      ValtatixTextView selectTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeButton == null) {
        break missingId;
      }

      id = R.id.sub_header;
      ValtatixTextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.today;
      ValtatixTextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.week;
      ValtatixTextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.week_progress;
      ValtatixProgressBar weekProgress = ViewBindings.findChildViewById(rootView, id);
      if (weekProgress == null) {
        break missingId;
      }

      id = R.id.week_time;
      ValtatixStatisticsTimeView weekTime = ViewBindings.findChildViewById(rootView, id);
      if (weekTime == null) {
        break missingId;
      }

      return new StatisticCardviewBinding((FrameLayout) rootView, checkBox, dayProgress, dayTime,
          header, month, monthProgress, monthTime, selectTimeButton, subHeader, today, week,
          weekProgress, weekTime);
    }
    // getResourceName turns the numeric ID into a package:type/entry string, so a missing
    // day_progress gives a message ending in :id/day_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
