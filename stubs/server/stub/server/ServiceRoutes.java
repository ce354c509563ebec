/*
 * Stand-in servers (stubs/server): the service grid's endpoints of the vehicle backend
 * (https://api-server.example:30001): the brand's dealers and service stations (VehicleManageApi.getDealers,
 * getStations: paged, by name, status and whether active), a destination sent to the car and the "friend on the
 * way" link of a vehicle's trip (VehicleRemoteApi.sendToCar, sendToFriend). As the backend, it takes a destination
 * or gives a link only for a vehicle the caller is bound to, and only a destination with its place.
 *
 * Seed: three dealers and three service stations in each district the AMap stand-in knows
 * (standin.amap.AMapPlaces), 30 of each, their coordinates GPS (WGS-84) as the backend keeps them.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.amap.AMapPlaces;

public final class ServiceRoutes implements Routes {

    private static final String[] DEALER_KINDS = {"4S店", "直营店", "体验中心"};
    private static final String[] STATION_KINDS = {"服务站", "维修中心", "快修站"};
    private static final String[] STREETS = {"建设路", "和平路", "人民路"};

    private static final List<JsonObject> dealers = new ArrayList<>();
    private static final List<JsonObject> stations = new ArrayList<>();
    /** vehicle uuid -> the destinations sent to it ({address, latitude, longitude}), oldest first. */
    private static final Map<String, List<JsonObject>> destinations = new LinkedHashMap<>();
    /** share token -> the vehicle uuid whose trip the link shows. */
    private static final Map<String, String> trips = new LinkedHashMap<>();
    private static boolean down;

    static {
        reset();
    }

    @Override
    public void register(Router router) {
        // VehicleManageApi.getDealers(dealerName, stationStatus, active, currentPage, pageSize) -> {dealerBeans, totalCount}
        router.add(Host.API, "GET", "/api/v0/dealers", req -> page(req, dealers, "dealerName", "dealerBeans"));

        // VehicleManageApi.getStations(stationName, stationStatus, active, currentPage, pageSize) -> {stationBeans, totalCount}
        router.add(Host.API, "GET", "/api/v0/stations", req -> page(req, stations, "stationName", "stationBeans"));

        // VehicleRemoteApi.sendToCar(uuid, {location: {address, latitude, longitude}}) -> {}
        router.add(Host.API, "POST", "/api/v0/vehicles/{uuid}/send-to-car", req -> {
            State.Vehicle vehicle = boundVehicle(req);
            JsonElement location = req.json().get("location");
            if (location == null || !location.isJsonObject() || !location.getAsJsonObject().has("latitude")
                    || !location.getAsJsonObject().has("longitude")) {
                throw ApiError.bad("BAD_REQUEST", "目的地不能为空");
            }
            synchronized (ServiceRoutes.class) {
                destinations.computeIfAbsent(vehicle.uuid, k -> new ArrayList<>()).add(location.getAsJsonObject());
            }
            return new JsonObject();
        });

        // VehicleRemoteApi.sendToFriend(uuid, driverUUID) -> {shareURL}
        router.add(Host.API, "GET", "/api/v0/vehicles/{uuid}/send-to-friend", req -> {
            State.Vehicle vehicle = boundVehicle(req);
            if (!req.account.uuid.equals(req.query("driverUUID"))) {
                throw ApiError.bad("FORBIDDEN", "无权操作其他用户");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (ServiceRoutes.class) {
                trips.put(token, vehicle.uuid);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("shareURL", "https://api-server.example:30001/share/trip/" + token);
            return answer;
        });
    }

    private static JsonObject page(Request req, List<JsonObject> all, String nameParam, String member) {
        checkUp();
        String name = req.query(nameParam);
        String status = req.query("stationStatus");
        String active = req.query("active");
        List<JsonObject> found = new ArrayList<>();
        synchronized (ServiceRoutes.class) {
            for (JsonObject bean : all) {
                if ((name == null || bean.get(nameParam).getAsString().contains(name))
                        && (status == null || status.equals(bean.get("stationStatus").getAsString()))
                        && (active == null || Boolean.parseBoolean(active) == bean.get("active").getAsBoolean())) {
                    found.add(bean);
                }
            }
        }
        int size = Math.max(1, VehicleRoutes.number(req.query("pageSize"), 20));
        int from = Math.min(found.size(), (Math.max(1, VehicleRoutes.number(req.query("currentPage"), 1)) - 1) * size);
        JsonArray beans = new JsonArray();
        for (JsonObject bean : found.subList(from, Math.min(found.size(), from + size))) {
            beans.add(bean);
        }
        JsonObject answer = new JsonObject();
        answer.add(member, beans);
        answer.addProperty("totalCount", found.size());
        return answer;
    }

    /** The path's vehicle, which the caller must own or be shared. */
    private static State.Vehicle boundVehicle(Request req) {
        checkUp();
        return VehicleRoutes.member(req.account, req.path("uuid"));
    }

    private static synchronized void checkUp() {
        if (down) {
            throw new ApiError(503, "SERVICE_UNAVAILABLE", "服务暂不可用，请稍后重试");
        }
    }

    private static synchronized void seed() {
        dealers.clear();
        stations.clear();
        int id = 0;
        for (AMapPlaces.District province : AMapPlaces.CHINA.children) {
            for (AMapPlaces.District city : province.children) {
                String cityName = city.name.endsWith("城区") ? province.name : city.name;
                for (AMapPlaces.District district : city.children) {
                    for (int i = 0; i < 3; i++) {
                        id++;
                        String address = province.name + (cityName.equals(province.name) ? "" : cityName)
                                + district.name + STREETS[i] + (id * 7 % 300 + 1) + "号";
                        double lat = district.lat + (i - 1) * 0.01;
                        double lng = district.lng + (i - 1) * 0.012;
                        String status = id % 11 == 0 ? "STOP_BUSINESS" : id % 7 == 0 ? "NEW_STATION" : "BUSINESS";
                        String phone = (city.citycode.isEmpty() ? "020" : city.citycode) + "-6" + String.format("%07d", id * 7919 % 10000000);

                        JsonObject dealer = new JsonObject();
                        dealer.addProperty("active", true);
                        dealer.addProperty("address", address);
                        dealer.addProperty("brand", "示例汽车");
                        dealer.addProperty("city", cityName);
                        dealer.addProperty("dealerCode", String.format("D%04d", id));
                        dealer.addProperty("dealerId", id);
                        dealer.addProperty("dealerName", "示例汽车" + district.name + DEALER_KINDS[i]);
                        dealer.addProperty("hotLine", phone);
                        dealer.addProperty("latitude", lat);
                        dealer.addProperty("longitude", lng);
                        dealer.addProperty("newAddress", address);
                        dealer.addProperty("province", province.name);
                        dealer.addProperty("stationStatus", status);
                        dealer.addProperty("uuid", UUID.nameUUIDFromBytes(("dealer" + id).getBytes()).toString());
                        dealer.addProperty("webSeriese", "EV500,EV300");
                        dealers.add(dealer);

                        JsonObject station = new JsonObject();
                        station.addProperty("active", true);
                        station.addProperty("address", address);
                        station.addProperty("city", cityName);
                        station.addProperty("county", district.name);
                        station.addProperty("evSupport", i != 2);
                        station.addProperty("faxNumber", phone);
                        station.addProperty("latitude", lat - 0.004);
                        station.addProperty("longitude", lng + 0.004);
                        station.addProperty("modelCodes", i == 2 ? "EV300" : "EV500,EV300");
                        station.addProperty("newAddress", address);
                        station.addProperty("normal", i != 1);
                        station.addProperty("phone", phone);
                        station.addProperty("province", province.name);
                        station.addProperty("stationCode", String.format("S%04d", id));
                        station.addProperty("stationId", id);
                        station.addProperty("stationName", "示例汽车" + district.name + STATION_KINDS[i]);
                        station.addProperty("stationStatus", status);
                        station.addProperty("uuid", UUID.nameUUIDFromBytes(("station" + id).getBytes()).toString());
                        stations.add(station);
                    }
                }
            }
        }
    }

    // ---- the parts a test plays (each runs on the class path's copy, see StubServers.onHome) ----

    /** Back to the seed: no destination sent, no trip shared, the service up. */
    public static void reset() {
        if (StubServers.onHome(ServiceRoutes.class, "reset", new Class<?>[0]) != StubServers.HERE) {
            return;
        }
        synchronized (ServiceRoutes.class) {
            down = false;
            destinations.clear();
            trips.clear();
            seed();
        }
    }

    /** Takes the service down (true), as an outage does, or brings it back (false). */
    public static void setDown(boolean isDown) {
        if (StubServers.onHome(ServiceRoutes.class, "setDown", new Class<?>[] {boolean.class}, isDown)
                != StubServers.HERE) {
            return;
        }
        synchronized (ServiceRoutes.class) {
            down = isDown;
        }
    }

    /** The destinations sent to the vehicle, oldest first, each as "address latitude,longitude". */
    @SuppressWarnings("unchecked")
    public static List<String> destinations(String vehicleUuid) {
        Object home = StubServers.onHome(ServiceRoutes.class, "destinations", new Class<?>[] {String.class}, vehicleUuid);
        if (home != StubServers.HERE) {
            return (List<String>) home;
        }
        List<String> list = new ArrayList<>();
        synchronized (ServiceRoutes.class) {
            for (JsonObject location : destinations.getOrDefault(vehicleUuid, new ArrayList<>())) {
                list.add((location.has("address") ? location.get("address").getAsString() : "") + " "
                        + location.get("latitude").getAsDouble() + "," + location.get("longitude").getAsDouble());
            }
        }
        return list;
    }

    /** The vehicle whose trip the link given out by send-to-friend shows, or null for a link it never gave. */
    public static String tripOf(String shareUrl) {
        Object home = StubServers.onHome(ServiceRoutes.class, "tripOf", new Class<?>[] {String.class}, shareUrl);
        if (home != StubServers.HERE) {
            return (String) home;
        }
        synchronized (ServiceRoutes.class) {
            return shareUrl == null ? null : trips.get(shareUrl.substring(shareUrl.lastIndexOf('/') + 1));
        }
    }
}
