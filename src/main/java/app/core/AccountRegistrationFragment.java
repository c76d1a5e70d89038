/*
 * Screen that asks for one answer for the card named in a label, checks that the answer is not
 * empty and then starts a VerifySecurityAnswerRequest built from the key given at construction.
 * The fragment is both the view and the listener of its WalletStepCallback presenter: a submit
 * click goes through the presenter back to showMatchSuccess or showLengthError on this fragment.
 * Card labels come from UserSession, and a switch link flips between the first two. Callbacks such
 * as showException, onFailure, onEnd and hideLoading show errors or a dialog, or move on, while
 * many others are empty.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.directexpress.activity.ActivationActivity;
import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

public final class AccountRegistrationFragment extends BaseFragment implements ValidationView,
		StringResultCallback {

	InputField inputField;
	TextView toggleLabel;
	private ArrayList<String> labels;
	/**
	 * Index into labels of the label on display; it is only ever 0 or 1, flipped by the switch
	 * link.
	 */
	private int labelIndex;
	/**
	 * Passed to VerifySecurityAnswerRequest when a non-empty answer is submitted.
	 */
	private String registrationKey;
    private TextView footerText;
	private WalletStepCallback presenter;

	public AccountRegistrationFragment(String key) {
		this.registrationKey = key;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Creates the MobileConfigLoader singleton on first use and marks ActivityGuard
		// initialized at that moment; the analytics event fires only when the loader reports its
		// config loaded.
		if (MobileConfigLoader.instance == null) {
			MobileConfigLoader.instance = new MobileConfigLoader();
			ActivityGuard.setInitialized(Boolean.valueOf(true));
		}
		if (MobileConfigLoader.instance.configLoaded) {
			Analytics.track("UpdateCardAlreadyRegister/QnA");
		}
		return inflater.inflate(R.layout.fragment_update_card, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		((TextView) getView()
				.findViewById(R.id.already_registered_help)).setText(Html.fromHtml(getString(R.string.link_already_registered_help)));

		presenter = new WalletStepCallback(
				new FieldValidator3(getActivity()), this);
		this.inputField = ((InputField) getView()
				.findViewById(R.id.update_card_input));
		setupField(inputField, (View.OnFocusChangeListener) null, (View.OnTouchListener) null);

		this.toggleLabel = ((TextView) getView()
				.findViewById(R.id.update_card_label));
		// labels must hold at least one entry here, and at least two before the switch link is
		// used, because get(0) and get(1) are read directly.
		this.labels = UserSession.getInstance().getCardIds();
		this.toggleLabel.setText(this.labels.get(0));
		this.labelIndex = 0;
		this.footerText = ((TextView) getView()
				.findViewById(R.id.update_card_switch));
		this.footerText.setText(Html.fromHtml(getString(R.string.link_switch_card)));
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.already_registered_help:
			NavigationRouter.initWith((BaseActivity) getActivity());
			NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("ALREADY_REGISTERED"),
					this, new FaqFragment());
			return;
		case R.id.update_card_switch:
			// Toggles between entries 0 and 1 and clears the input, so an answer typed for one
			// card is not carried over to the other.
			if (this.labelIndex == 0) {
				this.toggleLabel.setText(this.labels.get(1));
				this.labelIndex = 1;
			} else {
				this.toggleLabel.setText(this.labels.get(0));
				this.labelIndex = 0;
			}
			inputField.setText("");
			break;
		case R.id.update_card_submit:
			try {
				// Every path in this case returns, so it never falls through to default; the inner
				// catch shows the error through the presenter's listener, which is this fragment.
				WalletStepCallback presenter = this.presenter;
				String enteredKey = inputField.editText.getText().toString().trim();
				try {
					FieldValidator3 repository = presenter.context;
					// An empty entry is reported to the view, then rethrown and swallowed below
					if (enteredKey == null || enteredKey.isEmpty()) {
						throw new ValidationException(repository.activity.getString(R.string.security_answer_1_required));
					}
					// A non-empty answer goes to showMatchSuccess, which starts the verification
					// request.
					presenter.listener.showMatchSuccess();
					return;
				} catch (ValidationException ve) {
					presenter.listener.showLengthError(ve);
					throw ve;
				}
			} catch (ValidationException ve) {
				return;
			}
		default:
			break;
		}
	}

	@Override
	public final void clearErrors() {
		((BaseActivity) getActivity()).hideProgressDialog();
	}

	@Override
	public final void refreshView() {
		((BaseActivity) getActivity()).showProgressDialog(
				getString(R.string.progress_verifying_answer));
	}

	@Override
	public final void disableSubmit() {

	}

	@Override
	public final void enableSubmit() {

	}

	@Override
	public final ServiceCallback getPresenter() {
		return this.presenter;
	}

	@Override
	public final void showMatchSuccess() {
		InputField inputField = this.inputField;
		// Clears any earlier error styling before the request starts.
		inputField.hasError = false;
		inputField.errorView.setVisibility(View.GONE);
		inputField.applyBackground(R.drawable.inputfield);
		SecurityQaMap callback = new SecurityQaMap(this);
		WalletStepCallback presenter = this.presenter;
		String key = registrationKey;
		// refreshView shows the progress dialog before startService runs; startService's result is
		// kept in the presenter's inputValue.
		presenter.listener.refreshView();
		presenter.walletInfo = new VerifySecurityAnswerRequest(callback, key, presenter);
		presenter.inputValue = presenter.walletInfo.startService();
	}

	@Override
	public final void showMismatchError(ValidationException ve) {
	}

	@Override
	public final void showRequiredError(ValidationException ve) {
	}

	@Override
	public final void showLengthError(ValidationException ve) {
		// Drops the message's last two characters and appends a period, so a 10-character message
		// keeps its first 8 plus "."; the message needs at least two characters.
		inputField.setError(ve.getMessage()
				.substring(0, ve.getMessage().length() - 2) + ".");
		inputField.requestFocus();
	}

	@Override
	public final void showFormatError(ValidationException ve) {
	}

	@Override
	public final void showRangeError(ValidationException ve) {
	}

	@Override
	public final void showInvalidAnswerError(ValidationException ve) {
	}

	@Override
	public final void showDuplicateError(ValidationException ve) {
	}

	@Override
	public final void showValidationError(ValidationException ve) {
	}

	@Override
	public final void showDisabledError(ValidationException ve) {
	}

	@Override
	public final void showUnexpectedError(Exception e) {

	}

	@Override
	public final void showEmptyFieldError(ValidationException ve) {
	}

	@Override
	public final void showFieldError(ValidationException ve) {
	}

	@Override
	public final void showException(Exception e) {
		String msg = getString(R.string.default_error_message);
		RetryCallback retryCallback = new RetryCallback(this);
		// ServiceException codes 11003 and 11004 show their own message in a dialog with a retry
		// callback; any other service error goes to showServerError and returns, and other
		// exceptions show the default message.
		if (e instanceof ServiceException) {
			ServiceException exception = (ServiceException) e;
			switch (exception.errorCode) {
			case 11003:
			case 11004:
				msg = exception.getMessage();
				break;
			default:
				showServerError(exception, msg, retryCallback, this);
				return;
			}
		}
		((BaseActivity) getActivity()).showMessageDialog(getString(R.string.title_error), msg,
				retryCallback);
	}

	@Override
	public final void showDefaultState() {

	}

	@Override
	public final void showSaved() {
	}

	@Override
	public final void showNoChanges() {
	}

	@Override
	public final void showCancelled() {

	}

	@Override
	protected final void setupActionBar() {
		((TextView) getActivity().getActionBar()
				.getCustomView().findViewById(R.id.actionbar_title_text))
				.setText(getString(R.string.title_update_card));
	}

	@Override
	public final void dismissDialog() {
	}

	@Override
	public final void updateTabColors() {
	}

	@Override
	public final void showWarning(ValidationException ve) {
	}

	@Override
	protected final void clearFields() {
		inputField.setText("");
	}

	@Override
	public final void resetForm() {
	}

	@Override
	public final void showLoading() {

	}

	@Override
	public final void hideProgress() {
	}

	@Override
	public final void onEnd() {
		// Shows a dialog wired to an ActionCallback for this fragment.
		showDialog(new ActionCallback(this));
	}

	@Override
	public final void onFailure(String message) {
	    inputField.setError(message);
	}

	@Override
	public final void showSuccess() {
	}

	@Override
	public final void showRetry() {
	}

	@Override
	public final void navigateNext() {
	}

	@Override
	public final void onSuccess(String url) {
	}

	@Override
	public final void onBegin() {
	}

	@Override
	public final void hideLoading() {
		// With an active wallet, the ALREADY_REGISTERED handler swaps in WelcomeFragment;
		// otherwise ActivationActivity starts and the current activity is finished, taking it off
		// the back stack.
		if (UserSession.getInstance().isWalletActive()) {
			NavigationRouter.initWith(
					(BaseActivity) getActivity());
			NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("ALREADY_REGISTERED"),
					this, new WelcomeFragment());
			return;
		}
		startActivity(new Intent(getActivity(), ActivationActivity.class));
		getActivity().finish();
	}

	@Override
	public final void onValidationSuccess() {
	}
}
