/*
 * Runs one of many small cache, UI or page actions on a stored target, chosen by the integer kind.
 * Each case casts target to the type it needs, so the kind and target given to the constructor
 * must match or run throws ClassCastException. Kind 0 is the background scan ACacheManager starts
 * to load sizes, counts and use times of existing cache files; the other kinds call methods of
 * views, fragments, activities and services. Any kind outside 0 to 28 falls to the default branch.
 */
package com.dravator.basic.common.http.dao;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.activity.WXPayEntryActivity;
import com.dravator.basic.common.service.AliRtcService;
import com.dravator.basic.common.utils.DeviceUtils;
import com.dravator.basic.common.utils.Logger;
import com.dravator.basic.core.base.BaseListVideoFragment;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.miniprogram.CheckVerifyCallback;
import com.dravator.basic.core.o2o.O2OClientActivity;
import com.dravator.basic.core.o2o.O2OClientFragment;
import com.dravator.basic.core.utils.SecurityCheckUtil;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.core.widget.banner.window.BannerRecycler;
import com.dravator.basic.core.widget.comment.MediaNewsCommentFragment;
import com.dravator.basic.core.widget.comment.NewsCommentFragment;
import com.dravator.basic.core.widget.floatView.XYRadioPlayerFloatView;
import com.dravator.basic.dao.appConfig.UserCache;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.main.launch.BaseLaunchActivity;
import com.dravator.basic.main.launch.GuideView;
import com.dravator.basic.me.fragment.MeFragment;
import com.dravator.basic.news.widget.header.EerduosiHeader;
import com.dravator.basic.rft.activity.RftLiveDetailActivity;
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity;
import com.dravator.carousel.CarouselView4;
import com.dravator.client.bridge.O2OJsInterface;
import com.dravator.luck.picture.lib.PicturePreviewActivity;
import com.dravator.yalantis.ucrop.UCropActivity;
import com.dravator.zxing.BaseCameraScan;

import io.dcloud.WebAppActivity;
import io.dcloud.feature.weex.extend.DCCoverImageComponent;

import java.io.File;

import kotlin.jvm.functions.Function0;

import net.dravator.miniprogram.bridge.BridgeCallback;

/**
 * 按 kind 选择要对 target 执行的操作的 Runnable。
 */
public final class ActionDispatcher implements Runnable {

  public final int kind;
  public final Object target;


