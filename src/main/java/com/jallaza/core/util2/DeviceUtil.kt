package com.jallaza.core.util2

import com.blankj.utilcode.util.DeviceUtils

object DeviceUtil {

    /**
     * The Android ID of this device.
     */
    @JvmStatic
    fun getDeviceId(): String = DeviceUtils.getAndroidID()

    /**
     * The device model, e.g. "Pixel 4".
     */
    @JvmStatic
    fun getDeviceName(): String = DeviceUtils.getModel()

    /**
     * The Android version name, e.g. "10".
     */
    @JvmStatic
    fun getDeviceMode(): String = DeviceUtils.getSDKVersionName()
}
