/*
 * Pairs a list view with a presenter that fetches extensions, optionally scoped to a queue. The
 * view also takes on toolbar and base view duties and is told when extensions arrive.
 */
package se.valtatix.android.otg.shared.fragments.extensionlist

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.shared.listeners.ToolbarViewContract
import se.valtatix.api.internal.entity.QueueEntityKey

interface ExtensionListContract {
    interface View : ToolbarViewContract, BaseContract.View {
        fun extensionsReceived()
    }

    interface Presenter {
        fun getData()
        var queueEntityKey: QueueEntityKey?
    }
}
