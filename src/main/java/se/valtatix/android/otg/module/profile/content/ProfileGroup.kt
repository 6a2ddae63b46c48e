package se.valtatix.android.otg.module.profile.content

import se.valtatix.api.internal.dto.ProfileDTO

/**
 * A group row of the profile list: a title over its profiles.
 */
class ProfileGroup(val title: String?) {
    val children: MutableList<ProfileDTO> = mutableListOf()

    fun addChild(profile: ProfileDTO) {
        children.add(profile)
    }
}
