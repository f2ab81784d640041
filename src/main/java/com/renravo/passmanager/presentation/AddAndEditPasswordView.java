/*
 * A form for creating or editing one HPassword entry, covering its name, websites, linked apps,
 * login, OTP and password. The constructor injects the presenter and service accessor and caches
 * the installed apps that have a launch intent. onFinishInflate binds the layout and wires the
 * buttons. onAttachedToWindow then builds the site and app adapters from the held entry and picks
 * add or edit mode. So setPassForEditing must be called before attachment to have any effect.
 * Saving runs validateAndFill, which copies the form into the held entry, then passes that entry
 * and the typed password to the presenter.
 */
package com.renravo.passmanager.presentation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.databinding.ViewAddAndEditPasswordBinding;
import com.renravo.sdk.HPassword;
import com.renravo.utils.CUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class AddAndEditPasswordView extends RelativeLayout implements View.OnClickListener, PasswordManagerActivity.QrScannerCallBack {

    private ViewAddAndEditPasswordBinding mViewBinding;
    private HPassword mPassForEditing;
    private List<ApplicationInfo> mAvailablePackages;

    private AdapterSite mWebAdapter;
    private AdapterApp mAdapterApp;
    /**
     * Holds the app picker dialog so the click lambda in chooseApp can dismiss it. Each call to
     * chooseApp replaces it.
     */
    AlertDialog dialog;

    @Inject
    ServiceMainAccessor serviceAccessor;

    @Inject
    PasswordManagerPresenter presenter;

    public AddAndEditPasswordView(Context context) {
        this(context, null);
    }

    public AddAndEditPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddAndEditPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);

        // The installed apps are read once, at construction. Apps installed later appear only in a
        // newly created view.
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedPackages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        mAvailablePackages = checkForLaunchIntent(installedPackages, packageManager);

        // A fresh entry, so add mode works without setPassForEditing. Edit mode replaces it
        // through that setter.
        mPassForEditing = HPassword.makeInstance();
    }

    /**
     * Keeps only the packages for which the package manager returns a launch intent. A package
     * whose lookup throws is logged and skipped, so one failure does not end the scan.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list, PackageManager packageManager) {
        ArrayList<ApplicationInfo> applist = new ArrayList<>();
        for (ApplicationInfo info : list) {
            try {
                if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                    applist.add(info);
                }
            } catch (Exception e) {
                Log.d("password_manager", e.getMessage());
            }
        }
        return applist;
    }

    private void chooseApp() {
        // A new list and dialog are built on each tap. The adapter shows mAvailablePackages in
        // order, so the clicked position indexes that same list in onAppClicked.
        RecyclerView appsRecycler = new RecyclerView(getContext());
        ChooseAppAdapter adapter = new ChooseAppAdapter(mAvailablePackages, getContext().getPackageManager(),
                position -> {
                    dialog.dismiss();
                    onAppClicked(position);
                });
        appsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        appsRecycler.setAdapter(adapter);
        dialog = CautionProvider.generateNewSimpleDialog(getContext(), R.string.select_app, appsRecycler);
        dialog.show();
    }

    // Splits a newline-separated resource string, dropping empty lines
    private List<String> getResourcesList(String str) {
        // The copy into an ArrayList is needed because Arrays.asList is fixed-size, and
        // iterator.remove would throw on it. For example, "a\n\nb" gives [a, b], and an empty
        // string splits to [""], which is removed, leaving an empty list.
        List<String> res = new ArrayList<>(Arrays.asList(str.split("\n")));
        Iterator<String> iterator = res.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isEmpty()) {
                iterator.remove();
            }
        }
        return res;
    }

    private void onAppClicked(int position) {
        // Relies on mAdapterApp, which is created only in onAttachedToWindow.
        mAdapterApp.addApp(mAvailablePackages.get(position).packageName);
    }

    /**
     * Returns false and sets an error on the first failing field. Nothing is written to the entry
     * or the login list in that case. The name must be non-empty, and at least one site or app is
     * required.
     */
    boolean validateAndFill() {
        String name = mViewBinding.nameOfWebsiteEdit.getText().toString();
        if (name.isEmpty()) {
            mViewBinding.nameOfWebsiteEdit.setError(getContext().getString(R.string.error_empty_field));
            return false;
        }
        String appStr = mAdapterApp.packagesToString();
        String siteStr = mWebAdapter.sitesToString();
        if (siteStr.isEmpty()) {
            // With no sites added, the website field's text counts, lowercased. For example, a
            // typed "Example.com" that was never added is saved as "example.com". An empty field
            // with no apps fails validation.
            siteStr = mViewBinding.websiteEdit.getText().toString().toLowerCase();
            if (siteStr.isEmpty() && appStr.isEmpty()) {
                mViewBinding.websiteEdit.setError(getContext().getString(R.string.error_empty_sources));
                return false;
            }
        }

        // The logins belong to the device looked up by the presenter's current MAC address.
        List<HPassword.Login> logins = serviceAccessor.getDeviceByMac(presenter.getDeviceMacAddress()).getLoginList();
        String loginName = mViewBinding.usernameEdit.getText().toString();
        HPassword.Login login = new HPassword.Login(0, loginName);

        // Matching uses Login equality. A match reuses the stored Login instead of the new one
        // built with 0, and otherwise the new login is appended to the device's list.
        if (logins.contains(login))
            login = logins.get(logins.indexOf(login));
        else
            logins.add(login);

        String otp = mViewBinding.otpEdit.getText().toString();

        // An empty OTP field leaves the entry's existing OTP unchanged.
        if (!otp.isEmpty()) {
            mPassForEditing.setOtp(otp);
        }

        mPassForEditing.setName(name);
        mPassForEditing.setWebPackage(siteStr);
        mPassForEditing.setAppPackage(appStr);
        mPassForEditing.setLogin(login);

        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The adapters are rebuilt from the entry's newline-separated strings on every attach.
        mWebAdapter = new AdapterSite(getResourcesList(mPassForEditing.getWebPackage()));
        mAdapterApp = new AdapterApp(getResourcesList(mPassForEditing.getAppPackage()),
                getContext().getPackageManager());

        mViewBinding.websitesRecycler.setAdapter(mWebAdapter);
        mViewBinding.websitesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));

        mViewBinding.appRecycler.setAdapter(mAdapterApp);
        mViewBinding.appRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // The typed site is added as typed, not lowercased, and the field is cleared. Empty text
        // is ignored.
        mViewBinding.addWebsiteButton.setOnClickListener(v -> {
            if (!mViewBinding.websiteEdit.getText().toString().isEmpty()) {
                mWebAdapter.addSite(mViewBinding.websiteEdit.getText().toString());
                mViewBinding.websiteEdit.setText("");
            }
        });

        mViewBinding.addAppButton.setOnClickListener(v -> chooseApp());

        // A positive id marks an existing entry, so the name and username are prefilled. The
        // password field is never prefilled, and its hint asks for a new password.
        if (mPassForEditing.getId() > 0) {
            mViewBinding.nameOfWebsiteEdit.setText(mPassForEditing.getName());
            mViewBinding.usernameEdit.setText(mPassForEditing.getLogin().getLogin());
            mViewBinding.passwordLayout.setHint(getContext().getString(R.string.new_password_hint));
            mViewBinding.title.setText(R.string.edit_password_title);
        }else{
            mViewBinding.passwordLayout.setHint(getContext().getString(R.string.password_hint));
            mViewBinding.title.setText(R.string.add_password_title);
        }

        // Username autocomplete draws on the device's logins. A threshold of 1 shows suggestions
        // after the first typed character.
        ArrayAdapter<HPassword.Login> adapter
                = new ArrayAdapter<>(getContext(), R.layout.select_dialog_singlechoice,
                serviceAccessor.getDeviceByMac(presenter.getDeviceMacAddress()).getLoginList());
        mViewBinding.usernameEdit.setThreshold(1);
        mViewBinding.usernameEdit.setAdapter(adapter);
    }

    /**
     * Only the save button uses this listener. On failed validation nothing happens beyond the
     * field error.
     */
    @Override
    public void onClick(View v) {
        if (validateAndFill()) {
            // Closing is posted, so it runs after this handler finishes writing the password and
            // sending the analytics event.
            post(() -> presenter.closeDialog());
            String password = mViewBinding.passwordEdit.getText().toString();
            presenter.writePassword(mPassForEditing, password);

            RenravoApp.getInstance().getAndInitDefaultTracker()
                    .send(new HitBuilders.EventBuilder()
                    .setCategory("Password manager")
                    .setAction("Account edit")
                    .build());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In a layout preview the binding and listeners are skipped.
        if (!isInEditMode()) {
            mViewBinding = ViewAddAndEditPasswordBinding.bind(this);
            mViewBinding.closeImg.setOnClickListener(v -> presenter.closeDialog());
            mViewBinding.saveButton.setOnClickListener(this);
            mViewBinding.otpScanQrCode.setOnClickListener(v -> {
                // Without camera permission the presenter only requests it. Nothing here starts
                // the scan once permission is granted.
                if (CUtils.checkCameraPermission(getContext())) {
                    presenter.startQrScan(5551);
                } else {
                    presenter.requestCameraPermission();
                }
            });
        }
    }

    /**
     * Takes effect only if called before the view is attached, since onAttachedToWindow reads this
     * entry.
     */
    public void setPassForEditing(HPassword passForEditing) {
        mPassForEditing = passForEditing;
    }

    @Override
    public void setQrScannerResult(String result) {
        // The scanned text fills the OTP field and is stored in the entry only when
        // validateAndFill runs on save.
        mViewBinding.otpEdit.setText(result, TextView.BufferType.EDITABLE);
    }

    interface OnAppClick {
        void onAppClicked(int position);
    }

    /**
     * Lists apps with their label, package name and icon. If the icon lookup fails with
     * NameNotFoundException, a default image is shown.
     */
    static class ChooseAppAdapter extends RecyclerView.Adapter<ChooseAppAdapter.AppViewHolder> {

        private final List<ApplicationInfo> mPackages;
        private final PackageManager mPackageManager;
        private OnAppClick mListener;

        ChooseAppAdapter(List<ApplicationInfo> packages, PackageManager packageManager, OnAppClick listener) {
            this.mPackages = packages;
            this.mPackageManager = packageManager;
            mListener = listener;
        }

        @Override
        public int getItemCount() {
            return mPackages.size();
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            ApplicationInfo info = mPackages.get(position);
            holder.title.setText(info.loadLabel(mPackageManager));
            holder.description.setText(info.packageName);
            try {
                holder.logo.setImageDrawable(mPackageManager.getApplicationIcon(info.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                holder.logo.setImageResource(R.drawable.ic_app_def);
                if(e.getMessage()!=null) Log.d("pkg", e.getMessage());
            }

            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position passed on is the one captured when the row was bound.
                    mListener.onAppClicked(position);
                }
            });
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spinner_item, parent, false);
            return new AppViewHolder(v);
        }

        class AppViewHolder extends RecyclerView.ViewHolder {
            private final ImageView logo;
            private final TextView title, description;

            public AppViewHolder(View view) {
                super(view);
                logo = (ImageView) view.findViewById(R.id.source_logo);
                title = (TextView) view.findViewById(R.id.title);
                description = (TextView) view.findViewById(R.id.description);
            }
        }
    }
}
