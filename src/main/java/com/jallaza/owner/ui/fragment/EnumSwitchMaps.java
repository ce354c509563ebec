/*
 * Maps enum ordinals to small case numbers for switch statements over VehicleUsage, PageState and
 * PushState. The switches depend on these numbers, not on ordinals, so reordering the enum
 * constants does not change which case is chosen.
 */
package com.jallaza.owner.ui.fragment;

import com.jallaza.owner.viewmodel.PageState;
import com.jallaza.owner.viewmodel.PushState;
import com.jallaza.owner.viewmodel.VehicleUsage;

public final class EnumSwitchMaps {
    /**
     * Each array is sized to its enum's constant count.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[VehicleUsage.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[VehicleUsage.CHILD_OWN_USE.ordinal()] = 1;
        $EnumSwitchMapping$0[VehicleUsage.CHILD_OTHER_USE.ordinal()] = 2;
        $EnumSwitchMapping$0[VehicleUsage.CHILD_UNUSE.ordinal()] = 3;
        $EnumSwitchMapping$0[VehicleUsage.MASTER_OTHER_USE.ordinal()] = 4;
        $EnumSwitchMapping$0[VehicleUsage.MASTER_OWN_USE.ordinal()] = 5;
        $EnumSwitchMapping$0[VehicleUsage.MASTER_UNUSE.ordinal()] = 6;
        // Unlisted PageState constants keep the default 0, a value given to no listed constant.
        $EnumSwitchMapping$1 = new int[PageState.values().length];
        $EnumSwitchMapping$1[PageState.LOADING.ordinal()] = 1;
        $EnumSwitchMapping$1[PageState.EMPTY.ordinal()] = 2;
        $EnumSwitchMapping$1[PageState.ERROR.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[PushState.values().length];
        // Only PUSHING is mapped; every other PushState reads 0.
        $EnumSwitchMapping$2[PushState.PUSHING.ordinal()] = 1;
    }
}
