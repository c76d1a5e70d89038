/*
 * Image-loading singleton. get() builds it once under a class lock, filling every unset
 * ServiceContainer field with a default before calling the constructor. The constructor fills
 * three lookup tables: decoders keyed by source and result class pairs, model-loader factories
 * keyed by model and data class, and transcoders. It also builds two DrawableTransformers.
 * buildModelLoader and its stream and file-descriptor wrappers read the model-loader table of the
 * singleton. with() hands request managers out through RequestManagerRetriever, and clear()
 * cancels a target's request on the main thread.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.velviria.directexpress.common.BaseActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The main entry point for image loading. Holds the singleton with the engine, pools, caches and the
 * registered loaders, decoders and transcoders.
 */
public class ImageLoader {
    /**
     * volatile makes the double-checked locking in get() safe: other threads see either null or a
     * fully constructed instance.
     */
    private static volatile ImageLoader instance;

    final Engine engine;
    public final ServiceConfig bitmapPool;
    public final ObservableTable memoryCache;
    /**
     * Maps a model class plus a data class to a loader factory; buildModelLoader reads it.
     */
    private final ModelLoaderRegistry glideContext;
    private final ListenerRegistry requestTracker = new ListenerRegistry();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread first called get().
     */
    private final Handler mainHandler;
    private final ServiceDependencies loadRegistry;
    final DecodeFormat decodeFormat;
    final Registry registry;

    final TranscoderRegistry transcoderRegistry = new TranscoderRegistry();

    /**
     * Holds the fit-centre transformation, which streamTransformer also wraps.
     */
    final FitCenterTransformation resourceDecoderFactory;

    /**
     * Holds the centre-crop transformation, which drawableTransformer also wraps.
     */
    final CenterCropTransformation fileModelLoaderFactory;
    private final DrawableTransformer streamTransformer;
    private final DrawableTransformer drawableTransformer;

