/*
 * Builds a user-center screen with a list of six menu entries in a RecyclerView and a header
 * showing the signed-in user's display name, masked phone number and avatar. initData fills the
 * menu list, wires up the adapter and divider, and fills the header right away when the page is
 * already visible. setUserVisibleHint and onActivityResult refill the header later. Header data is
 * read from UserSession at each refresh, so a missing user shows nothing new. Views are found
 * through getCachedView, whose per-fragment map is emptied in onDestroyView so that a recreated
 * view hierarchy is looked up again.
 */
package com.jallaza.owner.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.adapter.multi.MultiTypeAdapter;
import com.jallaza.base.util.AppContext;
import com.jallaza.core.menu.MenuAdapter;
import com.jallaza.core.model.entity.MenuItem;
import com.jallaza.core.util.ActivityExtKt;
import com.jallaza.core.util2.CommonUtil;
import com.jallaza.manage.util.glide.GlideLoader;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.dialog2.DriverInfoHelper;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.ui.activity.AboutActivity;
import com.jallaza.owner.ui.activity.MessageSettingsActivity;
import com.jallaza.owner.ui.activity.MyCompanyActivity;
import com.jallaza.owner.ui.activity.MyVehicleActivity;
import com.jallaza.owner.ui.activity.SafeSettingActivity;
import com.jallaza.owner.ui.activity.ThirdPartAccountActivity;
import com.jallaza.owner.ui.activity.UserInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:
 * 个人中心页
 */
public final class UserCenterFragment extends BaseRootLayoutFragment {

    /**
     * Request code sent with the activities started for a result; onActivityResult ignores it, so
     * any returning result refreshes the header.
     */
    private static int requestCode = 10086;

    /**
     * List the adapter renders; the order of additions in initMenuItems is the on-screen order.
     */
    private final List<MenuItem> menuItems = new ArrayList<>();
    /**
     * User last read from UserSession by showUserInfo; loadAvatar reads this field, so
     * showUserInfo must run before it.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list is filled before the adapter is built over it.
        initMenuItems();

        MultiTypeAdapter mAdapter = new MultiTypeAdapter(menuItems);
        // Rows holding a MenuItem are bound by MenuAdapter.
        mAdapter.register(MenuItem.class, new MenuAdapter());

        RecyclerView listView = (RecyclerView) getCachedView(ResourceIds.ViewIds.listView);
        assert listView != null;

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(AppContext.getDrawable2(R.drawable.menu_divider_purple_blue));
        RecyclerView listView2 = (RecyclerView) getCachedView(ResourceIds.ViewIds.listView);
        assert listView2 != null;

        listView2.addItemDecoration(divider);

        listView2 = (RecyclerView) getCachedView(ResourceIds.ViewIds.listView);
        assert listView2 != null;

        listView2.setAdapter(mAdapter);
        // The header opens the profile; its result, like the third-party account's, reloads the user info.
        getCachedView(ResourceIds.ViewIds.header).setOnClickListener(v -> startActivityForResult(new Intent(getContext(), UserInfoActivity.class), requestCode));
        // Only refreshes when the page is already visible; otherwise setUserVisibleHint refreshes
        // once the page is shown.
        if (getUserVisibleHint()) {
            refreshUserInfo();
        }
    }

    /**
     * Each entry pairs an icon, a localized title and a Runnable holding that row's action.
     */
    private void initMenuItems() {

        // 我的车辆
        menuItems.add(new MenuItem(R.mipmap.icon_my_vehicle, getString(R.string.my_vehicle), new Runnable() {

            @Override
            public final void run() {
                ActivityExtKt.startActivity2(UserCenterFragment.this, MyVehicleActivity.class);
            }
        }));

        // 我的公司
        menuItems.add(new MenuItem(R.mipmap.icon_company, getString(R.string.my_company), new Runnable() {

            @Override
            public final void run() {
                ActivityExtKt.startActivity2(UserCenterFragment.this, MyCompanyActivity.class);
            }
        }));

        // 安全设置
        menuItems.add(new MenuItem(R.mipmap.icon_safe, getString(R.string.safe_settings), new Runnable() {
            @Override
            public final void run() {
                ActivityExtKt.startActivity2(UserCenterFragment.this, SafeSettingActivity.class);
            }
        }));

        // 第三方帐号
        menuItems.add(new MenuItem(R.mipmap.icon_thrid_account, getString(R.string.thrid_account), new Runnable() {

            @Override
            public final void run() {
                // Unlike the other entries, this one starts its activity for a result, so
                // returning from it reaches onActivityResult and reloads the header.
                startActivityForResult(new Intent(getContext(), ThirdPartAccountActivity.class), requestCode);
            }
        }));

        // 消息设置
        menuItems.add(new MenuItem(R.mipmap.icon_msg_settings, getString(R.string.msg_settings), new Runnable() {

            @Override
            public final void run() {
                ActivityExtKt.startActivity2(UserCenterFragment.this, MessageSettingsActivity.class);
            }
        }));

        // 关于我们
        menuItems.add(new MenuItem(R.mipmap.icon_about, getString(R.string.about), new Runnable() {

            @Override
            public final void run() {
                ActivityExtKt.startActivity2(UserCenterFragment.this, AboutActivity.class);
            }
        }));
    }

