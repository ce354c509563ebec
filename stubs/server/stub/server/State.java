/*
 * Stand-in servers (stubs/server): the vehicle backend's state (accounts, sessions, vehicles, notify
 * registrations), built from Seed and then only by the app's requests. Route handlers read and change
 * it; every method is synchronized.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class State {

    public static final class Account {
        public final String uuid;
        public String mobile;
        public String password;
        public String name;
        public boolean bindWechat;
        /** The id document (the app's idType code and idCard number), null when not given. */
        public String idType, idCard;
        /** The avatar (the app's HeadImage) once the driver has set one, else null. */
        public JsonObject headImage;

        Account(String uuid, String mobile, String password, String name) {
            this.uuid = uuid;
            this.mobile = mobile;
            this.password = password;
            this.name = name;
        }

        /** The account as the app's Driver entity reads it. */
        public JsonObject toDriver() {
            JsonObject driver = new JsonObject();
            driver.addProperty("userUUID", uuid);
            driver.addProperty("mobile", mobile);
            driver.addProperty("userName", mobile);
            driver.addProperty("realName", name);
            driver.addProperty("nickName", name);
            driver.addProperty("idType", idType);
            driver.addProperty("idCard", idCard);
            driver.addProperty("bindWechat", bindWechat);
            driver.addProperty("status", "NORMAL");
            if (headImage != null) {
                driver.add("headImage", headImage);
            }
            JsonObject organization = new JsonObject();
            organization.addProperty("orgUUID", Seed.ORG_UUID);
            organization.addProperty("name", Seed.ORG_NAME);
            driver.add("organization", organization);
            return driver;
        }
    }

    public static final class Vehicle {
        public final String uuid;
        public final String vin;
        public String plateNumber;
        public String modelName;
        /** The ICCID of the SIM card in the vehicle's T-Box. */
        public String iccid;
        /** The owner's account uuid. */
        public String ownerUuid;
        /** Other drivers the owner shares the vehicle with (account uuids). */
        public final List<String> sharedWith = new ArrayList<>();
        /** The last condition the vehicle reported, in the fields of VehicleCondition. */
        public JsonObject condition;

        Vehicle(String uuid, String vin) {
            this.uuid = uuid;
            this.vin = vin;
        }
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    /** token -> account uuid, per host kind: the app's sessions and the online store's. */
    private static final Map<String, String> tokens = new LinkedHashMap<>();
    private static final Map<String, String> storeTokens = new LinkedHashMap<>();
    /** notify registrations: alias (driver uuid) -> registrationId (its notify topic). */
    private static final Map<String, String> registrations = new LinkedHashMap<>();

    static {
        reset();
    }

    private State() {
    }

    /** Back to the seed: one owner with one vehicle and a second driver; no sessions. */
    public static synchronized void reset() {
        accounts.clear();
        vehicles.clear();
        tokens.clear();
        storeTokens.clear();
        registrations.clear();
        addAccount(new Account(Seed.OWNER_UUID, Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD, Seed.OWNER_NAME));
        accounts.get(Seed.OWNER_UUID).idType = Seed.OWNER_ID_TYPE;
        accounts.get(Seed.OWNER_UUID).idCard = Seed.OWNER_ID_CARD;
        addAccount(new Account(Seed.DRIVER_UUID, Seed.DRIVER_MOBILE, Seed.DRIVER_PASSWORD, Seed.DRIVER_NAME));
        Vehicle vehicle = new Vehicle(Seed.VEHICLE_UUID, Seed.VEHICLE_VIN);
        vehicle.plateNumber = Seed.VEHICLE_PLATE;
        vehicle.modelName = Seed.VEHICLE_MODEL;
        vehicle.iccid = Seed.VEHICLE_ICCID;
        vehicle.ownerUuid = Seed.OWNER_UUID;
        vehicle.sharedWith.add(Seed.DRIVER_UUID);
        vehicle.condition = JsonParser.parseString(Seed.VEHICLE_CONDITION).getAsJsonObject();
        vehicle.condition.addProperty("uuid", vehicle.uuid);
        vehicle.condition.addProperty("vin", vehicle.vin);
        vehicles.put(vehicle.uuid, vehicle);
    }

    public static synchronized void addAccount(Account account) {
        accounts.put(account.uuid, account);
    }

    public static synchronized Account account(String uuid) {
        return uuid == null ? null : accounts.get(uuid);
    }

    public static synchronized Account accountByMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (account.mobile != null && account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    /** Every account, in the order they were added (all are drivers of the seed's organization). */
    public static synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** A new session token for the account on the host's kind (the store has sessions of its own). */
    public static synchronized String issueToken(Host host, Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        (host == Host.STORE ? storeTokens : tokens).put(token, account.uuid);
        return token;
    }

    public static synchronized Account accountByToken(Host host, String token) {
        return token == null ? null : account((host == Host.STORE ? storeTokens : tokens).get(token));
    }

    public static synchronized void dropToken(Host host, String token) {
        (host == Host.STORE ? storeTokens : tokens).remove(token);
    }

    public static synchronized Vehicle vehicle(String uuid) {
        return uuid == null ? null : vehicles.get(uuid);
    }

    public static synchronized Vehicle vehicleByVin(String vin) {
        for (Vehicle vehicle : vehicles.values()) {
            if (vehicle.vin.equals(vin)) {
                return vehicle;
            }
        }
        return null;
    }

    /** The vehicles the account owns or is shared. */
    public static synchronized List<Vehicle> vehiclesOf(String accountUuid) {
        List<Vehicle> list = new ArrayList<>();
        for (Vehicle vehicle : vehicles.values()) {
            if (accountUuid.equals(vehicle.ownerUuid) || vehicle.sharedWith.contains(accountUuid)) {
                list.add(vehicle);
            }
        }
        return list;
    }

    public static synchronized void register(String alias, String registrationId) {
        registrations.put(alias, registrationId);
    }

    /** The notify topic the driver registered (POST notify-server /api/v0/register), or null. */
    public static synchronized String registration(String alias) {
        return registrations.get(alias);
    }
}
