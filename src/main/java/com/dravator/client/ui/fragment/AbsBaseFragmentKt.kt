/*
 * Base of the mini-program client's fragments: the page a web result is handed back for.
 */
package com.dravator.client.ui.fragment

import androidx.fragment.app.Fragment

open class AbsBaseFragmentKt : Fragment()
