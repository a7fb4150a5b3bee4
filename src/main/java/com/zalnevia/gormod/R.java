package com.zalnevia.gormod;

public final class R {
  private R() {}

  public static final class anim {
    public static final int anim_scale=0x7f01000c;

    public static final int fade_in=0x7f01001d;

    public static final int fade_in_icon=0x7f01001e;

    public static final int fade_in_long=0x7f01001f;

    public static final int fade_out=0x7f010020;

    public static final int slide_from_bottom=0x7f010033;

    public static final int slide_from_top=0x7f010034;

    public static final int slide_in_left=0x7f010035;

    public static final int slide_in_right=0x7f010036;

    public static final int slide_out_left=0x7f010037;

    public static final int slide_out_right=0x7f010038;

    public static final int slide_to_bottom=0x7f010039;

    public static final int slide_to_top=0x7f01003a;

    public static final int translate_slide=0x7f01003b;

    private anim() {}
  }

  public static final class animator {
    public static final int press_action=0x7f020026;

    private animator() {}
  }

  public static final class color {
    public static final int app=0x7f05001d;

    public static final int black=0x7f050022;

    public static final int btn_purchase=0x7f05002d;

    public static final int download=0x7f050075;

    public static final int install=0x7f05007c;

    public static final int line=0x7f05007d;

    public static final int purple_200=0x7f0502f7;

    public static final int purple_500=0x7f0502f8;

    public static final int purple_700=0x7f0502f9;

    public static final int ripple=0x7f0502fa;

    public static final int shadow=0x7f050301;

    public static final int share=0x7f050302;

    public static final int teal_200=0x7f05030a;

    public static final int teal_700=0x7f05030b;

    public static final int trial_green=0x7f05030e;

    public static final int trial_white=0x7f05030f;

    public static final int white=0x7f050312;

    private color() {}
  }

  public static final class drawable {
    public static final int alert_download=0x7f07007a;

    public static final int alert_success=0x7f07007b;

    public static final int alert_video=0x7f07007c;

    public static final int bg_alert=0x7f07007f;

    public static final int bg_intro=0x7f070080;

    public static final int bg_permission=0x7f070081;

    public static final int bg_premium=0x7f070082;

    public static final int btn_blink=0x7f070083;

    public static final int btn_close=0x7f070088;

    public static final int btn_close_menu=0x7f070089;

    public static final int btn_close_mod=0x7f07008a;

    public static final int btn_close_premium=0x7f07008b;

    public static final int btn_crown=0x7f07008c;

    public static final int btn_download=0x7f07008d;

    public static final int btn_install=0x7f07008e;

    public static final int btn_main=0x7f07008f;

    public static final int btn_menu=0x7f070090;

    public static final int btn_search=0x7f070095;

    public static final int btn_share=0x7f070096;

    public static final int btn_trial=0x7f070097;

    public static final int ic_ad=0x7f0700b7;

    public static final int ic_box=0x7f0700b9;

    public static final int ic_box_press=0x7f0700ba;

    public static final int ic_delete=0x7f0700c3;

    public static final int ic_launcher_background=0x7f0700c5;

    public static final int ic_launcher_foreground=0x7f0700c6;

    public static final int ic_next=0x7f0700cf;

    public static final int ic_next_press=0x7f0700d0;

    public static final int ic_next_settings=0x7f0700d1;

    public static final int ic_privacy=0x7f0700d2;

    public static final int ic_search=0x7f0700d3;

    public static final int ic_splash=0x7f0700d5;

    public static final int ic_subscription=0x7f0700d6;

    public static final int ic_terms=0x7f0700d7;

    public static final int item_ripple=0x7f0700d8;

    public static final int search_close=0x7f070122;

    private drawable() {}
  }

  public static final class font {
    public static final int chakrapetch_bold=0x7f080000;

    public static final int pilcrow_regular=0x7f080001;

    private font() {}
  }

  public static final class id {
    public static final int app_ic=0x7f09006b;

    public static final int app_title=0x7f09006c;

    public static final int appbar=0x7f09006d;

    public static final int blink=0x7f09007c;

    public static final int btn_back=0x7f09008a;

    public static final int btn_close=0x7f09008b;

    public static final int btn_description=0x7f09008c;

    public static final int btn_done=0x7f09008d;

