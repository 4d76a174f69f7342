/*
 * Stand-in for the app's backend server: catalogue. App config (version-check), ads, live channels
 * and their categories, stream links, programme guide by day, home sections and banners, view-more
 * pages, search, TV shows (VOD sections and videos, paged), movies by category, notifications
 * (paged), the info pages, and the content-usage upload.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.BackendServer.Sub;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.flag;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.paging;
import static backend.BackendServer.slice;
import static backend.BackendServer.str;

/**
 * Registers GET and POST route handlers on the shared BackendServer in its constructor, and
 * answers each request from the JSON data that server holds. The info-page route pattern is built
 * from the keys of the pages object when the constructor runs, so the server's data must already
 * be loaded by then. Handlers read request parameters through Req, look records up with the
 * server's find and list helpers, and build replies as maps with obj, cutting long lists into
 * pages with slice and paging. Package channels and movies are marked as bought from the
 * requesting user's active subscriptions, and the home, view-more and VOD routes share group and
 * section to build the same paged section shape. Bad input is rejected by throwing the value
 * refuse returns, with a status and a message, and the usage upload adds channel viewing seconds
 * into the server's viewSeconds map, so the totals build up across requests.
 */
class Catalog {

    private final BackendServer s;

    Catalog(BackendServer s) {
        this.s = s;
        s.on("GET", "version-check", this::versionCheck);
        s.on("GET", "ads", this::ads);
        s.on("GET", "channels", r -> s.json(200, group(r, "channel", 1, Integer.MAX_VALUE)));
        s.on("GET", "home", this::home);
        s.on("GET", "home/section/([a-z0-9-]+)", r -> s.json(200, group(r, r.group(1), r.page(), s.setting("home_per_page", 4))));
        s.on("GET", "home/detail", this::detail);
        s.on("GET", "epg/([a-z0-9-]+)", this::epg);
        s.on("GET", "home/search", this::search);
        s.on("GET", "vods", this::vods);
        s.on("GET", "vods/playlist/([A-Za-z0-9-]+)", r -> s.json(200, section(r, playlist(r.group(1)), r.page())));
        s.on("GET", "users/channel-categories", this::categories);
        s.on("GET", "users/categories/movie", this::moviesOfCategory);
        s.on("GET", "notifications", this::notifications);
        s.on("POST", "content-usage", this::contentUsage);
        s.on("GET", "(" + String.join("|", s.data.getAsJsonObject("pages").keySet()) + ")", this::page);
    }

    // ---- app config and ads ----

    private Reply versionCheck(Req r) {
        JsonObject app = s.data.getAsJsonObject("app");
        String platform = r.need("platform");
        if (!app.getAsJsonArray("platforms").toString().contains("\"" + platform.toLowerCase() + "\"")) {
            throw s.refuse(422, "Unsupported platform " + platform + ".");
        }
        String version = r.need("version");
        long now = System.currentTimeMillis();
        return s.json(200, obj("updateRequired", compare(version, str(app, "latest_version")) < 0,
                "forceUpdate", compare(version, str(app, "min_version")) < 0, "geoAccess", flag(app, "geo_access"),
                "channel_updated_at", app.get("channel_updated_at").getAsLong(),
                "movie_updated_at", app.get("movie_updated_at").getAsLong(),
                "banner_updated_at", app.get("banner_updated_at").getAsLong(),
                "server_time_unix", now / 1000, "server_time", BackendServer.time(now), "server_status", true,
                "support_phone", app.get("support_phone"), "package", str(app, "package"), "app_id", num(app, "app_id")));
    }

