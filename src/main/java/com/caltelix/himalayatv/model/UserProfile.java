package com.caltelix.himalayatv.model;

import d.b.d.v.a_2;
import d.b.d.v.c_2;

import io.realm.f0;
import io.realm.w0;

/**
 * Each public getter and setter goes through an overridden interface method rather than the field;
 * keep both routes in step when adding a field.
 */
public class UserProfile extends f0 implements w0 {

    /**
     * These have no annotations, unlike most fields below; the constructor sets both to false.
     */
    boolean active;
    boolean verified;

    /**
     * Has c_2 but no a_2, unlike the other annotated fields.
     */
    @c_2("error")
    String error;

    String note;

    @a_2
    @c_2("user_email")
    public String email;

    @a_2
    @c_2("user_group")
    public String group;

    @a_2
    @c_2("avatar")
    public String avatar;

    @a_2
    @c_2("facebbokId")
    public String facebookId;

    @a_2
    @c_2("name")
    public String name;

    @a_2
    @c_2("user_id")
    private int userId;

    @a_2
    @c_2("user_balance")
    private float balance;

    @a_2
    @c_2("first_name")
    private String firstName;

    @a_2
    @c_2("last_name")
    private String lastName;

    @a_2
    @c_2("signup_date")
    private String signupDate;

    @a_2
    @c_2("username")
    private String username;

    @a_2
    @c_2("telephone")
    private String telephone;

    @a_2
    @c_2("is_trial")
    private int trial;

    @a_2
    @c_2("notification")
    private int notification;

    @a_2
    @c_2("created_at")
    private String createdAt;

    @a_2
    @c_2("token")
    private String token;

    @a_2
    @c_2("message_status")
    private boolean messageStatus;

    @a_2
    @c_2("message")
    private String message;

    @a_2
    @c_2("premium")
    private boolean premium;

    @a_2
    @c_2("last_purchased_date")
    private long lastPurchasedDate;

    @a_2
    @c_2("user_message")
    private UserMessage userMessage;

    @a_2
    @c_2("popup_message")
    private PopupMessage popupMessage;

    @a_2
    @c_2("is_subscribed")
    private boolean subscribed;

    /**
     * extraInfo, pendingFlag and hidden carry no annotations; pendingFlag and hidden start false.
     */
    private String extraInfo;

    private boolean pendingFlag = false;

    private boolean hidden = false;

    /**
     * b(false) and c(false) set active and verified; both already default to false in Java.
     */
    public UserProfile() {
        b(false);
        c(false);
    }

    /**
     * Goes through g(boolean); g(String) is a different overload that sets createdAt.
     */
    public void setPendingFlag(boolean pendingFlag) {
        g(pendingFlag);
    }

    public void setTrial(int trial) {
        t(trial);
    }

    public String getTelephone() {
        return A0();
    }

    public void setPremium(boolean premium) {
        y(premium);
    }

    public String getToken() {
        return p0();
    }

    public void setNotification(int notification) {
        k(notification);
    }

    public void setHidden(boolean hidden) {
        i(hidden);
    }

    /**
     * Formats the float as Java does, e.g. 12.5f gives "12.5" and 10f gives "10.0".
     */
    public String getBalanceString() {
        return String.valueOf(B0());
    }

    public void setUserId(int userId) {
        n(userId);
    }

    public void setSubscribed(boolean subscribed) {
        u(subscribed);
    }

    public void setAvatar(String avatar) {
        V(avatar);
    }

    public String getEmail() {
        return N0();
    }

    /**
     * Calls g(String); passing a boolean instead would set pendingFlag via the other overload.
     */
    public void setCreatedAt(String createdAt) {
        g(createdAt);
    }

    public String getGroup() {
        return u1();
    }

    public void setFirstName(String firstName) {
        q0(firstName);
    }

    public int getUserId() {
        return W0();
    }

    public void setLastName(String lastName) {
        c0(lastName);
    }

    public String getExtraInfo() {
        return e1();
    }

    public void setSignupDate(String signupDate) {
        g0(signupDate);
    }

    public String getUsername() {
        return X0();
    }

    public void setTelephone(String telephone) {
        x0(telephone);
    }

    public boolean isPendingFlag() {
        return o1();
    }

    @Override
    public void J(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        i0(token);
    }

