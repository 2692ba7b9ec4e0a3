package com.welleno.taxiapp;

public final class R {
    public static final class anim {
        public static final int actionsheet_dialog_in=0x7f040000;
        public static final int actionsheet_dialog_out=0x7f040001;
        public static final int enter_alpha=0x7f040002;
        public static final int left_to_right=0x7f040003;
        public static final int out_alpha=0x7f040004;
        public static final int right_to_left=0x7f040005;
        public static final int zoomin=0x7f040006;
        public static final int zoomout=0x7f040007;
    }
    public static final class attr {
        public static final int border_color=0x7f010001;
        public static final int border_width=0x7f010000;
        public static final int pstsDividerColor=0x7f010004;
        public static final int pstsDividerPadding=0x7f010007;
        public static final int pstsIndicatorColor=0x7f010002;
        public static final int pstsIndicatorHeight=0x7f010005;
        public static final int pstsScrollOffset=0x7f010009;
        public static final int pstsShouldExpand=0x7f01000b;
        public static final int pstsTabBackground=0x7f01000a;
        public static final int pstsTabPaddingLeftRight=0x7f010008;
        public static final int pstsTextAllCaps=0x7f01000c;
        public static final int pstsUnderlineColor=0x7f010003;
        public static final int pstsUnderlineHeight=0x7f010006;
    }
    public static final class color {
        public static final int actionsheet_blue=0x7f060014;
        public static final int actionsheet_gray=0x7f060016;
        public static final int actionsheet_red=0x7f060015;
        public static final int alertdialog_line=0x7f060013;
        public static final int app_bg_toast_error=0x7f060017;
        public static final int app_black=0x7f060010;
        public static final int app_red=0x7f060018;
        public static final int background_tab_pressed=0x7f060000;
        public static final int barcolor=0x7f060001;
        public static final int bg_gray=0x7f060011;
        public static final int black=0x7f060003;
        public static final int blue=0x7f060007;
        public static final int gray=0x7f060004;
        public static final int gray_background=0x7f060008;
        public static final int item_selector=0x7f06000f;
        public static final int line_gray=0x7f06000c;
        public static final int little_blue=0x7f06000b;
        public static final int little_gray=0x7f06000a;
        public static final int little_orange=0x7f06000e;
        public static final int medium_gray=0x7f06000d;
        public static final int orage_text_color=0x7f060009;
        public static final int orange=0x7f060005;
        public static final int red=0x7f060006;
        public static final int trans=0x7f060012;
        public static final int white=0x7f060002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int dp10=0x7f07000a;
        public static final int dp20=0x7f07000b;
        public static final int dp3=0x7f070008;
        public static final int dp5=0x7f070009;
        public static final int index_banner=0x7f070003;
        public static final int slidingmenu_offset=0x7f070002;
        public static final int sp12=0x7f070013;
        public static final int sp14=0x7f070012;
        public static final int sp16=0x7f070011;
        public static final int sp18=0x7f070010;
        public static final int sp20=0x7f07000f;
        public static final int sp22=0x7f07000e;
        public static final int sp26=0x7f07000d;
        public static final int sp28=0x7f07000c;
        public static final int title_height=0x7f070004;
        public static final int title_lf_size=0x7f070007;
        public static final int title_padding=0x7f070005;
        public static final int title_text_size=0x7f070006;
    }
    public static final class drawable {
        public static final int accessibility=0x7f020000;
        public static final int actionsheet_bottom_selector=0x7f020001;
        public static final int actionsheet_middle_selector=0x7f020002;
        public static final int actionsheet_single_selector=0x7f020003;
        public static final int actionsheet_top_selector=0x7f020004;
        public static final int add_circle=0x7f020005;
        public static final int alertdialog_left_selector=0x7f020006;
        public static final int alertdialog_right_selector=0x7f020007;
        public static final int alertdialog_single_selector=0x7f020008;
        public static final int arrow=0x7f020009;
        public static final int auth_cb=0x7f02000a;
        public static final int auth_follow_cb_chd=0x7f02000b;
        public static final int auth_follow_cb_unc=0x7f02000c;
        public static final int auth_title_back=0x7f02000d;
        public static final int b01=0x7f02000e;
        public static final int b02=0x7f02000f;
        public static final int b03=0x7f020010;
        public static final int b04=0x7f020011;
        public static final int bg_common_toast=0x7f020012;
        public static final int bg_map_tip=0x7f020013;
        public static final int bg_metro_notice=0x7f020014;
        public static final int bg_option=0x7f020015;
        public static final int bg_orange_btn=0x7f020016;
        public static final int blue_point=0x7f020017;
        public static final int boy=0x7f020018;
        public static final int boy_check=0x7f020019;
        public static final int btn_back=0x7f02001a;
        public static final int btn_back_nor=0x7f02001b;
        public static final int btn_back_pre=0x7f02001c;
        public static final int building=0x7f02001d;
        public static final int cancel=0x7f02001e;
        public static final int car=0x7f02001f;
        public static final int charter=0x7f020020;
        public static final int classic_platform_corners_bg=0x7f020021;
        public static final int com_addr=0x7f020022;
        public static final int comments=0x7f020023;
        public static final int common_icn_arrow=0x7f020024;
        public static final int contact_us=0x7f020025;
        public static final int default_fileicon=0x7f020026;
        public static final int demo=0x7f020027;
        public static final int doc=0x7f020028;
        public static final int dot_focused=0x7f020029;
        public static final int dot_normal=0x7f02002a;
        public static final int downicon=0x7f02002b;
        public static final int driver_car=0x7f02002c;
        public static final int driver_car2=0x7f02002d;
        public static final int driving=0x7f02002e;
        public static final int edittext_back=0x7f02002f;
        public static final int emotionstore_progresscancelbtn=0x7f020030;
        public static final int fl_re=0x7f020031;
        public static final int fl_rec=0x7f020032;
        public static final int fl_send=0x7f020033;
        public static final int girl=0x7f020034;
        public static final int girl_check=0x7f020035;
        public static final int goarea_icon=0x7f020036;
        public static final int gps_11=0x7f020037;
        public static final int gps_12=0x7f020038;
        public static final int head_bg=0x7f020039;
        public static final int hire_01=0x7f02003a;
        public static final int hire_02=0x7f02003b;
        public static final int hire_03=0x7f02003c;
        public static final int hire_04=0x7f02003d;
        public static final int hire_05=0x7f02003e;
        public static final int hire_06=0x7f02003f;
        public static final int hire_07=0x7f020040;
        public static final int home_btn_locate_nor=0x7f020041;
        public static final int home_btn_locate_press=0x7f020042;
        public static final int home_circle=0x7f020043;
        public static final int ic_launcher=0x7f020044;
        public static final int ic_loading=0x7f020045;
        public static final int ic_loading2=0x7f020046;
        public static final int icon=0x7f020047;
        public static final int icon_toast_right=0x7f020048;
        public static final int icon_toast_wrong=0x7f020049;
        public static final int idx_tl=0x7f02004a;
        public static final int idx_tr=0x7f02004b;
        public static final int img_cancel=0x7f02004c;
        public static final int integral_mall=0x7f02004d;
        public static final int integral_record=0x7f02004e;
        public static final int invite_friends=0x7f02004f;
        public static final int light_blue_point=0x7f020050;
        public static final int loading=0x7f020051;
        public static final int loading1=0x7f020052;
        public static final int loading2=0x7f020053;
        public static final int loading3=0x7f020054;
        public static final int location=0x7f020055;
        public static final int location_direction=0x7f020056;
        public static final int logo_bluetooth=0x7f020057;
        public static final int logo_douban=0x7f020058;
        public static final int logo_dropbox=0x7f020059;
        public static final int logo_email=0x7f02005a;
        public static final int logo_evernote=0x7f02005b;
        public static final int logo_facebook=0x7f02005c;
        public static final int logo_facebookmessenger=0x7f02005d;
        public static final int logo_flickr=0x7f02005e;
        public static final int logo_foursquare=0x7f02005f;
        public static final int logo_googleplus=0x7f020060;
        public static final int logo_instagram=0x7f020061;
        public static final int logo_instapaper=0x7f020062;
        public static final int logo_kaixin=0x7f020063;
        public static final int logo_kakaostory=0x7f020064;
        public static final int logo_kakaotalk=0x7f020065;
        public static final int logo_line=0x7f020066;
        public static final int logo_linkedin=0x7f020067;
        public static final int logo_mingdao=0x7f020068;
        public static final int logo_pinterest=0x7f020069;
        public static final int logo_pocket=0x7f02006a;
        public static final int logo_qq=0x7f02006b;
        public static final int logo_qzone=0x7f02006c;
        public static final int logo_renren=0x7f02006d;
        public static final int logo_shortmessage=0x7f02006e;
        public static final int logo_sinaweibo=0x7f02006f;
        public static final int logo_sohusuishenkan=0x7f020070;
        public static final int logo_tencentweibo=0x7f020071;
        public static final int logo_tumblr=0x7f020072;
        public static final int logo_twitter=0x7f020073;
        public static final int logo_vkontakte=0x7f020074;
        public static final int logo_wechat=0x7f020075;
        public static final int logo_wechatfavorite=0x7f020076;
        public static final int logo_wechatmoments=0x7f020077;
        public static final int logo_whatsapp=0x7f020078;
        public static final int logo_yixin=0x7f020079;
        public static final int logo_yixinmoments=0x7f02007a;
        public static final int logo_youdao=0x7f02007b;
        public static final int map=0x7f02007c;
        public static final int map_bg_bubble_normal=0x7f02007d;
        public static final int map_bg_bubble_pressed=0x7f02007e;
        public static final int mark_location=0x7f02007f;
        public static final int midi=0x7f020080;
        public static final int mm_tick=0x7f020081;
        public static final int mov=0x7f020082;
        public static final int myself_01=0x7f020083;
        public static final int myself_02=0x7f020084;
        public static final int myself_03=0x7f020085;
        public static final int myself_04=0x7f020086;
        public static final int myself_05=0x7f020087;
        public static final int off_btn=0x7f020088;
        public static final int ok=0x7f020089;
        public static final int on_btn=0x7f02008a;
        public static final int orange_border=0x7f02008b;
        public static final int orange_border_click=0x7f02008c;
        public static final int pdf=0x7f02008d;
        public static final int phone=0x7f02008e;
        public static final int phone_icon=0x7f02008f;
        public static final int pin=0x7f020090;
        public static final int png=0x7f020091;
        public static final int pointe_map=0x7f020092;
        public static final int ppt=0x7f020093;
        public static final int progressbar_bg=0x7f020094;
        public static final int push=0x7f020095;
        public static final int pwd_icon=0x7f020096;
        public static final int radius_input=0x7f020097;
        public static final int receive=0x7f020098;
        public static final int rent_car=0x7f020099;
        public static final int selector_common=0x7f02009a;
        public static final int selector_home_location=0x7f02009b;
        public static final int selector_title_icon=0x7f02009c;
        public static final int selector_title_text=0x7f02009d;
        public static final int short_car=0x7f02009e;
        public static final int skyblue_actionbar_back_btn=0x7f02009f;
        public static final int skyblue_actionbar_ok_btn=0x7f0200a0;
        public static final int skyblue_editpage_bg=0x7f0200a1;
        public static final int skyblue_editpage_close=0x7f0200a2;
        public static final int skyblue_editpage_divider=0x7f0200a3;
        public static final int skyblue_editpage_image_bg=0x7f0200a4;
        public static final int skyblue_editpage_image_remove=0x7f0200a5;
        public static final int skyblue_logo_baidutieba=0x7f0200a6;
        public static final int skyblue_logo_baidutieba_checked=0x7f0200a7;
        public static final int skyblue_logo_bluetooth=0x7f0200a8;
        public static final int skyblue_logo_bluetooth_checked=0x7f0200a9;
        public static final int skyblue_logo_douban=0x7f0200aa;
        public static final int skyblue_logo_douban_checked=0x7f0200ab;
        public static final int skyblue_logo_dropbox=0x7f0200ac;
        public static final int skyblue_logo_dropbox_checked=0x7f0200ad;
        public static final int skyblue_logo_email=0x7f0200ae;
        public static final int skyblue_logo_email_checked=0x7f0200af;
        public static final int skyblue_logo_evernote=0x7f0200b0;
        public static final int skyblue_logo_evernote_checked=0x7f0200b1;
        public static final int skyblue_logo_facebook=0x7f0200b2;
        public static final int skyblue_logo_facebook_checked=0x7f0200b3;
        public static final int skyblue_logo_facebookmessenger=0x7f0200b4;
        public static final int skyblue_logo_facebookmessenger_checked=0x7f0200b5;
        public static final int skyblue_logo_flickr=0x7f0200b6;
        public static final int skyblue_logo_flickr_checked=0x7f0200b7;
        public static final int skyblue_logo_foursquare=0x7f0200b8;
        public static final int skyblue_logo_foursquare_checked=0x7f0200b9;
        public static final int skyblue_logo_googleplus=0x7f0200ba;
        public static final int skyblue_logo_googleplus_checked=0x7f0200bb;
        public static final int skyblue_logo_instagram=0x7f0200bc;
        public static final int skyblue_logo_instagram_checked=0x7f0200bd;
        public static final int skyblue_logo_instapaper=0x7f0200be;
        public static final int skyblue_logo_instapaper_checked=0x7f0200bf;
        public static final int skyblue_logo_kaixin=0x7f0200c0;
        public static final int skyblue_logo_kaixin_checked=0x7f0200c1;
        public static final int skyblue_logo_kakaostory=0x7f0200c2;
        public static final int skyblue_logo_kakaostory_checked=0x7f0200c3;
        public static final int skyblue_logo_kakaotalk=0x7f0200c4;
        public static final int skyblue_logo_kakaotalk_checked=0x7f0200c5;
        public static final int skyblue_logo_line=0x7f0200c6;
        public static final int skyblue_logo_line_checked=0x7f0200c7;
        public static final int skyblue_logo_linkedin=0x7f0200c8;
        public static final int skyblue_logo_linkedin_checked=0x7f0200c9;
        public static final int skyblue_logo_mingdao=0x7f0200ca;
        public static final int skyblue_logo_mingdao_checked=0x7f0200cb;
        public static final int skyblue_logo_neteasemicroblog=0x7f0200cc;
        public static final int skyblue_logo_neteasemicroblog_checked=0x7f0200cd;
        public static final int skyblue_logo_pinterest=0x7f0200ce;
        public static final int skyblue_logo_pinterest_checked=0x7f0200cf;
        public static final int skyblue_logo_pocket=0x7f0200d0;
        public static final int skyblue_logo_pocket_checked=0x7f0200d1;
        public static final int skyblue_logo_qq=0x7f0200d2;
        public static final int skyblue_logo_qq_checked=0x7f0200d3;
        public static final int skyblue_logo_qzone=0x7f0200d4;
        public static final int skyblue_logo_qzone_checked=0x7f0200d5;
        public static final int skyblue_logo_renren=0x7f0200d6;
        public static final int skyblue_logo_renren_checked=0x7f0200d7;
        public static final int skyblue_logo_shortmessage=0x7f0200d8;
        public static final int skyblue_logo_shortmessage_checked=0x7f0200d9;
        public static final int skyblue_logo_sinaweibo=0x7f0200da;
        public static final int skyblue_logo_sinaweibo_checked=0x7f0200db;
        public static final int skyblue_logo_sohumicroblog=0x7f0200dc;
        public static final int skyblue_logo_sohumicroblog_checked=0x7f0200dd;
        public static final int skyblue_logo_sohusuishenkan=0x7f0200de;
        public static final int skyblue_logo_sohusuishenkan_checked=0x7f0200df;
        public static final int skyblue_logo_tencentweibo=0x7f0200e0;
        public static final int skyblue_logo_tencentweibo_checked=0x7f0200e1;
        public static final int skyblue_logo_tumblr=0x7f0200e2;
        public static final int skyblue_logo_tumblr_checked=0x7f0200e3;
        public static final int skyblue_logo_twitter=0x7f0200e4;
        public static final int skyblue_logo_twitter_checked=0x7f0200e5;
        public static final int skyblue_logo_vkontakte=0x7f0200e6;
        public static final int skyblue_logo_vkontakte_checked=0x7f0200e7;
        public static final int skyblue_logo_wechat=0x7f0200e8;
        public static final int skyblue_logo_wechat_checked=0x7f0200e9;
        public static final int skyblue_logo_wechatfavorite=0x7f0200ea;
        public static final int skyblue_logo_wechatfavorite_checked=0x7f0200eb;
        public static final int skyblue_logo_wechatmoments=0x7f0200ec;
        public static final int skyblue_logo_wechatmoments_checked=0x7f0200ed;
        public static final int skyblue_logo_whatsapp=0x7f0200ee;
        public static final int skyblue_logo_whatsapp_checked=0x7f0200ef;
        public static final int skyblue_logo_yixin=0x7f0200f0;
        public static final int skyblue_logo_yixin_checked=0x7f0200f1;
        public static final int skyblue_logo_yixinmoments=0x7f0200f2;
        public static final int skyblue_logo_yixinmoments_checked=0x7f0200f3;
        public static final int skyblue_logo_youdao=0x7f0200f4;
        public static final int skyblue_logo_youdao_checked=0x7f0200f5;
        public static final int skyblue_platform_checked=0x7f0200f6;
        public static final int skyblue_platform_checked_disabled=0x7f0200f7;
        public static final int skyblue_platform_list_item=0x7f0200f8;
        public static final int skyblue_platform_list_item_selected=0x7f0200f9;
        public static final int skyblue_platform_list_selector=0x7f0200fa;
        public static final int splash=0x7f0200fb;
        public static final int ssdk_auth_title_back=0x7f0200fc;
        public static final int ssdk_back_arr=0x7f0200fd;
        public static final int ssdk_logo=0x7f0200fe;
        public static final int ssdk_oks_ptr_ptr=0x7f0200ff;
        public static final int ssdk_oks_shake_to_share_back=0x7f020100;
        public static final int ssdk_oks_yaoyiyao=0x7f020101;
        public static final int ssdk_title_div=0x7f020102;
        public static final int title_back=0x7f020103;
        public static final int title_back_icon=0x7f020104;
        public static final int title_shadow=0x7f020105;
        public static final int to_red=0x7f020106;
        public static final int toarea_icon=0x7f020107;
        public static final int toast_actionsheet_bottom_normal=0x7f020108;
        public static final int toast_actionsheet_bottom_pressed=0x7f020109;
        public static final int toast_actionsheet_middle_normal=0x7f02010a;
        public static final int toast_actionsheet_middle_pressed=0x7f02010b;
        public static final int toast_actionsheet_single_normal=0x7f02010c;
        public static final int toast_actionsheet_single_pressed=0x7f02010d;
        public static final int toast_actionsheet_top_normal=0x7f02010e;
        public static final int toast_actionsheet_top_pressed=0x7f02010f;
        public static final int toast_alert_bg=0x7f020110;
        public static final int toast_alert_btn_left_pressed=0x7f020111;
        public static final int toast_alert_btn_right_pressed=0x7f020112;
        public static final int toast_alert_btn_single_pressed=0x7f020113;
        public static final int toast_bg=0x7f020114;
        public static final int toast_trans_bg=0x7f020115;
        public static final int toright=0x7f020116;
        public static final int txt=0x7f020117;
        public static final int uicon=0x7f020118;
        public static final int use_car=0x7f020119;
        public static final int voice_rcd_hint_bg=0x7f02011a;
        public static final int wheel_bg=0x7f02011b;
        public static final int wheel_val=0x7f02011c;
        public static final int white_btn=0x7f02011d;
        public static final int xls=0x7f02011e;
        public static final int zhaoshang=0x7f02011f;
        public static final int zip=0x7f020120;
    }
    public static final class id {
        public static final int Msg_webview=0x7f0b008d;
        public static final int RelativeLayout1=0x7f0b007c;
        public static final int action_settings=0x7f0b017c;
        public static final int actionbarLayout=0x7f0b0152;
        public static final int add_icon=0x7f0b0037;
        public static final int agreement_link=0x7f0b0032;
        public static final int app_logo=0x7f0b00d6;
        public static final int app_logo_province=0x7f0b00d7;
        public static final int app_name=0x7f0b00d8;
        public static final int app_name_title=0x7f0b00d5;
        public static final int app_need_size=0x7f0b00db;
        public static final int app_progress=0x7f0b00dc;
        public static final int app_size=0x7f0b00da;
        public static final int app_version=0x7f0b00d9;
        public static final int area=0x7f0b0109;
        public static final int areaInput=0x7f0b0080;
        public static final int around_tv=0x7f0b00a0;
        public static final int arrow=0x7f0b00a1;
        public static final int atDescTextView=0x7f0b015e;
        public static final int atLayout=0x7f0b0159;
        public static final int atTextView=0x7f0b015d;
        public static final int backImageView=0x7f0b0161;
        public static final int back_layout=0x7f0b0061;
        public static final int banner_scroll_layout=0x7f0b0063;
        public static final int bc_alpha=0x7f0b0065;
        public static final int boy_icon=0x7f0b00a8;
        public static final int btn1=0x7f0b00ac;
        public static final int btn_checknum=0x7f0b0051;
        public static final int btn_friend=0x7f0b005c;
        public static final int btn_login=0x7f0b0086;
        public static final int btn_neg=0x7f0b0176;
        public static final int btn_ok=0x7f0b000d;
        public static final int btn_pos=0x7f0b0178;
        public static final int btn_reg=0x7f0b0056;
        public static final int cancel_btn=0x7f0b0120;
        public static final int carNum=0x7f0b002f;
        public static final int cartype=0x7f0b0029;
        public static final int cartype_lt=0x7f0b0025;
        public static final int cfd_txt=0x7f0b0015;
        public static final int charter=0x7f0b0098;
        public static final int charter_lt=0x7f0b0097;
        public static final int charter_txt=0x7f0b0099;
        public static final int check_agreement=0x7f0b0031;
        public static final int checkedImageView=0x7f0b0166;
        public static final int checknum=0x7f0b0052;
        public static final int checknum_txt=0x7f0b0050;
        public static final int circleProgressBar=0x7f0b012b;
        public static final int click_down=0x7f0b00e8;
        public static final int click_down_img=0x7f0b00e9;
        public static final int click_upload=0x7f0b00dd;
        public static final int close=0x7f0b0104;
        public static final int closeImageView=0x7f0b0156;
        public static final int comadd_msg=0x7f0b0075;
        public static final int comaddr_layout=0x7f0b00bd;
        public static final int comm_addr=0x7f0b0074;
        public static final int commaddr_metro=0x7f0b0073;
        public static final int comment_btn=0x7f0b012c;
        public static final int comment_txt=0x7f0b0033;
        public static final int comments_info=0x7f0b0125;
        public static final int comments_layout=0x7f0b0122;
        public static final int comments_time=0x7f0b0124;
        public static final int comments_tip=0x7f0b0123;
        public static final int contact_us=0x7f0b007a;
        public static final int contact_us_msg=0x7f0b007b;
        public static final int contactus_metro=0x7f0b0079;
        public static final int container=0x7f0b0000;
        public static final int content=0x7f0b010e;
        public static final int content_location_address=0x7f0b00a2;
        public static final int content_location_name=0x7f0b009f;
        public static final int content_location_name_target=0x7f0b009e;
        public static final int day=0x7f0b016a;
        public static final int dialog_Group=0x7f0b0174;
        public static final int dialog_marBottom=0x7f0b0175;
        public static final int divider=0x7f0b0157;
        public static final int dot_container=0x7f0b0067;
        public static final int down_click_linearLayout=0x7f0b00e3;
        public static final int downlaod_progress_horizontal=0x7f0b0143;
        public static final int download_app_name=0x7f0b0141;
        public static final int download_app_version=0x7f0b0142;
        public static final int download_layout=0x7f0b013d;
        public static final int driving_txt=0x7f0b0096;
        public static final int echangeTitle=0x7f0b0003;
        public static final int edittxt_result=0x7f0b0173;
        public static final int exist_layout=0x7f0b004b;
        public static final int fl_re_car=0x7f0b0092;
        public static final int fl_re_lt=0x7f0b0091;
        public static final int fl_send=0x7f0b0095;
        public static final int fl_send_lt=0x7f0b0094;
        public static final int fname_layout=0x7f0b0058;
        public static final int forget=0x7f0b0087;
        public static final int foruser=0x7f0b002d;
        public static final int foruser3=0x7f0b002c;
        public static final int foruser_03=0x7f0b002b;
        public static final int foruser_lt=0x7f0b002a;
        public static final int fphone_layout=0x7f0b005b;
        public static final int friends_metro=0x7f0b0070;
        public static final int getui_notification__style2_title=0x7f0b00ce;
        public static final int getui_notification_bg=0x7f0b00c6;
        public static final int getui_notification_date=0x7f0b00c8;
        public static final int getui_notification_download_content=0x7f0b00d2;
        public static final int getui_notification_download_progressbar=0x7f0b00d3;
        public static final int getui_notification_icon=0x7f0b00c7;
        public static final int getui_notification_icon2=0x7f0b00c9;
        public static final int getui_notification_style1=0x7f0b00ca;
        public static final int getui_notification_style1_content=0x7f0b00cc;
        public static final int getui_notification_style1_title=0x7f0b00cb;
        public static final int getui_notification_style2=0x7f0b00cd;
        public static final int getui_notification_style3=0x7f0b00cf;
        public static final int getui_notification_style3_content=0x7f0b00d0;
        public static final int getui_notification_style4=0x7f0b00d1;
        public static final int girl_icon=0x7f0b00a9;
        public static final int goArea=0x7f0b0016;
        public static final int go_btn=0x7f0b007d;
        public static final int goarea=0x7f0b0119;
        public static final int goarea_icon=0x7f0b0117;
        public static final int goarea_lt=0x7f0b0013;
        public static final int goarea_txt=0x7f0b0118;
        public static final int gocity=0x7f0b0012;
        public static final int gocity_01=0x7f0b000f;
        public static final int gocity_lt=0x7f0b000e;
        public static final int gocity_txt=0x7f0b0010;
        public static final int goeval=0x7f0b0128;
        public static final int gomap=0x7f0b0129;
        public static final int good_lt=0x7f0b00b6;
        public static final int goodsNum=0x7f0b005f;
        public static final int gridView=0x7f0b0163;
        public static final int hScrollView=0x7f0b015b;
        public static final int head_arrowImageView=0x7f0b014e;
        public static final int head_contentLayout=0x7f0b014d;
        public static final int head_lastUpdatedTextView=0x7f0b0151;
        public static final int head_layout=0x7f0b003d;
        public static final int head_progressBar=0x7f0b014f;
        public static final int head_text=0x7f0b0044;
        public static final int head_tipsTextView=0x7f0b0150;
        public static final int hire_01=0x7f0b0014;
        public static final int hire_02=0x7f0b001d;
        public static final int hire_03=0x7f0b0022;
        public static final int hire_04=0x7f0b0026;
        public static final int hire_06=0x7f0b002e;
        public static final int hire_07=0x7f0b004e;
        public static final int hour=0x7f0b016b;
        public static final int icon_layout=0x7f0b003e;
        public static final int id_chat_tv=0x7f0b00af;
        public static final int id_contacts_tv=0x7f0b00b3;
        public static final int id_friend_tv=0x7f0b00b1;
        public static final int id_listview=0x7f0b003c;
        public static final int id_page_vp=0x7f0b0081;
        public static final int id_switch_tab_ll=0x7f0b00ad;
        public static final int id_tab_chat_ll=0x7f0b00ae;
        public static final int id_tab_contacts_ll=0x7f0b00b2;
        public static final int id_tab_friend_ll=0x7f0b00b0;
        public static final int id_tab_line_iv=0x7f0b00b4;
        public static final int idx_tl=0x7f0b0005;
        public static final int idx_tr=0x7f0b0057;
        public static final int imageRemoveBtn=0x7f0b0160;
        public static final int imageView=0x7f0b015f;
        public static final int imagesLinearLayout=0x7f0b015c;
        public static final int img_line=0x7f0b0177;
        public static final int index_head_layout=0x7f0b0060;
        public static final int info=0x7f0b0112;
        public static final int integral=0x7f0b0041;
        public static final int integral_record=0x7f0b0077;
        public static final int integral_txt=0x7f0b0040;
        public static final int invite_friends=0x7f0b0071;
        public static final int invite_friends_msg=0x7f0b0072;
        public static final int ir_msg=0x7f0b0078;
        public static final int itemtop_rl=0x7f0b0126;
        public static final int lLayout_bg=0x7f0b0171;
        public static final int lLayout_content=0x7f0b016f;
        public static final int line=0x7f0b0043;
        public static final int lineName=0x7f0b010c;
        public static final int listView=0x7f0b0039;
        public static final int listview=0x7f0b0035;
        public static final int load_more=0x7f0b014c;
        public static final int loadingdialog_fiv_icon=0x7f0b00c4;
        public static final int loadingdialog_htv_text=0x7f0b00c5;
        public static final int login_name=0x7f0b0083;
        public static final int login_pwd=0x7f0b0085;
        public static final int logoImageView=0x7f0b0164;
        public static final int luxian_txt=0x7f0b010b;
        public static final int m_background=0x7f0b00d4;
        public static final int mainRelLayout=0x7f0b0153;
        public static final int main_lt=0x7f0b012f;
        public static final int mall=0x7f0b006e;
        public static final int mall_metro=0x7f0b006d;
        public static final int mall_msg=0x7f0b006f;
        public static final int manage_app=0x7f0b00e5;
        public static final int map=0x7f0b008a;
        public static final int map_layout=0x7f0b0089;
        public static final int maptip_con=0x7f0b009d;
        public static final int maptip_lt=0x7f0b009c;
        public static final int mapviewOverlay=0x7f0b003a;
        public static final int maybe=0x7f0b00ea;
        public static final int maybe_list=0x7f0b00eb;
        public static final int mdd_txt=0x7f0b001e;
        public static final int message=0x7f0b017b;
        public static final int metro_layout=0x7f0b0068;
        public static final int min=0x7f0b016c;
        public static final int month=0x7f0b0169;
        public static final int msg_layout=0x7f0b00c1;
        public static final int my_address=0x7f0b003b;
        public static final int my_point=0x7f0b009b;
        public static final int my_postion=0x7f0b010f;
        public static final int myself_01=0x7f0b0046;
        public static final int myself_02=0x7f0b00be;
        public static final int myself_03=0x7f0b0048;
        public static final int myself_04=0x7f0b004a;
        public static final int myself_05=0x7f0b004c;
        public static final int name=0x7f0b00a5;
        public static final int nameTextView=0x7f0b0165;
        public static final int name_txt=0x7f0b00a4;
        public static final int nav_layout=0x7f0b008e;
        public static final int navs_layout=0x7f0b0069;
        public static final int new_area=0x7f0b0036;
        public static final int new_commly=0x7f0b0038;
        public static final int newpwd=0x7f0b00bc;
        public static final int newpwd_txt=0x7f0b00bb;
        public static final int next_time=0x7f0b00e7;
        public static final int notification_background=0x7f0b0130;
        public static final int notification_diffsize=0x7f0b013a;
        public static final int notification_fullsize=0x7f0b0139;
        public static final int notification_icon=0x7f0b0132;
        public static final int notification_layout=0x7f0b0131;
        public static final int notification_name=0x7f0b0136;
        public static final int notification_right=0x7f0b0133;
        public static final int notification_right_left=0x7f0b0134;
        public static final int notification_right_top_left=0x7f0b0135;
        public static final int notification_right_under_left=0x7f0b0138;
        public static final int notification_update_icon=0x7f0b013b;
        public static final int notification_update_text=0x7f0b013c;
        public static final int notification_version=0x7f0b0137;
        public static final int o_msg=0x7f0b0116;
        public static final int o_time=0x7f0b0115;
        public static final int o_txt=0x7f0b0113;
        public static final int okImageView=0x7f0b0162;
        public static final int oldpwd=0x7f0b00b9;
        public static final int oldpwd_txt=0x7f0b00b8;
        public static final int onum_rl=0x7f0b0127;
        public static final int onumber=0x7f0b0114;
        public static final int op_layout=0x7f0b011f;
        public static final int order_layout=0x7f0b0045;
        public static final int other_operation=0x7f0b00e4;
        public static final int personNum=0x7f0b005e;
        public static final int person_lt=0x7f0b00b5;
        public static final int phone=0x7f0b000b;
        public static final int phone_icon=0x7f0b0082;
        public static final int phone_layout=0x7f0b0108;
        public static final int phone_txt=0x7f0b000a;
        public static final int phoneicon=0x7f0b010a;
        public static final int progress=0x7f0b0179;
        public static final int progressImg=0x7f0b017a;
        public static final int pull_to_refresh_progress=0x7f0b014b;
        public static final int pwd=0x7f0b0055;
        public static final int pwd_icon=0x7f0b0084;
        public static final int pwd_layout=0x7f0b0049;
        public static final int pwd_txt=0x7f0b0054;
        public static final int read_icon=0x7f0b00c0;
        public static final int reads_layout=0x7f0b00bf;
        public static final int rec_install1=0x7f0b00ee;
        public static final int rec_install2=0x7f0b00f4;
        public static final int rec_install3=0x7f0b00fa;
        public static final int rec_install4=0x7f0b0100;
        public static final int receive_btn=0x7f0b0121;
        public static final int recommend1=0x7f0b00f1;
        public static final int recommend2=0x7f0b00f7;
        public static final int recommend3=0x7f0b00fd;
        public static final int recommend4=0x7f0b0103;
        public static final int recommend_lin1=0x7f0b00ec;
        public static final int recommend_lin2=0x7f0b00f2;
        public static final int recommend_lin3=0x7f0b00f8;
        public static final int recommend_lin4=0x7f0b00fe;
        public static final int recommend_logo1=0x7f0b00ed;
        public static final int recommend_logo2=0x7f0b00f3;
        public static final int recommend_logo3=0x7f0b00f9;
        public static final int recommend_logo4=0x7f0b00ff;
        public static final int recommend_pro1=0x7f0b00ef;
        public static final int recommend_pro2=0x7f0b00f5;
        public static final int recommend_pro3=0x7f0b00fb;
        public static final int recommend_pro4=0x7f0b0101;
        public static final int record_date=0x7f0b012d;
        public static final int record_layout=0x7f0b0047;
        public static final int record_metro=0x7f0b0076;
        public static final int record_summary=0x7f0b012e;
        public static final int register=0x7f0b0088;
        public static final int rellayout_agreement=0x7f0b00aa;
        public static final int rellayout_checknum=0x7f0b004f;
        public static final int rellayout_loginin=0x7f0b000c;
        public static final int rellayout_loginname=0x7f0b0004;
        public static final int rellayout_loginpwd=0x7f0b0034;
        public static final int rellayout_name=0x7f0b00a3;
        public static final int rellayout_newpwd=0x7f0b00ba;
        public static final int rellayout_oldpwd=0x7f0b00b7;
        public static final int rellayout_phone=0x7f0b0009;
        public static final int rellayout_pwd=0x7f0b0053;
        public static final int rellayout_sex=0x7f0b00a6;
        public static final int rellayout_username=0x7f0b0006;
        public static final int relocation_layout=0x7f0b008b;
        public static final int relocattion_icon=0x7f0b008c;
        public static final int remark=0x7f0b0030;
        public static final int sLayout_content=0x7f0b016e;
        public static final int selectList=0x7f0b014a;
        public static final int setup_app_name=0x7f0b0145;
        public static final int setup_app_version=0x7f0b0146;
        public static final int setup_icon=0x7f0b0148;
        public static final int setup_layout=0x7f0b0144;
        public static final int setup_message=0x7f0b0147;
        public static final int setup_text=0x7f0b0149;
        public static final int sex_txt=0x7f0b00a7;
        public static final int short_car_txt=0x7f0b0093;
        public static final int state=0x7f0b011d;
        public static final int state_lt=0x7f0b012a;
        public static final int status=0x7f0b013e;
        public static final int status1=0x7f0b00f0;
        public static final int status2=0x7f0b00f6;
        public static final int status3=0x7f0b00fc;
        public static final int status4=0x7f0b0102;
        public static final int status_img=0x7f0b013f;
        public static final int status_txt=0x7f0b0140;
        public static final int terms=0x7f0b004d;
        public static final int textCounterTextView=0x7f0b015a;
        public static final int textEditText=0x7f0b0158;
        public static final int text_address=0x7f0b0107;
        public static final int text_juli=0x7f0b0106;
        public static final int text_title=0x7f0b0105;
        public static final int time=0x7f0b0024;
        public static final int timePicker1=0x7f0b0167;
        public static final int time_lt=0x7f0b0021;
        public static final int tipUnRead=0x7f0b0062;
        public static final int title=0x7f0b0111;
        public static final int titleEditText=0x7f0b0155;
        public static final int titleLayout=0x7f0b0154;
        public static final int title_back=0x7f0b0002;
        public static final int title_layout=0x7f0b0001;
        public static final int title_tl=0x7f0b007e;
        public static final int title_tr=0x7f0b007f;
        public static final int tmapview=0x7f0b009a;
        public static final int toArea=0x7f0b0020;
        public static final int to_red=0x7f0b0110;
        public static final int toarea=0x7f0b011c;
        public static final int toarea_icon=0x7f0b011a;
        public static final int toarea_lt=0x7f0b001c;
        public static final int toarea_txt=0x7f0b011b;
        public static final int tocity=0x7f0b001b;
        public static final int tocity2=0x7f0b001a;
        public static final int tocity_02=0x7f0b0018;
        public static final int tocity_lt=0x7f0b0017;
        public static final int tocity_txt=0x7f0b0019;
        public static final int toright=0x7f0b005d;
        public static final int toright1=0x7f0b0011;
        public static final int toright2=0x7f0b001f;
        public static final int toright3=0x7f0b0023;
        public static final int toright4=0x7f0b0028;
        public static final int tv_title=0x7f0b0066;
        public static final int txt_cancel=0x7f0b0170;
        public static final int txt_msg=0x7f0b0172;
        public static final int txt_title=0x7f0b016d;
        public static final int txttime=0x7f0b00ab;
        public static final int type_txt=0x7f0b0027;
        public static final int uicon=0x7f0b011e;
        public static final int un_read_tip=0x7f0b00c2;
        public static final int uname=0x7f0b005a;
        public static final int uname_txt=0x7f0b0059;
        public static final int update=0x7f0b00df;
        public static final int update_msg=0x7f0b00e0;
        public static final int update_msg1=0x7f0b00e1;
        public static final int update_msg2=0x7f0b00e2;
        public static final int uphone=0x7f0b0042;
        public static final int upload_status=0x7f0b00de;
        public static final int use_car=0x7f0b006b;
        public static final int use_car_msg=0x7f0b006c;
        public static final int usecar_lt=0x7f0b008f;
        public static final int usecar_metro=0x7f0b006a;
        public static final int userIcon=0x7f0b003f;
        public static final int userName=0x7f0b010d;
        public static final int user_car_txt=0x7f0b0090;
        public static final int username=0x7f0b0008;
        public static final int username_txt=0x7f0b0007;
        public static final int vp=0x7f0b0064;
        public static final int webview=0x7f0b00c3;
        public static final int wifi_download=0x7f0b00e6;
        public static final int year=0x7f0b0168;
    }
    public static final class layout {
        public static final int activity_bai_du_map_location=0x7f030000;
        public static final int activity_building=0x7f030001;
        public static final int activity_changeuser=0x7f030002;
        public static final int activity_charter=0x7f030003;
        public static final int activity_comment=0x7f030004;
        public static final int activity_commonly_list=0x7f030005;
        public static final int activity_contact=0x7f030006;
        public static final int activity_demo_map=0x7f030007;
        public static final int activity_driverinfo=0x7f030008;
        public static final int activity_driveterms=0x7f030009;
        public static final int activity_eval_list=0x7f03000a;
        public static final int activity_flreceive=0x7f03000b;
        public static final int activity_flsend=0x7f03000c;
        public static final int activity_forgetpwd=0x7f03000d;
        public static final int activity_friend=0x7f03000e;
        public static final int activity_hirecar=0x7f03000f;
        public static final int activity_index=0x7f030010;
        public static final int activity_introduce=0x7f030011;
        public static final int activity_locationchoose=0x7f030012;
        public static final int activity_login=0x7f030013;
        public static final int activity_maplocation=0x7f030014;
        public static final int activity_msg=0x7f030015;
        public static final int activity_msg_list=0x7f030016;
        public static final int activity_mylocation=0x7f030017;
        public static final int activity_mytlocation=0x7f030018;
        public static final int activity_orderrecord=0x7f030019;
        public static final int activity_register=0x7f03001a;
        public static final int activity_scorerecord=0x7f03001b;
        public static final int activity_show_map=0x7f03001c;
        public static final int activity_splash=0x7f03001d;
        public static final int activity_tab_adarea=0x7f03001e;
        public static final int activity_tab_commonlyarea=0x7f03001f;
        public static final int activity_tab_near=0x7f030020;
        public static final int activity_test=0x7f030021;
        public static final int activity_tlmap_look_driver=0x7f030022;
        public static final int activity_tlmap_show_driver=0x7f030023;
        public static final int activity_top_tab=0x7f030024;
        public static final int activity_updateorder=0x7f030025;
        public static final int activity_updatepwd=0x7f030026;
        public static final int activity_userinfo=0x7f030027;
        public static final int activity_webview=0x7f030028;
        public static final int common_flipping_loading_diloag=0x7f030029;
        public static final int getui_notification=0x7f03002a;
        public static final int increment_popup_dialog=0x7f03002b;
        public static final int item_address=0x7f03002c;
        public static final int item_area=0x7f03002d;
        public static final int item_contact=0x7f03002e;
        public static final int item_eval_msg=0x7f03002f;
        public static final int item_map_tip=0x7f030030;
        public static final int item_msg=0x7f030031;
        public static final int item_option=0x7f030032;
        public static final int item_orderdriver=0x7f030033;
        public static final int item_orderuser=0x7f030034;
        public static final int item_scorerecord=0x7f030035;
        public static final int map_overlay_current_address_layout=0x7f030036;
        public static final int map_overlay_driver_address_layout=0x7f030037;
        public static final int notification_inc=0x7f030038;
        public static final int popwin_select=0x7f030039;
        public static final int refresh_footer=0x7f03003a;
        public static final int refresh_head=0x7f03003b;
        public static final int skyblue_editpage=0x7f03003c;
        public static final int skyblue_editpage_at_layout=0x7f03003d;
        public static final int skyblue_editpage_inc_image_layout=0x7f03003e;
        public static final int skyblue_share_actionbar=0x7f03003f;
        public static final int skyblue_share_platform_list=0x7f030040;
        public static final int skyblue_share_platform_list_item=0x7f030041;
        public static final int timepicker=0x7f030042;
        public static final int toast_view_actionsheet=0x7f030043;
        public static final int toast_view_alertdialog=0x7f030044;
        public static final int ui_dialog_loading=0x7f030045;
        public static final int ui_toast=0x7f030046;
    }
    public static final class menu {
        public static final int bai_du_map_location=0x7f0a0000;
        public static final int main=0x7f0a0001;
        public static final int show_map=0x7f0a0002;
        public static final int tlmap_look_driver=0x7f0a0003;
        public static final int tlmap_show_driver=0x7f0a0004;
    }
    public static final class raw {
        public static final int gps=0x7f050000;
    }
    public static final class string {
        public static final int action_settings=0x7f08005d;
        public static final int ad_area=0x7f080085;
        public static final int app_name=0x7f08005b;
        public static final int baidutieba=0x7f08004b;
        public static final int baidutieba_client_inavailable=0x7f08001e;
        public static final int bluetooth=0x7f080041;
        public static final int building=0x7f08007c;
        public static final int cancel=0x7f080001;
        public static final int charter_title=0x7f08008f;
        public static final int checknum=0x7f08006c;
        public static final int checknum_txt=0x7f08006b;
        public static final int com_addr=0x7f080073;
        public static final int comment_hint=0x7f08008e;
        public static final int comment_title=0x7f08008d;
        public static final int commonly_area=0x7f080084;
        public static final int confirm_send=0x7f080082;
        public static final int contact_us=0x7f080086;
        public static final int douban=0x7f08002e;
        public static final int drivingterms=0x7f08007d;
        public static final int dropbox=0x7f080038;
        public static final int edit_pwd=0x7f080078;
        public static final int email=0x7f080029;
        public static final int eval_list=0x7f080075;
        public static final int evernote=0x7f080030;
        public static final int exist=0x7f080079;
        public static final int facebook=0x7f080025;
        public static final int facebookmessenger=0x7f08004a;
        public static final int finish=0x7f080002;
        public static final int flickr=0x7f080036;
        public static final int forget=0x7f080063;
        public static final int foruser_title=0x7f080062;
        public static final int foursquare=0x7f080033;
        public static final int free_register=0x7f080060;
        public static final int friend_title=0x7f080064;
        public static final int google_plus_client_inavailable=0x7f080015;
        public static final int googleplus=0x7f080032;
        public static final int hello_world=0x7f08005c;
        public static final int hirecar_title=0x7f080081;
        public static final int hot_news_title=0x7f080090;
        public static final int index_title=0x7f08005e;
        public static final int instagram=0x7f08003a;
        public static final int instagram_client_inavailable=0x7f080018;
        public static final int instapager_email_or_password_incorrect=0x7f080049;
        public static final int instapager_login_html=0x7f080000;
        public static final int instapaper=0x7f080044;
        public static final int instapaper_email=0x7f080045;
        public static final int instapaper_login=0x7f080047;
        public static final int instapaper_logining=0x7f080048;
        public static final int instapaper_pwd=0x7f080046;
        public static final int integral=0x7f080071;
        public static final int integral_mall=0x7f08007b;
        public static final int integral_record=0x7f080077;
        public static final int invite_send=0x7f080065;
        public static final int invite_summary=0x7f080066;
        public static final int kaixin=0x7f080028;
        public static final int kakaostory=0x7f08003f;
        public static final int kakaostory_client_inavailable=0x7f08001c;
        public static final int kakaotalk=0x7f08003e;
        public static final int kakaotalk_client_inavailable=0x7f08001b;
        public static final int line=0x7f080040;
        public static final int line_client_inavailable=0x7f08001a;
        public static final int linkedin=0x7f080031;
        public static final int list_friends=0x7f08000a;
        public static final int location=0x7f080080;
        public static final int login=0x7f08005f;
        public static final int luxian=0x7f08007e;
        public static final int mingdao=0x7f08003d;
        public static final int mingdao_share_content=0x7f08004f;
        public static final int msg_center=0x7f080074;
        public static final int multi_share=0x7f080006;
        public static final int my_location=0x7f08007f;
        public static final int my_order=0x7f080072;
        public static final int myself=0x7f080070;
        public static final int name_txt=0x7f08006d;
        public static final int near=0x7f080083;
        public static final int neteasemicroblog=0x7f08002d;
        public static final int new_area=0x7f080087;
        public static final int newpwd=0x7f08008b;
        public static final int ok=0x7f08007a;
        public static final int ok_task=0x7f080088;
        public static final int oldpwd=0x7f08008a;
        public static final int p2refresh_doing_end_refresh=0x7f080059;
        public static final int p2refresh_doing_head_refresh=0x7f080058;
        public static final int p2refresh_end_click_load_more=0x7f080055;
        public static final int p2refresh_end_load_more=0x7f080054;
        public static final int p2refresh_head_load_more=0x7f080053;
        public static final int p2refresh_pull_to_refresh=0x7f080057;
        public static final int p2refresh_refresh_lasttime=0x7f08005a;
        public static final int p2refresh_release_refresh=0x7f080056;
        public static final int phone=0x7f080068;
        public static final int phone_dot=0x7f080069;
        public static final int phone_txt=0x7f08006a;
        public static final int pinterest=0x7f080035;
        public static final int pinterest_client_inavailable=0x7f080017;
        public static final int pocket=0x7f080043;
        public static final int pull_to_refresh=0x7f08000c;
        public static final int pwd_txt=0x7f08006f;
        public static final int qq=0x7f080034;
        public static final int qq_client_inavailable=0x7f080016;
        public static final int qzone=0x7f080021;
        public static final int read_center=0x7f080076;
        public static final int refreshing=0x7f08000e;
        public static final int register=0x7f080061;
        public static final int release_to_refresh=0x7f08000d;
        public static final int renren=0x7f080027;
        public static final int select_a_friend=0x7f080010;
        public static final int select_one_plat_at_least=0x7f080009;
        public static final int set_out=0x7f080089;
        public static final int sex_txt=0x7f08006e;
        public static final int shake2share=0x7f08000f;
        public static final int share=0x7f080005;
        public static final int share_canceled=0x7f080008;
        public static final int share_completed=0x7f080007;
        public static final int share_failed=0x7f08000b;
        public static final int share_to=0x7f080004;
        public static final int share_to_baidutieba=0x7f08004c;
        public static final int share_to_mingdao=0x7f080050;
        public static final int share_to_qq=0x7f08004e;
        public static final int share_to_qzone=0x7f08004d;
        public static final int share_to_qzone_default=0x7f080051;
        public static final int sharing=0x7f080003;
        public static final int shortmessage=0x7f08002a;
        public static final int sinaweibo=0x7f08001f;
        public static final int sohumicroblog=0x7f08002b;
        public static final int sohusuishenkan=0x7f08002c;
        public static final int tencentweibo=0x7f080020;
        public static final int title_activity_bai_du_map_location=0x7f080091;
        public static final int title_activity_show_map=0x7f080094;
        public static final int title_activity_tlmap_look_driver=0x7f080093;
        public static final int title_activity_tlmap_show_driver=0x7f080092;
        public static final int tumblr=0x7f080037;
        public static final int twitter=0x7f080026;
        public static final int updatepwd=0x7f08008c;
        public static final int use_login_button=0x7f080052;
        public static final int username=0x7f080067;
        public static final int vkontakte=0x7f080039;
        public static final int website=0x7f080012;
        public static final int wechat=0x7f080022;
        public static final int wechat_client_inavailable=0x7f080014;
        public static final int wechatfavorite=0x7f080024;
        public static final int wechatmoments=0x7f080023;
        public static final int weibo_oauth_regiseter=0x7f080011;
        public static final int weibo_upload_content=0x7f080013;
        public static final int whatsapp=0x7f080042;
        public static final int whatsapp_client_inavailable=0x7f08001d;
        public static final int yixin=0x7f08003b;
        public static final int yixin_client_inavailable=0x7f080019;
        public static final int yixinmoments=0x7f08003c;
        public static final int youdao=0x7f08002f;
    }
    public static final class style {
        public static final int ActionSheetDialogAnimation=0x7f090011;
        public static final int ActionSheetDialogStyle=0x7f090010;
        public static final int AlertDialogStyle=0x7f09000f;
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int DialogTheme=0x7f090013;
        public static final int GlobalActionBarLeftRightStyle=0x7f090003;
        public static final int GlobalActionBarStyle=0x7f090002;
        public static final int GlobalActionBarTextStyle=0x7f090004;
        public static final int GrayLineStyle=0x7f090008;
        public static final int IndexMetroFramelayoutStyle=0x7f090007;
        public static final int IndexMetroImageviewStyle=0x7f090006;
        public static final int MetroNoticeStyle=0x7f090005;
        public static final int MylocationNavImgStyle=0x7f09000d;
        public static final int MylocationNavTextStyle=0x7f09000e;
        public static final int MylocationNavltStyle=0x7f09000c;
        public static final int OrderOperateBtn=0x7f09000a;
        public static final int TabText=0x7f09000b;
        public static final int ToRightIcon=0x7f090009;
        public static final int WinDialog=0x7f090012;
    }
    public static final class styleable {
        /**
           Attributes that can be used with a CircleImageView.<br>
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleImageView_border_color com.welleno.taxiapp:border_color}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImageView_border_width com.welleno.taxiapp:border_width}</code></td><td></td></tr>
           </table>
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          @attr name com.welleno.taxiapp:border_color
        */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.


