/*
 * Pairs the view and presenter interfaces for the service list screen. The view also takes
 * expandable-group and item click callbacks, receives the grouped list and banner state to draw,
 * and is handed Rx disposables to keep or drop. The presenter covers refreshing, periodic
 * fetching, sorting and publishing.
 */
package se.valtatix.android.otg.features.service;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem;
import se.valtatix.android.otg.module.telavoxadapter.grouped.ExpandableAdapter;
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup;
import se.valtatix.api.internal.dto.PurchasableType;

public interface ServiceContract {

    interface View extends ExpandableAdapter.RecycleViewExpandableItemListener, PresentableItem.PresentableItemClickHandler {

        /**
         * Each group in the list maps to the items shown under it.
         */
        void publishServiceList(ArrayList<RecyclerViewGroup> groups, Map<RecyclerViewGroup, List<PresentableItem>> itemMap);

        void handleSubscription(Disposable disposable);

        void removeSubscription(Disposable disposable);

        void updateServiceNotificationCount();

        void publishFlowFreeUpgradeBanner(boolean isFree, PurchasableType purchasableType);

        void redrawVisibleItems();
    }

    interface Presenter {
        void refreshContent();

        void fetchDataPeriodically();

        void sortAndPublishList();

        void handleLicenseUpgradeBanner();
    }

}
