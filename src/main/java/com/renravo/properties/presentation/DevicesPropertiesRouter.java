/*
 * Declares a router type for the properties screen with no members of its own.
 */
package com.renravo.properties.presentation;

import viper.Router;

public interface DevicesPropertiesRouter extends Router {


}
