/*
 * Renders a bottom sheet in which each option becomes a call widget card: a header with title,
 * action label and action icon, then body rows and footer buttons, all filled from the option's
 * call widget configuration. setupOptions inflates one card per option and passes it to
 * setupOption, which adds the card to dialogContent and then picks the present or missing
 * configuration by testing the discriminator against the option's contact. Every label and URL is
 * resolved through getValue against the contact and the called number. Clicks on the header, rows
 * and footer buttons pass the resolved URL to option.action.
 */
package se.valtatix.android.otg.module.bottomsheet

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.DialogOptionCallWidgetTheme2FooterBinding
import se.valtatix.android.otg.databinding.DialogOptionCallWidgetTheme2RowBinding
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.IntegrationContact
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.ValtatixRoundCornerImageView
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ContactDTO

class CallWidgetBottomSheet(
    context: Context,
    options: List<OptionData>,
) : BottomSheetWithHeaderAndStandardOptions(context, options) {



    companion object {
        const val callWidgetNumberPlaceholder = "%NUMBER%"
    }

    /**
     * Inflates with attachToRoot false so nothing is attached here; setupOption adds each card to
     * dialogContent itself, so cards appear in the order of options.
     */
    override fun setupOptions() {
        for(data in options) {
            val option = LayoutInflater.from(context).inflate(R.layout.dialog_option_call_widget_theme2, dialogContent, false)
            setupOption(option, data)
        }
    }

    override fun setupOption(
        v: View,
        option: OptionData,
    ) {
        // The card is added before the null check, so an option without callWidgetDTO still shows
        // as an unfilled inflated card.
        dialogContent.addView(v)
        val callWidget = option.callWidgetDTO
        if(callWidget != null) {
            val optionIcon =
                v.findViewById<ValtatixRoundCornerImageView>(R.id.option_icon)
            val optionTitle =
                v.findViewById<ValtatixTextView>(R.id.option_title)
            val actionTitle =
                v.findViewById<ValtatixTextView>(R.id.action_title)
            val optionIcon2 =
                v.findViewById<ImageView>(R.id.option_icon2)

            // Picks the configuration to render. With no discriminator the present variant is
            // used. Otherwise a non-empty value from the contact for the discriminator selects
            // present, and anything else selects missing. When option.contact is null the value is
            // null, so missing is chosen.
            val widgetConfiguration = if(callWidget.config?.discriminator.isNullOrEmpty()) {
                callWidget.config?.present
            } else {
                val value = option.contact?.getValue(callWidget.config?.discriminator, option.numberDTO)
                if(value.isNotNullOrEmpty()) {
                    callWidget.config?.present
                } else {
                    callWidget.config?.missing
                }
            }

            // Repeats the same decision only to produce a text label for the debug log below; it
            // has no effect on what is rendered.
            val configType = if(callWidget.config?.discriminator.isNullOrEmpty()) {
                "present discriminator null or empty"
            } else {
                val value = option.contact?.getValue(callWidget.config?.discriminator, option.numberDTO)
                if(value.isNotNullOrEmpty()) {
                    "present discriminator NOT null or empty or NUMBER"
                } else {
                    if(callWidget.config?.missing != null) {"missing"} else "null"
                }
            }

            //Header

            val currentLabel = getValue(widgetConfiguration?.header?.primaryLabel, option)
            log().debug("### Callwidget1 label $currentLabel configType: $configType")
            // A mutable holder so the header URL set inside the let block can be read later by the
            // header click listener; it stays null unless the header defines actionUrl.
            val currentActionUrl = Ref.ObjectRef<String>()

            optionTitle.text = getValue(widgetConfiguration?.header?.primaryLabel, option)
            actionTitle.text = getValue(widgetConfiguration?.header?.actionLabel, option)

            // This let also runs when actionIcon is null, and fromString then falls back to
            // LAUNCH, so the header always resolves some icon drawable. All the remaining
            // rendering happens inside this block.
            widgetConfiguration?.header?.actionIcon.let {
                val drawable2: Drawable? = when (ActionIcon.fromString(it)) {
                    ActionIcon.LAUNCH -> {
                        optionIcon2.getDrawableById(R.drawable.ic_baseline_open_in_new_24_white)
                    }
                    ActionIcon.SEARCH -> {
                        optionIcon2.getDrawableById(R.drawable.ic_search_white_24dp)
                    }
                    ActionIcon.DONE -> {
                        optionIcon2.getDrawableById(R.drawable.baseline_check_white_24)
                    }
                    ActionIcon.COPY -> {
                        optionIcon2.getDrawableById(R.drawable.ic_content_copy_24)
                    }
                }

                // The URL is set only when the header has actionUrl, so a header without one is
                // never made clickable and its action icon is not made visible.
                if(widgetConfiguration != null) {
                    widgetConfiguration.header?.actionUrl?.let {
                        currentActionUrl.element = getValue(widgetConfiguration.header?.actionUrl, option)
                    }
                }

                //Central Rows
                val listLayout = v.findViewById<ViewGroup>(R.id.widget_rows_container)
                // One row per body item is appended to widget_rows_container in list order; a null
                // or empty body adds no rows.
                widgetConfiguration?.body?.forEach { bodyItem ->
                    if(currentLabel == "Odoo") {
                        log().debug("### Callwidget1 Odoocheck row ${bodyItem.primaryLabel}")
                        log().debug("### Callwidget1 Odoocheck value ${getValue(bodyItem.primaryLabel, option)}")
                    }
                    val bindingCallWidgetRow = DialogOptionCallWidgetTheme2RowBinding.inflate(LayoutInflater.from(context))
                    // A null or empty resolved primary label is shown as "-".
                    bindingCallWidgetRow.rowOptionTitle.text =
                        getValue(bodyItem.primaryLabel, option).takeIf { it.isNotNullOrEmpty() } ?: "-"
                    bindingCallWidgetRow.rowActionTitle.text =
                        getValue(bodyItem.secondaryLabel, option)
                    listLayout.addView(bindingCallWidgetRow.root)
                    // The row icon is only set and made visible when the item names an actionIcon;
                    // an unknown name maps to LAUNCH.
                    bodyItem.actionIcon?.let { action ->
                        val drawable3 = when (ActionIcon.fromString(action)) {
                            ActionIcon.LAUNCH -> {
                                optionIcon2.getDrawableById(R.drawable.ic_baseline_open_in_new_24_white)
                            }
                            ActionIcon.SEARCH -> {
                                optionIcon2.getDrawableById(R.drawable.ic_search_white_24dp)
                            }
                            ActionIcon.DONE -> {
                                optionIcon2.getDrawableById(R.drawable.baseline_check_white_24)
                            }
                            ActionIcon.COPY -> {
                                optionIcon2.getDrawableById(R.drawable.ic_content_copy_24)
                            }
                        }
                        bindingCallWidgetRow.optionIcon2.setImageDrawable(drawable3)
                        bindingCallWidgetRow.optionIcon2.visibility = View.VISIBLE
                    }

                    // The row becomes clickable only when the resolved URL is non-null, which,
                    // since getValue returns null only for a null placeholder, means the item
                    // defines actionUrl.
                    getValue(bodyItem.actionUrl, option)?.let { actionUrl ->
                        bindingCallWidgetRow.root.setSafeOnClickListener {
                            option.action(actionUrl)
                        }
                    }
                }

                // Footer
                widgetConfiguration?.footer?.forEach { footerItem ->
                    val bindingCallWidgetFooter = DialogOptionCallWidgetTheme2FooterBinding.inflate(LayoutInflater.from(context))
                    // Footer buttons go into the same container after the body rows, so they
                    // appear below them.
                    listLayout.addView(bindingCallWidgetFooter.root)
                    bindingCallWidgetFooter.footerButton.text = getValue(footerItem.actionLabel, option)
                    getValue(footerItem.actionUrl, option)?.let { currentFooterActionUrl ->
                        bindingCallWidgetFooter.footerButton.setSafeOnClickListener {
                            option.action(currentFooterActionUrl)
                        }
                    }
                }

                // drawable2 was resolved from the header's actionIcon at the start of this block.
                optionIcon2.setImageDrawable(drawable2)

                // The header is made clickable only when it defined actionUrl; the listener reads
                // the holder when the click happens.
                if(currentActionUrl.element != null) {
                    optionIcon2.visibility = View.VISIBLE
                    v.findViewById<View>(R.id.option_header)?.let { optionHeader ->
                        optionHeader.setSafeOnClickListener {
                            option.action(currentActionUrl.element)
                        }
                    }
                }

                // The icon comes from present's primaryIcon first, then missing's primaryIcon,
                // whichever configuration was rendered; without either, a search drawable tinted
                // with AppColors.appWhite is loaded instead.
                Glide.with(context).load(callWidget.config?.present?.primaryIcon
                    ?: callWidget.config?.missing?.primaryIcon ?: ImageHelperUtils.getDrawableInColor(
                        optionIcon.context,
                        R.drawable.ic_search_white_24dp, AppColors.appWhite.toArgb(true))).into(optionIcon)
                optionIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Resolves the drawable through the view's own context; the nullable result is passed straight
     * to setImageDrawable by the callers.
     */
    private fun ImageView.getDrawableById(id: Int) = ContextCompat.getDrawable(context, id)

    // Resolves the placeholder through the option's contact, or an empty one when no contact holds the number
    private fun getValue(placeholder: String?, option: OptionData? = null): String? {
        // Returns null only for a null placeholder. A literal string comes back unchanged, so plain
        // labels show as written; without a contact {NUMBER} still takes the called number.
        val value = (option?.contact ?: IntegrationContact(ContactDTO())).getValue(placeholder, option?.numberDTO)
        log().debug("### widgets $placeholder / $value")

        return value
    }

    /**
     * Maps the actionIcon strings from the configuration to the drawables chosen in setupOption;
     * matching compares the whole string exactly, case included.
     */
    enum class ActionIcon(val action: String) {
        LAUNCH("launch"),
        SEARCH("search"),
        DONE("done"),
        COPY("copy")
        ;

        companion object {
            /**
             * Null or unrecognised input yields LAUNCH; for example "Copy" with a capital letter
             * gives LAUNCH, not COPY.
             */
            fun fromString(input: String?) = values().firstOrNull { it.action == input } ?: LAUNCH
        }
    }

    // URL-encodes every %PLACEHOLDER% found in the url
    @Throws(UnsupportedEncodingException::class)
    private fun getEncodedUrl(url: String): String {
        // Each match is replaced wherever it occurs in res. URLEncoder also encodes the percent
        // signs, so %NUMBER% becomes %25NUMBER%25, and a repeated match finds nothing left to
        // replace.
        var res = url
        getStringsBetweenPercents(url).forEach {
            val encoded = URLEncoder.encode(it, "utf-8")
            res = res.replace(it, encoded)
        }

        return res
    }

    private fun getStringsBetweenPercents(text: String): List<String> {
        val output = mutableListOf<String>()

        // Matches a percent sign, at least three letters, digits, hyphens or underscores, and a
        // closing percent. For example, in "a%ID%b%NAME%" only %NAME% matches, because ID has just
        // two characters.
        val regex = Regex("%[a-zA-Z\\-_0-9]{3}[a-zA-Z\\-_0-9]*%")
        val input = regex.findAll(text)
        input.forEach { matcher ->
            matcher.groups.forEach {
                it?.value?.let { it1 ->
                    output.add(it1)
                }
            }
        }

        return output
    }
}
