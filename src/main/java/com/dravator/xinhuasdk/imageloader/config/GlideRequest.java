/*
 * Extends RequestBuilder so chained calls return GlideRequest: most overrides forward to the
 * inherited method and cast the result back. A builder is made either from a Glide, a
 * RequestManager, a transcode class and a Context, or by copying an existing builder. Some
 * overrides fix their inputs (w, m, H). String, File and Object models all go through h0. W makes
 * a copy and applies RequestBuilder.K to it through a private helper. overrideSize and
 * applyPriority are void wrappers around x and A.
 */
package com.dravator.xinhuasdk.imageloader.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class GlideRequest <TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copy constructor; W uses it to get a second builder to apply options to.
     */
    public GlideRequest(@androidx.annotation.NonNull RequestBuilder<TranscodeType> requestBuilder) {
        super(requestBuilder);
    }

    // Runs the base Q_2 on the given instance, skipping this class's override
    private RequestBuilder<TranscodeType> superApplyOptions(BaseRequestOptions<?> requestOptions) {
        // Java allows super calls only on this, so W needs this helper to run the base Q_2 on a
        // different GlideRequest.
        return super.Q_2(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> w(int resourceId) {
        // resourceId is not used; Integer.MIN_VALUE is passed as both width and height, unlike the
        // 80, 80 used by GlideOptions.w.
        return (GlideRequest<TranscodeType>) super.x(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> requestOptions) {
        // Calls the base Q_2 directly and skips this class's Q_2 override, which only adds a cast.
        return (GlideRequest<TranscodeType>) super.Q_2(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> O() {
        return (GlideRequest<TranscodeType>) super.O();
    }

    @Override
    public Object clone() {
        // Copies through U_2; the declared return type stays Object to match Object.clone.
        return (GlideRequest<TranscodeType>) super.U_2();
    }

    @Override
    public BaseRequestOptions d_4() {
        // Like clone, returns a copy from U_2, so clone, d_4 and U_2 all copy the same way.
        return (GlideRequest<TranscodeType>) super.U_2();
    }

    @Override
    public BaseRequestOptions u() {
        return super.u();
    }

    @Override
    public BaseRequestOptions m(long value) {
        // value is dropped and 0 is always passed, whereas GlideOptions.m passes 1.
        return super.m(0);
    }

    public final void overrideSize(int width, int height) {
        // The builder returned by x is discarded, so if x returns a different object, that result
        // is lost; call x directly when chaining.
        super.x(width, height);
    }

    public final void applyPriority(Priority priority) {
        super.A(priority);
    }

    @Override
    public BaseRequestOptions p() {
        // Sets r on this builder and returns the same instance, with no copy.
        r = true;
        return this;
    }

    @Override
    public BaseRequestOptions i(DownsampleStrategy downsampleStrategy) {
        // Routes through this class's E override, keyed by DownsampleStrategy.f.
        return (GlideRequest<TranscodeType>) E(DownsampleStrategy.f, downsampleStrategy);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> y(int resourceId) {
        return (GlideRequest<TranscodeType>)super.y(resourceId);
    }

    @Override
    public BaseRequestOptions k(Drawable drawable) {
        return super.k(drawable);
    }

    @Override
    public BaseRequestOptions l() {
        return super.l();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> j(int resourceId) {
        return (GlideRequest<TranscodeType>)super.j(resourceId);
    }

    @Override
    public BaseRequestOptions s() {
        return super.s();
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

    @NonNull
    @Override
    public GlideRequest<TranscodeType> x(int width, int height) {
        return (GlideRequest<TranscodeType>)super.x(width, height);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> A(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>)super.A(priority);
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
    public BaseRequestOptions G(float sizeMultiplier) {
        return super.G(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions H(boolean skipMemoryCache) {
        // skipMemoryCache is ignored; true is always forwarded.
        return super.H(true);
    }

    @Override
    public BaseRequestOptions g(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>)super.g(diskCacheStrategy);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> N(@NonNull Transformation<Bitmap>[] transformations) {
        return (GlideRequest<TranscodeType>)super.N(transformations);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> J(@NonNull Transformation<Bitmap> transformation) {
        // Forwards to the inherited K with the second argument fixed at true, as GlideOptions.J
        // does.
        return (GlideRequest<TranscodeType>)K(transformation, true);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> F(@NonNull Key signature) {
        return (GlideRequest<TranscodeType>)super.F(signature);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> P(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>)super.P(requestListener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> k0(DrawableTransitionOptions options) {
        return (GlideRequest<TranscodeType>)super.k0(options);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> a0(@Nullable Bitmap resource) {
        return (GlideRequest<TranscodeType>)super.a0(resource);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> b0(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)super.b0(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> g0(@Nullable String string) {
        // Strings skip the base g0 and go through h0, the same path d0 and f0 use for File and
        // Object models; c0, e0, a0 and b0 keep the base methods.
        return (GlideRequest<TranscodeType>)h0(string);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> c0(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>)super.c0(uri);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType>  d0(@Nullable File file) {
        return (GlideRequest<TranscodeType>)h0(file);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType>  e0(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>)super.e0(resourceId);
    }


    @Override
    public BaseRequestOptions z(Drawable placeholderDrawable) {
        return super.z(placeholderDrawable);
    }

    @Override
    public BaseRequestOptions h() {
        return super.h();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> f0(@Nullable Object model) {
        return (GlideRequest<TranscodeType>)h0(model);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> Z(@NonNull RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>)super.Z(requestListener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> U_2() {
        return (GlideRequest<TranscodeType>)super.U_2();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> Q_2(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>)super.Q_2(requestOptions);
    }

    @NonNull
    @Override
    public RequestBuilder W() {
        // Wraps this builder in a new GlideRequest and applies the static RequestBuilder.K to it
        // through superApplyOptions, so the call is made on the new builder rather than on this
        // one. The result is cast to a raw GlideRequest.
        return (GlideRequest) new GlideRequest<>(this).superApplyOptions(RequestBuilder.K);
    }
}
