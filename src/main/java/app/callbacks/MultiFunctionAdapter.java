/*
 * One class stands in for many small callbacks, and its kind field, fixed at construction, picks
 * which branch each interface method runs, so an instance is only meaningful for the interface it
 * was built for. apply converts between media objects and Bundles or returns camera helpers,
 * transform and invoke evaluate easing and color transfer curves, and onApplyWindowInsets routes
 * inset changes. The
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
import androidx.camera.camera2.impl.LibraryMembers;
import androidx.camera.camera2.pipe.CameraStream;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.compose.animation.core.Easing;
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

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.builders.MapBuilder;

import net.dravator.miniprogram.core.MiniProgramActivity;

public final class MultiFunctionAdapter implements OnApplyWindowInsetsListener, Function, Preview.SurfaceProvider, Easing, Arrangement.SpacingAlignmentCalculator, DoubleFunction, ShouldPauseCallback, VisualTransformation, com.google.common.base.Function {
    /**
     * Read by the switches in apply, transform, invoke and onApplyWindowInsets; a value named in no case falls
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
    public final void onSurfaceRequested(final SurfaceRequest surfaceRequest) {
        final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // Set before the Surface is created so the camera's buffers take the requested width and
        // height.
        surfaceTexture.setDefaultBufferSize(surfaceRequest.getResolution().getWidth(), surfaceRequest.getResolution().getHeight());
        // The SurfaceTexture constructor attaches to whatever GL context is current on this
        // thread; detaching lets the texture exist without one.
        surfaceTexture.detachFromGLContext();
        final Surface surface = new Surface(surfaceTexture);
        // The surface and the texture are both handed to the result callback built with tag 0,
        // which runs on the direct executor.
        surfaceRequest.provideSurface(surface, CameraXExecutors.directExecutor(), new androidx.camera.core.internal.SurfaceReleaseConsumer(0, surface, surfaceTexture));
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
                final ImageCapture.Defaults defaults = ImageCapture.DEFAULT_CONFIG;
                break;
            }
            case 7:
                // The processor's constructor is package-private, so it is reached by reflection.
                try {
                    java.lang.reflect.Constructor<DefaultSurfaceProcessor> constructor = DefaultSurfaceProcessor.class.getDeclaredConstructor(DynamicRange.class);
                    constructor.setAccessible(true);
                    return constructor.newInstance((DynamicRange) o);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            case 8:
                // The input is ignored, and every call returns the provider's one app instance,
                // which the provider keeps private.
                return LibraryMembers.field(ProcessCameraProvider.class, null, "sAppInstance");
            case 26: {
                final Label label = (Label) o;
                // Joins the two fields with a colon and a space, so a label whose language is "x"
                // and whose value is "y" gives "x: y"; a null field prints as "null".
                return label.language + ": " + label.value;
            }
            case 27: {
                final MediaItem.SubtitleConfiguration configuration = (MediaItem.SubtitleConfiguration) o;
                // Only set values are written: null strings and zero ints are left out, and case
                // 28 reads those missing keys back as null and 0, so the round trip keeps them.
                final Bundle bundle = new Bundle();
                bundle.putParcelable(subtitleKey("FIELD_URI"), configuration.uri);
                if (configuration.mimeType != null) {
                    bundle.putString(subtitleKey("FIELD_MIME_TYPE"), configuration.mimeType);
                }
                if (configuration.language != null) {
                    bundle.putString(subtitleKey("FIELD_LANGUAGE"), configuration.language);
                }
                if (configuration.selectionFlags != 0) {
                    bundle.putInt(subtitleKey("FIELD_SELECTION_FLAGS"), configuration.selectionFlags);
                }
                if (configuration.roleFlags != 0) {
                    bundle.putInt(subtitleKey("FIELD_ROLE_FLAGS"), configuration.roleFlags);
                }
                if (configuration.label != null) {
                    bundle.putString(subtitleKey("FIELD_LABEL"), configuration.label);
                }
                if (configuration.id != null) {
                    bundle.putString(subtitleKey("FIELD_ID"), configuration.id);
                }
                return bundle;
            }
            case 28: {
                final Bundle bundle = (Bundle) o;
                final Uri uri = (Uri) bundle.getParcelable(subtitleKey("FIELD_URI"));
                // The uri key is required; a bundle without it throws NullPointerException here,
                // before any builder is made.
                Objects.requireNonNull(uri);
                final MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder(uri);
                builder.setMimeType(MimeTypes.normalizeMimeType(bundle.getString(subtitleKey("FIELD_MIME_TYPE"))));
                builder.setLanguage(bundle.getString(subtitleKey("FIELD_LANGUAGE")));
                builder.setSelectionFlags(bundle.getInt(subtitleKey("FIELD_SELECTION_FLAGS"), 0));
                builder.setRoleFlags(bundle.getInt(subtitleKey("FIELD_ROLE_FLAGS"), 0));
                builder.setLabel(bundle.getString(subtitleKey("FIELD_LABEL")));
                builder.setId(bundle.getString(subtitleKey("FIELD_ID")));
                return builder.build();
            }
            // Every absent key falls back to the matching field of the default Format, so a
            // bundle holding only a few keys still yields a complete Format.
            default: {
                final Bundle bundle = (Bundle) o;
                final Format.Builder builder = new Format.Builder();
                // When a bundle is given, its class loader is set to the one that loaded
                // BundleCollectionUtil before any parcelable is read, so later getParcelable calls
                // can resolve library classes such as DrmInitData.
                if (bundle != null) {
                    final ClassLoader classLoader = BundleCollectionUtil.class.getClassLoader();
                    bundle.setClassLoader(classLoader);
                }
                final Format fallback = new Format.Builder().build();
                String value = bundle.getString(formatKey("FIELD_ID"));
                builder.setId(value == null ? fallback.id : value);
                value = bundle.getString(formatKey("FIELD_LABEL"));
                builder.setLabel(value == null ? fallback.label : value);
                final List labelBundles = bundle.getParcelableArrayList(formatKey("FIELD_LABELS"));
                final ImmutableList labels;
                // A missing list gives an empty label list; within the list each label's d entry
                // is required and throws NullPointerException when absent, while its language entry
                // may be null.
                if (labelBundles == null) {
                    labels = ImmutableList.of();
                } else {
                    final ImmutableList.Builder labelsBuilder = ImmutableList.builder();
                    for (int index = 0; index < labelBundles.size(); index++) {
                        final Bundle labelBundle = (Bundle) labelBundles.get(index);
                        labelsBuilder.add(new Label(labelBundle.getString(libraryKey(Label.class, "FIELD_LANGUAGE_INDEX")),
                                Objects.requireNonNull(labelBundle.getString(libraryKey(Label.class, "FIELD_VALUE_INDEX")))));
                    }
                    labels = labelsBuilder.build();
                }
                builder.setLabels(ImmutableList.copyOf(labels));
                value = bundle.getString(formatKey("FIELD_LANGUAGE"));
                builder.setLanguage(value == null ? fallback.language : value);
                builder.setSelectionFlags(bundle.getInt(formatKey("FIELD_SELECTION_FLAGS"), fallback.selectionFlags));
                builder.setRoleFlags(bundle.getInt(formatKey("FIELD_ROLE_FLAGS"), fallback.roleFlags));
                builder.setAuxiliaryTrackType(bundle.getInt(formatKey("FIELD_AUXILIARY_TRACK_TYPE"), fallback.auxiliaryTrackType));
                builder.setAverageBitrate(bundle.getInt(formatKey("FIELD_AVERAGE_BITRATE"), fallback.averageBitrate));
                builder.setPeakBitrate(bundle.getInt(formatKey("FIELD_PEAK_BITRATE"), fallback.peakBitrate));
                value = bundle.getString(formatKey("FIELD_CODECS"));
                builder.setCodecs(value == null ? fallback.codecs : value);
                value = bundle.getString(formatKey("FIELD_PRIMARY_TRACK_GROUP_ID"));
                builder.setPrimaryTrackGroupId(value == null ? fallback.primaryTrackGroupId : value);
                value = bundle.getString(formatKey("FIELD_CONTAINER_MIME_TYPE"));
                builder.setContainerMimeType(MimeTypes.normalizeMimeType(value == null ? fallback.containerMimeType : value));
                value = bundle.getString(formatKey("FIELD_SAMPLE_MIME_TYPE"));
                builder.setSampleMimeType(MimeTypes.normalizeMimeType(value == null ? fallback.sampleMimeType : value));
                builder.setMaxInputSize(bundle.getInt(formatKey("FIELD_MAX_INPUT_SIZE"), fallback.maxInputSize));
                // Byte arrays are stored under numbered keys until the first missing one.
                final ArrayList byteArrays = new ArrayList<>();
                int index = 0;
                while (true) {
                    // The index is written in base 36, so the keys run d0_0, d0_1 and so on and
                    // the eleventh array sits under d0_a; the loop stops at the first missing
                    // index, so arrays after a gap are never read.
                    final byte[] bytes = bundle.getByteArray(formatKey("FIELD_INITIALIZATION_DATA") + "_" + Integer.toString(index, 36));
                    if (bytes == null) {
                        break;
                    }
                    byteArrays.add(bytes);
                    index++;
                }
                builder.setInitializationData(byteArrays);
                // This value and the projection byte array have no template fallback, so an absent
                // key leaves them null.
                builder.setDrmInitData((DrmInitData) bundle.getParcelable(formatKey("FIELD_DRM_INIT_DATA")));
                builder.setSubsampleOffsetUs(bundle.getLong(formatKey("FIELD_SUBSAMPLE_OFFSET_US"), fallback.subsampleOffsetUs));
                builder.setWidth(bundle.getInt(formatKey("FIELD_WIDTH"), fallback.width));
                builder.setHeight(bundle.getInt(formatKey("FIELD_HEIGHT"), fallback.height));
                builder.setDecodedWidth(bundle.getInt(formatKey("FIELD_DECODED_WIDTH"), fallback.decodedWidth));
                builder.setDecodedHeight(bundle.getInt(formatKey("FIELD_DECODED_HEIGHT"), fallback.decodedHeight));
                builder.setFrameRate(bundle.getFloat(formatKey("FIELD_FRAME_RATE"), fallback.frameRate));
                builder.setRotationDegrees(bundle.getInt(formatKey("FIELD_ROTATION_DEGREES"), fallback.rotationDegrees));
                builder.setPixelWidthHeightRatio(bundle.getFloat(formatKey("FIELD_PIXEL_WIDTH_HEIGHT_RATIO"), fallback.pixelWidthHeightRatio));
                builder.setProjectionData(bundle.getByteArray(formatKey("FIELD_PROJECTION_DATA")));
                builder.setStereoMode(bundle.getInt(formatKey("FIELD_STEREO_MODE"), fallback.stereoMode));
                builder.setMaxSubLayers(bundle.getInt(formatKey("FIELD_MAX_SUB_LAYERS"), fallback.maxSubLayers));
                final Bundle colorBundle = bundle.getBundle(formatKey("FIELD_COLOR_INFO"));
                // ColorInfo is built only when the nested bundle exists, with missing ints as -1
                // and a missing byte array as null; without the nested bundle the builder keeps
                // its own default.
                if (colorBundle != null) {
                    builder.setColorInfo(new ColorInfo.Builder()
                            .setColorSpace(colorBundle.getInt(libraryKey(ColorInfo.class, "FIELD_COLOR_SPACE"), -1))
                            .setColorRange(colorBundle.getInt(libraryKey(ColorInfo.class, "FIELD_COLOR_RANGE"), -1))
                            .setColorTransfer(colorBundle.getInt(libraryKey(ColorInfo.class, "FIELD_COLOR_TRANSFER"), -1))
                            .setLumaBitdepth(colorBundle.getInt(libraryKey(ColorInfo.class, "FIELD_LUMA_BITDEPTH"), -1))
                            .setChromaBitdepth(colorBundle.getInt(libraryKey(ColorInfo.class, "FIELD_CHROMA_BITDEPTH"), -1))
                            .setHdrStaticInfo(colorBundle.getByteArray(libraryKey(ColorInfo.class, "FIELD_HDR_STATIC_INFO")))
                            .build());
                }
                builder.setChannelCount(bundle.getInt(formatKey("FIELD_CHANNEL_COUNT"), fallback.channelCount));
                builder.setSampleRate(bundle.getInt(formatKey("FIELD_SAMPLE_RATE"), fallback.sampleRate));
                builder.setPcmEncoding(bundle.getInt(formatKey("FIELD_PCM_ENCODING"), fallback.pcmEncoding));
                builder.setEncoderDelay(bundle.getInt(formatKey("FIELD_ENCODER_DELAY"), fallback.encoderDelay));
                builder.setEncoderPadding(bundle.getInt(formatKey("FIELD_ENCODER_PADDING"), fallback.encoderPadding));
                builder.setAccessibilityChannel(bundle.getInt(formatKey("FIELD_ACCESSIBILITY_CHANNEL"), fallback.accessibilityChannel));
                builder.setTileCountHorizontal(bundle.getInt(formatKey("FIELD_TILE_COUNT_HORIZONTAL"), fallback.tileCountHorizontal));
                builder.setTileCountVertical(bundle.getInt(formatKey("FIELD_TILE_COUNT_VERTICAL"), fallback.tileCountVertical));
                builder.setCryptoType(bundle.getInt(formatKey("FIELD_CRYPTO_TYPE"), fallback.cryptoType));
                return builder.build();
            }
        }
        return null;
    }

    /** The bundle keys are private to the media classes, so they are read from their fields. */
    private static String libraryKey(Class<?> owner, String name) {
        return (String) LibraryMembers.field(owner, null, name);
    }

    private static String formatKey(String name) {
        return libraryKey(Format.class, name);
    }

    private static String subtitleKey(String name) {
        return libraryKey(MediaItem.SubtitleConfiguration.class, name);
    }

    /**
     * Returns the text unchanged, paired with the identity offset mapping; kind is not consulted.
     */
    @Override
    public final TransformedText filter(final AnnotatedString annotatedString) {
        return new TransformedText(annotatedString, OffsetMapping.Companion.getIdentity());
    }

    /**
     * Maps an animation fraction; only kind 13 reshapes it, and every other kind returns the input
     * as is.
     */
    @Override
    public final float transform(final float n) {
        switch (this.kind) {
            case 13: {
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
                return n;
            }
        }
    }

    /**
     * Evaluates a transfer curve chosen by kind: 16 and 17 are computed inline, 18 to 21 delegate
     * to the ColorSpaces HLG and ST 2084 helpers with the BT.2020 HLG or PQ parameters, and any
     * other kind returns n unchanged.
     */
    @Override
    public final double invoke(final double n) {
        switch (this.kind) {
            case 16: {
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
                final double abs = n < 0.0 ? -n : n;
                // Case 17 is the inverse, decoding to linear: for n = 0.5, 0.9479 × 0.5 + 0.0521 =
                // 0.5261 and 0.5261^2.4 ≈ 0.214, while n = -0.5 gives -0.214; case 16 maps 0.214
                // back to about 0.5.
                return Math.copySign(abs >= 0.04045
                        ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                        : 0.07739938080495357 * abs, n);
            }
            case 18: {
                return ColorSpaces.INSTANCE.transferHlgOetf$ui_graphics(ColorSpaces.INSTANCE.getBt2020HlgTransferParameters$ui_graphics(), n);
            }
            case 19: {
                return ColorSpaces.INSTANCE.transferHlgEotf$ui_graphics(ColorSpaces.INSTANCE.getBt2020HlgTransferParameters$ui_graphics(), n);
            }
            case 20: {
                return ColorSpaces.INSTANCE.transferSt2048Oetf$ui_graphics(ColorSpaces.INSTANCE.getBt2020PqTransferParameters$ui_graphics(), n);
            }
            case 21: {
                return ColorSpaces.INSTANCE.transferSt2048Eotf$ui_graphics(ColorSpaces.INSTANCE.getBt2020PqTransferParameters$ui_graphics(), n);
            }
            default:
                return n;
        }
    }

    /**
     * Ignores kind and always asks the start alignment for a position, passing 0, the given n and
     * the layout direction.
     */
    @Override
    public final int align(final int n, final LayoutDirection layoutDirection) {
        return Alignment.Companion.getStart().align(0, n, layoutDirection);
    }

    /**
     * Always false, so this callback never asks composition to pause.
     */
    @Override
    public final boolean shouldPause() {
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
                final DrawerLayout drawerLayout = (DrawerLayout)view;
                // The drawer counts as inset when the top system-window inset is above zero;
                // setChildInsets stores the insets and this flag on the drawer, switches drawing
                // off only when there is no inset and no background, and lays the drawer out
                // again with the new insets.
                final boolean hasInset = windowInsetsCompat.getSystemWindowInsets().top > 0;
                drawerLayout.setChildInsets(windowInsetsCompat, hasInset);
                return windowInsetsCompat.consumeSystemWindowInsets();
            }
        }
    }

    /**
     * The component is not stored; this constructor only fixes kind 8, which makes apply return
     * the provider's app instance.
     */
    public MultiFunctionAdapter(q_2 component) {
        this.kind = 8;
    }

    /**
     * Neither argument is stored; kind 3 matches no case in apply, transform, invoke or onApplyWindowInsets, so
     * each of them takes its default branch.
     */
    public MultiFunctionAdapter(CameraStream stream, MapBuilder builder) {
        this.kind = 3;
    }
}
