/*
 * Predicate whose test is chosen by the kind given with an operand: kind 0 matches a reflected
 * method whose return type is exactly the operand class, kind 1 accepts null or a ServiceBean with
 * the same id as the operand, and any other kind delegates to MeStyle3Fragment.
 */
package functions;

import android.text.TextUtils;

import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.me.fragment.MeStyle3Fragment;

public final class PairFilter implements java.util.function.Predicate
{
    public final int kind;
    public final Object operand;

    public PairFilter(int kind, Object operand)
    {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final boolean test(Object item)
    {
        switch (kind)
        {
            case 0:
                return ((java.lang.reflect.Method) item).getReturnType() == (Class<?>) operand;
            case 1:
                return item == null ||
                        TextUtils.equals(((ServiceBean) item).getId(), ((ServiceBean) operand).getId());
        }
        return MeStyle3Fragment.filterServiceItem((androidx.room.support.KeptServiceIds) operand, item);
    }
}
