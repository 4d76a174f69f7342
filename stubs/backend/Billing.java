/*
 * Stand-in for the app's backend server: billing. Channel, premium and movie packages, purchases
 * with app credit (and coupons), carrier purchases (Ncell, SmartCell, NTC) and wallet payments
 * (Prabhu Pay) confirmed by OTP, wallet top-up, recharge cards, balance, purchases list, the older
 * Ncell subscriptions, coupon and campaign redeem.
 * Everything answers unpaid: no account has credit, no phone has a carrier or wallet balance, no
 * recharge card, coupon or campaign code exists, until a test's own call sets it up
 * (BackendServer.creditBalance, creditPhone, addRechargeCard, addCoupon, addCampaign).
 * Carrier codes have six digits, wallet (Prabhu Pay) codes four, as the app's code dialogs have boxes.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.BackendServer.Sub;
import backend.BackendServer.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.flag;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

class Billing {

    private final BackendServer s;

    Billing(BackendServer s) {
        this.s = s;
        s.on("GET", "packages", this::packages);
        s.on("GET", "movies/packages", r -> s.json(200, obj("data", plans(r, r.user(false)))));
        s.on("GET", "packages/(ncell|smartcell)", this::carrierPackages);
        s.on("GET", "purchase/channelPackage", this::buyChannelPackage);
        s.on("POST", "purchase/movie/package", this::buyMoviePackage);
        s.on("POST", "otp/(ncell|smartcell)", this::carrierOtp);
        s.on("POST", "ntc/purchase/otp", this::ntcOtp);
        s.on("POST", "purchase/channel/package/(ncell|smartcell|ntc)", this::carrierPurchase);
        s.on("POST", "prabhu/direct_purchase/pack_channel/otp", this::walletPackageOtp);
        s.on("POST", "prabhu/direct_purchase/pack_channel/payment", this::walletPackagePayment);
        s.on("POST", "prabhu-pay/otp", this::topUpOtp);
        s.on("POST", "prabhu-pay/payment", this::topUpPayment);
        s.on("GET", "scratch-card", this::rechargeCard);
        s.on("GET", "user_balance", r -> s.json(200, obj("user_balance", r.user(true).balance)));
        s.on("GET", "purchases/list", this::purchases);
        s.on("GET", "ncell/subscription", this::ncellSubscriptions);
        s.on("GET", "ncell/purchase", this::ncellPurchase);
        s.on("POST", "coupons/redeem/campaign", this::redeemCampaign);
        s.on("POST", "coupons/redeem/package", this::redeemPackage);
        s.on("GET", "paymentForm/?", r -> BackendServer.html("Top up", "<p>Payment method: "
                + BackendServer.escape(r.need("payment_method")) + "</p><p>This payment method is not available.</p>"));
    }

    private static String carrierName(String carrier) {
        return carrier.equals("ntc") ? "NTC" : carrier.equals("smartcell") ? "SmartCell" : "Ncell";
    }

    // ---- packages and prices ----

    private JsonObject channelPackage(String id) {
        JsonObject p = s.find("channel_packages", "id", id);
        if (p == null) {
            throw s.refuse(404, "Package not found.");
        }
        return p;
    }

    private JsonObject moviePackage(String id) {
        JsonObject p = s.find("movie_packages", "id", id);
        if (p == null) {
            throw s.refuse(404, "Package not found.");
        }
        return p;
    }

    /** The price slot of a time span ("day", "week", "month") and duration; 422 when there is none. */
    private JsonObject price(JsonObject pkg, String timeSpan, String duration) {
        return price(pkg, "prices", timeSpan, duration);
    }

    /** The same from another price list of the package (e.g. "smartcell_prices", where "weeks" is a span). */
    private JsonObject price(JsonObject pkg, String list, String timeSpan, String duration) {
        JsonObject sameSpan = null;
        for (JsonObject price : BackendServer.objects(pkg.getAsJsonArray(pkg.has(list) ? list : "prices"))) {
            if (str(price, "type").replaceFirst("(?i)s$", "").equalsIgnoreCase(String.valueOf(timeSpan).replaceFirst("(?i)s$", ""))) {
                sameSpan = sameSpan == null ? price : sameSpan;
                if (String.valueOf(num(price, "duration")).equals(String.valueOf(duration).trim())) {
                    return price;
                }
            }
        }
        if (sameSpan == null) {
            throw s.refuse(422, "This package has no " + timeSpan + " price.");
        }
        return sameSpan;
    }

    private static float amount(JsonObject price) {
        return Float.parseFloat(str(price, "price"));
    }

    private static long days(String timeSpan) {
        switch (timeSpan.toLowerCase().replaceFirst("s$", "")) {
            case "day": return 1;
            case "week": return 7;
            case "year": return 365;
            default: return 30;
        }
    }

    /** Records a bought package; a renewal extends an active one. */
    private Sub subscribe(User u, String key, JsonObject price, String via, boolean renew) {
        Sub old = s.activeSub(u, key);
        Sub sub = new Sub();
        sub.timeSpan = str(price, "type");
        sub.via = via;
        sub.renew = renew;
        long from = old != null ? old.expiresAt : System.currentTimeMillis();
        sub.expiresAt = from + days(sub.timeSpan) * Math.max(1, num(price, "duration")) * 86_400_000L;
        u.subs.put(key, sub);
        u.lastPurchase = System.currentTimeMillis();
        return sub;
    }

    private void charge(User u, float amount) {
        if (u.balance < amount) {
            throw s.refuse(422, "Insufficient balance. Please recharge your account.");
        }
        u.balance -= amount;
    }

    private void chargePhone(String phone, float amount, String account, Object... extra) {
        float balance = s.phoneAccounts.getOrDefault(phone, 0f);
        if (balance < amount) {
            throw s.refuse(422, "Insufficient balance in your " + account + " account.", extra);
        }
        s.phoneAccounts.put(phone, balance - amount);
    }

    private List<Object> prices(JsonObject pkg) {
        return prices(pkg, "prices");
    }

    /** The price slots; saved_amount is what a slot saves against buying its days at the daily price (0 without one). */
    private List<Object> prices(JsonObject pkg, String list) {
        List<Object> out = new ArrayList<>();
        List<JsonObject> slots = BackendServer.objects(pkg.getAsJsonArray(pkg.has(list) ? list : "prices"));
        float daily = 0;
        for (JsonObject price : slots) {
            daily = daily == 0 && "day".equalsIgnoreCase(str(price, "type")) ? amount(price) / Math.max(1, num(price, "duration")) : daily;
        }
        int i = 0;
        for (JsonObject price : slots) {
            float saved = daily * days(str(price, "type")) * Math.max(1, num(price, "duration")) - amount(price);
            out.add(obj("type", str(price, "type"), "duration", num(price, "duration"), "price", str(price, "price"),
                    "saved_amount", Math.max(0, saved), "productId", ++i));
        }
        return out;
    }

    /** A channel package as the package lists read it (subscription2.SubscriptionPackage and kin). */
    private Map<String, Object> packageJson(Req r, User u, JsonObject p, boolean withChannels) {
        Sub sub = u == null ? null : u.subs.get("channel:" + num(p, "id"));
        Map<String, Object> json = obj("package_id", num(p, "id"), "package_name", str(p, "name"),
                "package_description", str(p, "description"), "packageDescription", str(p, "description"),
                "purchase_type", sub == null ? "default" : "bought", "expiry", sub != null && sub.expired(),
                "expiry_date", sub == null ? null : BackendServer.time(sub.expiresAt),
                "time_span", sub == null ? null : sub.timeSpan, "is_subscribed", sub != null && sub.renew,
                "payment_method", sub == null ? null : sub.via, "package_price", prices(p));
        if (withChannels) {
            List<Object> channels = new ArrayList<>();
            for (JsonElement id : p.getAsJsonArray("channels")) {
                channels.add(s.catalog.packageChannel(r, u, s.catalog.channel(id.getAsString())));
            }
            json.put("channels", channels);
        }
        return json;
    }

    /** Movie packages as subscription2.SubscriptionPlan; expiry_flag is false only while a bought package runs. */
    private List<Object> plans(Req r, User u) {
        List<Object> out = new ArrayList<>();
        for (JsonObject p : s.list("movie_packages")) {
            Sub sub = u == null ? null : u.subs.get("movie:" + num(p, "id"));
            List<Object> movies = new ArrayList<>();
            for (JsonElement id : p.getAsJsonArray("movies")) {
                JsonObject m = s.find("movies", "id", id.getAsString());
                movies.add(obj("id", id.getAsString(), "name", str(m, "name"), "logo", r.image(str(m, "logo"))));
            }
            out.add(obj("unique_id", "MP-" + num(p, "id"), "id", String.valueOf(num(p, "id")), "name", str(p, "name"),
                    "description", str(p, "description"), "saved_amount", 0, "prices", prices(p),
                    "is_subscribed", sub != null && sub.renew, "purchase_type", sub == null ? "default" : "bought",
                    "expiry_date", sub == null ? null : BackendServer.time(sub.expiresAt),
                    "time_span", sub == null ? null : sub.timeSpan, "expiry_flag", sub == null || sub.expired(),
                    "movies", movies));
        }
        return out;
    }

    /** GET packages: movie plans (only=movies), the group's premium package (premium=true) or its channel packages. */
    private Reply packages(Req r) {
        User u = r.user(false);
        if ("movies".equalsIgnoreCase(r.p("only")) || "true".equals(r.p("movies")) && !"true".equals(r.p("channels"))) {
            return s.json(200, obj("data", plans(r, u)));
        }
        boolean premium = "true".equals(r.p("premium"));
        List<Object> list = new ArrayList<>();
        for (JsonObject p : s.list("channel_packages")) {
            String group = r.p("groupId");
            if ((group == null || group.equals(str(p, "group"))) && flag(p, "premium") == premium) {
                Map<String, Object> json = packageJson(r, u, p, "true".equals(r.p("channels")));
                if (premium) {
                    return s.json(200, obj("channelPackage", json));
                }
                list.add(json);
            }
        }
        if (premium) {
            throw s.refuse(404, "No premium package in this group.");
        }
        return s.json(200, obj("channelPackage", list));
    }

    /** The packages a carrier sells (subscription.ChannelPackageResponse). */
    private Reply carrierPackages(Req r) {
        User u = r.user(false);
        List<Object> list = new ArrayList<>();
        for (JsonObject p : s.list("channel_packages")) {
            if (p.getAsJsonArray("carriers").toString().contains("\"" + r.group(1) + "\"")) {
                Map<String, Object> json = packageJson(r, u, p, true);
                json.put("package_price", prices(p, r.group(1) + "_prices"));
                list.add(json);
            }
        }
        return s.json(200, obj("channelPackage", list));
    }

    // ---- purchases with app credit ----

    private Reply buyChannelPackage(Req r) {
        User u = r.user(true);
        JsonObject p = channelPackage(r.need("channelPackageId"));
        JsonObject price = price(p, r.need("timeSpan"), r.p("duration"));
        float amount = amount(price);
        String coupon = r.p("coupon");
        if (coupon != null && !coupon.trim().isEmpty()) {
            amount = amount * (100 - percentOff(coupon.trim())) / 100f;
        }
        charge(u, amount);
        Sub sub = subscribe(u, "channel:" + num(p, "id"), price, "credit", false);
        return s.json(200, obj("success", "You have bought " + str(p, "name") + ".", "purchase_type", "bought",
                "expiry_flag", false, "time_span", sub.timeSpan, "expiry_date", BackendServer.time(sub.expiresAt),
                "user_balance", u.balance));
    }

    private Reply buyMoviePackage(Req r) {
        User u = r.user(true);
        JsonObject p = moviePackage(r.need("moviePackageId").replaceFirst("^MP-", ""));
        JsonObject price = price(p, r.need("timeSpan"), r.p("duration"));
        charge(u, amount(price));
        Sub sub = subscribe(u, "movie:" + num(p, "id"), price, "credit", false);
        String bought = "You have bought " + str(p, "name") + ".";
        return s.json(200, obj("data", obj("code", "200", "message", bought, "package_id", num(p, "id"),
                "expiry_date", BackendServer.time(sub.expiresAt), "user_balance", u.balance), "success", bought));
    }

    // ---- carrier purchases (OTP to the phone, charged to its carrier account) ----

    /** The phone number the app puts in the OTP request body (MessageCallback/Feedback); 422 without one. */
    private Reply carrierOtp(Req r) {
        String phone = null;
        for (String key : new String[]{"phone", "telephone", "mobile", "message"}) {
            phone = phone != null ? phone : r.p(key);
        }
        if (phone == null || !phone.trim().matches("\\+?\\d{7,15}")) {
            throw s.refuse(422, "The phone field is required.");
        }
        s.sendCode(phone.trim());
        String text = "An OTP has been sent to " + phone.trim() + ".";
        return s.json(200, obj("success", text, "message", text));
    }

    private Reply ntcOtp(Req r) {
        String phone = r.need("phone");
        JsonObject p = channelPackage(r.need("package_id"));
        if (!p.getAsJsonArray("carriers").toString().contains("\"ntc\"")) {
            throw s.refuse(422, "This package can't be bought with NTC.");
        }
        price(p, r.need("time_span"), null);
        String transaction = UUID.randomUUID().toString();
        s.transactions.put(transaction, Map.of("phone", phone, "package", String.valueOf(num(p, "id"))));
        s.sendCode(phone);
        return s.json(200, obj("transaction_id", transaction));
    }

    private Reply carrierPurchase(Req r) {
        String carrier = r.group(1);
        User u = r.user(true);
        JsonObject p = channelPackage(carrier.equals("ntc") ? r.need("package_id") : r.need("channelPackageId"));
        if (!p.getAsJsonArray("carriers").toString().contains("\"" + carrier + "\"")) {
            throw s.refuse(422, "This package can't be bought with " + carrierName(carrier) + ".");
        }
        JsonObject price = price(p, carrier + "_prices", r.p("time_span") != null ? r.p("time_span") : r.need("timeSpan"), r.p("duration"));
        String phone = r.need("phone");
        if (carrier.equals("ntc")) {
            Map<String, String> t = s.transactions.get(r.need("transaction_id"));
            if (t == null || !phone.equals(t.get("phone"))) {
                throw s.refuse(422, "Unknown transaction.");
            }
        }
        if (!s.codeMatches(phone, r.need("code"))) {
            throw s.refuse(422, "The OTP is invalid.");
        }
        chargePhone(phone, amount(price), carrierName(carrier));
        s.codes.remove(phone);
        s.transactions.remove(r.p("transaction_id"));
        Sub sub = subscribe(u, "channel:" + num(p, "id"), price, carrier,
                "1".equals(r.p("is_subscribed")) || "true".equalsIgnoreCase(r.p("is_subscribed")));
        return s.json(200, success(u, p, sub));
    }

    private Map<String, Object> success(User u, JsonObject p, Sub sub) {
        return obj("success", "You have bought " + str(p, "name") + ".", "purchase_type", "bought",
                "premium", flag(p, "premium"), "expiry_date", BackendServer.time(sub.expiresAt), "expiry", false,
                "expiry_flag", false, "time_span", sub.timeSpan, "package_id", num(p, "id"), "user_balance", u.balance);
    }

    // ---- wallet (Prabhu Pay): package purchase and top-up, each an OTP then a payment ----

    private Reply walletOtp(String phone, Map<String, String> transaction) {
        String id = UUID.randomUUID().toString();
        s.transactions.put(id, transaction);
        s.codes.put(phone, s.sendCode(phone).substring(2));
        return s.json(200, obj("transactionId", id, "cellPhone", phone));
    }

    private Map<String, String> walletTransaction(Req r, String kind) {
        Map<String, String> t = s.transactions.get(r.need("transactionId"));
        String phone = r.need("cellPhone");
        if (t == null || !kind.equals(t.get("kind")) || !phone.equals(t.get("phone"))) {
            throw s.refuse(404, "Unknown transaction.");
        }
        if (!s.codeMatches(phone, r.need("otp"))) {
            throw s.refuse(422, "The OTP is invalid.");
        }
        return t;
    }

    private Reply walletPackageOtp(Req r) {
        User u = r.user(true);
        JsonObject p = channelPackage(r.need("channelPackageId"));
        JsonObject price = price(p, r.need("timeSpan"), r.p("duration"));
        String phone = r.need("cellPhone");
        return walletOtp(phone, Map.of("kind", "package", "phone", phone, "user", String.valueOf(u.id),
                "package", String.valueOf(num(p, "id")), "amount", str(price, "price")));
    }

    private Reply walletPackagePayment(Req r) {
        User u = r.user(true);
        Map<String, String> t = walletTransaction(r, "package");
        JsonObject p = channelPackage(t.get("package"));
        JsonObject price = price(p, r.need("timeSpan"), r.p("duration"));
        chargePhone(t.get("phone"), Float.parseFloat(t.get("amount")), "wallet");
        s.transactions.remove(r.p("transactionId"));
        s.codes.remove(t.get("phone"));
        return s.json(200, success(u, p, subscribe(u, "channel:" + num(p, "id"), price, "wallet", false)));
    }

    private Reply topUpOtp(Req r) {
        r.user(true);
        String phone = r.need("cellPhone");
        float amount;
        try {
            amount = Float.parseFloat(r.need("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            throw s.refuse(422, "The amount must be a positive number.");
        }
        return walletOtp(phone, Map.of("kind", "topup", "phone", phone, "amount", String.valueOf(amount)));
    }

    private Reply topUpPayment(Req r) {
        User u = r.user(true);
        Map<String, String> t = walletTransaction(r, "topup");
        float amount = Float.parseFloat(t.get("amount"));
        chargePhone(t.get("phone"), amount, "wallet");
        s.transactions.remove(r.p("transactionId"));
        s.codes.remove(t.get("phone"));
        u.balance += amount;
        Reply reply = s.json(200, obj("balance", u.balance));
        reply.headers.put("message", "Rs. " + amount + " has been added to your balance.");
        return reply;
    }

    // ---- recharge card, purchases list, older Ncell subscriptions, coupons ----

    private Reply rechargeCard(Req r) {
        User u = r.user(true);
        String pin = r.need("scratchCard").replaceAll("[\\s-]", "");
        if (s.usedCards.contains(pin)) {
            throw s.refuse(422, "This recharge card has been used already.");
        }
        Float amount = s.rechargeCards.remove(pin);
        if (amount == null) {
            throw s.refuse(404, "Invalid recharge card.");
        }
        s.usedCards.add(pin);
        u.balance += amount;
        return s.json(200, obj("message", "Rs. " + amount + " has been added to your balance.", "user_balance", u.balance));
    }

    private Reply purchases(Req r) {
        User u = r.user(true);
        List<Object> channelPackages = new ArrayList<>(), moviePackages = new ArrayList<>();
        for (JsonObject p : s.list("channel_packages")) {
            Sub sub = s.activeSub(u, "channel:" + num(p, "id"));
            if (sub != null) {
                Map<String, Object> json = packageJson(r, u, p, true);
                channelPackages.add(obj("package_id", num(p, "id"), "package_name", str(p, "name"),
                        "package_description", str(p, "description"), "expiry_date", json.get("expiry_date"),
                        "channels", json.get("channels")));
            }
        }
        for (JsonObject p : s.list("movie_packages")) {
            Sub sub = s.activeSub(u, "movie:" + num(p, "id"));
            if (sub != null) {
                List<Object> movies = new ArrayList<>();
                for (JsonElement id : p.getAsJsonArray("movies")) {
                    JsonObject m = s.find("movies", "id", id.getAsString());
                    movies.add(obj("movie_id", num(m, "id"), "movie_name", str(m, "name"), "movie_picture", r.image(str(m, "logo"))));
                }
                moviePackages.add(obj("package_id", num(p, "id"), "package_name", str(p, "name"),
                        "package_description", str(p, "description"), "expiry_date", BackendServer.time(sub.expiresAt),
                        "movies", movies));
            }
        }
        return s.json(200, obj("channelPackages", channelPackages, "moviePackages", moviePackages,
                "singleChannels", new ArrayList<>(), "singleMovies", new ArrayList<>()));
    }

    private Reply ncellSubscriptions(Req r) {
        User u = r.user(true);
        List<Object> list = new ArrayList<>();
        for (JsonObject n : s.list("ncell_subscriptions")) {
            Sub sub = s.activeSub(u, "channel:" + num(n, "channel_package"));
            list.add(obj("subscription_id", num(n, "subscription_id"), "package_name", str(n, "package_name"),
                    "price", num(n, "price"), "identifier", str(n, "identifier"),
                    "is_active", sub != null && "ncell".equals(sub.via) ? 1 : 0));
        }
        return s.json(200, obj("packages", list));
    }

    /** Charges the subscription to the Ncell account of the user's own number. */
    private Reply ncellPurchase(Req r) {
        User u = r.user(true);
        JsonObject n = s.find("ncell_subscriptions", "subscription_id", r.need("subscriptionId"));
        if (n == null) {
            throw s.refuse(404, "Subscription not found.", "success_message", "Subscription not found.");
        }
        String text = "Insufficient balance in your Ncell account.";
        chargePhone(String.valueOf(u.telephone), num(n, "price"), "Ncell", "success_message", text);
        JsonObject price = new JsonObject();
        price.addProperty("type", str(n, "type"));
        price.addProperty("duration", num(n, "duration"));
        subscribe(u, "channel:" + num(n, "channel_package"), price, "ncell", true);
        return s.json(200, obj("success_message", "You have subscribed to " + str(n, "package_name") + "."));
    }

    private int percentOff(String code) {
        Integer pct = s.coupons.get(code);
        if (pct == null) {
            throw s.refuse(422, "Invalid coupon code.");
        }
        return pct;
    }

    private Reply redeemCampaign(Req r) {
        User u = r.user(true);
        String code = r.need("coupon");
        Float credit = s.campaigns.get(code);
        if (credit == null) {
            throw s.refuse(422, "Invalid coupon code.");
        }
        if (!u.redeemed.add(code)) {
            throw s.refuse(422, "You have used this coupon already.");
        }
        u.balance += credit;
        return s.json(200, obj("data", obj("coupon", code, "user_balance", u.balance, "title", "Coupon redeemed",
                "description", "Rs. " + credit + " has been added to your balance."), "title", "Coupon redeemed",
                "caption", "Rs. " + credit + " has been added to your balance."));
    }

    private Reply redeemPackage(Req r) {
        r.user(true);
        int pct = percentOff(r.need("coupon"));
        JsonObject p = channelPackage(r.need("package_id"));
        float full = amount(price(p, r.need("type"), null));
        float after = full * (100 - pct) / 100f;
        return s.json(200, obj("price_after_discount", after, "saved_amount", full - after,
                "message", "Coupon applied: " + pct + "% off."));
    }
}
