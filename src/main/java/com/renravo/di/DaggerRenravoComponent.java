/*
 * Builds and holds the app's object graph: the Builder collects an AppModule, which is required,
 * and a NetworkModule, which gets a default, and the private constructor wires every provider and
 * member injector once. The inject methods then set dependencies on activities, views, services
 * and helper objects that their callers created elsewhere. Wiring happens in two steps, initialize
 * and then initialize2, and the second step reads providers that the first one assigned, so that
 * order must stay. Providers wrapped in DoubleCheck create their object on the first get and
 * return that same object for the life of this component. That is how screens, services and the
 * network stack share one preferences store, one ServiceMainAccessor, one Repository and one
 * OkHttpClient. Unwrapped providers build a new object on every get.
 */
package com.renravo.di;

import android.content.Context;
import android.location.Geocoder;

import com.renravo.ActSyncService;
import com.renravo.ActSyncService_MembersInjector;
import com.renravo.RenravoApp;
import com.renravo.RenravoApp_MembersInjector;
import com.renravo.about.presentation.AboutActivity;
import com.renravo.about.presentation.AboutView;
import com.renravo.action.ActionView;
import com.renravo.action.ActionView_MembersInjector;
import com.renravo.action.ActionsActivity;
import com.renravo.action.ActionsActivity_MembersInjector;
import com.renravo.action.ActionsPresenter;
import com.renravo.action.ActionsPresenter_Factory;
import com.renravo.action.EditActionView;
import com.renravo.action.EditActionView_MembersInjector;
import com.renravo.action.data.script.LuaBridge;
import com.renravo.action.data.script.LuaBridge_MembersInjector;
import com.renravo.action.domain.GetActionsInteractor;
import com.renravo.action.domain.GetActionsInteractor_Factory;
import com.renravo.action.domain.RemoveActionInteractor;
import com.renravo.action.domain.RemoveActionInteractor_Factory;
import com.renravo.action.domain.WriteActionInteractor;
import com.renravo.action.domain.WriteActionInteractor_Factory;
import com.renravo.activation.domain.GetDeviceInfoInteractor;
import com.renravo.activation.domain.GetDeviceInfoInteractor_Factory;
import com.renravo.activation.presentation.ActivationPresenter;
import com.renravo.activation.presentation.ActivationPresenter_Factory;
import com.renravo.activation.presentation.DeviceActivationActivity;
import com.renravo.activation.presentation.DeviceActivationActivity_MembersInjector;
import com.renravo.addingdevice.presentation.AddingDeviceActivity;
import com.renravo.addingdevice.presentation.AddingDeviceActivity_MembersInjector;
import com.renravo.addingdevice.presentation.AddingDevicePresenter;
import com.renravo.addingdevice.presentation.AddingDevicePresenter_Factory;
import com.renravo.addingdevice.presentation.AddingDeviceView;
import com.renravo.addingdevice.presentation.AddingDeviceView_MembersInjector;
import com.renravo.addingdevice.presentation.DeviceActivatedView;
import com.renravo.addingdevice.presentation.DeviceActivatedView_MembersInjector;
import com.renravo.auth.interactor.GalleryKeyInteractor;
import com.renravo.auth.interactor.GalleryKeyInteractor_Factory;
import com.renravo.auth.interactor.LoginInteractor;
import com.renravo.auth.interactor.LoginInteractor_Factory;
import com.renravo.auth.interactor.RegisterInteractor;
import com.renravo.auth.interactor.RegisterInteractor_Factory;
import com.renravo.auth.presentation.AuthActivity;
import com.renravo.auth.presentation.AuthActivity_MembersInjector;
import com.renravo.auth.presentation.AuthPresenter;
import com.renravo.auth.presentation.AuthPresenter_Factory;
import com.renravo.auth.presentation.LogInView;
import com.renravo.auth.presentation.LogInView_MembersInjector;
import com.renravo.auth.presentation.RegistrationView;
import com.renravo.auth.presentation.RegistrationView_MembersInjector;
import com.renravo.backup.presentation.BackupChooseRenravoView;
import com.renravo.backup.presentation.BackupChooseRenravoView_MembersInjector;
import com.renravo.backup.presentation.BackupPresenter;
import com.renravo.backup.presentation.BackupPresenter_Factory;
import com.renravo.choosedevice.presentation.ChooseDeviceActivity;
import com.renravo.choosedevice.presentation.ChooseDeviceActivity_MembersInjector;
import com.renravo.choosedevice.presentation.ChooseDevicePresenter;
import com.renravo.choosedevice.presentation.ChooseDevicePresenter_Factory;
import com.renravo.core.BackupJobService;
import com.renravo.core.BackupJobService_MembersInjector;
import com.renravo.core.RenravoPreferences;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.RenravoSharedPreferences_Factory;
import com.renravo.core.ServiceMain;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.ServiceMainAccessor_Factory;
import com.renravo.core.ServiceMain_MembersInjector;
import com.renravo.core.communicate.CallFactory;
import com.renravo.core.communicate.CallFactory_MembersInjector;
import com.renravo.core.device.DeviceObserver;
import com.renravo.core.device.DeviceObserver_MembersInjector;
import com.renravo.data.AuthInterceptor;
import com.renravo.data.AuthInterceptor_Factory;
import com.renravo.data.ErrorResponseInterceptor_Factory;
import com.renravo.data.RenravoApi;
import com.renravo.data.RenravoRepository;
import com.renravo.data.RenravoRepository_Factory;
import com.renravo.data.Repository;
import com.renravo.devices.domain.GetDeviceCurrentRssiInteractor;
import com.renravo.devices.domain.GetDeviceCurrentRssiInteractor_Factory;
import com.renravo.devices.domain.GetDevicesInteractor;
import com.renravo.devices.domain.GetDevicesInteractor_Factory;
import com.renravo.devices.domain.GetHdeviceSubjectInteractor;
import com.renravo.devices.domain.GetHdeviceSubjectInteractor_Factory;
import com.renravo.devices.domain.GetTimeStampDynStorInteractor;
import com.renravo.devices.domain.GetTimeStampDynStorInteractor_Factory;
import com.renravo.devices.domain.GetUserInfoInteractor;
import com.renravo.devices.domain.GetUserInfoInteractor_Factory;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.devices.presentation.DevicesActivity_MembersInjector;
import com.renravo.devices.presentation.DevicesPresenter;
import com.renravo.devices.presentation.DevicesPresenter_Factory;
import com.renravo.devices.presentation.DevicesView;
import com.renravo.devices.presentation.DevicesView_MembersInjector;
import com.renravo.devices.presentation.deviceitem.DeviceItemPresenter;
import com.renravo.devices.presentation.deviceitem.DeviceItemPresenter_Factory;
import com.renravo.devices.presentation.deviceitem.DeviceItemView;
import com.renravo.devices.presentation.deviceitem.DeviceItemView_MembersInjector;
import com.renravo.devices.presentation.navigation.MainNavigationHeaderView;
import com.renravo.devices.presentation.navigation.MainNavigationHeaderView_MembersInjector;
import com.renravo.devices.presentation.navigation.MainNavigationPresenter;
import com.renravo.devices.presentation.navigation.MainNavigationPresenter_Factory;
import com.renravo.devices.presentation.navigation.MainNavigationView;
import com.renravo.devices.presentation.navigation.MainNavigationView_MembersInjector;
import com.renravo.devices.presentation.securitylevel.SecurityLevelPresenter;
import com.renravo.devices.presentation.securitylevel.SecurityLevelPresenter_Factory;
import com.renravo.devices.presentation.securitylevel.SecurityLevelView;
import com.renravo.devices.presentation.securitylevel.SecurityLevelView_MembersInjector;
import com.renravo.devices.presentation.showmore.ShowMorePresenter;
import com.renravo.devices.presentation.showmore.ShowMorePresenter_Factory;
import com.renravo.devices.presentation.showmore.ShowMoreView;
import com.renravo.devices.presentation.showmore.ShowMoreView_MembersInjector;
import com.renravo.example.data.CheeseStorage;
import com.renravo.example.data.CheeseStorage_Factory;
import com.renravo.example.domain.CheeseMapper;
import com.renravo.example.domain.CheeseMapper_Factory;
import com.renravo.example.domain.GetCheesesInteractor;
import com.renravo.example.domain.GetCheesesInteractor_Factory;
import com.renravo.example.presentation.MainPresenter;
import com.renravo.example.presentation.MainPresenter_Factory;
import com.renravo.example.presentation.MainView;
import com.renravo.example.presentation.MainView_MembersInjector;
import com.renravo.firmwareupdate.presentation.UpdateActivity;
import com.renravo.firmwareupdate.presentation.UpdateActivity_MembersInjector;
import com.renravo.firmwareupdate.presentation.UpdatePresenter;
import com.renravo.firmwareupdate.presentation.UpdatePresenter_Factory;
import com.renravo.gallery.domain.DecryptFullScreenInteractor;
import com.renravo.gallery.domain.DecryptFullScreenInteractor_Factory;
import com.renravo.gallery.domain.DecryptToFileInteractor;
import com.renravo.gallery.domain.DecryptToFileInteractor_Factory;
import com.renravo.gallery.domain.DeleteItemsInteractor;
import com.renravo.gallery.domain.DeleteItemsInteractor_Factory;
import com.renravo.gallery.domain.GetDecryptedBitmapInteractor;
import com.renravo.gallery.domain.GetDecryptedBitmapInteractor_Factory;
import com.renravo.gallery.presentation.GalleryActivity;
import com.renravo.gallery.presentation.GalleryActivity_MembersInjector;
import com.renravo.gallery.presentation.GalleryPresenter;
import com.renravo.gallery.presentation.GalleryPresenter_Factory;
import com.renravo.gallery.presentation.fullscreenimage.FullScreenImageActivity;
import com.renravo.gallery.presentation.fullscreenimage.FullScreenImageActivity_ImagePagerAdapter_MembersInjector;
import com.renravo.gallery.presentation.views.AudioListView;
import com.renravo.gallery.presentation.views.AudioListView_MembersInjector;
import com.renravo.gallery.presentation.views.SecretPhotosView;
import com.renravo.gallery.presentation.views.SecretPhotosView_MembersInjector;
import com.renravo.gallery.presentation.views.TouchGuardPhotosView;
import com.renravo.gallery.presentation.views.TouchGuardPhotosView_MembersInjector;
import com.renravo.gallery.presentation.views.VideoListView;
import com.renravo.gallery.presentation.views.VideoListView_MembersInjector;
import com.renravo.helpsupport.HelpSupportActivity;
import com.renravo.helpsupport.HelpSupportActivity_MembersInjector;
import com.renravo.helpsupport.HelpSupportPresenter;
import com.renravo.helpsupport.HelpSupportPresenter_Factory;
import com.renravo.helpsupport.HelpSupportView;
import com.renravo.helpsupport.HelpSupportView_MembersInjector;
import com.renravo.intro.presentation.IntroActivity;
import com.renravo.intro.presentation.IntroActivity_MembersInjector;
import com.renravo.intro.presentation.IntroPresenter;
import com.renravo.intro.presentation.IntroPresenter_Factory;
import com.renravo.intro.presentation.MultiConnectIntroView;
import com.renravo.intro.presentation.MultiConnectIntroView_MembersInjector;
import com.renravo.lastseen.presentation.LastSeenActivity;
import com.renravo.lastseen.presentation.LastSeenActivity_MembersInjector;
import com.renravo.lastseen.presentation.LastSeenPresenter;
import com.renravo.lastseen.presentation.LastSeenPresenter_Factory;
import com.renravo.lastseen.presentation.LastSeenView;
import com.renravo.lastseen.presentation.LastSeenView_MembersInjector;
import com.renravo.lock.FingerprintVerificationPresenter;
import com.renravo.lock.FingerprintVerificationPresenter_Factory;
import com.renravo.lock.PassKeyBoard;
import com.renravo.lock.PassKeyBoard_MembersInjector;
import com.renravo.lock.interactor.FingerprintAuthInteractor;
import com.renravo.lock.interactor.FingerprintAuthInteractor_Factory;
import com.renravo.logout.LogoutActivity;
import com.renravo.logout.LogoutActivity_MembersInjector;
import com.renravo.logout.LogoutPresenter;
import com.renravo.logout.LogoutPresenter_Factory;
import com.renravo.logout.LogoutView;
import com.renravo.logout.LogoutView_MembersInjector;
import com.renravo.lookfordevice.presentation.LookForDeviceActivity;
import com.renravo.lookfordevice.presentation.LookForDeviceActivity_MembersInjector;
import com.renravo.lookfordevice.presentation.LookForDevicePresenter;
import com.renravo.lookfordevice.presentation.LookForDevicePresenter_Factory;
import com.renravo.lookfordevice.presentation.LookForDeviceView;
import com.renravo.lookfordevice.presentation.LookForDeviceView_MembersInjector;
import com.renravo.notifications.domain.GetLogsInteractor;
import com.renravo.notifications.domain.GetLogsInteractor_Factory;
import com.renravo.notifications.presentation.NotificationsActivity;
import com.renravo.notifications.presentation.NotificationsActivity_MembersInjector;
import com.renravo.notifications.presentation.NotificationsPresenter;
import com.renravo.notifications.presentation.NotificationsPresenter_Factory;
import com.renravo.notifications.presentation.NotificationsView;
import com.renravo.notifications.presentation.NotificationsView_MembersInjector;
import com.renravo.passmanager.domain.GetPasswordsInteractor;
import com.renravo.passmanager.domain.GetPasswordsInteractor_Factory;
import com.renravo.passmanager.domain.PasswordManagerServiceModern;
import com.renravo.passmanager.domain.PasswordManagerServiceModern_MembersInjector;
import com.renravo.passmanager.domain.RemovePasswordInteractor;
import com.renravo.passmanager.domain.RemovePasswordInteractor_Factory;
import com.renravo.passmanager.domain.WritePasswordInteractor;
import com.renravo.passmanager.domain.WritePasswordInteractor_Factory;
import com.renravo.passmanager.presentation.AddAndEditPasswordView;
import com.renravo.passmanager.presentation.AddAndEditPasswordView_MembersInjector;
import com.renravo.passmanager.presentation.AddNewPasswordView;
import com.renravo.passmanager.presentation.AddNewPasswordView_MembersInjector;
import com.renravo.passmanager.presentation.PasswordManagerActivity;
import com.renravo.passmanager.presentation.PasswordManagerActivity_MembersInjector;
import com.renravo.passmanager.presentation.PasswordManagerPresenter;
import com.renravo.passmanager.presentation.PasswordManagerPresenter_Factory;
import com.renravo.passmanager.presentation.PasswordManagerView;
import com.renravo.passmanager.presentation.PasswordManagerView_MembersInjector;
import com.renravo.properties.domain.PropertiesGetStorageStatusInteractor;
import com.renravo.properties.domain.PropertiesGetStorageStatusInteractor_Factory;
import com.renravo.properties.domain.SetLedOnOffStatusInteractor;
import com.renravo.properties.domain.SetLedOnOffStatusInteractor_Factory;
import com.renravo.properties.presentation.DevicePropertiesActivity;
import com.renravo.properties.presentation.DevicePropertiesActivity_MembersInjector;
import com.renravo.properties.presentation.DevicePropertiesPresenter;
import com.renravo.properties.presentation.DevicePropertiesPresenter_Factory;
import com.renravo.properties.presentation.DevicePropertiesView;
import com.renravo.properties.presentation.DevicePropertiesView_MembersInjector;
import com.renravo.relogin.ReLogInView;
import com.renravo.relogin.ReLogInView_MembersInjector;
import com.renravo.relogin.ReloginActivity;
import com.renravo.relogin.ReloginActivity_MembersInjector;
import com.renravo.relogin.ReloginPresenter;
import com.renravo.relogin.ReloginPresenter_Factory;
import com.renravo.restore.domain.GetBackupFilesInteractor;
import com.renravo.restore.domain.GetBackupFilesInteractor_Factory;
import com.renravo.restore.presentation.RestorePresenter;
import com.renravo.restore.presentation.RestorePresenter_Factory;
import com.renravo.settings.SettingsActivity;
import com.renravo.settings.SettingsActivity_MembersInjector;
import com.renravo.settings.SettingsPresenter;
import com.renravo.settings.SettingsPresenter_Factory;
import com.renravo.settings.domain.GetFingerprintStatusInteractor;
import com.renravo.settings.domain.GetFingerprintStatusInteractor_Factory;
import com.renravo.settings.domain.SetFingerprintStatusInteractor;
import com.renravo.settings.domain.SetFingerprintStatusInteractor_Factory;
import com.renravo.settings.domain.WriteRssiTransmissionIntervalInteractor;
import com.renravo.settings.domain.WriteRssiTransmissionIntervalInteractor_Factory;
import com.renravo.splash.SplashActivity;
import com.renravo.splash.SplashActivity_MembersInjector;
import com.renravo.splash.SplashInteractor;
import com.renravo.splash.SplashInteractor_Factory;
import com.renravo.splash.SplashPresenter;
import com.renravo.splash.SplashPresenter_Factory;
import com.renravo.theftalarm.domain.LinkLossProcessorModern;
import com.renravo.theftalarm.domain.LinkLossProcessorModern_Factory;
import com.renravo.theftalarm.domain.SaveTheftAlarmToDeviceInteractor;
import com.renravo.theftalarm.domain.SaveTheftAlarmToDeviceInteractor_Factory;
import com.renravo.theftalarm.presentation.TheftAlarmActivity;
import com.renravo.theftalarm.presentation.TheftAlarmActivity_MembersInjector;
import com.renravo.theftalarm.presentation.TheftAlarmPresenter;
import com.renravo.theftalarm.presentation.TheftAlarmPresenter_Factory;
import com.renravo.theftalarm.presentation.TheftAlarmView;
import com.renravo.theftalarm.presentation.TheftAlarmView_MembersInjector;
import com.renravo.thiefcaught.presentation.ThiefCaughtPresenter;
import com.renravo.thiefcaught.presentation.ThiefCaughtPresenter_Factory;
import com.renravo.thiefcaught.presentation.ThiefCaughtView;
import com.renravo.thiefcaught.presentation.ThiefCaughtView_MembersInjector;
import com.renravo.touchguard.domain.ModernTouchGuard;
import com.renravo.touchguard.domain.ModernTouchGuard_Factory;
import com.renravo.touchguard.presentation.TouchGuardActivity;
import com.renravo.touchguard.presentation.TouchGuardActivity_MembersInjector;
import com.renravo.touchguard.presentation.TouchGuardPresenter_Factory;
import com.renravo.touchguard.presentation.TouchGuardView;
import com.renravo.touchguard.presentation.TouchGuardView_MembersInjector;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher_Factory;
import com.renravo.trustedplaces.domain.GetGeoSearchResultsInteractor;
import com.renravo.trustedplaces.domain.GetGeoSearchResultsInteractor_Factory;
import com.renravo.trustedplaces.presentation.AddFromExistingView;
import com.renravo.trustedplaces.presentation.AddFromExistingView_MembersInjector;
import com.renravo.trustedplaces.presentation.AddTrustedLocationView;
import com.renravo.trustedplaces.presentation.AddTrustedLocationView_MembersInjector;
import com.renravo.trustedplaces.presentation.AddTrustedPlaceView;
import com.renravo.trustedplaces.presentation.AddTrustedPlaceView_MembersInjector;
import com.renravo.trustedplaces.presentation.AddTrustedWifiView;
import com.renravo.trustedplaces.presentation.AddTrustedWifiView_MembersInjector;
import com.renravo.trustedplaces.presentation.TrustedPlacePresenter;
import com.renravo.trustedplaces.presentation.TrustedPlacePresenter_Factory;
import com.renravo.trustedplaces.presentation.TrustedPlacesActivity;
import com.renravo.trustedplaces.presentation.TrustedPlacesActivity_MembersInjector;
import com.renravo.trustedplaces.presentation.TrustedPlacesView;
import com.renravo.trustedplaces.presentation.TrustedPlacesView_MembersInjector;
import com.renravo.unpairdevice.UnpairDeviceActivity;
import com.renravo.unpairdevice.UnpairDeviceActivity_MembersInjector;
import com.renravo.unpairdevice.UnpairDevicePresenter;
import com.renravo.unpairdevice.UnpairDevicePresenter_Factory;
import com.renravo.unpairdevice.UnpairDeviceView;
import com.renravo.unpairdevice.UnpairDeviceView_MembersInjector;
import com.renravo.unpairdevice.UnpairInteractor;
import com.renravo.unpairdevice.UnpairInteractor_Factory;
import com.renravo.unregister.interactor.UnregisterInteractor;
import com.renravo.unregister.interactor.UnregisterInteractor_Factory;
import com.renravo.unregister.presentation.UnregisterActivity;
import com.renravo.unregister.presentation.UnregisterActivity_MembersInjector;
import com.renravo.unregister.presentation.UnregisterPresenter;
import com.renravo.unregister.presentation.UnregisterPresenter_Factory;
import com.renravo.unregister.presentation.UnregisterView;
import com.renravo.unregister.presentation.UnregisterView_MembersInjector;
import com.renravo.videotutorial.domain.VideoTutorialInteractor;
import com.renravo.videotutorial.domain.VideoTutorialInteractor_Factory;
import com.renravo.videotutorial.presentation.VideoTutorialActivity;
import com.renravo.videotutorial.presentation.VideoTutorialActivity_MembersInjector;
import com.renravo.videotutorial.presentation.VideoTutorialPresenter;
import com.renravo.videotutorial.presentation.VideoTutorialPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Scheduler;

