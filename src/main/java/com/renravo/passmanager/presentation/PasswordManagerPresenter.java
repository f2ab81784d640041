/*
 * A singleton presenter that connects the password screen, reached as a router and as view
 * callbacks, with the interactors that fetch, write and remove passwords on one device.
 * setDeviceMacAddress has to run before a write or a remove, because it gives both interactors the
 * device found by its address. After a write or a remove, the callbacks update the password list
 * held by the service's device object, send an analytics event, store a change timestamp and then
 * tell the view if one is attached. The presenter is a singleton, so the stored address lasts from
 * one activity instance to the next.
 */
package com.renravo.passmanager.presentation;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renravo.RenravoApp;
import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.Device;
import com.renravo.passmanager.domain.GetPasswordsInteractor;
import com.renravo.passmanager.domain.RemovePasswordInteractor;
import com.renravo.passmanager.domain.WritePasswordInteractor;
import com.renravo.sdk.HPassword;
import com.renravo.sdk.HUtils;
import com.renravo.sdk.command.HCommand;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

@Singleton
public class PasswordManagerPresenter extends ViperPresenter<PasswordManagerViewCallbacks,
        PasswordManagerRouter> {
    private final GetPasswordsInteractor mPasswordsInteractor;
    private final WritePasswordInteractor mWritePasswordInteractor;
    private final RemovePasswordInteractor mRemovePasswordInteractor;
    /**
     * The asynchronous callbacks read this field when they run rather than when they are queued,
     * so setting a new address in between changes which device they update.
     */
    private String mDeviceMacAddress;
    private final ServiceMainAccessor mServiceClient;
    private final RenravoPreferences mPreferences;

    @Inject
    public PasswordManagerPresenter(GetPasswordsInteractor passwordsInteractor, WritePasswordInteractor writePasswordInteractor, RemovePasswordInteractor removePasswordInteractor,
                                    ServiceMainAccessor serviceClient, RenravoPreferences renravoPreferences) {
        mPasswordsInteractor = passwordsInteractor;
        mWritePasswordInteractor = writePasswordInteractor;
        mRemovePasswordInteractor = removePasswordInteractor;
        mServiceClient = serviceClient;
        mPreferences = renravoPreferences;
    }
    private static String normalizeUrl(String url) {
        if (url == null || url.isEmpty() || url.trim().length() == 0)
            return "";

        url = url.trim();

        if (url.startsWith("http://"))
            url = url.substring("http://".length()).toLowerCase();

        if (url.startsWith("https://"))
            url = url.substring("https://".length()).toLowerCase();

        if (url.startsWith("www."))
            url = url.substring("www.".length()).toLowerCase();
        return url;
    }

    private void updateLastPasswordChangTimeStamp(String address, long timeStamp) {
        // Preferences get the current time under the stored address, while the device object gets
        // the timeStamp argument.
        mPreferences.setLastPasswordChangeTimeStamp(getDeviceMacAddress(), HUtils.getCurrentTimeWithTimeZoneOffset());
        Device device = mServiceClient.getDeviceByMac(address);
        device.setLastChangesTimeStamp(timeStamp);
    }

    String getDeviceMacAddress() {
        return mDeviceMacAddress;
    }

    void startQrScan(int requestCode) {
        getRouter().startQrScan(requestCode);
    }

    void openEditPasswordDialog(HPassword selectedPassword) {
        getRouter().openEditPasswordDialog(selectedPassword);
    }

    void writePassword(HPassword password, String stringPassword) {
        password.setWebPackage(normalizeUrl(password.getWebPackage()));
        // Spaces are taken out of the OTP, so "123 456" becomes "123456".
        password.setOtp(password.getOtp().replace(" ",""));
        // The plain password text goes to the interactor separately, before the call that carries
        // the HPassword.
        mWritePasswordInteractor.setStringPassword(stringPassword);
        mWritePasswordInteractor.execute((HPassword passFromDataBase) -> {
            // The stored password that comes back is merged into the in-memory device list, so the
            // list matches the device without fetching again.
            mServiceClient.getDeviceByMac(mDeviceMacAddress).addOrUpdatePassword(passFromDataBase);

            Tracker t = RenravoApp.getInstance().getAndInitDefaultTracker();
            t.send(new HitBuilders.EventBuilder()
                    .setCategory("Password manager")
                    .setAction("Account created")
                    .build());

            updateLastPasswordChangTimeStamp(getDeviceMacAddress(), HUtils.getCurrentTimeWithTimeZoneOffset());
            if (getView() != null) getView().onNewPassword(passFromDataBase);
        }, (Throwable e) -> {
            if (getView() != null) getView().showError(e);
        }, password);
    }

    void setDeviceMacAddress(String deviceMacAddress) {
        this.mDeviceMacAddress = deviceMacAddress;
        // The device is looked up once, and the same instance is shared by both interactors.
        Device device = mServiceClient.getDeviceByMac(deviceMacAddress);
        mWritePasswordInteractor.setDevice(device);
        mRemovePasswordInteractor.setDevice(device);
    }

    void showHintView() {
        // Between the activity's onStop and its next onStart there is no router, so the call is
        // skipped.
        if(getRouter() != null) {
            getRouter().showHintView();
        }
    }

    void removePassword(HPassword password) {
        mRemovePasswordInteractor.execute((HCommand.HCOMMAND_RESULT result) -> {
                    Tracker t = RenravoApp.getInstance().getAndInitDefaultTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("Password manager")
                            .setAction("Account removed")
                            .build());

                    // Removing from the list depends on the password equaling an entry in the
                    // device list.
                    mServiceClient.getDeviceByMac(mDeviceMacAddress).getPasswordList().remove(password);
                    Log.d("password_manager", "REMOVE: " + result.getStringRepresent());
                }, e -> {if (getView() != null) getView().showError(e);}, () -> {
                    // The third callback notifies the view and stores the change timestamp.
                    if (getView() != null) getView().onPasswordRemoved();
                    updateLastPasswordChangTimeStamp(getDeviceMacAddress(), HUtils.getCurrentTimeWithTimeZoneOffset());
                }, password
        );
    }

    void fetchPasswords(String macAddress) {
        // The address is passed in explicitly here instead of read from mDeviceMacAddress.
        mPasswordsInteractor.execute((Collection<HPassword> byName) -> {
            if (getView() != null) getView().onNewPasswords(byName);
        }, e -> {if (getView() != null) getView().showError(e);}, macAddress);
    }

    void showWorkView() {
        if(getRouter() != null) {
            getRouter().showWorkView();
        }
    }

    void onSortClicked() {
        if (hasView()) {
            getView().onSortClicked();
        }
    }

    void closeDialog() {
        // Expects a router to be attached, since getRouter is used without a null check.
        getRouter().closeDialog();
    }

    void requestCameraPermission() {
        getRouter().requestCamerPermission();
    }
}
