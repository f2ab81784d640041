package com.renravo.sdk.rest;

import com.google.gson.annotations.SerializedName;

/**
 * User profile reply with explicit key mapping. Every Boolean is boxed, so a missing key stays
 * null. Unboxing such a value with if or && throws NullPointerException.
 */
public class UserInfoViewModel {
    @SerializedName("Email")
    private String email;
    /**
     * Null means the key was absent, which is not the same as false.
     */
    @SerializedName("EmailConfirmed")
    private Boolean emailConfirmed;
    @SerializedName("HasRegistered")
    private Boolean hasRegistered;
    /**
     * As an Object, the provider value keeps whatever JSON type the server sends, and is often
     * null.
     */
    @SerializedName("LoginProvider")
    private Object loginProvider;
    @SerializedName("Name")
    private String name;
    /**
     * The phone number may arrive as a string, a number or null, so callers check its type before
     * casting.
     */
    @SerializedName("PhoneNumber")
    private Object phoneNumber;
    /**
     * Null when absent, like the other Boolean flags.
     */
    @SerializedName("PhoneNumberConfirmed")
    private Boolean phoneNumberConfirmed;
    @SerializedName("Surname")
    private String surname;
    /**
     * Null when absent; treat it as unknown rather than disabled.
     */
    @SerializedName("TwoFactorEnabled")
    private Boolean twoFactorEnabled;
    @SerializedName("UserName")
    private String userName;

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The Email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The emailConfirmed
     */
    public Boolean getEmailConfirmed() {
        return emailConfirmed;
    }

    /**
     * @param emailConfirmed The EmailConfirmed
     */
    public void setEmailConfirmed(Boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }

    /**
     * @return The hasRegistered
     */
    public Boolean getHasRegistered() {
        return hasRegistered;
    }

    /**
     * @param hasRegistered The HasRegistered
     */
    public void setHasRegistered(Boolean hasRegistered) {
        this.hasRegistered = hasRegistered;
    }

    /**
     * @return The loginProvider
     */
    public Object getLoginProvider() {
        return loginProvider;
    }

    /**
     * @param loginProvider The LoginProvider
     */
    public void setLoginProvider(Object loginProvider) {
        this.loginProvider = loginProvider;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The phoneNumber
     */
    public Object getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber The PhoneNumber
     */
    public void setPhoneNumber(Object phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return The phoneNumberConfirmed
     */
    public Boolean getPhoneNumberConfirmed() {
        return phoneNumberConfirmed;
    }

    /**
     * @param phoneNumberConfirmed The PhoneNumberConfirmed
     */
    public void setPhoneNumberConfirmed(Boolean phoneNumberConfirmed) {
        this.phoneNumberConfirmed = phoneNumberConfirmed;
    }

    /**
     * @return The surname
     */
    public String getSurname() {
        return surname;
    }

    /**
     * @param surname The Surname
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * @return The twoFactorEnabled
     */
    public Boolean getTwoFactorEnabled() {
        return twoFactorEnabled;
    }

    /**
     * @param twoFactorEnabled The TwoFactorEnabled
     */
    public void setTwoFactorEnabled(Boolean twoFactorEnabled) {
        this.twoFactorEnabled = twoFactorEnabled;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The UserName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