/**
 * The fields below are set only in initialize and initialize2, both called from the constructor,
 * and are only read after that. None of them is final, so the constructor's call order is what
 * makes sure each one is assigned before any inject method reads it.
 */
public final class DaggerRenravoComponent implements RenravoComponent {
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<Context> provideContextProvider;

  private Provider<RenravoSharedPreferences> renravoSharedPreferencesProvider;

  /**
   * A single ServiceMainAccessor for the whole component. Many presenters, interactors, views and
   * services below receive it, so it is the handle they all share.
   */
  private Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  private Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * This field and provideNetworkInterceptorsProvider have the same type,
   * Provider<List<Interceptor>>. Only the field name and the factory tell them apart, so passing
   * one where the other belongs would still compile.
   */
  private Provider<List<Interceptor>> provideInterceptorsProvider;

  private Provider<List<Interceptor>> provideNetworkInterceptorsProvider;

  /**
   * Scoped client. It is the only reader of both interceptor-list providers above.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<RenravoApi> provideRenravoApiProvider;

  private Provider<RenravoRepository> renravoRepositoryProvider;

  private Provider<Repository> provideRepositoryProvider;

  /**
   * The IO and UI scheduler providers are both Provider<Scheduler>. Factories that take both match
   * them by position alone.
   */
  private Provider<Scheduler> provideIoThreadProvider;

  private Provider<Scheduler> provideUiThreadProvider;

