/*
 * Shows the signed-in user's profile (name, masked phone, ID type, ID number, avatar) and lets the
 * user log out or replace the avatar. initData first binds the user cached in UserSession, then
 * asks the presenter to reload it by the driver's userUUID; results come back through the
 * UserInfoView callbacks. Replacing the avatar runs from the selection dialog to the camera or the
 * album, then to presenter.startCrop, and finally the cropped image is saved as a PNG, shown and
 * passed to presenter.uploadAvatar. The fields uri and takePhotoFile are set when a picker or the
 * camera is launched and read again in onActivityResult, and isUpdated decides the result returned
 * by finish.
 */
package com.jallaza.owner.ui.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.yalantis.ucrop.UCrop
import com.jallaza.core.MvpActivity
import com.jallaza.core.util.ViewExtKt.setClickAction
import com.jallaza.core.util2.CommonUtil
import com.jallaza.core.util2.FileUtil
import com.jallaza.core.util2.PackageUtil
import com.jallaza.core.util2.VersionUtil
import com.jallaza.core.widget.dialog.SimpleDialog
import com.jallaza.manage.util.glide.GlideHelper
import com.jallaza.owner.R
import com.jallaza.owner.contract.UserInfoContract
import com.jallaza.owner.dialog2.DriverInfoHelper
import com.jallaza.owner.dialog2.LoginRedirect
import com.jallaza.owner.dialog2.SelectionDialog
import com.jallaza.owner.map.AppSettingsHelper
import com.jallaza.owner.model.entity.User
import com.jallaza.owner.model.session.UserSession
import com.jallaza.owner.presenter.UserInfoPresenter
import com.jallaza.owner.ui.viewbinder.MenuItemView
import kotlinx.android.synthetic.main.activity_user_info.*
import permissions.dispatcher.PermissionRequest
import java.io.File

class UserInfoActivity : MvpActivity<UserInfoPresenter>(), UserInfoContract.UserInfoView {

    /**
     * lazy defers wrapping each panel until bindUser first touches it, which happens only after
     * the layout has been set.
     */
    private val nameHolder by lazy { MenuItemView(namePanel).setTitle("姓名") }
    private val phoneHolder by lazy { MenuItemView(phonePanel).setTitle("电话") }
    private val idTypeHolder by lazy { MenuItemView(idTypePanel).setTitle("证件类型") }
    private val idNumHolder by lazy { MenuItemView(idNumPanel).setTitle("证件号码") }
    /**
     * Set only by updateInfo and read only in finish.
     */
    private var isUpdated: Boolean = false
    /**
     * Filled in before the camera is launched or when the album returns, then passed on to
     * presenter.startCrop.
     */
    private var uri: Uri? = null
    /**
     * Replaced with a new file each time the album or the camera is opened; for the album flow it
     * is the crop destination.
     */
    private  var takePhotoFile: File? = FileUtil.createFile(FileUtil.FileType.IMG)
    private var portraitDialog: SelectionDialog? = null

    override fun showToast(msg: String) {
        super.showToast(msg)
    }

    /**
     * Presenter callback that here only routes to the login screen through clearLocalUser.
     */
    override fun onInfoLoaded() {
        clearLocalUser()
    }

    override fun showInfo(user: User) {
        bindUser(user)
    }

