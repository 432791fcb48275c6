// Stand-in for the app's platform servers: what the app's start calls (token refresh, student info, ads, app config).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static backend.BackendServer.Reply;
import static backend.BackendServer.gsResult;
import static backend.BackendServer.response;

class AppStartRoutes implements BackendServer.Routes {

    @Override
    public void register(BackendServer server) {
        BackendState state = server.state;
        // The refresh token in the header is exchanged once for a new pair; the old refresh token stops
        // working. The old ptoken stays valid: the splash asks for the student with it while the refresh runs.
        server.route("POST", "/auth/refreshtoken", call -> {
            String oldToken = state.refreshTokens.remove(call.header("prefreshtoken"));
            BackendState.Account account = oldToken == null ? null : state.accountOf(oldToken);
            if (account == null) {
                return Reply.json(gsResult("401", "登录已失效，请重新登录", null, null));
            }
            String[] pair = state.issueTokens(account.phone);
            JSONObject token = new JSONObject(true);
            token.put("pToken", pair[0]);
            token.put("pRefreshToken", pair[1]);
            return Reply.json(gsResult("200", "", null, token));
        });
        server.route("GET", "/api/v3/student/userinfo", call -> {
            BackendState.Account account = state.accountOf(call.header("ptoken"));
            if (account == null) {
                return Reply.json(response(2, "登录已失效，请重新登录", null));
            }
            String code = call.param("studentCode");
            if (!account.studentCodes.contains(code)) {
                return Reply.json(response(1, "学员不存在", null));
            }
            return Reply.json(response(0, "", state.studentFor(code, call.header("ptoken"))));
        });
        // AppendData carries the ad itself as JSON text: the app caches that text and tells a new ad
        // from the cached one by comparing it.
        server.route("GET", "/api/v4/advertisement/launchpage", call -> {
            JSONObject ad = state.launchAd;
            if (ad == null) {
                return Reply.json(gsResult("1", "暂无广告", null, null));
            }
            JSONObject out = absolute(server, ad, "Image", "LinkUrl");
            return Reply.json(gsResult("0", "", out.toJSONString(), out));
        });
        server.route("GET", "/api/v1/activity/activity", call -> {
            JSONObject ad = state.popupAd;
            if (ad == null) {
                return Reply.json(gsResult("1", "暂无活动", null, null));
            }
            return Reply.json(gsResult("0", "", null, absolute(server, ad, "ImgUrl", "LinkUrl")));
        });
        server.route("GET", "/api/30/app/configs", call -> Reply.json(response(0, "", state.options)));
        server.route("GET", "/static/ad.png", call -> Reply.bytes("image/png", png()));
    }

    /** A copy of an ad whose relative links point at this server. */
    private static JSONObject absolute(BackendServer server, JSONObject ad, String... keys) {
        JSONObject out = new JSONObject(true);
        out.putAll(ad);
        for (String k : keys) {
            String v = out.getString(k);
            if (v != null && !v.startsWith("http")) out.put(k, server.baseUrl() + v);
        }
        return out;
    }

    /** A small solid image for the ad pictures. */
    private static byte[] png() throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0xFF6F3B);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
