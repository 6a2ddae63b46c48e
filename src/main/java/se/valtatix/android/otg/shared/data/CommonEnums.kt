package se.valtatix.android.otg.shared.data

object CommonEnums {
    /** What a colleague row stands for. */
    enum class ColleagueItemType { Extension, Contact, Unknown }
}
