/*
 * Mutable holder for a nickname and an int rank; rank starts at 0 and nickname stays null until
 * setNickname runs.
 */
package com.caltelix.himalayatv.model.account.profile;

public class Profile {
    private String nickname;

    private int rank = 0;
    public String getNickname() {
        return nickname;
    }
    public void setRank(int rank) {
        this.rank = rank;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public int getRank() {
        return rank;
    }
}
