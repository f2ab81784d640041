/*
 * Hosts the login and registration pages in a two-tab ViewPager and acts as the router for
 * AuthPresenter, which it gets from the application's injection component. The presenter is
 * attached as router in onStart and detached in onStop, so router calls reach only a started
 * activity. Router methods show or hide one shared progress dialog, switch to the login page with
 * the email prefilled from the presenter, open device activation in a cleared task, or start a
 * YouTube playlist. CustomPagerAdapter inflates each page from a layout resource registered
 * together with its tab title.
 */
package com.renravo.auth.presentation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renravo.BaseActivity;
import com.renravo.Constants;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.activation.presentation.DeviceActivationActivity;
import com.renravo.youtube.YoutubeActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AuthActivity extends BaseActivity implements AuthRouter {

    /**
     * Page index of the login view; it matches the order of addView calls in onCreate, where the
     * login layout is added first.
     */
    private static final int LOGIN_PAGE = 0;
    @Inject
    AuthPresenter presenter;
    ViewPager viewPager;
    private ProgressDialog mProgressDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AuthActivity.class));
    }

    @Override
    public void hideProgressDialog() {
        // The dialog is created in onCreate, so this method and showProgressDialog rely on
        // onCreate having already run.
        mProgressDialog.dismiss();
    }

    @Override
    public void moveToLogin() {
        viewPager.setCurrentItem(LOGIN_PAGE);
        // The lookup searches the page views the pager currently holds, and the cast expects the
        // login layout to supply email_edit as an EditText.
        EditText etEmail = (EditText) viewPager.findViewById(R.id.email_edit);
        etEmail.setText(presenter.getAccountName());
    }

    @Override
    public void navigateToDeviceActivation() {
        Intent intent = new Intent(this, DeviceActivationActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, so pressing back from device
        // activation does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        ((RenravoApp) getApplicationContext()).getComponent().inject(this);

        viewPager = (ViewPager) findViewById(R.id.authorization_pager);
        // The order of addView calls sets page positions: sign-in at 0, registration at 1.
        PagerAdapter adapter = new CustomPagerAdapter(this);

        ((CustomPagerAdapter) adapter).addView(getString(R.string.singin_title), R.layout.view_login);
        ((CustomPagerAdapter) adapter).addView(getString(R.string.signup_title), R.layout.view_registration);

        viewPager.setAdapter(adapter);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.processing));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.authorization_tabs);
        // Builds one tab per adapter page, using the titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skips attaching when injection left the presenter null.
        if (presenter != null) {
            presenter.takeRouter(this);
        }
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            // Detaches before super.onStop so the presenter stops routing into an activity that is
            // no longer visible.
            presenter.dropRouter(this);
        }
        super.onStop();
    }

    @Override
    public void showProgressDialog() {
        mProgressDialog.show();
    }

    @Override
    public void toVideoTutorial() {
        YoutubeActivity.start(this, Constants.YOUTUBE_TYPE.PLAYLIST, "PLMcL7TB5yF4EjMV1meQCjBMDTwZbsKGVx", 0);
    }


    /**
     * Keeps two parallel lists, layout ids and titles, so an index is a page position into both
     * lists.
     */
    public static class CustomPagerAdapter extends PagerAdapter {

        Context context;
        private final List<Integer> mViewList;
        private final List<String> mTitleList;

        public CustomPagerAdapter(Context context) {
            this.context = context;
            mViewList = new ArrayList<Integer>();
            mTitleList = new ArrayList<String>();
        }

        /**
         * view is a layout resource id, not a View; the title and layout go in at the same index.
         */
        public void addView(String title, int view) {
            mViewList.add(view);
            mTitleList.add(title);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ViewGroup that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added by hand; the same view is returned
            // as the page key that isViewFromObject compares against.
            ViewGroup mGroup = (ViewGroup) LayoutInflater.from(context)
                    .inflate(mViewList.get(position), container, false);
            container.addView(mGroup);

            return mGroup;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

}
