/*
 * Picks typefaces for native text and web pages from one site font, which comes either from an
 * Android font resource or from an asset file. getSiteFontResId decides which source applies to a
 * path, and loadTypeface, getRegularFontUrl and interceptFontRequest all ask it, so the resource
 * flag switches every consumer at once. The static helpers all go through the single holder
 * instance, whose customTypeface and boldTypeface fields win over the monospace fallback when they
 * are set. interceptFontRequest hands the regular font and any registered special fonts to H5
 * pages.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.dravator.basic.common.utils.Logger;
import com.dravator.basic.core.base.BaseActivityKt;
import com.dravator.basic.core.widget.AudioFocusHelper;
import com.dravator.basic.dao.R;

import outline.LogMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;

public class FontManager {

    private static final String MONO_DEF = "monospace";
    /**
     * Assigned only in the constructor, where it is always true; the system-font branches below
     * all read it.
     */
    public final boolean siteFontEnabled;

    /**
     * The instance is built the first time the holder class is initialised, which the JVM does
     * once even across threads.
     */
    public static class FontManagerHolder {
        public static final FontManager instance = new FontManager();
    }

    public FontManager() {
        siteFontEnabled = true;
        new ConcurrentHashMap<>();
    }

    public static FontManager getInstance() {
        return FontManagerHolder.instance;
    }

    /**
     * Both are null until assigned; setBoldTypeface and getRegularTypeface fall back when they are
     * null.
     */
    public Typeface boldTypeface;
    public Typeface customTypeface;
    public final Typeface monospaceTypeface = Typeface.MONOSPACE;


    public final String regularFontPath = "fonts/sc_regular_07.ttf";

    /**
     * Asset paths that interceptFontRequest matches by file name; while the list is empty,
     * special-font requests get the original response.
     */
    public final ArrayList<String> specialFontPaths = new ArrayList<>();

    public boolean loaded;

    /**
     * Returns the font resource bundled for the given asset path, or 0 when the site font
     * resources are disabled or the path has no bundled counterpart.
     */
    public static int getSiteFontResId(Context context, String path) {
        // The boolean resource decides whether the font resources replace the asset files; when it
        // is false every path maps to 0.
        if (!context.getResources().getBoolean(R.bool.common_site_font_resources_enabled)) {
            return 0;
        }
        if (TextUtils.equals("fonts/sc_regular_07.ttf", path)) {
            return R.font.common_site_font_regular;
        }
        if (!TextUtils.isEmpty("fonts/sc_bold_02.ttf") && TextUtils.equals("fonts/sc_bold_02.ttf", path)) {
            return R.font.common_site_font_bold;
        }
        return 0;
    }

    public static Typeface loadTypeface(Context context, String path) {
        try {
            int resId = getSiteFontResId(context, path);
            if (resId != 0) {
                // The regular and bold ids both load the same font family. Bold is derived with
                // Typeface.create, so "fonts/sc_bold_02.ttf" maps to the bold id and yields the
                // family in BOLD style.
                Typeface typeface = ResourcesCompat.getFont(context, R.font.common_site_font_family);
                if (typeface == null) {
                    return null;
                }
                if (resId == R.font.common_site_font_bold) {
                    return Typeface.create(typeface, Typeface.BOLD);
                }
                return typeface;
            }
            // With no resource, the bold asset on API 26 and above goes through the builder chain;
            // every other path and API level uses createFromAsset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty("fonts/sc_bold_02.ttf")
                    && TextUtils.equals("fonts/sc_bold_02.ttf", path)) {
                AudioFocusHelper.ensureInitialized();
                return AudioFocusHelper.configureBuilder(AudioFocusHelper.createTypefaceBuilder(context.getAssets(), path))
                        .build();
            }
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (Exception e) {
            Logger.e("FontManager", LogMessages.concat("\u7ad9\u70b9\u5b57\u4f53\u52a0\u8f7d\u5931\u8d25\uff1a", path), e);
            return null;
        }
    }

    public static Typeface createDefaultTypeface() {
        return Typeface.create(MONO_DEF, Typeface.NORMAL);
    }

    public static void setBoldTypeface(TextPaint paint) {
        if (paint == null) {
            return;
        }
        FontManager manager = FontManagerHolder.instance;
        Typeface typeface = manager.boldTypeface;
        // Order of precedence: an explicit bold typeface, then bold derived from the custom one,
        // then monospace bold.
        if (typeface == null) {
            Typeface custom = manager.customTypeface;
            if (custom != null) {
                typeface = Typeface.create(custom, Typeface.BOLD);
            } else {
                typeface = Typeface.create(MONO_DEF, Typeface.BOLD);
            }
        }
        paint.setTypeface(typeface);
    }

    public static void setBoldTypeface(TextView view) {
        if (view == null) {
            return;
        }
        setBoldTypeface(view.getPaint());
    }

    public static void setRegularTypeface(TextPaint paint) {
        if (paint == null) {
            return;
        }
        paint.setTypeface(FontManagerHolder.instance.getRegularTypeface());
    }

    public final void applyFontTheme(BaseActivityKt activity) {
        // Passing true to applyStyle makes the style override matching attributes already in the
        // theme. If the site font is on but the resources are off, the theme stays unchanged.
        if (!siteFontEnabled) {
            activity.getTheme().applyStyle(R.style.CommonSystemFontTheme, true);
            return;
        }
        if (!TextUtils.isEmpty("fonts/sc_regular_07.ttf")
                && activity.getResources().getBoolean(R.bool.common_site_font_resources_enabled)) {
            activity.getTheme().applyStyle(R.style.CommonSiteFontTheme, true);
        }
    }

    /**
     * Returns the URL under which a web view can load the regular site font.
     */
    public final String getRegularFontUrl(Context context) {
        if (siteFontEnabled && !TextUtils.isEmpty("fonts/sc_regular_07.ttf")) {
            int resId = getSiteFontResId(context, "fonts/sc_regular_07.ttf");
            if (resId == 0) {
                return "file:///android_asset/fonts/sc_regular_07.ttf";
            }
            return "file:///android_res/" + context.getResources().getResourceTypeName(resId) + "/"
                    + context.getResources().getResourceEntryName(resId) + ".ttf";
        }
        // An empty string means no site font URL is available.
        return "";
    }

    public final Typeface getRegularTypeface() {
        // When no custom typeface is set, each call creates a new monospace typeface.
        Typeface custom = this.customTypeface;
        if (custom != null) {
            return custom;
        }
        return createDefaultTypeface();
    }

    /**
     * Serves bundled font files for font requests made by H5 pages; other requests get the
     * given response back.
     */
    public final WebResourceResponse interceptFontRequest(Context context, WebResourceResponse response, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            // Any URL containing "/client_font/custom.TTF" gets the regular font, streamed from
            // the same source getRegularFontUrl picks.
            if (this.siteFontEnabled && url.contains("/client_font/custom.TTF") && !TextUtils.isEmpty("fonts/sc_regular_07.ttf")) {
                try {
                    int resId;
                    return new WebResourceResponse("application/x-font-ttf", "utf-8",
                            (resId = getSiteFontResId(context, "fonts/sc_regular_07.ttf")) != 0
                            ? context.getResources().openRawResource(resId)
                            : context.getAssets().open("fonts/sc_regular_07.ttf"));
                } catch (IOException e) {
                    // After a read failure, control falls through to the special-font check and
                    // then returns the original response.
                    Logger.e("FontManager", "H5 \u7ad9\u70b9\u5b57\u4f53\u8bfb\u53d6\u5931\u8d25", e);
                }
            }
            if (url.contains("special_font")) {
                ArrayList<String> paths = this.specialFontPaths;
                if (!paths.isEmpty()) {
                    try {
                        // The file name is the text after the last slash, so
                        // ".../special_font/title.ttf" gives "title.ttf". The first registered
                        // path containing it is opened.
                        String fileName = url.substring(url.lastIndexOf("/") + 1);
                        List<String> matched = CollectionsKt.filter(paths,
                                path -> path.contains(fileName));
                        String assetPath = matched.isEmpty() ? "" : matched.get(0);
                        return new WebResourceResponse("application/x-font-ttf", "utf-8", context.getAssets().open(assetPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return response;
                    }
                }
            }
        }
        // Null context, empty URL and unmatched URLs all return the given response unchanged.
        return response;
    }

}
