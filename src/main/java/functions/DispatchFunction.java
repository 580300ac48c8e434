/*
 * Routes one argument to a target chosen at construction, with the integer kind deciding which
 * call is made and how the target is cast. Kinds 0 to 3 go to a converter, a log factory or a
 * statistics helper; any other kind hands target and argument to MiniProgramUtils.
 */
package functions;

import cn.hutool.core.convert.impl.NumberConverter;
import cn.hutool.core.convert.impl.PrimitiveConverter;
import cn.hutool.log.LogFactory;

import com.dravator.basic.dao.appConfig.IntegralStatisticServiceImpl;
import com.dravator.basic.news.fragment.TaskSwitchFunction;

import net.dravator.miniprogram.MiniProgramUtils;

public final class DispatchFunction implements java.util.function.Function
{
    public final int kind;
    public final Object target;

    public DispatchFunction(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg)
    {
        switch (kind)
        {
            case 0:
                return convertToStr(NumberConverter.class, target, arg);
            case 1:
                return convertToStr(PrimitiveConverter.class, target, arg);
            case 2:
                // The argument must be a Class here; any other value throws ClassCastException
                // before the factory is reached.
                return ((LogFactory) target).createLog((Class<?>) arg);
            case 3:
                return IntegralStatisticServiceImpl.applyStatistic((androidx.compose.material3.carousel.ConsumedValueCallback) target, arg);
        }
        return MiniProgramUtils.apply((TaskSwitchFunction) target, arg);
    }

    /** The converter's own text conversion, which it keeps protected. */
    private static Object convertToStr(Class<?> converter, Object target, Object arg)
    {
        return androidx.camera.camera2.impl.LibraryMembers.call(converter, target, "convertToStr", new Class<?>[]{Object.class}, arg);
    }
}
