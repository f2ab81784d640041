package com.renravo.example.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renravo.RenravoApp;

import javax.inject.Inject;

public class MainView extends FrameLayout {

    @Inject
    MainPresenter presenter;

    public MainView(Context context) {
        this(context, null);
    }

    public MainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }
}