    /** Compares dotted version numbers part by part (1.10 > 1.9). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0, q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        String digits = part.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private Reply ads(Req r) {
        JsonObject ads = s.data.getAsJsonObject("ads");
        JsonObject content = ads.getAsJsonObject("content");
        return s.json(200, obj("nitvAd", obj("adUnit", ads.get("adUnit"),
                "content", obj("image", r.image(str(content, "image")), "url", r.base() + str(content, "url")))));
    }

    // ---- channels ----

    String categoryTitle(int id) {
        JsonObject c = s.find("channel_categories", "id", String.valueOf(id));
        return c == null ? null : str(c, "title");
    }

    JsonObject channel(String slugOrId) {
        JsonObject c = s.find("channels", "slug", slugOrId);
        return c != null ? c : s.find("channels", "id", slugOrId);
    }

    /** A channel as the home tiles and the channel list read it (channel2.Channel). */
    Map<String, Object> channelTile(Req r, JsonObject c) {
        String slug = str(c, "slug");
        return obj("id", num(c, "id"), "type", "channel", "title", str(c, "title"), "slug", slug,
                "description", str(c, "description"), "logo", r.image(str(c, "logo")),
                "background_logo", r.image(str(c, "background")), "category", categoryTitle(num(c, "category_id")),
                "epg_url", r.base() + "/api/v3/epg/" + slug, "epg_token", num(c, "epg_token"));
    }

    /** A channel as the category and package lists read it (channel.Channel, subscription.Channel). */
    Map<String, Object> packageChannel(Req r, User u, JsonObject c) {
        int id = num(c, "id");
        Sub bought = null;
        boolean inBasic = false;
        for (JsonObject p : s.list("channel_packages")) {
            if (p.getAsJsonArray("channels").toString().matches(".*\\b" + id + "\\b.*")) {
                inBasic |= !flag(p, "premium");
                Sub sub = s.activeSub(u, "channel:" + num(p, "id"));
                bought = sub != null ? sub : bought;
            }
        }
        String logo = r.image(str(c, "logo"));
        return obj("channel_id", id, "id", id, "channel_name", str(c, "title"), "channel_logo", logo, "logo", logo,
                "channel_category_id", num(c, "category_id"), "epg_url", r.base() + "/api/v3/epg/" + str(c, "slug"),
                "epg_token", num(c, "epg_token"), "hd", num(c, "hd"), "dvr_free", 0, "dvr_path", true,
                "is_premium", inBasic ? 0 : 1, "channel_priority", s.list("channels").indexOf(c) + 1,
                "parental_lock", 0, "channel_price", new ArrayList<>(), "is_package", true,
                "purchase_type", bought == null ? "default" : "bought",
                "expiry_date", bought == null ? null : BackendServer.time(bought.expiresAt), "expiry_flag", false);
    }

    /** The stream link of a channel: an HLS playlist served by this server (Media). */
    private Reply detail(Req r) {
        if (!"channel".equalsIgnoreCase(r.need("type"))) {
            throw s.refuse(422, "Unsupported type " + r.p("type") + ".");
        }
        JsonObject c = s.find("channels", "slug", r.need("slug"));
        if (c == null) {
            throw s.refuse(404, "Channel not found.");
        }
        return s.json(200, obj("link", r.base() + "/streams/" + str(c, "slug") + "/index.m3u8"));
    }

