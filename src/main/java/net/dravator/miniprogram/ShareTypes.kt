/*
 * The share targets a mini program names by number, as its share event sends them: 1 to 5 the
 * share channels, 6 copying the link, 10 WeChat favourites.
 */
package net.dravator.miniprogram

enum class ShareTypes(val value: Int) {
    WECHAT_MOMENTS(1),
    WECHAT(2),
    SINA(3),
    QQ(4),
    QZONE(5),
    COPY_LINK(6),
    WECHAT_FAVORITE(10),
}
