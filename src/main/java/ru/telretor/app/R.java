package ru.telretor.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int ic_launcher_background = 0x7f05006b;

    public static int white = 0x7f050311;
  }

  public static final class drawable {
    private drawable() {}

    public static int doc = 0x7f07009c;

    public static int ic_launcher_background = 0x7f0700a9;

    public static int ic_launcher_foreground = 0x7f0700aa;

    public static int ic_launcher_round = 0x7f0700ab;

    public static int ic_push_logo_icon = 0x7f0700b3;

    public static int ic_push_logo_icon_2 = 0x7f0700b4;

    public static int ic_trash = 0x7f0700b6;

    public static int location_car = 0x7f0700b7;

    public static int logo = 0x7f0700b8;

    public static int my_location = 0x7f0700f3;
  }

  public static final class font {
    private font() {}

    public static int sfpro_bold = 0x7f080000;

    public static int sfpro_regular = 0x7f080001;

    public static int sfpro_semibold = 0x7f080002;
  }

  public static final class id {
    private id() {}

    public static int action_fragmentSplash_to_fragmentMap = 0x7f09003d;

    public static int app_navigation = 0x7f090056;

    public static int compose = 0x7f090081;

    public static int fragmentMap = 0x7f0900d0;

    public static int fragmentSplash = 0x7f0900d1;

    public static int map = 0x7f090107;

    public static int nav_host_fragment = 0x7f090145;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0c001c;

    public static int fragment_map = 0x7f0c0030;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_foreground = 0x7f0e0001;

    public static int ic_launcher_round = 0x7f0e0002;
  }

  public static final class navigation {
    private navigation() {}

    public static int app_navigation = 0x7f0f0000;
  }

  public static final class raw {
    private raw() {}

    public static int google_map_silver_style_map = 0x7f110002;
  }

  public static final class string {
    private string() {}

    public static int about_project = 0x7f12001b;

    public static int account_button_text = 0x7f12001c;

    public static int account_is_blocked = 0x7f12001d;

    public static int account_is_checked = 0x7f12001e;

    public static int act_priem_peredacha = 0x7f12001f;

    public static int active_order_info = 0x7f120020;

    public static int active_order_info_and_agreement = 0x7f120021;

    public static int add_card = 0x7f120022;

    public static int add_photo = 0x7f120023;

    public static int agreement_1 = 0x7f120024;

    public static int agreement_2 = 0x7f120025;

    public static int agreement_3 = 0x7f120026;

    public static int agreement_4 = 0x7f120027;

    public static int agreement_5 = 0x7f120028;

    public static int agreement_link = 0x7f120029;

    public static int agreement_when_registration = 0x7f12002a;

    public static int alert_dialog_confirm = 0x7f12002b;

    public static int alert_dialog_dismiss = 0x7f12002c;

    public static int app_name = 0x7f12002e;

    public static int back = 0x7f120030;

    public static int book_order_info = 0x7f120031;

    public static int buy_invite = 0x7f120038;

    public static int cancel = 0x7f120040;

    public static int cancel_inspection = 0x7f120041;

    public static int cancel_order = 0x7f120042;

    public static int car_photo = 0x7f120043;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f12004a;

    public static int common_exdception = 0x7f12004b;

    public static int create_account = 0x7f12005e;

    public static int delete = 0x7f120061;

    public static int delete_card = 0x7f120062;

    public static int docs = 0x7f120064;

    public static int driver_license_main = 0x7f120065;

    public static int driver_license_second = 0x7f120066;

    public static int finish_order = 0x7f12006e;

    public static int finishing = 0x7f12006f;

    public static int follow_in_group = 0x7f120070;

    public static int free_book_time = 0x7f120071;

    public static int free_inspection_time = 0x7f120072;

    public static int free_park = 0x7f120073;

    public static int gcm_defaultSenderId = 0x7f120074;

    public static int google_api_key = 0x7f120075;

    public static int google_app_id = 0x7f120076;

    public static int google_crash_reporting_api_key = 0x7f120077;

    public static int google_storage_bucket = 0x7f120078;

    public static int info_about_car = 0x7f12007d;

    public static int info_about_user = 0x7f12007e;

    public static int install_maps = 0x7f12007f;

    public static int invalid_token_exception = 0x7f120080;

    public static int invite_warning = 0x7f120081;

    public static int kitchen_project = 0x7f120083;

    public static int legal_information = 0x7f120084;

    public static int logout = 0x7f120085;

    public static int make_card_main = 0x7f1200ce;

    public static int no_available_cars = 0x7f120126;

    public static int no_available_cars_2 = 0x7f120127;

    public static int no_camera_alert = 0x7f120128;

    public static int no_cars_title = 0x7f120129;

    public static int no_internet_exception = 0x7f12012a;

    public static int okey = 0x7f12012c;

    public static int open_access = 0x7f12012d;

    public static int open_google_map = 0x7f12012e;

    public static int open_yandex_map = 0x7f12012f;

    public static int open_yandex_navigator = 0x7f120130;

    public static int optional_photo = 0x7f120131;

    public static int paid_book_time = 0x7f120132;

    public static int paid_inspection_time = 0x7f120133;

    public static int paid_park = 0x7f120134;

    public static int passport = 0x7f120135;

    public static int passport_registration = 0x7f120136;

    public static int pay_debt = 0x7f12013c;

    public static int price = 0x7f12013d;

    public static int project_id = 0x7f12013e;

    public static int provider = 0x7f12013f;

    public static int registration = 0x7f120142;

    public static int selfie = 0x7f120148;

    public static int sign_in_through_tg = 0x7f12014b;

    public static int splash_version = 0x7f12014c;

    public static int start_order = 0x7f12014d;

    public static int support = 0x7f120151;

    public static int to_book = 0x7f120155;

    public static int to_drive = 0x7f120156;

    public static int to_inspection = 0x7f120157;

    public static int to_park = 0x7f120158;

    public static int to_register = 0x7f120159;

    public static int upload = 0x7f12015c;

    public static int upload_docs = 0x7f12015d;

    public static int warning_agreement_before_starting_order = 0x7f12015e;

    public static int warning_delete_account = 0x7f12015f;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_Ruappxody = 0x7f130078;

    public static int Theme_Ruappxody = 0x7f130275;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    public static int file_paths = 0x7f150002;
  }
}
