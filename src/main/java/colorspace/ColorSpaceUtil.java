/*
 * Gives callers plain ints in place of platform color types: one setter writes a Configuration's
 * color mode, and each getter returns the enum position of one ColorSpace.Named constant.
 */
package colorspace;

import android.content.res.Configuration;
import android.graphics.ColorSpace;

public abstract class ColorSpaceUtil {

  /**
   * Assigns the whole colorMode field, so any wide-gamut or HDR bits already set on the
   * configuration are replaced rather than merged.
   */
  public static void setColorMode(Configuration configuration, int colorMode) {
    configuration.colorMode = colorMode;
  }

  /**
   * An ordinal is the constant's position in ColorSpace.Named's declaration order, so it only
   * compares meaningfully with other ordinals from that same enum.
   */
  public static int getAdobeRgbOrdinal() {
    return ColorSpace.Named.ADOBE_RGB.ordinal();
  }

  public static int getAcesOrdinal() {
    return ColorSpace.Named.ACES.ordinal();
  }

  public static int getAcesCgOrdinal() {
    return ColorSpace.Named.ACESCG.ordinal();
  }

  public static int getBt709Ordinal() {
    return ColorSpace.Named.BT709.ordinal();
  }

  public static int getCieLabOrdinal() {
    return ColorSpace.Named.CIE_LAB.ordinal();
  }

  public static int getCieXyzOrdinal() {
    return ColorSpace.Named.CIE_XYZ.ordinal();
  }

  public static int getExtendedSrgbOrdinal() {
    return ColorSpace.Named.EXTENDED_SRGB.ordinal();
  }

  public static int getLinearSrgbOrdinal() {
    return ColorSpace.Named.LINEAR_SRGB.ordinal();
  }

  public static int getProPhotoRgbOrdinal() {
    return ColorSpace.Named.PRO_PHOTO_RGB.ordinal();
  }

  public static int getSmpteCOrdinal() {
    return ColorSpace.Named.SMPTE_C.ordinal();
  }

  public static int getSrgbOrdinal() {
    return ColorSpace.Named.SRGB.ordinal();
  }
}