    private ImageLoader(Engine engine, ObservableTable memoryCache, ServiceConfig bitmapPool,
            Context context, DecodeFormat decodeFormat) {
        this.engine = engine;
        this.bitmapPool = bitmapPool;
        this.memoryCache = memoryCache;
        this.decodeFormat = decodeFormat;
        this.glideContext = new ModelLoaderRegistry(context);
        mainHandler = new Handler(Looper.getMainLooper());
        this.loadRegistry = new ServiceDependencies(memoryCache, bitmapPool, decodeFormat);

        registry = new Registry();

        // This stream decoder instance is also passed into CertHashBitmapLoader below, so both
        // registry entries share it.
        StreamBitmapLoadProvider bitmapDecoder = new StreamBitmapLoadProvider(bitmapPool, decodeFormat);
        registry.entries.put(new MultiClassKey(InputStream.class, Bitmap.class),bitmapDecoder);

        ParcelBitmapDecoders.Factory bitmapFactory = new ParcelBitmapDecoders.Factory(bitmapPool, decodeFormat);
        registry.entries.put(new MultiClassKey(ParcelFileDescriptor.class, Bitmap.class),bitmapFactory );

        // Combines the stream and file-descriptor decoders for ImageSource to Bitmap.
        // ResourceLoaderFactory then pairs it with the GIF factory to produce ImageData.
        CertHashBitmapLoader bitmapLoader = new CertHashBitmapLoader(bitmapDecoder, bitmapFactory);
        registry.entries.put(new MultiClassKey(ImageSource.class, Bitmap.class), bitmapLoader);

        StreamResourceFactory gifFactory = new StreamResourceFactory(context, bitmapPool);
        registry.entries.put(new MultiClassKey(InputStream.class, ImageResource.class),gifFactory );

        ResourceLoaderFactory resourceLoader = new ResourceLoaderFactory(bitmapLoader, gifFactory, bitmapPool);
        registry.entries.put(new MultiClassKey(ImageSource.class, ImageData.class),resourceLoader );

        StreamFileEncoder streamFileEncoder = new StreamFileEncoder();
        registry.entries.put(new MultiClassKey(InputStream.class, File.class),streamFileEncoder );

        FileDescriptorLoader.FileDescriptorLoaderFactory fileDescriptorFactory = new FileDescriptorLoader.FileDescriptorLoaderFactory();
        // File, int, Integer, String and Uri each get both a file-descriptor and a stream loader,
        // while URL, UrlModel and byte[] get only a stream loader. int and Integer are registered
        // separately because int.class and Integer.class are different keys.
        glideContext.register(File.class, ParcelFileDescriptor.class, fileDescriptorFactory);

        FileStreamLoader.Factory fileStreamFactory = new FileStreamLoader.Factory();
        glideContext.register(File.class, InputStream.class, fileStreamFactory);

        ParcelFileDescriptorLoader.Factory resourceFactory = new ParcelFileDescriptorLoader.Factory();
        glideContext.register(int.class, ParcelFileDescriptor.class, resourceFactory);

        UriStreamLoader.Factory resourceStreamFactory = new UriStreamLoader.Factory();
        glideContext.register(int.class, InputStream.class, resourceStreamFactory);

        ParcelFileDescriptorLoader.Factory integerFactory = new ParcelFileDescriptorLoader.Factory();
        glideContext.register(Integer.class, ParcelFileDescriptor.class, integerFactory);

        UriStreamLoader.Factory integerStreamFactory = new UriStreamLoader.Factory();
        glideContext.register(Integer.class, InputStream.class, integerStreamFactory);

        StringToFileDescriptorLoader.Factory stringFactory = new StringToFileDescriptorLoader.Factory();
        glideContext.register(String.class, ParcelFileDescriptor.class, stringFactory);

        StringStreamLoader.Factory stringStreamFactory = new StringStreamLoader.Factory();
        glideContext.register(String.class, InputStream.class, stringStreamFactory);

        UriFileDescriptorLoader.Factory uriFactory = new UriFileDescriptorLoader.Factory();
        glideContext.register(Uri.class, ParcelFileDescriptor.class, uriFactory);

        UriStreamLoader2.Factory uriStreamFactory = new UriStreamLoader2.Factory();
        glideContext.register(Uri.class, InputStream.class, uriStreamFactory);

        UrlStreamLoader.Factory urlFactory = new UrlStreamLoader.Factory();
        glideContext.register(URL.class, InputStream.class, urlFactory);

        CachedStreamLoader.Factory glideUrlFactory = new CachedStreamLoader.Factory();
        glideContext.register(UrlModel.class, InputStream.class, glideUrlFactory);

        ByteArrayLoader.Factory byteArrayFactory = new ByteArrayLoader.Factory();
        glideContext.register(byte[].class, InputStream.class, byteArrayFactory);

        BitmapDrawableTranscoder bitmapDrawableTranscoder = new BitmapDrawableTranscoder(context.getResources(), bitmapPool);
        transcoderRegistry.entries.put(new MultiClassKey(Bitmap.class, BitmapDrawableResource.class), bitmapDrawableTranscoder);

        // The animated transcoder wraps its own BitmapDrawableTranscoder instead of reusing the
        // one registered above.
        AnimatedDrawableTranscoder animatedDrawableTranscoder = new AnimatedDrawableTranscoder(new BitmapDrawableTranscoder(context.getResources(), bitmapPool));
        transcoderRegistry.entries.put(new MultiClassKey(ImageData.class, AnimatedDrawableBase.class), animatedDrawableTranscoder);

        // Each transformation must exist before the DrawableTransformer that wraps it, because the
        // wrapper takes it in its constructor.
        fileModelLoaderFactory = new CenterCropTransformation(bitmapPool);
        drawableTransformer = new DrawableTransformer(bitmapPool, fileModelLoaderFactory);
        resourceDecoderFactory = new FitCenterTransformation(bitmapPool);
        streamTransformer = new DrawableTransformer(bitmapPool, resourceDecoderFactory);
    }

