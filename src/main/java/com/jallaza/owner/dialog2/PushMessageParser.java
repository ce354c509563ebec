/*
 * Turns a push-notification JSON string into an IotMessage. The JSON is parsed twice: first as
 * PushMessageEntity to pull out the alertAction string, then that string is parsed as
 * PushMessageContent. The fields of that content are copied onto a new IotMessage.
 */
package com.jallaza.owner.dialog2;

import com.google.gson.Gson;
import com.jallaza.owner.model.entity.LocationBean;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.model.entity.PushMessageEntity;

public class PushMessageParser {

    public static IotMessage parse(String json) {
        if (json == null) {
            return null;
        } else {

            Gson mapper = new Gson();

            // alertAction carries JSON as a string, hence the second fromJson; Gson returns null
            // for a null payload, so a missing alertAction leads to a null result below.
            String payload = mapper.fromJson(json, PushMessageEntity.class).getAlertAction();
            PushMessageEntity.PushMessageContent entity = mapper.fromJson(payload, PushMessageEntity.PushMessageContent.class);
            if (entity == null) {
                return null;
            } else {
                IotMessage iotMessage = new IotMessage();
                iotMessage.setUuid(entity.getNotifyUUID());
                iotMessage.setMsgType(entity.getType());
                iotMessage.setVin(entity.getVin());
                iotMessage.setFenceWarnType(entity.getAlarmType());
                iotMessage.setFenceName(entity.getFenceName());
                iotMessage.setFenceType(entity.getFenceType());
                iotMessage.setPlate(entity.getPlate());
                // The vehicle type is left unset when there is no vehicle model.
                if (entity.getVehicleModel() != null) {
                    iotMessage.setVehicleType(entity.getVehicleModel().getName());
                }

                iotMessage.setAlertTime(entity.getAlertTime());
                iotMessage.setCancelTime(entity.getCancelTime());
                iotMessage.setOrgName(entity.getOrgName());
                // The alert location fills lat, lng and event address, and the cancel location,
                // read next into the same variable, fills the fence return fields. Either block is
                // skipped when its location is absent.
                LocationBean gpsPoint = entity.getLocationBean();
                if (gpsPoint != null) {
                    iotMessage.setLat(gpsPoint.getLatitude());
                    iotMessage.setLng(gpsPoint.getLongitude());
                    iotMessage.setEventAddress(gpsPoint.getAddress());
                }

                gpsPoint = entity.getCancelLocationBean();
                if (gpsPoint != null) {
                    iotMessage.setFenceReturnLat(gpsPoint.getLatitude());
                    iotMessage.setFenceReturnLng(gpsPoint.getLongitude());
                    iotMessage.setFenceWarnEndPlace(gpsPoint.getAddress());
                }

                iotMessage.setDriverPhone(entity.getMobile());
                iotMessage.setDriverName(entity.getDriverName());
                return iotMessage;
            }
        }
    }
}
