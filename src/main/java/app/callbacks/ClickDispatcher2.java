/*
 * Routes a view click to one of many handlers, chosen by an integer type fixed at construction,
 * with the target object cast to whatever that type expects. Each instance holds one (type,
 * target) pair and is registered as a View.OnClickListener. onClick switches on type and runs
 * exactly one branch before returning. Many branches pass the clicked view to a static onItemClick
 * or onViewClick on the target's class. Others dismiss a dialog, finish an activity, ask for a
 * permission or open a routed page. Only the code that builds instances keeps type and target
 * class matched, and a mismatch fails with ClassCastException at click time.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.mediarouter.app.MediaRouteChooserDialog;

import com.dmcbig.mediapicker.PickerActivity;
import com.google.android.material.button.MaterialButtonGroup;
import com.dravator.basic.common.utils.FastClickUtil;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.GridImageAdapter;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.core.crash.CrashReportActivity;
import com.dravator.basic.core.holder.CityInfoPortHolder;
import com.dravator.basic.core.holder.MediaVerticalVideoHolder;
import com.dravator.basic.core.holder.MinshengExpressStyleHolder;
import com.dravator.basic.core.holder.NewsHotPicRightHolder;
import com.dravator.basic.core.holder.NewsTodayHolder;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.core.utils.SplashActionFunction;
import com.dravator.basic.core.widget.ContentGoodsLinkView;
import com.dravator.basic.core.widget.FoldCommentDialog;
import com.dravator.basic.core.widget.JsChooseImagePopView;
import com.dravator.basic.core.widget.PaiPaiPrivacyPop;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.news.CityInfoPortBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.utils.ConfigUtils;
import com.dravator.basic.main.adapter.GuideAdapter;
import com.dravator.basic.main.adapter.ReportImageAdapter;
import com.dravator.basic.main.guide.GuideActivity;
import com.dravator.basic.main.launch.LaunchClickListener;
import com.dravator.basic.main.shortvideo.ShortVideoListFragment;
import com.dravator.basic.main.utils.StackCardsMainUtil;
import com.dravator.basic.me.fragment.AnswerFragment;
import com.dravator.basic.me.fragment.BurstDetailFragment;
import com.dravator.basic.me.fragment.BurstListFragment;
import com.dravator.basic.me.fragment.CollectionFragment;
import com.dravator.basic.me.fragment.CollectionMediaFragment;

import java.util.List;

import kotlin.jvm.functions.Function0;

import net.dravator.miniprogram.core.MiniProgramNavBar;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Receiver or data for the chosen branch; its runtime class must match the cast in the case
     * selected by type, which may be a view, holder, bean, fragment, list or callback.
     */
    public final Object target;
    /**
     * Values 0 to 28 have their own case; any other value, including a negative one, takes the
     * default CollectionMediaFragment branch.
     */
    public final int type;

    /**
     * Stores the pair without checks, so a wrong pairing shows up only when a click arrives.
     */
    public ClickDispatcher2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Here the target is a Function0 action, not a view, and it goes to a static
                // helper on MiniProgramNavBar together with the clicked view.
                MiniProgramNavBar.onActionClick((Function0) target, view);
                return;
            case 1:
                MiniProgramNavBar.onNavBarClick((MiniProgramNavBar) target, view);
                return;
            case 2:
                ((MediaRouteChooserDialog) target).dismiss();
                return;
            case 3:
                PickerActivity pickerActivity = (PickerActivity) target;
                // shouldShowRequestPermissionRationale returns false both before the first request
                // and after the user has chosen not to be asked again. In either case this branch
                // opens the app's details screen in system settings instead of asking.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(pickerActivity, "android.permission.READ_MEDIA_IMAGES")) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package URI names this app through getPackageName(), with a null
                    // fragment part.
                    intent.setData(Uri.fromParts("package", pickerActivity.getPackageName(), (String) null));
                    // Request code 301 is the same one used for the direct permission request
                    // below, so results from both paths arrive under one code.
                    pickerActivity.startActivityForResult(intent, 301);
                    return;
                }
                // Reached only when a rationale would be shown, so the permission is asked for
                // directly.
                ActivityCompat.requestPermissions(pickerActivity, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 301);
                return;
            case 4:
                // The overflow button of a MaterialButtonGroup. Updating the overflow menu's items
                // and showing its popup (a missing anchor fails with IllegalStateException) are
                // the group's private steps, which the group's own overflow button runs when
                // clicked.
                MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) target;
                View overflowButton = materialButtonGroup.findViewWithTag(MaterialButtonGroup.OVERFLOW_BUTTON_TAG);
                if (overflowButton != null && overflowButton != view) {
                    overflowButton.performClick();
                }
                return;
            case 5:
                EmptyLayout emptyLayout = (EmptyLayout) target;
                // The click is ignored when clickEnabled is false and also when no clickListener
                // is set. The listener receives the clicked view, not the layout.
                if (emptyLayout.clickEnabled) {
                    View.OnClickListener onClickListener = emptyLayout.clickListener;
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                ((GridImageAdapter) target).listener.onClick();
                return;
            case 7:
                ((BaseRecyclerViewFragment) target).onViewClick(view);
                return;
            case 8:
                ((CrashReportActivity) target).finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            case 9:
                // Cases 9 to 14 hand off to static onItemClick helpers. The target is sometimes
                // the holder and sometimes the bound bean, and case 12 takes the view as its first
                // argument.
                CityInfoPortHolder.onItemClick((CityInfoPortBean) target, view);
                return;
            case 10:
                MediaVerticalVideoHolder.onItemClick((XYBaseViewHolder) target, view);
                return;
            case 11:
                MinshengExpressStyleHolder.onItemClick((MinshengExpressStyleHolder) target, view);
                return;
            case 12:
                NewsHotPicRightHolder.onItemClick(view, (NewsItemBean) target);
                return;
            case 13:
                NewsTodayHolder.onItemClick((NewsTodayHolder) target, view);
                return;
            case 14:
                NewsVideoHolder.onItemClick((NewsArticleBean) target, view);
                return;
            case 15:
                ((View.OnClickListener) target).onClick(view);
                return;
            case 16:
                ContentGoodsLinkView contentGoodsLinkView = (ContentGoodsLinkView) target;
                ShortVideoBindDataResult shortVideoBindDataResult = contentGoodsLinkView.bindData;
                // Opens the link only when bindData is set and its link is neither null nor empty;
                // otherwise the click does nothing.
                if (shortVideoBindDataResult != null && !TextUtils.isEmpty(shortVideoBindDataResult.getLink())) {
                    ARouterUtils.openUrl(contentGoodsLinkView.getContext(), contentGoodsLinkView.bindData.getLink());
                    return;
                }
                return;
            case 17:
                ((FoldCommentDialog) target).dismiss();
                return;
            case 18:
                JsChooseImagePopView jsChooseImagePopView = (JsChooseImagePopView) target;
                JsChooseImagePopView.OnImageItemListener onImageItemListener = jsChooseImagePopView.onImageItemListener;
                if (onImageItemListener != null) {
                    // One listener serves three child views, told apart by id. Camera and album
                    // call back and then dismiss, cancel only dismisses, and any other id does
                    // nothing. With no listener set, even cancel leaves the pop-up open.
                    int id = view.getId();
                    if (id == R.id.tv_camera) {
                        onImageItemListener.onCamera();
                        jsChooseImagePopView.dismissPop();
                        return;
                    } else if (id == R.id.tv_album) {
                        onImageItemListener.onAlbum();
                        jsChooseImagePopView.dismissPop();
                        return;
                    } else if (id == R.id.ll_cancel) {
                        jsChooseImagePopView.dismissPop();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 19:
                PaiPaiPrivacyPop paiPaiPrivacyPop = (PaiPaiPrivacyPop) target;
                // FastClickUtil.isFastClick() drops repeated taps, and an empty agreement url skips
                // navigation. Otherwise the url is wrapped in a WebBean and routed to /main/url,
                // with the pop-up's context as the navigation context.
                if (!FastClickUtil.isFastClick() && !TextUtils.isEmpty(paiPaiPrivacyPop.agreementUrl)) {
                    String url = paiPaiPrivacyPop.agreementUrl;
                    com.taobao.weex.utils.ARouterHelper.build("/main/url").withParcelable("web_bean", new WebBean(13, null, url)).withBoolean("getHtmlTitle", true).withTransition(R.anim.activity_open, R.anim.activity_un_anim).navigation(paiPaiPrivacyPop.context);
                    return;
                }
                return;
            case 20:
                // With no contentListener set, taps on the text have no effect.
                ShrinkTextView.ContentListener contentListener = ((ShrinkTextView) target).contentListener;
                if (contentListener != null) {
                    contentListener.onContentClick();
                    return;
                }
                return;
            case 21:
                GuideAdapter guideAdapter = (GuideAdapter) target;
                LaunchClickListener launchClickListener = guideAdapter.launchClickListener;
                // A launch listener set on the adapter takes over entirely; the default routing
                // below runs only when it is null.
                if (launchClickListener != null) {
                    launchClickListener.onClick(view);
                    return;
                }
                // The config flag chooses between the default-page selection screen and going
                // straight to /main/main.
                boolean isOpenSelectDefaultPage = ConfigUtils.isOpenSelectDefaultPage();
                Activity activity = guideAdapter.activity;
                if (isOpenSelectDefaultPage) {
                    GuideActivity.toSelectMainActivity(activity);
                    return;
                } else {
                    // Navigates with fade animations and a FinishCallback built from the adapter's
                    // activity, which is also the navigation context.
                    com.taobao.weex.utils.ARouterHelper.build("/main/main").withTransition(com.dravator.basic.main.R.anim.fade_in, com.dravator.basic.main.R.anim.fade_out).withFlags(603979776).navigation(activity, new FinishCallback(activity));
                    return;
                }
            case 22:
                ((ReportImageAdapter) target).listener.onClick();
                return;
            case 23:
                // Cases 23 and 25 to 28 and the default all pass the fragment and the clicked view
                // to that fragment class's static onViewClick.
                ShortVideoListFragment.onViewClick((ShortVideoListFragment) target, view);
                return;
            case 24:
                // The action is read from a static field at click time, not captured when the
                // listener was built, so a later assignment takes effect. When it is null the
                // click is dropped. The target here is the List passed to invoke.
                SplashActionFunction splashActionFunction = StackCardsMainUtil.actionFunction;
                if (splashActionFunction != null) {
                    splashActionFunction.invoke((List) target);
                    return;
                }
                return;
            case 25:
                AnswerFragment.onViewClick((AnswerFragment) target, view);
                return;
            case 26:
                BurstDetailFragment.onViewClick((BurstDetailFragment) target, view);
                return;
            case 27:
                BurstListFragment.onViewClick((BurstListFragment) target, view);
                return;
            case 28:
                CollectionFragment.onViewClick((CollectionFragment) target, view);
                return;
            default:
                CollectionMediaFragment.onViewClick((CollectionMediaFragment) target, view);
                return;
        }
    }
}
