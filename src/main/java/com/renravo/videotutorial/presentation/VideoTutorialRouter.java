/*
 * Router type for the tutorial screen that adds nothing to Router; the activity implements it.
 */
package com.renravo.videotutorial.presentation;

import viper.Router;

public interface VideoTutorialRouter extends Router {
}
