package se.valtatix.android.otg.shared.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.features.history.CallRecord.CallRecordType
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.shared.ktextensions.durationSince
import se.valtatix.android.otg.shared.ktextensions.durationSinceInSeconds
import se.valtatix.android.otg.shared.ktextensions.getLocalizedNumber
import se.valtatix.android.otg.shared.ktextensions.isUnknownNumber
import se.valtatix.android.otg.shared.ktextensions.nullSafeSize
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.CallRecordDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.VideoCallRecordDTO
import se.valtatix.api.internal.entity.CallRecordEntityKey

/**
 * Process-wide singleton, so the fetched-call-records flag below is shared by every caller.
 */
object CallRecordsUtils {

  /**
   * Sorts the items by date from newest to oldest. When mergeNumbers is set, consecutive call records
   * of matching types to the same number within 5 hours of each other are merged into the first of them,
   * which counts the merged calls in matchedCalls.
   */
  fun sortObjectsByDate(
      allHistoryObjectsByDate: Map<Date, HistoryItem>?,
      mergeNumbers: Boolean
  ): Set<HistoryItem> {
    // The comparator is reversed so iteration runs newest first. The merge below depends on each
    // record being compared with the record just newer than it.
    val sortedMap: TreeMap<Date, HistoryItem> =
        TreeMap { o1, o2 -> o2.compareTo(o1) } // <= sort by date, newest first
    // A null map throws NullPointerException here. Date keys are unique, so two items with the
    // same timestamp cannot both be present.
    sortedMap.putAll(allHistoryObjectsByDate!!)
    // LinkedHashSet keeps the newest-first order in which items are added.
    val sortedSet: MutableSet<HistoryItem> = LinkedHashSet()

    // Merge state: the head of the current group, plus the last call record seen with its number
    // and type.
    var mMatchedCall: CallRecord? = null
    var mPreviousCallRecord: CallRecord? = null
    var mPreviousMatchedNumber: String? = null
    var mPreviousCallRecordType: CallRecord.CallRecordType? = null

    for (item in sortedMap.values) {
      if (mergeNumbers) {
        var matchFound = false

        // Items that are not call records, and calls with unknown numbers, never take part in
        // merging.
        if (item.type == HistoryItem.HistoryItemType.CALL_RECORD && !isUnknownNumber(item.number)) {
          val callRecord = item as CallRecord
          val mCallRecordType = callRecord.callRecordType

          // Match incoming/outgoing calls with each other, other types only with the same type
          if (mPreviousCallRecord != null &&
              mPreviousCallRecordType != null &&
              callRecordTypesMatch(mPreviousCallRecordType, mCallRecordType) &&

              // Match nearestTimeGap
              timeIntervalMatch(mPreviousCallRecord.receivedTime, callRecord.receivedTime) &&

              // If both calls are video calls, then the conference must be the same, else just check it's the same call types.
              isPossibleVideoCallsMatching(mPreviousCallRecord, item) &&

              // Only merge calls to the same number
              mPreviousMatchedNumber != null &&
              callRecord.number?.number != null &&
              mPreviousMatchedNumber == callRecord.number?.number) {
            // The first record of the merged group counts the matched calls
            val matchedCall = mMatchedCall ?: mPreviousCallRecord
            matchedCall.matchedCalls++
            mMatchedCall = matchedCall
            // A merged record is not added to the set. It only raises the head's matchedCalls
            // count.
            matchFound = true
          }

          mPreviousMatchedNumber = callRecord.number?.number
          // This advances even after a match, so the next record is compared with this one rather
          // than with the group head. A chain of calls each within 5 hours of its neighbour
          // therefore merges, even if the whole chain spans more.
          mPreviousCallRecord = callRecord
          mPreviousCallRecordType = mCallRecordType
        } else {
          // Not a call record to a known number, stop merging
          mPreviousMatchedNumber = null
          // Clearing the state means the next call record cannot merge across this item.
          mPreviousCallRecordType = null
          mPreviousCallRecord = null
        }
        if (!matchFound) {
          // Close the merged group, if any, before adding the current item
          if (mMatchedCall != null) {
            sortedSet.add(mMatchedCall)
            sortedSet.add(item)
            // This ends the group. A later match takes the current item, now the previous record,
            // as its new head.
            mMatchedCall = null
          } else { // just add, no merged group exists
            sortedSet.add(item)
          }
        }
      } else {
        sortedSet.add(item)
      }
    }
    return sortedSet
  }

