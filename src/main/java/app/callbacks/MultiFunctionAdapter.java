/*
 * One class stands in for many small callbacks, and its kind field, fixed at construction, picks
 * which branch each interface method runs, so an instance is only meaningful for the interface it
 * was built for. apply converts between media objects and Bundles or returns camera helpers, f and
 * e evaluate easing and color transfer curves, and onApplyWindowInsets routes inset changes. The
 * remaining methods ignore kind entirely. Instances share no state, and no call order is needed
 * beyond constructing with the right kind.
 */
package app.callbacks;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;

import androidx.activity.q_2;
import androidx.arch.core.util.Function;
import androidx.camera.camera2.pipe.CameraStream;
import androidx.camera.camera2.pipe.internal.FrameDistributor;
import androidx.camera.camera2.pipe.media.ExpectedOutputsListener;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.internal.utils.RingBuffer;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.internal.OutputStorage;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.OutputConfig;
import androidx.camera.video.internal.muxer.MuxerFactory;
import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.common.ColorInfo;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.BundleCollectionUtil;
import androidx.media3.common.util.Util;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.builders.MapBuilder;

import net.dravator.miniprogram.core.MiniProgramActivity;

public final class MultiFunctionAdapter implements OnApplyWindowInsetsListener, Function, RingBuffer.OnRemoveCallback, ExpectedOutputsListener, FrameDistributor.FrameStartedListener, Preview.SurfaceProvider, EncoderFactory, MuxerFactory, OutputStorage.Factory, OutputConfig, Easing, Arrangement.SpacingAlignmentCalculator, DoubleFunction, ShouldPauseCallback, VisualTransformation, com.google.common.base.Function {
    /**
     * Read by the switches in apply, f, e and onApplyWindowInsets; a value named in no case falls
     * into that switch's default branch, so an unlisted kind still does work instead of failing.
     */
    public final int kind;

    public MultiFunctionAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Answers a camera surface request with a Surface backed by a SurfaceTexture that is left
     * attached to no GL context.
     */
    @Override
    public final void a(final SurfaceRequest surfaceRequest) {
        final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // Set before the Surface is created so the camera's buffers take the requested width and
        // height.
        surfaceTexture.setDefaultBufferSize(surfaceRequest.b.getWidth(), surfaceRequest.b.getHeight());
        // The SurfaceTexture constructor attaches to whatever GL context is current on this
        // thread; detaching lets the texture exist without one.
        surfaceTexture.detachFromGLContext();
        final Surface surface = new Surface(surfaceTexture);
        // The surface and the texture are both handed to the result callback built with tag 0,
        // which runs on the executor from CameraXExecutors.a().
        surfaceRequest.a(surface, CameraXExecutors.a(), new androidx.camera.core.internal.a_2(0, surface, surfaceTexture));
    }

