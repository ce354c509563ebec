/*
 * Stand-in servers (stubs/server): the seed of the vehicle backend's state, the only data it has
 * before the app's requests build more (README.md, "Stand-ins", names these).
 */
package stub.server;

public final class Seed {

    /** The owner: logs in with OWNER_MOBILE / OWNER_PASSWORD and owns the vehicle. */
    public static final String OWNER_UUID = "6d1f3a52-8c4e-4b7a-9f21-0a5e7c3b9d01";
    public static final String OWNER_MOBILE = "13800138001";
    public static final String OWNER_PASSWORD = "Owner1234";
    public static final String OWNER_NAME = "张伟";
    public static final String OWNER_ID_TYPE = "ID_CARD";
    public static final String OWNER_ID_CARD = "110101198001011234";

    /** A second driver, for the vehicle-sharing jobs: no vehicle of its own; the owner shares the vehicle with it. */
    public static final String DRIVER_UUID = "2b9e7c41-5a3d-4e8f-b612-7c0d4f1a8e02";
    public static final String DRIVER_MOBILE = "13800138002";
    public static final String DRIVER_PASSWORD = "Driver1234";
    public static final String DRIVER_NAME = "李娜";

    /** The organization (the fleet) the drivers belong to. */
    public static final String ORG_UUID = "5e8a1c3d-7f2b-4d6e-9a0c-3b5d7f9e1a04";
    public static final String ORG_NAME = "京通汽车租赁有限公司";

    /** The owner's vehicle. */
    public static final String VEHICLE_UUID = "a3c5e7f9-1b2d-4c6e-8a0b-2d4f6a8c0e03";
    public static final String VEHICLE_VIN = "LJZEV000000000001";
    public static final String VEHICLE_PLATE = "京AD12345";
    public static final String VEHICLE_MODEL = "JZ EV500";
    public static final String VEHICLE_ICCID = "89860412345678901234";

    /**
     * The vehicle's condition (the fields of VehicleCondition): parked in Beijing, locked, closed, 80% charged,
     * air-con and seat heating off (24.5°C inside), tyres and TF card normal, no charge booked.
     */
    static final String VEHICLE_CONDITION = "{"
            + "\"terminalConnect\": true, \"runningMode\": \"NORMAL\", \"powerMode\": \"OFF\","
            + " \"vehicleStatus\": \"STOP\", \"speed\": 0.0, \"soc\": 80.0, \"totalMileage\": 12345.6,"
            + " \"distanceToEmpty\": 320.0, \"chargingStatus\": false, \"centralLockingStatus\": true,"
            + " \"doorLockStatus\": {\"doorLockStatusDriver\": true, \"doorLockStatusDriverRear\": true,"
            + " \"doorLockStatusPassenger\": true, \"doorLockStatusPassengerRear\": true},"
            + " \"doorOpenStatus\": {\"doorOpenStatusDriver\": false, \"doorOpenStatusDriverRear\": false,"
            + " \"doorOpenStatusPassenger\": false, \"doorOpenStatusPassengerRear\": false},"
            + " \"trunkOpenStatus\": false, \"engineHoodOpenStatus\": false, \"sunroofOpenStatus\": false,"
            + " \"pm25Status\": false, \"powerStatus\": false, \"bulbStatus\": false, \"controlPowerStatus\": false,"
            + " \"winStatus\": {\"winStatusDriver\": \"CLOSE\", \"winStatusDriverRear\": \"CLOSE\","
            + " \"winStatusPassenger\": \"CLOSE\", \"winStatusPassengerRear\": \"CLOSE\"},"
            + " \"airConditionStatus\": {\"exteriorTemp\": 18.0, \"interiorTemp\": 24.5, \"setTemp\": 26.0, \"onOff\": false},"
            + " \"seatHeatSts\": {\"drvHeatSts\": \"OFF\", \"passHeatingSts\": \"OFF\", \"rlHeatingSts\": \"OFF\","
            + " \"rrHeatingSts\": \"OFF\"}, \"interiorPM25\": 35.0, \"tfStatus\": \"NORMAL\","
            + " \"tyrePressure\": {\"tireStatusDriver\": 250.0, \"tireStatusDriverRear\": 250.0,"
            + " \"tireStatusPassenger\": 250.0, \"tireStatusPassengerRear\": 250.0},"
            + " \"tyrePreWarning\": {\"tirePreWarningDriver\": \"NORMAL\", \"tirePreWarningDriverRear\": \"NORMAL\","
            + " \"tirePreWarningPassenger\": \"NORMAL\", \"tirePreWarningPassengerRear\": \"NORMAL\"},"
            + " \"preChargeStatus\": {\"bookChargeSts\": \"NO_BOOK\", \"scheduleTime\": 0, \"endTime\": 0,"
            + " \"timeToFullyCharged\": 0},"
            + " \"locationBean\": {\"address\": \"北京市东城区东长安街\", \"latitude\": 39.9075, \"longitude\": 116.3913}}";

    private Seed() {
    }
}
