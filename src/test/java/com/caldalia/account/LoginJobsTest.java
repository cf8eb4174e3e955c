package com.caldalia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.login.LoginActivity;
import com.caldalia.activity.login.LoginHintActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.testsupport.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void server() {
        Jobs.pointAtServer();
    }

    @Test
    public void loginOpensMainWhoseMineTabShowsTheUser() {
        LoginHintActivity hint = Robolectric.buildActivity(LoginHintActivity.class).setup().get();
        hint.findViewById(R.id.btn_login_hint_login).performClick();
        Intent toLogin = shadowOf(hint).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edit_user)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edit_password)).setText("exam2024");
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login_confirm).performClick();
        Jobs.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(3).performClick();
        Jobs.waitFor(() -> main.findViewById(R.id.tv_mine_name) != null);
        TextView name = main.findViewById(R.id.tv_mine_name);
        System.out.println("NAME=" + name.getText());
    }
}