          <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).
This may also be a reference to a resource (in the form
"@[<i>package</i>:]<i>type</i>:<i>name</i>") or
theme attribute (in the form
"?[<i>package</i>:][<i>type</i>:]<i>name</i>")
containing a value of this type.
          @attr name com.welleno.taxiapp:border_width
        */
        public static final int CircleImageView_border_width = 0;
        /**
           Attributes that can be used with a PagerSlidingTabStrip.<br>
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerColor com.welleno.taxiapp:pstsDividerColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerPadding com.welleno.taxiapp:pstsDividerPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorColor com.welleno.taxiapp:pstsIndicatorColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorHeight com.welleno.taxiapp:pstsIndicatorHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsScrollOffset com.welleno.taxiapp:pstsScrollOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsShouldExpand com.welleno.taxiapp:pstsShouldExpand}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabBackground com.welleno.taxiapp:pstsTabBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabPaddingLeftRight com.welleno.taxiapp:pstsTabPaddingLeftRight}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTextAllCaps com.welleno.taxiapp:pstsTextAllCaps}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineColor com.welleno.taxiapp:pstsUnderlineColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineHeight com.welleno.taxiapp:pstsUnderlineHeight}</code></td><td></td></tr>
           </table>
           @see #PagerSlidingTabStrip_pstsDividerColor
           @see #PagerSlidingTabStrip_pstsDividerPadding
           @see #PagerSlidingTabStrip_pstsIndicatorColor
           @see #PagerSlidingTabStrip_pstsIndicatorHeight
           @see #PagerSlidingTabStrip_pstsScrollOffset
           @see #PagerSlidingTabStrip_pstsShouldExpand
           @see #PagerSlidingTabStrip_pstsTabBackground
           @see #PagerSlidingTabStrip_pstsTabPaddingLeftRight
           @see #PagerSlidingTabStrip_pstsTextAllCaps
           @see #PagerSlidingTabStrip_pstsUnderlineColor
           @see #PagerSlidingTabStrip_pstsUnderlineHeight
         */
        public static final int[] PagerSlidingTabStrip = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsDividerColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          @attr name com.welleno.taxiapp:pstsDividerColor
        */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsDividerPadding}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).
