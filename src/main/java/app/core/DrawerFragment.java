/*
 * Base for screens that replace the drawer's action bar with a custom back bar while visible.
 * onFinish runs on resume and when the fragment is shown: it shows the custom view with a back
 * arrow, wires its back button and locks the drawer closed. onCancel runs when the fragment is
 * hidden and on detach: it restores the home icon with the drawer indicator and unlocks the
 * drawer. Both look up the bar and the drawer through the activity, so the fragment must be
 * attached.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velviria.directexpress.common.BaseActivity;

@SuppressLint("NewApi")
public class DrawerFragment extends BaseFragment {

    /**
     * Tag value put on the back button in onFinish.
     */
    private final String homeTag = "0";
    private LinearLayout homeButton;
    private DrawerLayout drawerLayout;

    @Override
    public void onResume() {

        super.onResume();

        // The custom bar is applied again on every resume, not just on first creation.
        onFinish();
        setHasOptionsMenu(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        if (!hidden) {
            onFinish();
        } else {
            onCancel();
        }
    }

    @Override
    public void onDetach() {
        // Restored before super.onDetach, while getActivity still returns the activity.
        onCancel();
        super.onDetach();
    }

    private void onCancel() {

        ((BaseActivity) getActivity())
                .getActionBar().setDisplayShowCustomEnabled(false);


        ((BaseActivity) getActivity())
                .getActionBar().setDisplayShowHomeEnabled(true);
        // setHomeAsUpIndicator exists only from API 18 (JELLY_BEAN_MR2), hence the version check
        // here and in onFinish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ((BaseActivity) getActivity())
                    .getActionBar().setHomeAsUpIndicator(R.drawable.nav_icon);
        }

        drawerLayout = (DrawerLayout) ((BaseActivity) getActivity())
                .findViewById(R.id.drawer_layout);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void onFinish() {
        // Passing null makes the up indicator fall back to the theme's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ((BaseActivity) getActivity())
                    .getActionBar().setHomeAsUpIndicator(null);
        }

        ((BaseActivity) getActivity())
                .getActionBar().setDisplayShowCustomEnabled(true);


        ((BaseActivity) getActivity())
                .getActionBar().setDisplayShowHomeEnabled(false);

        ImageView homeIcon = (ImageView) ((BaseActivity) getActivity())
                .getActionBar().getCustomView().findViewById(R.id.ImageView1);

        homeIcon.setImageResource(R.drawable.left_arrow_dark);


        homeButton = (LinearLayout) ((BaseActivity) getActivity())
                .getActionBar().getCustomView().findViewById(R.id.lyt_back);

        // The back bar's button gets a new HideKeyboardBackListener each time the bar is
        // reapplied.
        homeButton.setOnClickListener(new HideKeyboardBackListener(this));

        homeButton.setTag(homeTag);

        drawerLayout = (DrawerLayout) ((BaseActivity) getActivity())
                .findViewById(R.id.drawer_layout);

        // Locked closed so the drawer can't be swiped open while the back bar is showing.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ((BaseActivity) getActivity())
                .invalidateOptionsMenu();


    }

    @Override
    protected void clearFields() {
    }

    @Override
    protected void setupActionBar() {
    }

}
