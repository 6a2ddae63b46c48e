package se.valtatix.android.otg.features.settings.voicemessages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import org.slf4j.Logger

/**
 * Factory that passes the navigation controller and the logger to the ViewModel constructor
 */

 class SettingsVoiceMessagesViewModelFactory(val navHostController: NavHostController, private val logger: Logger): ViewModelProvider.NewInstanceFactory() {
	  /**
	   * modelClass is ignored, so this always builds SettingsVoiceMessagesViewModel. The unchecked
	   * cast holds only when that type or a supertype is requested.
	   */
	  @Suppress("UNCHECKED_CAST")
	  override fun <T : ViewModel> create(modelClass: Class<T>): T {
			return SettingsVoiceMessagesViewModel(navHostController, logger) as T
	  }
}
