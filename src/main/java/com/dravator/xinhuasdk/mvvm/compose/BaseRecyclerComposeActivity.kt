/*
 * Compose activity base with a page state. pageState picks what the content shows: PAGE_CONTENT
 * the subclass's composePage, PAGE_PROGRESS a spinner over a layer that swallows every touch, and
 * PAGE_EMPTY, PAGE_ERROR and PAGE_NO_NETWORK a message whose tap calls onClickEmptyLayout.
 */
package com.dravator.xinhuasdk.mvvm.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import com.dravator.xinhuasdk.R
import com.dravator.xinhuasdk.mvvm.base.BaseComposeActivity
import com.dravator.xinhuasdk.mvvm.base.PageStateContentPointerHandler
import com.dravator.xinhuasdk.mvvm.base.PageStateContentReloadClick
import com.dravator.xinhuasdk.mvvm.base.PageStateContentRetryClick

abstract class BaseRecyclerComposeActivity : BaseComposeActivity() {

    /** 当前页面状态，修改后页面随之切换 */
    var pageState by mutableIntStateOf(PAGE_CONTENT)

    @Composable
    override fun composeContent(state: Int) {
        composeLayout {
            PageStateContent(pageState)
        }
    }

    @Composable
    private fun PageStateContent(state: Int) {
        val modifier = Modifier.fillMaxSize()
        when (state) {
            PAGE_PROGRESS -> Box(modifier.pointerInput(Unit, PageStateContentPointerHandler()), Alignment.Center) {
                CircularProgressIndicator()
            }
            PAGE_EMPTY -> Box(modifier.clickable(onClick = PageStateContentReloadClick(this)), Alignment.Center) {
                Text(stringResource(R.string.empty_load_no_data))
            }
            PAGE_ERROR -> Box(modifier.clickable(onClick = PageStateContentReloadClick(this)), Alignment.Center) {
                Text(stringResource(R.string.empty_load_error))
            }
            PAGE_NO_NETWORK -> Box(modifier.clickable(onClick = PageStateContentRetryClick(this)), Alignment.Center) {
                Text(stringResource(R.string.empty_load_no_network))
            }
            else -> composePage(state)
        }
    }

    companion object {
        const val PAGE_CONTENT = 0
        const val PAGE_PROGRESS = 1
        const val PAGE_EMPTY = 2
        const val PAGE_ERROR = 3
        const val PAGE_NO_NETWORK = 4
    }
}