    /**
     * Only flags the screen as changed so finish reports RESULT_OK; the passed user is not bound
     * to the views.
     */
    override fun updateInfo(managerBean: User) {
        isUpdated = true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun initData(bundle: Bundle?) {
        // Must be created before the listeners are bound, because showPortraitPicker dereferences
        // it with !!.
        portraitDialog = SelectionDialog(this)
        bindClickListeners()
        loadUserInfo()
    }

    private fun bindClickListeners() {
        setClickAction(avatar_panel) { showPortraitPicker() }
        setClickAction(logout_btn) {
            SimpleDialog.createDialog(this,"确定退出登录？",
                DialogInterface.OnClickListener {d,idx ->
                    when (idx) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            d.dismiss()
                            presenter.logout()
                        }
                    }
                }).show()
        }
    }

    /**
     * The cached user is shown at once, and a refresh is requested only when both the user and its
     * driver are non-null; fresh data arrives through showInfo.
     */
    private fun loadUserInfo() {
        val user = UserSession.getUser()
        bindUser(user)
        user?.let {
            val driver = user.driver ?: return@let
            presenter.loadUser(driver.userUUID)
        }
    }

    private fun bindUser(user: User?) {
        // A null user leaves every field with its layout default.
        if (null == user) {
            return
        }

        nameHolder.setContent(DriverInfoHelper.INSTANCE.getDisplayName(user))
        // The mobile number is masked by CommonUtil before display.
        phoneHolder.setContent(CommonUtil.maskPhone(DriverInfoHelper.INSTANCE.getMobile(user)))
        idTypeHolder.setContent(DriverInfoHelper.INSTANCE.getIdTypeText(UserSession.getUser()))
        idNumHolder.setContent(DriverInfoHelper.INSTANCE.getIdCard(UserSession.getUser()))


        val headImageUrl = DriverInfoHelper.INSTANCE.getHeadImageUrl(user)
        // A null or empty URL falls back to the default drawable, which is also used as the
        // placeholder for a real URL.
        if (!TextUtils.isEmpty(headImageUrl)) {
            GlideHelper.load(this,headImageUrl,avatarIv!!, R.drawable.icon_avatar_default)
        }else {
            GlideHelper.load(this,R.drawable.icon_avatar_default,avatarIv!!, R.drawable.icon_avatar_default)
        }
    }

    private fun clearLocalUser() {
        LoginRedirect.navigateToLogin()
    }

    /**
     * 弹窗
     */
    private fun showPortraitPicker() {
        val dialog = portraitDialog!!
        val title = getString(R.string.set_portrait)
        val textTakeDriveLicensePhoto = getString(R.string.take_photo)
        val textTakeIdCardPhoto = getString(R.string.select_from_album)

        // The first option goes to the camera permission request and the second opens the album.
        dialog.showDialog(
            title, textTakeDriveLicensePhoto, textTakeIdCardPhoto,
            { requestCameraPermission() },
            { pickFromAlbum() }
        )
    }

    fun onCameraPermissionDenied() {
        showPermissionRationale()
    }

    fun onStoragePermissionDenied() {
        showPermissionRationale()
    }

    fun handlePermissionRequest(request: PermissionRequest) {
        // Continues the request straight away without showing an explanation first.
        request.proceed()
    }

    private fun requestCameraPermission() {
        CameraPermissionKt.requestCameraPermission(this)
    }

    private fun pickFromAlbum() {
        takePhotoFile = FileUtil.createFile(FileUtil.FileType.IMG)
        var pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        if (VersionUtil.isAndroidQ()) {
            pickIntent = Intent(Intent.ACTION_PICK, null)
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        }
        val imgSelectTypeSet = "image/*"
        pickIntent.setType(imgSelectTypeSet)
        // The chosen image returns in onActivityResult under pickRequestCode.
        startActivityForResult(pickIntent, pickRequestCode)
    }

    /**
     * Shared by both denial callbacks; OK opens the app's system settings page.
     */
    private fun showPermissionRationale() {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.permission_camera))
            .setPositiveButton("OK") { _, _ ->
                AppSettingsHelper.openAppSettings(this)
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded after the super call so that CameraPermissionKt can act on the
        // grant.
        CameraPermissionKt.onCameraPermissionResult(this, requestCode, grantResults)
    }

    fun takePhoto() {
        // A new target file is made for every capture, and the intent is sent only when some
        // activity can handle IMAGE_CAPTURE.
        takePhotoFile = FileUtil.createFile(FileUtil.FileType.IMG)
        val pickIntent = Intent("android.media.action.IMAGE_CAPTURE")
        //判断是否有相机
        if (pickIntent.resolveActivity(packageManager) != null) {
            if (takePhotoFile != null) {
                // From API 24 the file is exposed through the FileProvider authority
                // "<package>.fileProvider" with read permission granted; older versions pass a
                // plain file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    val authority = PackageUtil.getPackageName(this) + ".fileProvider"
                    uri = FileProvider.getUriForFile(
                        this,
                        authority,
                        takePhotoFile!!
                    )
                    //添加权限
                    pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    uri = Uri.fromFile(takePhotoFile)
                }
            }
            pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(pickIntent, captureRequestCode)
        }
    }

    override fun setupViews() {
        presenter = UserInfoPresenter()
    }

    override fun finish() {
        // The caller gets RESULT_OK only if updateInfo ran during this session; otherwise no
        // result is set.
        if (isUpdated) {
            setResult(RESULT_OK)
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored unless they equal UCrop.RESULT_ERROR, which shows a short
        // toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                // When the picker returns no data URI, the bitmap in the "data" extra is inserted
                // into MediaStore and the returned path string is parsed into the URI.
                if (data!!.data != null) {
                    uri = data.data
                } else {
                    val extras = data.extras
                    val bitmap = extras!!["data"] as Bitmap
                    val path = MediaStore.Images.Media.insertImage(
                        this.contentResolver,
                        bitmap,
                        null,
                        null
                    )
                    uri = Uri.parse(path)
                }
                presenter.startCrop(this, uri, takePhotoFile)
            } else if (requestCode == captureRequestCode) {
                // Crops from the URI set in takePhoto into a newly created file.
                presenter.startCrop(this, uri, FileUtil.createFile(FileUtil.FileType.IMG))
            } else if (requestCode == cropRequestCode && data != null
                || requestCode == UCrop.REQUEST_CROP && data != null
            ) {
                var cropFile: File
                val resultUri = UCrop.getOutput(data)
                try {
                    val bitmap =
                        MediaStore.Images.Media.getBitmap(contentResolver, resultUri)

                    // The cropped image is decoded again and saved under a name made of the
                    // current milliseconds plus ".png" in FileUtil.SAVE_DIR.
                    val fileName = "${System.currentTimeMillis()}.png"
                    val path =
                        FileUtil.saveBitmap(bitmap, fileName, false, FileUtil.SAVE_DIR)
                    cropFile = File(path!!)
                    // The avatar is shown and uploaded only when the saved file exists; otherwise
                    // the path is just logged.
                    if (cropFile.exists()) {
                        LogUtils.d("文件存在并上传  $path")
                        GlideHelper.load(this,cropFile,avatarIv!!, R.mipmap.ic_launcher_round)
                        presenter.uploadAvatar(cropFile)
                    } else {
                        LogUtils.d("文件不存在  $path")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.d(TAG, e.message)
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.showShort("未知错误")
        }
    }

    companion object {
        // requestCode
        private var pickRequestCode = 10001
        private var captureRequestCode = 10002
        private var cropRequestCode = 10003
    }

}
