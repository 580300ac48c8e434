/*
 * Presents another LiveData's values, mapped to a new type, behind a source that can be swapped.
 * The mapped value is not stored: getValue maps the source's current value through mapper on every
 * read. The inherited addSource is disabled, so sources are attached only through redirectTo, which
 * records the new source and posts the switch (redirectSource, reaching the parent implementation via
 * addSourceSuper) to the main thread.
 */
package androidx.camera.core.impl.utils

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A {@link LiveData} which converts a piece of input data into/to another type.
 *
 * RedirectableLiveData implement a {@link LiveData} which cache the input value from the {@link
 * LiveData} source and convert the value when the {@link LiveData#getValue} is called. The
 * implementation can allow the consumer change the data source without causing the data type
 * changes. The consumer do not need to worry about the data change that would break the listeners
 * as well.
 *
 * @param O The class type which the consumer received from this LiveData
 * @param I The class type which the consumer feed to this LiveData
 */
open class MappingRedirectableLiveData<I, O>(
  private val defaultValue: O,
  private val mapper: Function<I, O>
) : MediatorLiveData<O>() {

  /** The source currently redirected to; null until a source has been set. */
  var source: LiveData<I>? = null

  /** Makes [liveDataSource] the source; the switch of observed sources happens on the main thread. */
  fun redirectTo(liveDataSource: LiveData<I>) {
    val oldSource = source
    source = liveDataSource
    Threads.runOnMain(DeferredTaskRunnable(oldSource, this, liveDataSource))
  }

  /**
   * Any direct call fails, so callers cannot attach a source outside redirectSource.
   */
  override fun <S : Any?> addSource(source: LiveData<S>, observer: Observer<in S>) {
    throw UnsupportedOperationException()
  }

  private fun <S : Any?> addSourceSuper(source: LiveData<S>, observer: Observer<in S>) {
    super.addSource(source, observer)
  }

  /**
   * Gets the current value.
   *
   * This cached value can be mapping to another type.
   *
   * @return the cached and converted value
   */
  override fun getValue(): O? {
    // With no source the default is returned without calling mapper.
    val liveData = source ?: return defaultValue
    return mapper.apply(liveData.value as I)
  }

  companion object {
    fun <I, O> redirectSource(oldSource: LiveData<*>?, redirectable: MappingRedirectableLiveData<I, O>, newSource: LiveData<*>) {

      // The old source is detached first, so only the new source triggers updates after the
      // switch.
      oldSource?.let {
        redirectable.removeSource(it)
      }

      // Each emission re-reads getValue and assigns the result, which notifies this LiveData's
      // observers.
      val observer: Observer<Any?> = Observer {
        redirectable.value = redirectable.getValue()
      }

      redirectable.addSourceSuper(newSource as LiveData<Any?>, observer)

    }
  }
}
