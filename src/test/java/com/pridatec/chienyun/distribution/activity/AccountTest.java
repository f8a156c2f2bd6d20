/*
 * Walks the account flows through real screens against the local server. It covers the splash
 * choosing login or home by saved token, login checks and remembered credentials, sign-up and
 * password reset through the code screen, the home tabs, session expiry, the about screen and
 * StringUtils' rules. Tests start from the launcher through the AppTestBase helpers and use until
 * wherever the server answers. server.sentCode reads the code the server issued, so a form can be
 * completed.
 */
package com.pridatec.chienyun.distribution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pridatec.chienyun.distribution.AppTestBase;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.app.Distribution;
import com.pridatec.chienyun.distribution.utils.SharedPreferencesUtils;
import com.pridatec.chienyun.distribution.utils.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountTest extends AppTestBase {

    /**
     * Reads a field's current text as a plain String.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensLoginWithoutTokenAndHomeWithOne() throws Exception {
        // With no saved token the splash opens login; once a token is stored, a second launch in
        // the same test opens home.
        assertTrue(launch() instanceof LoginActivity);
        Distribution.getInstance().setToken("saved");
        assertTrue(launch() instanceof HomeActivity);
    }

    @Test
    public void loginChecksFieldsThenServerAndRemembersTheCourier() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        View button = login.findViewById(R.id.btn_al_login);
        // These checks give their toasts at once, since click idles the looper; only the server's
        // answer needs until.
        click(button);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_al_phone, COURIER);
        click(button);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_al_pwd, "wrong1");
        click(button);
        until(() -> "手机号或密码错误".equals(toast()));
        // A rejected password keeps the login screen open.
        assertFalse(login.isFinishing());
        type(login, R.id.et_al_pwd, "123456");
        click(button);
        until(login::isFinishing);
        assertTrue(next() instanceof HomeActivity);

        // With the token cleared, a fresh login screen shows the phone and password saved by the
        // successful login.
        Distribution.getInstance().setToken(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(COURIER, text(again, R.id.et_al_phone));
        assertEquals("123456", text(again, R.id.et_al_pwd));
    }

    /** Fills the code screen of the given link on the login screen and submits it. */
    private RegisterActivity codeScreen(int link, String phone) throws Exception {
        LoginActivity login = (LoginActivity) launch();
        click(login.findViewById(link));
        RegisterActivity screen = next();
        type(screen, R.id.et_phone, phone);
        // Tapping the code link asks for a code for the typed phone.
        click(screen.findViewById(R.id.tv_code));
        return screen;
    }

    @Test
    public void signUpChecksInOrderThenRegistersTheCourier() throws Exception {
        // A known phone on the sign-up path is refused by the server, so its toast needs until; a
        // malformed phone is refused at once.
        RegisterActivity known = codeScreen(R.id.tv_al_register, COURIER);
        until(() -> "该手机号已注册".equals(toast()));
        type(known, R.id.et_phone, "12345");
        click(known.findViewById(R.id.tv_code));
        assertEquals("请输入正确的手机号", toast());

        String phone = "13911112222";
        RegisterActivity screen = codeScreen(R.id.tv_al_register, phone);
        // The same screen serves sign-up and reset, and the button label tells which.
        assertEquals("注册", text(screen, R.id.btn_al_register));
        // The resend countdown reaches 59 and the link stays unclickable while it runs.
        until(() -> text(screen, R.id.tv_code).equals("重新发送(59)"));
        assertFalse(screen.findViewById(R.id.tv_code).isClickable());
        View submit = screen.findViewById(R.id.btn_al_register);
        // Submit checks run in this order: code, password, matching passwords, then format; each
        // step fixes one field to reach the next, and abc12 fails the format while abc123 passes.
        click(submit);
        assertEquals("请输入验证码", toast());
        type(screen, R.id.et_code, server.sentCode(phone, "1"));
        click(submit);
        assertEquals("请输入密码", toast());
        type(screen, R.id.et_pwd, "abc123");
        type(screen, R.id.et_confirm_pwd, "abc124");
        click(submit);
        assertEquals("两次密码输入不一致", toast());
        type(screen, R.id.et_pwd, "abc12");
        type(screen, R.id.et_confirm_pwd, "abc12");
        click(submit);
        assertEquals("请输入正确的密码格式", toast());
        type(screen, R.id.et_pwd, "abc123");
        type(screen, R.id.et_confirm_pwd, "abc123");
        click(submit);
        // Logging in with the new phone and password shows the account now exists on the server.
        until(screen::isFinishing);
        assertEquals("注册成功", toast());
        login(phone, "abc123");
    }

    @Test
    public void passwordResetSetsTheNewPassword() throws Exception {
        RegisterActivity screen = codeScreen(R.id.tv_al_pwd, COURIER);
        assertEquals("提交", text(screen, R.id.btn_al_register));
        until(() -> text(screen, R.id.tv_code).equals("重新发送(59)"));
        // A wrong code is refused by the server and leaves the screen open.
        type(screen, R.id.et_code, "1");
        type(screen, R.id.et_pwd, "newpass");
        type(screen, R.id.et_confirm_pwd, "newpass");
        click(screen.findViewById(R.id.btn_al_register));
        until(() -> "验证码错误".equals(toast()));
        assertFalse(screen.isFinishing());
        type(screen, R.id.et_code, server.sentCode(COURIER, "2"));
        click(screen.findViewById(R.id.btn_al_register));
        until(screen::isFinishing);
        assertEquals("密码已重置", toast());
        login(COURIER, "newpass");
    }

    @Test
    public void homeTabsSwitchBetweenOrdersAndSettings() throws Exception {
        HomeActivity home = login(COURIER, "123456");
        View orders = home.findViewById(R.id.tv_fof_area);
        // The second tab shows settings with the logout button, hides the orders view and disables
        // itself.
        click(home.findViewById(R.id.tv_home_tab02));
        assertTrue(home.findViewById(R.id.btn_fs_logout).isShown());
        assertFalse(orders.isShown());
        assertFalse(home.findViewById(R.id.tv_home_tab02).isEnabled());
        click(home.findViewById(R.id.tv_home_tab01));
        assertTrue(orders.isShown());
        assertFalse(home.findViewById(R.id.btn_fs_logout).isShown());
    }

    @Test
    public void anExpiredSessionLogsOutToTheLoginScreen() throws Exception {
        HomeActivity home = login(COURIER, "123456");
        // Once the server refuses the token, the app toasts, closes home, clears the saved login
        // and the token, and opens login with an empty phone field.
        Distribution.getInstance().setToken("expired");
        click(home.findViewById(R.id.tv_order4_tab02));
        until(() -> "登录已失效，请重新登录".equals(toast()));
        assertTrue(home.isFinishing());
        assertNull(SharedPreferencesUtils.getUserLogin(home));
        assertEquals("", Distribution.getInstance().getToken());
        LoginActivity login = next();
        assertEquals("", text(login, R.id.et_al_phone));
    }

    @Test
    public void aboutShowsTheVersionAndBackCloses() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("V1.0", text(about, R.id.tv_aau_version));
        // The header's back button finishes the screen.
        click(about.findViewById(R.id.ib_head_back));
        assertTrue(about.isFinishing());
    }

    @Test
    public void stringUtilsRules() {
        // Two decimals are expected, and NaN becomes 0.00.
        assertEquals("3.14", StringUtils.getRoundDouble(3.14159));
        assertEquals("0.00", StringUtils.getRoundDouble(Double.NaN));
        // The http .png address is expected, not the .gif, and nothing is found for an https
        // address.
        assertEquals("http://a.example/x.png",
                StringUtils.getUrlFromHtmlString("<p>url(\"http://a.example/x.gif\") url(\"http://a.example/x.png\")</p>"));
        assertNull(StringUtils.getUrlFromHtmlString("<p>url(\"https://a.example/x.png\")</p>"));
        // Letters with digits or with a symbol pass; digits alone, or the six-character abc123,
        // fail.
        assertTrue(StringUtils.passwordFormat("abcd1234"));
        assertTrue(StringUtils.passwordFormat("abcdefg!"));
        assertFalse(StringUtils.passwordFormat("12345678"));
        assertFalse(StringUtils.passwordFormat("abc123"));
        // For valid Base64 input, checkIsBase64 is expected to return the decoded text.
        assertEquals("配送", StringUtils.checkIsBase64("6YWN6YCB"));
    }
}
