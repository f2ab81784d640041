/*
 * Subclass of the ZXing embedded scanner's CaptureActivity with no members of its own, so it
 * behaves exactly like its parent.
 */
package com.renravo.passmanager.presentation;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {

}
