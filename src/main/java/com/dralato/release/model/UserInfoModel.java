/*
 * Server-issued user, built by NetHandle.getuid and stored in InitService.mUserInfoModel.
 */
package com.dralato.release.model;

/**
 * 聚合层用户
 */
public class UserInfoModel {

    public String appId;
    public String pid;
    public String id;
    public String userName;
    public String token;
}
