/*
 * Returns the application-wide AndroidViewModelFactory for the given activity, as a no-argument
 * function that a lazy ViewModel holder can call.
 */
package com.jallaza.owner.ui.activity;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChargeRecordActivity$ViewModelFactoryProvider extends Lambda implements Function0 {
    final ComponentActivity activity;
    
    public ChargeRecordActivity$ViewModelFactoryProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    public final ViewModelProvider.AndroidViewModelFactory createFactory() {
        final Application application = this.activity.getApplication();
        // getApplication is null until the activity is attached, so invoking this earlier throws
        // IllegalArgumentException instead of returning a factory. getInstance hands back one
        // shared factory per application.
        if (application != null) {
            final ViewModelProvider.AndroidViewModelFactory factory =
                    ViewModelProvider.AndroidViewModelFactory.getInstance(application);
            return factory;
        }
        throw new IllegalArgumentException("ViewModel can be accessed only when Activity is attached");
    }

    @Override
    public Object invoke() {
        return createFactory();
    }
}