  /**
   * Incoming and Outgoing are interchangeable with each other. Any other type, such as Missed,
   * matches only itself.
   */
  private fun callRecordTypesMatch(
      mPreviousCallRecordType: CallRecordType,
      mCallRecordType: CallRecordType
  ) =
      (mPreviousCallRecordType == CallRecordType.Incoming ||
              mPreviousCallRecordType == CallRecordType.Outgoing).let {
            when {
              it -> {
                mCallRecordType == CallRecordType.Incoming ||
                    mCallRecordType == CallRecordType.Outgoing
              }
              mPreviousCallRecordType == mCallRecordType -> true
              else -> false
            }
          }

  /**
   * toHours truncates. A gap of 5h59m (21,540,000 ms) gives 5 and matches; a gap of 6h gives 6 and
   * does not.
   */
  private fun timeIntervalMatch(newerDate: Date, olderDate: Date): Boolean {
    val elapsedTime = newerDate.time - olderDate.time
    val duration = TimeUnit.MILLISECONDS.toHours(elapsedTime)

    return duration <= 5L
  }

  /**
   * This is determined by the CallRecordDTO type, if it is a VideoCallRecordDTO, then it theoretically is a possible match.
   *
   * But the two historyItems might not be from the same conference call,
   * therefore also check the conference meeting code (if one is present).
   */
  private fun isPossibleVideoCallsMatching(
      historyItem: HistoryItem,
      otherHistoryItem: HistoryItem
  ): Boolean {
    // Two video records must share a meeting code, and two null codes count as equal. Otherwise
    // the isVideoCall flags must agree, so a video call never merges with a voice call.
    val mCallRecord = historyItem as? CallRecord

    val mCallRecordDTO = mCallRecord?.callRecordDTO

    val mCallRecordDTOAsVideo = mCallRecordDTO as? VideoCallRecordDTO
    if (mCallRecordDTOAsVideo != null) {
      val mPreviousCallRecord = otherHistoryItem as? CallRecord

      val mPreviousCallRecordDTO = mPreviousCallRecord?.callRecordDTO

      val mPreviousCallRecordDTOAsVideo = mPreviousCallRecordDTO as? VideoCallRecordDTO
      if (mPreviousCallRecordDTOAsVideo != null) {
        return mCallRecordDTOAsVideo.conferenceDTO?.meetingCode ==
            mPreviousCallRecordDTOAsVideo.conferenceDTO?.meetingCode
      }
    }

    return historyItem.isVideoCall() == otherHistoryItem.isVideoCall()
  }

  fun setIconByCallRecordType(callRecord: CallRecord, imageView: ImageView?) {
    setIconByCallRecordType(callRecord.callRecordType, imageView)
  }

  fun setIconByCallRecordType(callRecordType: CallRecordType?, imageView: ImageView?) {
    // Without a view there is nothing to set.
    if (imageView == null) {
      return
    }

    when (callRecordType) {
      CallRecordType.Missed -> {
        imageView.setImageDrawable(
            ImageHelperUtils.getDrawableInColor(
                imageView.context,
                R.drawable.baseline_call_missed_24,
                AppColors.appRed.toArgb()
            )
        )
      }
      CallRecordType.Incoming -> {
        imageView.setImageDrawable(
            ImageHelperUtils.getDrawableInColor(
                imageView.context,
                R.drawable.baseline_call_received_24,
                AppColors.appIcon.toArgb()
            )
        )
      }
      CallRecordType.Outgoing -> {
        imageView.setImageDrawable(
            ImageHelperUtils.getDrawableInColor(
                imageView.context,
                R.drawable.baseline_call_made_24,
                AppColors.appIcon.toArgb()
            )
        )
      }
      else -> {
        // A null type or any type other than the three above hides the icon but keeps its layout
        // space.
        imageView.visibility = View.INVISIBLE
      }
    }
  }

  /**
   * The extension lookup wins. A record of the logged-in user's own extension yields null and does
   * not fall through to the contact. Only personal or shared contacts become a Contact.
   */
  fun getColleagueItemFromCallRecord(record: CallRecordDTO): ColleagueItem? {
    val apiClient = ValtatixApplication.apiClient

    return when {
      apiClient.cache.getExtension(record.number) != null -> {
        val ext = apiClient.cache.getExtension(record.number)
        val loggedInKey = ValtatixApplication.loggedInKey
        val isLoggedInExtension = loggedInKey != null && loggedInKey.id == ext.key.id

        if (!isLoggedInExtension) Extension(ext) else null
      }
      record.contact != null &&
          (record.contact.type == ContactDTO.ContactDTOType.personal ||
              record.contact.type == ContactDTO.ContactDTOType.shared) -> {
        Contact(record.contact)
      }
      else -> null
    }
  }

  private var fetchedCallRecordsFlag = false