This may also be a reference to a resource (in the form
"@[<i>package</i>:]<i>type</i>:<i>name</i>") or
theme attribute (in the form
"?[<i>package</i>:][<i>type</i>:]<i>name</i>")
containing a value of this type.
          @attr name com.welleno.taxiapp:pstsDividerPadding
        */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsIndicatorColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          @attr name com.welleno.taxiapp:pstsIndicatorColor
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsIndicatorHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).
This may also be a reference to a resource (in the form
"@[<i>package</i>:]<i>type</i>:<i>name</i>") or
theme attribute (in the form
"?[<i>package</i>:][<i>type</i>:]<i>name</i>")
containing a value of this type.
          @attr name com.welleno.taxiapp:pstsIndicatorHeight
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsScrollOffset}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).
This may also be a reference to a resource (in the form
"@[<i>package</i>:]<i>type</i>:<i>name</i>") or
theme attribute (in the form
"?[<i>package</i>:][<i>type</i>:]<i>name</i>")
containing a value of this type.
          @attr name com.welleno.taxiapp:pstsScrollOffset
        */
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsShouldExpand}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
This may also be a reference to a resource (in the form
"@[<i>package</i>:]<i>type</i>:<i>name</i>") or
theme attribute (in the form
"?[<i>package</i>:][<i>type</i>:]<i>name</i>")
containing a value of this type.
          @attr name com.welleno.taxiapp:pstsShouldExpand
        */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsTabBackground}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>This may be a reference to a resource
