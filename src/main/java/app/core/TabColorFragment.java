/*
 * Base fragment that repaints a three-tab strip in its host activity from the subclass's
 * getSelectedTab value. Tabs before the selected one get background -9260418, the selected tab
 * gets -23808 and later tabs get -1. Only tabs one and two receive a right-side compound drawable.
 * Repainting happens in onResume and when onHiddenChanged reports the fragment visible.
 */
package app.core;

import android.os.Bundle;
import android.widget.TextView;

public abstract class TabColorFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        updateTabColors();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateTabColors();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Repaints all three tab labels from getSelectedTab(). It runs on resume and whenever this
     * fragment is shown, so the strip follows whichever fragment is visible.
     */
    private void updateTabColors() {
        // The labels are looked up in the activity rather than in this fragment's view, so the
        // activity layout must hold all three ids or the calls below throw on null.
        TextView tabOne = (TextView) getActivity().findViewById(R.id.txt_tab_one);
        TextView tabTwo = (TextView) getActivity().findViewById(R.id.txt_tab_two);
        TextView tabThree = (TextView) getActivity().findViewById(R.id.txt_tab_three);
        // getSelectedTab may run twice here; 1 and 2 pick their own branches, and any other value,
        // such as 0 or 3, paints the third tab as selected.
        if (getSelectedTab() == 1) {
            getResources();
            tabOne.setTextColor(-16751550);
            getResources();
            tabTwo.setTextColor(-6513508);
            getResources();
            tabThree.setTextColor(-6513508);
            getResources();
            tabOne.setBackgroundColor(-23808);
            getResources();
            tabTwo.setBackgroundColor(-1);
            getResources();
            tabThree.setBackgroundColor(-1);
            // Tab three never gets a drawable in any branch, so whatever it had before stays.
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_1_blue_right_edge, 0);
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_arrow1, 0);
            return;
        } else if (getSelectedTab() == 2) {
            getResources();
            tabOne.setTextColor(-16751550);
            getResources();
            tabTwo.setTextColor(-16751550);
            getResources();
            // With tab 2 selected, tab three's text uses -4145474 rather than the -6513508 that
            // unselected tabs use when tab 1 is selected.
            tabThree.setTextColor(-4145474);
            getResources();
            tabOne.setBackgroundColor(-9260418);
            getResources();
            tabTwo.setBackgroundColor(-23808);
            getResources();
            tabThree.setBackgroundColor(-1);
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_2_blue_right_edge, 0);
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_1_blue_right_edge, 0);
            return;
        } else {
            getResources();
            tabOne.setTextColor(-16751550);
            getResources();
            tabTwo.setTextColor(-16751550);
            getResources();
            tabThree.setTextColor(-16751550);
            getResources();
            tabOne.setBackgroundColor(-9260418);
            getResources();
            tabTwo.setBackgroundColor(-9260418);
            getResources();
            tabThree.setBackgroundColor(-23808);
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_2_blue_down_arrow, 0);
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_2_blue_right_edge, 0);
            return;
        }
    }

    /**
     * Subclasses fix which tab this fragment highlights; the value is read again on each repaint.
     */
    protected abstract int getSelectedTab();
}
