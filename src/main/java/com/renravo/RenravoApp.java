/*
 * Application class that wires dependency injection, diagnostics and a long-lived background
 * service for the whole process. onCreate sets up crash reporting, publishes the static instance,
 * and builds and injects the component. It then runs initialize, which hands the device SDK a
 * bridge onto the repository, starts and binds the main service, and registers two broadcast
 * receivers. Static fields hold the bound service, its connection and its intent, so static
 * helpers such as reset and isBoundServiceMain work from anywhere once onCreate has run. A
 * lock-screen flag is raised when the screen turns off and cleared by lockScreenShown, and
 * showLockScreenNeeded combines it with the PIN preferences.
 */
package com.renravo;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.renravo.core.ConstantsCore;
import com.renravo.core.RenravoPreferences;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMain;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.data.Repository;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.di.AppModule;
import com.renravo.di.DaggerRenravoComponent;
import com.renravo.di.RenravoComponent;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.sdk.Logger;
import com.renravo.sdk.SdkApiBridge;
import com.renravo.sdk.rest.Model;
import com.renravo.thiefcaught.presentation.ThiefCaughtPresenter;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import com.renravo.R;

public class RenravoApp extends MultiDexApplication {
    public final static String BETA = "beta";
    private static final String TAG = "accessability";
    private static final String URL_DEBAG = "https://log.vendor.example/report/report.php";
    private static final String URL_REL = "https://dev.log.vendor.example/report/report.php";
    /**
     * Shared mutable map filled once in the static initializer below; getEyeprintConfiguration
     * hands out this same map, so a change made by one caller is seen by every later caller.
     */
    private static final HashMap<String, String> eyeprintConfiguration = new HashMap<>();
    /**
     * The connection, service and intent are static so the static reset can unbind, stop and
     * rebind without an app reference; serviceMain stays null until onServiceConnected runs in the
     * main process.
     */
    private static ServiceConnection sConn;
    private static ServiceMain serviceMain;
    private static Intent serviceMainIntent;
    private static boolean boundServiceMain = false;
    /**
     * Starts false, so no lock screen is requested until the screen has turned off at least once
     * in this process.
     */
    private static boolean mShowLockScreen;

    static {
        eyeprintConfiguration.put("LivenessLevel", "Fastest");
        eyeprintConfiguration.put("MatchingSecurityLevel", "Fastest");
    }

    @Inject
    Repository repository;
    @Inject
    ThiefCaughtPresenter thiefCaughtPresenter;
    @Inject
    RenravoPreferences renravoPreferences;
    @Inject
    ServiceMainAccessor serviceAccessor;

    private static RenravoApp instance;
    private RenravoComponent mComponent;

    private Tracker mTracker;

