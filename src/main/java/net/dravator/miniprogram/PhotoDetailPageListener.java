/*
 * Forwards ViewPager page selections to the photo detail activity so it can react to the newly
 * shown photo. Scroll progress and scroll-state changes are ignored.
 */
package net.dravator.miniprogram;

import androidx.viewpager.widget.ViewPager;

import net.dravator.miniprogram.core.PhotoDetailActivity;

public final class PhotoDetailPageListener implements ViewPager.OnPageChangeListener {
    public final PhotoDetailActivity activity;

    public PhotoDetailPageListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Position is the zero-based index of the page that has just become selected.
        this.activity.onPhotoSelected(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
