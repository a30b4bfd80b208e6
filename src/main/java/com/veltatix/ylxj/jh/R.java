package com.veltatix.ylxj.jh;

import com.quicksdk.apiadapter.youxifan.ActivityAdapter;

public final class R {
    public static final class anim {
        public static final int yxf_float_anim_left=ActivityAdapter.getResId("yxf_float_anim_left","anim");
        public static final int yxf_float_anim_right=ActivityAdapter.getResId("yxf_float_anim_right","anim");
        public static final int yxf_popup_enter=ActivityAdapter.getResId("yxf_popup_enter","anim");
        public static final int yxf_popup_out=ActivityAdapter.getResId("yxf_popup_out","anim");
    }

    public static final class attr {
    }

    public static final class color {
        public static final int yxf_sdk_bg_stroke=ActivityAdapter.getResId("yxf_sdk_bg_stroke","color");
        public static final int yxf_sdk_bg_tran=ActivityAdapter.getResId("yxf_sdk_bg_tran","color");
        public static final int yxf_sdk_black=ActivityAdapter.getResId("yxf_sdk_black","color");
        public static final int yxf_sdk_black_gray=ActivityAdapter.getResId("yxf_sdk_black_gray","color");
        public static final int yxf_sdk_blue=ActivityAdapter.getResId("yxf_sdk_blue","color");
        public static final int yxf_sdk_bt_yel=ActivityAdapter.getResId("yxf_sdk_bt_yel","color");
        public static final int yxf_sdk_gray=ActivityAdapter.getResId("yxf_sdk_gray","color");
        public static final int yxf_sdk_gray_edit=ActivityAdapter.getResId("yxf_sdk_gray_edit","color");
        public static final int yxf_sdk_gray_float_order=ActivityAdapter.getResId("yxf_sdk_gray_float_order","color");
        public static final int yxf_sdk_gray_result=ActivityAdapter.getResId("yxf_sdk_gray_result","color");
        public static final int yxf_sdk_gray_title=ActivityAdapter.getResId("yxf_sdk_gray_title","color");
        public static final int yxf_sdk_gray_voice=ActivityAdapter.getResId("yxf_sdk_gray_voice","color");
        public static final int yxf_sdk_green=ActivityAdapter.getResId("yxf_sdk_green","color");
        public static final int yxf_sdk_green_result=ActivityAdapter.getResId("yxf_sdk_green_result","color");
        public static final int yxf_sdk_orange=ActivityAdapter.getResId("yxf_sdk_orange","color");
        public static final int yxf_sdk_red=ActivityAdapter.getResId("yxf_sdk_red","color");
        public static final int yxf_sdk_white=ActivityAdapter.getResId("yxf_sdk_white","color");
    }

