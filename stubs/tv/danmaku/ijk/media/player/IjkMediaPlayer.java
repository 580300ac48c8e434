/*
 * Stand-in for ijkplayer's IjkMediaPlayer, whose native libraries cannot load here: the option
 * categories and log level that players are configured with.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_SILENT = 8;
}
