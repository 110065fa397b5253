/*
 * A chat contact: the account name, which DemoDBManager uses to look the row up in the uers table,
 * plus a nickname and an avatar.
 */
package com.caldenex.message.bean;

/**
 * 聊天用户：环信账号、昵称、头像
 */
public class User {
    private String username;
    private String nick;
    private String avatar;

    public User() {
    }

    /**
     * Used when a contact row is found; nick and avatar are set afterwards.
     */
    public User(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
