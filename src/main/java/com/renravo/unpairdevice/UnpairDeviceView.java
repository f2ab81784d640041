/*
 * Shows the unpair prompt and forwards its two buttons to the shared presenter. Construction
 * injects the presenter and inflation binds the layout. Attaching registers the view, fills in the
 * question and creates the progress dialog, and detaching undoes that. The presenter must already
 * hold a device when the view attaches, because the question text reads that device's name.
 */
package com.renravo.unpairdevice;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.databinding.ViewUnpairBinding;

import javax.inject.Inject;

public class UnpairDeviceView extends RelativeLayout  implements UnpairViewCallbacks{

    @Inject UnpairDevicePresenter presenter;
    /**
     * A new dialog is created on every attach, so show and hide work only after
     * onAttachedToWindow.
     */
    ProgressDialog progressDialog;
    ViewUnpairBinding binding;

    public UnpairDeviceView(Context context){ this(context, null); }

    public UnpairDeviceView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public UnpairDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp)context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    protected void onAttachedToWindow() {
        if(presenter != null) presenter.takeView(this);
        super.onAttachedToWindow();

        binding.unpairButton.setOnClickListener(view -> presenter.unpairDevice());
        binding.cancelButton.setOnClickListener(view -> presenter.cancelUnpairDevice());

        String text = String.format(getContext().getString(R.string.unpair_question_text), presenter.getCurrentHDevice().getName());
        binding.questionText.setText(text);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.unpairing_progress_text));
    }

    @Override
    protected void onDetachedFromWindow() {
        // A dialog that is still showing is closed here, because after dropView the presenter's
        // hasView check stops its result callback from hiding it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if(presenter != null) presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        // The binding must exist before onAttachedToWindow, which sets the listeners and the text
        // through it.
        binding = ViewUnpairBinding.bind(this);
        super.onFinishInflate();
    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
    }
}
