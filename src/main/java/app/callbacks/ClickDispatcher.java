/*
 * Sends a click to the static handler of one of many screens, chosen by a kind fixed when the
 * listener is built, so one listener class serves every screen that registers it. Most kinds pass
 * the clicked view straight through. Kind 8 opens a fixed route instead, kind 20 does nothing, and
 * kind 21 throttles repeated clicks through a timestamp kept in FastClickUtil.
 */
package app.callbacks;

import android.view.View;

import com.dravator.basic.common.utils.FastClickUtil;
import com.dravator.basic.core.holder.DgTdLiveVideoHolder;
import com.dravator.basic.core.holder.MediaVerticalVideoHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashStyle4Holder;
import com.dravator.basic.core.holder.NewsSTLiveHolder;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.holder.WeatherStyleCardHolder;
import com.dravator.basic.core.widget.SearchDgMediaHeadView;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.main.activity.ElderEditionMainActivity;
import com.dravator.basic.main.activity.JYQHElderEditionMainActivity;
import com.dravator.basic.main.activity.NewsActivity;
import com.dravator.basic.main.fragment.LeaderListStyle4Fragment;
import com.dravator.basic.main.fragment.MainAQFragment;
import com.dravator.basic.main.fragment.MainCanKaoFragment;
import com.dravator.basic.main.fragment.MainFNBFragment;
import com.dravator.basic.main.utils.StackCardsMainUtil;
import com.dravator.basic.me.activity.IntegralDetailActivity;
import com.dravator.basic.me.fragment.MeStyleBSGCFragment;
import com.dravator.basic.rft.fragment.RtfListenerRadioFragment;
import com.dravator.basic.rft.fragment.RtfListenerRadioMASFragment;
import com.dravator.basic.subscribe.activity.ShortVideoCommitActivity;

import net.dravator.miniprogram.core.MiniProgramNavBar;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the handler in onClick and never changes after construction.
     */
    public final int kind;

    public ClickDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Every branch calls a static method, so the listener itself holds no reference to the screen
     * it serves.
     */
    @Override
    public final void onClick(final View itemView) {
        // Any kind outside 0 to 27, negative ones included, reaches the default branch and goes to
        // ShortVideoCommitActivity.
        switch (this.kind) {
            case 0:
                MiniProgramNavBar.onViewClick(itemView);
                break;
            case 1:
                DgTdLiveVideoHolder.onViewClick(itemView);
                break;
            case 2:
                MediaVerticalVideoHolder.onViewClick(itemView);
                break;
            case 3:
                NewsRecommendFlashHolder.onViewClick(itemView);
                break;
            case 4:
                NewsRecommendFlashStyle4Holder.onViewClick(itemView);
                break;
            case 5:
                NewsSTLiveHolder.onViewClick(itemView);
                break;
            case 6:
                NewsVideoHolder.onViewClick(itemView);
                break;
            case 7:
                WeatherStyleCardHolder.onViewClick(itemView);
                break;
            // The clicked view is ignored, and the handler passes the fixed route string to ARouterHelper.open.
            case 8: {
                final int defaultValue = SearchDgMediaHeadView.defaultValue;
                com.taobao.weex.utils.ARouterHelper.open("/subscribe/subscribeMoreActivity");
                break;
            }
            // Each player class takes two kinds, one for onViewClick and one for onOtherViewClick;
            // kinds 22 to 25 follow the same pairing for the two screens further down.
            case 9:
                XYVerticalPlayer.onViewClick(itemView);
                break;
            case 10:
                XYVerticalPlayer.onOtherViewClick(itemView);
                break;
            case 11:
                XYVideoPlayer.onViewClick(itemView);
                break;
            case 12:
                XYVideoPlayer.onOtherViewClick(itemView);
                break;
            case 13:
                ElderEditionMainActivity.onViewClick(itemView);
                break;
            case 14:
                JYQHElderEditionMainActivity.onViewClick(itemView);
                break;
            case 15:
                NewsActivity.onViewClick(itemView);
                break;
            case 16:
                LeaderListStyle4Fragment.onViewClick(itemView);
                break;
            case 17:
                MainAQFragment.onViewClick(itemView);
                break;
            case 18:
                MainCanKaoFragment.onViewClick(itemView);
                break;
            case 19:
                MainFNBFragment.onViewClick(itemView);
                break;
            // Kind 20 takes the click without doing anything.
            case 20:
                break;
            case 21: {
                // Ignores a click that comes within 600 ms of the previous one.
                if (!FastClickUtil.isFastClick()) {
                    StackCardsMainUtil.handleClick(true);
                }
                break;
            }
            case 22:
                IntegralDetailActivity.onViewClick(itemView);
                break;
            case 23:
                IntegralDetailActivity.onOtherViewClick(itemView);
                break;
            case 24:
                MeStyleBSGCFragment.onViewClick(itemView);
                break;
            case 25:
                MeStyleBSGCFragment.onOtherViewClick(itemView);
                break;
            case 26:
                RtfListenerRadioFragment.onViewClick(itemView);
                break;
            case 27:
                RtfListenerRadioMASFragment.onViewClick(itemView);
                break;
            default:
                ShortVideoCommitActivity.onViewClick(itemView);
                break;
        }
    }
    
    private final void handleClickView(final View itemView) {
    }
}
