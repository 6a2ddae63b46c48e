/*
 * Describes an item a list adapter can present: a changeable display name, an optional id, and an
 * optional key that defaults to null. The nested Types holds Int view type codes, and
 * PresentableItemClickHandler receives item clicks while also extending GlideInterface.
 */
package se.valtatix.android.otg.module.telavoxadapter

import se.valtatix.android.otg.features.contacts.GlideInterface

interface PresentableItem {
    var displayName: String?
    val noDuplicateKey: String?
        get() = null
    val itemId: Long?

    interface Types {
        companion object {
            /**
             * Codes run from 0 to 34 but skip 10; a new type needs a number not already listed
             * here.
             */
            val GROUP: Int = 0
            val EXTENSION: Int = 1
            val QUEUE: Int = 2
            val REFER: Int = 3
            val SHARE_VM: Int = 4
            val CONFERENCE: Int = 5
            val CONTACT: Int = 6
            val VOICEMESSAGE: Int = 7
            val LOGGED_CALL: Int = 8
            val TOPLIST: Int = 9
            val TEASER: Int = 11
            val RECORDED_CALL: Int = 12
            val WIDGET_CHANNEL: Int = 13
            val FAVORITE: Int = 14
            val CHATSESSION: Int = 15
            val AGENTCHATSESSION: Int = 16
            val CHAT_POST_COMMENT: Int = 17
            val CHAT_POST: Int = 18
            val CHAT_MESSAGE: Int = 19
            val HEADER_GROUP: Int = 20
            val QUEUE_HISTORIC_CALL: Int = 21
            val QUEUE_IN_QUEUE_CALL: Int = 22
            val QUEUE_ONGOING_CALL: Int = 23
            val FOOTER_VIEW: Int = 24
            val MEMBER_ITEM: Int = 25
            val CALENDAR_ITEM: Int = 26
            val PROGRESS_ITEM: Int = 27
            val FILE_ITEM: Int = 28
            val VIDEO_CONFERENCE_MEMBER: Int = 29
            val EMPTY_STATE_ITEM: Int = 30
            val PUBLIC_ROOM_ITEM: Int = 31
            val CREATE_PUBLIC_ROOM_ITEM: Int = 32
            val EXTRA_SPACE_ITEM: Int = 33
            val OMNI: Int = 34
        }
    }

    interface PresentableItemClickHandler : GlideInterface {
        /**
         * The clicked item may be null, so implementations must handle that case.
         */
        fun presentableItemClicked(itemClicked: PresentableItem?)
    }
}
