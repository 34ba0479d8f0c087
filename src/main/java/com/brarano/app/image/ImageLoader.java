package com.brarano.app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.c.c.g;
import com.bumptech.glide.f_2;
import com.bumptech.glide.g.e_2;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.StringUtil;

import java.io.File;
import java.io.InputStream;

public class ImageLoader extends com.bumptech.glide.e.a_2 {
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
        if(tc==null || ((Activity)tc).isDestroyed()) {
            tc = MeowApp.getAppContext();
        }
        return tc;
    }
    @Override
    public void a(Context context, f_2 builder) {
        // 添加DiskCache实现
        builder.a(createDiskCacheFactory(context));
    }

    @Override
    public void a(Context context, com.bumptech.glide.e_2 glide, j registry) {
        //replace OkhttpDownloader
        registry.b(g.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2.a_2());
    }

    /**
     * 创建用于存储图像的磁盘缓存工厂。
     * 优先使用图片缓存目录，未配置时使用默认目录下的 glide 子目录。
     * @param context A Context.
     * @return A new disk cache factory.
     */
    private com.bumptech.glide.c.b.b.a_2.a_3 createDiskCacheFactory(
            final Context context) {
        return new com.bumptech.glide.c.b.b.a_2.a_3() {
            @Override
            public com.bumptech.glide.c.b.b.a_2 a() {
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
                File cacheDir = new File(gldir);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                return com.bumptech.glide.c.b.b.e_2.a(
                        cacheDir, diskCacheSize);
            }
        };
    }

    public void load(ImageView targetView,String url)
    {
        loadDiskCached(url).a(targetView);
    }

    public void loadFromFile(ImageView targetView,String localPath)
    {
        loadWithOptions("file://"+localPath).a(createOptions()).a(targetView);
    }

    /**
     * 使用默认配置加载
     */
    public void loadWithDefaults(ImageView targetView, String url) {
        loadDiskCached(url).a(createOptions()).a(targetView);
    }

    public void loadWithSize(ImageView targetView, String url, int width, int height) {
        k requestBuilder = loadDiskCached(url);
        e_2 options = createOptions();
        options.a(width, height);
        requestBuilder.a(options).a(targetView);
    }

    public void loadWithPlaceholder(ImageView targetView, String url, int placeholderResId){
        k requestBuilder = loadWithOptions(url);
        e_2 options = createOptions();
        if (placeholderResId != -1
                && placeholderResId != 0) {
            options.a(placeholderResId).b(placeholderResId);
        }
        options.a(120, 120);
        requestBuilder.a(options).a(targetView);
    }

    public void loadAvatar(final ImageView imageView, String url) {
        loadAvatarWithPlaceholder(imageView, url, R.drawable.ic_default_avatar);
    }

    public void loadAvatarWithPlaceholder(final ImageView imageView, final String url, final int placeholderResId) {
        loadWithPlaceholder(imageView,url,placeholderResId);
    }

    public void loadIntoView(View targetView, String url, int placeholderResId) {
        k requestBuilder = loadDiskCached(url);
        e_2 options = createOptions();
        if (placeholderResId != -1
                && placeholderResId != 0) {
            requestBuilder = requestBuilder.a(options.a(placeholderResId).b(placeholderResId));
        }
        intoView(requestBuilder, targetView);
    }

    public void loadIntoViewWithPlaceholder(View targetView, String url, int placeholderResId) {
        getContext();
        e_2 options = createOptions().i();
        k requestBuilder = loadDiskCached(url);
        if (placeholderResId != -1
                && placeholderResId != 0) {
            requestBuilder = requestBuilder.a(options.a(placeholderResId).b(placeholderResId));
        }
        intoView(requestBuilder, targetView);
    }

    public void loadResourceIntoView(View targetView, int resId, int placeholderResId)
    {
        Context context = getContext();
        e_2 options = createOptions();
        k<Drawable> requestBuilder = com.bumptech.glide.e_2.b(context).a(Integer.valueOf(resId)).a(options);
        if (placeholderResId != -1
                && placeholderResId != 0) {
            requestBuilder = requestBuilder.a(options.a(placeholderResId).b(placeholderResId));
        }
        intoView(requestBuilder, targetView);
    }

    public e_2 createOptions()
    {
        return new e_2().g();
    }

    public void intoView(k requestBuilder, View targetView) {
        if(targetView instanceof ImageView) {
            requestBuilder.a((ImageView) targetView);
        }
    }

    private k baseLoad(String url){
        return com.bumptech.glide.e_2.b(getContext()).a(url);
    }

    private k loadDiskCached(String url){
        return baseLoad(url).a(com.bumptech.glide.c.d.c.c_2.c());
    }

    private k loadWithOptions(String url){
        return baseLoad(url).a(e_2.b());
    }

    private static final e_2 defaultOptions = e_2.a(com.bumptech.glide.c.d.e.c_2.class).l();

    @Override
    public boolean c() {
        return false;
    }

}
