/*
 * Turns Android layout resource ids into data binding objects and back. A static SparseIntArray
 * maps each registered R.layout id to a local index from 1 to 53. getDataBinder uses that index to
 * pick a switch case, checks that the root view's tag equals the expected "layout/<name>_0"
 * string, and constructs the matching binding class. getLayoutId goes the other way, from a tag
 * string to a resource id, through a HashMap held in a nested class that the JVM initializes the
 * first time its field is read. Adding a layout means keeping four places in step: a constant, a
 * put in the static block, a switch case and a tag entry in InnerLayoutIdLookup.
 */
package com.selsavia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selsavia.databinding.ActivityUserListBindingImpl;
import com.selsavia.databinding.FragmentAddUserBindingImpl;
import com.selsavia.databinding.FragmentBarkelouBindingImpl;
import com.selsavia.databinding.FragmentBarkelouListBindingImpl;
import com.selsavia.databinding.FragmentDahiraBindingImpl;
import com.selsavia.databinding.FragmentDashboard2BindingImpl;
import com.selsavia.databinding.FragmentDashboardBindingImpl;
import com.selsavia.databinding.FragmentForgotBindingImpl;
import com.selsavia.databinding.FragmentHalalListBindingImpl;
import com.selsavia.databinding.FragmentKhasidasBindingImpl;
import com.selsavia.databinding.FragmentKhasidasDetailBindingImpl;
import com.selsavia.databinding.FragmentKhasidasListBindingImpl;
import com.selsavia.databinding.FragmentLoginBindingImpl;
import com.selsavia.databinding.FragmentMoreBindingImpl;
import com.selsavia.databinding.FragmentMuridBusinessBindingImpl;
import com.selsavia.databinding.FragmentMyQuranBindingImpl;
import com.selsavia.databinding.FragmentNewsDetailsBindingImpl;
import com.selsavia.databinding.FragmentNewsFeedBindingImpl;
import com.selsavia.databinding.FragmentNoteBindingImpl;
import com.selsavia.databinding.FragmentNotificationBindingImpl;
import com.selsavia.databinding.FragmentPrayerBindingImpl;
import com.selsavia.databinding.FragmentPrayerDetailBindingImpl;
import com.selsavia.databinding.FragmentQuranBindingImpl;
import com.selsavia.databinding.FragmentQuranDetailBindingImpl;
import com.selsavia.databinding.FragmentRegistrationBindingImpl;
import com.selsavia.databinding.FragmentResetPasswordBindingImpl;
import com.selsavia.databinding.FragmentSelectedImageBindingImpl;
import com.selsavia.databinding.FragmentShareBindingImpl;
import com.selsavia.databinding.FragmentShareImageFeatureBindingImpl;
import com.selsavia.databinding.FragmentVideo1BindingImpl;
import com.selsavia.databinding.FragmentZiharaBindingImpl;
import com.selsavia.databinding.FragmentZiharaDetailBindingImpl;
import com.selsavia.databinding.ItemCategoryBindingImpl;
import com.selsavia.databinding.ItemDahiraBindingImpl;
import com.selsavia.databinding.ItemDonationBindingImpl;
import com.selsavia.databinding.ItemGridviewImageBindingImpl;
import com.selsavia.databinding.ItemHalalBindingImpl;
import com.selsavia.databinding.ItemJuzBindingImpl;
import com.selsavia.databinding.ItemKhasidasBindingImpl;
import com.selsavia.databinding.ItemMuridBindingImpl;
import com.selsavia.databinding.ItemNewsBindingImpl;
import com.selsavia.databinding.ItemNewsVideoBindingImpl;
import com.selsavia.databinding.ItemQuadriBindingImpl;
import com.selsavia.databinding.ItemQuranBindingImpl;
import com.selsavia.databinding.ItemQuranDetailBindingImpl;
import com.selsavia.databinding.ItemRingtoneBindingImpl;
import com.selsavia.databinding.ItemServices1BindingImpl;
import com.selsavia.databinding.ItemServicesBindingImpl;
import com.selsavia.databinding.ItemSuraBindingImpl;
import com.selsavia.databinding.ItemUserListBindingImpl;
import com.selsavia.databinding.ItemVideoBindingImpl;
import com.selsavia.databinding.ItemZiharaBindingImpl;
import com.selsavia.databinding.ItemZiharaDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both getDataBinder overloads, getLayoutId, convertBrIdToString and collectDependencies override
 * DataBinderMapper, so data binding calls them with whatever ids or tags it holds. Any of them may
 * receive ids or tags that this table does not know, and each then returns null or 0 instead of
 * throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder can then treat a lookup result of 0 as "not registered here" and skip the
   * switch, which would break if any layout were given index 0.
   */
  private static final int LAYOUT_ACTIVITYUSERLIST = 1;

  /**
   * The indices carry no meaning beyond being distinct, positive and matched one-to-one with a put
   * in the static block and a case label in getDataBinder. Renumbering is harmless as long as
   * those three places stay in step.
   */
  private static final int LAYOUT_FRAGMENTADDUSER = 2;

  private static final int LAYOUT_FRAGMENTBARKELOU = 3;

  private static final int LAYOUT_FRAGMENTBARKELOULIST = 4;

  private static final int LAYOUT_FRAGMENTDAHIRA = 5;

  /**
   * LAYOUT_FRAGMENTDASHBOARD and LAYOUT_FRAGMENTDASHBOARD2 are separate entries with separate
   * tags, so a view inflated from one layout is rejected if it is passed with the other's resource
   * id.
   */
  private static final int LAYOUT_FRAGMENTDASHBOARD = 6;

  private static final int LAYOUT_FRAGMENTDASHBOARD2 = 7;

  private static final int LAYOUT_FRAGMENTFORGOT = 8;

  private static final int LAYOUT_FRAGMENTHALALLIST = 9;

  private static final int LAYOUT_FRAGMENTKHASIDAS = 10;

  private static final int LAYOUT_FRAGMENTKHASIDASDETAIL = 11;

  private static final int LAYOUT_FRAGMENTKHASIDASLIST = 12;

  private static final int LAYOUT_FRAGMENTLOGIN = 13;

  private static final int LAYOUT_FRAGMENTMORE = 14;

  private static final int LAYOUT_FRAGMENTMURIDBUSINESS = 15;

  private static final int LAYOUT_FRAGMENTMYQURAN = 16;

  private static final int LAYOUT_FRAGMENTNEWSDETAILS = 17;

  private static final int LAYOUT_FRAGMENTNEWSFEED = 18;

  private static final int LAYOUT_FRAGMENTNOTE = 19;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 20;

  private static final int LAYOUT_FRAGMENTPRAYER = 21;

  private static final int LAYOUT_FRAGMENTPRAYERDETAIL = 22;

  private static final int LAYOUT_FRAGMENTQURAN = 23;

  private static final int LAYOUT_FRAGMENTQURANDETAIL = 24;

  private static final int LAYOUT_FRAGMENTREGISTRATION = 25;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 26;

  private static final int LAYOUT_FRAGMENTSELECTEDIMAGE = 27;

  private static final int LAYOUT_FRAGMENTSHARE = 28;

  private static final int LAYOUT_FRAGMENTSHAREIMAGEFEATURE = 29;

  private static final int LAYOUT_FRAGMENTVIDEO1 = 30;

  private static final int LAYOUT_FRAGMENTZIHARA = 31;

  /**
   * Indices 1 through 32 cover the activity and fragment layouts. The item layouts continue from
   * 33, so the whole range stays contiguous.
   */
  private static final int LAYOUT_FRAGMENTZIHARADETAIL = 32;

  private static final int LAYOUT_ITEMCATEGORY = 33;

  private static final int LAYOUT_ITEMDAHIRA = 34;

  private static final int LAYOUT_ITEMDONATION = 35;

  private static final int LAYOUT_ITEMGRIDVIEWIMAGE = 36;

  private static final int LAYOUT_ITEMHALAL = 37;

  private static final int LAYOUT_ITEMJUZ = 38;

  private static final int LAYOUT_ITEMKHASIDAS = 39;

  private static final int LAYOUT_ITEMMURID = 40;

  private static final int LAYOUT_ITEMNEWS = 41;

  private static final int LAYOUT_ITEMNEWSVIDEO = 42;

  private static final int LAYOUT_ITEMQUADRI = 43;

  private static final int LAYOUT_ITEMQURAN = 44;

  private static final int LAYOUT_ITEMQURANDETAIL = 45;

  private static final int LAYOUT_ITEMRINGTONE = 46;

  /**
   * LAYOUT_ITEMSERVICES (47) and LAYOUT_ITEMSERVICES1 (48) are distinct layouts with tags
   * "layout/item_services_0" and "layout/item_services1_0". They must not be merged even though
   * the names differ by one character.
   */
  private static final int LAYOUT_ITEMSERVICES = 47;

  private static final int LAYOUT_ITEMSERVICES1 = 48;

  private static final int LAYOUT_ITEMSURA = 49;

  private static final int LAYOUT_ITEMUSERLIST = 50;

  private static final int LAYOUT_ITEMVIDEO = 51;

  private static final int LAYOUT_ITEMZIHARA = 52;

  /**
   * 53 is the highest index and equals the number of registered layouts. It also matches the
   * initial capacities given to both lookup tables.
   */
  private static final int LAYOUT_ITEMZIHARADETAIL = 53;

  /**
   * Keyed by the app's R.layout resource id, with the local index as value. The capacity of 53
   * sizes the backing arrays for exactly the entries put below, and SparseIntArray grows its
   * arrays if more are added. The static initializer fills the table when the class loads, before
   * any override can run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Each put pairs a resource id with its index. SparseIntArray keeps keys sorted and replaces
    // the value on a duplicate key, so the order of these lines does not matter, but two layouts
    // sharing one resource id would leave only the later index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_list, LAYOUT_ACTIVITYUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_user, LAYOUT_FRAGMENTADDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barkelou, LAYOUT_FRAGMENTBARKELOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barkelou_list, LAYOUT_FRAGMENTBARKELOULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dahira, LAYOUT_FRAGMENTDAHIRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard2, LAYOUT_FRAGMENTDASHBOARD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot, LAYOUT_FRAGMENTFORGOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_halal_list, LAYOUT_FRAGMENTHALALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_khasidas, LAYOUT_FRAGMENTKHASIDAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_khasidas_detail, LAYOUT_FRAGMENTKHASIDASDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_khasidas_list, LAYOUT_FRAGMENTKHASIDASLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_murid_business, LAYOUT_FRAGMENTMURIDBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_quran, LAYOUT_FRAGMENTMYQURAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_details, LAYOUT_FRAGMENTNEWSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_feed, LAYOUT_FRAGMENTNEWSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_note, LAYOUT_FRAGMENTNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prayer, LAYOUT_FRAGMENTPRAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prayer_detail, LAYOUT_FRAGMENTPRAYERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quran, LAYOUT_FRAGMENTQURAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quran_detail, LAYOUT_FRAGMENTQURANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registration, LAYOUT_FRAGMENTREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_selected_image, LAYOUT_FRAGMENTSELECTEDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share, LAYOUT_FRAGMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_image_feature, LAYOUT_FRAGMENTSHAREIMAGEFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video1, LAYOUT_FRAGMENTVIDEO1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zihara, LAYOUT_FRAGMENTZIHARA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zihara_detail, LAYOUT_FRAGMENTZIHARADETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dahira, LAYOUT_ITEMDAHIRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_donation, LAYOUT_ITEMDONATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gridview_image, LAYOUT_ITEMGRIDVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_halal, LAYOUT_ITEMHALAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_juz, LAYOUT_ITEMJUZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_khasidas, LAYOUT_ITEMKHASIDAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_murid, LAYOUT_ITEMMURID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news, LAYOUT_ITEMNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_video, LAYOUT_ITEMNEWSVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quadri, LAYOUT_ITEMQUADRI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quran, LAYOUT_ITEMQURAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quran_detail, LAYOUT_ITEMQURANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ringtone, LAYOUT_ITEMRINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_services, LAYOUT_ITEMSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_services1, LAYOUT_ITEMSERVICES1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sura, LAYOUT_ITEMSURA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_list, LAYOUT_ITEMUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video, LAYOUT_ITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zihara, LAYOUT_ITEMZIHARA);
    // This last put must stay paired with case LAYOUT_ITEMZIHARADETAIL and with the
    // "layout/item_zihara_detail_0" entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zihara_detail, LAYOUT_ITEMZIHARADETAIL);
  }

  /**
   * Resolves a single root view to its binding. For example, layoutId R.layout.fragment_login
   * looks up index 13, the view's tag must equal "layout/fragment_login_0", and a
   * FragmentLoginBindingImpl is built from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that was never put into the table, including 0, yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unregistered layouts skip all checks and fall through to the final return null. The view is
    // not touched at all on that path, so its tag is never read.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be registered, because every case in the
      // switch compares against it.
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag cannot be matched to any case. The method
      // fails with a RuntimeException rather than returning null, so the caller sees the mismatch
      // instead of getting a missing binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below follows one pattern: return a new binding when the tag matches the
      // expected string, otherwise throw IllegalArgumentException. None of the cases falls through
      // to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYUSERLIST: {
          // The literal is the receiver of equals, so a tag of another type, such as an Integer,
          // simply compares false and reaches the throw, without a ClassCastException.
          if ("layout/activity_user_list_0".equals(tag)) {
            // The constructor receives the caller's component and view unchanged. A new binding
            // object is created on every call, so this method does not cache or share bindings.
            return new ActivityUserListBindingImpl(component, view);
          }
          // The message includes the received tag, which shows whether the view came from another
          // layout or carries an unexpected suffix such as "_1".
          throw new IllegalArgumentException("The tag for activity_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDUSER: {
          if ("layout/fragment_add_user_0".equals(tag)) {
            return new FragmentAddUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBARKELOU: {
          if ("layout/fragment_barkelou_0".equals(tag)) {
            return new FragmentBarkelouBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_barkelou is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBARKELOULIST: {
          if ("layout/fragment_barkelou_list_0".equals(tag)) {
            return new FragmentBarkelouListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_barkelou_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAHIRA: {
          if ("layout/fragment_dahira_0".equals(tag)) {
            return new FragmentDahiraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dahira is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD2: {
          if ("layout/fragment_dashboard2_0".equals(tag)) {
            // The tag is "layout/fragment_dashboard2_0", where the digit belongs to the layout
            // name and the "_0" suffix follows it.
            return new FragmentDashboard2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOT: {
          if ("layout/fragment_forgot_0".equals(tag)) {
            return new FragmentForgotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHALALLIST: {
          if ("layout/fragment_halal_list_0".equals(tag)) {
            return new FragmentHalalListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_halal_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKHASIDAS: {
          if ("layout/fragment_khasidas_0".equals(tag)) {
            return new FragmentKhasidasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_khasidas is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKHASIDASDETAIL: {
          if ("layout/fragment_khasidas_detail_0".equals(tag)) {
            return new FragmentKhasidasDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_khasidas_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKHASIDASLIST: {
          if ("layout/fragment_khasidas_list_0".equals(tag)) {
            return new FragmentKhasidasListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_khasidas_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMURIDBUSINESS: {
          if ("layout/fragment_murid_business_0".equals(tag)) {
            return new FragmentMuridBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_murid_business is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYQURAN: {
          if ("layout/fragment_my_quran_0".equals(tag)) {
            return new FragmentMyQuranBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_quran is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSDETAILS: {
          if ("layout/fragment_news_details_0".equals(tag)) {
            return new FragmentNewsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSFEED: {
          if ("layout/fragment_news_feed_0".equals(tag)) {
            return new FragmentNewsFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTE: {
          if ("layout/fragment_note_0".equals(tag)) {
            return new FragmentNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if ("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRAYER: {
          if ("layout/fragment_prayer_0".equals(tag)) {
            return new FragmentPrayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prayer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRAYERDETAIL: {
          if ("layout/fragment_prayer_detail_0".equals(tag)) {
            return new FragmentPrayerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prayer_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQURAN: {
          if ("layout/fragment_quran_0".equals(tag)) {
            return new FragmentQuranBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quran is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQURANDETAIL: {
          if ("layout/fragment_quran_detail_0".equals(tag)) {
            return new FragmentQuranDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quran_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTRATION: {
          if ("layout/fragment_registration_0".equals(tag)) {
            return new FragmentRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new FragmentResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTEDIMAGE: {
          if ("layout/fragment_selected_image_0".equals(tag)) {
            return new FragmentSelectedImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selected_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARE: {
          if ("layout/fragment_share_0".equals(tag)) {
            return new FragmentShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREIMAGEFEATURE: {
          if ("layout/fragment_share_image_feature_0".equals(tag)) {
            return new FragmentShareImageFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_image_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO1: {
          if ("layout/fragment_video1_0".equals(tag)) {
            // Same pattern: the "1" is part of the layout name fragment_video1, and the "_0"
            // suffix is appended after it.
            return new FragmentVideo1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZIHARA: {
          if ("layout/fragment_zihara_0".equals(tag)) {
            return new FragmentZiharaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zihara is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZIHARADETAIL: {
          if ("layout/fragment_zihara_detail_0".equals(tag)) {
            return new FragmentZiharaDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zihara_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAHIRA: {
          if ("layout/item_dahira_0".equals(tag)) {
            return new ItemDahiraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dahira is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDONATION: {
          if ("layout/item_donation_0".equals(tag)) {
            return new ItemDonationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_donation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDVIEWIMAGE: {
          if ("layout/item_gridview_image_0".equals(tag)) {
            return new ItemGridviewImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gridview_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHALAL: {
          if ("layout/item_halal_0".equals(tag)) {
            return new ItemHalalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_halal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJUZ: {
          if ("layout/item_juz_0".equals(tag)) {
            return new ItemJuzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_juz is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKHASIDAS: {
          if ("layout/item_khasidas_0".equals(tag)) {
            return new ItemKhasidasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_khasidas is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMURID: {
          if ("layout/item_murid_0".equals(tag)) {
            return new ItemMuridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_murid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWS: {
          if ("layout/item_news_0".equals(tag)) {
            return new ItemNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSVIDEO: {
          if ("layout/item_news_video_0".equals(tag)) {
            return new ItemNewsVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUADRI: {
          if ("layout/item_quadri_0".equals(tag)) {
            return new ItemQuadriBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quadri is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQURAN: {
          if ("layout/item_quran_0".equals(tag)) {
            return new ItemQuranBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quran is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQURANDETAIL: {
          if ("layout/item_quran_detail_0".equals(tag)) {
            return new ItemQuranDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quran_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRINGTONE: {
          if ("layout/item_ringtone_0".equals(tag)) {
            return new ItemRingtoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ringtone is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVICES: {
          if ("layout/item_services_0".equals(tag)) {
            return new ItemServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_services is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVICES1: {
          if ("layout/item_services1_0".equals(tag)) {
            // ItemServices1BindingImpl is the binding for item_services1, while case
            // LAYOUT_ITEMSERVICES builds ItemServicesBindingImpl.
            return new ItemServices1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_services1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSURA: {
          if ("layout/item_sura_0".equals(tag)) {
            return new ItemSuraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sura is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERLIST: {
          if ("layout/item_user_list_0".equals(tag)) {
            return new ItemUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEO: {
          if ("layout/item_video_0".equals(tag)) {
            return new ItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZIHARA: {
          if ("layout/item_zihara_0".equals(tag)) {
            return new ItemZiharaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zihara is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZIHARADETAIL: {
          if ("layout/item_zihara_detail_0".equals(tag)) {
            return new ItemZiharaDetailBindingImpl(component, view);
          }
          // This last case ends the switch. Each registered index returns or throws inside its
          // case, so only unregistered layouts reach the return below.
          throw new IllegalArgumentException("The tag for item_zihara_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the layout id is not in
    // INTERNAL_LAYOUT_ID_LOOKUP. It also would be reached by a positive index with no case label,
    // which the matched constants currently prevent.
    return null;
  }

  /**
   * Overload for layouts whose binding is built from several root views. It applies the same tag
   * check to the first view as the single-view version, but it never constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, which would otherwise throw
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same 0 sentinel as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. The other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The exception is thrown for a registered layout with an untagged first view. A tagged
        // view still falls through to return null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here is bound from multiple root views.
    return null;
  }

  /**
   * Inverse of the resource-to-index table. It maps a tag string straight to an R.layout resource
   * id, not to a local index.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap is consulted, so InnerLayoutIdLookup is not
    // initialized for this call.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys is the first active use of InnerLayoutIdLookup, which runs its static block
    // and fills the map before get executes.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing tag gives null, which becomes 0, matching the "no layout" sentinel used elsewhere.
    // For example, "layout/item_juz_0" returns R.layout.item_juz, while "layout/item_juz_1"
    // returns 0 because only "_0" tags are registered.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, and only key 0 is registered. So
    // convertBrIdToString(0) returns "_all" and any other id, such as 5, returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers that this one delegates to.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base adapters mapper from androidx.databinding.library is created on
    // every call. Callers that invoke this more than once get distinct objects.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-id-to-name table. Because it is a nested static class, its static
   * block runs only when convertBrIdToString first reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity is 2 while one entry is put. SparseArray grows on demand, so the capacity
     * limits nothing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all". It is the only id this table can translate, so every other id yields
      // null from convertBrIdToString.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource-id map. Its keys are the same "layout/<name>_0" strings that
   * getDataBinder compares against, and its values are the R.layout ids used as keys in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With capacity 53 and HashMap's default load factor of 0.75, the table is rounded up to 64
     * buckets with a resize threshold of 48. Putting all 53 entries therefore triggers one resize
     * to 128 buckets during class initialization.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each tag string must match the literal in the corresponding case of getDataBinder exactly.
      // Otherwise getLayoutId and getDataBinder disagree about which views belong to which layout.
      sKeys.put("layout/activity_user_list_0", com.selsavia.R.layout.activity_user_list);
      sKeys.put("layout/fragment_add_user_0", com.selsavia.R.layout.fragment_add_user);
      sKeys.put("layout/fragment_barkelou_0", com.selsavia.R.layout.fragment_barkelou);
      sKeys.put("layout/fragment_barkelou_list_0", com.selsavia.R.layout.fragment_barkelou_list);
      sKeys.put("layout/fragment_dahira_0", com.selsavia.R.layout.fragment_dahira);
      sKeys.put("layout/fragment_dashboard_0", com.selsavia.R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_dashboard2_0", com.selsavia.R.layout.fragment_dashboard2);
      sKeys.put("layout/fragment_forgot_0", com.selsavia.R.layout.fragment_forgot);
      sKeys.put("layout/fragment_halal_list_0", com.selsavia.R.layout.fragment_halal_list);
      sKeys.put("layout/fragment_khasidas_0", com.selsavia.R.layout.fragment_khasidas);
      sKeys.put("layout/fragment_khasidas_detail_0", com.selsavia.R.layout.fragment_khasidas_detail);
      sKeys.put("layout/fragment_khasidas_list_0", com.selsavia.R.layout.fragment_khasidas_list);
      sKeys.put("layout/fragment_login_0", com.selsavia.R.layout.fragment_login);
      sKeys.put("layout/fragment_more_0", com.selsavia.R.layout.fragment_more);
      sKeys.put("layout/fragment_murid_business_0", com.selsavia.R.layout.fragment_murid_business);
      sKeys.put("layout/fragment_my_quran_0", com.selsavia.R.layout.fragment_my_quran);
      sKeys.put("layout/fragment_news_details_0", com.selsavia.R.layout.fragment_news_details);
      sKeys.put("layout/fragment_news_feed_0", com.selsavia.R.layout.fragment_news_feed);
      sKeys.put("layout/fragment_note_0", com.selsavia.R.layout.fragment_note);
      sKeys.put("layout/fragment_notification_0", com.selsavia.R.layout.fragment_notification);
      sKeys.put("layout/fragment_prayer_0", com.selsavia.R.layout.fragment_prayer);
      sKeys.put("layout/fragment_prayer_detail_0", com.selsavia.R.layout.fragment_prayer_detail);
      sKeys.put("layout/fragment_quran_0", com.selsavia.R.layout.fragment_quran);
      sKeys.put("layout/fragment_quran_detail_0", com.selsavia.R.layout.fragment_quran_detail);
      sKeys.put("layout/fragment_registration_0", com.selsavia.R.layout.fragment_registration);
      sKeys.put("layout/fragment_reset_password_0", com.selsavia.R.layout.fragment_reset_password);
      sKeys.put("layout/fragment_selected_image_0", com.selsavia.R.layout.fragment_selected_image);
      sKeys.put("layout/fragment_share_0", com.selsavia.R.layout.fragment_share);
      sKeys.put("layout/fragment_share_image_feature_0", com.selsavia.R.layout.fragment_share_image_feature);
      sKeys.put("layout/fragment_video1_0", com.selsavia.R.layout.fragment_video1);
      sKeys.put("layout/fragment_zihara_0", com.selsavia.R.layout.fragment_zihara);
      sKeys.put("layout/fragment_zihara_detail_0", com.selsavia.R.layout.fragment_zihara_detail);
      // The item layouts begin here, in the same order as indices 33 through 53. HashMap does not
      // depend on insertion order, so the order only keeps the lists easy to compare.
      sKeys.put("layout/item_category_0", com.selsavia.R.layout.item_category);
      sKeys.put("layout/item_dahira_0", com.selsavia.R.layout.item_dahira);
      sKeys.put("layout/item_donation_0", com.selsavia.R.layout.item_donation);
      sKeys.put("layout/item_gridview_image_0", com.selsavia.R.layout.item_gridview_image);
      sKeys.put("layout/item_halal_0", com.selsavia.R.layout.item_halal);
      sKeys.put("layout/item_juz_0", com.selsavia.R.layout.item_juz);
      sKeys.put("layout/item_khasidas_0", com.selsavia.R.layout.item_khasidas);
      sKeys.put("layout/item_murid_0", com.selsavia.R.layout.item_murid);
      sKeys.put("layout/item_news_0", com.selsavia.R.layout.item_news);
      sKeys.put("layout/item_news_video_0", com.selsavia.R.layout.item_news_video);
      sKeys.put("layout/item_quadri_0", com.selsavia.R.layout.item_quadri);
      sKeys.put("layout/item_quran_0", com.selsavia.R.layout.item_quran);
      sKeys.put("layout/item_quran_detail_0", com.selsavia.R.layout.item_quran_detail);
      sKeys.put("layout/item_ringtone_0", com.selsavia.R.layout.item_ringtone);
      sKeys.put("layout/item_services_0", com.selsavia.R.layout.item_services);
      sKeys.put("layout/item_services1_0", com.selsavia.R.layout.item_services1);
      sKeys.put("layout/item_sura_0", com.selsavia.R.layout.item_sura);
      sKeys.put("layout/item_user_list_0", com.selsavia.R.layout.item_user_list);
      sKeys.put("layout/item_video_0", com.selsavia.R.layout.item_video);
      sKeys.put("layout/item_zihara_0", com.selsavia.R.layout.item_zihara);
      // The final entry, for item_zihara_detail, gives 53 entries, one per registered layout and
      // in step with the 53 puts into INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/item_zihara_detail_0", com.selsavia.R.layout.item_zihara_detail);
    }
  }
}
