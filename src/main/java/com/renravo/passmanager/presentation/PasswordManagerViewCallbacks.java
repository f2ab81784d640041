/*
 * Events the presenter reports to the password list: loaded batches, one added or edited entry,
 * removals, errors and sort requests.
 */
package com.renravo.passmanager.presentation;

import com.renravo.sdk.HPassword;

import java.util.Collection;

import viper.ViewCallbacks;

interface PasswordManagerViewCallbacks extends ViewCallbacks {
    void onSortClicked();

    void onNewPasswords(Collection<HPassword> passwords);

    void onNewPassword(HPassword password);

    void onPasswordRemoved();

    void showError(Throwable e);
}
