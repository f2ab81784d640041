/*
 * Scrolling About screen that, once its layout is inflated, fills three text views: a clickable
 * legal-information link, and the app's version name and build number shown as HTML with bold
 * labels.
 */
package com.renravo.about.presentation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.renravo.R;
import com.renravo.databinding.ViewAboutBinding;
import com.renravo.utils.Utils;

import viper.ViewCallbacks;

public class AboutView extends ScrollView implements ViewCallbacks {

    private ViewAboutBinding mViewAboutBinding;

    public AboutView(Context context) {
        this(context, null);
    }

    public AboutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the version code from the package info and returns 0 if the package lookup fails.
     */
    private int getVersionCode() {
        int verCode = 0;
        try {
            verCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * Same lookup for the version name, falling back to an empty string.
     */
    private String getVersionName() {
        String version = "";
        try {
            version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must wait for onFinishInflate, when the child views exist.
        mViewAboutBinding = ViewAboutBinding.bind(this);

        String titleText = getResources().getText(R.string.legal_information).toString();
        // The legal page address passes through Utils.getUrlWithLanguage before being wrapped in
        // an anchor tag below.
        String url = Utils.getUrlWithLanguage("https://vendor.example/legal");
        String verText = "<b>" + getResources().getString(R.string.version) + "</b>" + "  - " + getVersionName();
        String buildText = "<b>" + getResources().getString(R.string.build) + "</b>" + "  - " + getVersionCode();
        String link = "<a href='" + url + "'>" + titleText + "</a>";

        mViewAboutBinding.legalInfo.setClickable(true);
        // LinkMovementMethod is what makes the anchor span respond to taps; setting the text alone
        // would leave the link inert.
        mViewAboutBinding.legalInfo.setMovementMethod(LinkMovementMethod.getInstance());

        // From Android N the fromHtml overload that takes a flag is used; older versions only have
        // the single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mViewAboutBinding.legalInfo.setText(Html.fromHtml(link, Html.FROM_HTML_MODE_LEGACY));
            mViewAboutBinding.aboutVersion.setText(Html.fromHtml(verText, Html.FROM_HTML_MODE_LEGACY));
            mViewAboutBinding.aboutBuild.setText(Html.fromHtml(buildText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mViewAboutBinding.legalInfo.setText(Html.fromHtml(link));
            mViewAboutBinding.aboutVersion.setText(Html.fromHtml(verText));
            mViewAboutBinding.aboutBuild.setText(Html.fromHtml(buildText));
        }
    }
}