(in the form "@[<i>package</i>:]<i>type</i>:<i>name</i>")
or theme attribute (in the form "?[<i>package</i>:][<i>type</i>:]<i>name</i>")
containing a value of this type.
          @attr name com.welleno.taxiapp:pstsTabBackground
        */
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsTabPaddingLeftRight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).
This may also be a reference to a resource (in the form
"@[<i>package</i>:]<i>type</i>:<i>name</i>") or
theme attribute (in the form
"?[<i>package</i>:][<i>type</i>:]<i>name</i>")
containing a value of this type.
          @attr name com.welleno.taxiapp:pstsTabPaddingLeftRight
        */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsTextAllCaps}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
This may also be a reference to a resource (in the form
"@[<i>package</i>:]<i>type</i>:<i>name</i>") or
theme attribute (in the form
"?[<i>package</i>:][<i>type</i>:]<i>name</i>")
containing a value of this type.
          @attr name com.welleno.taxiapp:pstsTextAllCaps
        */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsUnderlineColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          @attr name com.welleno.taxiapp:pstsUnderlineColor
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.welleno.taxiapp.R.attr#pstsUnderlineHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).
This may also be a reference to a resource (in the form
"@[<i>package</i>:]<i>type</i>:<i>name</i>") or
theme attribute (in the form
"?[<i>package</i>:][<i>type</i>:]<i>name</i>")
containing a value of this type.
          @attr name com.welleno.taxiapp:pstsUnderlineHeight
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    }
}
