package se.valtatix.android.otg.shared.ktextensions

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO

/** The contact of the colleague whose extension has this number, from the cache. */
fun NumberDTO.getExtensionContact(): ContactDTO? = ValtatixApplication.apiClient.cache.getExtension(this)?.contact

/** The contact that has this number, from the cache. */
fun NumberDTO.getNumberContact(): ContactDTO? = ValtatixApplication.apiClient.cache.getContact(this)