    public static final int btn_download=0x7f09008e;

    public static final int btn_install=0x7f09008f;

    public static final int btn_next=0x7f090090;

    public static final int btn_premium=0x7f090091;

    public static final int btn_search=0x7f090092;

    public static final int btn_setting_privacy=0x7f090093;

    public static final int btn_setting_subscription=0x7f090094;

    public static final int btn_setting_terms=0x7f090095;

    public static final int btn_settings=0x7f090096;

    public static final int btn_share=0x7f090097;

    public static final int btn_subscription=0x7f090098;

    public static final int btn_txt=0x7f090099;

    public static final int buttons=0x7f09009b;

    public static final int description=0x7f0900cf;

    public static final int details=0x7f0900d5;

    public static final int details_to_home=0x7f0900d6;

    public static final int dialog=0x7f0900d7;

    public static final int fragment_dialog=0x7f09011d;

    public static final int google_banner=0x7f090124;

    public static final int home=0x7f09012d;

    public static final int home_to_details=0x7f09012f;

    public static final int home_to_trial=0x7f090130;

    public static final int ic_ad_download=0x7f090133;

    public static final int ic_ad_install=0x7f090134;

    public static final int ic_item=0x7f090135;

    public static final int ic_premium=0x7f090136;

    public static final int icon=0x7f090137;

    public static final int image=0x7f090140;

    public static final int image_view=0x7f090142;

    public static final int intro_gorrilas=0x7f09014d;

    public static final int intro_layout=0x7f09014e;

    public static final int item=0x7f090153;

    public static final int line=0x7f09015e;

    public static final int menu_linear=0x7f090183;

    public static final int menu_search=0x7f090184;

    public static final int mod_title=0x7f090188;

    public static final int nav_graph=0x7f0901a9;

    public static final int nav_host_fragment=0x7f0901aa;

    public static final int note=0x7f0901bc;

    public static final int note_top=0x7f0901bd;

    public static final int pager=0x7f0901cb;

    public static final int pager_dots=0x7f0901cc;

    public static final int percent_layout=0x7f0901d7;

    public static final int percentage=0x7f0901d8;

    public static final int premium_layout=0x7f0901dd;

    public static final int preview_top=0x7f0901df;

    public static final int privacy=0x7f0901e1;

    public static final int progress=0x7f0901e2;

    public static final int progress_bar=0x7f0901e3;

    public static final int progress_circular_item=0x7f0901e5;

    public static final int recycler_mods=0x7f0901ed;

    public static final int screen_shot=0x7f0901ff;

    public static final int scroll_premium=0x7f090204;

    public static final int scroll_view=0x7f090205;

    public static final int search_layout=0x7f09020e;

    public static final int search_view=0x7f090212;

    public static final int setting_text=0x7f090224;

    public static final int setting_text_trial=0x7f090225;

    public static final int settings_layout=0x7f090226;

    public static final int settings_menu=0x7f090227;

    public static final int settings_scroll=0x7f090228;

    public static final int splash=0x7f09023c;

    public static final int splash_to_home=0x7f09023d;

    public static final int splash_to_trial=0x7f09023e;

    public static final int sub_btn=0x7f090256;

    public static final int sub_title=0x7f090257;

    public static final int subscription=0x7f09025a;

    public static final int terms=0x7f09026c;

    public static final int text_description=0x7f090275;

    public static final int title=0x7f090282;

    public static final int title_mod=0x7f090284;

    public static final int title_premium=0x7f090285;

    public static final int title_premium_intro=0x7f090286;

    public static final int toolbar=0x7f090289;

    public static final int toolbar_title=0x7f09028a;

    public static final int trial=0x7f090297;

    public static final int trial_blink=0x7f090298;

    public static final int trial_to_home=0x7f090299;

    public static final int view_pager=0x7f0902a9;

    public static final int yandex_banner=0x7f0902bf;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main=0x7f0c001c;

    public static final int dialog_details=0x7f0c0030;

    public static final int dialog_permission=0x7f0c0031;

    public static final int dialog_progress=0x7f0c0032;

    public static final int fragment_details=0x7f0c0034;

    public static final int fragment_home=0x7f0c0035;

    public static final int fragment_splash=0x7f0c0036;

    public static final int fragment_trial=0x7f0c0037;

