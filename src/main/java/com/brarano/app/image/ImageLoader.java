/*
 * Configures Glide for the app, with a 100 MiB disk cache in a cache folder and OkHttp for network
 * fetches, and offers helpers that load URLs, files and resources into views. The helpers get
 * their Glide context from getContext, which prefers a live activity. Most of them start from
 * baseLoad and add a crossfade or circle-crop builder, then a fresh set of options from
 * createOptions. Several helpers change those options in place before applying them, so each call
 * needs its own instance.
 */
package com.brarano.app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.StringUtil;

import java.io.File;
import java.io.InputStream;

public class ImageLoader extends AppGlideModule {
    /*** The default disk cache directory. */
    private static final String cacheDirPath;
    /*** The maximum size of the disk cache. */
    private static int diskCacheSize = 5 * 1024 * 1024 * 20;
    /*** Internal singleton instance. */
    private static ImageLoader instance;

    static {
        // 在外部存储根目录下使用缓存目录
        cacheDirPath = (Environment.getExternalStorageDirectory().getPath()+"/.clipchat/images/");
    }

    public static ImageLoader getInstance() {
        if(ImageLoader.instance == null) {
            ImageLoader.instance = new ImageLoader();
        }
        return ImageLoader.instance;
    }


    private Context getContext()
    {
        Context tc = PageRouter.getInstance().getCurrentActivity();
        // Glide refuses to start loads for a destroyed activity. In that case, or when there is no
        // current activity, the code falls back to the application context.
        if(tc==null || ((Activity)tc).isDestroyed()) {
            tc = MeowApp.getAppContext();
        }
        return tc;
    }
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 添加DiskCache实现
        builder.setDiskCache(createDiskCacheFactory(context));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        //replace OkhttpDownloader
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    /**
     * 创建用于存储图像的磁盘缓存工厂。
     * 优先使用图片缓存目录，未配置时使用默认目录下的 glide 子目录。
     * @param context A Context.
     * @return A new disk cache factory.
     */
    private DiskCache.Factory createDiskCacheFactory(
            final Context context) {
        // Glide calls build when it first needs the disk cache, so the directory is chosen and
        // created at that point, not when the factory is registered.
        return new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                String tdir = CacheUtil.getTypeDir(0);

                String gldir = null;

                if (tdir==null || StringUtil.isNullString(tdir)) {
                    gldir = cacheDirPath+"glide/";

                    File dd = new File(gldir);
                    if(!dd.exists()) {
                        dd.mkdirs();
                    }
                }else{
                    gldir = tdir;
                }
                AppLogger.logMessage("glide dir:"+gldir);
                // This second existence check also creates a directory returned by getTypeDir that
                // does not exist yet.
                File cacheDir = new File(gldir);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                return DiskLruCacheWrapper.create(
                        cacheDir, diskCacheSize);
            }
        };
    }

    public void load(ImageView targetView,String url)
    {
        // Crossfade only, with no crop or size options.
        loadDiskCached(url).into(targetView);
    }

    public void loadFromFile(ImageView targetView,String localPath)
    {
        // Builds a file URI from the local path. The circle-crop options are applied first and the
        // centerCrop options after them.
        loadWithOptions("file://"+localPath).apply(createOptions()).into(targetView);
    }

    /**
     * 使用默认配置加载
     */
    public void loadWithDefaults(ImageView targetView, String url) {
        loadDiskCached(url).apply(createOptions()).into(targetView);
    }

    public void loadWithSize(ImageView targetView, String url, int width, int height) {
        RequestBuilder requestBuilder = loadDiskCached(url);
        RequestOptions options = createOptions();
        // The return value is dropped. This works because a new, unlocked RequestOptions changes
        // itself in place.
        options.override(width, height);
        requestBuilder.apply(options).into(targetView);
    }

    public void loadWithPlaceholder(ImageView targetView, String url, int placeholderResId){
        loadWithPlaceholder(targetView, url, placeholderResId, createOptions());
    }

    private void loadWithPlaceholder(ImageView targetView, String url, int placeholderResId, RequestOptions options){
        RequestBuilder requestBuilder = loadWithOptions(url);
        // -1 and 0 both mean no placeholder. Any other id is used for both the placeholder and the
        // error image.
        if (placeholderResId != -1
                && placeholderResId != 0) {
            options.placeholder(placeholderResId).error(placeholderResId);
        }
        // Every request on this path is sized to 120 by 120 pixels, whatever the size of the view.
        options.override(120, 120);
        requestBuilder.apply(options).into(targetView);
    }

    public void loadAvatar(final ImageView imageView, String url) {
        loadAvatarWithPlaceholder(imageView, url, R.drawable.ic_default_avatar);
    }

    public void loadAvatarWithPlaceholder(final ImageView imageView, final String url, final int placeholderResId) {
        // circleCrop is added to the centerCrop options, and loadWithPlaceholder also starts from
        // a circle-crop builder.
        loadWithPlaceholder(imageView,url,placeholderResId,createOptions().circleCrop());
    }

    public void loadIntoView(View targetView, String url, int placeholderResId) {
        RequestBuilder requestBuilder = loadDiskCached(url);
        RequestOptions options = createOptions();
        // Without a usable placeholder id no options are applied at all, so the image gets neither
        // the crop nor a placeholder.
        if (placeholderResId != -1
                && placeholderResId != 0) {
            requestBuilder = requestBuilder.apply(options.placeholder(placeholderResId).error(placeholderResId));
        }
        intoView(requestBuilder, targetView);
    }

    public void loadIntoViewWithPlaceholder(View targetView, String url, int placeholderResId) {
        getContext();
        RequestOptions options = createOptions().fitCenter();
        RequestBuilder requestBuilder = loadDiskCached(url);
        if (placeholderResId != -1
                && placeholderResId != 0) {
            requestBuilder = requestBuilder.apply(options.placeholder(placeholderResId).error(placeholderResId));
        }
        intoView(requestBuilder, targetView);
    }

    public void loadResourceIntoView(View targetView, int resId, int placeholderResId)
    {
        Context context = getContext();
        RequestOptions options = createOptions();
        // Integer.valueOf selects the load overload that treats the value as a resource id.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Integer.valueOf(resId)).apply(options);
        if (placeholderResId != -1
                && placeholderResId != 0) {
            // options is applied a second time, after the placeholder and error have been set on
            // it.
            requestBuilder = requestBuilder.apply(options.placeholder(placeholderResId).error(placeholderResId));
        }
        intoView(requestBuilder, targetView);
    }

    public RequestOptions createOptions()
    {
        // A new instance for each call keeps in-place changes made by one caller from reaching
        // others.
        return new RequestOptions().centerCrop();
    }

    public void intoView(RequestBuilder requestBuilder, View targetView) {
        // Targets that are not ImageViews are ignored, so no load starts for them.
        if(targetView instanceof ImageView) {
            requestBuilder.into((ImageView) targetView);
        }
    }

    private RequestBuilder baseLoad(String url){
        return Glide.with(getContext()).load(url);
    }

    private RequestBuilder loadDiskCached(String url){
        // Cross-fades from the placeholder or previous image to the loaded one.
        return baseLoad(url).transition(DrawableTransitionOptions.withCrossFade());
    }

    private RequestBuilder loadWithOptions(String url){
        // Each load made here is circle-cropped before any other options are applied.
        return baseLoad(url).apply(RequestOptions.circleCropTransform());
    }

    private static final RequestOptions defaultOptions = RequestOptions.decodeTypeOf(GifDrawable.class).lock();

    @Override
    public boolean isManifestParsingEnabled() {
        // false stops Glide from scanning the manifest for legacy modules, so only this module
        // configures it.
        return false;
    }

}
