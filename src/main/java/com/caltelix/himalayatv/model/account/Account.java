/*
 * Mutable holder for a name, an int age and an address of type UserProfile; age starts at 0, while
 * name and address stay null until their setters run.
 */
package com.caltelix.himalayatv.model.account;

import com.caltelix.himalayatv.model.UserProfile;

public class Account {
    private String name;
    private int age = 0;
    private UserProfile address;
    public String getName() {
        return name;
    }
    public void setAge(int age) {
        this.age = age;
    }
    public void setAddress(UserProfile address) {
        this.address = address;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getAge() {
        return age;
    }
    public UserProfile getAddress() {
        return address;
    }
}
