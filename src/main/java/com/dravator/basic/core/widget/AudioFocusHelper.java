/*
 * Builder helpers for API 26+ platform types, kept apart so older devices never load them:
 * Typeface.Builder for a bundled font asset, and AudioFocusRequest.Builder for media playback.
 */
package com.dravator.basic.core.widget;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusHelper {
    private AudioFocusHelper() {
    }

    /** Nothing to prepare: the builders below need no shared state. */
    public static void ensureInitialized() {
    }

    public static Typeface.Builder createTypefaceBuilder(AssetManager assets, String path) {
        return new Typeface.Builder(assets, path);
    }

    /** The bold site font is a bold face: weight 700, upright. */
    public static Typeface.Builder configureBuilder(Typeface.Builder builder) {
        return builder.setWeight(700).setItalic(false);
    }

    /** A request for lasting focus, as the legacy call below O asks for. */
    public static AudioFocusRequest.Builder createBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static AudioFocusRequest.Builder asBuilder(AudioFocusRequest.Builder builder) {
        return builder;
    }
}
