/*
 * Fills a header view with one call-history entry: either a video conference or a contact/number
 * with its call button, avatar and source icons. The HistoryItem entry point picks the path. A
 * CallRecord whose DTO is a VideoCallRecordDTO goes to the conference setup, and everything else
 * goes to the contact setup. The conference path makes every tap target open LobbyActivity. The
 * contact path makes taps open the contact card and chooses title and subtitle from extension
 * state, contact data or the bare number. The call-widget bottom sheet is built on the first
 * widget-button tap, kept in bottomDialog, and cleared again when a later tap dismisses it.
 */
package se.valtatix.android.otg.shared.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.databinding.FragmentColleagueItemBinding
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.history.getTitleAndSubTitle
import se.valtatix.android.otg.features.videoconference.LobbyActivity
import se.valtatix.android.otg.module.bottomsheet.CallWidgetBottomSheet
import se.valtatix.android.otg.module.bottomsheet.OptionData
import se.valtatix.android.otg.module.bottomsheet.ViewType
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.ktextensions.getDisplayNumber
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.IntegrationContact
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.IntegrationContactDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.VideoCallRecordDTO

/**
 * Both constructors inflate the same binding attached to this view, so binding is always set
 * before any setup method runs.
 */
class CallDetailTopView : RelativeLayout {
    private val binding: FragmentColleagueItemBinding

    private var historyItem: HistoryItem? = null
    /**
     * Stays null until the widget button is first tapped, and is set back to null on each dismiss,
     * so the next tap rebuilds it from the current widget cache.
     */
    var bottomDialog: CallWidgetBottomSheet? = null

