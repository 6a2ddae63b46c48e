package se.valtatix.android.otg.shared.ktextensions

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO

/** The number as the user reads it (national at home, else international); see ContactHelper. */
fun NumberDTO?.getDisplayNumber(): String? = ContactHelper.getDisplayNumberFromNumberDTO(this)

/** The contact of the extension that has this number, from the cache. */
fun NumberDTO.getExtensionContact(): ContactDTO? = ValtatixApplication.apiClient.cache.getExtension(this)?.contact

/** The contact that has this number, from the cache. */
fun NumberDTO.getNumberContact(): ContactDTO? = ValtatixApplication.apiClient.cache.getContact(this)
