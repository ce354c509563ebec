/*
 * Converts an AlertMessageBean into an AlertMessageDataBean.
 */
package com.jallaza.owner.model.entity;

public final class MessageRespKt {
	/**
	 * Copies the alert fields plus the location's address, latitude and longitude, passing a fixed
	 * 0L first and false last. The bean and its location bean must both be non-null.
	 */
	public static final AlertMessageDataBean toDataBean(final AlertMessageBean receiver$0) {
		AlertMessageDataBean dataBean = new AlertMessageDataBean(0L, receiver$0.getAlertTime(), 
				receiver$0.getDriverName(), receiver$0.getPlate(), receiver$0.getType(), receiver$0.getVin(), 
				receiver$0.getLocationBean().getAddress(), receiver$0.getLocationBean().getLatitude(), 
				receiver$0.getLocationBean().getLongitude(), false);
		return dataBean;
	}
}
