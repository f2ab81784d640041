/*
 * Static helpers that build, but do not show, Android dialogs, snackbars and toasts from string
 * resources and listeners passed in by the caller. Each dialog overload is a single
 * AlertDialog.Builder chain that returns the created dialog, so the caller must call show() and
 * owns the dialog from then on. Overloads differ in which parts they set (title, message, custom
 * view, one to three buttons) and in whether the message is a resource id or a ready String. The
 * snackbar helper fixes a long duration and an action colour. The two toast helpers inflate the
 * same custom layout and differ only in how the text is given. No state is kept between calls.
 */
package com.renravo.cautions;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renravo.R;

/**
 * Only static members; every method returns a fresh object built from its arguments and keeps no
 * reference to it.
 */
public class CautionProvider {

    /**
     * Throwing here means an instance cannot be made even through reflection, which would get past
     * the private modifier.
     */
    private CautionProvider() {
        throw new AssertionError();
    }


    // ==================================================================
    // ====        SIMPLE DIALOG (WITH TITLE AND MESSAGE ONLY)       ====
    // ==================================================================

    public static AlertDialog generateNewSimpleDialog(Context context, @StringRes int resTitleId,
                                                      @StringRes int resMessageId) {
        // The OK button only dismisses the dialog, so the caller gets no click callback; use an
        // overload that takes a listener to react to the button.
        return new AlertDialog.Builder(context)
                .setTitle(resTitleId)
                .setMessage(resMessageId)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> dialogInterface.dismiss())
                .create();
    }


    // ==================================================================
    // ====        SIMPLE DIALOG (WITH TITLE AND THREE ACTIONS)      ====
    // ==================================================================

    public static AlertDialog generateNewSimpleDialog(Context context, @StringRes int resTitleId,
                                                      @StringRes int resMessageId,
                                                      @StringRes int resPositiveTextId,
                                                      DialogInterface.OnClickListener positiveOnClickListener,
                                                      @StringRes int resNegativeTextId,
                                                      DialogInterface.OnClickListener negativeOnClickListener,
                                                      @StringRes int resNeutralTextId,
                                                      DialogInterface.OnClickListener neutralOnClickListener) {
        // AlertDialog dismisses itself after any of its buttons is clicked, so the listeners do
        // not need to dismiss it. A null listener still shows its button, which then only
        // dismisses the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(resTitleId)
                .setMessage(resMessageId)
                .setPositiveButton(resPositiveTextId, positiveOnClickListener)
                .setNegativeButton(resNegativeTextId, negativeOnClickListener)
                .setNeutralButton(resNeutralTextId, neutralOnClickListener)
                .create();
    }

    /**
     * No title here: the first int after the context is the message. A call such as (context, id,
     * id, listener, id, listener) resolves to this overload, not to a titled one.
     */
    public static AlertDialog generateNewSimpleDialog(Context context, @StringRes int resMessageId,
                                                      @StringRes int resPositiveTextId,
                                                      DialogInterface.OnClickListener positiveOnClickListener,
                                                      @StringRes int resNegativeTextId,
                                                      DialogInterface.OnClickListener negativeOnClickListener) {
        return new AlertDialog.Builder(context)
                .setMessage(resMessageId)
                .setPositiveButton(resPositiveTextId, positiveOnClickListener)
                .setNegativeButton(resNegativeTextId, negativeOnClickListener)
                .create();
    }


    // ==================================================================
    // ====           SIMPLE DIALOG (WITH TITLE AND VIEW)            ====
    // ==================================================================

    public static AlertDialog generateNewSimpleDialog(Context context,
                                                      @StringRes int resTitleId, View
                                                              dialogView) {

        // No buttons are set, so the dialog can only be closed by code calling dismiss() or by the
        // default cancel gestures (back, touch outside), since the builder stays cancelable.
        return new AlertDialog.Builder(context)
                .setTitle(resTitleId)
                .setView(dialogView)
                .create();
    }


    // ==================================================================
    // ====           SIMPLE DIALOG (WITH TITLE AND VIEW)            ====
    // ==================================================================

    public static AlertDialog generateNewSimpleDialog(Context context, @StringRes int resTitleId,
                                                      View dialogView,
                                                      @StringRes int resPositiveTextId,
                                                      DialogInterface.OnClickListener positiveOnClickListener) {

        // Title plus custom view and a single button. The view must not already have a parent, or
        // adding it to the dialog fails when it is shown.
        return new AlertDialog.Builder(context)
                .setTitle(resTitleId)
                .setView(dialogView)
                .setPositiveButton(resPositiveTextId, positiveOnClickListener)
                .create();
    }


    // ==================================================================
    // ====           SIMPLE DIALOG (WITH MESSAGE AND VIEW)          ====
    // ==================================================================

    public static AlertDialog generateNewSimpleDialog(Context context, @StringRes int resMessageId,
                                                      View dialogView,
                                                      @StringRes int resPositiveTextId,
                                                      DialogInterface.OnClickListener positiveOnClickListener,
                                                      @StringRes int resNegativeTextId,
                                                      DialogInterface.OnClickListener negativeOnClickListener) {
        // Sets both a message and a custom view, so both are shown, with two buttons and no title.
        return new AlertDialog.Builder(context)
                .setMessage(resMessageId)
                .setView(dialogView)
                .setPositiveButton(resPositiveTextId, positiveOnClickListener)
                .setNegativeButton(resNegativeTextId, negativeOnClickListener)
                .create();
    }

    // ==================================================================
    // ====           SIMPLE DIALOG (WITH TITLE, MESSAGE AND ACTION)  ===
    // ==================================================================

    public static AlertDialog generateNewSimpleDialog(Context context, @StringRes int resTitleId,
                                                      String message,
                                                      @StringRes int resPositiveTextId,
                                                      DialogInterface.OnClickListener positiveOnClickListener) {
        // The message is a String so text built at run time can be shown. Java picks this overload
        // over the int-message ones by the type of the third argument.
        return new AlertDialog.Builder(context)
                .setTitle(resTitleId)
                .setMessage(message)
                .setPositiveButton(resPositiveTextId, positiveOnClickListener)
                .create();
    }

    // ==================================================================
    // ====           SIMPLE DIALOG (WITH TITLE AND MESSAGE)         ====
    // ==================================================================

    public static AlertDialog generateNewSimpleDialog(Context context, @StringRes int resTitleId,
                                                      String message, @StringRes int resPositiveTextId,
                                                      DialogInterface.OnClickListener positiveOnClickListener,
                                                      @StringRes int resNegativeTextId,
                                                      DialogInterface.OnClickListener negativeOnClickListener) {
        // Same as the overload above with a second, negative button added.
        return new AlertDialog.Builder(context)
                .setTitle(resTitleId)
                .setMessage(message)
                .setPositiveButton(resPositiveTextId, positiveOnClickListener)
                .setNegativeButton(resNegativeTextId, negativeOnClickListener)
                .create();
    }

    // ==================================================================
    // ====           SIMPLE DIALOG (WITH MESSAGE AND ACTION)        ====
    // ==================================================================

    public static AlertDialog generateNewSimpleDialog(Context context,
                                                      String message,
                                                      @StringRes int resPositiveTextId,
                                                      DialogInterface.OnClickListener positiveOnClickListener) {
        // The lightest String-message variant: no title, one button.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(resPositiveTextId, positiveOnClickListener)
                .create();
    }


    // ==================================================================
    // ====                        SIMPLE SNACK BAR                  ====
    // ==================================================================

    public static Snackbar generateNewSnackBar(View view, @StringRes int resMessageId,
                                               @StringRes int resActionTextId,
                                               View.OnClickListener onActionClickListener) {
        // Snackbar hides its action button when the listener is null, so a null listener is
        // replaced by a no-op. The button then stays visible and a tap only dismisses the
        // snackbar.
        View.OnClickListener onClickListener;
        if (onActionClickListener == null) {
            onClickListener = view1 -> {
            };
        } else {
            onClickListener = onActionClickListener;
        }
        // LENGTH_LONG is fixed; the caller still has to call show() on the result. The action
        // colour is looked up through the given view's resources.
        return Snackbar.make(view, resMessageId, Snackbar.LENGTH_LONG)
                .setAction(resActionTextId, onClickListener)
                .setActionTextColor(view.getResources().getColor(R.color.colorPrimaryBlueDark));
    }

    /**
     * The toast uses the custom layout view_toast instead of the platform look. duration is passed
     * straight to Toast, so Toast.LENGTH_SHORT or Toast.LENGTH_LONG is expected.
     */
    public static Toast generateNewToast(Context context, @StringRes int resMessageId, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root drops any layout parameters declared on the root of
        // view_toast. This is acceptable here because the Toast positions the view itself.
        View layout = inflater.inflate(R.layout.view_toast, null);
        // view_toast must contain a TextView with id toast_text; otherwise text is null and the
        // next line throws.
        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(resMessageId);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

    /**
     * Same as the resource-id version, but it sets a ready String, for messages built at run time.
     */
    public static Toast generateNewToast(Context context, String message, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.view_toast, null);
        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

}
