/*
 * Builds and shows a bottom-anchored dialog with a title, two option buttons and a cancel button.
 * showDialog inflates the dialog_selection layout, fills in the texts and gives each button its
 * own listener object that holds the new dialog, then sizes the window to the full screen width
 * and shows it. The first button runs openCameraAction and then reports 0, the second runs
 * chooseImageAction and then reports 1, and cancel only closes the dialog. Each call creates a new
 * Dialog, so separate calls share no state.
 */
package com.jallaza.owner.dialog2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.jallaza.owner.R

class SelectionDialog(private val context: Context) {

    /**
     * Receives 0 for the first button and 1 for the second, and is never called on cancel.
     */
    interface OnOptionSelectedListener {
        fun onSelected(option: Int)
    }

    private class OpenCameraListener(
        private val dialog: Dialog,
        private val title: String,
        private val content1: String,
        private val openCameraAction: (() -> Unit)?,
        private val listener: OnOptionSelectedListener?,
        private val content2: String,
        private val chooseImageAction: (() -> Unit)?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The action runs first, then the listener is told, and the dialog is dismissed last,
            // so both callbacks run while it is still open.
            openCameraAction?.invoke()
            listener?.onSelected(0)
            // 先判断是否已经消失
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    private class ChooseImageListener(
        private val dialog: Dialog,
        private val title: String,
        private val content1: String,
        private val openCameraAction: (() -> Unit)?,
        private val listener: OnOptionSelectedListener?,
        private val content2: String,
        private val chooseImageAction: (() -> Unit)?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            chooseImageAction?.invoke()
            listener?.onSelected(1)
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    private class CancelListener(
        private val dialog: Dialog,
        private val title: String,
        private val content1: String,
        private val openCameraAction: (() -> Unit)?,
        private val listener: OnOptionSelectedListener?,
        private val content2: String,
        private val chooseImageAction: (() -> Unit)?
    ) : View.OnClickListener {
        /**
         * Runs no action and calls no listener, so callers get no signal when the user cancels.
         */
        override fun onClick(v: View?) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    fun showDialog(
        title: String,
        content1: String,
        content2: String,
        openCameraAction: (() -> Unit)?,
        chooseImageAction: (() -> Unit)?,
        listener: OnOptionSelectedListener? = null
    ) {

        // Each listener below captures this instance, so a click only ever dismisses the dialog
        // from its own call.
        val dialog = Dialog(context, R.style.dialog_selection)
        // The dialog's context carries the dialog_selection theme, so the inflated views are
        // styled by it.
        val layoutInflater = LayoutInflater.from(dialog.context)
        // With a null root the layout's own root layout params are not applied, and the cast
        // throws if the layout root is not a LinearLayout.
        val view = layoutInflater.inflate(R.layout.dialog_selection, null) as LinearLayout
        val dialogTitle: TextView = view.findViewById(R.id.dialog_title)
        dialogTitle.text = title
        view.findViewById<Button>(R.id.btn_open_camera).apply {
            text = content1
            setOnClickListener(
                OpenCameraListener(
                    dialog, title, content1, openCameraAction, listener, content2, chooseImageAction
                )
            )
        }
        view.findViewById<Button>(R.id.btn_choose_img).apply {
            text = content2
            setOnClickListener(
                ChooseImageListener(
                    dialog, title, content1, openCameraAction, listener, content2, chooseImageAction
                )
            )
        }

        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener(
            CancelListener(dialog, title, content1, openCameraAction, listener, content2, chooseImageAction)
        )

        // 预先测量布局
        view.measure(0, 0)
        // 将布局设置给Dialog
        dialog.setContentView(view)

        // 设置popup窗口的大小和位置？
        val dialogWindow = dialog.window
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM)
        // 窗体动画
        dialogWindow.setWindowAnimations(R.style.dialog_selection_anim)
        // 获取窗体布局
        val lp = dialogWindow.attributes
        // Combined with bottom gravity, zero offsets keep the window flush against the bottom
        // edge.
        lp.x = 0
        lp.y = 0
        val width = dialog.context.resources
        // The full display width in pixels makes the dialog span the screen horizontally, while
        // its height follows its content.
        lp.width = width.displayMetrics.widthPixels
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.alpha = 9f
        dialogWindow.attributes = lp
        dialog.show()
    }
}
