package com.letv.leskin;

public final class R {
    public static final class attr {
        public static final int matProg_progressIndeterminate = 0x7f01002f;
        public static final int matProg_barColor = 0x7f010030;
        public static final int matProg_rimColor = 0x7f010031;
        public static final int matProg_rimWidth = 0x7f010032;
        public static final int matProg_spinSpeed = 0x7f010033;
        public static final int matProg_barSpinCycleTime = 0x7f010034;
        public static final int matProg_circleRadius = 0x7f010035;
        public static final int matProg_fillRadius = 0x7f010036;
        public static final int matProg_barWidth = 0x7f010037;
        public static final int matProg_linearProgress = 0x7f010038;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080007;
        public static final int activity_vertical_margin=0x7f08001c;
        
        public static final int letv_skin_v4_ratetype_item_height=0x7f080045;
        
        public static final int letv_skin_v4_ratetype_item_width=0x7f080046;
        
        public static final int letv_skin_v4_volume_seekbar_height=0x7f080047;
        
        public static final int letv_skin_v4_volume_seekbar_width=0x7f080048;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0039;

        public static final int AppTheme=0x7f0b003a;
    }
    public static final class id {
        
        public static final int btn_back=0x7f0e0596;
        
        public static final int btn_cancel_inform=0x7f0e05b1;
        
        public static final int btn_confirm_inform=0x7f0e05b0;
        
        public static final int btn_error_replay=0x7f0e05b9;
        
        public static final int btn_error_report=0x7f0e05ba;
        
        public static final int btn_submit=0x7f0e0064;
        
        public static final int check_group=0x7f0e0597;
        
        public static final int download_btn=0x7f0e05a3;
        
        public static final int edit_feed_content=0x7f0e0598;
        
        public static final int edit_phone=0x7f0e0599;
        
        public static final int floating_right_mutl_live_lay=0x7f0e05b6;
        
        public static final int full_back=0x7f0e05be;
        
        public static final int full_battery=0x7f0e05c2;
        
        public static final int full_net=0x7f0e05c1;
        
        public static final int full_time=0x7f0e05c3;
        
        public static final int full_title=0x7f0e05bf;
        
        public static final int iv_backgroud=0x7f0e05ab;
        
        public static final int iv_video_inform=0x7f0e05c4;
        
        public static final int iv_video_lock=0x7f0e05c0;
        
        public static final int jiwei=0x7f0e05b2;
        
        public static final int jiwei_lay=0x7f0e05b3;
        
        public static final int letv_skin_loading=0x7f0e05a2;
        
        public static final int letv_skin_v4_letv_iv_loading=0x7f0e059d;
        
        public static final int letv_skin_v4_letv_iv_loading_line=0x7f0e059e;
        
        public static final int letv_skin_v4_letv_ll_loading=0x7f0e059c;
        
        public static final int letv_skin_v4_letv_rl_loading=0x7f0e059b;
        
        public static final int mutl_live_btn=0x7f0e05b7;
        
        public static final int mutl_live_lay=0x7f0e05b5;
        
        public static final int pb_loading=0x7f0e05b4;
        
        public static final int people_count=0x7f0e05c5;
        
        public static final int progressBar=0x7f0e029f;
        
        public static final int progress_time=0x7f0e05ad;
        
        public static final int progress_time_duration=0x7f0e05af;
        
        public static final int progress_time_split=0x7f0e05ae;
        
        public static final int progress_wheel=0x7f0e059a;
        
        public static final int seek_imageView=0x7f0e05ac;
        
        public static final int skin_text_duration=0x7f0e059f;
        
        public static final int skin_txt_duration=0x7f0e05a1;
        
        public static final int skin_txt_position=0x7f0e05a0;
        
        public static final int tv_error_code=0x7f0e05bc;
        
        public static final int tv_error_feedback=0x7f0e05bb;
        
        public static final int tv_error_message=0x7f0e05b8;
        
        public static final int tv_error_msg=0x7f0e05bd;
        
        public static final int vnew_change_mode=0x7f0e05a7;
        
        public static final int vnew_chg_btn=0x7f0e05a5;
        
        public static final int vnew_play_btn=0x7f0e05a4;
        
        public static final int vnew_rate_btn=0x7f0e05a6;
        
        public static final int vnew_seekbar=0x7f0e05a9;
        
        public static final int vnew_text_duration_ref=0x7f0e05a8;
        
        public static final int vnew_time_text=0x7f0e05aa;
    }
    public static final class drawable {
        
        public static final int back_2x=0x7f020081;
        
        public static final int back_3x=0x7f020082;
        
        public static final int feed_back_title_back_drawable=0x7f02015f;
        
        public static final int feed_tag_drawable=0x7f020160;
        
