/*
 * Drives the landing screen. Creating the view sets up the shared config loader and may log an
 * analytics state. onActivityCreated renders the call-or-register HTML, styles the about and link
 * texts with spans, and registers this fragment as touch listener on the link and download
 * layouts. onClick routes the register, FAQ and already-registered views through
 * NavigationRouter's LAUNCHER handler and opens a store listing for the download layout. onTouch
 * recolours the about text while it is pressed and restores its styling on release.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.directexpress.activity.AlreadyRegisteredActivity;
import com.velviria.directexpress.activity.RegisterActivity;
import com.velviria.directexpress.common.BaseActivity;

public final class LandingPageFragment extends BaseFragment implements View.OnTouchListener {
    private TextView highlightView;
    private TextView linkView;

    @Override
    protected final void setupActionBar() {
    }

    @Override
    protected final void clearFields() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loader is created on first use, and ActivityGuard is enabled only at that moment,
        // not on later views.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(Boolean.valueOf(true));
        }
        // The state is tracked only once the loader reports its config as loaded, so earlier
        // visits go untracked.
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackState("LandingPage");
        }
        return inflater.inflate(R.layout.landingpagefragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        TextView callUs = (TextView) view.findViewById(R.id.link_or_reg);
        callUs.setText(Html.fromHtml(getString(R.string.call_us_or_register)));
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.link_layout);
        linearLayout.setOnTouchListener(this);
        this.highlightView = (TextView) view.findViewById(R.id.about_text);
        this.linkView = (TextView) view.findViewById(R.id.link);
        // underlineText covers the first N characters, where N is the length of
        // R.string.about_text, so the displayed text must be at least that long.
        underlineText(this.highlightView.getText().toString(), this.highlightView, getString(R.string.about_text).length());
        String linkText = this.linkView.getText().toString();
        TextView linkTarget = this.linkView;
        // Spans run from 0 to the length of R.string.link. If the view's text is shorter, setSpan
        // throws IndexOutOfBoundsException.
        int linkLength = getString(R.string.link).length();
        SpannableString linkSpannable = new SpannableString(linkText);
        getResources();
        // ARGB 0xFFFFA300
        linkSpannable.setSpan(new ForegroundColorSpan(-23808), 0, linkLength, 0);
        linkSpannable.setSpan(new UnderlineSpan(), 0, linkLength, 0);
        linkTarget.setText(linkSpannable);
        RelativeLayout relativeLayout = (RelativeLayout) view;
        // The same touch listener serves download_layout and link_layout. Both recolour the about
        // text rather than the touched view.
        relativeLayout.findViewById(R.id.download_layout).setOnTouchListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Each branch binds NavigationRouter to the current activity with initWith before
        // dispatching through the LAUNCHER handler.
        if (view.getId() == R.id.txt_register) {
            NavigationRouter.initWith((BaseActivity) getActivity());
            BaseActivity baseActivity = (BaseActivity) getActivity();
            NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("LAUNCHER"), baseActivity, RegisterActivity.class);
        } else if (view.getId() == R.id.link_or_reg) {
            NavigationRouter.initWith((BaseActivity) getActivity());
            FaqFragment faqFragment = new FaqFragment();
            NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("LAUNCHER"), this, faqFragment);
        } else if (view.getId() == R.id.link_layout) {
            NavigationRouter.initWith((BaseActivity) getActivity());
            BaseActivity baseActivity = (BaseActivity) getActivity();
            NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("LAUNCHER"), baseActivity, AlreadyRegisteredActivity.class);
        } else if (view.getId() == R.id.download_layout) {
            // The store app's URI is tried first. If nothing handles it, ActivityNotFoundException
            // falls back to the web listing.
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.i2c.mcpcc.cmaFaceLift")));
            } catch (ActivityNotFoundException activityNotFoundException) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.i2c.mcpcc.cmaFaceLift")));
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Hides the action bar each time the fragment is shown again.
        if (!hidden) {
            getActivity().getActionBar().hide();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Actions are compared as raw codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is
        // ACTION_CANCEL. ACTION_MOVE and any other action change nothing.
        switch (motionEvent.getAction()) {
            case 0:
                String text = this.highlightView.getText().toString();
                TextView textView = this.highlightView;
                int length = getString(R.string.about_text).length();
                SpannableString spannable = new SpannableString(text);
                getResources();
                // pressed colour, ARGB 0xFF006442
                spannable.setSpan(new ForegroundColorSpan(-16751550), 0, length, 0);
                spannable.setSpan(new UnderlineSpan(), 0, length, 0);
                textView.setText(spannable);
                break;
            // ACTION_UP and ACTION_CANCEL restore the normal styling.
            case 1:
            case 3:
                underlineText(this.highlightView.getText().toString(), this.highlightView, getString(R.string.about_text).length());
                break;
        }
        // Returning false leaves the event unconsumed, so the view's normal handling, including
        // clicks, still runs.
        return false;
    }
}