    constructor(context: Context) : super(context) {
        binding = FragmentColleagueItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = FragmentColleagueItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setupContactInfo(mHistoryItem: HistoryItem, mView: BaseContract.View) {
        historyItem = mHistoryItem

        // The safe casts give null when the item is not a CallRecord, has no DTO, or holds some
        // other DTO type, and that null selects the contact path below.
        val contactDto =
            mHistoryItem.let { it as? CallRecord }?.callRecordDTO?.let {
                it as? VideoCallRecordDTO
            }

        contactDto?.let { setupContactInfo(it) } ?: setupContactInfo(
            mHistoryItem.number,
            mHistoryItem.contact,
            mHistoryItem.extensionDTO,
            mView
        )
    }

    fun setupContactInfo(videoCall: VideoCallRecordDTO) {
        binding.subTitle.setText(binding.subTitle.context.getString(R.string.title_conference))
        binding.title.setText(
            videoCall.conferenceDTO?.name.isNotNullOrEmpty().let {
                if (it) videoCall.conferenceDTO?.name as String else binding.title.context.getString(
                    R.string.title_conference
                )
            }
        )
        // An unnamed conference shows the generic label as its title. Hiding the subtitle then
        // keeps the same label from appearing twice.
        binding.subTitle.visibility = if (videoCall.conferenceDTO?.name.isNotNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // For conferences the button is used as a plain button with a video icon, and it is only
        // visible when a meeting code exists.
        binding.callBtnNew.useAsNormalButton = true
        binding.callBtnNew.setVisibilityBy(videoCall.conferenceDTO?.meetingCode != null)
        val icon = ImageHelperUtils.getDrawableInColor(
            binding.callBtnNew.context,
            R.drawable.ic_baseline_videocam_24,
            AppColors.appIcon.toArgb()
        )
        binding.callBtnNew.binding.callIcon.setImageDrawable(icon)
        binding.callBtnNew.binding.callIcon.contentDescription = context.getString(R.string.meeting_join)

        binding.avatarView.setVideoAvatar(
            videoCall,
            binding.avatarView.resources.getDimensionPixelSize(R.dimen.xxlarge)
        )

        // Does nothing when the conference or its meeting code is null. The intent is built with
        // the application context but started from the host activity, so nothing launches if the
        // context has no activity.
        var openVideoConference = {
            videoCall.conferenceDTO?.let { conf ->
                conf.meetingCode?.let {
                    val intent = Intent(ValtatixApplication.appContext, LobbyActivity::class.java)
                    intent.putExtra("MeetingCode", it)
                    intent.putExtra("MeetingName", conf.name)
                    context.getActivity()?.startActivity(intent)
                }
            }
        }

        // The button, the title area and the avatar all run the same lambda.
        binding.callBtnNew.setSafeOnClickListener { openVideoConference.invoke() }
        binding.titleContainer.setSafeOnClickListener { openVideoConference.invoke() }
        binding.avatarView.setSafeOnClickListener { openVideoConference.invoke() }
    }

    fun setupContactInfo(
        numberDTO: NumberDTO?,
        _contactDTO: ContactDTO?,
        extensionDTO: ExtensionDTO?,
        mView: BaseContract.View
    ) {
        // May return null, and several branches below depend on that.
        val theContactDto =
            ContactUtils.bestContactForContactInfoDisplayFallbackOnNewContact(_contactDTO, numberDTO)
        // Made visible up front, and later branches may hide it again.
        binding.subTitle.visibility = View.VISIBLE
        val theContact =
            theContactDto?.let { IntegrationContact(it) }

        val title = theContactDto.getTitleAndSubTitle(numberDTO)

        // The same object as theContactDto, used under another name in the code that follows.
        val fullname = theContactDto
        // Listeners are only attached when a contact exists. The navigationController non-null
        // assertion is checked at tap time, not here.
        theContactDto?.let { contactDto ->
            binding.avatarView.setSafeOnClickListener {
                NavigationUtils.openContactCard(
                    extensionDTO, contactDto,
                    mView.viewActivity, navigationController = mView.navigationController!!
                )
            }
        }
        theContactDto?.let { contactDto ->
            binding.titleContainer.setSafeOnClickListener {
                NavigationUtils.openContactCard(
                    extensionDTO, contactDto,
                    mView.viewActivity, navigationController = mView.navigationController!!
                )
            }
        }
        binding.avatarView.fetchAvatarWithFallback(fullname, R.drawable.ic_valtatix_unknown_contact_36)

        binding.callBtnNew.useAsNormalButton = false
        // Precedence is extension, then contact, then number. For example, a contact with no
        // extension makes the button call the contact DTO.
        binding.callBtnNew.setCallableDTO(extensionDTO ?: fullname ?: numberDTO)

        // An extension with a state takes the live-presence path: the avatar shows live status and
        // the subtitle shows the extension state.
        if (extensionDTO?.state != null) {
            binding.title.let { ValtatixListHelper.setupContactInfo(fullname, it) }
            binding.avatarView.showLiveStatus(extensionDTO)
            binding.subTitle.setExtension(extensionDTO, ValtatixStatusTextView.TextItemType.DEFAULT)
        } else {
            if (fullname != null) {
                // source stays null when implementersContext is null. The showContactType line
                // further down needs implementersContext to be non-null anyway.
                val source = mView.implementersContext?.let { ctx ->
                    ContactHelper.getSourceFromContact(ctx, fullname, false)
                }

                binding.subTitle.visibility = View.VISIBLE
                // Loads whatever value IntegrationContact resolves for the source-icon
                // placeholder.
                Glide.with(context)
                    .load(theContact?.getValue("{CONTACT.sourceIcon}"))
                    .into(binding.contactsourceIcon)

                binding.widgetButtonContainer.visibility = View.VISIBLE
                // The first tap builds the sheet and shows it, and the next tap dismisses and
                // drops it. If no widgets are cached the sheet stays null and the tap does
                // nothing.
                binding.widgetButtonContainer.setSafeOnClickListener {
                    if (bottomDialog == null) {
                        setupBottomDialog(theContact, numberDTO)
                    }
                    if (bottomDialog?.isShowing.nullSafeCheck()) {
                        bottomDialog?.dismiss()
                        bottomDialog = null
                    } else {
                        bottomDialog?.show()
                    }
                }

                // True only for contacts from the global source that are not integration contacts;
                // in that case the type icon replaces the source icon.
                val showContactType =
                    source == mView.implementersContext!!.getString(R.string.contact_src_global) && fullname !is IntegrationContactDTO
                binding.contactsourceIcon.setVisibilityBy(!showContactType)
                binding.contacttypeIcon.setVisibilityBy(showContactType)
                binding.title.let {
                    ValtatixListHelper.setupContact(mView.implementersContext!!, fullname, it, binding.callBtnNew)
                }
                // Uses the second part of the pair computed from the contact and number before the
                // branches.
                binding.subTitle.setText(title.second)
                binding.title.let { ValtatixListHelper.setupContactInfo(fullname, it) }
            } else {
                // No contact at all: show the display number, or the unknown-number and
                // unknown-contact labels when there is no number.
                val displayNumber = numberDTO?.getDisplayNumber()
                if (displayNumber != null) {
                    binding.title.setText(displayNumber)
                    // Hide sub title for a non-contact without extension
                    if (extensionDTO == null) {
                        binding.subTitle.visibility = View.GONE
                    }
                } else {
                    binding.title.setText(
                        this.resources.getString(R.string.call_unknown_number)
                    )
                    binding.subTitle.setText(
                        this.resources.getString(R.string.call_unknown_contact)
                    )
                }
            }
        }
        // Runs after every branch, so the country check applies whichever title was set.
        binding.title.let {
            ContactHelper.showCountryIfCriteriaIsMet(
                it,
                numberDTO
            )
        }
        // The separate call button is only shown when the number has a non-empty display form.
        binding.callButton.setVisibilityBy(
            numberDTO?.getDisplayNumber().isNotNullOrEmpty()
        )
    }

    /**
     * Builds one themed option per cached call widget. When the cache holds no widgets,
     * bottomDialog is left unchanged.
     */
    private fun setupBottomDialog(contactDto: IntegrationContact?, numberDto: NumberDTO?) {
        val callWidgets = ValtatixApplication.apiClient.cache.callWidgets
        callWidgets?.let { widgets ->
            val options = mutableListOf<OptionData>().apply {
                callWidgets.forEach {
                    this.add(
                        OptionData(
                            title = it.title,
                            null,
                            type = ViewType.CALL_WIDGET_THEME2,
                            contact = contactDto,
                            callWidgetDTO = it,
                            numberDTO = numberDto,
                            action = {
                                Uri.parse(it).let { uri ->
                                    uri?.let { uri ->
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        // A widget link with no handling app is logged instead of
                                        // crashing the tap.
                                        try {
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            this@CallDetailTopView.log()
                                                .error("click open callwidget no activity $e")
                                        }
                                    }
                                }
                            }
                        )
                    )
                }
            }

            // The ContextThemeWrapper forces the dark bottom-sheet style whatever the host theme
            // is, and the header title and icon are set on the new sheet.
            bottomDialog = context?.let {
                val contextWrapper = ContextThemeWrapper(it, R.style.BottomsheetAlwaysDark)
                CallWidgetBottomSheet(contextWrapper, options)
            }?.apply {
                setHeaderTitle(
                    title = this@CallDetailTopView.context.getString(R.string.general_call_callwidgets_title)
                )
                setHeaderIcon(
                    imageRes = R.drawable.outline_widgets_white_36
                )
            }
        }
    }
}
