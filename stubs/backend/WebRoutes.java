// Stand-in for the app's platform servers: what the web pages and maps call (campus list; the reservable classes of renewal are AfterSaleRoutes').
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.Reply;
import static backend.BackendServer.gsResult;

class WebRoutes implements BackendServer.Routes {

    /** The campuses, each with its district; the list groups them by district. */
    final List<JSONObject> campuses = new ArrayList<>();

    WebRoutes() {
        campus("海淀区", "HD01", "中关村校区", "中关村大街 27 号", "010-62000001", 39.9834, 116.3160);
        campus("海淀区", "HD02", "五道口校区", "成府路 28 号", "010-62000002", 39.9929, 116.3376);
        campus("朝阳区", "CY01", "望京校区", "望京街 10 号", "010-64000001", 39.9968, 116.4707);
    }

    private void campus(String district, String code, String name, String address, String tel, double lat, double lng) {
        JSONObject c = new JSONObject(true);
        c.put("Regionalism", district);
        c.put("Code", code);
        c.put("Name", name);
        c.put("Address", address);
        c.put("TEL", tel);
        c.put("Lat", String.valueOf(lat));
        c.put("Lng", String.valueOf(lng));
        JSONObject location = new JSONObject(true);
        location.put("Lat", String.valueOf(lat));
        location.put("Lng", String.valueOf(lng));
        c.put("Location", location);
        campuses.add(c);
    }

    @Override
    public void register(BackendServer server) {
        // Districts in first-seen order, each with its campuses; a "Regionalism" parameter keeps one district.
        server.route("GET", "/api/area/areas", call -> {
            String only = call.param("Regionalism");
            Map<String, JSONArray> byDistrict = new LinkedHashMap<>();
            for (JSONObject c : campuses) {
                String district = c.getString("Regionalism");
                if (!only.isEmpty() && !only.equals(district)) continue;
                JSONObject area = new JSONObject(true);
                area.putAll(c);
                area.remove("Regionalism");
                byDistrict.computeIfAbsent(district, k -> new JSONArray()).add(area);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> e : byDistrict.entrySet()) {
                JSONObject d = new JSONObject(true);
                d.put("Regionalism", e.getKey());
                d.put("Areas", e.getValue());
                list.add(d);
            }
            return Reply.json(gsResult("0", "", null, list));
        });
    }
}