    /**
     * Get the singleton, creating it and initializing it if necessary.
     *
     * @param context Any context, will be converted to an application context.
     */
    public static ImageLoader get(Context context) {
        // The unlocked check keeps later calls lock-free. The second check inside the lock stops
        // two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    // Only the application context is kept, so the long-lived singleton never
                    // holds on to a caller's activity.
                    Context applicationContext = context.getApplicationContext();
                    ManifestModuleParser2 manifestParser = new ManifestModuleParser2(applicationContext);
                    List<ManifestModule> modules = manifestParser.parse();

                    ServiceContainer builder = new ServiceContainer(applicationContext);
                    for (ManifestModule module : modules) {
                    }
                    if (builder.accountRepository  == null) {
                        // One worker per processor, at least one: 8 cores give 8 threads, and a
                        // reported 0 still gives 1. walletRepository below always gets a single
                        // thread.
                        int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
                        builder.accountRepository = new WorkerExecutor(cores);
                    }
                    if (builder.walletRepository  == null) {
                        builder.walletRepository = new WorkerExecutor(1);
                    }
                    // The calculator supplies both the bitmap pool size and the memory cache size
                    // used below.
                    MemorySizeCalculator calculator = new MemorySizeCalculator(builder.appContext);
                    if (builder.cacheStore == null) {
                        // API 11 and later get an LRU pool sized by the calculator; older versions
                        // get a pool that keeps nothing.
                        if (Build.VERSION.SDK_INT >= 11) {
                            int size = calculator.bitmapPoolSize;
                            builder.cacheStore = new LruBitmapPool(size);
                        } else {
                            builder.cacheStore = new NoOpBitmapPool();
                        }
                    }

                    if (builder.sessionStore == null) {
                        builder.sessionStore = new ObservableTable(calculator.memoryCacheSize);
                    }

                    if (builder.networkMonitor == null) {
                        builder.networkMonitor = new LruArrayPool(builder.appContext);
                    }

                    if (builder.cardRepository == null) {
                        // The engine is built last among the defaults because it needs the memory
                        // cache, array pool and both executors that are filled in just above.
                        builder.cardRepository = new Engine(builder.sessionStore, builder.networkMonitor,
                                builder.walletRepository, builder.accountRepository);
                    }

                    if (builder.apiClient == null) {
                        builder.apiClient = DecodeFormat.DEFAULT;
                    }

                    // Assigning to the volatile field only after construction finishes publishes a
                    // complete object.
                    instance = new ImageLoader(builder.cardRepository, builder.sessionStore, builder.cacheStore,
                            builder.appContext, builder.apiClient);

                    for (ManifestModule module : modules) {
                    }
                }
            }
        }

        return instance;
    }

    public static void clear(GifFrameLoader.FrameTarget target) {
        // Must run on the main thread. Nulling the request afterwards makes a second call on the
        // same target do nothing.
        GeneralUtils.assertOnMainThread();

        Request request = target.request;
        if (request != null) {
            request.clear();
            target.request = null;
        }
    }

    /**
     * Internal method.
     */
    private static <T, Y> Transformer<T, Y> buildModelLoader(
            Class<T> modelClass, Class<Y> resourceClass, Context context) {
        // A null model class yields a null loader, with an optional debug log, so callers must
        // handle null.
        if (modelClass == null) {
            if (Log.isLoggable("Glide", Log.DEBUG)) {
                Log.d("Glide", "Unable to load null model, setting placeholder only");
            }
            return null;
        }
        // Calls get(context), so the first use here can build the whole singleton.
        return get(context).glideContext.getLoader(modelClass, resourceClass);
    }

    /**
     * Internal method.
     */
    public static <T> Transformer<T, InputStream> buildStreamModelLoader(Class<T> modelClass,
                                                                    Context context) {
        return buildModelLoader(modelClass, InputStream.class, context);
    }

    /**
     * Internal method.
     */
    public static <T> Transformer<T, ParcelFileDescriptor> buildFileDescriptorModelLoader(Class<T> modelClass,
                                                                       Context context) {
        return buildModelLoader(modelClass, ParcelFileDescriptor.class, context);
    }

    public static RequestManager with(Context context) {
        // Each Context or BaseActivity overload goes to the matching get on the shared
        // RequestManagerRetriever.
        return RequestManagerRetriever.getInstance().get(context);
    }

    public static RequestManager with(BaseActivity activity) {
        return RequestManagerRetriever.getInstance().get(activity);
    }
}
