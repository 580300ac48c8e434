package functions;

import android.text.TextUtils;

import cn.hutool.core.util.ModifierUtil;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.introspect.AnnotatedAndMetadata;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.dravator.basic.core.holder.WeatherStyleCardHolder;
import com.dravator.basic.dao.model.response.LiveChannelListBean;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.ChannelUtil;
import com.dravator.basic.dao.utils.SiteUtil;
import com.dravator.basic.main.fragment.MainQinLaiFragment;
import com.dravator.basic.main.search.fragment.SearchNewsFragment;
import com.dravator.basic.me.fragment.MeFragment;
import com.dravator.basic.me.fragment.MeStyle2Fragment;
import com.dravator.basic.news.fragment.LiveNewFragment;

import java.lang.reflect.Method;

public final class ItemFilter implements java.util.function.Predicate
{
    public final int kind;

    public ItemFilter(int kind)
    {
        this.kind = kind;
    }

    public ItemFilter(SearchNewsFragment fragment)
    {
        this.kind = 9;
    }

    @Override
    public final boolean test(Object item)
    {
        switch (kind)
        {
            case 0:
                return ModifierUtil.hasModifier((java.lang.reflect.Method) item, ModifierUtil.ModifierType.STATIC);
            case 1:
                return ((Method) item).getParameterTypes().length == 1;
            case 2:
                if ("valueOf".equals(((java.lang.reflect.Method) item).getName()))
                {
                    return false;
                }
                break;
            case 3:
                char charValue = (Character) item;
                return Character.isWhitespace(charValue) || Character.isSpaceChar(charValue) || charValue == '\ufeff' || charValue == '\u202a' || charValue == '\u0000';
            case 4:
                char c = (Character) item;
                return c == '\n' || c == '\r';
            case 5:
                AnnotatedAndMetadata pair = (AnnotatedAndMetadata) item;
                return ((AnnotatedMethod) pair.annotated).getParameterCount() != 1 || ((AnnotatedMethod) pair.annotated).getRawParameterType(0) != String.class || pair.metadata == JsonCreator.Mode.PROPERTIES;
            case 6:
                return WeatherStyleCardHolder.filterCarouselCard((PhotoCarouselCardBean) item);
            case 7:
                return MainQinLaiFragment.filterNavItem((NavListBean) item);
            case 8:
                return MainQinLaiFragment.filterSecondaryNavItem((NavListBean) item);
            case 9:
                NewsItemBean newsItemBean = (NewsItemBean) item;
                if (newsItemBean == null)
                {
                    return false;
                }
                String channelId = newsItemBean.getChannelId();
                if (!TextUtils.isEmpty(channelId) && ChannelUtil.channelIds.contains(channelId))
                {
                    return true;
                }
                if (newsItemBean.getContentType() != 20)
                {
                    return false;
                }
                StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
                if (styleCardBean == null)
                {
                    return false;
                }
                boolean isListedCardType = styleCardBean.getCardType() == 12 || styleCardBean.getCardType() == 17
                        || styleCardBean.getCardType() == 18 || styleCardBean.getCardType() == 19
                        || styleCardBean.getCardType() == 30;
                if (!SiteUtil.isSpecialSite())
                {
                    return isListedCardType;
                }
                return styleCardBean.getCardType() == 1 || isListedCardType;
            case 10:
                return MeFragment.filterFootItem((FootListBean) item);
            case 11:
                return MeStyle2Fragment.filterFootItem((FootListBean) item);
            case 12:
                return LiveNewFragment.filterChannel((LiveChannelListBean) item);
            default:
                LiveChannelListBean channelListBean = (LiveChannelListBean) item;
                return channelListBean.getLocalLiveNewBeans() == null || channelListBean.getLocalLiveNewBeans().isEmpty();
        }
        return true;
    }
}
