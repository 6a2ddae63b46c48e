/*
 * Wraps a TvxBottomSheetHeaderViewModel in a header object.
 */
package se.valtatix.android.otg.shared.compose

class TvxBottomSheetHeader(val viewModel: TvxBottomSheetHeaderViewModel)
