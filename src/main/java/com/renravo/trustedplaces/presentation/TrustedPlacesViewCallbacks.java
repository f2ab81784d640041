/*
 * Lets the presenter tell the trusted-places view a place was added.
 */
package com.renravo.trustedplaces.presentation;

import com.renravo.trustedplaces.data.ProfileCriterion;

import viper.ViewCallbacks;

public interface TrustedPlacesViewCallbacks extends ViewCallbacks {

    void notifyTrustedPlaceAdded(ProfileCriterion v);

}
