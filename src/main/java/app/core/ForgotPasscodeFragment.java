/*
 * Drives a forgot-passcode step. On Continue, three input fields are read and each is checked by
 * its own validator through verifier, and an update request starts only when all three pass.
 * Results come back through the ValidationView and StringResultCallback methods, which set or
 * clear field errors, show progress or message dialogs, and move on through NavigationRouter. The
 * message field is shared state: it holds the progress text that refreshView shows, and onBegin
 * reads it to decide whether to leave the screen. onActivityCreated must run before any click or
 * callback, because it creates verifier and binds every field.
 */
package app.core;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.ResetPasscodeActivity;
import com.velviria.directexpress.common.BaseActivity;

/**
 * Collects card number, the emailField value and the phone value, validates them, then submits an
 * update request through WalletStepCallback.
 */
public final class ForgotPasscodeFragment extends BaseFragment implements ValidationView, StringResultCallback {
    /**
     * Holds the values captured by the last Continue click and is null until then; showSaved wraps
     * it in the update request.
     */
    private LabeledValue passcodeForm;
    /**
     * Last link in the field chain; its keyboard done action presses Continue.
     */
    private TextView passcodeInput;
    InputField cardNumberField;
    InputField emailField;
    InputField phoneField;
    /**
     * Created in onActivityCreated with this fragment passed in. It supplies the validators
     * (context), the callback target (listener) and the running request (walletInfo, inputValue).
     */
    WalletStepCallback verifier;
    /**
     * Progress text: it starts as the card-verifying text, becomes the loading-questions text when
     * the request starts, and is emptied by showLoading.
     */
    String message;
    /**
     * The same instance is passed to every linkFields call.
     */
    private CallbackHandler callbackHandler = new CallbackHandler(this);

    /**
     * Phone text with every dash removed, e.g. 555-010-1234 becomes 5550101234; spaces and other
     * separators stay.
     */
    static String getPhoneText(ForgotPasscodeFragment fragment) {
      return fragment.phoneField.editText.getText().toString().replace("-", "");
    }

    /**
     * Card text with every dash removed, so 1234-5678 gives 12345678.
     */
    static String getCardNumberText(ForgotPasscodeFragment fragment) {
      return fragment.cardNumberField.editText.getText().toString().replace("-", "");
    }

    /**
     * Starts ResetPasscodeActivity through the RESET_PASSCODE navigator; the router gets the
     * current activity before its handlers map is read.
     */
    @Override
    public final void navigateNext() {
      NavigationRouter.initWith((BaseActivity) getActivity());
      BaseActivity activity = (BaseActivity) getActivity();
      FragmentNavigator intentKey = NavigationRouter.handlers.get("RESET_PASSCODE");
      Class fragmentClass = ResetPasscodeActivity.class;
      NavigationRouter.dispatchStartActivity(intentKey, activity, fragmentClass);
    }

    /**
     * Expects the activity's action bar to have a custom view that contains action_bar_title.
     */
    @Override
    protected final void setupActionBar() {
      ActionBar abar = getActivity().getActionBar();
      ((TextView) abar.getCustomView().findViewById(R.id.action_bar_title))
          .setText(getString(R.string.PART_1_ForgotPasscode));
    }

    /**
     * With message emptied, a later onBegin no longer matches the card-verifying text and stays on
     * this screen.
     */
    @Override
    public final void showLoading() {
      this.message = "";
    }

    /**
     * Replaces this fragment through the FORGOT_PASSCODE navigator after the router is given the
     * current activity.
     */
    @Override
    public final void hideLoading() {
      NavigationRouter.initWith((BaseActivity) getActivity());
      // The next fragment asks the questions of the wallet id the card check stored.
      ForgotPasscodeQnaFragment fragment = new ForgotPasscodeQnaFragment();
      FragmentNavigator intentKey = NavigationRouter.handlers.get("FORGOT_PASSCODE");
      NavigationRouter.dispatchFragmentChange(intentKey, this, fragment);
    }

    @Override
    public final void dismissDialog() {
    }

    @Override
    public final void showRetry() {
    }

    @Override
    public final void showCancelled() {
    }

    /**
     * Only hides the activity's progress dialog; field error states are left as they are.
     */
    @Override
    public final void clearErrors() {
      BaseActivity activity = (BaseActivity) getActivity();
      activity.hideProgressDialog();
    }