    public static final class drawable {
        public static final int crash_screen=ActivityAdapter.getResId("crash_screen","drawable");
        public static final int yxf_bg_in_edt_whi_yel=ActivityAdapter.getResId("yxf_bg_in_edt_whi_yel","drawable");
        public static final int yxf_bg_trans=ActivityAdapter.getResId("yxf_bg_trans","drawable");
        public static final int yxf_black_cha=ActivityAdapter.getResId("yxf_black_cha","drawable");
        public static final int yxf_bt_in_bg_whi=ActivityAdapter.getResId("yxf_bt_in_bg_whi","drawable");
        public static final int yxf_bt_in_edt_whi=ActivityAdapter.getResId("yxf_bt_in_edt_whi","drawable");
        public static final int yxf_bt_in_gray=ActivityAdapter.getResId("yxf_bt_in_gray","drawable");
        public static final int yxf_bt_in_gray_shallow=ActivityAdapter.getResId("yxf_bt_in_gray_shallow","drawable");
        public static final int yxf_bt_in_gray_voice=ActivityAdapter.getResId("yxf_bt_in_gray_voice","drawable");
        public static final int yxf_bt_in_green=ActivityAdapter.getResId("yxf_bt_in_green","drawable");
        public static final int yxf_bt_in_orange=ActivityAdapter.getResId("yxf_bt_in_orange","drawable");
        public static final int yxf_bt_in_yel_voice=ActivityAdapter.getResId("yxf_bt_in_yel_voice","drawable");
        public static final int yxf_down_arrow=ActivityAdapter.getResId("yxf_down_arrow","drawable");
        public static final int yxf_down_up=ActivityAdapter.getResId("yxf_down_up","drawable");
        public static final int yxf_email_result_unbind=ActivityAdapter.getResId("yxf_email_result_unbind","drawable");
        public static final int yxf_email_result_yes=ActivityAdapter.getResId("yxf_email_result_yes","drawable");
        public static final int yxf_fubiao=ActivityAdapter.getResId("yxf_fubiao","drawable");
        public static final int yxf_fubiao_draw=ActivityAdapter.getResId("yxf_fubiao_draw","drawable");
        public static final int yxf_icon_del=ActivityAdapter.getResId("yxf_icon_del","drawable");
        public static final int yxf_left_back=ActivityAdapter.getResId("yxf_left_back","drawable");
        public static final int yxf_left_black_back=ActivityAdapter.getResId("yxf_left_black_back","drawable");
        public static final int yxf_lin_shape_red=ActivityAdapter.getResId("yxf_lin_shape_red","drawable");
        public static final int yxf_lin_shape_tra=ActivityAdapter.getResId("yxf_lin_shape_tra","drawable");
        public static final int yxf_lin_shape_whi=ActivityAdapter.getResId("yxf_lin_shape_whi","drawable");
        public static final int yxf_lin_shape_yel=ActivityAdapter.getResId("yxf_lin_shape_yel","drawable");
        public static final int yxf_loading=ActivityAdapter.getResId("yxf_loading","drawable");
        public static final int yxf_login_change=ActivityAdapter.getResId("yxf_login_change","drawable");
        public static final int yxf_login_logo=ActivityAdapter.getResId("yxf_login_logo","drawable");
        public static final int yxf_login_succ=ActivityAdapter.getResId("yxf_login_succ","drawable");
        public static final int yxf_phone_result_unbind=ActivityAdapter.getResId("yxf_phone_result_unbind","drawable");
        public static final int yxf_progress_downing=ActivityAdapter.getResId("yxf_progress_downing","drawable");
        public static final int yxf_right_more=ActivityAdapter.getResId("yxf_right_more","drawable");
        public static final int yxf_round_anim_whi_red=ActivityAdapter.getResId("yxf_round_anim_whi_red","drawable");
        public static final int yxf_round_anim_whi_yel=ActivityAdapter.getResId("yxf_round_anim_whi_yel","drawable");
        public static final int yxf_round_red_whi=ActivityAdapter.getResId("yxf_round_red_whi","drawable");
        public static final int yxf_round_whi_green=ActivityAdapter.getResId("yxf_round_whi_green","drawable");
        public static final int yxf_round_whi_red=ActivityAdapter.getResId("yxf_round_whi_red","drawable");
        public static final int yxf_sele_acc=ActivityAdapter.getResId("yxf_sele_acc","drawable");
        public static final int yxf_spin_in_whi=ActivityAdapter.getResId("yxf_spin_in_whi","drawable");
        public static final int yxf_tran_whi=ActivityAdapter.getResId("yxf_tran_whi","drawable");
        public static final int yxf_user_icon=ActivityAdapter.getResId("yxf_user_icon","drawable");
        public static final int yxf_voucher_right=ActivityAdapter.getResId("yxf_voucher_right","drawable");
        public static final int yxf_white_cha=ActivityAdapter.getResId("yxf_white_cha","drawable");
    }

