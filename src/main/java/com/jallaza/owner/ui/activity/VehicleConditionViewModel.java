/*
 * View model that exposes the condition of the vehicle given by vehicleVin as LiveData. It creates
 * a VehicleRealTimeInfo for that value, forwards each condition it publishes into a
 * MediatorLiveData that the screen observes, and unsubscribes it when the view model is cleared.
 * Callers pass vehicleVin in through the nested factory, since the view model has no no-argument
 * constructor.
 */
package com.jallaza.owner.ui.activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jallaza.owner.model.VehicleRealTimeInfo;
import com.jallaza.owner.model.entity.param.VehicleCondition;
import com.jallaza.owner.viewmodel.BaseViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class VehicleConditionViewModel extends BaseViewModel {
    /**
     * Lazy, but the constructor reads it at once through addSource, so the VehicleRealTimeInfo
     * exists as soon as the view model does.
     */
    private final Lazy vehicleExceptionRepositoryDelegate;
    /**
     * Public mirror of the repository's condition LiveData, filled only through the source
     * observer below.
     */
    private final MediatorLiveData<VehicleCondition> vehicleCondition;
    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VehicleConditionViewModel.class), "vehicleExceptionRepository", "getVehicleExceptionRepository()Lcom/jallaza/owner/model/VehicleExceptionRepository;"))};

    private final VehicleRealTimeInfo getVehicleExceptionRepository() {
        Lazy delegate = this.vehicleExceptionRepositoryDelegate;
        KProperty property = delegatedProperties[0];
        return (VehicleRealTimeInfo)delegate.getValue();
    }

    public final MediatorLiveData<VehicleCondition> getVehicleCondition() {
        return this.vehicleCondition;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The constructor already resolved the lazy, so this unsubscribes that same instance and
        // never creates a new one.
        this.getVehicleExceptionRepository().unsubscribe();
    }

    public VehicleConditionViewModel(String vehicleVin) {
        // Must be assigned before the addSource call below, which reads this delegate; swapping
        // the two statements would read a null field.
        this.vehicleExceptionRepositoryDelegate = LazyKt.lazy((Function0)(new Function0<VehicleRealTimeInfo>() {
            @Override
            public final VehicleRealTimeInfo invoke() {
                return new VehicleRealTimeInfo(vehicleVin);
            }
        }));
        this.vehicleCondition = new MediatorLiveData<>();
        //noinspection unchecked
        this.vehicleCondition.addSource((LiveData)this.getVehicleExceptionRepository().getConditionLiveData(), (Observer)(new Observer<VehicleCondition>() {
            @Override
            public final void onChanged(VehicleCondition condition) {
                VehicleConditionViewModel.this.getVehicleCondition().postValue(condition);
            }
        }));
    }

    public static final class VehicleConditionViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final String vehicleVin;

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Builds a VehicleConditionViewModel with the stored vehicleVin whatever modelClass is
            // requested; the cast to T is unchecked.
            return (T)(new VehicleConditionViewModel(this.vehicleVin));
        }

        public VehicleConditionViewModelFactory(String vehicleVin) {
            this.vehicleVin = vehicleVin;
        }
    }
}
