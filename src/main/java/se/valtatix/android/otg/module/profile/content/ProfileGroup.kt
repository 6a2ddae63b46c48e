package se.valtatix.android.otg.module.profile.content

import se.valtatix.api.internal.dto.ProfileDTO

/** Profiles listed under one title; the first child stands for the group. */
class ProfileGroup(val title: String?) {
    val children: MutableList<ProfileDTO> = ArrayList()

    fun addChild(profile: ProfileDTO) {
        children.add(profile)
    }
}