    public static final class id {
        public static final int bt_forget=ActivityAdapter.getResId("bt_forget","id");
        public static final int bt_vetify=ActivityAdapter.getResId("bt_vetify","id");
        public static final int btn_cancel=ActivityAdapter.getResId("btn_cancel","id");
        public static final int btn_login=ActivityAdapter.getResId("btn_login","id");
        public static final int btn_login_result=ActivityAdapter.getResId("btn_login_result","id");
        public static final int btn_no=ActivityAdapter.getResId("btn_no","id");
        public static final int btn_sms=ActivityAdapter.getResId("btn_sms","id");
        public static final int btn_voice=ActivityAdapter.getResId("btn_voice","id");
        public static final int btn_yes=ActivityAdapter.getResId("btn_yes","id");
        public static final int customPaytEdit=ActivityAdapter.getResId("customPaytEdit","id");
        public static final int doneCusompay=ActivityAdapter.getResId("doneCusompay","id");
        public static final int et_account=ActivityAdapter.getResId("et_account","id");
        public static final int et_phone=ActivityAdapter.getResId("et_phone","id");
        public static final int et_pwd=ActivityAdapter.getResId("et_pwd","id");
        public static final int et_vetify=ActivityAdapter.getResId("et_vetify","id");
        public static final int exit=ActivityAdapter.getResId("exit","id");
        public static final int five=ActivityAdapter.getResId("five","id");
        public static final int four=ActivityAdapter.getResId("four","id");
        public static final int ib_delete=ActivityAdapter.getResId("ib_delete","id");
        public static final int identity_edt=ActivityAdapter.getResId("identity_edt","id");
        public static final int info=ActivityAdapter.getResId("info","id");
        public static final int infor_count=ActivityAdapter.getResId("infor_count","id");
        public static final int infor_ll=ActivityAdapter.getResId("infor_ll","id");
        public static final int init=ActivityAdapter.getResId("init","id");
        public static final int item_begin=ActivityAdapter.getResId("item_begin","id");
        public static final int item_create=ActivityAdapter.getResId("item_create","id");
        public static final int iv_cancel=ActivityAdapter.getResId("iv_cancel","id");
        public static final int iv_circle=ActivityAdapter.getResId("iv_circle","id");
        public static final int iv_def=ActivityAdapter.getResId("iv_def","id");
        public static final int iv_del=ActivityAdapter.getResId("iv_del","id");
        public static final int iv_finish=ActivityAdapter.getResId("iv_finish","id");
        public static final int iv_float=ActivityAdapter.getResId("iv_float","id");
        public static final int iv_img=ActivityAdapter.getResId("iv_img","id");
        public static final int iv_img_suc=ActivityAdapter.getResId("iv_img_suc","id");
        public static final int iv_logo=ActivityAdapter.getResId("iv_logo","id");
        public static final int iv_pwd_email_result=ActivityAdapter.getResId("iv_pwd_email_result","id");
        public static final int iv_pwd_email_unbind=ActivityAdapter.getResId("iv_pwd_email_unbind","id");
        public static final int iv_userselect=ActivityAdapter.getResId("iv_userselect","id");
        public static final int iv_wx=ActivityAdapter.getResId("iv_wx","id");
        public static final int level=ActivityAdapter.getResId("level","id");
        public static final int ll_cancel=ActivityAdapter.getResId("ll_cancel","id");
        public static final int ll_content=ActivityAdapter.getResId("ll_content","id");
        public static final int ll_float=ActivityAdapter.getResId("ll_float","id");
        public static final int ll_fuck=ActivityAdapter.getResId("ll_fuck","id");
        public static final int ll_in1=ActivityAdapter.getResId("ll_in1","id");
        public static final int ll_in2=ActivityAdapter.getResId("ll_in2","id");
        public static final int ll_login_anim1=ActivityAdapter.getResId("ll_login_anim1","id");
        public static final int ll_login_anim2=ActivityAdapter.getResId("ll_login_anim2","id");
        public static final int ll_login_frame=ActivityAdapter.getResId("ll_login_frame","id");
        public static final int ll_login_layout=ActivityAdapter.getResId("ll_login_layout","id");
        public static final int ll_login_layout_result=ActivityAdapter.getResId("ll_login_layout_result","id");
        public static final int ll_phone_back=ActivityAdapter.getResId("ll_phone_back","id");
        public static final int ll_protocol=ActivityAdapter.getResId("ll_protocol","id");
        public static final int ll_pw=ActivityAdapter.getResId("ll_pw","id");
        public static final int ll_pwd_back=ActivityAdapter.getResId("ll_pwd_back","id");
        public static final int ll_quick_back=ActivityAdapter.getResId("ll_quick_back","id");
        public static final int ll_title=ActivityAdapter.getResId("ll_title","id");
        public static final int ll_wx=ActivityAdapter.getResId("ll_wx","id");
        public static final int log=ActivityAdapter.getResId("log","id");
        public static final int login=ActivityAdapter.getResId("login","id");
        public static final int logout=ActivityAdapter.getResId("logout","id");
        public static final int lv_pw=ActivityAdapter.getResId("lv_pw","id");
        public static final int one=ActivityAdapter.getResId("one","id");
        public static final int picker=ActivityAdapter.getResId("picker","id");
        public static final int pop_layout=ActivityAdapter.getResId("pop_layout","id");
        public static final int progressBar=ActivityAdapter.getResId("progressBar","id");
        public static final int rl_email=ActivityAdapter.getResId("rl_email","id");
        public static final int rl_forget_acc=ActivityAdapter.getResId("rl_forget_acc","id");
        public static final int rl_forget_pwd=ActivityAdapter.getResId("rl_forget_pwd","id");
        public static final int rl_forget_pwd_acc=ActivityAdapter.getResId("rl_forget_pwd_acc","id");
        public static final int rl_in_hide_tip=ActivityAdapter.getResId("rl_in_hide_tip","id");
        public static final int rl_in_title=ActivityAdapter.getResId("rl_in_title","id");
        public static final int rl_in_title_one=ActivityAdapter.getResId("rl_in_title_one","id");
        public static final int rl_in_title_three=ActivityAdapter.getResId("rl_in_title_three","id");
        public static final int rl_in_title_two=ActivityAdapter.getResId("rl_in_title_two","id");
        public static final int rl_login_forget=ActivityAdapter.getResId("rl_login_forget","id");
        public static final int rl_login_forget_in=ActivityAdapter.getResId("rl_login_forget_in","id");
        public static final int rl_login_in=ActivityAdapter.getResId("rl_login_in","id");
        public static final int rl_login_phone=ActivityAdapter.getResId("rl_login_phone","id");
        public static final int rl_login_phone_in=ActivityAdapter.getResId("rl_login_phone_in","id");
        public static final int rl_login_pwd=ActivityAdapter.getResId("rl_login_pwd","id");
        public static final int rl_login_pwd_in=ActivityAdapter.getResId("rl_login_pwd_in","id");
        public static final int rl_login_register=ActivityAdapter.getResId("rl_login_register","id");
        public static final int rl_login_register_in=ActivityAdapter.getResId("rl_login_register_in","id");
        public static final int rl_order_pop=ActivityAdapter.getResId("rl_order_pop","id");
        public static final int rl_out_hide_tip=ActivityAdapter.getResId("rl_out_hide_tip","id");
        public static final int rl_phone=ActivityAdapter.getResId("rl_phone","id");
        public static final int rl_pwd=ActivityAdapter.getResId("rl_pwd","id");
        public static final int rl_username=ActivityAdapter.getResId("rl_username","id");
        public static final int rl_voucher_anim=ActivityAdapter.getResId("rl_voucher_anim","id");
        public static final int rl_wx=ActivityAdapter.getResId("rl_wx","id");
        public static final int role_name=ActivityAdapter.getResId("role_name","id");
        public static final int roleid=ActivityAdapter.getResId("roleid","id");
        public static final int service_id=ActivityAdapter.getResId("service_id","id");
        public static final int service_name=ActivityAdapter.getResId("service_name","id");
        public static final int submit=ActivityAdapter.getResId("submit","id");
        public static final int three=ActivityAdapter.getResId("three","id");
        public static final int tv_content=ActivityAdapter.getResId("tv_content","id");
        public static final int tv_msg=ActivityAdapter.getResId("tv_msg","id");
        public static final int tv_name1=ActivityAdapter.getResId("tv_name1","id");
        public static final int tv_name2=ActivityAdapter.getResId("tv_name2","id");
        public static final int tv_photo=ActivityAdapter.getResId("tv_photo","id");
        public static final int tv_picture=ActivityAdapter.getResId("tv_picture","id");
        public static final int tv_protocol=ActivityAdapter.getResId("tv_protocol","id");
        public static final int tv_pwd_email_add=ActivityAdapter.getResId("tv_pwd_email_add","id");
        public static final int tv_pwd_email_add_value=ActivityAdapter.getResId("tv_pwd_email_add_value","id");
        public static final int tv_pwd_email_name=ActivityAdapter.getResId("tv_pwd_email_name","id");
        public static final int tv_pwd_email_name_value=ActivityAdapter.getResId("tv_pwd_email_name_value","id");
        public static final int tv_pwd_email_result=ActivityAdapter.getResId("tv_pwd_email_result","id");
        public static final int tv_pwd_email_unbind=ActivityAdapter.getResId("tv_pwd_email_unbind","id");
        public static final int tv_pwd_phone_title=ActivityAdapter.getResId("tv_pwd_phone_title","id");
        public static final int tv_tellogin=ActivityAdapter.getResId("tv_tellogin","id");
        public static final int tv_telregister=ActivityAdapter.getResId("tv_telregister","id");
        public static final int tv_tip_content=ActivityAdapter.getResId("tv_tip_content","id");
        public static final int tv_tip_none=ActivityAdapter.getResId("tv_tip_none","id");
        public static final int tv_tip_title=ActivityAdapter.getResId("tv_tip_title","id");
        public static final int tv_username=ActivityAdapter.getResId("tv_username","id");
        public static final int tv_wx=ActivityAdapter.getResId("tv_wx","id");
        public static final int two=ActivityAdapter.getResId("two","id");
        public static final int username=ActivityAdapter.getResId("username","id");
        public static final int username_edt=ActivityAdapter.getResId("username_edt","id");
        public static final int vip=ActivityAdapter.getResId("vip","id");
        public static final int wx=ActivityAdapter.getResId("wx","id");
    }

