/*
 * Holds a user's account data as both a Gson-mapped reply and a Realm object, with a nested
 * PopupMessage and UserMessage. Most public getters and setters delegate to realmGet$/realmSet$
 * pairs, so a subclass overriding those pairs sees every access. userStatus, packageBought and
 * autoRenewal are plain fields outside that path. Several methods are aliases that share storage:
 * login state is pendingFlag, login type is extraInfo, and the API token is token.
 */
package com.caltelix.himalayatv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_model_UserProfileRealmProxyInterface;

public class UserProfile extends RealmObject implements com_caltelix_himalayatv_model_UserProfileRealmProxyInterface {

    /**
     * No annotation, so default Gson matches these by field name; they have no public getter or
     * setter, only their realm pairs.
     */
    boolean active;
    boolean verified;

    /**
     * Reachable only through realmGet$error and realmSet$error.
     */
    @SerializedName("error")
    String error;

    String note;

    /**
     * These public fields can be written directly, which skips realmSet$; code that depends on the
     * accessor pairs seeing every write must use setEmail, setAvatar and the other setters.
     */
    @Expose
    @SerializedName("user_email")
    public String email;

    @Expose
    @SerializedName("user_group")
    public String group;

    @Expose
    @SerializedName("avatar")
    public String avatar;

    @Expose
    @SerializedName("facebbokId")
    public String facebookId;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("user_id")
    private int userId;

    /**
     * Held as a float, so amounts keep only about seven significant digits; getBalanceString
     * formats it.
     */
    @Expose
    @SerializedName("user_balance")
    private float balance;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("signup_date")
    private String signupDate;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("telephone")
    private String telephone;

    /**
     * An integer rather than a boolean; a missing key leaves 0, as it does for notification below.
     */
    @Expose
    @SerializedName("is_trial")
    private int trial;

    @Expose
    @SerializedName("notification")
    private int notification;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("message_status")
    private boolean messageStatus;

    /**
     * Top-level message string, separate from the message inside the nested UserMessage;
     * getMessage returns this one.
     */
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("premium")
    private boolean premium;

    /**
     * A missing key leaves 0; the number is stored as sent, with no conversion here.
     */
    @Expose
    @SerializedName("last_purchased_date")
    private long lastPurchasedDate;

    /**
     * Nested objects deserialized from their own JSON objects; each is null when its key is absent
     * or null.
     */
    @Expose
    @SerializedName("user_message")
    private UserMessage userMessage;

    @Expose
    @SerializedName("popup_message")
    private PopupMessage popupMessage;

    @Expose
    @SerializedName("is_subscribed")
    private boolean subscribed;

    /**
     * No annotation; it stores the login type through setLoginType and getLoginType, so
     * setExtraInfo overwrites that type.
     */
    private String extraInfo;

    /**
     * Starts false; it doubles as the logged-in state through setLoggedIn and isLoggedIn.
     */
    private boolean pendingFlag = false;

    private boolean hidden = false;

    /**
     * Gson uses this no-arg constructor before filling fields, so active and verified start false
     * and stay false unless the JSON supplies them.
     */
    public UserProfile() {
        realmSet$active(false);
        realmSet$verified(false);
    }

    public void setPendingFlag(boolean pendingFlag) {
        realmSet$pendingFlag(pendingFlag);
    }

    /** Same as setPendingFlag(boolean). */
    public void setLoggedIn(boolean loggedIn) {
        // Writes pendingFlag, so a later setPendingFlag(false) also makes isLoggedIn return false.
        setPendingFlag(loggedIn);
    }

    public void setTrial(int trial) {
        realmSet$trial(trial);
    }

    public String getTelephone() {
        return realmGet$telephone();
    }

    public void setPremium(boolean premium) {
        realmSet$premium(premium);
    }

    public String getToken() {
        return realmGet$token();
    }

    /** Same as getToken(). */
    public String getApiToken() {
        return getToken();
    }

    public void setNotification(int notification) {
        realmSet$notification(notification);
    }

    public void setHidden(boolean hidden) {
        realmSet$hidden(hidden);
    }

    /**
     * String.valueOf on the float: 12.5f gives "12.5", 10f gives "10.0", an unset balance gives
     * "0.0", and 12345678f gives "1.2345678E7".
     */
    public String getBalanceString() {
        return String.valueOf(realmGet$balance());
    }

    public void setUserId(int userId) {
        realmSet$userId(userId);
    }

