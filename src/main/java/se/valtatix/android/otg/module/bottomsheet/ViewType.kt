package se.valtatix.android.otg.module.bottomsheet

/** The row layouts of bottom sheet options. */
enum class ViewType {
    SINGLELINE_THEME1,
    SINGLELINE_THEME1_ALIGN_CENTER,
    SINGLELINE_THEME2,
    SINGLELINE_THEME_2_ALIGN_CENTER,
    DOUBLELINE_THEME1_ALIGN_CENTER,
    DOUBLELINE_THEME2,
    CALL_WIDGET_THEME2,
}
