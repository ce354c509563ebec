/*
 * Stand-in servers (stubs/server): the user-centre endpoints of the vehicle backend
 * (https://api-server.example:30001): uploading a picture (ApiService.uploadImage) and setting it as
 * the driver's avatar (Api.modifyDriver), the B-Call/E-Call records of a company's vehicles
 * (XCallApi), the start-up ad (AdvertisementApi) and the device report (VehicleManageApi.reportAppInfo).
 * Pictures, the uploaded ones and the ad's, are served by the picture server https://tsp.example:30001.
 *
 * Seed of this area: the company of Seed.ORG_UUID, which every driver belongs to; one B-Call the
 * seeded vehicle made; one start-up ad in two picture sizes.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Registers the user-centre handlers on the router and keeps their data in static in-memory maps
 * and a list, guarded by the class lock. Uploads are split out of the multipart body by a byte
 * search for the boundary, stored under a random dash-free UUID and served back from the picture
 * host as PNG. The same stored picture can then become the caller's own avatar, together with a
 * new name. The call records are filtered by type and company, then paged, and the two ad pictures
 * are drawn once as PNGs, sized from AD_SIZES. seed() runs when the class loads and again on
 * reset(), and each test-side method acts only when StubServers.onHome returns HERE.
 */
public final class UserRoutes implements Routes {

    /** The picture server's address, which the app puts before an ad's pictureUrl. */
    static final String PICTURES = "https://tsp.example:30001";

    /** imageSN -> {type, bytes} of the pictures uploaded. */
    private static final Map<String, Object[]> images = new LinkedHashMap<>();
    /** driver uuid -> the last device report (AppInfo). */
    private static final Map<String, JsonObject> appInfos = new LinkedHashMap<>();
    /** The B-Call/E-Call records, newest first. */
    private static final List<JsonObject> calls = new ArrayList<>();
    /** The ad's pictures: name -> PNG bytes, and their sizes. */
    private static final Map<String, byte[]> adPictures = new LinkedHashMap<>();
    private static final int[][] AD_SIZES = {{1080, 1920}, {750, 1334}};

    static {
        seed();
    }

