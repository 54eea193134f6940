/*
 * Stand-in for the AMap POI search (com.amap.api.services.poisearch.PoiSearch); the search is a server
 * that no Maven registry serves. Plain: searchPOIAsyn filters the small place file amap/pois.json
 * (on the class path) on a worker thread by keyword (in name or address), category code, city (name
 * or city code) and, with a SearchBound, by distance from its centre (nearest first); returns the
 * asked page (pageNum counts from 0) to the listener on the main thread with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** rCode of a search that ran. */
    public static final int CODE_SUCCESS = 1000;
    /** rCode when the place file cannot be read. */
    public static final int CODE_DATA_ERROR = 1900;

    static final String DATA_FILE = "amap/pois.json";

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.ctgr = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return ctgr;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return query.equals(q.query) && ctgr.equals(q.ctgr) && city.equals(q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return ((query.hashCode() * 31 + ctgr.hashCode()) * 31 + city.hashCode()) * 31 + pageSize * 7 + pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is neither kept nor used in this stub, whereas the SDK's search uses it to reach
     * its server.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final OnPoiSearchListener l = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result;
                int code;
                try {
                    result = search(q, b);
                    code = CODE_SUCCESS;
                } catch (Exception e) {
                    result = null;
                    code = CODE_DATA_ERROR;
                }
                final PoiResult r = result;
                final int c = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (l != null) {
                            l.onPoiSearched(r, c);
                        }
                    }
                });
            }
        }, "PoiSearch").start();
    }

    /**
     * No API key, network or server is involved, so only an unreadable or malformed place file can
     * make a search fail here, whereas the SDK can also report key, network and server errors
     * through rCode.
     */
    static PoiResult search(Query q, SearchBound bound) throws Exception {
        JSONArray all = new JSONArray(readData());
        final List<PoiItem> hits = new ArrayList<>();
        final List<Double> distances = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            String name = o.getString("name");
            String snippet = o.getString("snippet");
            if (!q.query.isEmpty() && !name.contains(q.query) && !snippet.contains(q.query)) {
                continue;
            }
            if (!inCategory(q.ctgr, o.getString("typecode"))) {
                continue;
            }
            if (!inCity(q.city, o.getString("city"), o.getString("citycode"))) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(o.getDouble("lat"), o.getDouble("lng"));
            double d = 0;
            if (bound != null && bound.center != null) {
                d = distanceMeters(bound.center, point);
                if (d > bound.radiusInMeters) {
                    continue;
                }
            }
            hits.add(new PoiItem(point, name, snippet, o.getString("province"), o.getString("city"),
                    o.getString("citycode"), o.getString("adname")));
            distances.add(d);
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < hits.size(); i++) {
            order.add(i);
        }
        if (bound != null) {
            // Nearest first; the sort is stable, so equal distances keep the file's order.
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return Double.compare(distances.get(a), distances.get(b));
                }
            });
        }
        int size = Math.max(1, q.pageSize);
        int from = Math.max(0, q.pageNum) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < hits.size() && i < from + size; i++) {
            page.add(hits.get(order.get(i)));
        }
        return new PoiResult(q, page, (hits.size() + size - 1) / size);
    }

    /**
     * ctgr holds type codes separated by "|"; trailing "00" pairs are wildcards, so "120000" takes
     * every code starting with "12". An empty ctgr takes everything.
     */
    static boolean inCategory(String ctgr, String typecode) {
        if (ctgr.trim().isEmpty()) {
            return true;
        }
        for (String code : ctgr.split("\\|")) {
            String prefix = code.trim();
            while (prefix.endsWith("00")) {
                prefix = prefix.substring(0, prefix.length() - 2);
            }
            if (typecode.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** city is a city name (with or without the trailing "市") or a city code; empty takes any. */
    static boolean inCity(String city, String poiCity, String poiCityCode) {
        String c = city.trim();
        if (c.isEmpty()) {
            return true;
        }
        return c.equals(poiCityCode) || stripShi(c).equals(stripShi(poiCity));
    }

    private static String stripShi(String s) {
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** Great-circle (haversine) distance in metres. */
    static double distanceMeters(LatLonPoint a, LatLonPoint b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String readData() throws Exception {
        InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
