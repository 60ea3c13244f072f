/*
 * Inflates every layout the app uses, then, for each layout paired with a class, runs that class's
 * generated Butter Knife binder over the inflated view. A renamed or retyped view id in a layout
 * or a binder therefore fails here rather than when a screen opens. Activities are only built, not
 * created, and other targets are made with their no-argument constructor, because binding needs
 * just an instance and the view tree.
 */
package com.alnotra.intellilamp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout the app uses, with the class whose $$ViewBinder binds it (none for findViewById-only layouts). */
    private static final String[][] LAYOUTS = {
            {"activity_about", "activity.AboutActivity"}, {"activity_aboutus", "activity.AboutUsActivity"},
            {"activity_account", "activity.AccountActivity"}, {"activity_adding", "activity.AddingActivity"},
            {"activity_change_password", "activity.ChangePasswordActivity"}, {"activity_city_select", "activity.CitySelectActivity"},
            {"activity_consumer", "activity.ConsumerActivity"}, {"activity_guest_adding", "activity.GuestAddingActivity"},
            {"activity_initialization", "activity.InitializationActivity"}, {"activity_lamp_setting", "activity.LampSettingActivity"},
            {"activity_main", "activity.MainActivity"}, {"activity_mode_admin", "activity.ModeAdminActivity"},
            {"activity_mode_guest", "activity.ModeGuestActivity"}, {"activity_nickname", "activity.NicknameActivity"},
            {"activity_rewards", "activity.RewardsActivity"}, {"activity_share_to_family", "activity.MyShareActivity"},
            {"activity_sound", "activity.SoundActivity"}, {"activity_wifi_setting", "activity.WiFiSettingActivity"},
            {"custom_footbar_admin", "fragment.fmFootbarAdmin"}, {"custom_footbar_default", "fragment.fmFootbarDefault"},
            {"custom_footbar_guest", "fragment.fmFootbarGuest"}, {"custom_scrollview_main", "fragment.LampDataFragment"},
            {"fragment_firmware_new_version", "fragment.FirmwareNewVersionFragment"},
            {"fragment_firmware_no_upgrade", "fragment.FirmwareNoUpgradeFragment"},
            {"fragment_wifi_step1", "fragment.WiFiStep1Fragment"}, {"fragment_wifi_step2", "fragment.WiFiStep2Fragment"},
            {"fragment_wifi_step2_2", "fragment.WiFiStep2SecondFragment"}, {"fragment_wifi_step3", "fragment.WiFiStep3Fragment"},
            {"fragment_wifi_step4", "fragment.WiFiStep4Fragment"}, {"fragment_wifi_step5", "fragment.WiFiStep5Fragment"},
            {"activity_login"}, {"custom_notitfication_layout"}, {"dialog_app_update"}, {"dialog_confirm"}, {"dialog_gender"}, {"dialog_input"},
            {"dialog_loading"}, {"dialog_logout"}, {"dialog_rate_statistics"}, {"dialog_rewards"}, {"dialog_step1_hint"},
            {"dialog_step2_1_hint"}, {"dialog_step2_2_hint"}, {"dialog_step3_hint"}, {"dialog_upgrade"}, {"dialog_wifi"},
            {"drawer_list_content"}, {"drawer_list_header"}, {"fragment_lamp_column_chart"}, {"fragment_lamp_line_chart"},
            {"grid_reward"}, {"list_city"}, {"list_myshare_header"}, {"list_myshare_style1"}, {"list_myshare_style2"},
            {"list_sound"}, {"toast_my"}, {"activity_feedback", "activity.FeedbackActivity"},
            {"activity_faq", "activity.FeedbackActivity"}, {"activity_user_protocal", "activity.FeedbackActivity"},
            {"activity_firmware_upgrade"}, {"activity_invitation"}, {"list_invitation"},
    };

    @Test
    @SuppressWarnings("unchecked")
    public void everyLayoutInflatesAndItsBinderFindsItsViews() throws Exception {
        // One plain Activity, set up once, serves as the inflation context for all layouts so that
        // themed attributes resolve.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        for (String[] layout : LAYOUTS) {
            // The layout id is looked up by name on R.layout; a listed name with no such resource
            // throws NoSuchFieldException.
            int id = R.layout.class.getField(layout[0]).getInt(null);
            // Inflating against a throwaway FrameLayout with attachToRoot false resolves the
            // root's layout parameters without attaching the view.
            View view = LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
            // Rows that hold only a name check inflation alone.
            if (layout.length == 1) continue;
            Class<?> target = Class.forName("com.alnotra.intellilamp." + layout[1]);
            // get() without setup leaves the activity uncreated, so its own onCreate does not run
            // before binding.
            Object screen = Activity.class.isAssignableFrom(target)
                    ? Robolectric.buildActivity((Class<Activity>) target).get() : target.newInstance();
            // The binder class is the target's name plus $$ViewBinder. FeedbackActivity's binder
            // runs over three layouts, so each of them must hold the views it binds.
            ButterKnife.ViewBinder<Object> binder =
                    (ButterKnife.ViewBinder<Object>) Class.forName(target.getName() + "$$ViewBinder").newInstance();
            // Finder.VIEW looks views up in the inflated tree rather than in an activity's window.
            binder.bind(ButterKnife.Finder.VIEW, screen, view);
        }
    }
}
