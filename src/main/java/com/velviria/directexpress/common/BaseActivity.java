package com.velviria.directexpress.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.directexpress.R;

import app.core.ActivityCancelListener;
import app.core.ActivityDialogListener;
import app.core.ActivityGuard;
import app.core.Analytics;
import app.core.AnimationStarter;
import app.core.AppInitializer;
import app.core.BaseFragment;
import app.core.DirectExpressCleaner;
import app.core.ExitDialogCancelListener;
import app.core.LogLevel;
import app.core.LogManager;
import app.core.MobileConfigLoader;
import app.core.NoticeDismissListener;
import app.core.ServiceCallback;

/**
 * Base activity of the application screens.
 * this class provides the following functions:
 * 1. manages activity level resources like message dialogs, progress dialogs and such
 * 2. handles fragment stacking and back events
 */
public abstract class BaseActivity extends Activity
        implements FragmentManager.OnBackStackChangedListener {
    /** message indicator dialog */
    public AlertDialog dialog;
    /** confirmation dialog with two buttons */
    public AlertDialog confirmDialog;
    /** modal progress indicator with animated spinner */
    protected Dialog progressDialog;
    /** host fragment reference so we don't have to go through backstack */
    public BaseFragment fragment;
    /** our application initialized flag */
    protected boolean initialized;
    /** busy flag of the screen; the launcher clears it when it stops */
    protected boolean busy;
    /** exit alert dialog */
    protected AlertDialog exitDialog;

    /**
     * Returns the held field directly, without consulting the back stack; it is null until a
     * fragment is assigned.
     */
    public static BaseFragment getCurrentFragment(BaseActivity baseActivity) {
        return baseActivity.fragment;
    }

    public final BaseFragment getCurrentFragment() {
        return fragment;
    }

    /**
     * Opens the link in the browser and tracks the action under the given name.
     */
    public final void openUrl(String url, String trackingName) {
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(true);
        }
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackAction(trackingName);
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * On Create - we will set our main view and register the back stack listener
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState stops the framework from restoring saved
        // fragments, so every re-creation starts from an empty stack.
        super.onCreate(null);

        // The loader is created lazily here, in onPause and in subclass onResume, so whichever
        // runs first creates it and enables the guard.
        if(MobileConfigLoader.instance == null)
        {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(true);
        }

        MobileConfigLoader config = MobileConfigLoader.instance;
        Context applicationContext = this.getApplicationContext();
        // The guard starts with the application context, and only once configuration has loaded.
        if (config.configLoaded) {
            ActivityGuard.start(applicationContext);
        }

        // Subclasses may set their own layout after this call, replacing this one.
        setContentView(R.layout.activity_base);

        //Register back stack change listener
        this.getFragmentManager().addOnBackStackChangedListener(this);

    }

    /**
     * ON RESUME - show the action bar
     */
    @Override
    protected void onResume() {
        super.onResume();
        //Show action bar menu
        getActionBar().show();

        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     *
     * Get a handle to the topmost fragment of our stack. If the stack is empty we will
     * return null
     *
     * @return top most fragment
     */
    public final BaseFragment getTopFragment() {
        // An empty back stack gives null, so callers must check before using the result.
        int stackCount = this.getFragmentManager().getBackStackEntryCount();
        if (stackCount == 0)
            return null;

        FragmentManager.BackStackEntry entry =
                this.getFragmentManager().getBackStackEntryAt(this.getFragmentManager().getBackStackEntryCount() - 1);

        // Back stack entries must be named with the tag their fragment was added under, because
        // the entry name is used for the tag lookup.
        String tag = entry.getName();
        BaseFragment baseFragment = (BaseFragment) this.getFragmentManager().findFragmentByTag(tag);

        BaseFragment topFragment;
        // When the held fragment has the same class as the tagged one, the held reference is
        // returned; both must be non-null here.
        if (fragment.getClass() == baseFragment.getClass()) {
            topFragment = fragment;
        } else {
            topFragment = baseFragment;
        }

        return topFragment;
    }

    /**
     * ON PAUSE - release the activity guard and clear fragment focus
     */
    @Override
    protected void onPause() {
        if(MobileConfigLoader.instance == null)
        {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(true);
        }
        // Release happens only when configuration has loaded, matching the start and resume calls.
        if(MobileConfigLoader.instance.configLoaded)
        {
            ActivityGuard.release();
        }

        // Skipped while finishing; otherwise focus is cleared and the fragment's callback, if any,
        // gets onRetry before super.onPause.
        if (!isFinishing() && fragment != null) {
            fragment.clearFocus();

            ServiceCallback scb = fragment.getPresenter();
            if (scb != null) {
                scb.onRetry();
            }
        }
        super.onPause();
    }

    /**
     * Handle back press
     * - first will check if top fragment has a back handler to consume it.
     * Else pop the fragment stack if size is greater than 1. if it is 1 then
     * finish the activity
     */
    @Override
    public void onBackPressed() {
        BaseFragment topFragment = getTopFragment();
        if (topFragment != null) {
            // A fragment returning true from handleBack consumes the press; with one entry left
            // the activity finishes instead of popping its last fragment.
            if (!topFragment.handleBackPress()) {
                if (this
                        .getFragmentManager().getBackStackEntryCount() == 1) {
                    finish();
                }else {
                    super.onBackPressed();
                }
            }
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Handle action bar menu selection
     * @param item the menu item clicked
     * @return true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                BaseFragment topFragment = getTopFragment();
                // The up arrow gives the top fragment first refusal, then falls back to back
                // handling; the item counts as consumed either way.
                if (topFragment == null || !topFragment.onOptionsItemSelected(item)) {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onClickEvent(View v) {

        //Keyboard Hider
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden on every click, before the click is routed.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        switch (v.getId()) {

            // Clicks on the main container only hide the keyboard and are not passed to the
            // fragment.
            case R.id.main_container:
                break;

            default: {
                BaseFragment topFragment = getTopFragment();
                if (topFragment != null) {
                    topFragment.onClick(v);
                }
                break;
            }
        }
    }

    /**
     * Called every time a fragment backstack change occurs. when this happens we
     * hide the keyboard if it is open
     */
    @Override
    public void onBackStackChanged() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * utility method to close the keyboard
     * @param v view that is requesting focus
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token rather than the decor view's.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onPostCreate(Bundle savedInstance) {
        super.onPostCreate(savedInstance);
    }

    /**
     * Pass configuration change to the top fragment
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {

        // get fragment, notify fragment
        BaseFragment topFragment = getTopFragment();
        if (topFragment != null) {
            // The fragment is notified before the activity's own handling.
            topFragment.onConfigurationChanged(configuration);
        }
        super.onConfigurationChanged(configuration);
    }

    /**
     * Display a modal progress indicator.
     * Screen remains active in the background in a very dim grey state.
     * Cancelling the dialog is handled by a cancel listener.
     * @param message progress indicator message
     */
    public void showProgressDialog(String message) {

        // Calls while a progress dialog is showing are ignored, so the first message stays.
        if(progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        // ADJUST_NOTHING keeps the layout from resizing under the overlay; hideProgressDialog
        // restores ADJUST_RESIZE.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        //Create the dialog and cancel listener
        progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        progressDialog.setContentView(R.layout.dialog_progress_sprite);
        progressDialog.setOnCancelListener(new ActivityCancelListener(this));

        ((TextView) progressDialog.findViewById(R.id.progressAnnouncer)).setText(message);

        //Set the animated sprite
        ImageView progressSpriteMap =  ((ImageView) progressDialog.findViewById(R.id.progressAnimation));
        // The cast below holds only if this resource is an animation drawable.
        progressSpriteMap.setBackgroundResource(R.drawable.progress_sprite);

        AnimationDrawable progressAnimation = (AnimationDrawable)progressSpriteMap.getBackground();

        // start the animation from the view's message queue
        progressSpriteMap.post(new AnimationStarter(this, progressAnimation));

        //DISPLAY AFTER SPRITE IS STARTED
        progressDialog.show();

    }

    /**
     * Dismissed the progress dialog if it has been created.
     */
    public void hideProgressDialog() {

        // Restore the resize soft input mode
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //Dismiss the dialog if necessary
        if (progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Shows a dialog with a title, a message and a dismiss button.
     */
    public final void showAlertDialog(String title, String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_info, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // A new dialog is built on every call and is not stored, so earlier ones are not tracked.
        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
        ((Button) view.findViewById(R.id.dialog_ok)).setOnClickListener(new NoticeDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * test for PrefixedCode
     * @param code
     * @return true if test is true, otherwise false
     */
    public static boolean isValidNumber(String code) {
        // code must be non-null; only the prefix is checked.
        return code.startsWith("533248");
    }

    /**
     * Shows a notice dialog with fixed title and message.
     */
    public final void showInvalidNumberDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_notice, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(getString(R.string.invalid_card_title));
        ((TextView) view.findViewById(R.id.dialog_message)).setText(getString(R.string.invalid_card_message));
        ((Button) view.findViewById(R.id.dialog_ok)).setOnClickListener(new NoticeDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Shows a non-cancelable message dialog whose message is HTML with clickable links.
     */
    public final void showMessageDialog(String title, String htmlMessage, View.OnClickListener listener) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_message_box, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // Each call replaces the dialog reference; an earlier dialog is not dismissed here.
        dialog = builder.create();
        // Back presses and outside touches do not close it, so the button listener has to.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.message_dialog_title)).setText(title);
        TextView messageView = (TextView) view.findViewById(R.id.message_dialog_message);
        messageView.setText(Html.fromHtml(htmlMessage));
        // Without this movement method, links in the HTML would display but not respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        ((Button) view.findViewById(R.id.message_dialog_ok)).setOnClickListener(listener);
        dialog.show();
        if (fragment != null) {
            fragment.clearFocus();
        }
    }

    /**
     * Shows a non-cancelable dialog with two buttons, only when a message is given.
     */
    public final void showConfirmDialog(String title, String message, View.OnClickListener listener,
                                        View.OnClickListener secondListener) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A null or empty message shows nothing and leaves confirmDialog as it was.
        if (message != null && !message.isEmpty()) {
            View view = inflater.inflate(R.layout.dialog_confirm, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            confirmDialog = builder.create();
            confirmDialog.setCancelable(false);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
            Button secondButton = (Button) view.findViewById(R.id.confirm_second_button);
            ((Button) view.findViewById(R.id.dialog_ok)).setOnClickListener(listener);
            secondButton.setOnClickListener(secondListener);
            confirmDialog.show();
            if (fragment != null) {
                fragment.clearFocus();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is treated as a back press whatever the result code or data, and super is
        // skipped.
        if (requestCode == 1) {
            onBackPressed();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * shows the exit confirmation dialog
     */

    public final void showExitDialog(boolean restart) {

        // Only a showing dialog is dismissed and cleared; a non-showing one is simply overwritten
        // below.
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
                exitDialog = null;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only OK or Cancel closes it; restart is handed to the cancel
        // listener.
        builder.setMessage(R.string.exit_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ActivityDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new ExitDialogCancelListener(this, restart));
        exitDialog = builder.create();
        exitDialog.show();
    }

    /**
     * This is triggered when the permissions have been granted/denied. If they have been granted
     * the app session is initialized.
     *
     * @param requestCode The request code for the request
     * @param permissions Array containing the permissions
     * @param grantResults Array containing the results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, getClass().getName(), "onRequestPermissionsResult " + requestCode);

        // Only request code 2001 is handled here; other codes go to super.
        if (requestCode == 2001) {

            boolean permissionsGranted = true;

            //Check to see if all the permissions have been granted.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionsGranted = false;
                    break;
                }
            }

            if (permissionsGranted) {

                //Initialize app session.
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = new AppInitializer();
                }
                AppInitializer initializer = AppInitializer.instance;
                // Same idempotent set-up as at application launch: an existing session is kept.
                if (!initializer.initialized) {
                    if (initializer.deviceProfile == null) {
                        initializer.deviceProfile = AppInitializer.createSession();
                    }
                    initializer.initialized = true;
                }

                //Permissions granted, moving onto the next step.
                onPermissionsGranted();
            } else {

                //A permission was denied: show the exit dialog unless no rationale should be shown.
                boolean showExit = true;

                //Requires 23 or later to check for permission rationales.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below M showExit stays true; on M and later, the exit dialog appears only
                    // when READ_PHONE_STATE still warrants a rationale, whichever permission was
                    // denied.
                    showExit = shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
                }

                if (showExit) {
                    showExitDialog(true);
                }

                // A denial never reaches onPermissionsGranted.
                return;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Method that is called when all permissions are approved.
     */
    public void onPermissionsGranted(){};

}
