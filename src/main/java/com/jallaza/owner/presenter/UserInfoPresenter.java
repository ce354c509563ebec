/*
 * Handles the signed-in user's profile: loading it, changing it, uploading a new avatar, cropping
 * an image and logging out. loadUser and modifyUser store the returned User in UserSession before
 * updating the view. uploadAvatar rejects files over 2048 KB and uploads the image as multipart
 * form data. On success it feeds the returned image serial into modifyUser, so one loading
 * indicator spans both requests. logout sends its request without waiting for it and clears the
 * token 100 ms later. Every request's Disposable is added to the presenter through onSubscribe.
 */
package com.jallaza.owner.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallaza.base.util.MainThreadUtils;
import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.core.model.entity.UpImgResponse;
import com.jallaza.core.util.FileUtils;
import com.jallaza.owner.R;
import com.jallaza.owner.contract.UserInfoContract;
import com.jallaza.owner.model.ErrorResultObserver;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.ModifyUserParam;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.dialog2.DriverInfoHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.UserInfoView>
        implements UserInfoContract.UserInfoPresenter {

    /**
     * Static so that clearSession can hand it to runInBackground as a method reference.
     */
    private static void clearToken() {
        UserSession.setToken(null);
    }

    /**
     * Does nothing. logout passes it to doOnSubscribe, so logout shows no loading indicator.
     */
    private static void onSubscribeStart(io.reactivex.disposables.Disposable subscription) {
    }

    public void logout() {
        ApiClient.api().logout()
                .compose(RxSchedulers.observableTransformer())
                .doOnSubscribe((io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>) UserInfoPresenter::onSubscribeStart)
                .subscribe(new ErrorResultObserver<Dummy>() {
                    @Override
                    public void onNext(Dummy dummy) {
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        UserInfoPresenter.this.addDisposable(d);
                    }
                });
        // Scheduled right after subscribing and not tied to the request's outcome. The session is
        // cleared 100 ms later whether the logout call succeeds, fails or is still running. The
        // empty onNext and handleError leave the view untouched.
        MainThreadUtils.runDelayed(UserInfoPresenter.this::clearSession, 100);
    }


    /**
     * Starts a square crop of imgUri that writes to tempFile and caps the result at 200 by 200
     * pixels. The crop result comes back to the activity, not to this presenter.
     */
    public void startCrop(Activity activity, Uri imgUri, File tempFile) {
        UCrop uCrop = UCrop.of(imgUri, Uri.fromFile(tempFile));
        uCrop.withAspectRatio(1, 1);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(3, 0, 3);
        options.setToolbarTitle("裁剪头像");//标题
        options.setCropGridStrokeWidth(2);//裁剪网格线的宽度(单位：px)
        options.setCropFrameStrokeWidth(10);//裁剪框的宽度(单位：px)
        options.setMaxScaleMultiplier(3);//最大缩放比例（缩放后的图片大小/当前手机的默认大小）
        options.setHideBottomControls(true);//设置是否显示底部控件
        options.setShowCropGrid(true);  //设置是否显示裁剪网格
        options.setShowCropFrame(true); //设置是否显示裁剪边框
        options.setToolbarWidgetColor(activity.getResources().getColor(R.color.bg_main)); //标题字的颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000")); //非裁剪区背景色
        options.setToolbarColor(activity.getResources().getColor(R.color.white)); //ToolBar颜色
        options.setStatusBarColor(activity.getResources().getColor(R.color.white)); //状态栏颜色
        options.setCropGridColor(activity.getResources().getColor(R.color.white));// 网格线的颜色
        options.setCropFrameColor(activity.getResources().getColor(R.color.white));// 边框颜色
        // withOptions has to come before start(activity), because start launches the crop screen
        // with the builder's current settings.
        uCrop.withAspectRatio(1, 1).
                withMaxResultSize(200, 200)
                .withOptions(options)
                .start(activity);
    }

    /**
     * Sends param for the uuid that DriverInfoHelper derives from the session user. It shows no
     * loading of its own but dismisses loading in both outcomes. When called from uploadAvatar,
     * this closes the indicator opened for the upload.
     */
    public void modifyUser(ModifyUserParam param) {
        ApiClient.api().modifyDriver(DriverInfoHelper.INSTANCE.getUserUuid(UserSession.getUser()),param)
                .compose(RxSchedulers.observableTransformer())
                .subscribe(new ErrorResultObserver<User>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        UserInfoPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNext(User user) {
                        // The session is updated before the view, so anything that reads
                        // UserSession during updateInfo sees the new user.
                        UserSession.setUser(user);
                        view.updateInfo(user);
                        view.dismissLoading();
                        LogUtils.d(tag, "修改成功     " + user.toString());
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                        LogUtils.d(tag, "修改失败     ");
                    }
                });
    }

    public void uploadAvatar(File file) {
        // The size is in kilobytes. A file of 2048 passes, while 2049 is rejected with a toast and
        // no request is sent.
        Long length = FileUtils.INSTANCE.getFileSizeKb(file);
        if (length > 2048) {
            view.showToast("头像大小不能超过2M，请重新选择");
            view.dismissLoading();
            return;
        }
        // The upload has two parts: the plain value LOCAL sent as the type, and the file under the
        // form field name file, labelled image/png whatever its real format.
        RequestBody type = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), "LOCAL");
        RequestBody reqFile = RequestBody.create(okhttp3.MediaType.parse("image/png"), file);
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(), reqFile);
        ApiClient.apiService().uploadImage(type, part)
                .compose(RxSchedulers.observableTransformer())
                .doOnSubscribe((io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>) UserInfoPresenter.this::showLoadingOnUpload)
                .subscribe(new ErrorResultObserver<UpImgResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        UserInfoPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNext(UpImgResponse upImgResponse) {
                        LogUtils.d(tag, "上传成功     " + upImgResponse.toString());
                        // A missing response or image serial ends the flow here. modifyUser is
                        // never called, and the loading shown by showLoadingOnUpload is closed
                        // directly.
                        if (null == upImgResponse || null == upImgResponse.getImageSN()) {
                            view.dismissLoading();
                            ToastUtils.showShort("修改个人信息失败");
                            return;
                        }
                        // Only the first argument carries a value, the new image serial. The other
                        // ten are null.
                        ModifyUserParam userParam = new ModifyUserParam(upImgResponse.getImageSN(), null,null,null,null,null,null,null,null,null,null);
                        // Starts the second request from the first one's onNext. The avatar change
                        // is therefore two requests in sequence, and the view's loading stays up
                        // until modifyUser finishes.
                        modifyUser(userParam);
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        LogUtils.d(tag, "上传失败     " + errorResult.errorCode + "   " + errorResult.errorMsg);
                        view.dismissLoading();
                    }
                });
    }


    /**
     * Loading is shown on subscribe and dismissed in both outcomes. A failure only closes the
     * loader, with no toast, and leaves UserSession unchanged.
     */
    public void loadUser(String userUuid) {
        ApiClient.api().getDriver(userUuid)
                .compose(RxSchedulers.observableTransformer())
                .doOnSubscribe((io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>) UserInfoPresenter.this::showLoadingOnLoadUser)
                .subscribe(new ErrorResultObserver<User>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        UserInfoPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNext(User user) {
                        UserSession.setUser(user);
                        view.dismissLoading();
                        view.showInfo(user);
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                    }
                });
    }

    private void clearSession() {
        // The token is cleared on a background thread while onInfoLoaded runs at once, so the view
        // can be notified before the token is actually null.
        MainThreadUtils.runInBackground(UserInfoPresenter::clearToken);
        view.onInfoLoaded();
    }

    private void showLoadingOnUpload(io.reactivex.disposables.Disposable subscription) {
        view.showLoading();
    }

    private void showLoadingOnLoadUser(io.reactivex.disposables.Disposable subscription) {
        view.showLoading();
    }
}
