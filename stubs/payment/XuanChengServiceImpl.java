/*
 * Stand-in for the city-services module behind XuanChengService, whose real-name verification
 * cannot be had here: goRealName verifies no one, so the user's verification stays as stored.
 */
package payment;

import android.content.Context;
import android.util.Log;

import com.dravator.basic.common.service.XuanChengService;

public class XuanChengServiceImpl implements XuanChengService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void goRealName() {
        Log.i("XuanCheng", "real-name verification is not available here");
    }
}
