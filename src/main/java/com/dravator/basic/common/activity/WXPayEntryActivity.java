/*
 * The screen WeChat returns to after a payment. It shows nothing of its own and is finished once
 * the result has been handed on.
 */
package com.dravator.basic.common.activity;

import androidx.fragment.app.FragmentActivity;

public class WXPayEntryActivity extends FragmentActivity {
}
