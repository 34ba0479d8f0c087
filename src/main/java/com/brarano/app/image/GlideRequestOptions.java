package com.brarano.app.image;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.c.d.a.j;
import com.bumptech.glide.c.h;
import com.bumptech.glide.c.i;
import com.bumptech.glide.c.m;
import com.bumptech.glide.g.e_2;
import com.bumptech.glide.i_2;

/**
 * 请求选项的子类，所有选项方法都返回本类型，便于链式调用。
 */
public final class GlideRequestOptions extends e_2 implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(@FloatRange(from = 0.0, to = 1.0) float value) {
        return (GlideRequestOptions) super.a(value);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(@NonNull j setting) {
        return (GlideRequestOptions) super.a(setting);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions a(@NonNull i<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(@NonNull m<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(@NonNull e_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(@NonNull i_2 setting) {
        return (GlideRequestOptions) super.a(setting);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions b(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions b(@NonNull com.bumptech.glide.c.b.i setting) {
        return (GlideRequestOptions) super.b(setting);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions b(@NonNull h setting) {
        return (GlideRequestOptions) super.b(setting);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions b(@NonNull Class<?> type) {
        return (GlideRequestOptions) super.b(type);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions b(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return c();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions g() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    @NonNull
    public final GlideRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    @NonNull
    public final GlideRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }
}
