/*
 * Registration form built as a custom ScrollView. The constructor injects an AuthPresenter, and
 * onFinishInflate binds the layout, wires the create-account button and the tutorial text, and
 * makes two phrases of the terms text clickable. A click runs five checks in order: first name,
 * last name, email, password length and confirmation. The first failure marks its field and shows
 * a toast. When all pass, the presenter receives the email as account name and then a
 * RegisterRequestModel to register.
 */
package com.renravo.auth.presentation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.auth.model.RegisterRequestModel;
import com.renravo.cautions.CautionProvider;
import com.renravo.databinding.ViewRegistrationBinding;
import com.renravo.utils.Utils;
import com.renravo.utils.UtilsIntent;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class RegistrationView extends ScrollView implements View.OnClickListener {
    /**
     * Null until onFinishInflate runs outside edit mode, yet every check and onClick reads the
     * fields through it.
     */
    private ViewRegistrationBinding mViewBinding;

    @Inject AuthPresenter presenter;

    public RegistrationView(Context context) {
        this(context, null);
    }

    public RegistrationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection runs in the constructor, so presenter is set before inflation. The application
     * context must be a RenravoApp.
     */
    public RegistrationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    //region VALIDATION
    private boolean isFirstNameCorrect() {
        // Any non-empty text passes, including a single space.
        if (!mViewBinding.firstNameEdit.getText().toString().isEmpty())
            return true;
        else {
            mViewBinding.firstNameEdit.setError(getContext().getString(R.string.empty_first_name));
            CautionProvider.generateNewToast(getContext(), getContext().getString(R.string.empty_first_name), 0).show();
            return false;
        }
    }

    private boolean isLastNameCorrect() {
        if (!mViewBinding.lastNameEdit.getText().toString().isEmpty())
            return true;
        else {
            mViewBinding.lastNameEdit.setError(getContext().getString(R.string.empty_last_name));
            CautionProvider.generateNewToast(getContext(), getContext().getString(R.string.empty_last_name), 0).show();
            return false;
        }
    }

    private boolean isMailCorrect() {
        Pattern pattern = Pattern.compile("^[A-Z0-9._%+-]+@[\\w.]+\\.\\w{2,6}$", Pattern.CASE_INSENSITIVE);
        String mail = mViewBinding.emailEdit.getText().toString();
        if (pattern.matcher(mail).matches())
            return true;
        else {
            String e_mail_incorrect = getContext().getString(R.string.email_incorrect);
            // The error goes on emailLayout, and the same match is computed again as the return
            // value, which is false.
            mViewBinding.emailLayout.setError(e_mail_incorrect);
            CautionProvider.generateNewToast(getContext(), getContext().getString(R.string.email_incorrect), 0).show();
            return pattern.matcher(mail).matches();
        }
    }

    private boolean isPassCorrect() {
        String password = mViewBinding.passwordEdit.getText().toString();
        // The range is inclusive, so a 7-character password fails and an 8-character one passes.
        if (password.length() >= 8 && password.length() <= 100)
            return true;
        else {
            String bad_password = getContext().getString(R.string.bad_password);
            mViewBinding.passwordLayout.setError(bad_password);
            CautionProvider.generateNewToast(getContext(), getContext().getString(R.string.bad_password), 0).show();
            return false;
        }
    }

    private boolean isPasswordConfirmed() {
        // Uses exact String.equals, so case and trailing spaces count.
        if (mViewBinding.passwordEdit.getText().toString().equals(mViewBinding.confirmPasswordEdit.getText().toString()))
            return true;
        else {
            String passes_dont_match = getContext().getString(R.string.passwords_dont_match);
            mViewBinding.confirmPasswordLayout.setError(passes_dont_match);
            CautionProvider.generateNewToast(getContext(), getContext().getString(R.string.passwords_dont_match), 0).show();
            return false;
        }
    }
    //endregion

    public void browseLink(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // When no handler is reported, a toast is shown instead, because startActivity throws
        // ActivityNotFoundException if no activity matches.
        if (UtilsIntent.canPerformIntent(getContext(), intent)) {
            getContext().startActivity(intent);
        } else {
            CautionProvider.generateNewToast(getContext(), R.string.no_resource_for_intent, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the first failing check marks its field and shows a toast.
        if (isFirstNameCorrect() && isLastNameCorrect() && isMailCorrect() && isPassCorrect() && isPasswordConfirmed()) {
            // The email fills both Email and UserName. ConfirmPassword reuses the password text,
            // which isPasswordConfirmed has just shown to equal the confirmation field.
            RegisterRequestModel registerRequestModel = RegisterRequestModel.builder()
                    .Email(mViewBinding.emailEdit.getText().toString())
                    .UserName(mViewBinding.emailEdit.getText().toString())
                    .Password(mViewBinding.passwordEdit.getText().toString())
                    .ConfirmPassword(mViewBinding.passwordEdit.getText().toString())
                    .FirstName(mViewBinding.firstNameEdit.getText().toString())
                    .LastName(mViewBinding.lastNameEdit.getText().toString())
                    .build();

            // The account name is handed over before register is called.
            presenter.setAccountName(mViewBinding.emailEdit.getText().toString());
            presenter.register(registerRequestModel);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            mViewBinding = ViewRegistrationBinding.bind(this);
            mViewBinding.createAccButton.setOnClickListener(this);
            mViewBinding.videoTutorialText.setOnClickListener(view -> {
                if (presenter != null) presenter.toVideoTutorial();
            });

            // registration terms
            SpannableString terms = new SpannableString(Utils.getString(R.string.creating_terms));
            ClickableSpan privacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    browseLink(Utils.getUrlWithLanguage("http://vendor.example/terms") + "#2");
                }
            };
            ClickableSpan license = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    browseLink(Utils.getUrlWithLanguage("http://vendor.example/terms"));
                }
            };
            // Both substrings must occur in creating_terms, because a missing one gives -1 and
            // setSpan then throws. Each span covers its start plus the substring's length.
            int pos1 = terms.toString().indexOf(getContext().getString(R.string.privacy_substring));
            int pos2 = terms.toString().indexOf(getContext().getString(R.string.license_substring));
            terms.setSpan(privacy, pos1, pos1 + getContext().getString(R.string.privacy_substring).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            terms.setSpan(license, pos2, pos2 + getContext().getString(R.string.license_substring).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mViewBinding.terms.setText(terms);
            // LinkMovementMethod routes taps to the two spans.
            mViewBinding.terms.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
