package com.renravo;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.renravo.databinding.LayoutBaseActivityBinding;

/**
 * Feature screen over layout_base_activity: a toolbar with a plus icon, a hint page (image, hints
 * and an action button) and a frame for the feature's own view; one of the two pages shows.
 */
public abstract class BaseActivityPlusButton extends BaseActivity {

    protected MenuItem plusMenuItem;
    protected boolean plusIconEnabled = true;

    private LayoutBaseActivityBinding binding;

    protected abstract void onPlusIconClicked();

    protected abstract void onActionButtonClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutBaseActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.baseActCustomToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.baseActButton.setOnClickListener(v -> onActionButtonClicked());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_activity, menu);
        plusMenuItem = menu.findItem(R.id.tool_bar_plus_icon);
        plusMenuItem.setVisible(plusIconEnabled);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.tool_bar_plus_icon) {
            onPlusIconClicked();
            return true;
        } else if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(String title) {
        binding.toolbarTitle.setText(title);
    }

    public void setHeaderImage(int imageResource) {
        binding.baseActImg.setImageResource(imageResource);
    }

    public void setUppercaseHint(String hint) {
        binding.baseActUppercaseHint.setText(hint);
    }

    public void setHint(String hint) {
        binding.baseActHint.setText(hint);
    }

    public void setButtonText(int textResource) {
        binding.baseActButton.setText(textResource);
    }

    /**
     * Puts the feature's view into the frame page, replacing the one shown before.
     */
    public void showCustomView(View view) {
        binding.baseActFrameLayout.removeAllViews();
        binding.baseActFrameLayout.addView(view);
    }

    public void showRelativeLayout() {
        binding.baseActFrameLayout.setVisibility(View.GONE);
        binding.baseActRelativeLayout.setVisibility(View.VISIBLE);
    }

    public void showFrameLayout() {
        binding.baseActRelativeLayout.setVisibility(View.GONE);
        binding.baseActFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Kept in plusIconEnabled for a menu not created yet.
     */
    public void setPlusIconVisible(boolean visible) {
        plusIconEnabled = visible;
        if (plusMenuItem != null) {
            plusMenuItem.setVisible(visible);
        }
    }

    public void setSecurityLevelVisible(boolean visible) {
        binding.baseActPlusSecurLevelTxt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