    /**
     * Empties the three validated fields; passcodeInput is not touched.
     */
    @Override
    protected final void clearFields() {
      this.cardNumberField.setText("");
      this.emailField.setText("");
      this.phoneField.setText("");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      // The shared config loader is created lazily, and ActivityGuard is marked active only on
      // that first creation.
      if (MobileConfigLoader.instance == null) {
        MobileConfigLoader.instance = new MobileConfigLoader();
        ActivityGuard.setActive(Boolean.valueOf(true));
      }

      // The screen is tracked only when the shared loader reports its config as loaded.
      if (MobileConfigLoader.instance.configLoaded) {
        Analytics.trackScreen("ForgotPasscodeUpdateCard");
      }

      return inflater.inflate(R.layout.forgot_passcode_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedState) {
      super.onActivityCreated(savedState);
      // verifier is built before any field is bound, and its validators come from a
      // FieldValidator3 on this activity.
      FieldValidator3 repo = new FieldValidator3(getActivity());
      verifier = new WalletStepCallback(repo, this);
      View v = getView();
      cardNumberField = (InputField) v.findViewById(R.id.PART_2_CardNumber);
      TextView cardLabel = (TextView) getView().findViewById(R.id.PART_2_CardNumberLabel);
      // Both info labels get the same link_why HTML text; onClick maps each label id to its own
      // tooltip.
      cardLabel.setText(Html.fromHtml(getString(R.string.link_why)));
      emailField = (InputField) v.findViewById(R.id.PART_2_Answer);
      // cardLabel is reused here for the answer label.
      cardLabel = (TextView) getView().findViewById(R.id.label_answer);
      cardLabel.setText(Html.fromHtml(getString(R.string.link_why)));
      phoneField = (InputField) v.findViewById(R.id.PART_2_NewPasscode);
      this.passcodeInput = (TextView) v.findViewById(R.id.PART_2_NewPasscodeAgain);
      // The fields are chained card, email, phone, passcodeInput in that order, each link using
      // callbackHandler.
      linkFields(cardNumberField, emailField, callbackHandler);
      linkFields(emailField, phoneField, callbackHandler);
      linkFields(this.phoneField, this.passcodeInput, callbackHandler);
      // 6 is EditorInfo.IME_ACTION_DONE, the same action id PasscodeEditorActionListener waits
      // for.
      this.passcodeInput.setImeOptions(6);
      this.passcodeInput.setOnEditorActionListener(new PasscodeEditorActionListener());
      // Initial progress text; onBegin goes back only while message still equals it.
      this.message = getString(R.string.progress_verifying_card);
    }

    @Override
    public final void onEnd() {
      showDialog(new ConditionalDismissClickListener(this));
    }

    @Override
    public final void onBegin() {
      // Goes back only during the card-verification stage, that is, while neither showLoading nor
      // showSaved has changed message.
      if (this.message.equalsIgnoreCase(getString(R.string.progress_verifying_card))) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.onBackPressed();
      }
    }

    @Override
    public final void showDisabledError(ValidationException error) {
    }

    @Override
    public final void showFieldError(ValidationException error) {
    }

