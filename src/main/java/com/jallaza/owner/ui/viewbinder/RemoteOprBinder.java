/*
 * Shows a remote-operation record as one row in a multi-type list. onCreateViewHolder inflates
 * item_remote_opr into a Butter Knife ViewHolder. onBindViewHolder casts the item to RemoteOperate
 * and calls bindView, which styles the row by success or failure and fills in the command,
 * operator, send time and status.
 */
package com.jallaza.owner.ui.viewbinder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallaza.base.adapter.multi.type.ItemViewBinder;
import com.jallaza.base.util.StringUtils;
import com.jallaza.core.model.RemoteControlHelper;
import com.jallaza.core.model.entity.RemoteOperate;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.owner.R;

import java.util.Date;

public class RemoteOprBinder extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The list must pair this binder with RemoteOperate items. Any other item type throws
        // ClassCastException here.
        bindView((ViewHolder) holder, (RemoteOperate) item);
    }

    public void bindView(ViewHolder holder, RemoteOperate item) {
        // The single success flag drives three things together: the background drawable, the name
        // colour and the error icon.
        boolean success = isSuccess(item);
        holder.itemView.setBackgroundResource(success ? R.drawable.bg_remote_opr_success : R.drawable.bg_remote_opr_fail);
        int color = Color.parseColor(success ? "#FFA3B4F2" : "#B3F0F0F0");
        holder.nameTv.setTextColor(color);
        holder.errorIv.setVisibility(success ? View.GONE : View.VISIBLE);

        holder.nameTv.setText(RemoteControlHelper.commandDescription(item.getCommandParam()));
        holder.userNameTv.setText(StringUtils.nullToEmpty(item.getOperatorName()));
        holder.timeTv.setText(DateUtil.formatDottedDateTime(new Date(item.getSendTime())));
        holder.statusTv.setText(RemoteControlHelper.resultDescription(item.getStatus()));
    }

    private static boolean isSuccess(RemoteOperate item) {
        // Matching ignores case, so "ack" and "Success" count as success. A null status matches
        // none of the three words and is shown as a failure.
        return "SUCCESS".equalsIgnoreCase(item.getStatus()) ||
                "ACK".equalsIgnoreCase(item.getStatus()) ||
                "BOOK_SUCCESS".equalsIgnoreCase(item.getStatus());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.opr_name_tv)
        TextView nameTv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.error_iv)
        ImageView errorIv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.status_tv)
        TextView statusTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // RemoteOprBinder$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public ViewHolder createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = inflater.inflate(R.layout.item_remote_opr, parent, false);
        return new ViewHolder(itemView);
    }
}
