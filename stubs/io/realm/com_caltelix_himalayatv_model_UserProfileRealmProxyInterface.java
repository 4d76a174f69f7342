// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.model.UserProfile: its field accessors.
package io.realm;

import com.caltelix.himalayatv.model.PopupMessage;
import com.caltelix.himalayatv.model.UserMessage;

public interface com_caltelix_himalayatv_model_UserProfileRealmProxyInterface {
    boolean realmGet$active();
    void realmSet$active(boolean value);
    String realmGet$avatar();
    void realmSet$avatar(String value);
    float realmGet$balance();
    void realmSet$balance(float value);
    String realmGet$createdAt();
    void realmSet$createdAt(String value);
    String realmGet$email();
    void realmSet$email(String value);
    String realmGet$error();
    void realmSet$error(String value);
    String realmGet$extraInfo();
    void realmSet$extraInfo(String value);
    String realmGet$firstName();
    void realmSet$firstName(String value);
    String realmGet$group();
    void realmSet$group(String value);
    boolean realmGet$hidden();
    void realmSet$hidden(boolean value);
    String realmGet$lastName();
    void realmSet$lastName(String value);
    long realmGet$lastPurchasedDate();
    void realmSet$lastPurchasedDate(long value);
    String realmGet$message();
    void realmSet$message(String value);
    boolean realmGet$messageStatus();
    void realmSet$messageStatus(boolean value);
    String realmGet$note();
    void realmSet$note(String value);
    int realmGet$notification();
    void realmSet$notification(int value);
    boolean realmGet$pendingFlag();
    void realmSet$pendingFlag(boolean value);
    PopupMessage realmGet$popupMessage();
    void realmSet$popupMessage(PopupMessage value);
    boolean realmGet$premium();
    void realmSet$premium(boolean value);
    String realmGet$signupDate();
    void realmSet$signupDate(String value);
    boolean realmGet$subscribed();
    void realmSet$subscribed(boolean value);
    String realmGet$telephone();
    void realmSet$telephone(String value);
    String realmGet$token();
    void realmSet$token(String value);
    int realmGet$trial();
    void realmSet$trial(int value);
    int realmGet$userId();
    void realmSet$userId(int value);
    UserMessage realmGet$userMessage();
    void realmSet$userMessage(UserMessage value);
    String realmGet$username();
    void realmSet$username(String value);
    boolean realmGet$verified();
    void realmSet$verified(boolean value);
}
