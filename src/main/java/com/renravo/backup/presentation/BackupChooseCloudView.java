/*
 * Offers a horizontal pick list of whichever of three fixed cloud storage apps are installed, and
 * reports the chosen package name through an RxJava subject. onFinishInflate looks up each package
 * with the PackageManager and keeps only those it finds. It hands that list and the manager to
 * AppAdapter, which binds each entry's icon and label and emits the package name on click. Callers
 * subscribe through getPickedPackageSubject, and the adapter and its subject exist only after
 * inflation.
 */
package com.renravo.backup.presentation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class BackupChooseCloudView extends RelativeLayout {

    /**
     * Package names probed at inflation; the order here is the order in which found apps enter the
     * list.
     */
    private static final String GDRIVE_PACKAGE = "com.google.android.apps.docs";
    private static final String ONEDRIVE_PACKAGE = "com.microsoft.skydrive";
    private static final String DROPBOX_PACKAGE = "com.dropbox.android";

    private RecyclerView mRecycler;
    private AppAdapter mAdapter;

    public BackupChooseCloudView(Context context) {
        this(context, null);
    }

    public BackupChooseCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackupChooseCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Usable only after onFinishInflate has run outside edit mode; before that, or in the layout
     * editor, mAdapter is still null. As a PublishSubject it delivers only clicks made after a
     * caller subscribes.
     */
    public PublishSubject<String> getPickedPackageSubject() {
        return mAdapter.getPickedPackageSubject();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout editor cannot query installed packages, so the lookup and adapter setup are
        // skipped there.
        if (isInEditMode())
            return;

        List<ApplicationInfo> apps = new ArrayList<>();
        PackageManager pm = getContext().getPackageManager();
        // Each lookup has its own try so a missing app drops just that entry; with none installed
        // the list is empty and the recycler shows nothing.
        try {
            ApplicationInfo gDriveApp = pm.getApplicationInfo(GDRIVE_PACKAGE, PackageManager.GET_META_DATA);
            apps.add(gDriveApp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            ApplicationInfo oneDriveApp = pm.getApplicationInfo(ONEDRIVE_PACKAGE, PackageManager.GET_META_DATA);
            apps.add(oneDriveApp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            ApplicationInfo dropBoxApp = pm.getApplicationInfo(DROPBOX_PACKAGE, PackageManager.GET_META_DATA);
            apps.add(dropBoxApp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mRecycler = (RecyclerView) findViewById(R.id.apps_recycler);
        mAdapter = new AppAdapter(apps, pm);
        // Horizontal with reverseLayout true, so position 0 is laid out at the end edge: with all
        // three installed, the Drive entry sits at the far end and Dropbox nearest the start.
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mRecycler.setAdapter(mAdapter);
    }

    static class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
        List<ApplicationInfo> apps;
        PublishSubject<String> pickedPackages;
        PackageManager packageManager;

        AppAdapter(List<ApplicationInfo> apps, PackageManager pm) {
            this.apps = apps;
            pickedPackages = PublishSubject.create();
            packageManager = pm;
        }

        PublishSubject<String> getPickedPackageSubject() {
            return pickedPackages;
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public void onBindViewHolder(final AppViewHolder holder, int position) {
            final ApplicationInfo info = apps.get(position);
            // The listener captures this row's info, so a recycled holder gets a fresh listener
            // that emits its new row's package name.
            holder.itemView.setOnClickListener(view -> pickedPackages.onNext(info.packageName));
            holder.logo.setImageDrawable(packageManager.getApplicationIcon(info));
            holder.title.setText(info.loadLabel(packageManager));
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_app_recycler_item, parent, false);
            return new AppViewHolder(inflate);
        }

        class AppViewHolder extends RecyclerView.ViewHolder {
            final ImageView logo;
            final TextView title;

            AppViewHolder(View itemView) {
                super(itemView);
                logo = (ImageView) itemView.findViewById(R.id.source_logo);
                title = (TextView) itemView.findViewById(R.id.app_title);
            }
        }
    }
}