  public ActionDispatcher(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Always uses kind 16; activity and token are not stored, so run only calls startRtc on the
   * service.
   */
  public ActionDispatcher(AliRtcService target, Activity activity, String token) {
    this.kind = 16;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        ACache.ACacheManager manager = (ACache.ACacheManager) target;
        File[] files = manager.cacheDir.listFiles();
        // A null listing, as for a missing directory, leaves the totals as they are.
        if (files == null) {
          return;
        }
        int totalSize = 0;
        int fileCount = 0;
        for (File file : files) {
          totalSize = (int) (totalSize + file.length());
          fileCount++;
          manager.fileTimes.put(file, file.lastModified());
        }
        // set replaces the totals, so sizes or counts added by ACacheManager.put before the scan
        // ends are overwritten; every listed entry, directories included, is counted and given a
        // use time.
        manager.totalSize.set(totalSize);
        manager.fileCount.set(fileCount);
      }
      break;
      case 1: {
        Window window = (Window) this.target;
        try {
          View decorView = window.getDecorView();
          if (decorView != null) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 turns every colour grey, and drawing the decor view on a hardware layer
            // with this paint applies the filter to the whole window; any failure is only logged.
            colorMatrix.setSaturation(0.0f);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            return;
          }
          return;
        } catch (Exception e) {
          Logger.e(e, "GraySetting setGray error");
          return;
        }
      }
      case 2: {
        TextView textView = (TextView) this.target;
        // Lines that fit in the height left after subtracting SizeUtils.dp2px(24.0f), minus one, with
        // a floor of 1: height 300, subtraction 60 and line height 40 give 240 / 40 - 1 = 5 lines,
        // the rest ellipsized at the end.
        int maxLines = (textView.getHeight() - SizeUtils.dp2px(24.0f)) / textView.getLineHeight() - 1;
        textView.setMaxLines(maxLines > 0 ? maxLines : 1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        break;
      }
      case 3: {
        ((BaseListVideoFragment) this.target).autoPlayVideo();
      }
      break;
      case 4: {
        ((BaseWebViewFragment) this.target).reloadPage();
        break;
      }
      case 5: {
        UserCache.getInstance().checkVerify(new CheckVerifyCallback((BridgeCallback) this.target, 2));
      }
      break;
      case 6: {
        O2OClientActivity.refreshPage((O2OClientActivity) this.target);
      }
      break;
      case 7: {
        ((O2OClientFragment) this.target).refreshPage();
      }
      break;
      case 8: {
        ((SecurityCheckUtil) this.target).runCheck();
      }
      break;
      case 9: {
        View editText = ((CommentView2) this.target).inputView;
        editText.requestFocus();
        KeyboardUtils.showSoftInput(editText);
      }
      break;
      case 10: {
        BannerRecycler banner = (BannerRecycler) this.target;
        int findFirstVisibleItemPosition = banner.layoutManager.findFirstVisibleItemPosition();
        if (findFirstVisibleItemPosition != -1) {
          // Within the last two items it jumps without animation to (size / 1000) * 500, e.g.
          // 10000 items give 5000 and fewer than 1000 give 0; otherwise it smooth-scrolls one item
          // on.
          if (findFirstVisibleItemPosition >= banner.items.size() - 2) {
            banner.scrollToPosition((banner.items.size() / 1000) * 500);
          } else {
            banner.smoothScrollToPosition(findFirstVisibleItemPosition + 1);
          }
        }
        // Reposted on every run, even when no item is visible, so the banner keeps advancing every
        // 5000 ms while the handler runs the runnable.
        banner.handler.postDelayed(banner.autoScrollRunnable, 5000L);
      }
      break;
      case 11:
        MediaNewsCommentFragment mediaNewsCommentFragment = (MediaNewsCommentFragment) this.target;
        // Resetting pageNum to 1 first makes loadComments fetch from the first page.
        mediaNewsCommentFragment.pageNum = 1;
        mediaNewsCommentFragment.loadComments();
        break;
      case 12:
        NewsCommentFragment newsCommentFragment = (NewsCommentFragment) this.target;
        newsCommentFragment.pageNum = 1;
        newsCommentFragment.loadComments();
        break;
      case 13:
        XYRadioPlayerFloatView floatView = (XYRadioPlayerFloatView) this.target;
        // The "retract" tag makes this run once: after it is set, later runs return without
        // animating.
        if (!TextUtils.equals((CharSequence) floatView.playerLayout.getTag(), "retract")) {
          if (floatView.retractAnimator == null) {
            floatView.retractAnimator = new AnimatorSet();
            // Slides the player left by the screen width less 100 dp over 800 ms; the animator is
            // built on first use and reused.
            ObjectAnimator animator = ObjectAnimator.ofFloat(floatView.playerLayout, "translationX", 0.0f, -(DeviceUtils.getScreenWidth(floatView.getContext()) - DeviceUtils.dp2px(floatView.getContext(), 100.0f)));
            floatView.retractAnimator.setDuration(800);
            floatView.retractAnimator.play(animator);
          }
          floatView.playerLayout.setTag("retract");
          floatView.retractAnimator.start();
          floatView.retractedView.setVisibility(View.VISIBLE);
          if (floatView.rotateAnimation == null) {
            // Built once: 180000 degrees over 1,000,000 ms about the view's own centre is a steady
            // 180 degrees per second, restarting forever.
            floatView.rotateAnimation = new RotateAnimation(0.0f, 180000.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            floatView.rotateAnimation.setDuration(1000000);
            floatView.rotateAnimation.setRepeatCount(Animation.INFINITE);
            floatView.rotateAnimation.setRepeatMode(Animation.RESTART);
            floatView.rotateAnimation.setInterpolator(new LinearInterpolator());
          }
          floatView.startRotate();
          return;
        }
        return;
      case 14:
        BaseLaunchActivity.enterNextPage((BaseLaunchActivity) this.target);
        break;

      case 15:
        Function0 onFinish = ((GuideView) this.target).onFinish;
        // Nothing happens when no onFinish callback is set.
        if (onFinish != null) {
          onFinish.invoke();
          break;
        }
        break;
      case 16:
        ((AliRtcService) this.target).startRtc();
        break;
      case 17:
        MeFragment.handleO2oToken((O2oTokenResponse) this.target);
        break;
      case 18:
        ((EerduosiHeader) this.target).resetHeader();
        break;
      case 19:
        RftLiveDetailActivity.refreshLiveInfo((RftLiveDetailActivity) this.target);
        break;
      case 20:
        RtfRadioVodDetailActivity.refreshPlayer((RtfRadioVodDetailActivity) this.target);
        break;
      case 21:
        CarouselView4.refreshPreviewSpace((CarouselView4) this.target);
        break;
      case 22:
        ((FragmentActivity) this.target).finish();
        break;
      case 23:
        O2OJsInterface.runPostedAction((O2OJsInterface) this.target);
        break;
      case 24:
        ((PicturePreviewActivity) this.target).onBackPressed();
        break;
      case 25:
        ((UCropActivity) this.target).cropView.requestLayout();
        break;
      case 26:
        BaseCameraScan baseCameraScan = (BaseCameraScan) this.target;
        try {
          // Select the camera
          CameraSelector cameraSelector = baseCameraScan.cameraConfig.selectCamera(new CameraSelector.Builder());
          // Build the preview
          Preview preview = baseCameraScan.cameraConfig.buildPreview(new Preview.Builder());
          preview.setSurfaceProvider(baseCameraScan.previewView.getSurfaceProvider());
          // Build the image analysis
          ImageAnalysis.Builder builderForImageAnalysis = new ImageAnalysis.Builder();
          builderForImageAnalysis.setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888);
          builderForImageAnalysis.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
          ImageAnalysis imageAnalysis = baseCameraScan.cameraConfig.buildImageAnalysis(builderForImageAnalysis);
          imageAnalysis.setAnalyzer(baseCameraScan.executor, new com.dravator.zxing.ScanFrameAnalyzer(baseCameraScan));
          // When a camera is already bound, the provider unbinds all before binding again; the new
          // camera is kept in lifecycleCamera, bound to lifecycleOwner, and any failure is only
          // printed.
          if (baseCameraScan.lifecycleCamera != null) {
            ((ProcessCameraProvider) baseCameraScan.cameraFuture.get()).unbindAll();
          }
          baseCameraScan.lifecycleCamera = (LifecycleCamera) ((ProcessCameraProvider) baseCameraScan.cameraFuture.get()).bindToLifecycle(baseCameraScan.lifecycleOwner, cameraSelector, preview, imageAnalysis);
          return;
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
      case 27:
        ((WXPayEntryActivity) this.target).finish();
        break;
      case 28:
        WebAppActivity.l((WebAppActivity) this.target);
        break;
      // Every kind not listed above ends here, not only 29.
      default:
        DCCoverImageComponent.a((DCCoverImageComponent) this.target);
        break;
    }
  }
}