  val fetchedCallRecords: Boolean
    get() = fetchedCallRecordsFlag

  fun fetchSuggestionsCallRecords(fetchedCallRecords: Boolean) {
    fetchedCallRecordsFlag = fetchedCallRecords
  }

  /**
   * Returns "-" when either timestamp is missing or no duration can be formed.
   */
  fun getTimeInCall(callRecordDTO: CallRecordDTO?): String {
    if (callRecordDTO?.disconnected == null ||
        callRecordDTO.answered == null) return "-"

    return callRecordDTO.disconnected.durationSince(callRecordDTO.answered) ?: "-"
  }

  /**
   * Returns 0 when either timestamp is missing.
   */
  fun getTimeInCallSeconds(callRecordDTO: CallRecordDTO?): Int {
    if (callRecordDTO?.disconnected == null ||
        callRecordDTO.answered == null) return 0

    return callRecordDTO.disconnected.durationSinceInSeconds(callRecordDTO.answered)
  }

  /**
   * 0 and 1 use the singular "second". 2 to 59 use "seconds". From 60 on, the value is rounded to
   * whole minutes, and below 2 minutes the singular is used.
   */
  fun getDurationString(context: Context, durationInSeconds: Int): String {
    val placeholder: String
    if (durationInSeconds < 2) {
      placeholder =
          context.getString(
              R.string.two_string_placeholder,
              getLocalizedNumber(durationInSeconds),
              context.getString(R.string.second)
          )
    } else if (durationInSeconds < 60) {
      placeholder =
          context.getString(
              R.string.two_string_placeholder,
              getLocalizedNumber(durationInSeconds),
              context.getString(R.string.seconds)
          )
    } else {
      // Ties round up: 89 s gives 1.48, so 1 minute; 90 s gives 1.5, so 2 minutes.
      val minutes = (durationInSeconds.toDouble() / 60).roundToInt()
      val preposition =
          if (minutes < 2) context.getString(R.string.minute) else context.getString(R.string.minutes)
      placeholder =
          context.getString(
              R.string.two_string_placeholder,
              getLocalizedNumber(minutes),
              preposition
          )
    }
    return placeholder
  }

  /** Runs on background thread */
  fun addExtensionAndContactToItems(setOfSortedItems: Set<HistoryItem>?, context: Context) {
    // The thread is only logged. Nothing here enforces running off the main thread, and the
    // phone-book lookups block the caller.
    log(this)
        .info("addExtensionAndContactToItems should not be run on main thread, current thread is: " + Thread.currentThread())
    if (setOfSortedItems != null) {
      for (item in setOfSortedItems) {
        // Don't run if extension is already set
        if (item.extensionDTO == null) {
          // Items that already have an extension are skipped, so earlier lookups are kept.
          item.extensionDTO = ValtatixApplication.apiClient.cache.getExtension(item.number)
          // Only fetch contact if there is no extension, note, the name on the CallRecordDTO should be used on UI if no contact is found later.
          if (item.phoneBookContact == null &&
              item.extensionDTO == null &&
              item.number?.type == NumberDTO.NumberType.E164) {
            // Only E164 numbers without an extension get a phone-book lookup, and only the first
            // match is kept.
            val phoneBookContacts =
                ContactHelper.fetchContactFromCompleteNumber(
                    context,
                    item.number?.number
                )
            if (phoneBookContacts != null && nullSafeSize(phoneBookContacts) > 0) {
              item.phoneBookContact = phoneBookContacts[0]
            }
          }
        }
      }
    }
  }

  /** Runs on background thread */
  fun addExtensionAndContactToCallRecords(
      callRecordsMap: MutableMap<CallRecordEntityKey, CallRecord>,
      context: Context
  ) {
    log(this)
        .info("addExtensionAndContactToItems should not be run on main thread, current thread is: " + Thread.currentThread())
    for (item in callRecordsMap.values) {
      // Every record is looked up again and overwritten, possibly with null, even if an extension
      // was already set.
      item.extensionDTO = ValtatixApplication.apiClient.cache.getExtension(item.number)
      // Only fetch contact if there is no extension, note, the name on the CallRecordDTO should be used on UI if no contact is found later.
      if (item.phoneBookContact == null &&
          item.extensionDTO == null) {
        val number = item.number
        if (number != null && number.type == NumberDTO.NumberType.E164) {
          val phoneBookContacts =
              ContactHelper.fetchContactFromCompleteNumber(context, number.number)
          if (phoneBookContacts != null && nullSafeSize(phoneBookContacts) > 0) {
            item.phoneBookContact = phoneBookContacts[0]
          }
        }
      }
    }
  }
}
