/*
 * Declares the app's Dagger component, which combines the bindings of AppModule and NetworkModule
 * and lists every type that may receive field or method injection. Each inject overload fills the
 * @Inject members of the object passed to it from those bindings, so objects built outside Dagger
 * can be populated after construction. Singleton-scoped bindings are shared by all targets of one
 * component instance, while unscoped ones are created anew for each injected member.
 */
package com.renravo.di;

import com.renravo.ActSyncService;
import com.renravo.RenravoApp;
import com.renravo.about.presentation.AboutActivity;
import com.renravo.about.presentation.AboutView;
import com.renravo.action.ActionView;
import com.renravo.action.ActionsActivity;
import com.renravo.action.EditActionView;
import com.renravo.action.data.script.LuaBridge;
import com.renravo.activation.presentation.DeviceActivationActivity;
import com.renravo.addingdevice.presentation.AddingDeviceActivity;
import com.renravo.addingdevice.presentation.AddingDeviceView;
import com.renravo.addingdevice.presentation.DeviceActivatedView;
import com.renravo.auth.presentation.AuthActivity;
import com.renravo.auth.presentation.LogInView;
import com.renravo.auth.presentation.RegistrationView;
import com.renravo.backup.presentation.BackupChooseRenravoView;
import com.renravo.choosedevice.presentation.ChooseDeviceActivity;
import com.renravo.core.BackupJobService;
import com.renravo.core.ServiceMain;
import com.renravo.core.communicate.CallFactory;
import com.renravo.core.device.DeviceObserver;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.devices.presentation.DevicesView;
import com.renravo.devices.presentation.deviceitem.DeviceItemView;
import com.renravo.devices.presentation.navigation.MainNavigationHeaderView;
import com.renravo.devices.presentation.navigation.MainNavigationView;
import com.renravo.devices.presentation.securitylevel.SecurityLevelView;
import com.renravo.devices.presentation.showmore.ShowMoreView;
import com.renravo.example.presentation.MainView;
import com.renravo.firmwareupdate.presentation.UpdateActivity;
import com.renravo.gallery.presentation.GalleryActivity;
import com.renravo.gallery.presentation.fullscreenimage.FullScreenImageActivity;
import com.renravo.gallery.presentation.views.AudioListView;
import com.renravo.gallery.presentation.views.SecretPhotosView;
import com.renravo.gallery.presentation.views.TouchGuardPhotosView;
import com.renravo.gallery.presentation.views.VideoListView;
import com.renravo.helpsupport.HelpSupportActivity;
import com.renravo.helpsupport.HelpSupportView;
import com.renravo.intro.presentation.IntroActivity;
import com.renravo.intro.presentation.MultiConnectIntroView;
import com.renravo.lastseen.presentation.LastSeenActivity;
import com.renravo.lastseen.presentation.LastSeenView;
import com.renravo.lock.PassKeyBoard;
import com.renravo.logout.LogoutActivity;
import com.renravo.logout.LogoutView;
import com.renravo.lookfordevice.presentation.LookForDeviceActivity;
import com.renravo.lookfordevice.presentation.LookForDeviceView;
import com.renravo.notifications.presentation.NotificationsActivity;
import com.renravo.notifications.presentation.NotificationsView;
import com.renravo.passmanager.domain.PasswordManagerServiceModern;
import com.renravo.passmanager.presentation.AddAndEditPasswordView;
import com.renravo.passmanager.presentation.AddNewPasswordView;
import com.renravo.passmanager.presentation.PasswordManagerActivity;
import com.renravo.passmanager.presentation.PasswordManagerView;
import com.renravo.properties.presentation.DevicePropertiesActivity;
import com.renravo.properties.presentation.DevicePropertiesView;
import com.renravo.relogin.ReLogInView;
import com.renravo.relogin.ReloginActivity;
import com.renravo.settings.SettingsActivity;
import com.renravo.splash.SplashActivity;
import com.renravo.theftalarm.presentation.TheftAlarmActivity;
import com.renravo.theftalarm.presentation.TheftAlarmView;
import com.renravo.thiefcaught.presentation.ThiefCaughtView;
import com.renravo.touchguard.domain.ModernTouchGuard;
import com.renravo.touchguard.presentation.TouchGuardActivity;
import com.renravo.touchguard.presentation.TouchGuardView;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.trustedplaces.presentation.AddFromExistingView;
import com.renravo.trustedplaces.presentation.AddTrustedLocationView;
import com.renravo.trustedplaces.presentation.AddTrustedPlaceView;
import com.renravo.trustedplaces.presentation.AddTrustedWifiView;
import com.renravo.trustedplaces.presentation.TrustedPlacesActivity;
import com.renravo.trustedplaces.presentation.TrustedPlacesView;
import com.renravo.unpairdevice.UnpairDeviceActivity;
import com.renravo.unpairdevice.UnpairDeviceView;
import com.renravo.unregister.presentation.UnregisterActivity;
import com.renravo.unregister.presentation.UnregisterView;
import com.renravo.videotutorial.presentation.VideoTutorialActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        NetworkModule.class
})
public interface RenravoComponent {

    // Members injection only: the method returns nothing and sets fields on the given instance,
    // and calling it twice overwrites the earlier values.
    void inject(RenravoApp mainApp);

    // AboutActivity and AboutView each need their own overload, because Dagger injects only the
    // members declared on the parameter type and its superclasses.
    void inject(AboutActivity aboutActivity);

