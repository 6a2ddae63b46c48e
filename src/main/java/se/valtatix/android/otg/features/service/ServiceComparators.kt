/*
 * Orders PresentableItem lists for the service screens. Each SortMode wraps a Comparator. Two of
 * the modes first move items tied to the logged-in user ahead of the others, but only when both
 * items have the expected type. Every mode falls back to the shared title order.
 */
package se.valtatix.android.otg.features.service

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.wrapperobjects.QueueInfo

object ServiceComparators {

    /**
     * Sorts by displayName. Non-null comes before null, then non-empty before empty, then natural
     * String order, which is case-sensitive. For example, "Zed" sorts before "alpha", and ("",
     * null) gives -1.
     */
    private fun comparePresentableItemTitles(o1:PresentableItem, o2:PresentableItem) : Int{
		val first = o1.displayName;
		val second = o2.displayName;

		if (first != null && second == null)
			return -1;
		else if (first == null && second != null)
			return 1;
		else if (first == null && second == null)
			return 0;
		else if ("" == first && "" == second)
			return 0;
		else if ("" != first) {
			if ("" == second)
				return -1;

			// Both values are non-null here, because every null case has already returned above.
			return first!!.compareTo(second!!);
		}
		else
			return 1;
	}

    enum class SortMode
    // Compare by name
    (val comparator : Comparator<PresentableItem> ) {
        NAME(Comparator { o1, o2 ->
            comparePresentableItemTitles(
                o1,
                o2
            )
        }),
        // Customer Channels - prioritize my session agent/session
        CUSTOMER_WIDGET_CHANNELS(Comparator { o1, o2 ->
            if (o1 is WidgetChannelItem && o2 is WidgetChannelItem) {
                // loggedInKey is asserted non-null, so this mode throws if it compares two widget
                // channels while that key is null.
                val memberAgentSession1: Boolean =
                    ChatSessionUtils.isMemberAgentSession(
                        o1,
                        ValtatixApplication.loggedInKey!!
                    )
                val memberAgentSession2: Boolean =
                    ChatSessionUtils.isMemberAgentSession(
                        o2,
                        ValtatixApplication.loggedInKey!!
                    )

                // When both items are member agent sessions, or neither is, there is no early
                // return and the titles decide.
                if (memberAgentSession1 && !memberAgentSession2)
                    return@Comparator -1
                else if (memberAgentSession2 && !memberAgentSession1)
                    return@Comparator 1
            }

            comparePresentableItemTitles(
                o1,
                o2
            )
        }),
        // Queue, where agent members is above
        QUEUE_SORT(Comparator { o1, o2 ->
            if (o1 is QueueItem && o2 is QueueItem) {
                // QueueInfo is built for each comparison only to read userMemberDTO. The queue
                // with a non-null value sorts first.
                val qi1 = QueueInfo(
                    o1.queueDTO!!, o1.queueDTO.key, null
                )
                val qi2 = QueueInfo(
                    o2.queueDTO!!, o2.queueDTO.key, null
                )

                if (qi1.userMemberDTO != null && qi2.userMemberDTO == null)
                    return@Comparator -1
                else if (qi1.userMemberDTO == null && qi2.userMemberDTO != null)
                    return@Comparator 1
            }

            comparePresentableItemTitles(
                o1,
                o2
            )
        })
        ;

        // Delegates to this mode's comparator, so callers can use mode.compare or pass
        // mode.comparator directly.
        fun compare(r1:PresentableItem, r2:PresentableItem) : Int {
			return this.comparator.compare(r1, r2)
		};
    }
}
