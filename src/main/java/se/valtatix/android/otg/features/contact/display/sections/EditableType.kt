package se.valtatix.android.otg.features.contact.display.sections

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication

/**
 * The contact fields a card row or an edit row can show. A row finds its field by the title it
 * was given in its layout; maxChars limits what can be typed.
 */
enum class EditableType(private val titleRes: Int, val maxChars: Int) {
    FirstName(R.string.contactcard_first_name, 50),
    LastName(R.string.contactcard_last_name, 50),
    MobilePhone(R.string.mobile_number, 30),
    FixedPhone(R.string.fixed_number, 30),
    Email(R.string.e_mail, 100),
    Department(R.string.contactcard_department, 100),
    Company(R.string.contactcard_company, 100),
    Occupation(R.string.contactcard_occupation, 100),
    Address(R.string.contactcard_address, 100),
    Postal(R.string.contactcard_postal_code, 20),
    Town(R.string.contactcard_town, 50),
    Country(R.string.contactcard_country, 50),
    Description(R.string.description, 200),
    Keywords(R.string.contactcard_keywords, 200),
    PhoneNumber2(R.string.contactcard_phone_number_2, 30),
    PhoneNumber3(R.string.contactcard_phone_number_3, 30);

    fun equalsTitle(title: String): Boolean =
        title == ValtatixApplication.appContext?.getString(titleRes)
}
