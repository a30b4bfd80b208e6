/*
 * Receives every result the SDK reports back to the game. Each operation has its own success
 * method, while failures all arrive through onError tagged with one of these type constants, so a
 * failed login arrives as onError(2, msg).
 */
package com.dralato.release;

import com.dralato.release.model.UserInfoModel;

/**
 * 聚合层结果回调给渠道适配层
 */
public interface ICallback {

    int INIT = 1;
    int LOGIN = 2;
    int PAY = 3;
    int CREATE_ROLE = 4;
    int UPLOAD_GAME_INFO = 5;
    int LOGOUT = 6;
    int EXIT = 7;

    void initSuccess();

    void loginSuccess(UserInfoModel model);

    void loginCancel();

    void createRoleSuccess();

    void setGameInfoSuccess();

    void logoutSuccess();

    void paySuccess(String orderId);

    void payCancel(String orderId);

    void exitSuccess();

    void onError(int type, String msg);
}
