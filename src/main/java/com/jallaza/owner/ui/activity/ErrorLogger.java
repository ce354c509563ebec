/*
 * Kotlin one-argument function object used as the error callback when tracking starts. It casts
 * the incoming value to Throwable, passes it to ViewModelExtensionsKt.handleError and returns
 * Unit.
 */
package com.jallaza.owner.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.jallaza.owner.dialog.ViewModelExtensionsKt;

final class ErrorLogger extends Lambda implements Function1 {
   public static final ErrorLogger INSTANCE = new ErrorLogger();

   ErrorLogger() {
      super(1);
   }

   @Override
   public Object invoke(Object error) {
      invoke((Throwable) error);
      return Unit.INSTANCE;
   }

   public final void invoke(Throwable error) {
      ViewModelExtensionsKt.handleError(error);
   }
}
