/*
 * Offers navigation to a destination through an external map app. showMapChooser shows a bottom
 * dialog whose two app buttons pass the coordinate to caller-supplied callbacks, such as
 * navigateByAmap or navigateByBaidu. Each of those first checks that its map package is installed,
 * showing a toast if not, then starts a route-planning intent. That intent labels the destination
 * 车辆位置 when name is null. convertToGps is a standalone LatLng helper.
 */
@file:JvmName("MapNavigationDialogs")
package com.jallaza.owner.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.jallaza.owner.R
import com.jallaza.owner.ResourceIds
import com.jallaza.owner.dialog2.AppInstallChecker
import java.net.URISyntaxException

/**
 * 底部弹窗
 */
private fun createBottomDialog(context: Context, view: View, offsetY: Int): Dialog {

    // The window setup below anchors this dialog to the bottom edge at full screen width.
    val dialog = Dialog(context, R.style.dialog_bottom)

    dialog.setContentView(view)

    //获取dialog所在窗体的properties
    val window = dialog.window

    //底部弹出
    window!!.setGravity(Gravity.BOTTOM)

    //从底部进入
    window.setWindowAnimations(R.style.dialogstyle)

    //设置窗体的宽度，充满屏幕
    val params = window.attributes
    params.x = 0
    params.y = offsetY

    // The screen's pixel width is used, so the dialog spans the display whatever width the style
    // gives.
    params.width = context.resources.displayMetrics.widthPixels

    // 高度随内容自适应
    params.height = WindowManager.LayoutParams.WRAP_CONTENT

    // 测量子布局
    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    params.alpha = 9f

    window.attributes = params

    return dialog
}

/**
 * Treats the receiver as a GPS coordinate and returns what CoordinateConverter produces for it;
 * the source type and point are set before convert() runs.
 */
fun LatLng.convertToGps(context: Context): LatLng {

    // GPS坐标转为高德坐标
    val converter = CoordinateConverter(context)

    converter.from(CoordinateConverter.CoordType.GPS)
    // 待转换坐标点
    converter.coord(this)
    // 执行转换操作
    return converter.convert()
}

/**
 * 弹出地图选择
 */
fun showMapChooser(
    context: Context,
    latLng: LatLng,
    fun1: (latLng: LatLng) -> Unit,
    fun2: (latLng: LatLng) -> Unit,
    name: String?
) {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_map, null) as LinearLayout

    // -20 becomes the window's y offset from the bottom edge.
    val dialog = createBottomDialog(context, view, -20)

    // The caller's callback runs before dismissal, and isShowing skips dismissing a dialog that is
    // already closed.
    view.findViewById<Button>(ResourceIds.ViewIds.btn_gaode).setOnClickListener {
        fun1(latLng)
        if (dialog.isShowing) {
            dialog.dismiss()
        }

    }

    view.findViewById<Button>(ResourceIds.ViewIds.btn_baidu).setOnClickListener {
        fun2(latLng)
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }


    view.findViewById<Button>(ResourceIds.ViewIds.btn_cancel_map).setOnClickListener {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    dialog.show()
}

/**
 * 使用高德地图进行导航
 */
fun navigateByAmap(
    context: Context,
    end: LatLng,
    name: String?
) {
    // Only when the AMap package is installed does anything launch; otherwise the user gets a long
    // toast.
    if (AppInstallChecker.isInstalled(context, "com.autonavi.minimap")) {
        val uri = Uri.parse(
            "amapuri://route/plan/?" +
                    "sourceApplication=${context.resources.getString(R.string.app_name)}&" +
                    "dlat=${end.latitude}&" +
                    "dlon=${end.longitude}&" +
                    "dname=${name ?: "车辆位置"}&" +
                    "dev=0&t=0"
        )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Pinning the package keeps the amapuri intent from resolving to another app.
        intent.setPackage("com.autonavi.minimap")
        context.startActivity(intent)
    } else {
        Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show()
    }
}

/**
 * 启动百度地图进行导航
 */
fun navigateByBaidu(
    context: Context,
    end: LatLng,
    name: String?
) {
    if (AppInstallChecker.isInstalled(context, "com.baidu.BaiduMap")) {
        val src = context.resources.getString(R.string.app_name)
        try {
            // getIntent parses the intent: string, taking scheme and package from the #Intent
            // fragment, and coord_type declares end as WGS-84; a malformed string throws
            // URISyntaxException, which is only logged, so the user sees nothing.
            val intent = Intent.getIntent(
                "intent://map/direction?" +
                        "destination=latlng:${end.latitude},${end.longitude}|name:${name ?: "车辆位置"}&" +
                        "mode=driving&" +
                        "coord_type=wgs84&" +
                        "src=$src" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"
            )
            context.startActivity(intent)
        } catch (e: URISyntaxException) {
            Log.e("intent", e.message)
        }
    } else {
        Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show()
    }
}