    public static final class layout {
        public static final int t_t_t=ActivityAdapter.getResId("t_t_t","layout");
        public static final int yxf_activity_float_webview=ActivityAdapter.getResId("yxf_activity_float_webview","layout");
        public static final int yxf_activity_forget_chose=ActivityAdapter.getResId("yxf_activity_forget_chose","layout");
        public static final int yxf_activity_forget_chose_pwd=ActivityAdapter.getResId("yxf_activity_forget_chose_pwd","layout");
        public static final int yxf_activity_forget_chose_pwd_chose=ActivityAdapter.getResId("yxf_activity_forget_chose_pwd_chose","layout");
        public static final int yxf_activity_forget_chose_pwd_email=ActivityAdapter.getResId("yxf_activity_forget_chose_pwd_email","layout");
        public static final int yxf_activity_forget_chose_pwd_phone=ActivityAdapter.getResId("yxf_activity_forget_chose_pwd_phone","layout");
        public static final int yxf_activity_getinfo=ActivityAdapter.getResId("yxf_activity_getinfo","layout");
        public static final int yxf_activity_login_game_sele_acc=ActivityAdapter.getResId("yxf_activity_login_game_sele_acc","layout");
        public static final int yxf_activity_login_phone=ActivityAdapter.getResId("yxf_activity_login_phone","layout");
        public static final int yxf_activity_login_pwd=ActivityAdapter.getResId("yxf_activity_login_pwd","layout");
        public static final int yxf_activity_login_quick=ActivityAdapter.getResId("yxf_activity_login_quick","layout");
        public static final int yxf_activity_login_quick_result=ActivityAdapter.getResId("yxf_activity_login_quick_result","layout");
        public static final int yxf_activity_login_sele_acc=ActivityAdapter.getResId("yxf_activity_login_sele_acc","layout");
        public static final int yxf_dialog_downapk=ActivityAdapter.getResId("yxf_dialog_downapk","layout");
        public static final int yxf_dialog_downing=ActivityAdapter.getResId("yxf_dialog_downing","layout");
        public static final int yxf_dialog_identity=ActivityAdapter.getResId("yxf_dialog_identity","layout");
        public static final int yxf_dialog_loading=ActivityAdapter.getResId("yxf_dialog_loading","layout");
        public static final int yxf_dialog_login_anim=ActivityAdapter.getResId("yxf_dialog_login_anim","layout");
        public static final int yxf_dialog_vertify=ActivityAdapter.getResId("yxf_dialog_vertify","layout");
        public static final int yxf_dialog_vertify_voice=ActivityAdapter.getResId("yxf_dialog_vertify_voice","layout");
        public static final int yxf_dialog_voucher_anim=ActivityAdapter.getResId("yxf_dialog_voucher_anim","layout");
        public static final int yxf_edit_list=ActivityAdapter.getResId("yxf_edit_list","layout");
        public static final int yxf_edit_list_item=ActivityAdapter.getResId("yxf_edit_list_item","layout");
        public static final int yxf_float_layout=ActivityAdapter.getResId("yxf_float_layout","layout");
        public static final int yxf_float_tip_hide_dialog=ActivityAdapter.getResId("yxf_float_tip_hide_dialog","layout");
        public static final int yxf_float_tip_hide_layout=ActivityAdapter.getResId("yxf_float_tip_hide_layout","layout");
        public static final int yxf_float_tip_order=ActivityAdapter.getResId("yxf_float_tip_order","layout");
        public static final int yxf_layout_toast=ActivityAdapter.getResId("yxf_layout_toast","layout");
        public static final int yxf_pop_modify_avatar=ActivityAdapter.getResId("yxf_pop_modify_avatar","layout");
    }

    public static final class style {
        public static final int SDKAnimation=ActivityAdapter.getResId("SDKAnimation","style");
        public static final int Theme_SDKTransparent=ActivityAdapter.getResId("Theme_SDKTransparent","style");
        public static final int YXFcustomDialog=ActivityAdapter.getResId("YXFcustomDialog","style");
    }

    public static final class xml {
        public static final int yxf_file_paths=ActivityAdapter.getResId("yxf_file_paths","xml");
    }
}
