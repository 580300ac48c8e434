/*
 * Points statistics: a statistic result is handed to the callback waiting for it.
 */
package com.dravator.basic.dao.appConfig;

import androidx.compose.material3.carousel.ConsumedValueCallback;

public final class IntegralStatisticServiceImpl {
    private IntegralStatisticServiceImpl() {
    }

    public static Object applyStatistic(ConsumedValueCallback callback, Object result) {
        return callback.invoke(result);
    }
}
