package com.renravo.example.presentation;

/**
 * A cheese as list_item shows it: its name and a check box.
 */
public class CheeseViewModel {

    private final String mName;
    private boolean mChecked;

    public CheeseViewModel(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