    /** The programme guide: the channel's daily schedule for three days back to three days ahead. */
    private Reply epg(Req r) {
        JsonObject c = s.find("channels", "slug", r.group(1));
        if (c == null) {
            throw s.refuse(404, "Channel not found.");
        }
        if (!String.valueOf(num(c, "epg_token")).equals(r.p("token"))) {
            throw s.refuse(403, "Invalid EPG token.");
        }
        JsonArray schedule = c.getAsJsonArray("schedule");
        List<Object> days = new ArrayList<>();
        for (int d = -3; d <= 3; d++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, d);
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
            List<Object> programmes = new ArrayList<>();
            for (int i = 0; i < schedule.size(); i++) {
                String start = schedule.get(i).getAsJsonArray().get(0).getAsString();
                String end = i + 1 < schedule.size() ? oneSecondBefore(schedule.get(i + 1).getAsJsonArray().get(0).getAsString()) : "23:59:59";
                programmes.add(obj("startDate", date, "startTime", start + ":00",
                        "programName", schedule.get(i).getAsJsonArray().get(1).getAsString(), "endTime", end));
            }
            days.add(obj("date", date, "epgTokenList", programmes));
        }
        return s.json(200, days);
    }

    private static String oneSecondBefore(String hhmm) {
        int minutes = Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5)) - 1;
        return String.format("%02d:%02d:59", minutes / 60, minutes % 60);
    }

    // ---- home, view-more, search ----

    private Reply home(Req r) {
        List<Object> groups = new ArrayList<>();
        for (JsonObject g : s.list("home")) {
            // the live channels come whole: the app pages no channel section
            String slug = str(g, "slug");
            groups.add(group(r, slug, 1, slug.equals("channel") ? Integer.MAX_VALUE : s.setting("home_per_page", 4)));
        }
        return s.json(200, obj("data", groups));
    }

    /** One home section (channel2.ChannelGroup), one page of its tiles; its next page is view-more. */
    private Map<String, Object> group(Req r, String slug, int page, int perPage) {
        JsonObject def = s.find("home", "slug", slug);
        List<Map<String, Object>> items = new ArrayList<>();
        if (def == null) {
            throw s.refuse(404, "Section not found.");
        } else if (slug.equals("banner")) {
            List<JsonObject> banners = s.list("banners");
            for (JsonObject b : banners) {
                items.add(banner(r, b, banners.indexOf(b) + 1));
            }
        } else if (slug.equals("channel")) {
            for (JsonObject c : s.list("channels")) {
                items.add(channelTile(r, c));
            }
        } else if (slug.equals("news")) {
            items.addAll(s.news.latest(r));
        } else {
            for (JsonObject p : s.list("vod_sections")) {
                items.add(section(r, p, 1));
                items.get(items.size() - 1).remove("items");
            }
        }
        Map<String, Object> group = obj("name", str(def, "name"), "slug", slug, "items", slice(items, page, perPage));
        return paging(group, items.size(), page, perPage == Integer.MAX_VALUE ? Math.max(1, items.size()) : perPage,
                r.base() + "/api/v1/home/section/" + slug);
    }

    private Map<String, Object> banner(Req r, JsonObject b, int index) {
        String type = str(b, "type");
        String image = r.image(str(b, "image"));
        Map<String, Object> tile;
        if (type.equals("channel")) {
            tile = channelTile(r, channel(str(b, "ref")));
            tile.put("logo", image);
        } else if (type.equals("vod")) {
            JsonObject p = playlist(str(b, "ref"));
            tile = obj("id", num(p, "id"), "type", "vod", "title", str(p, "title"), "slug", str(p, "slug"),
                    "description", str(p, "description"), "logo", image, "playback_id", str(p, "playback_id"));
        } else if (type.equals("news")) {
            tile = s.news.tile(r, str(b, "ref"));
            tile.put("image", image);
        } else {
            tile = obj("id", index, "type", type, "title", str(b, "title"), "description", str(b, "description"),
                    "logo", image, "ad_url", r.base() + str(b, "ad_url"));
        }
        return tile;
    }

    private Reply search(Req r) {
        String q = r.need("search").toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        for (JsonObject c : s.list("channels")) {
            if (str(c, "title").toLowerCase(Locale.ROOT).contains(q)) {
                found.add(obj("id", num(c, "id"), "title", str(c, "title"), "type", "channel", "slug", str(c, "slug")));
            }
        }
        for (JsonObject p : s.list("vod_sections")) {
            StringBuilder titles = new StringBuilder(str(p, "title"));
            p.getAsJsonArray("videos").forEach(v -> titles.append('\n').append(v.getAsJsonArray().get(0).getAsString()));
            if (titles.toString().toLowerCase(Locale.ROOT).contains(q)) {
                found.add(obj("id", num(p, "id"), "title", str(p, "title"), "type", "playlist", "slug", str(p, "slug")));
            }
        }
        return s.json(200, obj("data", found));
    }

    // ---- TV shows ----

    JsonObject playlist(String idOrPlaybackId) {
        JsonObject p = s.find("vod_sections", "id", idOrPlaybackId);
        p = p != null ? p : s.find("vod_sections", "playback_id", idOrPlaybackId);
        if (p == null) {
            throw s.refuse(404, "Playlist not found.");
        }
        return p;
    }

    private Reply vods(Req r) {
        int perPage = s.setting("vod_sections_per_page", 3);
        List<Object> sections = new ArrayList<>();
        for (JsonObject p : slice(s.list("vod_sections"), r.page(), perPage)) {
            sections.add(section(r, p, 1));
        }
        Map<String, Object> collection = obj("name", "TV Shows", "slug", "vod", "items", sections);
        return s.json(200, paging(collection, s.list("vod_sections").size(), r.page(), perPage, r.base() + "/api/v1/vods"));
    }

    /** A VOD section (model.catalog.Section) with one page of its videos. */
    Map<String, Object> section(Req r, JsonObject p, int page) {
        int perPage = s.setting("vod_videos_per_page", 4);
        JsonArray videos = p.getAsJsonArray("videos");
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            JsonArray v = videos.get(i).getAsJsonArray();
            items.add(obj("id", num(p, "id") * 100 + i + 1, "type", "video", "title", v.get(0).getAsString(),
                    "slug", v.get(0).getAsString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"),
                    "video_id", v.get(1).getAsString(), "logo", r.image(str(p, "logo")),
                    "description", str(p, "description"), "status", true, "created_at", str(p, "created_at")));
        }
        Map<String, Object> section = obj("id", num(p, "id"), "type", "playlist", "title", str(p, "title"),
                "slug", str(p, "slug"), "logo", r.image(str(p, "logo")), "description", str(p, "description"),
                "status", true, "created_at", str(p, "created_at"), "playback_id", str(p, "playback_id"),
                "items", slice(items, page, perPage));
        return paging(section, items.size(), page, perPage, r.base() + "/api/v1/vods/playlist/" + num(p, "id"));
    }

    // ---- categories and movies ----

    private Reply categories(Req r) {
        User u = r.user(false);
        String id = r.p("categoryId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : s.list("channel_categories")) {
            List<Object> channels = new ArrayList<>();
            for (JsonObject ch : s.list("channels")) {
                if (num(ch, "category_id") == num(c, "id")) {
                    channels.add(packageChannel(r, u, ch));
                }
            }
            Map<String, Object> category = obj("category_id", num(c, "id"), "category_title", str(c, "title"),
                    "category_desc", str(c, "description"));
            if (id != null || "channels".equals(r.p("with"))) {
                category.put("channels", channels);
            }
            if (id != null && id.equals(String.valueOf(num(c, "id")))) {
                return s.json(200, category);
            }
            out.add(category);
        }
        if (id != null) {
            throw s.refuse(404, "Category not found.");
        }
        return s.json(200, out);
    }

    /** A movie as data.model.Movie reads it; bought when a package of the user holds it. */
    Map<String, Object> movie(Req r, User u, JsonObject m) {
        Sub bought = null;
        for (JsonObject p : s.list("movie_packages")) {
            Sub sub = s.activeSub(u, "movie:" + num(p, "id"));
            if (sub != null && p.getAsJsonArray("movies").toString().matches(".*\\b" + num(m, "id") + "\\b.*")) {
                bought = sub;
            }
        }
        return obj("unique_id", "mv-" + num(m, "id"), "id", num(m, "id"), "name", str(m, "name"), "price", m.get("price"),
                "director", str(m, "director"), "category_id", num(m, "category_id"),
                "slug", str(m, "name").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"), "trailer", str(m, "trailer"),
                "description", str(m, "description"), "logo", r.image(str(m, "logo")), "released_year", str(m, "released_year"),
                "duration", str(m, "duration"), "rating", num(m, "rating"), "casts", str(m, "casts"), "type", "movie",
                "expiry_flag", false, "expiry_date", bought == null ? null : BackendServer.time(bought.expiresAt),
                "purchase_type", bought == null ? "default" : "bought", "is_featured", false, "is_youtube", true);
    }

    private Reply moviesOfCategory(Req r) {
        String id = r.need("category_id");
        if (s.find("movie_categories", "id", id) == null) {
            throw s.refuse(404, "Category not found.");
        }
        List<Object> movies = new ArrayList<>();
        for (JsonObject m : s.list("movies")) {
            if (String.valueOf(num(m, "category_id")).equals(id)) {
                movies.add(movie(r, r.user(false), m));
            }
        }
        int perPage = 10, page = r.page(), last = Math.max(1, (movies.size() + perPage - 1) / perPage);
        String url = r.base() + "/api/v3/users/categories/movie?category_id=" + id + "&page=";
        List<Object> data = slice(movies, page, perPage);
        return s.json(200, obj("category_id", id, "count", data.size(), "total", movies.size(),
                "prev_page_url", page > 1 ? url + (page - 1) : null, "next_page_url", page < last ? url + (page + 1) : null,
                "current_page", page, "last_page", last, "data", data));
    }

    // ---- notifications, pages, usage ----

    private Reply notifications(Req r) {
        int perPage = s.setting("notifications_per_page", 10), page = r.page();
        List<JsonObject> all = s.list("notifications");
        all.sort((a, b) -> Integer.compare(num(a, "hours_ago"), num(b, "hours_ago")));
        List<Object> items = new ArrayList<>();
        for (JsonObject n : slice(all, page, perPage)) {
            items.add(obj("id", num(n, "id"), "title", str(n, "title"), "message", str(n, "message"),
                    "redirect", str(n, "redirect"), "is_new", num(n, "hours_ago") < 24,
                    "datetime", BackendServer.time(System.currentTimeMillis() - num(n, "hours_ago") * 3_600_000L),
                    "is_pinned", flag(n, "pinned"), "image", n.has("image") ? r.image(str(n, "image")) : null,
                    "item_id", str(n, "item_id")));
        }
        int last = Math.max(1, (all.size() + perPage - 1) / perPage);
        String url = r.base() + "/api/v1/notifications?page=";
        return s.json(200, obj("paginator", obj("total", all.size(), "pages", last, "per_page", perPage,
                "current_page", page, "last_page", last, "next_page_url", page < last ? url + (page + 1) : null,
                "prev_page_url", page > 1 ? url + (page - 1) : null), "data", items));
    }

    private Reply page(Req r) {
        JsonArray page = s.data.getAsJsonObject("pages").getAsJsonArray(r.group(1));
        return BackendServer.html(page.get(0).getAsString(), "<p>" + BackendServer.escape(page.get(1).getAsString()) + "</p>");
    }

    /** Records the viewing times the app uploads (model.parcel.ContentResponse). */
    private Reply contentUsage(Req r) {
        if (r.json == null || !r.json.has("data") || !r.json.get("data").isJsonObject()) {
            throw s.refuse(422, "The data field is required.");
        }
        JsonObject data = r.json.getAsJsonObject("data");
        int channels = 0, movies = 0;
        if (data.has("channels")) {
            for (JsonElement e : data.getAsJsonArray("channels")) {
                JsonObject view = e.getAsJsonObject();
                s.viewSeconds.merge(num(view, "id"), num(view, "viewTime"), Integer::sum);
                channels++;
            }
        }
        movies += data.has("movies") ? data.getAsJsonArray("movies").size() : 0;
        return s.json(200, obj("message", "Recorded " + channels + " channel and " + movies + " movie views."));
    }
}
