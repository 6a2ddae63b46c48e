/*
 * The fixed contact sections plus the keys of the collapsed groups.
 */
package se.valtatix.android.otg.features.contacts

data class ColleagueGroups (
    val shared: ColleagueGroup,
    var personal: ColleagueGroup,
    var favorite: ColleagueGroup,
    var other: ColleagueGroup,
    var usersOwnGroup: ColleagueGroup?,
    var suggestionsGroup: ColleagueGroup,
    var collapsed: Set<String>
)
