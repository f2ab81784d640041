/*
 * Navigation and callback operations the presenter calls on its attached screen;
 * TrustedPlacesActivity implements all four.
 */
package com.renravo.trustedplaces.presentation;

import java.util.List;

import viper.Router;

interface TrustedPlacesRouter extends Router {

    void searchResultCallback(List<GeoSearchResult> results);

    void closeDialog();

    void navigateToHintView();

    void navigateToTrustedPlacesView();
}