  private Provider<DeleteItemsInteractor> deleteItemsInteractorProvider;

  private Provider<ThiefCaughtPresenter> thiefCaughtPresenterProvider;

  /**
   * RenravoPreferences comes from AppModule and wraps the concrete RenravoSharedPreferences. Some
   * consumers, such as SettingsActivity, ActSyncService, ReloginPresenter and the services, take
   * the concrete provider directly instead of this one.
   */
  private Provider<RenravoPreferences> providePreferencesProvider;

  /**
   * MembersInjector fields set dependencies on objects that were created elsewhere and handed to
   * an inject method. Provider fields create or return the objects themselves.
   */
  private MembersInjector<RenravoApp> renravoAppMembersInjector;

  private Provider<CheeseStorage> cheeseStorageProvider;

  private Provider<CheeseMapper> cheeseMapperProvider;

  private Provider<GetCheesesInteractor> getCheesesInteractorProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MainView> mainViewMembersInjector;

  private Provider<WriteRssiTransmissionIntervalInteractor>
      writeRssiTransmissionIntervalInteractorProvider;

  private Provider<SetFingerprintStatusInteractor> setFingerprintStatusInteractorProvider;

  private Provider<GetFingerprintStatusInteractor> getFingerprintStatusInteractorProvider;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private Provider<SplashInteractor> splashInteractorProvider;

  private Provider<SplashPresenter> splashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<IntroPresenter> introPresenterProvider;

  private MembersInjector<IntroActivity> introActivityMembersInjector;

  private MembersInjector<MultiConnectIntroView> multiConnectIntroViewMembersInjector;

  private Provider<LoginInteractor> loginInteractorProvider;

  private Provider<GalleryKeyInteractor> galleryKeyInteractorProvider;

  private Provider<RegisterInteractor> registerInteractorProvider;

  private Provider<AuthPresenter> authPresenterProvider;

  private MembersInjector<AuthActivity> authActivityMembersInjector;

  private MembersInjector<LogInView> logInViewMembersInjector;

  private MembersInjector<RegistrationView> registrationViewMembersInjector;

  private Provider<GetDeviceInfoInteractor> getDeviceInfoInteractorProvider;

  private Provider<ActivationPresenter> activationPresenterProvider;

  private MembersInjector<DeviceActivationActivity> deviceActivationActivityMembersInjector;

  private Provider<GetDevicesInteractor> getDevicesInteractorProvider;

  private Provider<GetDeviceCurrentRssiInteractor> getDeviceCurrentRssiInteractorProvider;

  private Provider<GetHdeviceSubjectInteractor> getHdeviceSubjectInteractorProvider;

  private Provider<GetTimeStampDynStorInteractor> getTimeStampDynStorInteractorProvider;

  private Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider;

  private Provider<DevicesPresenter> devicesPresenterProvider;

  private Provider<GetUserInfoInteractor> getUserInfoInteractorProvider;

  private Provider<MainNavigationPresenter> mainNavigationPresenterProvider;

  private Provider<DeviceItemPresenter> deviceItemPresenterProvider;

  private Provider<ShowMorePresenter> showMorePresenterProvider;

  private Provider<ModernTouchGuard> modernTouchGuardProvider;

  private Provider<LinkLossProcessorModern> linkLossProcessorModernProvider;

  private Provider<SecurityLevelPresenter> securityLevelPresenterProvider;

  private Provider<UpdatePresenter> updatePresenterProvider;

  private Provider<BackupPresenter> backupPresenterProvider;

  private Provider<GetBackupFilesInteractor> getBackupFilesInteractorProvider;

  private Provider<RestorePresenter> restorePresenterProvider;

  private Provider<UnpairInteractor> unpairInteractorProvider;

  private Provider<UnpairDevicePresenter> unpairDevicePresenterProvider;

  private Provider<LookForDevicePresenter> lookForDevicePresenterProvider;

  private MembersInjector<DevicesActivity> devicesActivityMembersInjector;

  private MembersInjector<DevicesView> devicesViewMembersInjector;

  private MembersInjector<MainNavigationView> mainNavigationViewMembersInjector;

  private MembersInjector<MainNavigationHeaderView> mainNavigationHeaderViewMembersInjector;

  private MembersInjector<DeviceItemView> deviceItemViewMembersInjector;

  private MembersInjector<ShowMoreView> showMoreViewMembersInjector;

  private MembersInjector<SecurityLevelView> securityLevelViewMembersInjector;

  private Provider<GetPasswordsInteractor> getPasswordsInteractorProvider;

  private Provider<WritePasswordInteractor> writePasswordInteractorProvider;

  private Provider<RemovePasswordInteractor> removePasswordInteractorProvider;

  private Provider<PasswordManagerPresenter> passwordManagerPresenterProvider;

  private MembersInjector<PasswordManagerActivity> passwordManagerActivityMembersInjector;

  private MembersInjector<PasswordManagerView> passwordManagerViewMembersInjector;

  private MembersInjector<AddNewPasswordView> addNewPasswordViewMembersInjector;

  private MembersInjector<AddAndEditPasswordView> addAndEditPasswordViewMembersInjector;

  private MembersInjector<UnpairDeviceActivity> unpairDeviceActivityMembersInjector;

  private MembersInjector<UnpairDeviceView> unpairDeviceViewMembersInjector;

  private Provider<LogoutPresenter> logoutPresenterProvider;

  private MembersInjector<LogoutActivity> logoutActivityMembersInjector;

  private MembersInjector<LogoutView> logoutViewMembersInjector;

  private Provider<UnregisterInteractor> unregisterInteractorProvider;

  private Provider<UnregisterPresenter> unregisterPresenterProvider;

  private MembersInjector<UnregisterActivity> unregisterActivityMembersInjector;

  private MembersInjector<UnregisterView> unregisterViewMembersInjector;

  private Provider<SaveTheftAlarmToDeviceInteractor> saveTheftAlarmToDeviceInteractorProvider;

  private Provider<TheftAlarmPresenter> theftAlarmPresenterProvider;

  private MembersInjector<TheftAlarmActivity> theftAlarmActivityMembersInjector;

  private MembersInjector<TheftAlarmView> theftAlarmViewMembersInjector;

  private Provider<Geocoder> providesGeocoderProvider;

  private Provider<GetGeoSearchResultsInteractor> getGeoSearchResultsInteractorProvider;

  private Provider<TrustedPlacePresenter> trustedPlacePresenterProvider;

  private MembersInjector<TrustedPlacesActivity> trustedPlacesActivityMembersInjector;

  private MembersInjector<TrustedPlacesView> trustedPlacesViewMembersInjector;

  private MembersInjector<AddFromExistingView> addFromExistingViewMembersInjector;

  private MembersInjector<AddTrustedPlaceView> addTrustedPlaceViewMembersInjector;

  private MembersInjector<AddTrustedLocationView> addTrustedLocationViewMembersInjector;

  private MembersInjector<AddTrustedWifiView> addTrustedWifiViewMembersInjector;

  private Provider<PropertiesGetStorageStatusInteractor>
      propertiesGetStorageStatusInteractorProvider;

  private Provider<SetLedOnOffStatusInteractor> setLedOnOffStatusInteractorProvider;

  private Provider<DevicePropertiesPresenter> devicePropertiesPresenterProvider;

  private MembersInjector<DevicePropertiesActivity> devicePropertiesActivityMembersInjector;

  private MembersInjector<DevicePropertiesView> devicePropertiesViewMembersInjector;

  /**
   * A raw Provider. Its element type is not checked at compile time, and the touch guard injectors
   * accept it under the suppressed unchecked and rawtypes warnings.
   */
  private Provider touchGuardPresenterProvider;

  private MembersInjector<TouchGuardActivity> touchGuardActivityMembersInjector;

  private MembersInjector<TouchGuardView> touchGuardViewMembersInjector;

  private Provider<GetLogsInteractor> getLogsInteractorProvider;

  private Provider<NotificationsPresenter> notificationsPresenterProvider;

  private MembersInjector<NotificationsActivity> notificationsActivityMembersInjector;

  private MembersInjector<NotificationsView> notificationsViewMembersInjector;

  private MembersInjector<LookForDeviceActivity> lookForDeviceActivityMembersInjector;

  private MembersInjector<LookForDeviceView> lookForDeviceViewMembersInjector;

  private Provider<LastSeenPresenter> lastSeenPresenterProvider;

  private MembersInjector<LastSeenActivity> lastSeenActivityMembersInjector;

  private MembersInjector<LastSeenView> lastSeenViewMembersInjector;

  private Provider<GetDecryptedBitmapInteractor> getDecryptedBitmapInteractorProvider;

  private Provider<DecryptToFileInteractor> decryptToFileInteractorProvider;

  private Provider<GalleryPresenter> galleryPresenterProvider;

  private MembersInjector<GalleryActivity> galleryActivityMembersInjector;

  private MembersInjector<SecretPhotosView> secretPhotosViewMembersInjector;

  private MembersInjector<TouchGuardPhotosView> touchGuardPhotosViewMembersInjector;

  private MembersInjector<AudioListView> audioListViewMembersInjector;

  private MembersInjector<VideoListView> videoListViewMembersInjector;

  private Provider<DecryptFullScreenInteractor> decryptFullScreenInteractorProvider;

  /**
   * Injects the nested ImagePagerAdapter type of FullScreenImageActivity, not the activity itself.
   */
  private MembersInjector<FullScreenImageActivity.ImagePagerAdapter> imagePagerAdapterMembersInjector;

  private Provider<AddingDevicePresenter> addingDevicePresenterProvider;

  private MembersInjector<AddingDeviceActivity> addingDeviceActivityMembersInjector;

  private MembersInjector<AddingDeviceView> addingDeviceViewMembersInjector;

  private MembersInjector<DeviceActivatedView> deviceActivatedViewMembersInjector;

  private Provider<GetActionsInteractor> getActionsInteractorProvider;

  private Provider<RemoveActionInteractor> removeActionInteractorProvider;

  private Provider<WriteActionInteractor> writeActionInteractorProvider;

  private Provider<ActionsPresenter> actionsPresenterProvider;

  private MembersInjector<ActionsActivity> actionsActivityMembersInjector;

  private MembersInjector<ActionView> actionViewMembersInjector;

  private MembersInjector<EditActionView> editActionViewMembersInjector;

  private MembersInjector<LuaBridge> luaBridgeMembersInjector;

  private MembersInjector<ThiefCaughtView> thiefCaughtViewMembersInjector;

  private Provider<FingerprintAuthInteractor> fingerprintAuthInteractorProvider;

  private Provider<FingerprintVerificationPresenter> fingerprintVerificationPresenterProvider;

  private MembersInjector<ActSyncService> actSyncServiceMembersInjector;

  private MembersInjector<PassKeyBoard> passKeyBoardMembersInjector;

  private MembersInjector<UpdateActivity> updateActivityMembersInjector;

  private Provider<HelpSupportPresenter> helpSupportPresenterProvider;

  private MembersInjector<HelpSupportActivity> helpSupportActivityMembersInjector;

  private MembersInjector<HelpSupportView> helpSupportViewMembersInjector;

  private MembersInjector<BackupChooseRenravoView> backupChooseRenravoViewMembersInjector;

  private Provider<ReloginPresenter> reloginPresenterProvider;

  private MembersInjector<ReloginActivity> reloginActivityMembersInjector;

  private MembersInjector<ReLogInView> reLogInViewMembersInjector;

  private Provider<ChooseDevicePresenter> chooseDevicePresenterProvider;

  private MembersInjector<ChooseDeviceActivity> chooseDeviceActivityMembersInjector;

