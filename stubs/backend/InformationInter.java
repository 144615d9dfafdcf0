/*
 * Stand-in for the app's backend, which can't be had here: area informationinter of the test/try server (stubs/backend).
 * The home tab's banners (seed "banners", in the shape of bean/BigPic: url, link) and health news (seed "news", in the
 * shape of bean/NewsBean: url, newest first).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class InformationInter extends Area {
    InformationInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "findCarouselpic":
                req.user();
                List<JSONObject> banners = new ArrayList<>();
                for (JSONObject banner : store.objects("banners")) {
                    banners.add(addresses(req, banner, "url", "link"));
                }
                return Reply.ok("查询成功", banners);
            case "findNews":
                return findNews(req);
            default:
                return null;
        }
    }

    private Reply findNews(Req req) {
        req.user();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject news : store.objects("news")) {
            list.add(addresses(req, news, "url"));
        }
        list.sort(Comparator.comparing((JSONObject news) -> news.getString("createtime")).reversed());
        return Reply.ok("查询成功", list);
    }
}