    /**
     * Kinds 1 and 5 return null, 7 and 8 return camera objects, 26 formats a Label, 27 and 28 turn
     * a subtitle configuration into a Bundle and back, and every other kind parses a Format from a
     * Bundle.
     */
    @Override
    public final Object apply(java.lang.Object o) {
        switch (this.kind) {
            case 1:
                break;
            case 5: {
                // Reading the static field makes sure its class is loaded.
                final ImageCapture.Defaults defaults = ImageCapture.E;
                break;
            }
            case 7:
                return new DefaultSurfaceProcessor((DynamicRange) o);
            case 8:
                // The input is ignored, and every call returns the same static value.
                return ProcessCameraProvider.b;
            case 26: {
                final Label label = (Label) o;
                final Format format = Format.R;
                // Joins the two fields with a colon and a space, so a label whose a is "x" and
                // whose b is "y" gives "x: y"; a null field prints as "null".
                return label.a + ": " + label.b;
            }
            case 27: {
                final MediaItem.SubtitleConfiguration configuration = (MediaItem.SubtitleConfiguration) o;
                // Only set values are written: null strings and zero ints are left out, and case
                // 28 reads those missing keys back as null and 0, so the round trip keeps them.
                final Bundle bundle = new Bundle();
                bundle.putParcelable(MediaItem.SubtitleConfiguration.h, configuration.a);
                if (configuration.b != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.i, configuration.b);
                }
                if (configuration.c != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.j, configuration.c);
                }
                if (configuration.d != 0) {
                    bundle.putInt(MediaItem.SubtitleConfiguration.k, configuration.d);
                }
                if (configuration.e != 0) {
                    bundle.putInt(MediaItem.SubtitleConfiguration.l, configuration.e);
                }
                if (configuration.f != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.m, configuration.f);
                }
                if (configuration.g != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.n, configuration.g);
                }
                return bundle;
            }
            case 28: {
                final Bundle bundle = (Bundle) o;
                final Uri uri = (Uri) bundle.getParcelable(MediaItem.SubtitleConfiguration.h);
                // The uri key is required; a bundle without it throws NullPointerException here,
                // before any builder is made.
                Objects.requireNonNull(uri);
                final MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder();
                builder.a = uri;
                builder.b = MimeTypes.p(bundle.getString(MediaItem.SubtitleConfiguration.i));
                builder.c = bundle.getString(MediaItem.SubtitleConfiguration.j);
                builder.d = bundle.getInt(MediaItem.SubtitleConfiguration.k, 0);
                builder.e = bundle.getInt(MediaItem.SubtitleConfiguration.l, 0);
                builder.f = bundle.getString(MediaItem.SubtitleConfiguration.m);
                builder.g = bundle.getString(MediaItem.SubtitleConfiguration.n);
                return new MediaItem.SubtitleConfiguration(builder);
            }
            // Every absent key falls back to the matching field of the template Format.R, so a
            // bundle holding only a few keys still yields a complete Format.
            default: {
                final Bundle bundle = (Bundle) o;
                final Format format = Format.R;
                final Format.Builder builder = new Format.Builder();
                // When a bundle is given, its class loader is set to the one that loaded
                // BundleCollectionUtil before any parcelable is read, so later getParcelable calls
                // can resolve library classes such as DrmInitData.
                if (bundle != null) {
                    final ClassLoader classLoader = BundleCollectionUtil.class.getClassLoader();
                    final String utilValue = Util.a_5;
                    bundle.setClassLoader(classLoader);
                }
                final Format fallback = Format.R;
                String value = bundle.getString(Format.S);
                builder.a = value == null ? fallback.a_5 : value;
                value = bundle.getString(Format.T);
                builder.b = value == null ? fallback.b : value;
                final List labelBundles = bundle.getParcelableArrayList(Format.x0);
                final ImmutableList labels;
                // A missing list gives an empty label list; within the list each label's d entry
                // is required and throws NullPointerException when absent, while its c entry may
                // be null.
                if (labelBundles == null) {
                    labels = ImmutableList.r();
                } else {
                    final ImmutableList.Builder labelsBuilder = ImmutableList.m();
                    for (int index = 0; index < labelBundles.size(); index++) {
                        final Bundle labelBundle = (Bundle) labelBundles.get(index);
                        labelsBuilder.h(new Label(labelBundle.getString(Label.c),
                                Objects.requireNonNull(labelBundle.getString(Label.d))));
                    }
                    labels = labelsBuilder.j();
                }
                builder.c = ImmutableList.o(labels);
                value = bundle.getString(Format.U);
                builder.d = value == null ? fallback.d : value;
                builder.e = bundle.getInt(Format.V, fallback.e);
                builder.f = bundle.getInt(Format.W, fallback.f);
                builder.g = bundle.getInt(Format.y0, fallback.g);
                builder.h = bundle.getInt(Format.X, fallback.h);
                builder.i = bundle.getInt(Format.Y, fallback.i);
                value = bundle.getString(Format.Z);
                builder.j = value == null ? fallback.k : value;
                value = bundle.getString(Format.C0);
                builder.l = value == null ? fallback.m : value;
                value = bundle.getString(Format.a0);
                builder.m = MimeTypes.p(value == null ? fallback.n : value);
                value = bundle.getString(Format.b0);
                builder.n = MimeTypes.p(value == null ? fallback.o : value);
                builder.o = bundle.getInt(Format.c0, fallback.p);
                // Byte arrays are stored under numbered keys until the first missing one.
                final ArrayList byteArrays = new ArrayList<>();
                int index = 0;
                while (true) {
                    // The index is written in base 36, so the keys run d0_0, d0_1 and so on and
                    // the eleventh array sits under d0_a; the loop stops at the first missing
                    // index, so arrays after a gap are never read.
                    final byte[] bytes = bundle.getByteArray(Format.d0 + "_" + Integer.toString(index, 36));
                    if (bytes == null) {
                        break;
                    }
                    byteArrays.add(bytes);
                    index++;
                }
                builder.q = byteArrays;
                // This value and the byte array under Format.l0 have no template fallback, so an
                // absent key leaves them null.
                builder.r = (DrmInitData) bundle.getParcelable(Format.e0);
                builder.s = bundle.getLong(Format.f0, fallback.t);
                builder.u = bundle.getInt(Format.g0, fallback.v);
                builder.v = bundle.getInt(Format.h0, fallback.w);
                builder.w = bundle.getInt(Format.A0, fallback.x);
                builder.x = bundle.getInt(Format.B0, fallback.y);
                builder.y = bundle.getFloat(Format.i0, fallback.z);
                builder.z = bundle.getInt(Format.j0, fallback.A);
                builder.A = bundle.getFloat(Format.k0, fallback.B);
                builder.B = bundle.getByteArray(Format.l0);
                builder.C = bundle.getInt(Format.m0, fallback.D);
                builder.E = bundle.getInt(Format.z0, fallback.F);
                final Bundle colorBundle = bundle.getBundle(Format.n0);
                // ColorInfo is built only when the nested bundle exists, with missing ints as -1
                // and a missing byte array as null; without the nested bundle builder.D keeps the
                // builder's own default.
                if (colorBundle != null) {
                    final Object colorInfoValue = ColorInfo.h;
                    builder.D = new ColorInfo(
                            colorBundle.getInt(ColorInfo.i, -1),
                            colorBundle.getInt(ColorInfo.j, -1),
                            colorBundle.getInt(ColorInfo.k, -1),
                            colorBundle.getInt(ColorInfo.m, -1),
                            colorBundle.getInt(ColorInfo.n, -1),
                            colorBundle.getByteArray(ColorInfo.l));
                }
                builder.F = bundle.getInt(Format.o0, fallback.G);
                builder.G = bundle.getInt(Format.p0, fallback.H);
                builder.H = bundle.getInt(Format.q0, fallback.I);
                builder.I = bundle.getInt(Format.r0, fallback.J);
                builder.J = bundle.getInt(Format.s0, fallback.K);
                builder.K = bundle.getInt(Format.t0, fallback.L);
                builder.M = bundle.getInt(Format.v0, fallback.N);
                builder.N = bundle.getInt(Format.w0, fallback.O);
                builder.O = bundle.getInt(Format.u0, fallback.P);
                return new Format(builder);
            }
        }
        return null;
    }
    
    /**
     * Returns the text unchanged, paired with the offset mapping held in
     * OffsetMapping.Companion.a; kind is not consulted.
     */
    @Override
    public final TransformedText b(final AnnotatedString annotatedString) {
        return new TransformedText(annotatedString, OffsetMapping.Companion.a);
    }

    /**
     * Maps an animation fraction; only kind 13 reshapes it, and every other kind returns the input
     * as is.
     */
    @Override
    public final float f(final float n) {
        switch (this.kind) {
            case 13: {
                final int easingValue = EasingFunctionsKt.a;
                // Piecewise bounce curve.
                if (n < 0.36363637F) {
                    return 7.5625F * n * n;
                }
                final float shifted;
                final float offset;
                if (n < 0.72727275F) {
                    shifted = n - 0.54545456F;
                    offset = 0.75F;
                } else if (n < 0.90909094F) {
                    shifted = n - 0.8181818F;
                    offset = 0.9375F;
                } else {
                    shifted = n - 0.95454544F;
                    offset = 0.984375F;
                }
                return 7.5625F * shifted * shifted + offset;
            }
            default: {
                final CubicBezierEasing easing = EasingKt.a;
                return n;
            }
        }
    }

    /**
     * Evaluates a transfer curve chosen by kind: 16 and 17 are computed inline, 18 to 21 delegate
     * to ColorSpaces helpers with parameter set ColorSpaces.c or ColorSpaces.d, and any other kind
     * returns n unchanged.
     */
    @Override
    public final double e(final double n) {
        switch (this.kind) {
            case 16: {
                final float[] colorSpacesValue = ColorSpaces.a;
                // Case 16 is the sRGB encoding curve, where 0.4166… is 1/2.4, 0.9478… is 1/1.055,
                // 0.0521… is 0.055/1.055 and 0.0773… is 1/12.92. It works on the magnitude, and
                // copySign restores the sign, so negative extended-range inputs mirror positive
                // ones.
                final double abs = n < 0.0 ? -n : n;
                return Math.copySign(abs >= 0.0031308049535603718
                        ? (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                        : abs / 0.07739938080495357, n);
            }
            case 17: {
                final float[] colorSpacesValue = ColorSpaces.a;
                final double abs = n < 0.0 ? -n : n;
                // Case 17 is the inverse, decoding to linear: for n = 0.5, 0.9479 × 0.5 + 0.0521 =
                // 0.5261 and 0.5261^2.4 ≈ 0.214, while n = -0.5 gives -0.214; case 16 maps 0.214
                // back to about 0.5.
                return Math.copySign(abs >= 0.04045
                        ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                        : 0.07739938080495357 * abs, n);
            }
            case 18: {
                final float[] colorSpacesValue = ColorSpaces.a;
                return ColorSpaces.b(ColorSpaces.c, n);
            }
            case 19: {
                final float[] colorSpacesValue = ColorSpaces.a;
                return ColorSpaces.a(ColorSpaces.c, n);
            }
            case 20: {
                final float[] colorSpacesValue = ColorSpaces.a;
                return ColorSpaces.d(ColorSpaces.d, n);
            }
            case 21: {
                final float[] colorSpacesValue = ColorSpaces.a;
                return ColorSpaces.c(ColorSpaces.d, n);
            }
            default:
                return n;
        }
    }

    /**
     * Ignores kind and always asks the horizontal alignment Alignment.Companion.m for a position,
     * passing 0, the given n and the layout direction.
     */
    @Override
    public final int c(final int n, final LayoutDirection layoutDirection) {
        final Arrangement.Horizontal horizontal = Arrangement.a;
        return Alignment.Companion.m.a(0, n, layoutDirection);
    }

    /**
     * Always false, so this callback never asks composition to pause.
     */
    @Override
    public final boolean d() {
        return false;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        // Kind 0 hands the insets to MiniProgramActivity; every other kind casts the view to
        // DrawerLayout, which throws ClassCastException for any other view.
        switch (this.kind) {
            case 0:
                return MiniProgramActivity.applyWindowInsets(view, windowInsetsCompat);
            default: {
                final int[] drawerValues = DrawerLayout.G;
                final DrawerLayout drawerLayout = (DrawerLayout)view;
                // The drawer counts as inset when field b of the insets returned by l() is above
                // zero; the insets and this flag are both stored on the drawer before layout is
                // requested.
                final boolean hasInset = windowInsetsCompat.l().b > 0;
                drawerLayout.A = windowInsetsCompat;
                drawerLayout.B = hasInset;
                // Drawing is switched off only when there is no inset and no background, since
                // then the view has nothing to paint; either one turns drawing back on.
                // requestLayout then lays the drawer out again with the new insets.
                final boolean willNotDraw = !hasInset && drawerLayout.getBackground() == null;
                drawerLayout.setWillNotDraw(willNotDraw);
                drawerLayout.requestLayout();
                return windowInsetsCompat.c();
            }
        }
    }

    /**
     * The component is not stored; this constructor only fixes kind 8, which makes apply return
     * ProcessCameraProvider.b.
     */
    public MultiFunctionAdapter(q_2 component) {
        this.kind = 8;
    }

    /**
     * Neither argument is stored; kind 3 matches no case in apply, f, e or onApplyWindowInsets, so
     * each of them takes its default branch.
     */
    public MultiFunctionAdapter(CameraStream stream, MapBuilder builder) {
        this.kind = 3;
    }
}
