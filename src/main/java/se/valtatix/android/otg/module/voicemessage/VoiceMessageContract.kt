package se.valtatix.android.otg.module.voicemessage

import android.content.DialogInterface
import se.valtatix.android.otg.basecontracts.BaseContract

interface VoiceMessageContract {

    interface VoiceMessageView : BaseContract.View {
        /** Asks the user to confirm deleting the voice message; the listener deletes it. */
        fun presentConfirmDeleteItems(uniqueId: String?, listener: DialogInterface.OnClickListener?)
        fun publishNewBLFStatus()
    }
}