    public void setSubscribed(boolean subscribed) {
        realmSet$subscribed(subscribed);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    /** Same as setAvatar(String). */
    public void setPictureUrl(String pictureUrl) {
        setAvatar(pictureUrl);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    public String getGroup() {
        return realmGet$group();
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public int getUserId() {
        return realmGet$userId();
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public String getExtraInfo() {
        return realmGet$extraInfo();
    }

    public void setSignupDate(String signupDate) {
        realmSet$signupDate(signupDate);
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setTelephone(String telephone) {
        realmSet$telephone(telephone);
    }

    public boolean isPendingFlag() {
        return realmGet$pendingFlag();
    }

    /** Same as isPendingFlag(). */
    public boolean isLoggedIn() {
        return isPendingFlag();
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    /**
     * getToken and getApiToken both return the value set here; it is null until set or
     * deserialized.
     */
    public void setToken(String token) {
        realmSet$token(token);
    }

    @Override
    public void realmSet$extraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public void setExtraInfo(String extraInfo) {
        realmSet$extraInfo(extraInfo);
    }

    /** Same as setExtraInfo(String). */
    public void setLoginType(String loginType) {
        setExtraInfo(loginType);
    }

    /** The login type that setLoginType stores (as getExtraInfo()). */
    public String getLoginType() {
        return getExtraInfo();
    }

    /** Same as getUsername(). */
    public String getUserName() {
        return getUsername();
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    @Override
    public boolean realmGet$premium() {
        return premium;
    }

    public boolean isPremium() {
        return realmGet$premium();
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$group(String group) {
        this.group = group;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean realmGet$verified() {
        return verified;
    }

    @Override
    public int realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$lastPurchasedDate(long lastPurchasedDate) {
        this.lastPurchasedDate = lastPurchasedDate;
    }

    /**
     * Replaces only the reference; the previously held PopupMessage object is left unchanged.
     */
    @Override
    public void realmSet$popupMessage(PopupMessage popupMessage1) {
        popupMessage = popupMessage1;
    }

    @Override
    public void realmSet$userMessage(UserMessage userMessage1) {
        userMessage = userMessage1;
    }

    @Override
    public boolean realmGet$subscribed() {
        return subscribed;
    }

    @Override
    public void realmSet$balance(float balance) {
        this.balance = balance;
    }

    public void setPopupMessageValue(PopupMessage popupMessage) {
        realmSet$popupMessage(popupMessage);
    }

    /** Same as setPopupMessageValue(PopupMessage). */
    public void setPopupMessage(PopupMessage popupMessage) {
        setPopupMessageValue(popupMessage);
    }

    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public long realmGet$lastPurchasedDate() {
        return lastPurchasedDate;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    public void setBalance(float balance) {
        realmSet$balance(balance);
    }

    @Override
    public void realmSet$verified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public String realmGet$extraInfo() {
        return extraInfo;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$pendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    @Override
    public void realmSet$signupDate(String signupDate) {
        this.signupDate = signupDate;
    }

    @Override
    public String realmGet$error() {
        return error;
    }

    @Override
    public void realmSet$error(String error) {
        this.error = error;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$hidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public int realmGet$notification() {
        return notification;
    }

    @Override
    public void realmSet$notification(int notification) {
        this.notification = notification;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public boolean realmGet$hidden() {
        return hidden;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$userId(int userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public boolean realmGet$pendingFlag() {
        return pendingFlag;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$messageStatus(boolean messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$trial(int trial) {
        this.trial = trial;
    }

    @Override
    public void realmSet$subscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public int getTrial() {
        return realmGet$trial();
    }

    @Override
    public String realmGet$group() {
        return group;
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    public String getMessage() {
        return realmGet$message();
    }

    @Override
    public void realmSet$telephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public UserMessage realmGet$userMessage() {
        return userMessage;
    }

    public int getNotification() {
        return realmGet$notification();
    }

    public PopupMessage getPopupMessage() {
        return realmGet$popupMessage();
    }

    @Override
    public void realmSet$premium(boolean premium) {
        this.premium = premium;
    }

    @Override
    public PopupMessage realmGet$popupMessage() {
        return popupMessage;
    }

    public String getSignupDate() {
        return realmGet$signupDate();
    }

    @Override
    public float realmGet$balance() {
        return balance;
    }

    @Override
    public String realmGet$signupDate() {
        return signupDate;
    }

    @Override
    public int realmGet$trial() {
        return trial;
    }

    @Override
    public boolean realmGet$messageStatus() {
        return messageStatus;
    }

    @Override
    public String realmGet$telephone() {
        return telephone;
    }

    /**
     * Plain fields outside the realmGet$/realmSet$ path; userStatus has no annotation, so default
     * Gson fills it from a JSON key named userStatus.
     */
    private String userStatus;
    private boolean packageBought;
    private boolean autoRenewal;

    public String getUserStatus() {
        return userStatus;
    }

    /**
     * Writes the field directly, unlike the realm-backed setters above, so an override of a realm
     * pair does not see this write.
     */
    public void setPackageBought(boolean packageBought) {
        this.packageBought = packageBought;
    }

    public void setAutoRenewal(boolean autoRenewal) {
        this.autoRenewal = autoRenewal;
    }
}
