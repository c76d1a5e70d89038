/*
 * Base tab listener that shows a fragment in the activity's container when its tab is selected.
 * The fragment manager is searched for an existing instance tagged with the canonical class name
 * of getFragment(). If none is added yet, the back stack is popped and the fragment is added and
 * put on the back stack. An already added instance is shown again. Either way, the activity's
 * current fragment is set at the end. Reselecting and unselecting a tab do nothing.
 */
package app.core;

import android.app.FragmentTransaction;

import com.velviria.directexpress.common.BaseActivity;

public abstract class TabSelectionListener
        implements android.app.ActionBar.TabListener
{

    public TabSelectionListener(BaseActivity baseactivity, BaseFragment basefragment)
    {
        activity = baseactivity;
        fragment = basefragment;
    }

    public abstract BaseFragment getFragment();

    @Override
    public void onTabReselected(android.app.ActionBar.Tab tab, FragmentTransaction fragmenttransaction)
    {
    }

    @Override
    public void onTabSelected(android.app.ActionBar.Tab tab, FragmentTransaction fragmenttransaction)
    {
        BaseFragment obj = (BaseFragment) activity.getFragmentManager().findFragmentByTag(getFragment().getClass().getCanonicalName());
        // The transaction passed in is replaced with a new one from the activity's fragment
        // manager.
        fragmenttransaction = activity.getFragmentManager().beginTransaction();
        if(obj == null || !obj.isAdded())
        {
            try
            {
                // With flags 0, this pops every back-stack entry above the one named after
                // BaseFragment and keeps that entry. Any exception is ignored, so adding the
                // fragment goes ahead regardless.
                activity.getFragmentManager().popBackStackImmediate(app.core.BaseFragment.class.getCanonicalName(), 0);
            }
             catch(Exception exception) { }
            // The same canonical name serves as the fragment tag and the back-stack name, so the
            // lookup above finds this fragment on a later selection.
            fragmenttransaction.add(R.id.container, getFragment(), getFragment().getClass().getCanonicalName());
            fragmenttransaction.addToBackStack(getFragment().getClass().getCanonicalName());
            fragmenttransaction.commit();
        } else
        {
            // the added fragment found by the tag is the one shown and made current
            fragment = obj;
            fragmenttransaction.show(getFragment());
            fragmenttransaction.commit();
        }
        // Runs in both branches, after commit has been called.
        activity.fragment = getFragment();
    }

    @Override
    public void onTabUnselected(android.app.ActionBar.Tab tab, FragmentTransaction fragmenttransaction)
    {
    }


    private BaseActivity activity;
    protected BaseFragment fragment;
}
