/*
 * Stand-in for the app's backend server: accounts. Log-in by username/e-mail, ISP and Barahi
 * accounts, social log-in for the ids the app gives, sign-up, sessions (Bearer tokens), profile
 * update, change/forgotten password with e-mail codes, set-top-box accounts with activation codes,
 * contact-us. Codes are "sent" by recording them (BackendServer.issuedCode).
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.BackendServer.User;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.BackendServer.obj;

class Accounts {

    private final BackendServer s;

    Accounts(BackendServer s) {
        this.s = s;
        s.on("POST", "login", r -> login(r, null));
        s.on("POST", "ispLogin", r -> login(r, r.need("groupId")));
        s.on("POST", "barahi/login", r -> login(r, "5"));
        s.on("POST", "google/login", r -> social(r, "google"));
        s.on("POST", "facebook/login", r -> social(r, "facebook"));
        s.on("GET", "validateLogin", this::validateLogin);
        s.on("GET", "logout", this::logout);
        s.on("POST", "ntv/signup", this::signUp);
        s.on("POST", "user/update", this::update);
        s.on("POST", "user/changePassword", this::changePassword);
        s.on("POST", "password/forgot/code", this::forgotCode);
        s.on("POST", "password/forgot/code/check", this::checkCode);
        s.on("POST", "password/reset", this::resetPassword);
        s.on("POST", "contact-us", this::contactUs);
        s.on("POST", "stb/login", this::stbLogin);
        s.on("POST", "stb/register", this::stbRegister);
        s.on("POST", "stb/otp", r -> s.json(200, obj("mobile", sendStbCode(stb(r)))));
        s.on("POST", "stb/activate", this::stbActivate);
        s.on("POST", "stb/forget/password", this::stbForgot);
        s.on("POST", "stb/otp/verify", this::stbVerify);
        s.on("POST", "stb/reset/password", this::stbReset);
    }

    /** The UserProfile the app stores (model/UserProfile's JSON names). */
    Map<String, Object> profile(Req r, User u, String token) {
        int unread = 0;
        for (JsonObject n : s.list("notifications")) {
            unread += BackendServer.num(n, "hours_ago") < 24 ? 1 : 0;
        }
        boolean premium = false, subscribed = false;
        for (JsonObject p : s.list("channel_packages")) {
            BackendServer.Sub sub = s.activeSub(u, "channel:" + BackendServer.num(p, "id"));
            premium |= sub != null && BackendServer.flag(p, "premium");
            subscribed |= sub != null;
        }
        String name = ((u.firstName == null ? "" : u.firstName) + " " + (u.lastName == null ? "" : u.lastName)).trim();
        return obj("user_id", u.id, "username", u.username, "user_email", u.email, "name", name,
                "first_name", u.firstName, "last_name", u.lastName, "telephone", u.telephone,
                "avatar", u.avatar == null ? "" : r.image(u.avatar), "user_group", u.group,
                "signup_date", u.signupDate, "created_at", u.signupDate, "is_trial", u.trial ? 1 : 0,
                "notification", unread, "user_balance", u.balance, "premium", premium, "is_subscribed", subscribed,
                "last_purchased_date", u.lastPurchase, "message_status", false, "token", token);
    }

    private String token(Req r) {
        return r.header("Authorization").replaceFirst("(?i)^\\s*Bearer\\s*", "").trim();
    }

    /** Normal log-in (groupId null: any account but set-top boxes) or an ISP's accounts (groupId). */
    private Reply login(Req r, String groupId) {
        String login = r.need("username");
        String password = r.need("password");
        for (User u : s.users) {
            boolean named = login.equalsIgnoreCase(u.username) || login.equalsIgnoreCase(u.email);
            boolean inGroup = groupId == null ? u.casId == null : groupId.equals(u.group);
            if (named && inGroup && password.equals(u.password)) {
                return s.json(200, profile(r, u, s.openSession(u)));
            }
        }
        throw s.refuse(401, "Invalid username or password.");
    }

    /**
     * Google/Facebook: the account of that provider's user id; on first sign-in the account of the
     * same e-mail address is joined to it, or a new one is made.
     */
    private Reply social(Req r, String provider) {
        String id = r.need("userId");
        String email = r.p("email");
        User u = null;
        for (User x : s.users) {
            if (provider.equals(x.provider) && id.equals(x.socialId)) {
                u = x;
            }
        }
        if (u == null && email != null && !email.isEmpty() && s.findUser(email) != null) {
            u = s.findUser(email);
            u.provider = provider;
            u.socialId = id;
        } else if (u == null) {
            u = s.newUser();
            u.provider = provider;
            u.socialId = id;
            u.email = email;
            u.username = email != null && !email.isEmpty() ? email : provider + "-" + id;
            u.firstName = r.p("firstName");
            u.lastName = r.p("lastName");
            u.avatar = r.p("avatar");
            u.group = "2";
        }
        return s.json(200, profile(r, u, s.openSession(u)));
    }

    /**
     * The account of the token. With param=autoLogin (log in again after a "multilogin" push) a
     * token that a newer login ended becomes the live session again and the newer one ends.
     */
    private Reply validateLogin(Req r) {
        String token = token(r);
        User u = r.user(false);
        if (u == null && "autoLogin".equals(r.p("param")) && s.superseded.containsKey(token)) {
            User back = s.superseded.remove(token);
            s.tokens.forEach((t, x) -> {
                if (x == back) {
                    s.superseded.put(t, back);
                }
            });
            s.tokens.values().removeIf(x -> x == back);
            s.tokens.put(token, back);
            u = back;
        }
        return s.json(200, profile(r, u != null ? u : r.user(true), token));
    }

    /** Ends the token's session; a guest (no token) holds none, so its logout is done at once. */
    private Reply logout(Req r) {
        User u = token(r).isEmpty() ? null : r.user(true);
        s.tokens.values().removeIf(x -> x == u);
        s.superseded.values().removeIf(x -> x == u);
        return s.json(200, obj("message", "You have been logged out."));
    }

    private void checkPassword(String password, String confirmation) {
        if (password.length() < 6) {
            throw s.refuse(422, "The password must be at least 6 characters.");
        }
        if (!password.equals(confirmation)) {
            throw s.refuse(422, "The password confirmation does not match.");
        }
    }

    private Reply signUp(Req r) {
        String first = r.need("firstName");
        String email = r.need("email");
        String password = r.need("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw s.refuse(422, "The email must be a valid email address.");
        }
        if (s.findUser(email) != null) {
            throw s.refuse(422, "The email has already been taken.");
        }
        checkPassword(password, String.valueOf(r.p("password_confirmation")));
        User u = s.newUser();
        u.username = email;
        u.email = email;
        u.password = password;
        u.firstName = first;
        u.lastName = r.p("lastName");
        u.telephone = r.p("telephone");
        u.group = "2";
        return s.json(201, obj("message", "Your account has been created. Please log in."));
    }

    private Reply update(Req r) {
        User u = r.user(true);
        u.firstName = r.need("first_name");
        u.lastName = r.p("last_name");
        String phone = r.p("telephone");
        if (phone != null && !phone.isEmpty() && !phone.matches("\\+?\\d{7,15}")) {
            throw s.refuse(422, "The telephone must be a valid phone number.");
        }
        u.telephone = phone;
        return s.json(200, obj("success", "Your profile has been updated."));
    }

    private Reply changePassword(Req r) {
        User u = r.user(true);
        if (!r.need("old_password").equals(u.password)) {
            throw s.refuse(422, "The old password is incorrect.");
        }
        String password = r.need("password");
        checkPassword(password, String.valueOf(r.p("password_confirmation")));
        u.password = password;
        return s.json(200, obj("message", "Your password has been changed.", "token", s.openSession(u)));
    }

    /** Sends a reset code to the account's e-mail address (or phone, when that is what was given). */
    private Reply forgotCode(Req r) {
        String to = r.need("user_email");
        if (s.findUser(to) == null) {
            throw s.refuse(404, "We can't find an account with that e-mail address.");
        }
        s.sendCode(to);
        return s.json(200, obj("message", "A reset code has been sent to " + to + "."));
    }

    private Reply checkCode(Req r) {
        String to = r.need("user_email");
        if (!s.codeMatches(to, r.need("code"))) {
            throw s.refuse(422, "The code is invalid or has expired.");
        }
        s.codes.remove(to);
        String reset = java.util.UUID.randomUUID().toString().replace("-", "");
        s.resetTokens.put(to, reset);
        return s.json(200, obj("code", reset));
    }

    private Reply resetPassword(Req r) {
        String to = r.need("user_email");
        User u = s.findUser(to);
        if (u == null || !r.need("reset_code").equals(s.resetTokens.get(to))) {
            throw s.refuse(422, "The reset code is invalid.");
        }
        String password = r.need("password");
        checkPassword(password, String.valueOf(r.p("password_confirmation")));
        u.password = password;
        s.resetTokens.remove(to);
        return s.json(200, obj("success", "Your password has been reset.", "message", "Your password has been reset."));
    }

    private Reply contactUs(Req r) {
        String name = r.need("name");
        String email = r.need("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw s.refuse(422, "The email must be a valid email address.");
        }
        s.contactMessages.add(Map.of("name", name, "email", email, "subject", r.need("subject"),
                "phone", r.need("phone"), "message", r.need("message")));
        return s.json(200, obj("success", "Thank you, " + name + ". We have received your message."));
    }

    // ---- set-top boxes (accounts keyed by the box's CAS id) ----

    private User stb(Req r) {
        String casId = r.need("cas_id");
        User u = s.findUser(casId);
        if (u == null || u.casId == null) {
            throw s.refuse(404, "No account is registered for this set-top box.");
        }
        return u;
    }

    private String sendStbCode(User u) {
        s.sendCode(u.telephone);
        return u.telephone;
    }

    private Reply stbLogin(Req r) {
        User u = stb(r);
        if (!r.need("password").equals(u.password)) {
            throw s.refuse(422, "The password is incorrect.");
        }
        if (!u.active) {
            throw s.refuse(401, "Your account is not activated yet. Please verify your mobile number.");
        }
        return s.json(200, profile(r, u, s.openSession(u)));
    }

    private Reply stbRegister(Req r) {
        String casId = r.need("cas_id");
        boolean known = false;
        for (com.google.gson.JsonElement e : s.data.getAsJsonArray("stb_boxes")) {
            known |= e.getAsString().equalsIgnoreCase(casId);
        }
        if (!known) {
            throw s.refuse(404, "Unknown set-top box.");
        }
        if (s.findUser(casId) != null) {
            throw s.refuse(422, "This set-top box is registered already.");
        }
        String mobile = r.need("mobile");
        if (!mobile.matches("\\+?\\d{7,15}")) {
            throw s.refuse(422, "The mobile must be a valid phone number.");
        }
        String password = r.need("password");
        checkPassword(password, String.valueOf(r.p("password_confirmation")));
        User u = s.newUser();
        u.casId = casId.toUpperCase();
        u.username = u.casId;
        u.password = password;
        u.telephone = mobile;
        u.group = "stb";
        u.active = false;
        sendStbCode(u);
        // 200 with the text in the "message" header: what the sign-up screen reads as success
        String message = "Registered. Enter the code sent to your mobile number to activate the account.";
        Reply reply = s.json(200, obj("message", message));
        reply.headers.put("message", message);
        return reply;
    }

    private Reply stbActivate(Req r) {
        User u = stb(r);
        if (!s.codeMatches(u.telephone, r.need("code"))) {
            throw s.refuse(422, "The activation code is invalid.");
        }
        s.codes.remove(u.telephone);
        u.active = true;
        return s.json(200, obj("mobile", u.telephone));
    }

    private Reply stbForgot(Req r) {
        User u = stb(r);
        String reset = java.util.UUID.randomUUID().toString().replace("-", "");
        s.resetTokens.put(u.casId, reset);
        s.verifiedResets.remove(u.casId);
        return s.json(200, obj("mobile", sendStbCode(u), "token", reset));
    }

    private Reply stbVerify(Req r) {
        User u = stb(r);
        if (!"password_reset".equals(r.p("type")) || !s.codeMatches(u.telephone, r.need("code"))) {
            throw s.refuse(422, "The code is invalid.");
        }
        s.codes.remove(u.telephone);
        s.verifiedResets.add(u.casId);
        return s.json(200, obj("message", "The code is verified. Choose a new password."));
    }

    private Reply stbReset(Req r) {
        User u = stb(r);
        if (!r.need("token").equals(s.resetTokens.get(u.casId)) || !s.verifiedResets.contains(u.casId)) {
            throw s.refuse(422, "The reset token is invalid or not verified.");
        }
        String password = r.need("password");
        checkPassword(password, String.valueOf(r.p("password_confirmation")));
        u.password = password;
        s.resetTokens.remove(u.casId);
        s.verifiedResets.remove(u.casId);
        return s.json(200, obj("message", "Your password has been changed."));
    }
}