    @Override
    public void register(Router router) {
        // ApiService.uploadImage(multipart: imageUploadType, file) -> UpImgResponse {imageSN, imageUrl}
        router.add(Host.API, "POST", "/api/v0/images", req -> {
            Map<String, byte[]> parts = multipart(req);
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) {
                throw ApiError.bad("IMAGE_EMPTY", "请选择图片");
            }
            String sn = UUID.randomUUID().toString().replace("-", "");
            synchronized (UserRoutes.class) {
                images.put(sn, new Object[] {new String(parts.getOrDefault("imageUploadType", new byte[0]),
                        StandardCharsets.UTF_8), file});
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("imageSN", sn);
            answer.addProperty("imageUrl", PICTURES + "/images/" + sn);
            return answer;
        }).unsigned();

        // the picture server: an uploaded picture
        router.add(Host.TSP, "GET", "/images/{sn}", req -> {
            byte[] bytes;
            synchronized (UserRoutes.class) {
                Object[] image = images.get(req.path("sn"));
                bytes = image == null ? null : (byte[]) image[1];
            }
            if (bytes == null) {
                throw ApiError.notFound("图片不存在");
            }
            return Reply.bytes("image/png", bytes);
        }).open();

        // Api.modifyDriver(uuid, ModifyUserParam) -> User; the fields given change, the others stay
        router.add(Host.API, "POST", "/api/v0/drivers/{uuid}", req -> {
            State.Account account = State.account(req.path("uuid"));
            if (account == null) {
                throw ApiError.notFound("没有该用户");
            }
            if (!account.uuid.equals(req.account.uuid)) {
                throw ApiError.bad("FORBIDDEN", "无权修改其他用户");
            }
            String sn = req.string("userHeadImageSN");
            String name = req.string("realName") != null ? req.string("realName") : req.string("nickName");
            synchronized (UserRoutes.class) {
                if (sn != null && !images.containsKey(sn)) {
                    throw ApiError.bad("IMAGE_NOT_FOUND", "头像图片不存在");
                }
                if (sn != null) {
                    JsonObject head = new JsonObject();
                    head.addProperty("imageSN", sn);
                    head.addProperty("imageType", (String) images.get(sn)[0]);
                    head.addProperty("url", PICTURES + "/images/" + sn);
                    head.addProperty("description", "");
                    account.headImage = head;
                }
                if (name != null) {
                    account.name = name;
                }
            }
            return AccountRoutes.user(account, null);
        });

        // XCallApi.getXCallList(currentPage, pageSize, {callType, orgUUID}) -> {totalCount, vehicleXCallList}
        router.add(Host.API, "GET", "/api/v0/vehicles/xcall", req -> {
            int page = Math.max(1, Integer.parseInt(req.query.getOrDefault("currentPage", "1")));
            int size = Integer.parseInt(req.query.getOrDefault("pageSize", "10"));
            String type = req.query("callType");
            String org = req.query("orgUUID");
            List<JsonObject> found = new ArrayList<>();
            synchronized (UserRoutes.class) {
                for (JsonObject call : calls) {
                    if ((type == null || type.equals(call.get("type").getAsString()))
                            && (org == null || org.equals(call.get("orgUUID").getAsString()))) {
                        found.add(call);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                list.add(found.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalCount", found.size());
            answer.add("vehicleXCallList", list);
            return answer;
        });

        // AdvertisementApi.getAdvertisements() -> AdvertisementsData {pictureBeanList}
        router.add(Host.API, "GET", "/api/v0/advertisement", req -> {
            JsonArray pictures = new JsonArray();
            for (int[] size : AD_SIZES) {
                JsonObject picture = new JsonObject();
                picture.addProperty("pictureName", "splash_" + size[0] + "x" + size[1] + ".png");
                picture.addProperty("pictureUrl", "/ad/splash_" + size[0] + "x" + size[1] + ".png");
                picture.addProperty("pictureWidth", String.valueOf(size[0]));
                picture.addProperty("pictureHeight", String.valueOf(size[1]));
                pictures.add(picture);
            }
            JsonObject answer = new JsonObject();
            answer.add("pictureBeanList", pictures);
            return answer;
        });

        // the picture server: an ad picture
        router.add(Host.TSP, "GET", "/ad/{name}", req -> {
            byte[] bytes;
            synchronized (UserRoutes.class) {
                bytes = adPictures.get(req.path("name"));
            }
            if (bytes == null) {
                throw ApiError.notFound("图片不存在");
            }
            return Reply.bytes("image/png", bytes);
        }).open();

        // VehicleManageApi.reportAppInfo(AppInfo) -> Dummy
        router.add(Host.API, "POST", "/api/v0/report-appinfo", req -> {
            JsonObject info = req.json();
            if (!info.has("deviceId") || !info.has("appVersion")) {
                throw ApiError.bad("BAD_REQUEST", "缺少设备信息");
            }
            synchronized (UserRoutes.class) {
                appInfos.put(req.account.uuid, info);
            }
            return null;
        });
    }

    /** The company every driver belongs to, as the app's OrganizationBean reads it. */
    static JsonObject organizationBean() {
        JsonObject org = new JsonObject();
        org.addProperty("orgUUID", Seed.ORG_UUID);
        org.addProperty("name", Seed.ORG_NAME);
        org.addProperty("webName", Seed.ORG_NAME);
        org.addProperty("legalRepresentative", "王建国");
        org.addProperty("address", "北京市朝阳区望京街10号");
        org.addProperty("organizationContact", "010-64700000");
        org.addProperty("contactNumber", "010-64700000");
        org.addProperty("rescueNumber", "4000000000");
        org.addProperty("status", "NORMAL");
        org.addProperty("driverCount", State.accounts().size());
        org.addProperty("vehicleCount", 1);
        return org;
    }

    /** The parts of a multipart/form-data body: name -> content. */
    private static Map<String, byte[]> multipart(Request req) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw ApiError.bad("BAD_REQUEST", "请求格式错误");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = req.raw;
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int from = start + boundary.length + 2;
            int next = indexOf(raw, boundary, from);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            String headers = new String(raw, from, headersEnd - from, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(raw, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static synchronized void seed() {
        images.clear();
        appInfos.clear();
        calls.clear();
        State.Vehicle vehicle = State.vehicle(Seed.VEHICLE_UUID);
        JsonObject gps = new JsonObject();
        gps.addProperty("address", "北京市东城区东长安街");
        gps.addProperty("latitude", 39.9075);
        gps.addProperty("longitude", 116.3913);
        JsonObject call = new JsonObject();
        call.addProperty("type", "BCALL");
        call.addProperty("orgUUID", Seed.ORG_UUID);
        call.addProperty("orgName", Seed.ORG_NAME);
        call.addProperty("vin", vehicle.vin);
        call.addProperty("plate", vehicle.plateNumber);
        call.addProperty("vehicleModelName", vehicle.modelName);
        call.addProperty("userName", Seed.OWNER_NAME);
        call.addProperty("vehicleStatus", "STOP");
        call.addProperty("chargeStatus", "UNCHARGED");
        call.addProperty("automaticActivation", false);
        call.addProperty("collectTime", 1716168600000L);
        call.add("gps", gps);
        calls.add(call);
        if (adPictures.isEmpty()) {
            for (int[] size : AD_SIZES) {
                adPictures.put("splash_" + size[0] + "x" + size[1] + ".png", picture(size[0], size[1]));
            }
        }
    }

    private static byte[] picture(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x0D0E19));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x27DBF7));
        g.fillOval(width / 4, height / 3, width / 2, width / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- the parts a test plays (each runs on the class path's copy, see StubServers.onHome) ----

    /** Back to this area's seed: no picture uploaded, no device report, no avatar set, the seed's B-Call. */
    public static void reset() {
        if (StubServers.onHome(UserRoutes.class, "reset", new Class<?>[0]) != StubServers.HERE) {
            return;
        }
        seed();
        for (State.Account account : State.accounts()) {
            account.headImage = null;
        }
    }

    /** The device report (AppInfo as JSON) the driver's app sent last, or null. */
    public static String appInfo(String driverUuid) {
        Object home = StubServers.onHome(UserRoutes.class, "appInfo", new Class<?>[] {String.class}, driverUuid);
        if (home != StubServers.HERE) {
            return (String) home;
        }
        synchronized (UserRoutes.class) {
            JsonObject info = appInfos.get(driverUuid);
            return info == null ? null : info.toString();
        }
    }

    /** The driver changes the name on another device (the profile as the backend keeps it). */
    public static void changeName(String driverUuid, String name) {
        if (StubServers.onHome(UserRoutes.class, "changeName", new Class<?>[] {String.class, String.class},
                driverUuid, name) != StubServers.HERE) {
            return;
        }
        State.account(driverUuid).name = name;
    }
}
