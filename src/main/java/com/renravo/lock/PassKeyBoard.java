/*
 * Builds a numeric keypad in a GridLayout. Digit taps go into the AnimatedTextContainer from
 * setTextView, and reaching four characters fires the listener from setOnDoneListener, so both
 * must be set before the first tap. Children are added as digits 1 to 9, a fingerprint icon, 0 and
 * a blank view, and onMeasure and onLayout give each one an equal cell by child index. While
 * attached to a window, the keypad serves as the fingerprint presenter's view, receiving icon
 * visibility and failure messages.
 */
package com.renravo.lock;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;

import javax.inject.Inject;

public class PassKeyBoard extends GridLayout implements FingerprintVerificationViewCallbacks {

  private Vibrator mVibrator;

  private AnimatedTextContainer mTextView;
  private OnClickListener mListener;
  /**
   * Blank last cell; it reacts to taps only through setCameraListener.
   */
  private View mDoneButton;

  @Inject FingerprintVerificationPresenter fingerprintVerificationPresenter;

  public PassKeyBoard(Context context) {
    this(context, null);
  }

  public PassKeyBoard(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private ImageView fingerPrintIcon;

  /**
   * Injection runs first so fingerprintVerificationPresenter is set before the view can be
   * attached.
   */
  public PassKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);

    mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

    // Placeholder replaced by the 0 button, which is created first but added after the fingerprint
    // icon so it sits between the icon and the blank cell. With three columns the keys read 1-2-3,
    // 4-5-6, 7-8-9, icon-0-blank.
    View zeroButton = new View(context);
    for (int i = 0; i < 10; i++) {
      Button button = new Button(context);

      if (i == 0) {
        zeroButton = button;
      } else {
        addView(button);
      }

      button.setGravity(Gravity.CENTER);
      button.setTextSize(20);
      button.setTextColor(Color.WHITE);

      // Ripple background only from Lollipop on; older versions get no background.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        button.setBackgroundResource(R.drawable.ripple);
      } else {
        button.setBackground(null);
      }

      // Digit bound to this button, e.g. i = 7 gives '7'.
      final char digit = (char) ('0' + i);
      button.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          // Each tap vibrates for 10 ms; the done listener fires with a null view only when the
          // length is exactly four.
          mVibrator.vibrate(10);
          mTextView.input(digit);
          if (mTextView.getText().length() == 4) {
            mListener.onClick(null);
          }
        }
      });


      button.setText(i + "");
    }

    fingerPrintIcon = new ImageButton(context);
    fingerPrintIcon.setBackground(null);
    fingerPrintIcon.setImageResource(R.drawable.ic_fingerprint_small);
    addView(fingerPrintIcon);

    // Tapping the icon only shows a hint toast.
    fingerPrintIcon.setOnClickListener(scanView -> {
      CautionProvider.generateNewToast(getContext(), R.string.touch_fingerprint_scanner, 1).show();
    });


    addView(zeroButton);


    mDoneButton = new View(context);
    addView(mDoneButton);


  }


  /**
   * Fingerprint outcomes reported by the presenter appear as long toasts.
   */
  @Override
  public void failedToAuthenticate() {
    String string = getResources().getString(R.string.fingerprint_failed);
    Toast.makeText(getContext(), string, Toast.LENGTH_LONG).show();
  }

  @Override
  public void fingerprintAuthenticationNotSupported() {
    String string = getResources().getString(R.string.device_doesnt_support_fingerprint);
    Toast.makeText(getContext(), string, Toast.LENGTH_LONG).show();
  }

  /**
   * Returns the blank last cell, not a digit key.
   */
  public View getCameraButton() {
    return mDoneButton;
  }

  /**
   * Paired with dropView in onDetachedFromWindow, so the presenter holds this keypad only while it
   * is attached.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (fingerprintVerificationPresenter != null) {
      fingerprintVerificationPresenter.takeView(this);
    }
  }

  /**
   * Removes the last entered digit; needs setTextView first.
   */
  public void onBackPressed() {
    mTextView.backspace();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (fingerprintVerificationPresenter != null) {
      fingerprintVerificationPresenter.dropView(this);
    }
  }

  /**
   * Ignores the passed bounds and splits the padded area into equal cells by integer division,
   * e.g. 1000 px wide with 20 px padding on each side and 3 columns gives 320 px cells. Children
   * are placed row by row by index, so a hidden fingerprint icon keeps its cell and the other keys
   * don't move. A child is needed for every cell.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int columnCount = getColumnCount();
    int rowCount = getRowCount();

    int colWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columnCount;
    int rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rowCount;

    int left = getPaddingLeft();
    int top = getPaddingTop();

    for (int row = 0; row < rowCount; row++) {
      for (int col = 0; col < columnCount; col++) {
        int childIndex = row * columnCount + col;
        View childView = getChildAt(childIndex);
        childView.layout(left, top, left + colWidth, top + rowHeight);
        left += colWidth;
        if (col == columnCount - 1) {
          top += rowHeight;
          left = getPaddingLeft();
        }
      }
    }
  }


  /**
   * Keeps the size GridLayout measured, then forces every child to exactly one cell, using the
   * same arithmetic as onLayout so measured and placed sizes agree.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int childCount = getChildCount();
    int columnCount = getColumnCount();
    int rowCount = getRowCount();

    int colWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / columnCount;
    int colHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / rowCount;

    int heightSpec = MeasureSpec.makeMeasureSpec((colHeight), MeasureSpec.EXACTLY);
    int widthSpec = MeasureSpec.makeMeasureSpec((colWidth), MeasureSpec.EXACTLY);
    for (int childIndex = 0; childIndex < childCount; childIndex++) {
      View childView = getChildAt(childIndex);
      childView.measure(widthSpec, heightSpec);
    }
  }

  @Override
  public void repeatAttemptToAuthenticate() {
    String string = getResources().getString(R.string.fingerprint_mismatch);
    Toast.makeText(getContext(), string, Toast.LENGTH_LONG).show();
  }

  public void setCameraListener(OnClickListener listener) {
    mDoneButton.setOnClickListener(listener);
  }

  /**
   * GONE hides the icon, but its cell stays reserved because onLayout places children by index.
   */
  @Override
  public void setFingerPrintIconVisibility(boolean isVisible) {
    if (isVisible){
      fingerPrintIcon.setVisibility(View.VISIBLE);
    }else{
      fingerPrintIcon.setVisibility(View.GONE);
    }
  }

  public void setOnDoneListener(OnClickListener listener) {
    mListener = listener;
  }

  public void setTextView(AnimatedTextContainer view) {
    mTextView = view;
  }
}
