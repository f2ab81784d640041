package com.renravo.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renravo.BaseActivityPlusButton;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.action.data.Action;
import com.renravo.action.data.AudioRecordAction;
import com.renravo.core.db.ActionDBFactory;
import com.rey.material.app.BottomSheetDialog;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The button actions of one device: the list (ActionView) and a sheet to add or edit one.
 */
public class ActionsActivity extends BaseActivityPlusButton implements ActionsRouter {
    private static final String EXTRA_DEVICE_ADDRESS = "current_device_address";

    @Inject
    ActionsPresenter actionsPresenter;
    private BottomSheetDialog mBottomSheetDialog;

    public static void start(Context context, String deviceAddress) {
        Intent intent = new Intent(context, ActionsActivity.class);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        // Before ActionView attaches: it fetches the actions of the presenter's device.
        String deviceAddress = getIntent().getStringExtra(EXTRA_DEVICE_ADDRESS);
        actionsPresenter.setDeviceMacAddress(deviceAddress);

        setToolbarTitle(getString(R.string.button_settings));
        setHeaderImage(R.drawable.ic_renravo_device);
        setUppercaseHint(getString(R.string.button_settings));
        setHint(getString(R.string.actions_hint));
        setButtonText(R.string.add_action);
        showCustomView(View.inflate(this, R.layout.view_actions, null));

        HashMap<String, Action> actions = ActionDBFactory.getActionListByMacAddress(deviceAddress);
        if (actions != null && !actions.isEmpty()) {
            showWorkView();
        } else {
            showRelativeLayout();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (actionsPresenter != null)
            actionsPresenter.takeRouter(this);
    }

    @Override
    protected void onStop() {
        if (actionsPresenter != null)
            actionsPresenter.dropRouter(this);
        super.onStop();
    }

    @Override
    protected void onPlusIconClicked() {
        actionsPresenter.openEditAction(new AudioRecordAction(-1, null));
    }

    @Override
    protected void onActionButtonClicked() {
        actionsPresenter.openWorkView();
        actionsPresenter.openEditAction(new AudioRecordAction(-1, null));
    }

    @Override
    public void showWorkView() {
        showFrameLayout();
    }

    @Override
    public void openEditActionDialog(Action action) {
        mBottomSheetDialog = new BottomSheetDialog(this, R.style.AppTheme_BottomSheetDialog);
        // The layout root must be an EditActionView; it is bound on inflation.
        EditActionView editActionView = (EditActionView) getLayoutInflater().inflate(R.layout.view_edit_action, null);
        mBottomSheetDialog.setContentView(editActionView);
        editActionView.setActionForEditing(action);
        mBottomSheetDialog.show();
    }

    @Override
    public void closeDialog() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }
}
