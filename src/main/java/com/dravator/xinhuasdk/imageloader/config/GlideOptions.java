/*
 * Extends RequestOptions so chained calls stay on GlideOptions: most overrides pass straight to
 * the inherited method and cast the result back. A few overrides replace the caller's argument
 * with a fixed value (w, m, H). i and J reach the base through E and K with extra arguments
 * already set. p and clone behave differently from the rest: p returns this same instance, and
 * clone copies through d_4 rather than Object.clone.
 */
package com.dravator.xinhuasdk.imageloader.config;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Named entry to the inherited a; the cast throws ClassCastException if that call returns
     * anything other than a GlideOptions.
     */
    public final GlideOptions applyOptions(RequestOptions options){
        return (GlideOptions) super.a(options);
    }

    @Override
    public final BaseRequestOptions h() {
        throw null;
    }

    @Override
    public BaseRequestOptions w(int resourceId) {
        // resourceId is not used; the pair 80, 80 is always forwarded to x.
        return (GlideOptions) super.x(80, 80);
    }

    @Override
    public BaseRequestOptions p() {
        // Sets the inherited r on this object and returns it without copying, so every other
        // holder of this instance sees the change.
        r = true;
        return this;
    }

    @Override
    public BaseRequestOptions d_4() {
        return (GlideOptions) super.d_4();
    }

    @Override
    public Object clone() {
        // Copies through d_4, so clone and d_4 return the same kind of copy.
        return (GlideOptions) super.d_4();
    }

    @Override
    public BaseRequestOptions u() {
        return super.u();
    }

    @Override
    public BaseRequestOptions f() {
        return super.f();
    }

    @Override
    public BaseRequestOptions c() {
        return super.c();
    }

    @Override
    public BaseRequestOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    public BaseRequestOptions m(long value) {
        // value is dropped and 1 is always passed, so every caller gets the same result.
        return super.m(1);
    }

    @Override
    public BaseRequestOptions i(DownsampleStrategy downsampleStrategy) {
        // Goes through this class's E override, with DownsampleStrategy.f as the option and the
        // caller's strategy as its value.
        return (GlideOptions) E(DownsampleStrategy.f, downsampleStrategy);
    }

    @Override
    public BaseRequestOptions y(int resourceId) {
        return super.y(resourceId);
    }

    @Override
    public BaseRequestOptions k(Drawable drawable) {
        return super.k(drawable);
    }

    @Override
    public BaseRequestOptions l() {
        return super.l();
    }

    @Override
    public BaseRequestOptions j(int resourceId) {
        return super.j(resourceId);
    }

    @Override
    public BaseRequestOptions s() {
        return super.s();
    }

    @Override
    public BaseRequestOptions t() {
        return super.t();
    }

    @Override
    public BaseRequestOptions e(Class<?> clazz) {
        return super.e(clazz);
    }

    @Override
    public BaseRequestOptions q(boolean clearTransformations) {
        return super.q(clearTransformations);
    }

    @Override
    public BaseRequestOptions r() {
        return super.r();
    }

    @Override
    public BaseRequestOptions x(int width, int height) {
        return super.x(width, height);
    }

    @Override
    public BaseRequestOptions G(float sizeMultiplier) {
        return super.G(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions H(boolean skipMemoryCache) {
        // skipMemoryCache is not read; true is always passed on.
        return super.H(true);
    }

    @Override
    public BaseRequestOptions g(DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.g(diskCacheStrategy);
    }

    @Override
    public BaseRequestOptions J(Transformation transformation) {
        // Forwards to the inherited K with the second argument fixed at true.
        return (GlideOptions) K(transformation, true);
    }

    @Override
    public BaseRequestOptions O() {
        return (GlideOptions) super.O();
    }

    @Override
    public BaseRequestOptions F(Key signature) {
        return super.F(signature);
    }

    @Override
    public BaseRequestOptions A(Priority priority) {
        return super.A(priority);
    }


    @Override
    public BaseRequestOptions z(Drawable errorDrawable) {
        return super.z(errorDrawable);
    }

    @Override
    public BaseRequestOptions E(Option option, Object value) {
        return super.E(option, value);
    }

    @Override
    public BaseRequestOptions I(Resources.Theme theme) {
        return super.I(theme);
    }

    @Override
    public BaseRequestOptions a(BaseRequestOptions other) {
        return (GlideOptions)super.a(other);
    }

}
