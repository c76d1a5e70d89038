/*
 * Fragment showing a paged tour of thirteen images. Buttons advance through the pages or leave the
 * tour. The view pager gets its pages from TourPagerAdapter. The page-change callback ˋ keeps the
 * button labels matched to the current page. The views are looked up in onActivityCreated, so
 * onClick and ˋ depend on that having run first.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;
import com.velviria.directexpress.R;

/**
 * Fragment that walks the user through a tour of images showing the app's flows.
 */
public final class NavigationTourFragment extends BaseFragment implements PageChangeListener
{
    private ViewPager pager;
    private Button nextButton;
    private TextView skipButton;

    /**
     * Page order follows this array, and its length decides which page counts as the last one.
     */
    private Integer[] imageIds;

    public NavigationTourFragment()
    {
        super();

        imageIds = new Integer[] {
            R.drawable.navigation1,
            R.drawable.navigation2,
            R.drawable.navigation3,
            R.drawable.navigation4,

            R.drawable.navigation5,
            R.drawable.navigation6,
            R.drawable.navigation7,
            R.drawable.navigation8,

            R.drawable.navigation9,
            R.drawable.navigation10,
            R.drawable.navigation11,
            R.drawable.navigation12,

            R.drawable.navigation13
        };
    }

    /**
     * The tour changes nothing on the action bar.
     */
    @Override
    protected final void setupActionBar()
    {

    }

    @Override
    protected final void clearFields()
    {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_login_home, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState)
    {
        // The shared config loader is created on first use; only then is ActivityGuard updated
        // with true.
        if (MobileConfigLoader.instance == null)
        {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.update(Boolean.valueOf(true));
        }
        // The screen is tracked only once the mobile configuration reports that it has loaded.
        if (MobileConfigLoader.instance.configLoaded)
        {
            Analytics.trackScreen("NavigationTour");
        }
        

        // The parent's view is discarded; the tour layout is inflated unattached because the
        // container attaches the returned view.
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_navigation_tour, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // getView is non-null here because onCreateView has already returned the tour layout.
        View view = getView();

        nextButton = (Button) view.findViewById(R.id.navigation_tour_next);
        skipButton = (TextView) view.findViewById(R.id.navigation_tour_skip);

        pager = (ViewPager) view.findViewById(R.id.navigation_tour_pager);
        pager.setOnPageChangeListener(this);
        // Up to five pages on each side of the current one stay instantiated, so the adapter's
        // destroyItem runs only for pages farther away.
        pager.setOffscreenPageLimit(5);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // The adapter hides the progress bar once it instantiates a page.
        TourPagerAdapter pagerAdapter = new TourPagerAdapter((BaseActivity) getActivity(), imageIds, progressBar);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(final View view)
    {
        super.onClick(view);

        if (view.getId() == skipButton.getId())
        {
            ((BaseActivity) getActivity()).onBackPressed();
        }

        else if (view.getId() == nextButton.getId())
        {
            // With 13 images the last index is 12: Next on page 12 goes back, and on page 11 it
            // moves to page 12.
            if (pager.getCurrentItem() == (imageIds.length - 1))
            {
                ((BaseActivity) getActivity()).onBackPressed();
            }

            else
            {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }

    /**
     * Updates the button labels for the current page
     */
    @Override
    public final void ˋ()
    {
        // On the last page, Next shows the done label and Skip is hidden; on any earlier page Skip
        // is shown again and Next keeps its next label.
        if (pager.getCurrentItem() == (imageIds.length - 1))
        {
            nextButton.setText(getString(R.string.fragment_activity_settings_done_button_label));
            skipButton.setVisibility(View.GONE);
        }

        else
        {
            skipButton.setVisibility(View.VISIBLE);
            nextButton.setText(getString(R.string.fragment_activity_welcome_sign_navigation_tour_next));
        }
    }

    /**
     * Back on the tour finishes the whole activity rather than popping a fragment, and returns
     * true.
     */
    @Override
    public final boolean handleBackPress() {
        ((BaseActivity) getActivity()).finish();
        return true;
    }
}
