/*
 * Stand-in servers (stubs/server): the MQTT topics the app subscribes, read from the app's own
 * src/main/res/values/mqtt.xml (R.string.mqtt_*) and the notify topic of HomeViewModel, so that the
 * stand-in publishes where the app listens.
 */
package stub.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Topics {

    private static Map<String, String> strings;

    private Topics() {
    }

    /** mqtt_remote_control_topic: remote-control results of the vehicle (its VIN). */
    public static String remoteControl(String vin) {
        return format("mqtt_remote_control_topic", vin);
    }

    /** mqtt_real_time_info: the vehicle's (VIN) real-time state. */
    public static String realTimeInfo(String vin) {
        return format("mqtt_real_time_info", vin);
    }

    /** mqtt_vehicle_login_apply_topic: a vehicle log-in request for the driver (uuid). */
    public static String vehicleLoginApply(String driverUuid) {
        return format("mqtt_vehicle_login_apply_topic", driverUuid);
    }

    /** mqtt_vehicle_login_result_topic: the result of a vehicle log-in for the driver (uuid). */
    public static String vehicleLoginResult(String driverUuid) {
        return format("mqtt_vehicle_login_result_topic", driverUuid);
    }

    /** mqtt_vehicle_login_status: the driver's (uuid) vehicle log-in state. */
    public static String vehicleLoginStatus(String driverUuid) {
        return format("mqtt_vehicle_login_status", driverUuid);
    }

    /** HomeViewModel.subscribeTopic: the driver's notify messages on tcp://mqtt.example:40011. */
    public static String notify(String driverUuid) {
        return "mqtt/notify/app/" + driverUuid;
    }

    /** The string resource, formatted as the app's getString(id, args) does. */
    public static synchronized String format(String name, Object... args) {
        if (strings == null) {
            strings = read(StubServers.file("../../src/main/res/values/mqtt.xml"));
        }
        String template = strings.get(name);
        if (template == null) {
            throw new IllegalArgumentException("no string " + name + " in mqtt.xml");
        }
        return String.format(template, args);
    }

    private static Map<String, String> read(Path file) {
        try {
            Map<String, String> map = new HashMap<>();
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile())
                    .getElementsByTagName("string");
            for (int i = 0; i < list.getLength(); i++) {
                Element element = (Element) list.item(i);
                map.put(element.getAttribute("name"), element.getTextContent());
            }
            return map;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }
}
