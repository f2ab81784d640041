/*
 * Adds no methods; reuses the trusted places view callbacks contract.
 */
package com.renravo.touchguard.presentation;

import com.renravo.trustedplaces.presentation.TrustedPlacesViewCallbacks;

interface TouchGuardViewCallbacks extends TrustedPlacesViewCallbacks {
}