    public static final int intro_trial=0x7f0c0038;

    public static final int item_details=0x7f0c0039;

    public static final int item_entity=0x7f0c003a;

    public static final int item_progress=0x7f0c003b;

    public static final int item_trial=0x7f0c003c;

    public static final int menu_search=0x7f0c0050;

    public static final int menu_settings=0x7f0c0051;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f0e0000;

    public static final int ic_launcher_background=0x7f0e0001;

    public static final int ic_launcher_foreground=0x7f0e0002;

    public static final int ic_launcher_round=0x7f0e0003;

    private mipmap() {}
  }

  public static final class navigation {
    public static final int navigation_graph=0x7f0f0000;

    private navigation() {}
  }

  public static final class raw {
    public static final int privacy_policy=0x7f110001;

    public static final int progress=0x7f110002;

    public static final int subscription_form=0x7f110003;

    public static final int terms_of_use=0x7f110004;

    private raw() {}
  }

  public static final class string {
    public static final int accept=0x7f12001b;

    public static final int app_name=0x7f12001d;

    public static final int description=0x7f120047;

    public static final int download=0x7f120049;

    public static final int download_success=0x7f12004a;

    public static final int downloading=0x7f12004b;

    public static final int hint=0x7f120056;

    public static final int install=0x7f12005a;

    public static final int install_mod=0x7f12005b;

    public static final int install_success=0x7f12005c;

    public static final int installed=0x7f12005d;

    public static final int installing=0x7f12005e;

    public static final int intro_description_1=0x7f12005f;

    public static final int intro_description_2=0x7f120060;

    public static final int intro_description_3=0x7f120061;

    public static final int intro_description_4=0x7f120062;

    public static final int intro_sub_title=0x7f120063;

    public static final int intro_title=0x7f120064;

    public static final int key_ad_mob_app_id=0x7f120066;

    public static final int key_ad_mob_app_open=0x7f120067;

    public static final int key_ad_mob_banner=0x7f120068;

    public static final int key_ad_mob_interstitial=0x7f120069;

    public static final int key_ad_mob_rewarded_interstitial=0x7f12006a;

    public static final int key_ad_mob_rewarded_video=0x7f12006b;

    public static final int mod_downloaded=0x7f120091;

    public static final int mod_installed=0x7f120092;

    public static final int more=0x7f120093;

    public static final int next=0x7f1200d8;

    public static final int note=0x7f1200da;

    public static final int note_top=0x7f1200db;

    public static final int ok=0x7f1200e7;

    public static final int open=0x7f1200e9;

    public static final int open_app=0x7f1200ea;

    public static final int open_files=0x7f1200eb;

    public static final int percent=0x7f1200f1;

    public static final int premium_description_1=0x7f1200f2;

    public static final int premium_description_2=0x7f1200f3;

    public static final int premium_sub_title=0x7f1200f4;

    public static final int premium_title=0x7f1200f5;

    public static final int privacy_premium=0x7f1200f6;

    public static final int settings=0x7f120105;

    public static final int share=0x7f120106;

    public static final int sub_button=0x7f12010a;

    public static final int subscription_premium=0x7f12010b;

    public static final int terms_premium=0x7f12010f;

    public static final int title=0x7f120110;

    public static final int trial_plan_1=0x7f120111;

    public static final int trial_plan_2=0x7f120112;

    public static final int trial_plan_button=0x7f120113;

    public static final int unzipping=0x7f120114;

    public static final int video_reward=0x7f120115;

    public static final int watch_ads_download=0x7f120116;

    public static final int watch_ads_install=0x7f120117;

    public static final int watch_video=0x7f120118;

    public static final int will_uploaded=0x7f12011a;

    public static final int yan_banner=0x7f12011b;

    public static final int yan_interstitial=0x7f12011c;

    public static final int yan_rewarded=0x7f12011d;

    private string() {}
  }

  public static final class style {
    public static final int DialogTheme=0x7f13011c;

    public static final int FullScreenDialogTheme=0x7f130127;

    public static final int Theme_GoreBoxmods=0x7f13025b;

    public static final int chakra_bold=0x7f13049c;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules=0x7f150000;

    public static final int data_extraction_rules=0x7f150001;

    public static final int file_paths=0x7f150002;

    private xml() {}
  }
}