  private Provider<VideoTutorialInteractor> videoTutorialInteractorProvider;

  private Provider<VideoTutorialPresenter> videoTutorialPresenterProvider;

  private MembersInjector<VideoTutorialActivity> videoTutorialActivityMembersInjector;

  /**
   * The last five injectors serve non-screen objects: ServiceMain, CallFactory, DeviceObserver,
   * BackupJobService and PasswordManagerServiceModern. Apart from CallFactory, they take only
   * objects that the screens share too.
   */
  private MembersInjector<ServiceMain> serviceMainMembersInjector;

  private MembersInjector<CallFactory> callFactoryMembersInjector;

  private MembersInjector<DeviceObserver> deviceObserverMembersInjector;

  private MembersInjector<BackupJobService> backupJobServiceMembersInjector;

  private MembersInjector<PasswordManagerServiceModern> passwordManagerServiceModernMembersInjector;

  /**
   * Private, so a component can only be made through Builder.build, which has already checked
   * appModule and filled in networkModule. The assert runs only when Java assertions are enabled.
   * Without them, a null builder would fail at the first builder.networkModule read in initialize.
   */
  private DaggerRenravoComponent(Builder builder) {
    assert builder != null;
    // initialize must run first. initialize2 passes on fields that only initialize assigns, such
    // as the scheduler providers, the accessor, deleteItemsInteractorProvider,
    // trustedPlacePresenterProvider and unpairInteractorProvider. Swapped, those factories would
    // be handed null.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * The only way to create a component. Each call returns a new, empty Builder, and each component
   * built from it has its own scoped instances, separate from those of any other component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires the network stack, the app-wide single instances, and the screens from settings through
   * trusted places. Each factory receives the current value of the provider fields passed to it,
   * so a field must be assigned above every statement that passes it, or null is handed over. No
   * app object is constructed here. DoubleCheck and the plain factories only build objects when
   * get is first called, so a module method that throws does so during an inject call, not during
   * build.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final Builder builder) {

    // Unscoped, so each get asks the NetworkModule again. Its only reader is
    // provideInterceptorsProvider.
    this.provideHttpLoggingInterceptorProvider =
        NetworkModule_ProvideHttpLoggingInterceptorFactory.create(builder.networkModule);

    // Scoped: one Context for the whole component, taken from the AppModule given to the Builder.
    // RenravoSharedPreferences, GetFingerprintStatusInteractor, GetActionsInteractor and
    // FingerprintAuthInteractor all receive this same provider.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // One RenravoSharedPreferences per component. The auth interceptor, trusted places dispatcher,
    // touch guard, settings, relogin and the services all hold this same object.
    this.renravoSharedPreferencesProvider =
        DoubleCheck.provider(RenravoSharedPreferences_Factory.create(provideContextProvider));

    // Scoped and built with no arguments. DoubleCheck uses double-checked locking, so two threads
    // making the first get at the same time still end up with one accessor.
    this.serviceMainAccessorProvider =
        DoubleCheck.provider(ServiceMainAccessor_Factory.create());

    // Scoped. The interceptor list receives one AuthInterceptor, which reads the same preferences
    // object that SettingsActivity, ReloginPresenter and the services hold, together with the
    // shared accessor.
    this.authInterceptorProvider =
        DoubleCheck.provider(
            AuthInterceptor_Factory.create(
                renravoSharedPreferencesProvider, serviceMainAccessorProvider));

    // An unscoped list built from the logging interceptor, a fresh error-response interceptor and
    // the shared auth interceptor. NetworkModule decides their order in the list. The scoped
    // OkHttpClient provider is its only reader.
    this.provideInterceptorsProvider =
        NetworkModule_ProvideInterceptorsFactory.create(
            builder.networkModule,
            provideHttpLoggingInterceptorProvider,
            ErrorResponseInterceptor_Factory.create(),
            authInterceptorProvider);

    // Takes only the module. Its list reaches the client as a separate argument from the list
    // above, so changes to one list do not affect the other.
    this.provideNetworkInterceptorsProvider =
        NetworkModule_ProvideNetworkInterceptorsFactory.create(builder.networkModule);

    // Scoped, so the component has one OkHttpClient. The first get of this provider is also the
    // first time the interceptor lists, and through them the logging and auth interceptors, are
    // asked for.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule,
                provideInterceptorsProvider,
                provideNetworkInterceptorsProvider));

    // Scoped API object built on the single client. RenravoRepository is its only reader in this
    // class.
    this.provideRenravoApiProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRenravoApiFactory.create(
                builder.networkModule, provideOkHttpClientProvider));

    // Not scoped, but its only reader here is the scoped Repository provider. A RenravoRepository
    // is asked for only when that Repository is first built.
    this.renravoRepositoryProvider = RenravoRepository_Factory.create(provideRenravoApiProvider);

    // Scoped. The login, register, gallery key, user info and unregister interactors,
    // ModernTouchGuard and the RenravoApp injector all share this one Repository.
    this.provideRepositoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRepositoryFactory.create(
                builder.networkModule, renravoRepositoryProvider));

    // Unscoped, so each get calls the AppModule method again. Whether the interactors see one
    // Scheduler object or several is up to AppModule.
    this.provideIoThreadProvider = AppModule_ProvideIoThreadFactory.create(builder.appModule);

    // Every interactor factory below that takes both schedulers gets them in the order IO then UI,
    // except FingerprintAuthInteractor. Because both are Provider<Scheduler>, only the factory's
    // parameter order decides which one is which.
    this.provideUiThreadProvider = AppModule_ProvideUiThreadFactory.create(builder.appModule);

    // Assigned early because ThiefCaughtPresenter, which RenravoApp needs, depends on it.
    // GalleryPresenter in initialize2 receives this same instance. The no-op injector means
    // nothing beyond the constructor arguments is set on it.
    this.deleteItemsInteractorProvider =
        DoubleCheck.provider(
            DeleteItemsInteractor_Factory.create(
                MembersInjectors.<DeleteItemsInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    // Scoped, so RenravoApp, DevicesActivity and ThiefCaughtView all hold the same presenter.
    this.thiefCaughtPresenterProvider =
        DoubleCheck.provider(
            ThiefCaughtPresenter_Factory.create(
                MembersInjectors.<ThiefCaughtPresenter>noOp(), deleteItemsInteractorProvider));

    // Not scoped: each get calls the module method again, always with the one
    // RenravoSharedPreferences instance. Many presenters and interactors take this provider.
    this.providePreferencesProvider =
        AppModule_ProvidePreferencesFactory.create(
            builder.appModule, renravoSharedPreferencesProvider);

    // RenravoApp receives the Repository, the thief-caught presenter, preferences and the accessor.
    // All but preferences are scoped instances shared with the rest of the graph.
    this.renravoAppMembersInjector =
        RenravoApp_MembersInjector.create(
            provideRepositoryProvider,
            thiefCaughtPresenterProvider,
            providePreferencesProvider,
            serviceMainAccessorProvider);

    // Scoped chain: storage and mapper feed GetCheesesInteractor, which feeds MainPresenter, which
    // MainView receives. Each link is scoped, so all MainView instances share one presenter and
    // one storage.
    this.cheeseStorageProvider = DoubleCheck.provider(CheeseStorage_Factory.create());

    this.cheeseMapperProvider =
        DoubleCheck.provider(
            CheeseMapper_Factory.create(MembersInjectors.<CheeseMapper>noOp()));

    // Scoped, so the cached interactor keeps the schedulers, storage and mapper it got when it was
    // first built.
    this.getCheesesInteractorProvider =
        DoubleCheck.provider(
            GetCheesesInteractor_Factory.create(
                MembersInjectors.<GetCheesesInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                cheeseStorageProvider,
                cheeseMapperProvider));

    this.mainPresenterProvider =
        DoubleCheck.provider(
            MainPresenter_Factory.create(
                MembersInjectors.<MainPresenter>noOp(), getCheesesInteractorProvider));

    // Every MainView inject sets the same scoped MainPresenter.
    this.mainViewMembersInjector = MainView_MembersInjector.create(mainPresenterProvider);

    // Scoped, unlike the two fingerprint interactors below. Every SettingsPresenter, even though
    // each is new, shares this one RSSI interval writer.
    this.writeRssiTransmissionIntervalInteractorProvider =
        DoubleCheck.provider(
            WriteRssiTransmissionIntervalInteractor_Factory.create(
                MembersInjectors.<WriteRssiTransmissionIntervalInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                serviceMainAccessorProvider));

    // Unscoped: a new interactor for every get. Because SettingsPresenter is unscoped too, each
    // new SettingsPresenter gets its own.
    this.setFingerprintStatusInteractorProvider =
        SetFingerprintStatusInteractor_Factory.create(
            MembersInjectors.<SetFingerprintStatusInteractor>noOp(),
            provideIoThreadProvider,
            provideUiThreadProvider,
            providePreferencesProvider);

    // Unscoped. It needs the Context as well as preferences. Both SettingsPresenter and the scoped
    // FingerprintVerificationPresenter in initialize2 read this provider, so those two never share
    // one instance.
    this.getFingerprintStatusInteractorProvider =
        GetFingerprintStatusInteractor_Factory.create(
            MembersInjectors.<GetFingerprintStatusInteractor>noOp(),
            provideIoThreadProvider,
            provideUiThreadProvider,
            provideContextProvider,
            providePreferencesProvider);

    // Not wrapped in DoubleCheck, so each SettingsActivity inject builds a new SettingsPresenter.
    // Screens whose presenter is wrapped reuse a single one instead.
    this.settingsPresenterProvider =
        SettingsPresenter_Factory.create(
            MembersInjectors.<SettingsPresenter>noOp(),
            providePreferencesProvider,
            writeRssiTransmissionIntervalInteractorProvider,
            setFingerprintStatusInteractorProvider,
            getFingerprintStatusInteractorProvider);

    // SettingsActivity gets the concrete RenravoSharedPreferences, the same scoped object the
    // services hold, not the RenravoPreferences from providePreferencesProvider.
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(
            settingsPresenterProvider, renravoSharedPreferencesProvider);

    // Unscoped. Its only reader is the unscoped splash presenter.
    this.splashInteractorProvider =
        SplashInteractor_Factory.create(
            MembersInjectors.<SplashInteractor>noOp(),
            provideIoThreadProvider,
            provideUiThreadProvider,
            providePreferencesProvider);

    // Unscoped, so every SplashActivity inject creates a new presenter along with a new
    // SplashInteractor.
    this.splashPresenterProvider =
        SplashPresenter_Factory.create(
            MembersInjectors.<SplashPresenter>noOp(), splashInteractorProvider);

    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(splashPresenterProvider);

    // Scoped with no dependencies. IntroActivity and MultiConnectIntroView therefore receive the
    // same IntroPresenter.
    this.introPresenterProvider =
        DoubleCheck.provider(
            IntroPresenter_Factory.create(MembersInjectors.<IntroPresenter>noOp()));

    this.introActivityMembersInjector = IntroActivity_MembersInjector.create(introPresenterProvider);

    this.multiConnectIntroViewMembersInjector =
        MultiConnectIntroView_MembersInjector.create(introPresenterProvider);

    // Scoped, and shared by AuthPresenter and ReloginPresenter. It reaches the server through the
    // one scoped Repository.
    this.loginInteractorProvider =
        DoubleCheck.provider(
            LoginInteractor_Factory.create(
                MembersInjectors.<LoginInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                provideRepositoryProvider));

    // Unscoped, unlike the login and register interactors around it. AuthPresenter and
    // ReloginPresenter each get their own GalleryKeyInteractor, while sharing the Repository
    // behind it.
    this.galleryKeyInteractorProvider =
        GalleryKeyInteractor_Factory.create(
            MembersInjectors.<GalleryKeyInteractor>noOp(),
            provideIoThreadProvider,
            provideUiThreadProvider,
            provideRepositoryProvider);

    // Scoped. AuthPresenter is its only reader.
    this.registerInteractorProvider =
        DoubleCheck.provider(
            RegisterInteractor_Factory.create(
                MembersInjectors.<RegisterInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                provideRepositoryProvider));

    // Scoped, so AuthActivity, LogInView and RegistrationView all get this one presenter. Anything
    // it holds lasts as long as the component, longer than any one screen.
    this.authPresenterProvider =
        DoubleCheck.provider(
            AuthPresenter_Factory.create(
                MembersInjectors.<AuthPresenter>noOp(),
                loginInteractorProvider,
                galleryKeyInteractorProvider,
                registerInteractorProvider,
                serviceMainAccessorProvider));

    this.authActivityMembersInjector = AuthActivity_MembersInjector.create(authPresenterProvider);

    // Injecting a view or the activity after the presenter exists sets the existing instance and
    // builds no new one.
    this.logInViewMembersInjector = LogInView_MembersInjector.create(authPresenterProvider);

    this.registrationViewMembersInjector =
        RegistrationView_MembersInjector.create(authPresenterProvider);

    // Scoped and takes only the schedulers. ActivationPresenter is its only reader.
    this.getDeviceInfoInteractorProvider =
        DoubleCheck.provider(
            GetDeviceInfoInteractor_Factory.create(
                MembersInjectors.<GetDeviceInfoInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    // Scoped. DeviceActivationActivity and, in initialize2, ChooseDeviceActivity receive this same
    // presenter.
    this.activationPresenterProvider =
        DoubleCheck.provider(
            ActivationPresenter_Factory.create(
                MembersInjectors.<ActivationPresenter>noOp(),
                serviceMainAccessorProvider,
                getDeviceInfoInteractorProvider));

    this.deviceActivationActivityMembersInjector =
        DeviceActivationActivity_MembersInjector.create(activationPresenterProvider);

    // This interactor and the three below it are scoped. DevicesPresenter is the only reader of
    // each of them.
    this.getDevicesInteractorProvider =
        DoubleCheck.provider(
            GetDevicesInteractor_Factory.create(
                MembersInjectors.<GetDevicesInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                serviceMainAccessorProvider));

    this.getDeviceCurrentRssiInteractorProvider =
        DoubleCheck.provider(
            GetDeviceCurrentRssiInteractor_Factory.create(
                MembersInjectors.<GetDeviceCurrentRssiInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    this.getHdeviceSubjectInteractorProvider =
        DoubleCheck.provider(
            GetHdeviceSubjectInteractor_Factory.create(
                MembersInjectors.<GetHdeviceSubjectInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    this.getTimeStampDynStorInteractorProvider =
        DoubleCheck.provider(
            GetTimeStampDynStorInteractor_Factory.create(
                MembersInjectors.<GetTimeStampDynStorInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    // Scoped. DevicesPresenter, ModernTouchGuard, LinkLossProcessorModern, LuaBridge, ServiceMain
    // and the unregister, theft alarm, trusted place and touch guard presenters all receive this
    // one dispatcher. It must be assigned here, before any of those factories.
    this.trustedPlacesDispatcherProvider =
        DoubleCheck.provider(
            TrustedPlacesDispatcher_Factory.create(
                serviceMainAccessorProvider, renravoSharedPreferencesProvider));

    // Scoped. DevicesActivity, DevicesView, SecurityLevelView and UpdateActivity share it. Seven
    // providers go in by position, and the order of the factory's parameters decides which is
    // which.
    this.devicesPresenterProvider =
        DoubleCheck.provider(
            DevicesPresenter_Factory.create(
                MembersInjectors.<DevicesPresenter>noOp(),
                getDevicesInteractorProvider,
                getDeviceCurrentRssiInteractorProvider,
                providePreferencesProvider,
                getHdeviceSubjectInteractorProvider,
                getTimeStampDynStorInteractorProvider,
                serviceMainAccessorProvider,
                trustedPlacesDispatcherProvider));

    // Scoped. MainNavigationPresenter is its only reader.
    this.getUserInfoInteractorProvider =
        DoubleCheck.provider(
            GetUserInfoInteractor_Factory.create(
                MembersInjectors.<GetUserInfoInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                provideRepositoryProvider));

    // Scoped. DevicesActivity, MainNavigationView and MainNavigationHeaderView share it.
    this.mainNavigationPresenterProvider =
        DoubleCheck.provider(
            MainNavigationPresenter_Factory.create(
                MembersInjectors.<MainNavigationPresenter>noOp(),
                serviceMainAccessorProvider,
                getUserInfoInteractorProvider));

    // Scoped even though it has no dependencies. Every DeviceItemView therefore gets the same
    // presenter, not one per item.
    this.deviceItemPresenterProvider =
        DoubleCheck.provider(
            DeviceItemPresenter_Factory.create(
                MembersInjectors.<DeviceItemPresenter>noOp()));

    // Scoped. DevicesActivity, DevicesView, ShowMoreView and SecurityLevelView all share it.
    this.showMorePresenterProvider =
        DoubleCheck.provider(
            ShowMorePresenter_Factory.create(
                MembersInjectors.<ShowMorePresenter>noOp()));

    // Scoped. It is built from the accessor, the Repository, the concrete preferences and the
    // dispatcher, and SecurityLevelPresenter, TouchGuardPresenter and ServiceMain share it.
    // inject(ModernTouchGuard) further down sets nothing, so this factory is the path its
    // dependencies take.
    this.modernTouchGuardProvider =
        DoubleCheck.provider(
            ModernTouchGuard_Factory.create(
                serviceMainAccessorProvider,
                provideRepositoryProvider,
                renravoSharedPreferencesProvider,
                trustedPlacesDispatcherProvider));

    // Scoped. SecurityLevelPresenter, TheftAlarmPresenter, ServiceMain and DeviceObserver share
    // it.
    this.linkLossProcessorModernProvider =
        DoubleCheck.provider(
            LinkLossProcessorModern_Factory.create(
                serviceMainAccessorProvider,
                trustedPlacesDispatcherProvider));

    // Scoped. It combines unscoped preferences with the shared touch guard and link-loss
    // processor.
    this.securityLevelPresenterProvider =
        DoubleCheck.provider(
            SecurityLevelPresenter_Factory.create(
                MembersInjectors.<SecurityLevelPresenter>noOp(),
                providePreferencesProvider,
                modernTouchGuardProvider,
                linkLossProcessorModernProvider));

    // Scoped. DevicesActivity, AddingDeviceActivity and UpdateActivity share it.
    this.updatePresenterProvider =
        DoubleCheck.provider(
            UpdatePresenter_Factory.create(
                MembersInjectors.<UpdatePresenter>noOp(),
                serviceMainAccessorProvider));

    // Scoped. DevicesActivity, DevicesView and BackupChooseRenravoView share this presenter.
    this.backupPresenterProvider =
        DoubleCheck.provider(
            BackupPresenter_Factory.create(
                MembersInjectors.<BackupPresenter>noOp(),
                serviceMainAccessorProvider));

    // Scoped. RestorePresenter is its only reader.
    this.getBackupFilesInteractorProvider =
        DoubleCheck.provider(
            GetBackupFilesInteractor_Factory.create(
                MembersInjectors.<GetBackupFilesInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    // Scoped. DevicesActivity and DevicesView share it.
    this.restorePresenterProvider =
        DoubleCheck.provider(
            RestorePresenter_Factory.create(
                MembersInjectors.<RestorePresenter>noOp(),
                getBackupFilesInteractorProvider,
                serviceMainAccessorProvider));

    // Scoped, so UnpairDevicePresenter, LogoutPresenter, AddingDevicePresenter and
    // ReloginPresenter all work through this one interactor.
    this.unpairInteractorProvider =
        DoubleCheck.provider(
            UnpairInteractor_Factory.create(
                MembersInjectors.<UnpairInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                serviceMainAccessorProvider,
                providePreferencesProvider));

    this.unpairDevicePresenterProvider =
        DoubleCheck.provider(
            UnpairDevicePresenter_Factory.create(
                MembersInjectors.<UnpairDevicePresenter>noOp(),
                unpairInteractorProvider));

    // Scoped with no dependencies. DevicesActivity, LookForDeviceActivity and LookForDeviceView
    // share it.
    this.lookForDevicePresenterProvider =
        DoubleCheck.provider(
            LookForDevicePresenter_Factory.create(
                MembersInjectors.<LookForDevicePresenter>noOp()));

    // Thirteen providers in the order of DevicesActivity_MembersInjector.create's parameters. All
    // of them except providePreferencesProvider are scoped, so the activity holds the same
    // presenters as the views injected separately.
    this.devicesActivityMembersInjector =
        DevicesActivity_MembersInjector.create(
            providePreferencesProvider,
            devicesPresenterProvider,
            mainNavigationPresenterProvider,
            deviceItemPresenterProvider,
            showMorePresenterProvider,
            securityLevelPresenterProvider,
            updatePresenterProvider,
            backupPresenterProvider,
            restorePresenterProvider,
            thiefCaughtPresenterProvider,
            serviceMainAccessorProvider,
            unpairDevicePresenterProvider,
            lookForDevicePresenterProvider);

    // Six providers, all scoped. A DevicesView and its DevicesActivity therefore see the same
    // presenter objects.
    this.devicesViewMembersInjector =
        DevicesView_MembersInjector.create(
            showMorePresenterProvider,
            devicesPresenterProvider,
            securityLevelPresenterProvider,
            backupPresenterProvider,
            restorePresenterProvider,
            serviceMainAccessorProvider);

    this.mainNavigationViewMembersInjector =
        MainNavigationView_MembersInjector.create(mainNavigationPresenterProvider);

    this.mainNavigationHeaderViewMembersInjector =
        MainNavigationHeaderView_MembersInjector.create(mainNavigationPresenterProvider);

    this.deviceItemViewMembersInjector =
        DeviceItemView_MembersInjector.create(deviceItemPresenterProvider);

    this.showMoreViewMembersInjector = ShowMoreView_MembersInjector.create(showMorePresenterProvider);

    // SecurityLevelView gets three presenters, including the main DevicesPresenter, all scoped.
    this.securityLevelViewMembersInjector =
        SecurityLevelView_MembersInjector.create(
            devicesPresenterProvider, securityLevelPresenterProvider, showMorePresenterProvider);

    // Scoped. The write and remove interactors below are unscoped, so each get of their providers
    // makes a new object.
    this.getPasswordsInteractorProvider =
        DoubleCheck.provider(
            GetPasswordsInteractor_Factory.create(
                MembersInjectors.<GetPasswordsInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                serviceMainAccessorProvider));

    this.writePasswordInteractorProvider =
        WritePasswordInteractor_Factory.create(
            MembersInjectors.<WritePasswordInteractor>noOp(),
            provideIoThreadProvider,
            provideUiThreadProvider);

    this.removePasswordInteractorProvider =
        RemovePasswordInteractor_Factory.create(
            MembersInjectors.<RemovePasswordInteractor>noOp(),
            provideIoThreadProvider,
            provideUiThreadProvider);

    // Scoped. PasswordManagerActivity, PasswordManagerView and AddAndEditPasswordView share it.
    this.passwordManagerPresenterProvider =
        DoubleCheck.provider(
            PasswordManagerPresenter_Factory.create(
                MembersInjectors.<PasswordManagerPresenter>noOp(),
                getPasswordsInteractorProvider,
                writePasswordInteractorProvider,
                removePasswordInteractorProvider,
                serviceMainAccessorProvider,
                providePreferencesProvider));

    this.passwordManagerActivityMembersInjector =
        PasswordManagerActivity_MembersInjector.create(passwordManagerPresenterProvider);

    this.passwordManagerViewMembersInjector =
        PasswordManagerView_MembersInjector.create(passwordManagerPresenterProvider);

    // AddNewPasswordView receives only the accessor and no presenter.
    this.addNewPasswordViewMembersInjector =
        AddNewPasswordView_MembersInjector.create(serviceMainAccessorProvider);

    this.addAndEditPasswordViewMembersInjector =
        AddAndEditPasswordView_MembersInjector.create(
            passwordManagerPresenterProvider, serviceMainAccessorProvider);

    this.unpairDeviceActivityMembersInjector =
        UnpairDeviceActivity_MembersInjector.create(unpairDevicePresenterProvider);

    this.unpairDeviceViewMembersInjector =
        UnpairDeviceView_MembersInjector.create(unpairDevicePresenterProvider);

    // Scoped. It uses the shared UnpairInteractor, so the logout and unpair screens act through
    // one interactor object.
    this.logoutPresenterProvider =
        DoubleCheck.provider(
            LogoutPresenter_Factory.create(
                MembersInjectors.<LogoutPresenter>noOp(),
                unpairInteractorProvider,
                serviceMainAccessorProvider));

    // LogoutActivity also gets the accessor directly, next to its presenter.
    this.logoutActivityMembersInjector =
        LogoutActivity_MembersInjector.create(logoutPresenterProvider, serviceMainAccessorProvider);

    this.logoutViewMembersInjector = LogoutView_MembersInjector.create(logoutPresenterProvider);

    // Scoped. UnregisterPresenter is its only reader.
    this.unregisterInteractorProvider =
        DoubleCheck.provider(
            UnregisterInteractor_Factory.create(
                MembersInjectors.<UnregisterInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                provideRepositoryProvider));

    // Scoped. It gets unscoped preferences together with the shared dispatcher and accessor.
    this.unregisterPresenterProvider =
        DoubleCheck.provider(
            UnregisterPresenter_Factory.create(
                MembersInjectors.<UnregisterPresenter>noOp(),
                unregisterInteractorProvider,
                serviceMainAccessorProvider,
                providePreferencesProvider,
                trustedPlacesDispatcherProvider));

    this.unregisterActivityMembersInjector =
        UnregisterActivity_MembersInjector.create(unregisterPresenterProvider);

    this.unregisterViewMembersInjector = UnregisterView_MembersInjector.create(unregisterPresenterProvider);

    // Unscoped. Its only reader is the scoped TheftAlarmPresenter.
    this.saveTheftAlarmToDeviceInteractorProvider =
        SaveTheftAlarmToDeviceInteractor_Factory.create(
            MembersInjectors.<SaveTheftAlarmToDeviceInteractor>noOp(),
            provideIoThreadProvider,
            provideUiThreadProvider,
            serviceMainAccessorProvider);

    // Scoped. TheftAlarmActivity and TheftAlarmView share it.
    this.theftAlarmPresenterProvider =
        DoubleCheck.provider(
            TheftAlarmPresenter_Factory.create(
                MembersInjectors.<TheftAlarmPresenter>noOp(),
                serviceMainAccessorProvider,
                providePreferencesProvider,
                saveTheftAlarmToDeviceInteractorProvider,
                linkLossProcessorModernProvider,
                trustedPlacesDispatcherProvider));

    this.theftAlarmActivityMembersInjector =
        TheftAlarmActivity_MembersInjector.create(theftAlarmPresenterProvider);

    this.theftAlarmViewMembersInjector = TheftAlarmView_MembersInjector.create(theftAlarmPresenterProvider);

    // Unscoped, so each get asks AppModule for a Geocoder. Its only reader is the scoped
    // GetGeoSearchResultsInteractor.
    this.providesGeocoderProvider =
        AppModule_ProvidesGeocoderFactory.create(builder.appModule);

    this.getGeoSearchResultsInteractorProvider =
        DoubleCheck.provider(
            GetGeoSearchResultsInteractor_Factory.create(
                MembersInjectors.<GetGeoSearchResultsInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                providesGeocoderProvider));

    // Scoped. TrustedPlacesActivity, TrustedPlacesView, the four add views below and
    // TouchGuardPresenter in initialize2 all receive this presenter, so it must be assigned before
    // initialize2 runs.
    this.trustedPlacePresenterProvider =
        DoubleCheck.provider(
            TrustedPlacePresenter_Factory.create(
                MembersInjectors.<TrustedPlacePresenter>noOp(),
                getGeoSearchResultsInteractorProvider,
                trustedPlacesDispatcherProvider));

    this.trustedPlacesActivityMembersInjector =
        TrustedPlacesActivity_MembersInjector.create(trustedPlacePresenterProvider);

    this.trustedPlacesViewMembersInjector = TrustedPlacesView_MembersInjector.create(trustedPlacePresenterProvider);

    // Each add view below gets nothing but the shared TrustedPlacePresenter.
    this.addFromExistingViewMembersInjector =
        AddFromExistingView_MembersInjector.create(trustedPlacePresenterProvider);

    this.addTrustedPlaceViewMembersInjector =
        AddTrustedPlaceView_MembersInjector.create(trustedPlacePresenterProvider);

    this.addTrustedLocationViewMembersInjector =
        AddTrustedLocationView_MembersInjector.create(trustedPlacePresenterProvider);

    this.addTrustedWifiViewMembersInjector =
        AddTrustedWifiView_MembersInjector.create(trustedPlacePresenterProvider);
  }

  /**
   * Wires the remaining screens, the gallery, actions, fingerprint checks and the background
   * services. It runs after initialize and depends on fields set there, including the schedulers,
   * the accessor, the dispatcher and several presenters.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize2(final Builder builder) {

    // Scoped. The LED setter below is unscoped.
    this.propertiesGetStorageStatusInteractorProvider =
        DoubleCheck.provider(
            PropertiesGetStorageStatusInteractor_Factory.create(
                MembersInjectors.<PropertiesGetStorageStatusInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                serviceMainAccessorProvider));

    this.setLedOnOffStatusInteractorProvider =
        SetLedOnOffStatusInteractor_Factory.create(
            MembersInjectors.<SetLedOnOffStatusInteractor>noOp(),
            provideIoThreadProvider,
            provideUiThreadProvider);

    // Scoped. DevicePropertiesActivity and DevicePropertiesView share it, and each also gets the
    // accessor directly.
    this.devicePropertiesPresenterProvider =
        DoubleCheck.provider(
            DevicePropertiesPresenter_Factory.create(
                MembersInjectors.<DevicePropertiesPresenter>noOp(),
                propertiesGetStorageStatusInteractorProvider,
                providePreferencesProvider,
                setLedOnOffStatusInteractorProvider));

    this.devicePropertiesActivityMembersInjector =
        DevicePropertiesActivity_MembersInjector.create(
            devicePropertiesPresenterProvider, serviceMainAccessorProvider);

    this.devicePropertiesViewMembersInjector =
        DevicePropertiesView_MembersInjector.create(
            devicePropertiesPresenterProvider, serviceMainAccessorProvider);

    // Scoped, but stored raw and given an untyped no-op injector. It takes the
    // TrustedPlacePresenter itself as well as the dispatcher, so the touch guard screen and the
    // trusted places screens hold one presenter between them.
    this.touchGuardPresenterProvider =
        DoubleCheck.provider(
            TouchGuardPresenter_Factory.create(
                MembersInjectors.noOp(),
                trustedPlacePresenterProvider,
                serviceMainAccessorProvider,
                providePreferencesProvider,
                modernTouchGuardProvider,
                trustedPlacesDispatcherProvider));

    this.touchGuardActivityMembersInjector =
        TouchGuardActivity_MembersInjector.create(touchGuardPresenterProvider);

    this.touchGuardViewMembersInjector = TouchGuardView_MembersInjector.create(touchGuardPresenterProvider);

    // Scoped. NotificationsPresenter is its only reader.
    this.getLogsInteractorProvider =
        DoubleCheck.provider(
            GetLogsInteractor_Factory.create(
                MembersInjectors.<GetLogsInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    this.notificationsPresenterProvider =
        DoubleCheck.provider(
            NotificationsPresenter_Factory.create(
                MembersInjectors.<NotificationsPresenter>noOp(), getLogsInteractorProvider));

    // NotificationsActivity and NotificationsView share one NotificationsPresenter.
    this.notificationsActivityMembersInjector =
        NotificationsActivity_MembersInjector.create(notificationsPresenterProvider);

    this.notificationsViewMembersInjector =
        NotificationsView_MembersInjector.create(notificationsPresenterProvider);

    // Uses the LookForDevicePresenter that initialize assigned.
    this.lookForDeviceActivityMembersInjector =
        LookForDeviceActivity_MembersInjector.create(lookForDevicePresenterProvider);

    this.lookForDeviceViewMembersInjector =
        LookForDeviceView_MembersInjector.create(
            lookForDevicePresenterProvider, serviceMainAccessorProvider);

    // Scoped. LastSeenActivity and LastSeenView share it.
    this.lastSeenPresenterProvider =
        DoubleCheck.provider(
            LastSeenPresenter_Factory.create(
                MembersInjectors.<LastSeenPresenter>noOp(), serviceMainAccessorProvider));

    this.lastSeenActivityMembersInjector = LastSeenActivity_MembersInjector.create(lastSeenPresenterProvider);

    this.lastSeenViewMembersInjector = LastSeenView_MembersInjector.create(lastSeenPresenterProvider);

    // Scoped. GalleryPresenter and ThiefCaughtView share it.
    this.getDecryptedBitmapInteractorProvider =
        DoubleCheck.provider(
            GetDecryptedBitmapInteractor_Factory.create(
                MembersInjectors.<GetDecryptedBitmapInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    this.decryptToFileInteractorProvider =
        DoubleCheck.provider(
            DecryptToFileInteractor_Factory.create(
                MembersInjectors.<DecryptToFileInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    // Scoped. It combines the decrypt-bitmap interactor, the DeleteItemsInteractor that
    // ThiefCaughtPresenter also holds, and decrypt-to-file. GalleryActivity and the four list
    // views below all get this one presenter.
    this.galleryPresenterProvider =
        DoubleCheck.provider(
            GalleryPresenter_Factory.create(
                MembersInjectors.<GalleryPresenter>noOp(),
                getDecryptedBitmapInteractorProvider,
                deleteItemsInteractorProvider,
                decryptToFileInteractorProvider));

    this.galleryActivityMembersInjector = GalleryActivity_MembersInjector.create(galleryPresenterProvider);

    this.secretPhotosViewMembersInjector = SecretPhotosView_MembersInjector.create(galleryPresenterProvider);

    this.touchGuardPhotosViewMembersInjector =
        TouchGuardPhotosView_MembersInjector.create(galleryPresenterProvider);

    this.audioListViewMembersInjector = AudioListView_MembersInjector.create(galleryPresenterProvider);

    this.videoListViewMembersInjector = VideoListView_MembersInjector.create(galleryPresenterProvider);

    // Scoped. The full-screen pager adapter is its only reader.
    this.decryptFullScreenInteractorProvider =
        DoubleCheck.provider(
            DecryptFullScreenInteractor_Factory.create(
                MembersInjectors.<DecryptFullScreenInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    this.imagePagerAdapterMembersInjector =
        FullScreenImageActivity_ImagePagerAdapter_MembersInjector.create(
            decryptFullScreenInteractorProvider);

    // Scoped. It uses the shared UnpairInteractor.
    this.addingDevicePresenterProvider =
        DoubleCheck.provider(
            AddingDevicePresenter_Factory.create(
                MembersInjectors.<AddingDevicePresenter>noOp(), unpairInteractorProvider));

    // AddingDeviceActivity also gets the UpdatePresenter that the devices screens share.
    this.addingDeviceActivityMembersInjector =
        AddingDeviceActivity_MembersInjector.create(
            addingDevicePresenterProvider, updatePresenterProvider, serviceMainAccessorProvider);

    this.addingDeviceViewMembersInjector =
        AddingDeviceView_MembersInjector.create(addingDevicePresenterProvider, serviceMainAccessorProvider);

    this.deviceActivatedViewMembersInjector =
        DeviceActivatedView_MembersInjector.create(addingDevicePresenterProvider);

    // Scoped. It needs the Context as well as the schedulers. The remove and write interactors
    // below are unscoped.
    this.getActionsInteractorProvider =
        DoubleCheck.provider(
            GetActionsInteractor_Factory.create(
                MembersInjectors.<GetActionsInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider,
                provideContextProvider));

    this.removeActionInteractorProvider =
        RemoveActionInteractor_Factory.create(
            MembersInjectors.<RemoveActionInteractor>noOp(),
            provideIoThreadProvider,
            provideUiThreadProvider);

    this.writeActionInteractorProvider =
        WriteActionInteractor_Factory.create(
            MembersInjectors.<WriteActionInteractor>noOp(),
            provideIoThreadProvider,
            provideUiThreadProvider);

    // Scoped. ActionsActivity, ActionView and EditActionView share it.
    this.actionsPresenterProvider =
        DoubleCheck.provider(
            ActionsPresenter_Factory.create(
                MembersInjectors.<ActionsPresenter>noOp(),
                getActionsInteractorProvider,
                removeActionInteractorProvider,
                writeActionInteractorProvider,
                serviceMainAccessorProvider));

    this.actionsActivityMembersInjector = ActionsActivity_MembersInjector.create(actionsPresenterProvider);

    // ActionView also gets unscoped preferences.
    this.actionViewMembersInjector =
        ActionView_MembersInjector.create(actionsPresenterProvider, providePreferencesProvider);

    this.editActionViewMembersInjector = EditActionView_MembersInjector.create(actionsPresenterProvider);

    // LuaBridge gets only the shared trusted places dispatcher.
    this.luaBridgeMembersInjector = LuaBridge_MembersInjector.create(trustedPlacesDispatcherProvider);

    // Together with its presenter, ThiefCaughtView gets the decrypt-bitmap interactor that
    // GalleryPresenter also holds.
    this.thiefCaughtViewMembersInjector =
        ThiefCaughtView_MembersInjector.create(
            thiefCaughtPresenterProvider, getDecryptedBitmapInteractorProvider);

    // Unscoped. The arguments come as context, UI scheduler, then IO scheduler, the reverse of the
    // scheduler order the other interactors use. Both schedulers have one type, so this order has
    // to match FingerprintAuthInteractor_Factory.create's parameters, and the compiler cannot
    // catch a swap.
    this.fingerprintAuthInteractorProvider =
        FingerprintAuthInteractor_Factory.create(
            MembersInjectors.<FingerprintAuthInteractor>noOp(),
            provideContextProvider,
            provideUiThreadProvider,
            provideIoThreadProvider);

    // Scoped. ActSyncService and PassKeyBoard share it. Its GetFingerprintStatusInteractor is a
    // separate object from the one SettingsPresenter uses, because that provider is unscoped.
    this.fingerprintVerificationPresenterProvider =
        DoubleCheck.provider(
            FingerprintVerificationPresenter_Factory.create(
                MembersInjectors.<FingerprintVerificationPresenter>noOp(),
                fingerprintAuthInteractorProvider,
                getFingerprintStatusInteractorProvider));

    // ActSyncService gets the concrete preferences, the accessor and the shared fingerprint
    // presenter.
    this.actSyncServiceMembersInjector =
        ActSyncService_MembersInjector.create(
            renravoSharedPreferencesProvider,
            serviceMainAccessorProvider,
            fingerprintVerificationPresenterProvider);

    this.passKeyBoardMembersInjector =
        PassKeyBoard_MembersInjector.create(fingerprintVerificationPresenterProvider);

    // UpdateActivity gets the shared update and devices presenters and the accessor.
    this.updateActivityMembersInjector =
        UpdateActivity_MembersInjector.create(
            updatePresenterProvider, devicesPresenterProvider, serviceMainAccessorProvider);

    // Scoped with no dependencies. HelpSupportActivity and HelpSupportView share it.
    this.helpSupportPresenterProvider =
        DoubleCheck.provider(
            HelpSupportPresenter_Factory.create(
                MembersInjectors.<HelpSupportPresenter>noOp()));

    this.helpSupportActivityMembersInjector =
        HelpSupportActivity_MembersInjector.create(
            helpSupportPresenterProvider, serviceMainAccessorProvider);

    this.helpSupportViewMembersInjector = HelpSupportView_MembersInjector.create(helpSupportPresenterProvider);

    // Uses the BackupPresenter that initialize assigned.
    this.backupChooseRenravoViewMembersInjector =
        BackupChooseRenravoView_MembersInjector.create(
            backupPresenterProvider, serviceMainAccessorProvider);

    // Scoped. It shares the scoped LoginInteractor and UnpairInteractor with other screens, but
    // gets its own GalleryKeyInteractor from the unscoped provider.
    this.reloginPresenterProvider =
        DoubleCheck.provider(
            ReloginPresenter_Factory.create(
                MembersInjectors.<ReloginPresenter>noOp(),
                loginInteractorProvider,
                galleryKeyInteractorProvider,
                unpairInteractorProvider,
                renravoSharedPreferencesProvider,
                serviceMainAccessorProvider));

    this.reloginActivityMembersInjector =
        ReloginActivity_MembersInjector.create(reloginPresenterProvider, serviceMainAccessorProvider);

    this.reLogInViewMembersInjector = ReLogInView_MembersInjector.create(reloginPresenterProvider);

    // Scoped. ChooseDeviceActivity is its only reader, and that activity also gets the
    // ActivationPresenter from initialize.
    this.chooseDevicePresenterProvider =
        DoubleCheck.provider(
            ChooseDevicePresenter_Factory.create(
                MembersInjectors.<ChooseDevicePresenter>noOp(),
                serviceMainAccessorProvider));

    this.chooseDeviceActivityMembersInjector =
        ChooseDeviceActivity_MembersInjector.create(
            activationPresenterProvider, chooseDevicePresenterProvider);

    // Scoped chain: this interactor feeds VideoTutorialPresenter, which only VideoTutorialActivity
    // receives.
    this.videoTutorialInteractorProvider =
        DoubleCheck.provider(
            VideoTutorialInteractor_Factory.create(
                MembersInjectors.<VideoTutorialInteractor>noOp(),
                provideIoThreadProvider,
                provideUiThreadProvider));

    this.videoTutorialPresenterProvider =
        DoubleCheck.provider(
            VideoTutorialPresenter_Factory.create(
                MembersInjectors.<VideoTutorialPresenter>noOp(), videoTutorialInteractorProvider));

    this.videoTutorialActivityMembersInjector =
        VideoTutorialActivity_MembersInjector.create(videoTutorialPresenterProvider);

    // ServiceMain gets only scoped objects: the concrete preferences, the dispatcher, the
    // link-loss processor and the touch guard. It therefore shares each of them with the screens
    // above.
    this.serviceMainMembersInjector =
        ServiceMain_MembersInjector.create(
            renravoSharedPreferencesProvider,
            trustedPlacesDispatcherProvider,
            linkLossProcessorModernProvider,
            modernTouchGuardProvider);

    // CallFactory receives only the concrete preferences.
    this.callFactoryMembersInjector =
        CallFactory_MembersInjector.create(renravoSharedPreferencesProvider);

    // DeviceObserver shares the accessor, the concrete preferences and the link-loss processor
    // with ServiceMain and the screens.
    this.deviceObserverMembersInjector =
        DeviceObserver_MembersInjector.create(
            serviceMainAccessorProvider,
            renravoSharedPreferencesProvider,
            linkLossProcessorModernProvider);

    // BackupJobService gets the concrete preferences and the accessor.
    this.backupJobServiceMembersInjector =
        BackupJobService_MembersInjector.create(
            renravoSharedPreferencesProvider, serviceMainAccessorProvider);

    this.passwordManagerServiceModernMembersInjector =
        PasswordManagerServiceModern_MembersInjector.create(serviceMainAccessorProvider);
  }

  /**
   * Each inject method below hands its argument to the matching injector built during construction
   * and returns nothing. Calling it again on the same object injects again: scoped dependencies
   * come back as the same objects, unscoped ones as new objects.
   */
  @Override
  public void inject(ActSyncService actSyncService) {
    actSyncServiceMembersInjector.injectMembers(actSyncService);
  }

  /**
   * If nothing has asked for them before, the scoped objects set here are built during this call,
   * so an exception from their modules appears here rather than at build.
   */
  @Override
  public void inject(RenravoApp renravoApp) {
    renravoAppMembersInjector.injectMembers(renravoApp);
  }

  /**
   * Uses a new no-op injector, so this component sets nothing on an AboutActivity and leaves it
   * unchanged.
   */
  @Override
  public void inject(AboutActivity aboutActivity) {
    MembersInjectors.<AboutActivity>noOp().injectMembers(aboutActivity);
  }

  /**
   * Also a no-op: AboutView gets nothing from this component.
   */
  @Override
  public void inject(AboutView aboutView) {
    MembersInjectors.<AboutView>noOp().injectMembers(aboutView);
  }

  @Override
  public void inject(ActionView actionView) {
    actionViewMembersInjector.injectMembers(actionView);
  }

  @Override
  public void inject(ActionsActivity actionsActivity) {
    actionsActivityMembersInjector.injectMembers(actionsActivity);
  }

  @Override
  public void inject(EditActionView editActionView) {
    editActionViewMembersInjector.injectMembers(editActionView);
  }

  /**
   * Sets the shared dispatcher on a LuaBridge that its caller created.
   */
  @Override
  public void inject(LuaBridge luaBridge) {
    luaBridgeMembersInjector.injectMembers(luaBridge);
  }

  @Override
  public void inject(DeviceActivationActivity deviceActivationActivity) {
    deviceActivationActivityMembersInjector.injectMembers(deviceActivationActivity);
  }

  @Override
  public void inject(AddingDeviceActivity addingDeviceActivity) {
    addingDeviceActivityMembersInjector.injectMembers(addingDeviceActivity);
  }

  @Override
  public void inject(AddingDeviceView addingDeviceView) {
    addingDeviceViewMembersInjector.injectMembers(addingDeviceView);
  }

  @Override
  public void inject(DeviceActivatedView deviceActivatedView) {
    deviceActivatedViewMembersInjector.injectMembers(deviceActivatedView);
  }

  @Override
  public void inject(AuthActivity authActivity) {
    authActivityMembersInjector.injectMembers(authActivity);
  }

  @Override
  public void inject(LogInView logInView) {
    logInViewMembersInjector.injectMembers(logInView);
  }

  @Override
  public void inject(RegistrationView registrationView) {
    registrationViewMembersInjector.injectMembers(registrationView);
  }

  @Override
  public void inject(BackupChooseRenravoView backupChooseRenravoView) {
    backupChooseRenravoViewMembersInjector.injectMembers(backupChooseRenravoView);
  }

  /**
   * Sets the activation presenter shared with DeviceActivationActivity, together with
   * ChooseDevicePresenter.
   */
  @Override
  public void inject(ChooseDeviceActivity chooseDeviceActivity) {
    chooseDeviceActivityMembersInjector.injectMembers(chooseDeviceActivity);
  }

  @Override
  public void inject(BackupJobService backupJobService) {
    backupJobServiceMembersInjector.injectMembers(backupJobService);
  }

  /**
   * The first ServiceMain inject may build the touch guard and link-loss processor, if no screen
   * has done so already.
   */
  @Override
  public void inject(ServiceMain serviceMain) {
    serviceMainMembersInjector.injectMembers(serviceMain);
  }

  @Override
  public void inject(CallFactory callFactory) {
    callFactoryMembersInjector.injectMembers(callFactory);
  }

  @Override
  public void inject(DeviceObserver deviceObserver) {
    deviceObserverMembersInjector.injectMembers(deviceObserver);
  }

  /**
   * Sets thirteen dependencies. The first call builds every scoped presenter among them that does
   * not exist yet.
   */
  @Override
  public void inject(DevicesActivity devicesActivity) {
    devicesActivityMembersInjector.injectMembers(devicesActivity);
  }

  @Override
  public void inject(DevicesView devicesView) {
    devicesViewMembersInjector.injectMembers(devicesView);
  }

  @Override
  public void inject(DeviceItemView deviceItemView) {
    deviceItemViewMembersInjector.injectMembers(deviceItemView);
  }

  @Override
  public void inject(MainNavigationHeaderView mainNavigationHeaderView) {
    mainNavigationHeaderViewMembersInjector.injectMembers(mainNavigationHeaderView);
  }

  @Override
  public void inject(MainNavigationView mainNavigationView) {
    mainNavigationViewMembersInjector.injectMembers(mainNavigationView);
  }

  @Override
  public void inject(SecurityLevelView securityLevelView) {
    securityLevelViewMembersInjector.injectMembers(securityLevelView);
  }

  @Override
  public void inject(ShowMoreView showMoreView) {
    showMoreViewMembersInjector.injectMembers(showMoreView);
  }

  @Override
  public void inject(MainView mainView) {
    mainViewMembersInjector.injectMembers(mainView);
  }

  @Override
  public void inject(UpdateActivity updateActivity) {
    updateActivityMembersInjector.injectMembers(updateActivity);
  }

  @Override
  public void inject(GalleryActivity galleryActivity) {
    galleryActivityMembersInjector.injectMembers(galleryActivity);
  }

  /**
   * Gives the pager adapter the scoped full-screen decrypt interactor.
   */
  @Override
  public void inject(FullScreenImageActivity.ImagePagerAdapter imagePagerAdapter) {
    imagePagerAdapterMembersInjector.injectMembers(imagePagerAdapter);
  }

  @Override
  public void inject(AudioListView audioListView) {
    audioListViewMembersInjector.injectMembers(audioListView);
  }

  @Override
  public void inject(SecretPhotosView secretPhotosView) {
    secretPhotosViewMembersInjector.injectMembers(secretPhotosView);
  }

  @Override
  public void inject(TouchGuardPhotosView touchGuardPhotosView) {
    touchGuardPhotosViewMembersInjector.injectMembers(touchGuardPhotosView);
  }

  @Override
  public void inject(VideoListView videoListView) {
    videoListViewMembersInjector.injectMembers(videoListView);
  }

  @Override
  public void inject(HelpSupportActivity helpSupportActivity) {
    helpSupportActivityMembersInjector.injectMembers(helpSupportActivity);
  }

  @Override
  public void inject(HelpSupportView helpSupportView) {
    helpSupportViewMembersInjector.injectMembers(helpSupportView);
  }

  @Override
  public void inject(IntroActivity introActivity) {
    introActivityMembersInjector.injectMembers(introActivity);
  }

  @Override
  public void inject(MultiConnectIntroView multiConnectIntroView) {
    multiConnectIntroViewMembersInjector.injectMembers(multiConnectIntroView);
  }

  @Override
  public void inject(LastSeenActivity lastSeenActivity) {
    lastSeenActivityMembersInjector.injectMembers(lastSeenActivity);
  }

  @Override
  public void inject(LastSeenView lastSeenView) {
    lastSeenViewMembersInjector.injectMembers(lastSeenView);
  }

  /**
   * PassKeyBoard gets the fingerprint presenter that ActSyncService also holds.
   */
  @Override
  public void inject(PassKeyBoard passKeyBoard) {
    passKeyBoardMembersInjector.injectMembers(passKeyBoard);
  }

  @Override
  public void inject(LogoutActivity logoutActivity) {
    logoutActivityMembersInjector.injectMembers(logoutActivity);
  }

  @Override
  public void inject(LogoutView logoutView) {
    logoutViewMembersInjector.injectMembers(logoutView);
  }

  @Override
  public void inject(LookForDeviceActivity lookForDeviceActivity) {
    lookForDeviceActivityMembersInjector.injectMembers(lookForDeviceActivity);
  }

  @Override
  public void inject(LookForDeviceView lookForDeviceView) {
    lookForDeviceViewMembersInjector.injectMembers(lookForDeviceView);
  }

  @Override
  public void inject(NotificationsActivity notificationsActivity) {
    notificationsActivityMembersInjector.injectMembers(notificationsActivity);
  }

  @Override
  public void inject(NotificationsView notificationsView) {
    notificationsViewMembersInjector.injectMembers(notificationsView);
  }

  @Override
  public void inject(PasswordManagerServiceModern passwordManagerServiceModern) {
    passwordManagerServiceModernMembersInjector.injectMembers(passwordManagerServiceModern);
  }

  @Override
  public void inject(AddAndEditPasswordView addAndEditPasswordView) {
    addAndEditPasswordViewMembersInjector.injectMembers(addAndEditPasswordView);
  }

  @Override
  public void inject(AddNewPasswordView addNewPasswordView) {
    addNewPasswordViewMembersInjector.injectMembers(addNewPasswordView);
  }

  @Override
  public void inject(PasswordManagerActivity passwordManagerActivity) {
    passwordManagerActivityMembersInjector.injectMembers(passwordManagerActivity);
  }

  @Override
  public void inject(PasswordManagerView passwordManagerView) {
    passwordManagerViewMembersInjector.injectMembers(passwordManagerView);
  }

  @Override
  public void inject(DevicePropertiesActivity devicePropertiesActivity) {
    devicePropertiesActivityMembersInjector.injectMembers(devicePropertiesActivity);
  }

  @Override
  public void inject(DevicePropertiesView devicePropertiesView) {
    devicePropertiesViewMembersInjector.injectMembers(devicePropertiesView);
  }

  @Override
  public void inject(ReLogInView reLogInView) {
    reLogInViewMembersInjector.injectMembers(reLogInView);
  }

  @Override
  public void inject(ReloginActivity reloginActivity) {
    reloginActivityMembersInjector.injectMembers(reloginActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    settingsActivityMembersInjector.injectMembers(settingsActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(TheftAlarmActivity theftAlarmActivity) {
    theftAlarmActivityMembersInjector.injectMembers(theftAlarmActivity);
  }

  @Override
  public void inject(TheftAlarmView theftAlarmView) {
    theftAlarmViewMembersInjector.injectMembers(theftAlarmView);
  }

  @Override
  public void inject(ThiefCaughtView thiefCaughtView) {
    thiefCaughtViewMembersInjector.injectMembers(thiefCaughtView);
  }

  /**
   * No-op: a ModernTouchGuard passed in here gets nothing set. The instance this component hands
   * out comes from modernTouchGuardProvider, whose factory supplies its dependencies.
   */
  @Override
  public void inject(ModernTouchGuard modernTouchGuard) {
    MembersInjectors.<ModernTouchGuard>noOp().injectMembers(modernTouchGuard);
  }

  /**
   * The injector behind this call holds the raw touch guard presenter provider.
   */
  @Override
  public void inject(TouchGuardActivity touchGuardActivity) {
    touchGuardActivityMembersInjector.injectMembers(touchGuardActivity);
  }

  @Override
  public void inject(TouchGuardView touchGuardView) {
    touchGuardViewMembersInjector.injectMembers(touchGuardView);
  }

  /**
   * No-op as well: the shared dispatcher gets its accessor and preferences through its factory,
   * not through this method.
   */
  @Override
  public void inject(TrustedPlacesDispatcher trustedPlacesDispatcher) {
    MembersInjectors.<TrustedPlacesDispatcher>noOp().injectMembers(trustedPlacesDispatcher);
  }

  @Override
  public void inject(AddFromExistingView addFromExistingView) {
    addFromExistingViewMembersInjector.injectMembers(addFromExistingView);
  }

  @Override
  public void inject(AddTrustedLocationView addTrustedLocationView) {
    addTrustedLocationViewMembersInjector.injectMembers(addTrustedLocationView);
  }

  @Override
  public void inject(AddTrustedPlaceView addTrustedPlaceView) {
    addTrustedPlaceViewMembersInjector.injectMembers(addTrustedPlaceView);
  }

  @Override
  public void inject(AddTrustedWifiView addTrustedWifiView) {
    addTrustedWifiViewMembersInjector.injectMembers(addTrustedWifiView);
  }

  @Override
  public void inject(TrustedPlacesActivity trustedPlacesActivity) {
    trustedPlacesActivityMembersInjector.injectMembers(trustedPlacesActivity);
  }

  @Override
  public void inject(TrustedPlacesView trustedPlacesView) {
    trustedPlacesViewMembersInjector.injectMembers(trustedPlacesView);
  }

  @Override
  public void inject(UnpairDeviceActivity unpairDeviceActivity) {
    unpairDeviceActivityMembersInjector.injectMembers(unpairDeviceActivity);
  }

  @Override
  public void inject(UnpairDeviceView unpairDeviceView) {
    unpairDeviceViewMembersInjector.injectMembers(unpairDeviceView);
  }

  @Override
  public void inject(UnregisterActivity unregisterActivity) {
    unregisterActivityMembersInjector.injectMembers(unregisterActivity);
  }

  @Override
  public void inject(UnregisterView unregisterView) {
    unregisterViewMembersInjector.injectMembers(unregisterView);
  }

  @Override
  public void inject(VideoTutorialActivity videoTutorialActivity) {
    videoTutorialActivityMembersInjector.injectMembers(videoTutorialActivity);
  }

  /**
   * Collects the two modules. build can be called more than once, and each call returns a separate
   * component with its own scoped instances.
   */
  public static final class Builder {
    /**
     * Required: build throws if it was never set.
     */
    private AppModule appModule;

    /**
     * Optional: build creates a default when this is still null.
     */
    private NetworkModule networkModule;

    /**
     * Private: obtain a Builder through DaggerRenravoComponent.builder().
     */
    private Builder() {}

    /**
     * Fills in a new NetworkModule if none was given, and requires an AppModule, throwing an
     * IllegalStateException that names the class otherwise. The default is stored in the builder,
     * so a second build reuses that same module object while still making new providers.
     */
    public RenravoComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRenravoComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws a
     * NullPointerException. A later call replaces the module set by an earlier one.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Same null check. If this is never called, build falls back to NetworkModule's no-argument
     * constructor.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