    /**
     * Nothing is loaded here; the header takes its data from the local session instead.
     */
    @Override
    public void loadData() {

    }

    private void refreshUserInfo() {
        showUserInfo();
    }

    private void showUserInfo() {
        this.user = UserSession.getUser();
        // With no stored user, the header keeps what it showed before and no avatar is loaded.
        if (user == null) {
            return;
        }

        TextView nameTv = (TextView) getCachedView(ResourceIds.ViewIds.nameTv);
        assert nameTv != null;
        nameTv.setText(DriverInfoHelper.INSTANCE.getDisplayName(user));

        TextView phoneTv = (TextView) getCachedView(ResourceIds.ViewIds.phoneTv);
        assert phoneTv != null;
        phoneTv.setText(CommonUtil.maskPhone(DriverInfoHelper.INSTANCE.getMobile(user)));

        loadAvatar();
    }

    private void loadAvatar() {

        String url = DriverInfoHelper.INSTANCE.getHeadImageUrl(user);
        // A null URL leaves the avatar view unchanged; otherwise GlideLoader loads the image with
        // the default avatar drawable passed in.
        if (url != null) {
            GlideLoader.Companion imageManager = GlideLoader.Companion;
            FragmentActivity fragmentActivity = getActivity();
            assert fragmentActivity != null;
            Activity activity = fragmentActivity;
            ImageView avatarIv = (ImageView) getCachedView(ResourceIds.ViewIds.avatarIv);
            assert avatarIv != null;

            imageManager.loadImage(activity, url, avatarIv, R.drawable.icon_avatar_default);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-reads the session whatever the resultCode, so a cancelled return refreshes the header
        // too.
        showUserInfo();
        loadAvatar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, when cached lookups would return null, so a
        // refresh then is skipped.
        if (isVisibleToUser && getView() != null) {
            refreshUserInfo();
        }
    }

    @Override
    public void clearViewCache() {
        // The map holds views of the destroyed hierarchy; clearing it makes the next lookups
        // search the new view.
        HashMap _$_findViewCache = this.viewCache3;
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    private HashMap viewCache3;

    @Override
    public View getCachedView(int resonId) {
        // The map is created lazily and keyed by view resource id.
        if (this.viewCache3 == null) {
            this.viewCache3 = new HashMap();
        }
        View view = (View) this.viewCache3.get(resonId);
        // The cache is filled only once a view exists; before that, null is returned and nothing
        // is stored. A stored null is treated as a miss, so the id is searched again on the next
        // call.
        if (view == null && getView() != null) {
            view = getView().findViewById(resonId);
            this.viewCache3.put(resonId, view);
        }
        return view;
    }

    /**
     * Static read access to the shared request code.
     */
    public static final int getRequestCode() {
        return requestCode;
    }

    public static final Companion companion = new Companion();

    static {
        requestCode = 10086;
    }

    /**
     * Has no members, and the private constructor leaves the companion field as its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