    void inject(AboutView aboutView);

    void inject(ActSyncService actSyncService);

    void inject(HelpSupportActivity helpSupportActivity);

    void inject(HelpSupportView helpSupportView);

    void inject(LastSeenActivity lastSeenActivity);

    void inject(LastSeenView lastSeenView);

    void inject(SettingsActivity settingsActivity);

    void inject(TrustedPlacesActivity trustedPlacesActivity);

    void inject(TrustedPlacesView trustedPlacesView);

    void inject(AddTrustedPlaceView addTrustedPlaceView);

    void inject(AddFromExistingView addFromExistingView);

    void inject(AddTrustedWifiView addTrustedWifiView);

    void inject(AddTrustedLocationView addTrustedLocationView);

    // TrustedPlacesDispatcher receives the same singleton instances as every other target of the
    // same component.
    void inject(TrustedPlacesDispatcher trustedPlacesDispatcher);

    void inject(BackupChooseRenravoView backupChooseRenravoView);

    // A nested class is named through its outer class; Dagger injects it like a top-level type, as
    // long as its @Inject members are not private.
    void inject(FullScreenImageActivity.ImagePagerAdapter imagePagerAdap);

    void inject(UnpairDeviceActivity unpairDeviceActivity);

    void inject(GalleryActivity galleryActivity);

    void inject(AddingDeviceView addingDeviceView);

    void inject(UnregisterActivity unregisterActivity);

    void inject(UnregisterView unregisterView);

    void inject(AuthActivity authActivity);

    // ServiceMain, like every other target, is injected only after it exists, so its @Inject
    // fields hold their default values until this method is called.
    void inject(ServiceMain serviceMain);

    void inject(BackupJobService backupJobService);

    void inject(ShowMoreView showMoreView);

    void inject(DevicesView devicesView);

    void inject(DeviceItemView deviceItemView);

    void inject(CallFactory callFactory);

    void inject(DeviceActivatedView deviceActivatedView);

    void inject(ChooseDeviceActivity chooseDeviceActivity);

    void inject(SecurityLevelView securityLevelView);

    void inject(DeviceObserver deviceObserver);

    void inject(NotificationsView notificationsView);

    void inject(NotificationsActivity notificationsActivity);

    void inject(ActionView actionView);

    void inject(ActionsActivity actionsActivity);

    // The overload is chosen at compile time from the argument's static type, so a target must be
    // passed as its own class to have that class's members injected.
    void inject(EditActionView actionView);

    // Any @Singleton binding that LuaBridge asks for, such as Repository or RenravoApi, is the
    // same instance the other targets of this component get.
    void inject(LuaBridge luaBridge);

    void inject(MainView mainView);

    void inject(PasswordManagerActivity passwordManagerActivity);

    void inject(PasswordManagerView passwordManagerView);

    void inject(UpdateActivity updateActivity);

    void inject(TouchGuardActivity alarmActivity);

    void inject(TouchGuardView alarmView);

    // Calling this on several ModernTouchGuard instances gives each one fresh unscoped objects but
    // the same singletons.
    void inject(ModernTouchGuard alarm);

    void inject(ReLogInView relogInView);

    void inject(AddAndEditPasswordView addAndEditPasswordView);

    void inject(AddNewPasswordView addNewPasswordView);

    void inject(DevicesActivity devicesActivity);

    // A missing binding for any @Inject member of PassKeyBoard, or of any other target here, makes
    // Dagger fail at compile time rather than at run time.
    void inject(PassKeyBoard passKeyBoard);

    void inject(VideoListView videoListView);

    // Unscoped bindings, such as the Geocoder or the schedulers, are built afresh for each target
    // that is injected.
    void inject(AudioListView audioListView);

    void inject(TouchGuardPhotosView touchGuardPhotosView);

    void inject(SplashActivity splashActivity);

    void inject(SecretPhotosView secretPhotosView);

    void inject(MultiConnectIntroView multiConnectIntroView);

    void inject(IntroActivity introActivity);

    // MainNavigationView and MainNavigationHeaderView have separate entries, since injecting one
    // never touches the other's fields.
    void inject(MainNavigationView mainNavigationView);

    void inject(MainNavigationHeaderView mainNavigationHeaderView);

    void inject(DeviceActivationActivity deviceActivationActivity);

    void inject(AddingDeviceActivity addingDeviceActivity);

    void inject(TheftAlarmActivity theftAlarmActivity);

    void inject(TheftAlarmView theftAlarmView);

    void inject(ThiefCaughtView thiefCaughtView);

    void inject(ReloginActivity reloginActivity);

    void inject(PasswordManagerServiceModern passwordManagerServiceModern);

    void inject(LogoutActivity logoutActivity);

    void inject(LogoutView logoutView);

    void inject(DevicePropertiesActivity devicePropertiesActivity);

    void inject(DevicePropertiesView devicePropertiesView);

    void inject(UnpairDeviceView unpairDeviceView);

    void inject(LookForDeviceActivity lookForDeviceActivity);

    void inject(LookForDeviceView lookForDeviceView);

    void inject(VideoTutorialActivity videoTutorialActivity);

    void inject(LogInView logInView);

    // A new target class needs its own entry in this list, and that entry's parameter type decides
    // which members injector Dagger generates.
    void inject(RegistrationView registrationView);

}
