/*
 * The news results page of the search.
 */
package com.dravator.basic.main.search.fragment

import androidx.fragment.app.Fragment

class SearchNewsFragment : Fragment()
