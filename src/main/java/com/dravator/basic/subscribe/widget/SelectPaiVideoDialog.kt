/*
 * The dialog that picks a "pai" video; its listener type marks who is told of the pick.
 */
package com.dravator.basic.subscribe.widget

class SelectPaiVideoDialog {
    interface OnDialogItemOnClickListener
}
