/*
 * Navigation, playback, selection and decryption progress steps the gallery presenter asks of its
 * router.
 */
package com.renravo.gallery.presentation;

import viper.Router;

interface GalleryRouter extends Router {
    void playAudio(String path);

    void playVideo(String path);

    void navigateToImageScreen(String filename);

    void switchSelectionMode(boolean on);

    void startDecryptProgress();

    /**
     * Receives the progress value and the total item count.
     */
    void updateDecryptStatus(int i, int size);

    void finishDecryptProgress();

    void setDecryptVisibility(boolean visibility);
}
