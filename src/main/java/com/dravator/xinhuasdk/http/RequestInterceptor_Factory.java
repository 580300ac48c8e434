/*
 * Dagger factory that makes a new RequestInterceptor on every get call, taking the handler and the
 * level from the two providers at that moment.
 */
package com.dravator.xinhuasdk.http;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RequestInterceptor_Factory implements Factory<RequestInterceptor> {
  public final Provider<GlobalHttpHandler> handlerProvider;

  public final Provider<RequestInterceptor.Level> levelProvider;

  public RequestInterceptor_Factory(
      Provider<GlobalHttpHandler> handlerProvider, Provider<RequestInterceptor.Level> levelProvider) {
    this.handlerProvider = handlerProvider;
    this.levelProvider = levelProvider;
  }

  @Override
  public RequestInterceptor get() {
    // Nothing is cached, so each call yields a distinct interceptor.
    return new RequestInterceptor(handlerProvider.get(), levelProvider.get());
  }
}
