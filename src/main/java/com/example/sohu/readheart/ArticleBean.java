/*
 * Holds one article record as three strings: content, user and category. Gson's SerializedName
 * maps the JSON keys content_txt, user_txt and catory_txt onto these fields. Parsing therefore
 * depends on those exact key spellings, not on the Java field names.
 */
package com.example.sohu.readheart;

import com.google.gson.annotations.SerializedName;

public class ArticleBean {

    @SerializedName("content_txt")
    private String content;
    @SerializedName("user_txt")
    private String user;
    @SerializedName("catory_txt")
    private String category;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // Labels the category value as catory, the same spelling as its JSON key.
        return "Bean [content=" + content + ", user=" + user + ", catory=" + category + "]";
    }

}
