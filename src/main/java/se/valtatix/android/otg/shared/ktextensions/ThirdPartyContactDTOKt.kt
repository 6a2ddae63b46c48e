/*
 * Builds a text key from the contact key, phone number and email.
 */
@file:JvmName("ThirdPartyContactDTOKt")

package se.valtatix.android.otg.shared.ktextensions

import se.valtatix.api.internal.dto.ThirdPartyContactDTO

fun ThirdPartyContactDTO.safeKey() = "${key.key}-$phoneNumber-$email"
