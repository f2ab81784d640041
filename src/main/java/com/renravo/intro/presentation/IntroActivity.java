/*
 * Shows a five-page swipeable intro tour and sends its skip and next-tip clicks through the
 * injected presenter, which calls back into this activity as its IntroRouter. The activity
 * registers itself with the presenter as router in onStart and drops itself in onStop. A
 * page-change listener hides both buttons on the last page, and a dots indicator follows the
 * pager.
 */
package com.renravo.intro.presentation;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.BaseActivity;
import com.renravo.Constants;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.auth.presentation.AuthActivity;
import com.renravo.databinding.ActivityIntroBinding;
import com.renravo.youtube.YoutubeActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IntroActivity extends BaseActivity implements IntroRouter {

    @Inject
    IntroPresenter presenter;

    private ActivityIntroBinding mViewBinding;
    private List<Integer> mViewList;

    @Override
    public void moveToNextTip() {
        // Advances one page from the current index; the next button is hidden on the last page, so
        // clicks only reach this from pages 0 to 3.
        mViewBinding.introPager.setCurrentItem(mViewBinding.introPager.getCurrentItem() + 1);
    }

    @Override
    public void navigateToLogin() {
        startActivity(new Intent(this, AuthActivity.class));
    }

    /**
     * Launches this screen from any context without the caller building the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, IntroActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        mViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_intro);
        mViewBinding.skip.setOnClickListener(view -> presenter.navigateToLogin());
        mViewBinding.nextTip.setOnClickListener(view -> presenter.moveToNextTip());
        // The list order is the page order, and the last entry is the buttons page that
        // onPageSelected detects through size() - 1.
        mViewList = new ArrayList<>();
        mViewList.add(R.layout.view_key_intro);
        mViewList.add(R.layout.view_password_intro);
        mViewList.add(R.layout.view_otp_intro);
        mViewList.add(R.layout.view_multi_connect_intro);
        mViewList.add(R.layout.view_buttons_itro);
        mViewBinding.introPager.setAdapter(new CustomPagerAdapter(mViewList));
        mViewBinding.introPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With five pages the last index is 4, so selecting page 4 hides skip and next,
                // and swiping back to page 3 shows them again.
                if (position == mViewList.size() - 1) {
                    mViewBinding.skip.setVisibility(View.GONE);
                    mViewBinding.nextTip.setVisibility(View.GONE);
                } else {
                    mViewBinding.skip.setVisibility(View.VISIBLE);
                    mViewBinding.nextTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Bound after the adapter is set, so the indicator sees the five pages.
        mViewBinding.dotsIndicator.setViewPager(mViewBinding.introPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is only null if injection did not set it, and then no router is
        // registered.
        if (presenter != null) {
            presenter.takeRouter(this);
        }
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            // The router is dropped before super.onStop, so the presenter stops holding this
            // activity while it is stopped.
            presenter.dropRouter(this);
        }
        super.onStop();
    }

    @Override
    public void toYoutubeActivity() {
        // Opens YoutubeActivity in playlist mode with a fixed playlist id and the trailing
        // argument 0.
        YoutubeActivity.start(this, Constants.YOUTUBE_TYPE.PLAYLIST, "PLMcL7TB5yF4EjMV1meQCjBMDTwZbsKGVx", 0);
    }

    /**
     * Inflates each page from the layout resource id at its position, adds it to the container and
     * returns the view itself as the page key, which is why isViewFromObject compares with equals
     * and destroyItem casts the key back to a View.
     */
    static class CustomPagerAdapter extends PagerAdapter {

        private final List<Integer> mList;

        CustomPagerAdapter(List<Integer> list) { mList = list; }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

        @Override
        public int getCount() { return mList.size(); }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflating with attachToRoot false lets the page take the container's layout params
            // while the view is added explicitly on the next line.
            ViewGroup v = (ViewGroup) LayoutInflater.from(container.getContext())
                                .inflate(mList.get(position), container, false);
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) { return view.equals(object); }
    }
}