    /**
     * Like the other static accessors, this dereferences instance, so it throws a
     * NullPointerException if called before onCreate has set it.
     */
    public static String getAppDir() {
        return instance.getApplicationInfo().dataDir;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static HashMap<String, String> getEyeprintConfiguration() {
        return eyeprintConfiguration;
    }

    public static RenravoApp getInstance() {
        return instance;
    }

    /**
     * Finds this process by matching its pid against the running processes. It returns an empty
     * string if the list is null or has no match, and onServiceConnected then treats that as not
     * the main process.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return "";
    }

    public static boolean isBoundServiceMain() {
        return boundServiceMain;
    }
    public static void lockScreenShown() {
        mShowLockScreen = false;
    }
    /**
     * Stops the service's work, unbinds and stops the service, and opens the devices screen in a
     * new task, which is required when starting from a non-activity context. It then binds again,
     * and BIND_AUTO_CREATE recreates the service. It needs serviceMain set by an earlier
     * connection, or the first call throws.
     */
    public static void reset() {
        serviceMain.stopAll();
        instance.unbindService(sConn);
        instance.stopService(serviceMainIntent);

        Intent devitcesIntent = new Intent(instance, DevicesActivity.class);
        devitcesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(devitcesIntent);
        instance.bindService(serviceMainIntent, sConn, Context.BIND_AUTO_CREATE);
    }
    public static boolean showLockScreenNeeded() {
        // The casts assume the injected preferences are a RenravoSharedPreferences; any other
        // implementation fails here with a ClassCastException.
        boolean isUsePin = ((RenravoSharedPreferences) getInstance().renravoPreferences).getBooleanPreference("PIN_APP");
        // True only when the screen went off since the lock screen was last shown, a non-empty PIN
        // is stored, and the PIN_APP option is on.
        return mShowLockScreen && !"" .equals(((RenravoSharedPreferences) getInstance().renravoPreferences).getStringPreference("PIN")) && isUsePin;
    }

    protected void initialize() {
        Stetho.initializeWithDefaults(this);
        Logger.init(this, "release".equals(BETA));

        // The thread policy applies to the calling thread only, while the VM policy covers the
        // whole process; both log each violation and send it to DropBox instead of crashing.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .penaltyDropBox()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .penaltyDropBox()
                .build());
        serviceMainIntent = new Intent(RenravoApp.this, ServiceMain.class);

        // Gives the device SDK its network calls through the repository. The first three methods
        // adapt the repository result with toObservable, while unregisterDevice passes the
        // repository's Observable straight through.
        HDeviceDispatcher.setSdkApiBridge(new SdkApiBridge() {

            @Override
            public Observable<Model> callCheckDeviceStatus(Model model) {
                return repository.checkStatus(model).toObservable();
            }

            @Override
            public Observable<Model> callDeviceLogon(Model model) {
                return repository.logonDevice(model).toObservable();
            }

            @Override
            public Observable<Model> callDeviceRegister(Model model) {
                return repository.registerDevice(model).toObservable();
            }

            @Override
            public Observable<Model> unregisterDevice(Model model) {
                return repository.unregisterDevice(model);
            }
        });
        // Starting the service before binding keeps it running after clients unbind; reset stops
        // it explicitly.
        startService(serviceMainIntent);
        sConn = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // only the main application process keeps the service reference
                if (getProcessName(RenravoApp.this).equals(getPackageName())) {

                    // The cast relies on the service's onBind returning a ServiceMainBinder.
                    ServiceMain.ServiceMainBinder sb = (ServiceMain.ServiceMainBinder) binder;
                    serviceMain = sb.getService();
                    boundServiceMain = true;
                    // The service is published to the accessor before init and before the
                    // broadcast, so receivers of ACTION_SERVICE_BIND can already reach it there.
                    serviceAccessor.setService(serviceMain);
                    serviceMain.init();
                    sendBroadcast(new Intent("com.renravo.magitag.ACTION_SERVICE_BIND"));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clears the flag and rebinds at once with the same connection, so the service is
                // recreated and onServiceConnected runs again.
                boundServiceMain = false;
                bindService(serviceMainIntent, sConn, Context.BIND_AUTO_CREATE);
            }
        };
        bindService(serviceMainIntent, sConn, Context.BIND_AUTO_CREATE);

        // Screen-off is only delivered to receivers registered at runtime, which is why this one
        // is registered in code below.
        BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    mShowLockScreen = true;
                }
            }
        };

        // Copies the capture date and path from the broadcast extras into the presenter; a missing
        // extra arrives as null.
        BroadcastReceiver thiefCaughtReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                thiefCaughtPresenter.setLastCaughtDate(intent.getStringExtra("tg_date"));
                thiefCaughtPresenter.setCrimeSourcesPath(intent.getStringExtra("tg_path"));
            }
        };

        // Requiring the internal permission means only senders holding it reach this receiver.
        // Neither receiver is unregistered, so both live as long as the process.
        registerReceiver(thiefCaughtReceiver, new IntentFilter("com.renravo.touchguard.domain.ModernTouchGuard.THIEF_CAUGHT"),
                ConstantsCore.INTERNAL_BROADCAST_PERMISSION, null);
        registerReceiver(screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    protected RenravoComponent buildComponent() {
        return DaggerRenravoComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    /**
     * Synchronized lazy creation, so concurrent callers share one tracker built from the
     * global_tracker XML config.
     */
    public synchronized Tracker getAndInitDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    public RenravoComponent getComponent() {
        return mComponent;
    }

    public RenravoPreferences getRenravoPreferences() {
        return renravoPreferences;
    }

    public Repository getRepository() {
        return repository;
    }

    public ServiceMainAccessor getServiceAccessor() {
        return serviceAccessor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Order matters here. instance is set before the component is built with this app, and
        // injection comes before initialize, whose bridge, connection and receivers read the
        // injected fields.
        instance = this;
        mComponent = buildComponent();
        mComponent.inject(this);
        initialize();
        getAndInitDefaultTracker();
    }
}
