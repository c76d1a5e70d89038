/*
 * Runs the reset-passcode form. onActivityCreated finds two dropdown FormFields and two
 * InputFields, fills the option lists from the user session and attaches the focus and IME
 * listeners. A confirm click copies the field texts into the request and checks all four fields
 * through the presenter. Only when every check passes does onClear show progress and start a
 * ResetPasscodeTask. Later callbacks navigate home with a toast, show an error dialog, or hand a
 * message back to the target fragment.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

public final class ResetPasscodeFragment extends BaseFragment
    implements ServiceFlowListener, StringResultCallback {

  /**
   * Holds the card id and cvv from the constructor; every confirm click refills the other four
   * slots with question text, answer text, passcode and confirm passcode.
   */
  private TextSextet resetRequest;
  public String selectedQuestion = "";
  public String selectedAnswer = "";
  public ArrayList answerOptions;
  public ArrayList answerOptions2;
  public FormField answerField;
  public FormField questionField;
  public ArrayList questionOptions;
  InputField confirmInput;
  InputField passcodeInput;
  ServiceCallbackAdapter presenter;
  /**
   * One instance serves both passcode inputs and tells them apart by view id.
   */
  private FocusValidationListener focusListener = new FocusValidationListener(this);

  public ResetPasscodeFragment(String cardId, String cvv) {
    resetRequest = new TextSextet(cardId, cvv, "", "", "", "");
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The shared config loader is created, and ActivityGuard enabled, only on first use; the
    // screen is tracked only once config has loaded.
    if (MobileConfigLoader.instance == null) {
      MobileConfigLoader.instance = new MobileConfigLoader();
      ActivityGuard.setEnabled(Boolean.valueOf(true));
    }
    if (MobileConfigLoader.instance.configLoaded) {
      Analytics.trackScreen("Reset/QnA");
    }
    return inflater.inflate(R.layout.fragment_reset_passcode, container, false);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The placeholder title doubles as the "nothing chosen" value that the dialog listeners treat
    // like empty text.
    selectedQuestion = getString(R.string.panel_header_modal_title);
    selectedAnswer = getString(R.string.panel_header_modal_title);
    // Must be set before any listener fires, since the focus and click handlers reach the service
    // through this field.
    presenter = new ServiceCallbackAdapter(new FieldValidator3(getActivity()), this);
    View view = getView();
    questionField = (FormField) view.findViewById(R.id.question_field);
    passcodeInput = (InputField) view.findViewById(R.id.passcode_field);
    answerField = (FormField) view.findViewById(R.id.answer_field);
    confirmInput = (InputField) view.findViewById(R.id.confirm_field);
    // The three option lists each come from a separate getCardIds call on the session.
    questionOptions =
        UserSession.getInstance().getCardIds();
    questionField.setTextViewId(R.id.dropdownFieldInput);
    questionField.setFocusable(true);
    questionField.setText(getString(R.string.panel_header_modal_title));
    setupField(passcodeInput, focusListener,
        null);
    answerOptions =
        UserSession.getInstance().getCardIds();
    answerOptions2 =
        UserSession.getInstance().getCardIds();
    answerField.setTextViewId(R.id.dropdownSecEmailInput);
    answerField.setFocusable(true);
    answerField.setText(getString(R.string.panel_header_modal_title));
    setupField(confirmInput, focusListener, null);
    // 6 is EditorInfo.IME_ACTION_DONE, the same value ImeSubmitListener matches on.
    confirmInput.setImeOptions(6);
    InputField field = confirmInput;
    ImeSubmitListener listener = new ImeSubmitListener();
    field.editText.setOnEditorActionListener(listener);
  }

  @Override
  public final void onClick(View view) {
    if (view.getId() == R.id.confirm_button) {
      resetRequest.fifth = passcodeInput.editText.getText().toString().trim();
      resetRequest.sixth =
          confirmInput.editText.getText().toString().trim();
      resetRequest.third = questionField.view.getText().toString().toString();
      resetRequest.fourth =
          answerField.view.getText().toString().toString();
      ServiceCallbackAdapter presenter = this.presenter;
      TextSextet request = resetRequest;
      // Every field is checked so that each one shows its own result
      boolean valid = true;
      try {
        // The question text goes to the service's check, and the answer text goes to
        // validateConfirmPassword below.
        presenter.service.validateNewPassword(request.third);
        presenter.callback.onComplete();
      } catch (ValidationException e) {
        presenter.callback.onEntry(e);
        valid = false;
      }
      try {
        // Same blank test as FocusValidationListener and the same callbacks, so both paths show
        // the same messages.
        String passcode = request.fifth;
        FieldValidator3 repository = presenter.service;
        if (passcode == null || passcode.isEmpty()) {
          throw new ValidationException(repository.activity.getString(R.string.invalid_new_password));
        }
        presenter.callback.onPasscodeValid();
      } catch (ValidationException e2) {
        presenter.callback.onSelect(e2);
        valid = false;
      }
      try {
        presenter.service.validateConfirmPassword(request.fourth);
        presenter.callback.onFinishing();
      } catch (ValidationException e3) {
        presenter.callback.onStartWith(e3);
        valid = false;
      }
      try {
        String confirmPasscode = request.sixth;
        FieldValidator3 repository = presenter.service;
        if (confirmPasscode == null || confirmPasscode.isEmpty()) {
          throw new ValidationException(repository.activity.getString(R.string.security_answer_2_required));
        }
        presenter.callback.onCancelAll();
      } catch (ValidationException e4) {
        presenter.callback.onPrepare(e4);
        valid = false;
      }
      // Example: an empty passcode with the other three filled sets valid to false and marks only
      // passcodeInput, so no task starts.
      if (valid) {
        presenter.callback.onClear();
      }
    }
  }

  @Override
  protected final void setupActionBar() {
    ((TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.action_bar_title))
        .setText(getString(R.string.secure_question_title));
  }

  @Override
  protected final void clearFields() {
    passcodeInput.setText("");
    confirmInput.setText("");
    confirmInput.clearFocus();
  }

  @Override
  public final void onEnd() {
    showDialog((View.OnClickListener) null);
  }

  @Override
  public final void onBegin() {

  }

  @Override
  public final ServiceCallback getPresenter() {
    return presenter;
  }

  @Override
  public final void onSuspended() {

  }

  @Override
  public final void onReset() {
    ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.string_validation_title));
  }

  @Override
  public final void onDone() {
    ((BaseActivity) getActivity()).hideProgressDialog();
  }

  /**
   * Shows progress through the callback's onReset, then creates a task over the current request;
   * the presenter keeps both the task and the session id returned by startService.
   */
  @Override
  public final void onClear() {
    ServiceCallbackAdapter presenter = this.presenter;
    TextSextet request = resetRequest;
    presenter.callback.onReset();
    presenter.task = new ResetPasscodeTask(presenter, request);
    presenter.sessionId = presenter.task.startService();
  }

  @Override
  public final void onEntry(ValidationException exception) {
    questionField.setError(exception.getMessage());
  }

  @Override
  public final void onComplete() {
    // A FormField is cleared by hiding its error view and restoring text colour 0xFF006442, the
    // same steps the dialog listeners use.
    FormField field = questionField;
    field.errorView.setVisibility(View.GONE);
    field.view.setTextColor(0xFF006442);
  }

  @Override
  public final void onStartWith(ValidationException exception) {
    answerField.setError(exception.getMessage());
  }

  @Override
  public final void onFinishing() {
    FormField field = answerField;
    field.errorView.setVisibility(View.GONE);
    field.view.setTextColor(0xFF006442);
  }

  @Override
  public final void onItem(ValidationException validationException) {

  }

  @Override
  public final void onUpdate(ValidationException exception) {

  }

  @Override
  public final void onSelect(ValidationException exception) {
    passcodeInput.setError(exception.getMessage());
  }

  @Override
  public final void onPasscodeValid() {
    // An InputField is cleared differently: hasError is reset, the error view hidden and the
    // inputfield background restored.
    InputField field = passcodeInput;
    field.hasError = false;
    field.errorView.setVisibility(View.GONE);
    field.applyBackground(R.drawable.inputfield);
  }

  @Override
  public final void onRefresh() {

  }

  @Override
  public final void onPrepare(ValidationException exception) {
    confirmInput.setError(exception.getMessage());
  }

  @Override
  public final void onCancelAll() {
    InputField field = confirmInput;
    field.hasError = false;
    field.errorView.setVisibility(View.GONE);
    field.applyBackground(R.drawable.inputfield);
  }

  @Override
  public final void onStopped() {
    // The router is set up with this activity before the RESET_PASSCODE handler is looked up and
    // sent to HomeActivity.
    NavigationRouter.initWith((BaseActivity) getActivity());
    BaseActivity activity = (BaseActivity) getActivity();
    NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("RESET_PASSCODE"),
        activity, HomeActivity.class);
    Toast.makeText((BaseActivity) getActivity(), getString(R.string.error_passcode_reset_success),
        Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onException(Exception exception) {
    // Both passcode inputs are emptied on every failure, so they must be typed again.
    passcodeInput.setText("");
    confirmInput.setText("");
    confirmInput.clearFocus();
    String errorMessage = getString(R.string.resetPasscodeErrorMessage);
    DialogDismissListener7 dismissListener = new DialogDismissListener7(this);
    if (exception instanceof ServiceException) {
      ServiceException serverException = (ServiceException) exception;
      // Codes 10000 and 10022 show the server's own message in the plain dialog. Any other code
      // goes to showServerError with the generic message and returns early. Non-service exceptions
      // get the generic message.
      switch (serverException.errorCode) {
        case 10000:
        case 10022:
          errorMessage = serverException.getMessage();
          break;
        default:
          showServerError(serverException, errorMessage, dismissListener, this);
          return;
      }
    }
    ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.title_error), errorMessage,
        dismissListener);
  }

  @Override
  public final void onFailure(String message) {

  }

  @Override
  public final void onSuccess(String message) {
    ((BaseActivity) getActivity()).onBackPressed();
    Intent intent = new Intent();
    intent.putExtra("RESET_PASSCODE_ERROR", message);
    getTargetFragment()
        .onActivityResult(getTargetRequestCode(), -1, intent);
  }

  final class ImeSubmitListener implements TextView.OnEditorActionListener {

    private ResetPasscodeFragment fragment = ResetPasscodeFragment.this;

    @Override
    public final boolean onEditorAction(TextView view, int id, KeyEvent keyEvent) {
      // Only the Done action clicks the confirm button; returning false lets the system handle
      // other actions.
      if (id == 6) {
        ((Button) fragment.getView().findViewById(R.id.confirm_button)).performClick();
        return true;
      }
      return false;
    }
  }
}
