/*
 * Stand-in data for AMap's servers (restapi.amap.com), which the AMap search SDK (com.amap.api:search
 * 7.9.0) asks and which can't be reached here: the districts and places the stand-in DistrictSearch,
 * GeocodeSearch and PoiSearch (stubs/libs/com/amap/api/services) answer from. A few of China's
 * districts with their real adcodes, city codes and centres (AMap's GCJ-02 coordinates), each district
 * a square around its centre for its boundary, and a few well-known places in them. The vehicle
 * backend's stand-in (stubs/server) reads the districts too, as the backend knows AMap's adcodes.
 */
package standin.amap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AMapPlaces {

    /** A district: level "country", "province", "city" or "district", as AMap names them. */
    public static final class District {
        public final String name;
        public final String adcode;
        public final String citycode;
        public final String level;
        public final double lat;
        public final double lng;
        /** Half the side of the square that stands for the district's area, in degrees. */
        public final double halfSpan;
        public District parent;
        public final List<District> children = new ArrayList<>();

        District(String name, String adcode, String citycode, String level, double lat, double lng, double halfSpan,
                 District... children) {
            this.name = name;
            this.adcode = adcode;
            this.citycode = citycode;
            this.level = level;
            this.lat = lat;
            this.lng = lng;
            this.halfSpan = halfSpan;
            for (District child : children) {
                child.parent = this;
                this.children.add(child);
            }
        }

        /** The boundary as AMap gives it: "lng,lat" points joined by ';'. */
        public String boundary() {
            return (lng - halfSpan) + "," + (lat - halfSpan) + ";" + (lng + halfSpan) + "," + (lat - halfSpan) + ";"
                    + (lng + halfSpan) + "," + (lat + halfSpan) + ";" + (lng - halfSpan) + "," + (lat + halfSpan);
        }

        /** The district and the levels above it, country excluded, from the province down. */
        public List<District> path() {
            List<District> path = new ArrayList<>();
            for (District d = this; d != null && !"country".equals(d.level); d = d.parent) {
                path.add(0, d);
            }
            return path;
        }
    }

    /** A place (POI): its title and address as AMap's search shows them. */
    public static final class Place {
        public final String id;
        public final String title;
        public final String address;
        public final double lat;
        public final double lng;
        public final District district;

        Place(String id, String title, String address, double lat, double lng, District district) {
            this.id = id;
            this.title = title;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.district = district;
        }
    }

    private static final District DONGCHENG = new District("东城区", "110101", "010", "district", 39.917544, 116.418757, 0.04);
    private static final District XICHENG = new District("西城区", "110102", "010", "district", 39.915309, 116.366794, 0.04);
    private static final District CHAOYANG = new District("朝阳区", "110105", "010", "district", 39.921489, 116.486409, 0.1);
    private static final District HAIDIAN = new District("海淀区", "110108", "010", "district", 39.956074, 116.310316, 0.1);
    private static final District HUANGPU = new District("黄浦区", "310101", "021", "district", 31.222771, 121.490317, 0.03);
    private static final District PUDONG = new District("浦东新区", "310115", "021", "district", 31.245944, 121.567706, 0.15);
    private static final District TIANHE = new District("天河区", "440106", "020", "district", 23.13559, 113.335367, 0.06);
    private static final District YUEXIU = new District("越秀区", "440104", "020", "district", 23.125624, 113.267883, 0.03);
    private static final District NANSHAN = new District("南山区", "440305", "0755", "district", 22.531221, 113.92943, 0.08);
    private static final District FUTIAN = new District("福田区", "440304", "0755", "district", 22.541009, 114.05096, 0.05);

    /** The root: AMap's "中国" with its provinces. */
    public static final District CHINA = new District("中国", "100000", "", "country", 39.904989, 116.405285, 20,
            new District("北京市", "110000", "010", "province", 39.904989, 116.405285, 0.6,
                    new District("北京城区", "110100", "010", "city", 39.904989, 116.405285, 0.6,
                            DONGCHENG, XICHENG, CHAOYANG, HAIDIAN)),
            new District("上海市", "310000", "021", "province", 31.231706, 121.472644, 0.5,
                    new District("上海城区", "310100", "021", "city", 31.231706, 121.472644, 0.5, HUANGPU, PUDONG)),
            new District("广东省", "440000", "", "province", 23.132191, 113.266531, 2.5,
                    new District("广州市", "440100", "020", "city", 23.125178, 113.280637, 0.5, TIANHE, YUEXIU),
                    new District("深圳市", "440300", "0755", "city", 22.547, 114.085947, 0.4, NANSHAN, FUTIAN)));

    private static final List<Place> PLACES = Collections.unmodifiableList(java.util.Arrays.asList(
            new Place("B000A60DA1", "天安门", "东长安街", 39.908823, 116.39747, DONGCHENG),
            new Place("B000A83C36", "北京站", "毛家湾胡同甲13号", 39.902842, 116.427048, DONGCHENG),
            new Place("B000A7BM4H", "王府井", "王府井大街", 39.914106, 116.411106, DONGCHENG),
            new Place("B000A8UIN8", "北京金融街购物中心", "金城坊街2号", 39.917102, 116.358497, XICHENG),
            new Place("B000A7O5Q6", "三里屯太古里", "三里屯路19号", 39.933947, 116.453924, CHAOYANG),
            new Place("B000A84GDN", "中关村", "中关村大街", 39.983424, 116.315867, HAIDIAN),
            new Place("B00155JBFM", "东方明珠广播电视塔", "世纪大道1号", 31.239692, 121.499755, PUDONG),
            new Place("B00155K1N6", "外滩", "中山东一路", 31.239464, 121.490582, HUANGPU),
            new Place("B00140N0KC", "天河城", "天河路208号", 23.132306, 113.32327, TIANHE),
            new Place("B0FFFAB6J2", "深圳湾公园", "滨海大道", 22.5065, 113.9436, NANSHAN)));

    private AMapPlaces() {
    }

    /** The district of that name, or with that adcode; null when AMap knows none. */
    public static District district(String nameOrAdcode) {
        return find(CHINA, nameOrAdcode);
    }

    private static District find(District from, String key) {
        if (from.name.equals(key) || from.adcode.equals(key)) {
            return from;
        }
        for (District child : from.children) {
            District found = find(child, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The district (lowest level) whose area holds the point, or null outside the known districts. */
    public static District districtAt(double lat, double lng) {
        District best = null;
        for (District province : CHINA.children) {
            for (District city : province.children) {
                for (District district : city.children) {
                    if (Math.abs(lat - district.lat) <= district.halfSpan && Math.abs(lng - district.lng) <= district.halfSpan
                            && (best == null || district.halfSpan < best.halfSpan)) {
                        best = district;
                    }
                }
            }
        }
        return best;
    }

    public static List<Place> places() {
        return PLACES;
    }

    /** Metres between two points (great-circle). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
