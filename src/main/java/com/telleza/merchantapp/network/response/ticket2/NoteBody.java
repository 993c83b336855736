/*
 * Holds one ticket note: its body text, a private flag, its update time and its author id.
 */
package com.telleza.merchantapp.network.response.ticket2;

public class NoteBody {
    @com.google.gson.annotations.SerializedName("body")
    @com.google.gson.annotations.Expose
    private String body;
    /**
     * The JSON key is private, which is a Java keyword, so the field needs another name and the
     * annotation maps it. The Boolean is null when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("private")
    @com.google.gson.annotations.Expose
    private Boolean isPrivate;
    @com.google.gson.annotations.SerializedName("updated_at")
    @com.google.gson.annotations.Expose
    private String updatedAt;
    @com.google.gson.annotations.SerializedName("user_id")
    @com.google.gson.annotations.Expose
    private String userId;

    public String getBody() {
        return body;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }
}
