/*
 * Stand-in servers (stubs/server): the driving-data endpoints of the vehicle backend
 * (https://api-server.example:30001, VehicleManageApi): a driver's totals and period analysis, a
 * vehicle's trips and their track points, and its charging records. They are computed from what the
 * vehicles report: positions (every 10 s while driving: time, place, speed, SOC, seat belt, who drives)
 * and charging sessions. A trip is a run of reports no more than 5 minutes apart in which the vehicle
 * moves. A small deterministic history is seeded, relative to the day the servers start (local time):
 * the seed vehicle's trips yesterday (owner 08:05 and 12:30, the second driver 18:10 to where the vehicle
 * is parked, Seed.VEHICLE_CONDITION's location), the day before
 * (owner 09:00 and 17:40), 9 days ago, one month ago and one year ago (owner, 10:00), and its charges
 * yesterday 20:30-22:10 (35% -> 90%) and 3 days ago 21:00-23:00 (30% -> 95%).
 *
 * The backend's rules: bad driving is counted per trip from the reports: hard acceleration (speed up by
 * 20 km/h or more from one report to the next), hard braking (down by 20 km/h or more), speeding
 * (entering a speed over 100 km/h), no seat belt (unbuckled while moving), low SOC (entering below 20%
 * while moving) and tiredness (a trip over 4 h). A trip scores 100 less 2 per hard acceleration or
 * braking, 5 per speeding or unbuckling, 3 per low SOC and 10 for tiredness. A driver's score for a
 * period is the mean of the trips' scores (0 without trips); the rank is among all drivers of the
 * organization by that score. Energy is the SOC drop of the 60 kWh battery.
 *
 * The static methods at the end let a test play the vehicle (reporting a charge) and take the
 * statistics service down.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DrivingRoutes implements Routes {

    static final double BATTERY_KWH = 60;
    private static final long REPORT_MS = 10_000;
    private static final long TRIP_GAP_MS = 5 * 60_000;

    /** Named places (GPS coordinates): a report within 500 m of one has its address. */
    private static final Object[][] PLACES = {
            {"北京市朝阳区望京街10号", 39.9962, 116.4810},
            {"北京市东城区东直门外大街48号", 39.9405, 116.4340},
            {"北京市海淀区中关村大街27号", 39.9836, 116.3160},
            {"北京市朝阳区建国路87号", 39.9087, 116.4700},
            parked(),
    };

    static final class Report {
        final long time;
        final double lat;
        final double lon;
        final double speed;
        final double soc;
        final boolean belt;
        final String driverUuid;

        Report(long time, double lat, double lon, double speed, double soc, boolean belt, String driverUuid) {
            this.time = time;
            this.lat = lat;
            this.lon = lon;
            this.speed = speed;
            this.soc = soc;
            this.belt = belt;
            this.driverUuid = driverUuid;
        }
    }

    static final class Charge {
        final String vin;
        final long start;
        final long stop;
        final double startSoc;
        final double stopSoc;

        Charge(String vin, long start, long stop, double startSoc, double stopSoc) {
            this.vin = vin;
            this.start = start;
            this.stop = stop;
            this.startSoc = startSoc;
            this.stopSoc = stopSoc;
        }
    }

    /** vehicle uuid -> its position reports, oldest first. */
    private static final Map<String, List<Report>> reports = new LinkedHashMap<>();
    private static final List<Charge> charges = new ArrayList<>();
    /** While true, the statistics service is out of reach: its requests get HTTP 503. */
    private static boolean down;

    static {
        seed();
    }

    @Override
    public void register(Router router) {
        // VehicleManageApi.getDriverTotalStatistics(driver uuid, orgUUID) -> DriverStatisticTotalDataResponse
        router.add(Host.API, "GET", "/api/v0/drivers/{uuid}/total-statistics", req -> {
            check(req.query("orgUUID"));
            State.Account driver = driver(req.path("uuid"));
            List<JsonObject> trips = trips(null, driver.uuid, Long.MIN_VALUE, Long.MAX_VALUE);
            double seconds = 0;
            double mileage = 0;
            for (JsonObject trip : trips) {
                seconds += trip.get("duration").getAsInt();
                mileage += trip.get("mileage").getAsDouble();
            }
            JsonObject body = new JsonObject();
            body.addProperty("allDriveDuration", Math.round(seconds / 3600));
            body.addProperty("allTotalMileage", round1(mileage));
            body.addProperty("allTrackStatisticsCount", trips.size());
            body.addProperty("avgDriverScore", score(trips));
            return body;
        });

        // VehicleManageApi.getDriverAnalyze(alalyzeTimeType DAY|MONTH|YEAR, alalyzeTime, driverUUID, orgUUID)
        //   -> DriverAlalyzeResponse {driverStatisticsBean} for the period containing alalyzeTime
        router.add(Host.API, "GET", "/api/v0/statistics/driver-analyze", req -> {
            check(req.query("orgUUID"));
            State.Account driver = driver(req.query("driverUUID"));
            long[] period = period(req.query("alalyzeTimeType"), req.query("alalyzeTime"));
            JsonObject body = new JsonObject();
            body.add("driverStatisticsBean", analyze(driver, period[0], period[1]));
            return body;
        });

        // VehicleManageApi.getVehicleTrackStatistics(vehicle uuid, driverUUID, startTime, endTime, currentPage, pageSize)
        //   -> VehicleTrackResponse {totalCount, trackStatisticsList}: the trips started in the range, oldest first
        router.add(Host.API, "GET", "/api/v0/vehicles/{uuid}/trackstatistics", req -> {
            check(null);
            State.Vehicle vehicle = vehicle(req, State.vehicle(req.path("uuid")));
            String driverUuid = req.query("driverUUID");
            List<JsonObject> trips = trips(vehicle.uuid, driverUuid == null || driverUuid.isEmpty() ? null : driverUuid,
                    number(req.query("startTime"), Long.MIN_VALUE), number(req.query("endTime"), Long.MAX_VALUE));
            JsonObject body = new JsonObject();
            body.addProperty("totalCount", trips.size());
            body.add("trackStatisticsList", page(trips, req));
            return body;
        });

        // VehicleManageApi.getVehicleTracks(trip uuid) -> GetTracksResponse {tracks}: the trip's reports
        router.add(Host.API, "GET", "/api/v0/trackstatistics/{uuid}/tracks", req -> {
            check(null);
            String uuid = req.path("uuid");
            for (State.Vehicle vehicle : State.vehiclesOf(req.account.uuid)) {
                for (List<Report> trip : runs(vehicle.uuid)) {
                    if (tripUuid(vehicle.uuid, trip).equals(uuid)) {
                        JsonArray tracks = new JsonArray();
                        for (Report report : trip) {
                            JsonObject track = new JsonObject();
                            track.addProperty("electricCurrent", round1(report.speed * 1.2));
                            track.addProperty("gpsTime", report.time);
                            track.add("location", location(report));
                            track.addProperty("soc", round1(report.soc));
                            track.addProperty("speed", round1(report.speed));
                            track.addProperty("voltage", round1(350 + report.soc / 2));
                            tracks.add(track);
                        }
                        JsonObject body = new JsonObject();
                        body.add("tracks", tracks);
                        return body;
                    }
                }
            }
            throw ApiError.notFound("没有该行程");
        });

        // VehicleManageApi.getVehicleCharge(currentPage, pageSize, vin, orgUUID, startTime, endTime)
        //   -> VehicleChargeResponse {totalCount, vehicleChargeBeans}: the charges started in the range, oldest first
        router.add(Host.API, "GET", "/api/v0/vehicles/charge", req -> {
            check(req.query("orgUUID"));
            State.Vehicle vehicle = vehicle(req, State.vehicleByVin(req.query("vin")));
            long from = number(req.query("startTime"), Long.MIN_VALUE);
            long to = number(req.query("endTime"), Long.MAX_VALUE);
            List<JsonObject> list = new ArrayList<>();
            synchronized (DrivingRoutes.class) {
                for (Charge charge : charges) {
                    if (charge.vin.equals(vehicle.vin) && charge.start >= from && charge.start <= to) {
                        JsonObject bean = new JsonObject();
                        bean.addProperty("model", vehicle.modelName);
                        bean.addProperty("plate", vehicle.plateNumber);
                        bean.addProperty("startElecQuantity", round1(charge.startSoc * BATTERY_KWH / 100));
                        bean.addProperty("startTime", charge.start);
                        bean.addProperty("stopElecQuantity", round1(charge.stopSoc * BATTERY_KWH / 100));
                        bean.addProperty("stopTime", charge.stop);
                        bean.addProperty("vin", charge.vin);
                        list.add(bean);
                    }
                }
            }
            list.sort(Comparator.comparingLong(bean -> bean.get("startTime").getAsLong()));
            JsonObject body = new JsonObject();
            body.addProperty("totalCount", list.size());
            body.add("vehicleChargeBeans", page(list, req));
            return body;
        });
    }

    // ---- the backend's rules ----

    /** The driver's figures over [from, to). */
    private static JsonObject analyze(State.Account driver, long from, long to) {
        List<JsonObject> trips = trips(null, driver.uuid, from, to - 1);
        String[] counts = {"tiredDriverTimes", "unsafeTimes", "turnWithoutLightTimes", "acceleratedSpeedTimes",
                "deceleratedSpeedTimes", "turnTimes", "neutralGearDrivingTimes", "noSeatBeltTimes",
                "openDoorDrivingTimes", "excessiveSpeedTimes", "lowerSocTimes", "lowerTyreStatus"};
        JsonObject bean = new JsonObject();
        double mileage = 0;
        double seconds = 0;
        double power = 0;
        Map<String, JsonObject> vehicles = new LinkedHashMap<>();
        for (String count : counts) {
            bean.addProperty(count, 0);
        }
        for (JsonObject trip : trips) {
            mileage += trip.get("mileage").getAsDouble();
            seconds += trip.get("duration").getAsInt();
            power += trip.get("powerConsume").getAsDouble();
            for (String count : counts) {
                bean.addProperty(count, bean.get(count).getAsInt() + trip.get(count).getAsInt());
            }
            JsonObject vehicle = vehicles.computeIfAbsent(trip.get("vehicleUUID").getAsString(), uuid -> {
                JsonObject item = new JsonObject();
                item.addProperty("model", trip.get("modelName").getAsString());
                item.addProperty("plate", trip.get("plate").getAsString());
                item.addProperty("vehicleUUID", uuid);
                item.addProperty("trackStatisticsCount", 0);
                item.addProperty("vin", trip.get("vin").getAsString());
                return item;
            });
            vehicle.addProperty("trackStatisticsCount", vehicle.get("trackStatisticsCount").getAsInt() + 1);
        }
        // every driver of the organization, best score first
        List<State.Account> drivers = State.accounts();
        Map<String, Double> scores = new LinkedHashMap<>();
        double scoreSum = 0;
        int scored = 0;
        for (State.Account account : drivers) {
            List<JsonObject> own = trips(null, account.uuid, from, to - 1);
            scores.put(account.uuid, score(own));
            if (!own.isEmpty()) {
                scoreSum += score(own);
                scored++;
            }
        }
        drivers.sort(Comparator.comparingDouble(account -> -scores.get(account.uuid)));
        JsonArray vehicleList = new JsonArray();
        vehicles.values().forEach(vehicleList::add);
        bean.addProperty("averagePowerConsume", mileage == 0 ? 0 : round1(power / mileage * 100));
        bean.addProperty("avgDriverScore", scored == 0 ? 0 : round1(scoreSum / scored));
        bean.addProperty("driveDuration", round1(seconds / 3600));
        bean.add("driverVehicleTrackBeanList", vehicleList);
        bean.addProperty("drivingScore", scores.get(driver.uuid));
        bean.addProperty("rank", drivers.indexOf(driver) + 1);
        bean.addProperty("time", from);
        bean.addProperty("totalDriverCount", drivers.size());
        bean.addProperty("totalMileage", round1(mileage));
        bean.addProperty("totalPowerConsume", round1(power));
        bean.addProperty("trackStatisticsCount", trips.size());
        return bean;
    }

    /** The trips (TrackStatistics) of the vehicle (null: every vehicle) and driver (null: anyone) started in [from, to]. */
    private static List<JsonObject> trips(String vehicleUuid, String driverUuid, long from, long to) {
        List<JsonObject> list = new ArrayList<>();
        List<String> vehicles;
        synchronized (DrivingRoutes.class) {
            vehicles = new ArrayList<>(reports.keySet());
        }
        for (String uuid : vehicles) {
            if (vehicleUuid != null && !vehicleUuid.equals(uuid)) {
                continue;
            }
            for (List<Report> run : runs(uuid)) {
                Report first = run.get(0);
                if ((driverUuid == null || driverUuid.equals(first.driverUuid)) && first.time >= from && first.time <= to) {
                    list.add(trip(State.vehicle(uuid), run));
                }
            }
        }
        list.sort(Comparator.comparingLong(trip -> trip.get("startTime").getAsLong()));
        return list;
    }

    /** The vehicle's reports cut into trips: runs no more than TRIP_GAP_MS apart in which it moves. */
    private static synchronized List<List<Report>> runs(String vehicleUuid) {
        List<List<Report>> runs = new ArrayList<>();
        List<Report> run = new ArrayList<>();
        for (Report report : reports.getOrDefault(vehicleUuid, new ArrayList<>())) {
            if (!run.isEmpty() && (report.time - run.get(run.size() - 1).time > TRIP_GAP_MS
                    || !report.driverUuid.equals(run.get(0).driverUuid))) {
                runs.add(run);
                run = new ArrayList<>();
            }
            run.add(report);
        }
        runs.add(run);
        runs.removeIf(r -> r.stream().noneMatch(report -> report.speed > 0));
        return runs;
    }

    private static String tripUuid(String vehicleUuid, List<Report> run) {
        return UUID.nameUUIDFromBytes((vehicleUuid + ":" + run.get(0).time).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** One trip as the app's TrackStatistics reads it. */
    private static JsonObject trip(State.Vehicle vehicle, List<Report> run) {
        Report first = run.get(0);
        Report last = run.get(run.size() - 1);
        double km = 0;
        double maxSpeed = 0;
        int accelerations = 0;
        int brakings = 0;
        int speedings = 0;
        int unbuckled = 0;
        int lowSoc = 0;
        for (int i = 0; i < run.size(); i++) {
            Report report = run.get(i);
            maxSpeed = Math.max(maxSpeed, report.speed);
            if (i == 0) {
                continue;
            }
            Report before = run.get(i - 1);
            km += report.speed * (report.time - before.time) / 3_600_000.0;
            accelerations += report.speed - before.speed >= 20 ? 1 : 0;
            brakings += before.speed - report.speed >= 20 ? 1 : 0;
            speedings += report.speed > 100 && before.speed <= 100 ? 1 : 0;
            unbuckled += report.speed > 0 && !report.belt && (before.belt || before.speed == 0) ? 1 : 0;
            lowSoc += report.speed > 0 && report.soc < 20 && (before.soc >= 20 || before.speed == 0) ? 1 : 0;
        }
        long seconds = (last.time - first.time) / 1000;
        int tired = seconds > 4 * 3600 ? 1 : 0;
        double power = (first.soc - last.soc) * BATTERY_KWH / 100;
        double score = Math.max(0, 100 - 2 * (accelerations + brakings) - 5 * (speedings + unbuckled) - 3 * lowSoc - 10 * tired);
        State.Account driver = State.account(first.driverUuid);
        JsonObject trip = new JsonObject();
        trip.addProperty("acceleratedSpeedTimes", accelerations);
        trip.addProperty("aveFuelConsumption", 0);
        trip.addProperty("averagePowerConsume", km == 0 ? 0 : round1(power / km * 100));
        trip.addProperty("averageSpeed", seconds == 0 ? 0 : round1(km / seconds * 3600));
        trip.addProperty("berthDuration", 0);
        trip.addProperty("collectTime", last.time);
        trip.addProperty("deceleratedSpeedTimes", brakings);
        trip.addProperty("driveScore", score);
        trip.addProperty("duration", seconds);
        trip.addProperty("excessiveSpeedTimes", speedings);
        trip.addProperty("lowerSocTimes", lowSoc);
        trip.addProperty("lowerTyreStatus", 0);
        trip.addProperty("maxSpeed", round1(maxSpeed));
        trip.addProperty("mileage", round1(km));
        trip.addProperty("modelName", vehicle.modelName);
        trip.addProperty("modelUUID", "model-" + vehicle.modelName);
        trip.addProperty("neutralGearDrivingTimes", 0);
        trip.addProperty("noSeatBeltTimes", unbuckled);
        trip.addProperty("offTheWheelTimes", 0);
        trip.addProperty("oilConsumption", 0);
        trip.addProperty("openDoorDrivingTimes", 0);
        trip.addProperty("orgName", Seed.ORG_NAME);
        trip.addProperty("orgUUID", Seed.ORG_UUID);
        trip.addProperty("plate", vehicle.plateNumber);
        trip.addProperty("powerConsume", round1(power));
        trip.addProperty("realName", driver == null ? null : driver.name);
        trip.addProperty("startAddress", address(first));
        trip.add("startLocation", location(first));
        trip.addProperty("startTime", first.time);
        trip.addProperty("stopAddress", address(last));
        trip.add("stopLocation", location(last));
        trip.addProperty("stopTime", last.time);
        trip.addProperty("tiredDriverTimes", tired);
        trip.addProperty("turnTimes", 0);
        trip.addProperty("turnWithoutLightTimes", 0);
        trip.addProperty("unsafeTimes", 0);
        trip.addProperty("userName", driver == null ? null : driver.mobile);
        trip.addProperty("userUUID", first.driverUuid);
        trip.addProperty("uuid", tripUuid(vehicle.uuid, run));
        trip.addProperty("vehicleUUID", vehicle.uuid);
        trip.addProperty("vin", vehicle.vin);
        return trip;
    }

    private static double score(List<JsonObject> trips) {
        double sum = 0;
        for (JsonObject trip : trips) {
            sum += trip.get("driveScore").getAsDouble();
        }
        return trips.isEmpty() ? 0 : round1(sum / trips.size());
    }

    /** [start, end) of the local day, month or year containing the time. */
    private static long[] period(String type, String time) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(number(time, System.currentTimeMillis()));
        int unit;
        if ("DAY".equals(type)) {
            unit = Calendar.DATE;
        } else if ("MONTH".equals(type)) {
            unit = Calendar.MONTH;
            start.set(Calendar.DATE, 1);
        } else if ("YEAR".equals(type)) {
            unit = Calendar.YEAR;
            start.set(Calendar.DAY_OF_YEAR, 1);
        } else {
            throw ApiError.bad("BAD_REQUEST", "统计周期错误");
        }
        midnight(start);
        Calendar end = (Calendar) start.clone();
        end.add(unit, 1);
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis()};
    }

    private static String address(Report report) {
        for (Object[] place : PLACES) {
            if (metres(report.lat, report.lon, (Double) place[1], (Double) place[2]) < 500) {
                return (String) place[0];
            }
        }
        return null;
    }

    private static JsonObject location(Report report) {
        JsonObject location = new JsonObject();
        location.addProperty("address", address(report));
        location.addProperty("latitude", report.lat);
        location.addProperty("longitude", report.lon);
        return location;
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    // ---- requests ----

    /** Refuses while the service is down, and an organization other than the drivers' (when given). */
    private static void check(String orgUuid) {
        synchronized (DrivingRoutes.class) {
            if (down) {
                throw new ApiError(503, "UNAVAILABLE", "服务暂不可用");
            }
        }
        if (orgUuid != null && !orgUuid.equals(Seed.ORG_UUID)) {
            throw ApiError.notFound("没有该企业");
        }
    }

    private static State.Account driver(String uuid) {
        State.Account driver = State.account(uuid);
        if (driver == null) {
            throw ApiError.notFound("没有该用户");
        }
        return driver;
    }

    /** The vehicle, which the caller must be bound to. */
    private static State.Vehicle vehicle(Request req, State.Vehicle vehicle) {
        if (vehicle == null) {
            throw ApiError.notFound("没有该车辆");
        }
        if (!State.vehiclesOf(req.account.uuid).contains(vehicle)) {
            throw ApiError.bad("FORBIDDEN", "您未绑定该车辆");
        }
        return vehicle;
    }

    private static JsonArray page(List<JsonObject> list, Request req) {
        int page = (int) number(req.query("currentPage"), 1);
        int size = (int) number(req.query("pageSize"), 10);
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(list.size(), page * size); i++) {
            items.add(list.get(i));
        }
        return items;
    }

    private static long number(String text, long orElse) {
        try {
            return text == null || text.isEmpty() ? orElse : Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw ApiError.bad("BAD_REQUEST", "参数错误: " + text);
        }
    }

    // ---- the seed ----

    private static void midnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** A local time: days back from today (or months/years back with field), at hour:minute. */
    private static long at(int field, int back, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        midnight(calendar);
        calendar.add(field, -back);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /** Where the seed's vehicle is parked (its condition's location), the end of its last drive. */
    private static Object[] parked() {
        JsonObject location = JsonParser.parseString(Seed.VEHICLE_CONDITION).getAsJsonObject().getAsJsonObject("locationBean");
        return new Object[]{location.get("address").getAsString(), location.get("latitude").getAsDouble(),
                location.get("longitude").getAsDouble()};
    }

    private static synchronized void seed() {
        reports.clear();
        charges.clear();
        String v = Seed.VEHICLE_UUID;
        String owner = Seed.OWNER_UUID;
        drive(v, owner, at(Calendar.YEAR, 1, 10, 0), 0, 3, 50, 85, "");
        drive(v, owner, at(Calendar.MONTH, 1, 10, 0), 0, 2, 55, 80, "A");
        drive(v, owner, at(Calendar.DATE, 9, 10, 0), 0, 3, 50, 75, "");
        drive(v, owner, at(Calendar.DATE, 2, 9, 0), 0, 1, 40, 70, "A");
        drive(v, owner, at(Calendar.DATE, 2, 17, 40), 1, 0, 40, 62, "");
        drive(v, owner, at(Calendar.DATE, 1, 8, 5), 0, 2, 55, 95, "B");
        drive(v, owner, at(Calendar.DATE, 1, 12, 30), 2, 3, 60, 80, "SD");
        drive(v, Seed.DRIVER_UUID, at(Calendar.DATE, 1, 18, 10), 3, 4, 50, 60, "");
        charges.add(new Charge(Seed.VEHICLE_VIN, at(Calendar.DATE, 3, 21, 0), at(Calendar.DATE, 3, 23, 0), 30, 95));
        charges.add(new Charge(Seed.VEHICLE_VIN, at(Calendar.DATE, 1, 20, 30), at(Calendar.DATE, 1, 22, 10), 35, 90));
    }

    /**
     * The vehicle's reports of one drive from place to place: every 10 s, speeding up by 15 km/h per report to
     * the cruise speed and slowing down the same way to stop at the end, 15 kWh/100 km. Events: A a hard acceleration,
     * B a stretch without seat belt, S a stretch over 100 km/h, D a hard braking.
     */
    private static void drive(String vehicleUuid, String driverUuid, long start, int from, int to, double cruise,
                              double soc, String events) {
        double km = metres((Double) PLACES[from][1], (Double) PLACES[from][2], (Double) PLACES[to][1],
                (Double) PLACES[to][2]) / 1000 * 1.3;
        int steps = (int) Math.ceil(km / cruise * 360) + 2 * (int) Math.ceil(cruise / 15);
        List<Report> list = reports.computeIfAbsent(vehicleUuid, k -> new ArrayList<>());
        double speed = 0;
        for (int i = 0; i <= steps; i++) {
            double next;
            if (events.contains("A") && i == steps / 4) {
                next = speed + 25;
            } else if (events.contains("D") && i == steps / 3 + 6) {
                next = speed - 25;
            } else {
                boolean speeding = events.contains("S") && i >= steps / 3 && i < steps / 3 + 6;
                double target = speeding ? 110 : Math.min(cruise, 15.0 * Math.min(i, steps - i));
                next = speed + Math.max(-15, Math.min(15, target - speed));
            }
            speed = Math.max(0, next);
            soc -= speed * REPORT_MS / 3_600_000.0 * 0.15 / BATTERY_KWH * 100;
            double f = (double) i / steps;
            boolean belt = !(events.contains("B") && i >= steps / 2 && i < steps / 2 + 3);
            list.add(new Report(start + i * REPORT_MS,
                    (Double) PLACES[from][1] + f * ((Double) PLACES[to][1] - (Double) PLACES[from][1]),
                    (Double) PLACES[from][2] + f * ((Double) PLACES[to][2] - (Double) PLACES[from][2]),
                    speed, soc, belt, driverUuid));
        }
    }

    // ---- the parts a test plays (each runs on the class path's copy, see StubServers.onHome) ----

    /** Back to the seed's history, with the service up. */
    public static void reset() {
        if (StubServers.onHome(DrivingRoutes.class, "reset", new Class<?>[0]) != StubServers.HERE) {
            return;
        }
        synchronized (DrivingRoutes.class) {
            down = false;
            seed();
        }
    }

    /** Takes the statistics service down (true), as an outage does, or brings it back (false). */
    public static void setDown(boolean isDown) {
        if (StubServers.onHome(DrivingRoutes.class, "setDown", new Class<?>[]{boolean.class}, isDown)
                != StubServers.HERE) {
            return;
        }
        synchronized (DrivingRoutes.class) {
            down = isDown;
        }
    }

    /** The vehicle reports a charging session (local times in ms, SOC in %). */
    public static void vehicleCharged(String vin, long start, long stop, double startSoc, double stopSoc) {
        if (StubServers.onHome(DrivingRoutes.class, "vehicleCharged",
                new Class<?>[]{String.class, long.class, long.class, double.class, double.class},
                vin, start, stop, startSoc, stopSoc) != StubServers.HERE) {
            return;
        }
        synchronized (DrivingRoutes.class) {
            charges.add(new Charge(vin, start, stop, startSoc, stopSoc));
        }
    }
}