        public static final int ic_launcher=0x7f020196;
        
        public static final int letv_skin_v4_back_btn_selecter=0x7f0202cb;
        
        public static final int letv_skin_v4_back_to_live=0x7f0202cc;
        
        public static final int letv_skin_v4_battery1=0x7f0202cd;
        
        public static final int letv_skin_v4_battery2=0x7f0202ce;
        
        public static final int letv_skin_v4_battery3=0x7f0202cf;
        
        public static final int letv_skin_v4_battery4=0x7f0202d0;
        
        public static final int letv_skin_v4_battery5=0x7f0202d1;
        
        public static final int letv_skin_v4_battery_charge=0x7f0202d2;
        
        public static final int letv_skin_v4_battery_selecter=0x7f0202d3;
        
        public static final int letv_skin_v4_btn_back_default_white=0x7f0202d4;
        
        public static final int letv_skin_v4_btn_back_focus=0x7f0202d5;
        
        public static final int letv_skin_v4_btn_chgscreen_large=0x7f0202d6;
        
        public static final int letv_skin_v4_btn_chgscreen_small=0x7f0202d7;
        
        public static final int letv_skin_v4_btn_download=0x7f0202d8;
        
        public static final int letv_skin_v4_btn_move=0x7f0202d9;
        
        public static final int letv_skin_v4_btn_pause=0x7f0202da;
        
        public static final int letv_skin_v4_btn_play=0x7f0202db;
        
        public static final int letv_skin_v4_btn_touch=0x7f0202dc;
        
        public static final int letv_skin_v4_download_btn_selector=0x7f0202dd;
        
        public static final int letv_skin_v4_forward=0x7f0202de;
        
        public static final int letv_skin_v4_large_controller_ratetype_bg=0x7f0202df;
        
        public static final int letv_skin_v4_large_gesture_brightness_icon=0x7f0202e0;
        
        public static final int letv_skin_v4_large_gesture_progress_vertical_style=0x7f0202e1;
        
        public static final int letv_skin_v4_large_gesture_seek_bg=0x7f0202e2;
        
        public static final int letv_skin_v4_large_gesture_volume_icon=0x7f0202e3;
        
        public static final int letv_skin_v4_large_mult_live_action_jubao_3=0x7f0202e4;
        
        public static final int letv_skin_v4_large_mult_live_action_jubao_back=0x7f0202e5;
        
        public static final int letv_skin_v4_large_mult_live_action_jubaosuccess_3=0x7f0202e6;
        
        public static final int letv_skin_v4_large_mult_live_action_list_onclick_style=0x7f0202e7;
        
        public static final int letv_skin_v4_large_mult_live_action_lock=0x7f0202e8;
        
        public static final int letv_skin_v4_large_mult_live_action_off=0x7f0202e9;
        
        public static final int letv_skin_v4_large_mult_live_action_on=0x7f0202ea;
        
        public static final int letv_skin_v4_large_mult_live_action_people=0x7f0202eb;
        
        public static final int letv_skin_v4_large_mult_live_action_querenjubao_3=0x7f0202ec;
        
        public static final int letv_skin_v4_large_mult_live_action_replay=0x7f0202ed;
        
        public static final int letv_skin_v4_large_mult_live_action_unlock=0x7f0202ee;
        
        public static final int letv_skin_v4_large_mult_live_action_v_1=0x7f0202ef;
        
        public static final int letv_skin_v4_large_mult_live_action_v_2=0x7f0202f0;
        
        public static final int letv_skin_v4_large_mult_live_logo_2=0x7f0202f1;
        
        public static final int letv_skin_v4_letv_iv_loading_image=0x7f0202f2;
        
        public static final int letv_skin_v4_line01=0x7f0202f3;
        
        public static final int letv_skin_v4_line02=0x7f0202f4;
        
        public static final int letv_skin_v4_line03=0x7f0202f5;
        
        public static final int letv_skin_v4_line04=0x7f0202f6;
        
        public static final int letv_skin_v4_line05=0x7f0202f7;
        
        public static final int letv_skin_v4_line06=0x7f0202f8;
        
        public static final int letv_skin_v4_line07=0x7f0202f9;
        
        public static final int letv_skin_v4_loading=0x7f0202fa;
        
        public static final int letv_skin_v4_logo=0x7f0202fb;
        
        public static final int letv_skin_v4_net_no=0x7f0202fc;
        
        public static final int letv_skin_v4_net_wifi=0x7f0202fd;
        
        public static final int letv_skin_v4_new_seek_bar_thumb=0x7f0202fe;
        
        public static final int letv_skin_v4_pano_cover=0x7f0202ff;
        
        public static final int letv_skin_v4_rewind=0x7f020300;
        