    @Override
    public void K(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setEmail(String email) {
        Q(email);
    }

    public void setExtraInfo(String extraInfo) {
        K(extraInfo);
    }

    public void setUsername(String username) {
        J(username);
    }

    public String getAvatar() {
        return v1();
    }

    public String getCreatedAt() {
        return i();
    }

    @Override
    public boolean N() {
        return premium;
    }

    public boolean isPremium() {
        return N();
    }

    @Override
    public String N0() {
        return email;
    }

    @Override
    public boolean P() {
        return active;
    }

    public String getFirstName() {
        return k2();
    }

    @Override
    public void Q(String email) {
        this.email = email;
    }

    @Override
    public void T(String group) {
        this.group = group;
    }

    @Override
    public void V(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean W() {
        return verified;
    }

    @Override
    public int W0() {
        return userId;
    }

    @Override
    public String X0() {
        return username;
    }

    /**
     * a is overloaded three ways: long sets lastPurchasedDate, PopupMessage and UserMessage set
     * their objects.
     */
    @Override
    public void a(long lastPurchasedDate) {
        this.lastPurchasedDate = lastPurchasedDate;
    }

    @Override
    public void a(PopupMessage popupMessage1) {
        popupMessage = popupMessage1;
    }

    @Override
    public void a(UserMessage userMessage1) {
        userMessage = userMessage1;
    }

    @Override
    public boolean a1() {
        return subscribed;
    }

    /**
     * b(float) sets balance, b(boolean) sets active; an int argument widens to float and lands on
     * balance.
     */
    @Override
    public void b(float balance) {
        this.balance = balance;
    }

    public void setPopupMessageValue(PopupMessage popupMessage) {
        a(popupMessage);
    }

    @Override
    public void b(boolean active) {
        this.active = active;
    }

    @Override
    public long b1() {
        return lastPurchasedDate;
    }

    @Override
    public String b2() {
        return lastName;
    }

    public void setBalance(float balance) {
        b(balance);
    }

    @Override
    public void c(boolean verified) {
        this.verified = verified;
    }

    @Override
    public void c0(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String e() {
        return note;
    }

    @Override
    public String e1() {
        return extraInfo;
    }

    @Override
    public void g(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void g(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    @Override
    public void g0(String signupDate) {
        this.signupDate = signupDate;
    }

    /**
     * h() reads and h(String) writes error; no public getter or setter wraps them.
     */
    @Override
    public String h() {
        return error;
    }

    @Override
    public void h(String error) {
        this.error = error;
    }

    /**
     * i() reads createdAt while i(boolean) writes hidden; the two share a name but not a field.
     */
    @Override
    public String i() {
        return createdAt;
    }

    @Override
    public void i(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void i0(String token) {
        this.token = token;
    }

    @Override
    public int j2() {
        return notification;
    }

    @Override
    public void k(int notification) {
        this.notification = notification;
    }

    @Override
    public String k2() {
        return firstName;
    }

    @Override
    public boolean l0() {
        return hidden;
    }

    /**
     * m() and m(String) both use message; getMessage wraps the getter only.
     */
    @Override
    public String m() {
        return message;
    }

    @Override
    public void m(String message) {
        this.message = message;
    }

    /**
     * n(int) sets userId and n(String) sets note; the argument type picks the field.
     */
    @Override
    public void n(int userId) {
        this.userId = userId;
    }

    @Override
    public void n(String note) {
        this.note = note;
    }

    @Override
    public boolean o1() {
        return pendingFlag;
    }

    @Override
    public String p0() {
        return token;
    }

    @Override
    public void q(boolean messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    public void q0(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void t(int trial) {
        this.trial = trial;
    }

    @Override
    public void u(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * Returns trial as stored, an int rather than a boolean.
     */
    public int getTrial() {
        return C0();
    }

    @Override
    public String u1() {
        return group;
    }

    public String getLastName() {
        return b2();
    }

    @Override
    public String v1() {
        return avatar;
    }

    public String getMessage() {
        return m();
    }

    @Override
    public void x0(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public UserMessage w0() {
        return userMessage;
    }

    public int getNotification() {
        return j2();
    }

    public PopupMessage getPopupMessage() {
        return y0();
    }

    @Override
    public void y(boolean premium) {
        this.premium = premium;
    }

    @Override
    public PopupMessage y0() {
        return popupMessage;
    }

    public String getSignupDate() {
        return B1();
    }

    @Override
    public float B0() {
        return balance;
    }

    @Override
    public String B1() {
        return signupDate;
    }

    @Override
    public int C0() {
        return trial;
    }

    /**
     * messageStatus has only these interface accessors, E0 and q; no public getter or setter
     * exists.
     */
    @Override
    public boolean E0() {
        return messageStatus;
    }

    @Override
    public String A0() {
        return telephone;
    }
}
