/*
 * Shows a removable list of installed apps in a RecyclerView, keeping package names and their
 * display labels in two parallel lists that share every index. The constructor resolves each label
 * through the PackageManager. Adding and removing change both lists together before notifying the
 * view, so position i always pairs package i with label i.
 */
package com.renravo.passmanager.presentation;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravo.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterApp extends RecyclerView.Adapter<AdapterApp.AppViewHolder> {

    /**
     * Stored by reference rather than copied, so addApp and both removal methods change the
     * caller's list in place.
     */
    private List<String> appPackagesList;
    private List<String> appLabelsList;
    PackageManager packageManager;

    class AppViewHolder extends RecyclerView.ViewHolder {

        final TextView label;
        final ImageView removeIcon;

        AppViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.website_text);
            removeIcon = view.findViewById(R.id.remove_img);
        }
    }


    public AdapterApp(List<String> list, PackageManager pm) {
        packageManager = pm;
        appPackagesList = list;
        appLabelsList = getAppNameList(appPackagesList);
    }

    /**
     * Returns the label the PackageManager reports for the package, or the package name itself
     * when no such package is found, so a missing app still gets a readable row.
     */
    private String getAppName(String s) {
        String appName;
        try {
            ApplicationInfo applicationInformation = packageManager.getApplicationInfo(s,
                    PackageManager.GET_META_DATA);
            appName = (String) packageManager.getApplicationLabel(applicationInformation);
            Log.d("pass_man_fix", "s = " + s + "appName = " + appName);
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            appName = s;
        }
        return appName;
    }

    /**
     * Builds labels in the same order as the input, which keeps them aligned index by index with
     * the package list.
     */
    private List<String> getAppNameList(List<String> inputList) {
        List<String> appNameList = new ArrayList<>();

        for (String s : inputList) {
            appNameList.add(getAppName(s));
        }

        return appNameList;
    }

    /**
     * Joins packages with newlines and no trailing one, so ["a.b", "c.d"] gives "a.b\nc.d"; an
     * empty list gives an empty string.
     */
    String packagesToString() {
        StringBuilder buffer = new StringBuilder();
        for (String s : appPackagesList) {
            buffer.append(s);
            if (appPackagesList.indexOf(s) + 1 != appPackagesList.size()) {
                buffer.append('\n');
            }
        }
        return buffer.toString();
    }

    /**
     * Lowercases first so "Com.App" and "com.app" count as one entry; the package and its label
     * are appended together, so the notified index is the end of both lists.
     */
    void addApp(String item) {
        String newItem = item.toLowerCase();
        if (!appPackagesList.contains(newItem)) {
            appPackagesList.add(newItem);
            appLabelsList.add(getAppName(newItem));
            notifyItemInserted(appPackagesList.indexOf(newItem));
        }
    }

    /**
     * Looks up by display label, so if two packages share a label only the first is removed; the
     * same index is then dropped from both lists.
     */
    void removeApp(String label) {
        int position = appLabelsList.indexOf(label);
        if (position >= 0) {
            appLabelsList.remove(position);
            appPackagesList.remove(position);
            notifyItemRemoved(position);
        }
    }

    private void removePackage(String packageName) {
        int position = appPackagesList.indexOf(packageName);
        if (position >= 0) {
            appLabelsList.remove(position);
            appPackagesList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return appPackagesList.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        String label = appLabelsList.get(position);
        holder.label.setText(label);
        // Captures the package name rather than the position, because the position goes stale
        // after earlier rows are removed.
        String packageName = appPackagesList.get(position);
        holder.removeIcon.setOnClickListener(v -> removePackage(packageName));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.website_item, parent, false);
        return new AppViewHolder(view);
    }
}