        public static final int letv_skin_v4_small_seek_bar_2_style=0x7f020301;
        
        public static final int letv_skin_v4_top_floatin_bg=0x7f020302;
        
        public static final int letv_skin_v4_wifi_selecter=0x7f020303;
        
        public static final int tijiao_2x=0x7f0203d7;
        
        public static final int tijiao_3x=0x7f0203d8;
        
        public static final int title_back_drawable=0x7f0203dc;
        
        public static final int xuankaung_2x=0x7f02040c;
        
        public static final int xuankaung_3x=0x7f02040d;
        
        public static final int xuanze_2x=0x7f02040e;
        
        public static final int xuanze_3x=0x7f02040f;
    }
    public static final class layout {
        
        public static final int letv_feed_back_activity_layout=0x7f030184;
        
        public static final int letv_skin_bonus_loading_layout=0x7f030185;
        
        public static final int letv_skin_controller_text_timer=0x7f030186;
        
        public static final int letv_skin_loading_layout=0x7f030187;
        
        public static final int letv_skin_v4_back_to_live=0x7f030188;
        
        public static final int letv_skin_v4_btn_chgscreen_layout=0x7f030189;
        
        public static final int letv_skin_v4_btn_play_layout=0x7f03018a;
        
        public static final int letv_skin_v4_change_mode_button_layout=0x7f03018b;
        
        public static final int letv_skin_v4_controller_large_layout=0x7f03018c;
        
        public static final int letv_skin_v4_controller_large_live_layout=0x7f03018d;
        
        public static final int letv_skin_v4_controller_layout=0x7f03018e;
        
        public static final int letv_skin_v4_controller_live_layout=0x7f03018f;
        
        public static final int letv_skin_v4_download_button_layout=0x7f030190;
        
        public static final int letv_skin_v4_large_gesture_brightness_layout=0x7f030191;
        
        public static final int letv_skin_v4_large_gesture_seek_layout=0x7f030192;
        
        public static final int letv_skin_v4_large_gesture_volume_layout=0x7f030193;
        
        public static final int letv_skin_v4_large_mult_live_action_layout_inform_dialog=0x7f030194;
        
        public static final int letv_skin_v4_large_mult_live_action_no_video_layout=0x7f030195;
        
        public static final int letv_skin_v4_large_mult_live_action_sub_live_lay=0x7f030196;
        
        public static final int letv_skin_v4_large_mult_live_layout=0x7f030197;
        
        public static final int letv_skin_v4_notice_layout=0x7f030198;
        
        public static final int letv_skin_v4_pano_cover_layout=0x7f030199;
        
        public static final int letv_skin_v4_ratetype_button_layout=0x7f03019a;
        
        public static final int letv_skin_v4_ratetype_item=0x7f03019b;
        
        public static final int letv_skin_v4_ratetype_layout=0x7f03019c;
        
        public static final int letv_skin_v4_small_seekbar_layout=0x7f03019d;
        
        public static final int letv_skin_v4_top_layout=0x7f03019e;
        
        public static final int letv_skin_v4_top_mult_live_layout=0x7f03019f;
    }
    public static final class string {
        public static final int app_name=0x7f07007b;
        
        public static final int letv_network_message=0x7f0700c7;
        
        public static final int letv_notice_message=0x7f0700c8;
    }
    public static final class color {
        
        public static final int action_mult_live_shape=0x7f0d0008;
        
        public static final int download_btn_enable=0x7f0d0048;
        
        public static final int download_btn_normal=0x7f0d0049;
        
        public static final int download_btn_pressed=0x7f0d004a;
        
        public static final int feed_tag_color=0x7f0d009a;
        
        public static final int letv_color_b3000000=0x7f0d005e;
        
        public static final int letv_color_ff00a0e9=0x7f0d005f;
        
        public static final int letv_color_fff6f6f6=0x7f0d0060;
        
        public static final int letv_color_ffffffff=0x7f0d0061;
        
        public static final int letv_skin_vnew_controller_background=0x7f0d0062;
    }
    public static final class styleable {
        public static final int[] ProgressWheel = {
            0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
            0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
            0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,
            0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
            0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
            0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046
        };
        public static final int ProgressWheel_matProg_barColor = 1;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
        public static final int ProgressWheel_matProg_barWidth = 8;
        public static final int ProgressWheel_matProg_circleRadius = 6;
        public static final int ProgressWheel_matProg_fillRadius = 7;
        public static final int ProgressWheel_matProg_linearProgress = 9;
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;
        public static final int ProgressWheel_matProg_rimColor = 2;
        public static final int ProgressWheel_matProg_rimWidth = 3;
        public static final int ProgressWheel_matProg_spinSpeed = 4;
    };
}
