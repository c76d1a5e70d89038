/*
 * Pager adapter for the tour. Each page is an inflated item layout whose image view gets one
 * drawable id, loaded as a bitmap and centre-cropped to the screen size measured at construction.
 * Pages are added to and removed from the ViewPager by hand. Each removal also empties the image
 * loader's memory cache and bitmap pool.
 */
package app.core;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velviria.directexpress.common.BaseActivity;
import com.velviria.directexpress.R;

import java.io.InputStream;

/**
 * Adapter class for the pager displayed in the tour fragment
 */
public final class TourPagerAdapter extends PagerAdapter
{
    private Integer[] imageIds;
    private BaseActivity activity;
    private ProgressBar progressBar;
    /**
     * Screen height and width are read once in the constructor and used as the target size for
     * every page.
     */
    private int screenHeight;
    private int screenWidth;
    
    public TourPagerAdapter(final BaseActivity activity, final Integer[] imageIds,
        final ProgressBar progressBar)
    {
        super();

        this.imageIds = imageIds;
        this.activity = activity;
        this.progressBar = progressBar;

        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public int getCount()
    {
      // There is one page per drawable id.
      return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object)
    {
        // instantiateItem returns the page view itself, so identity is the right match here.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position)
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without attaching, so the explicit addView below is the only place the page
        // joins the pager.
        View itemView = inflater.inflate(R.layout.fragment_navigation_tour_item, view, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);

        // Load the image as a bitmap sized to the screen
        RequestManager requestManager = ImageLoader.with(activity);
        Integer imageId = imageIds[position];
        // Loaders for Integer resource models are looked up for both streams and file descriptors;
        // either may be missing, but not both.
        Transformer<Integer, InputStream> streamLoader = ImageLoader.buildStreamModelLoader(Integer.class, requestManager.appContext);
        Transformer<Integer, ParcelFileDescriptor> fileLoader = ImageLoader.buildFileDescriptorModelLoader(Integer.class, requestManager.appContext);
        if (streamLoader == null && fileLoader == null)
        {
            throw new IllegalArgumentException("Unknown type " + String.valueOf(Integer.class)
                + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
        }
        // The request is given the app-context signature from PackageDigestCache and the page's
        // drawable id.
        DualSourceModelLoader request = (DualSourceModelLoader) ((DualSourceModelLoader) ((DualSourceModelLoader) new DualSourceModelLoader<>(
            Integer.class, streamLoader, fileLoader, requestManager.appContext, requestManager.monitor,
            requestManager.state, requestManager.tracker, requestManager.outerRef))
            .signature(PackageDigestCache.getDigest(requestManager.appContext))).load(imageId);
        // The bitmap is centre-cropped into a target of full screen width and height that puts it
        // in this page's image view.
        new BitmapModelLoader<>(request, request.streamLoader, request.fileLoader, request.requestListener)
            .centerCrop().into(new BitmapImageTarget(this, screenWidth, screenHeight, imageView));

        // Add the item view to the pager
        view.addView(itemView);

        // The progress bar is hidden when a page view is added, not when its bitmap is delivered.
        progressBar.setVisibility(View.GONE);
        return itemView;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        // Every page removal must run on the main thread and clears the entire memory cache and
        // bitmap pool, not only this page's image.
        ImageLoader imageLoader = ImageLoader.get(activity);
        GeneralUtils.assertOnMainThread();
        imageLoader.memoryCache.clearMemory();
        imageLoader.bitmapPool.clearMemory();
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