    /**
     * Clears the card number field's error: 8 is View.GONE, so the error view takes no space, and
     * the normal input background is restored.
     */
    @Override
    public final void showDefaultState() {
      InputField field = this.cardNumberField;
      field.hasError = false;
      field.errorView.setVisibility(8);
      field.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showDuplicateError(ValidationException error) {
    }

    @Override
    public final void showValidationError(ValidationException error) {
    }

    @Override
    public final void showLengthError(ValidationException error) {
    }

    @Override
    public final void showRangeError(ValidationException error) {
    }

    /**
     * Failures of validateTaxId, run on the third value (the phone text), are shown on phoneField.
     */
    @Override
    public final void showInvalidAnswerError(ValidationException error) {
      this.phoneField.setError(error.getMessage());
    }

    @Override
    public final void showEmptyFieldError(ValidationException error) {
    }

    @Override
    public final void showFormatError(ValidationException error) {
    }

    @Override
    public final void onValidationSuccess() {
    }

    @Override
    public final void showWarning(ValidationException error) {
    }

    /**
     * Failures of validateCardNumber from onClick are shown on the card number field.
     */
    @Override
    public final void showMismatchError(ValidationException e) {
      InputField field = this.cardNumberField;
      field.setError(e.getMessage());
    }

    /**
     * The second value, the email text, is checked with validateCvv, and its failures show on
     * emailField.
     */
    @Override
    public final void showRequiredError(ValidationException e) {
      this.emailField.setError(e.getMessage());
    }

    @Override
    public final void updateTabColors() {
      // Clears emailField's error state after its check passes, using the same steps as
      // showDefaultState.
      InputField field = this.emailField;
      field.hasError = false;
      field.errorView.setVisibility(8);
      field.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void resetForm() {
      // Clears phoneField's error state after the third check passes.
      InputField field = this.phoneField;
      field.hasError = false;
      field.errorView.setVisibility(8);
      field.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showMatchSuccess() {
    }

    @Override
    public final void showNoChanges() {
    }

    @Override
    public final void hideProgress() {
    }

    @Override
    public final void enableSubmit() {
    }

    @Override
    public final void disableSubmit() {
    }

    @Override
    public final void refreshView() {
      // Shows the progress dialog with the current message, so callers set message first, as
      // showSaved does with the loading-questions text.
      BaseActivity activity = (BaseActivity) getActivity();
      activity.showProgressDialog(this.message);
    }

    @Override
    public final void showException(Exception error) {
      // A non-service error skips the switch and gets the generic text with a clear-fields button.
      String msg = getString(R.string.OOPS_DEFAULT_MESSAGE);
      View.OnClickListener handler = new ClearFieldsClickListener(this);

      if (error instanceof ServiceException) {
        ServiceException serverError = (ServiceException) error;

        // Codes 19000 to 19999 take the server message. They fall to default, so showServerError
        // receives that message instead of the generic one.
        if (serverError.errorCode >= 19000 && serverError.errorCode <= 19999) {
          msg = serverError.getMessage();
        }

        // Listed codes show the server text in an alert here. Some also swap the button handler.
        // Any other code is left to showServerError, and no alert is shown from this method.
        switch (serverError.errorCode) {
          // Example: 10000 takes the server text and keeps ClearFieldsClickListener, 10020
          // switches to LauncherRetryClickListener, and 10024 to LauncherCancelClickListener.
          case 10000:
          case 10002:
          case 11003:
          case 14003:
          case 15004:
          case 15009:
          case 15011:
            msg = serverError.getMessage();
            break;
          case 10001:
          case 10014:
          case 10018:
          case 11002:
            msg = serverError.getMessage();
            handler = new LauncherDismissClickListener(this);
            break;
          case 10004:
          case 13003:
            msg = serverError.getMessage();
            break;
          case 10020:
            msg = serverError.getMessage();
            handler = new LauncherRetryClickListener(this);
            break;
          case 10024:
            msg = serverError.getMessage();
            handler = new LauncherCancelClickListener(this);
            break;
          case 14004:
            msg = serverError.getMessage();
            break;
          // Example: 19500 already took the server text above and goes on to showServerError with
          // it, while 12000 goes there with the generic text.
          default:
            showServerError(serverError, msg, handler, this);
            return;
        }
      }

      BaseActivity activity = (BaseActivity) getActivity();
      // Reached only by non-service errors and listed codes, with implode_1 as the dialog title.
      activity.showMessageDialog(getString(R.string.implode_1), msg, handler);
    }

    @Override
    public final void showUnexpectedError(Exception error) {
      // Follows the same pattern as showException, but with a different code list,
      // DismissClickListener as the default button and title_error as the title.
      String msg = getString(R.string.OOPS_DEFAULT_MESSAGE);
      View.OnClickListener handler = new DismissClickListener(this);

      if (error instanceof ServiceException) {
        ServiceException serverError = (ServiceException) error;

        if (serverError.errorCode >= 19000 && serverError.errorCode <= 19999) {
          msg = serverError.getMessage();
        }

        switch (serverError.errorCode) {
          // 10000 and 11001 keep the generic text, yet still get their alert here rather than
          // through showServerError.
          case 10000:
          case 11001:
            break;
          case 11002:
          case 11003:
            msg = serverError.getMessage();
            break;
          // 16000 takes the server text and switches the button to RecoveryClickListener.
          case 16000:
            msg = serverError.getMessage();
            handler = new RecoveryClickListener(this);
            break;
          default:
            showServerError(serverError, msg, handler, this);
            return;
        }
      }

      BaseActivity activity = (BaseActivity) getActivity();
      activity.showMessageDialog(getString(R.string.title_error), msg, handler);
    }

    @Override
    public final void showSuccess() {
    }

    @Override
    public final void onSuccess(String result) {
    }

    @Override
    public final void showSaved() {
      // Set before refreshView so the dialog shows the loading-questions text and onBegin no
      // longer goes back.
      this.message = getString(R.string.progress_loading_questions);
      WalletStepCallback presenter = this.verifier;
      LabeledValue form = this.passcodeForm;
      presenter.listener.refreshView();
      // Wraps the captured form values and stores the request on verifier as walletInfo before
      // startService is called on it.
      ForgotPasscodeUpdateCard request = new ForgotPasscodeUpdateCard(presenter, form);
      presenter.walletInfo = request;

      // The tag returned by startService is kept in inputValue on verifier.
      String requestTag = presenter.walletInfo.startService();
      presenter.inputValue = requestTag;
    }

    @Override
    public final void onFailure(String error) {
    }

    /**
     * Turns the keyboard done action on passcodeInput into a Continue click, so the submission
     * takes the same path as tapping the button.
     */
    final class PasscodeEditorActionListener implements TextView.OnEditorActionListener {
        private ForgotPasscodeFragment fragment;

        public PasscodeEditorActionListener() {
          this.fragment = ForgotPasscodeFragment.this;
        }

        @Override
        public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
          // Returning false for other actions leaves them to the default editor handling.
          if (actionId != 6) {
            return false;
          }

          Button b = (Button) fragment.getView().findViewById(R.id.PART_2_Continue);
          b.performClick();
          return true;
        }
      }

    @Override
    public final void onClick(View v) {
      switch(v.getId()) {
        case R.id.PART_2_CardNumberLabel:
          BaseActivity activity = (BaseActivity) getActivity();
          activity.showAlertDialog(getString(R.string.TEXT_CARD_NUMBER),
              getString(R.string.PART_2_TooltipInformationCardNumber));
          break;
        case R.id.label_answer:
          BaseActivity activity1 = (BaseActivity) getActivity();
          activity1.showAlertDialog(getString(R.string.PART_2_Label_Itin),
              getString(R.string.PART_2_TooltipInformationItin));
          break;
        case R.id.PART_2_Continue:
          // Order matters: label is the card number without dashes, hint is the email text as
          // typed, and detail is the phone text without dashes.
          this.passcodeForm = new LabeledValue(cardNumberField.editText.getText().toString()
              .replace("-", ""), emailField.editText.getText().toString(), this.phoneField.editText
              .getText().toString().replace("-", ""));

          WalletStepCallback presenter = this.verifier;
          LabeledValue form = this.passcodeForm;
          // Each check runs even after an earlier one fails, so every field shows its own error in
          // one pass; valid stays true only if none throws.
          boolean valid = true;
          try {
            String cardNumber = form.label;
            try {
              presenter.context.validateCardNumber(cardNumber);
              presenter.listener.showDefaultState();
            } catch (ValidationException e) {
              presenter.listener.showMismatchError(e);
              throw e;
            }
          } catch (ValidationException e) {
            valid = false;
          }

          try {
            String code = form.hint;
            try {
              presenter.context.validateCvv(code);
              presenter.listener.updateTabColors();
            } catch (ValidationException e) {
              presenter.listener.showRequiredError(e);
              throw e;
            }
          } catch (ValidationException e) {
            valid = false;
          }

          try {
            String answer = form.detail;
            try {
              presenter.context.validateTaxId(answer);
              presenter.listener.resetForm();
            } catch (ValidationException e) {
              presenter.listener.showInvalidAnswerError(e);
              throw e;
            }
          } catch (ValidationException e) {
            valid = false;
          }

          // Example: a bad card number with a good email and phone calls showMismatchError,
          // updateTabColors and resetForm, leaves valid false, and starts no request.
          if (valid) {
            presenter.listener.showSaved();
          }
          break;
      }
    }
}
