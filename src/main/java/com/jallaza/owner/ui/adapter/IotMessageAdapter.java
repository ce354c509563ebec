/*
 * Displays IotMessage alerts in a RecyclerView, with each row laid out for one alert type fixed at
 * construction. setMessages replaces the list and appendMessages adds to its end, and both redraw
 * every row. Each MessageViewHolder gets the alert type when it is created and hides the
 * fence-only views unless the type is "FENCE". On bind it fills in the plate, time, vehicle type,
 * unread marker and place, and for fence alerts also the direction, the start or finish state and
 * the duration. Taps and long presses go to the IotMessageListener with the position and message
 * stored by the latest bind.
 */
package com.jallaza.owner.ui.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.core.util2.CommonUtil;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.IotMessage;

import java.util.ArrayList;
import java.util.Date;

public class IotMessageAdapter extends RecyclerView.Adapter {

    /**
     * Compared with "FENCE", "THEFT" and "UNEXCEPT_MOVE"; for any other value bind fills only the
     * common fields.
     */
    private final String alertType;
    private final IotMessageListener<IotMessage> listener;
    private ArrayList<IotMessage> messages = new ArrayList<>();

    public IotMessageAdapter(String alertType, IotMessageListener<IotMessage> listener) {
        this.alertType = alertType;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItem((MessageViewHolder) holder, position);
    }

    public void bindItem(MessageViewHolder holder, int position) {
        holder.bind(position, messages.get(position));
    }

    public void setMessages(ArrayList<IotMessage> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Unlike setMessages, keeps the existing entries and adds the new ones after them; the whole
     * list is still redrawn, not only the added range.
     */
    public void appendMessages(ArrayList<IotMessage> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public MessageViewHolder createItemViewHolder(ViewGroup parent, int vt) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_detail, parent, false);
        return new MessageViewHolder(view, alertType);
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView plateView;

        private TextView timeView;

        private TextView vehicleTypeView;

        private TextView warnTypeView;

        private TextView fenceNameView;

        private TextView warnPlaceView;

        private TextView warnDurationView;

        private ImageView newMsgIcon;

        private IotMessage message;

        private Resources resources;

        private final String alertType;

        /**
         * Set on each bind, and read by the click handlers instead of asking the adapter for the
         * holder's current position.
         */
        int position;

        public MessageViewHolder(View view, String alertType) {
            super(view);
            this.alertType = alertType;

            plateView = view.findViewById(R.id.header);
            timeView = view.findViewById(R.id.time);
            vehicleTypeView = view.findViewById(R.id.vehicle_type);
            warnTypeView = view.findViewById(R.id.warn_type);
            fenceNameView = view.findViewById(R.id.fence_name);
            warnPlaceView = view.findViewById(R.id.warn_place_content);
            warnDurationView = view.findViewById(R.id.warn_duration);
            newMsgIcon = view.findViewById(R.id.new_msg_icon);

            // Done once in the constructor because a holder's alertType never changes; bind never
            // makes these views visible again.
            if (!"FENCE".equals(alertType)) {
                warnTypeView.setVisibility(View.GONE);
                fenceNameView.setVisibility(View.GONE);
            }

            view.setOnClickListener(v -> onItemClick(v));

            view.setOnLongClickListener(v -> onItemLongClick(v));

            resources = view.getContext().getResources();
        }

        private boolean onItemLongClick(View view) {

            if (listener != null) {
                listener.onItemLongClick(position, message);
            }

            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }

        private void onItemClick(View v) {
            if (listener != null) {
                listener.onItemClick(position, message);
            }
        }

        public void bind(int p, IotMessage msg) {

            message = msg;
            position = p;

            plateView.setText(msg.getPlate());
            // getAlertTime is passed to java.util.Date, which reads it as milliseconds since the
            // epoch.
            timeView.setText(CommonUtil.formatSmartDate(new Date(msg.getAlertTime())));
            // A null or empty vehicle type falls back to the unknown-type string resource.
            if (TextUtils.isEmpty(msg.getVehicleType())) {
                vehicleTypeView.setText(R.string.unknow_vehicle_type);
            } else {
                vehicleTypeView.setText(msg.getVehicleType());
            }

            // An isRead of 0 shows the new-message marker; any other value makes it INVISIBLE,
            // which keeps its space in the layout.
            newMsgIcon.setVisibility(msg.getIsRead() == 0 ? View.VISIBLE : View.INVISIBLE);

            if ("FENCE".equals(alertType)) {
                fenceNameView.setText(resources.getString(R.string.op_msg_efence_name, msg.getFenceName()));
                // Any fence warn type other than "IN", including null, is shown with the outward
                // direction text.
                String fenceWarnType = resources.getString("IN".equals(msg.getFenceWarnType()) ?
                        R.string.op_efence_add_warn_type_in :
                        R.string.op_efence_add_warn_type_out);

                // A cancel time of 0 selects the start wording, and any other value the finish
                // wording; both embed the direction text.
                String typeText = resources.getString(msg.getCancelTime() == 0L ? R.string.fence_warning_type_start : R.string.fence_warning_type_finish, fenceWarnType);
                warnTypeView.setText(typeText);

                warnPlaceView.setText(resources.getString(
                        R.string.op_msg_anti_steal_warn_place_content,
                        msg.getEventAddress()
                ));

                // Duration is shown only when both timestamps are non-zero: an alert time of 1000
                // and a cancel time of 61000 pass 60000 to DateUtil.formatDuration. In every other
                // case the view is hidden, so a recycled row does not keep an old duration.
                if (msg.getCancelTime() != 0L && msg.getAlertTime() != 0L) {
                    warnDurationView.setText(DateUtil.formatDuration(msg.getCancelTime() - msg.getAlertTime()));
                    warnDurationView.setVisibility(View.VISIBLE);
                } else warnDurationView.setVisibility(View.GONE);

            } else if ("THEFT".equals(alertType)) {
                warnPlaceView.setText(msg.getEventAddress());
                warnPlaceView.setText(resources.getString(
                        R.string.op_msg_anti_steal_warn_place_content,
                        msg.getEventAddress()
                ));
            } else if ("UNEXCEPT_MOVE".equals(alertType)) {
                warnPlaceView.setText(msg.getEventAddress());
                warnPlaceView.setText(resources.getString(
                        R.string.op_msg_anti_steal_warn_place_content,
                        msg.getEventAddress()
                ));
            }
        }
    }
}
