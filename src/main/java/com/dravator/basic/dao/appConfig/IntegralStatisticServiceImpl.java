/*
 * Points statistics: a statistic result is handed to the callback waiting for it.
 */
package com.dravator.basic.dao.appConfig;

import androidx.compose.material3.carousel.b_2;

public final class IntegralStatisticServiceImpl {
    private IntegralStatisticServiceImpl() {
    }

    public static Object applyStatistic(b_2 callback, Object result) {
        return callback.invoke(result);
    }
}
