// Not a Baidu SDK class: the small made-up place list that the stand-ins for the Baidu search and
// location SDK (which is not served here) answer from. GeoCoder, SuggestionSearch and
// LocationClient read it.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PlaceList {
    /** Places farther than this from a point are not "near" it (POI lists). */
    private static final double NEAR_KM = 3;
    /** A point with no place within this distance has no address. */
    private static final double FOUND_KM = 20;

    public static final class Place {
        public final String name;
        public final String address;   // street and number, without province/city/district
        public final String city;
        public final String district;
        public final String province;
        public final double lat;
        public final double lng;

        Place(String name, String address, String city, String district, String province,
              double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.district = district;
            this.province = province;
            this.lat = lat;
            this.lng = lng;
        }

        public String fullAddress() {
            return province + city + district + address;
        }
    }

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("桐林公园", "青禾路18号", "望江市", "桐林区", "云岚省", 30.5800, 114.2700),
            new Place("望江市图书馆", "文澜街66号", "望江市", "桐林区", "云岚省", 30.5842, 114.2756),
            new Place("青禾社区服务中心", "青禾路102号", "望江市", "桐林区", "云岚省", 30.5771, 114.2652),
            new Place("桐林体育中心", "松涛大道9号", "望江市", "桐林区", "云岚省", 30.5893, 114.2811),
            new Place("枫桥小学", "枫桥东路25号", "望江市", "枫桥区", "云岚省", 30.5702, 114.2902),
            new Place("枫桥农贸市场", "河埠街3号", "望江市", "枫桥区", "云岚省", 30.5655, 114.2968),
            new Place("望江火车站", "站前路1号", "望江市", "枫桥区", "云岚省", 30.5528, 114.3105),
            new Place("白沙湖湿地公园", "湖滨路200号", "望江市", "白沙区", "云岚省", 30.6120, 114.2435),
            new Place("白沙区人民医院", "沙洲路45号", "望江市", "白沙区", "云岚省", 30.6071, 114.2520),
            new Place("石桥古镇", "古镇街1号", "石桥市", "青石区", "云岚省", 30.6230, 114.7010),
            new Place("青石区政务中心", "长宁路88号", "石桥市", "青石区", "云岚省", 30.6188, 114.7092),
            new Place("石桥汽车站", "南环路16号", "石桥市", "青石区", "云岚省", 30.6105, 114.6950)));

    private PlaceList() {
    }

    /** The place nearest to the point, or null when none is within FOUND_KM. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestKm = FOUND_KM;
        for (Place p : PLACES) {
            double km = distanceKm(lat, lng, p.lat, p.lng);
            if (km <= bestKm) {
                best = p;
                bestKm = km;
            }
        }
        return best;
    }

    /** The places within NEAR_KM of the point, nearest first. */
    public static List<Place> near(final double lat, final double lng) {
        List<Place> list = new ArrayList<>();
        for (Place p : PLACES) {
            if (distanceKm(lat, lng, p.lat, p.lng) <= NEAR_KM) list.add(p);
        }
        Collections.sort(list, (a, b) -> Double.compare(
                distanceKm(lat, lng, a.lat, a.lng), distanceKm(lat, lng, b.lat, b.lng)));
        return list;
    }

    // Great-circle distance (haversine).
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
