/*
 * Turns a finger-up on one of two dropdown inputs into a single-choice dialog. It reads the
 * activity's current fragment and, for RegistrationStep2Fragment, ProfileEditFragment or
 * ResetPasscodeFragment, hides the keyboard and rebuilds that fragment's option list. The list is
 * the full source list minus the value already shown in the paired field. It is shown through
 * UrlModelLoader.showChoiceDialog with three fragment-specific listeners and the index of the
 * stored selection. Up events on other fields go to the field's own touchListener when one is set,
 * and the event is never consumed.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velviria.directexpress.common.BaseActivity;

final class DropdownTouchListener implements View.OnTouchListener {
    /**
     * The field's view id picks the branch, and its context must be a BaseActivity for the casts
     * below.
     */
    private FormField host;

    DropdownTouchListener(FormField formField) {
        this.host = formField;
    }

    @Override // android.view.View.OnTouchListener
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP, so the dialog opens once per tap, not on press or
        // drag; every other action falls through to return false.
        if (motionEvent.getAction() == 1) {
            // Only these two ids open a dialog; any other field forwards the up event to its own
            // listener in the final else branch.
            if (this.host.view.getId() == R.id.dropdownFieldInput || this.host.view.getId() == R.id.dropdownSecEmailInput) {
                // If the current fragment is none of the three types checked, nothing happens for
                // a dropdown tap.
                Fragment fragment = ((BaseActivity) this.host.getContext()).getCurrentFragment();
                if (fragment instanceof RegistrationStep2Fragment) {
                    RegistrationStep2Fragment registrationStep2Fragment = (RegistrationStep2Fragment) fragment;
                    int id = this.host.view.getId();
                    BaseActivity baseActivity = (BaseActivity) registrationStep2Fragment.getActivity();
                    // The keyboard is hidden before the dialog opens, using the decor view's
                    // window token; a null manager just skips this step.
                    InputMethodManager inputMethodManager = (InputMethodManager) baseActivity.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(baseActivity.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // The email row and the confirm-email row share one source list, answers, and
                    // each dialog leaves out the other row's text. Example: answers [A, B, C] with
                    // the confirm row showing B gives [A, C]. remove drops only the first match
                    // and changes nothing if the text is absent.
                    if (id == registrationStep2Fragment.emailRow.view.getId()) {
                        registrationStep2Fragment.questions.clear();
                        registrationStep2Fragment.questions.addAll(registrationStep2Fragment.answers);
                        registrationStep2Fragment.questions.remove(registrationStep2Fragment.confirmEmailRow.view.getText().toString());
                        // placeholder is captured now for the second listener; its index in the
                        // filtered list preselects an item, and indexOf gives -1 when it is
                        // absent, for example when it equals the other row's text.
                        String str = registrationStep2Fragment.placeholder;
                        EmailChoiceClickListener emailChoiceClickListener = new EmailChoiceClickListener(registrationStep2Fragment);
                        EmailPlaceholderClickListener emailPlaceholderClickListener = new EmailPlaceholderClickListener(registrationStep2Fragment, str);
                        ChoiceDialogListener choiceDialogListener = new ChoiceDialogListener(registrationStep2Fragment);
                        // The last argument is null here, while the profile branch passes the
                        // fragment's touchListener.
                        UrlModelLoader.showChoiceDialog(registrationStep2Fragment.getActivity(), registrationStep2Fragment.getString(R.string.txt_select_one), registrationStep2Fragment.questions, emailChoiceClickListener, emailPlaceholderClickListener, choiceDialogListener, registrationStep2Fragment.questions.indexOf(registrationStep2Fragment.placeholder), null);
                    } else {
                        // Mirror case for the confirm row: choices is answers minus the email
                        // row's text, and defaultLabel supplies the preselected index.
                        registrationStep2Fragment.choices.clear();
                        registrationStep2Fragment.choices.addAll(registrationStep2Fragment.answers);
                        registrationStep2Fragment.choices.remove(registrationStep2Fragment.emailRow.view.getText().toString());
                        String str2 = registrationStep2Fragment.defaultLabel;
                        ConfirmChoiceClickListener confirmChoiceClickListener = new ConfirmChoiceClickListener(registrationStep2Fragment);
                        RequiredInputClickListener requiredInputClickListener = new RequiredInputClickListener(registrationStep2Fragment, str2);
                        ConfirmChoiceDialogListener confirmChoiceDialogListener = new ConfirmChoiceDialogListener(registrationStep2Fragment);
                        UrlModelLoader.showChoiceDialog(registrationStep2Fragment.getActivity(), registrationStep2Fragment.getString(R.string.txt_select_one), registrationStep2Fragment.choices, confirmChoiceClickListener, requiredInputClickListener, confirmChoiceDialogListener, registrationStep2Fragment.choices.indexOf(registrationStep2Fragment.defaultLabel), null);
                    }
                } else if (fragment instanceof ProfileEditFragment) {
                    ProfileEditFragment profileEditFragment = (ProfileEditFragment) fragment;
                    int id2 = this.host.view.getId();
                    BaseActivity baseActivity2 = (BaseActivity) profileEditFragment.getActivity();
                    InputMethodManager inputMethodManager2 = (InputMethodManager) baseActivity2.getSystemService("input_method");
                    if (inputMethodManager2 != null) {
                        inputMethodManager2.hideSoftInputFromWindow(baseActivity2.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // This branch compares the raw id dropdownFieldInput rather than a row's view
                    // id; the only other id reaching here, dropdownSecEmailInput, takes the else
                    // branch.
                    if (id2 == R.id.dropdownFieldInput) {
                        // accountNames is channelNames minus the secondary selector's text,
                        // preselecting firstSelection; the list below is built the other way
                        // round, so neither selector offers the other's current value.
                        profileEditFragment.accountNames.clear();
                        profileEditFragment.accountNames.addAll(profileEditFragment.channelNames);
                        profileEditFragment.accountNames.remove(profileEditFragment.secondarySelector.view.getText().toString());
                        String str3 = profileEditFragment.firstSelection;
                        FirstRetryClickListener firstRetryClickListener = new FirstRetryClickListener(profileEditFragment);
                        PinConfirmClickListener pinConfirmClickListener = new PinConfirmClickListener(profileEditFragment, str3);
                        ItemSelectClickListener itemSelectClickListener = new ItemSelectClickListener(profileEditFragment);
                        // Both profile dialogs pass the fragment's touchListener as the final
                        // argument.
                        UrlModelLoader.showChoiceDialog(profileEditFragment.getActivity(), profileEditFragment.getString(R.string.txt_select_one), profileEditFragment.accountNames, firstRetryClickListener, pinConfirmClickListener, itemSelectClickListener, profileEditFragment.accountNames.indexOf(profileEditFragment.firstSelection), profileEditFragment.touchListener);
                    } else {
                        // selectedNames is channelNames minus the primary selector's text,
                        // preselecting secondSelection.
                        profileEditFragment.selectedNames.clear();
                        profileEditFragment.selectedNames.addAll(profileEditFragment.channelNames);
                        profileEditFragment.selectedNames.remove(profileEditFragment.primarySelector.view.getText().toString());
                        String str4 = profileEditFragment.secondSelection;
                        SecondRetryClickListener secondRetryClickListener = new SecondRetryClickListener(profileEditFragment);
                        ConfirmDialogClickListener confirmDialogClickListener = new ConfirmDialogClickListener(profileEditFragment, str4);
                        ItemSelectListener itemSelectListener = new ItemSelectListener(profileEditFragment);
                        UrlModelLoader.showChoiceDialog(profileEditFragment.getActivity(), profileEditFragment.getString(R.string.txt_select_one), profileEditFragment.selectedNames, secondRetryClickListener, confirmDialogClickListener, itemSelectListener, profileEditFragment.selectedNames.indexOf(profileEditFragment.secondSelection), profileEditFragment.touchListener);
                    }
                } else if (fragment instanceof ResetPasscodeFragment) {
                    ResetPasscodeFragment resetPasscodeFragment = (ResetPasscodeFragment) fragment;
                    int id3 = this.host.view.getId();
                    BaseActivity baseActivity3 = (BaseActivity) resetPasscodeFragment.getActivity();
                    InputMethodManager inputMethodManager3 = (InputMethodManager) baseActivity3.getSystemService("input_method");
                    if (inputMethodManager3 != null) {
                        inputMethodManager3.hideSoftInputFromWindow(baseActivity3.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // Both reset-passcode lists come from answerOptions2: the question list drops
                    // the answer field's text, and the answer list in the else branch drops the
                    // question field's text.
                    if (id3 == resetPasscodeFragment.questionField.view.getId()) {
                        resetPasscodeFragment.questionOptions.clear();
                        resetPasscodeFragment.questionOptions.addAll(resetPasscodeFragment.answerOptions2);
                        resetPasscodeFragment.questionOptions.remove(resetPasscodeFragment.answerField.view.getText().toString());
                        // selectedQuestion is captured for the second listener and located in the
                        // filtered list for preselection.
                        String str5 = resetPasscodeFragment.selectedQuestion;
                        ErrorDialogOkListener errorDialogOkListener = new ErrorDialogOkListener(resetPasscodeFragment);
                        SelectQuestionListener selectQuestionListener = new SelectQuestionListener(resetPasscodeFragment, str5);
                        ChoiceSelectListener choiceSelectListener = new ChoiceSelectListener(resetPasscodeFragment);
                        UrlModelLoader.showChoiceDialog(resetPasscodeFragment.getActivity(), resetPasscodeFragment.getString(R.string.txt_select_one), resetPasscodeFragment.questionOptions, errorDialogOkListener, selectQuestionListener, choiceSelectListener, resetPasscodeFragment.questionOptions.indexOf(resetPasscodeFragment.selectedQuestion), null);
                    } else {
                        resetPasscodeFragment.answerOptions.clear();
                        resetPasscodeFragment.answerOptions.addAll(resetPasscodeFragment.answerOptions2);
                        resetPasscodeFragment.answerOptions.remove(resetPasscodeFragment.questionField.view.getText().toString());
                        // selectedAnswer is captured the same way for the answer dialog's second
                        // listener.
                        String str6 = resetPasscodeFragment.selectedAnswer;
                        FillAnswerListener fillAnswerListener = new FillAnswerListener(resetPasscodeFragment);
                        SetAnswerListener setAnswerListener = new SetAnswerListener(resetPasscodeFragment, str6);
                        ChoiceListener choiceListener = new ChoiceListener(resetPasscodeFragment);
                        UrlModelLoader.showChoiceDialog(resetPasscodeFragment.getActivity(), resetPasscodeFragment.getString(R.string.txt_select_one), resetPasscodeFragment.answerOptions, fillAnswerListener, setAnswerListener, choiceListener, resetPasscodeFragment.answerOptions.indexOf(resetPasscodeFragment.selectedAnswer), null);
                    }
                }
            } else if (this.host.touchListener != null) {
                this.host.touchListener.onTouch(view, motionEvent);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
