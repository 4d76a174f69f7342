/*
 * Stand-in for the app's backend server: news. The news categories with their first page
 * (the WordPress-shaped catposts path), further pages per category, one article as JSON (the link a
 * push names) and each article's web page (the "link" the app opens in its web view).
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;
import static backend.BackendServer.str;

class News {

    private final BackendServer s;

    News(BackendServer s) {
        this.s = s;
        s.on("GET", "/wp-json/api/v2/catposts/?", this::categories);
        s.on("GET", "/wp-json/api/v2/catposts/([a-z0-9-]+)/?", r -> s.json(200, page(r, category(r.group(1)), r.page())));
        s.on("GET", "news/([A-Za-z0-9-]+)", r -> s.json(200, article(r, r.group(1))));
        s.on("GET", "/news/([A-Za-z0-9-]+)", this::webPage);
    }

    private JsonObject category(String slug) {
        JsonObject c = s.find("news_categories", "slug", slug);
        if (c == null) {
            throw s.refuse(404, "Category not found.");
        }
        return c;
    }

    /** [category, article] of a guid; an article is [guid, title, description, source, published date]. */
    private JsonElement[] lookup(String guid) {
        for (JsonObject c : s.list("news_categories")) {
            for (JsonElement a : c.getAsJsonArray("articles")) {
                if (a.getAsJsonArray().get(0).getAsString().equals(guid)) {
                    return new JsonElement[]{c, a};
                }
            }
        }
        throw s.refuse(404, "Article not found.");
    }

    /** An article as news2.NewsArticle reads it. */
    Map<String, Object> article(Req r, String guid) {
        JsonElement[] found = lookup(guid);
        JsonObject c = found[0].getAsJsonObject();
        JsonArray a = found[1].getAsJsonArray();
        return obj("title", a.get(1).getAsString(), "link", r.base() + "/news/" + guid, "category", str(c, "name"),
                "published_date", a.get(4).getAsString(), "guid", guid, "image", r.image(str(c, "image")),
                "description", a.get(2).getAsString(), "source", a.get(3).getAsString(), "saved", false);
    }

    /** An article as a home tile (channel2.Channel of type news). */
    Map<String, Object> tile(Req r, String guid) {
        Map<String, Object> tile = article(r, guid);
        tile.put("id", Integer.parseInt(guid.replaceAll("\\D", "")));
        tile.put("type", "news");
        tile.put("slug", guid);
        return tile;
    }

    /** All articles as tiles, newest first. */
    List<Map<String, Object>> latest(Req r) {
        List<Map<String, Object>> tiles = new ArrayList<>();
        for (JsonObject c : s.list("news_categories")) {
            for (JsonElement a : c.getAsJsonArray("articles")) {
                tiles.add(tile(r, a.getAsJsonArray().get(0).getAsString()));
            }
        }
        tiles.sort(Comparator.comparing((Map<String, Object> t) -> (String) t.get("published_date")).reversed());
        return tiles;
    }

    /** One page of a category (news2.NewsPage); next_page is empty on the last page. */
    private Map<String, Object> page(Req r, JsonObject c, int page) {
        int perPage = s.setting("news_per_page", 4);
        JsonArray articles = c.getAsJsonArray("articles");
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(articles.size(), page * perPage); i++) {
            data.add(article(r, articles.get(i).getAsJsonArray().get(0).getAsString()));
        }
        boolean more = page * perPage < articles.size();
        return obj("page", String.valueOf(page), "category", str(c, "name"),
                "next_page", more ? r.base() + "/wp-json/api/v2/catposts/" + str(c, "slug") + "?page=" + (page + 1) : "",
                "post_count", articles.size(), "data", data);
    }

    private Reply categories(Req r) {
        List<Object> pages = new ArrayList<>();
        for (JsonObject c : s.list("news_categories")) {
            pages.add(page(r, c, 1));
        }
        return s.json(200, obj("data", pages));
    }

    private Reply webPage(Req r) {
        Map<String, Object> a = article(r, r.group(1));
        return BackendServer.html((String) a.get("title"), "<p><img src=\"" + a.get("image") + "\" alt=\"\"></p><p>"
                + BackendServer.escape((String) a.get("description")) + "</p><p>"
                + BackendServer.escape(a.get("source") + ", " + a.get("published_date")) + "</p>");
    }
}
