/*
 * Tests the account screens: logging in, registering, resetting and changing the password,
 * third-party binding, the pay password, logging out and the profile. Assertions check both the
 * toasts and the user records in state(). Codes are never guessed. captcha() reads a screen's
 * private key field by reflection and looks up the code issued under "captcha:" plus that key. SMS
 * codes are looked up under "sms:<kind>:<mobile>", with kind register, forget, third or pay.
 * verifyMobile and setPassword run the two steps of registering or resetting in order, and logIn
 * opens a fresh login screen for each attempt.
 */
package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset and change the password, bind a mobile, the pay password, log out, the profile. */
public class AccountTest extends AppTest {

    /**
     * Reads a field of a user record as a string and throws if the field is absent.
     */
    private static String text(JsonObject o, String field) {
        return o.get(field).getAsString();
    }

    /** The text of the captcha the screen shows, as the stand-in's log gives it. */
    private static String captcha(Activity screen, String keyField) {
        // getDeclaredField only looks at the concrete screen class, so the key field must be
        // declared there. A missing field or refused access is rethrown as IllegalStateException.
        try {
            Field f = screen.getClass().getDeclaredField(keyField);
            f.setAccessible(true);
            // For example, a key value of "k1" is looked up as "captcha:k1".
            return state().issuedCode("captcha:" + f.get(screen));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void type(View edit, String text) {
        ((EditText) edit).setText(text);
    }

    /** Step one of register / reset: captcha, SMS code, next; returns the started step two. */
    private static Intent verifyMobile(RegisteOneAty one, String mobile, String kind) {
        // When the screen is opened from settings, the mobile field is disabled and already
        // filled, so it is typed only when enabled.
        if (one.edtMobile.isEnabled()) {
            type(one.edtMobile, mobile);
        }
        // The captcha must be correct before tvCode asks for the SMS code; a wrong one yields a
        // toast, not a send.
        type(one.edtImgCode, captcha(one, "key"));
        click(one.tvCode);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The SMS code is looked up with the flow's kind, "register" or "forget", so it matches
        // the code issued for that mobile.
        type(one.edtCode, state().issuedCode("sms:" + kind + ":" + mobile));
        click(one.tvCommit);
        // Only a correct code starts step two; its intent carries the type, mobile and code that
        // step two submits.
        Intent second = nextStarted();
        assertEquals(RegisteSecondAty.class.getName(), second.getComponent().getClassName());
        return second;
    }

    /**
     * Types the same password twice and submits. The callers assert what follows, because register
     * logs in and reset does not.
     */
    private static RegisteSecondAty setPassword(Intent second, String pwd) {
        RegisteSecondAty aty = start(RegisteSecondAty.class, second);
        type(aty.edtPwd, pwd);
        type(aty.edtRepwd, pwd);
        click(aty.tvCommit);
        return aty;
    }

    private static LoginActivity logIn(String mobile, String pwd) {
        LoginActivity aty = start(LoginActivity.class);
        type(aty.edtMobile, mobile);
        type(aty.edtPwd, pwd);
        click(aty.tvLogin);
        return aty;
    }

    @Test
    public void logInWithTheRightPasswordOnly() {
        // Uses the first seeded user; appending "x" makes the password wrong while the mobile
        // stays valid.
        JsonObject user = state().list("users").get(0).getAsJsonObject();
        LoginActivity wrong = logIn(text(user, "mobile"), text(user, "password") + "x");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MySharedPrefrenceUtil.isLogin(context()));
        // A failed login keeps the screen open and stores no session.
        assertFalse(wrong.isFinishing());

        LoginActivity right = logIn(text(user, "mobile"), text(user, "password"));
        assertTrue(right.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertTrue(MySharedPrefrenceUtil.isLogin(context()));
        assertEquals(text(user, "id"), MySharedPrefrenceUtil.getUserId(context()));
        // A successful login stores a session id, and state() maps that id back to the same user
        // record.
        assertEquals(user, state().userOfSession(MySharedPrefrenceUtil.getSSId(context())));
    }

    @Test
    public void anEmptyOrShortMobileIsRefusedBeforeAsking() {
        // An empty mobile and a 7-digit one get different toasts, and neither attempt logs in.
        logIn("", "abc123");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        logIn("1380013", "abc123");
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(MySharedPrefrenceUtil.isLogin(context()));
    }

    @Test
    public void registerANewAccount() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_register));
        Intent one = nextStarted();
        // The register link passes type 1; the forgotten-password link below passes type 2 to the
        // same screen.
        assertEquals(1, one.getIntExtra("type", 0));
        RegisteSecondAty second = setPassword(verifyMobile(start(RegisteOneAty.class, one), "13911112222", "register"), "abc123");

        assertTrue(second.isFinishing());
        // Registering also logs the new user in, and the session maps to the new record.
        JsonObject user = state().find("users", "mobile", "13911112222");
        assertEquals("abc123", text(user, "password"));
        assertTrue(MySharedPrefrenceUtil.isLogin(context()));
        assertEquals(user, state().userOfSession(MySharedPrefrenceUtil.getSSId(context())));
    }

    @Test
    public void wrongCodesAndPasswordsAreRefused() {
        RegisteOneAty one = start(RegisteOneAty.class, new Intent(context(), RegisteOneAty.class).putExtra("type", 1));
        // 13800000001 is already registered, so asking for a register code is refused.
        type(one.edtMobile, "13800000001");
        type(one.edtImgCode, captcha(one, "key"));
        click(one.tvCode);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        type(one.edtMobile, "13911113333");
        // Prefixing "x" makes the captcha wrong while the mobile is new.
        type(one.edtImgCode, "x" + captcha(one, "key"));
        click(one.tvCode);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        type(one.edtImgCode, captcha(one, "key"));
        click(one.tvCode);
        // Picks a code that cannot match the issued one: "000000", or "111111" if "000000" was
        // issued.
        type(one.edtCode, "000000".equals(state().issuedCode("sms:register:13911113333")) ? "111111" : "000000");
        click(one.tvCommit);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());

        // Step two is started directly with the right code, so only the password mismatch can
        // refuse it; no user is created.
        RegisteSecondAty second = start(RegisteSecondAty.class, new Intent(context(), RegisteSecondAty.class)
                .putExtra("type", 1).putExtra("mobile", "13911113333").putExtra("code", state().issuedCode("sms:register:13911113333")));
        type(second.edtPwd, "abc123");
        type(second.edtRepwd, "abc124");
        click(second.tvCommit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(null, state().find("users", "mobile", "13911113333"));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        JsonObject user = state().list("users").get(0).getAsJsonObject();
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_forget));
        Intent one = nextStarted();
        assertEquals(2, one.getIntExtra("type", 0));
        setPassword(verifyMobile(start(RegisteOneAty.class, one), text(user, "mobile"), "forget"), "newpass9");
        // text(user, ...) reads the same record object, so the new password is visible in it. A
        // reset leaves the user logged out.
        assertEquals("newpass9", text(user, "password"));
        assertFalse(MySharedPrefrenceUtil.isLogin(context()));

        assertTrue(logIn(text(user, "mobile"), "newpass9").isFinishing());
        assertTrue(MySharedPrefrenceUtil.isLogin(context()));
    }

    @Test
    public void bindAMobileAfterAThirdPartyLogIn() {
        JsonObject user = state().list("users").get(0).getAsJsonObject();
        // An unbound third-party login starts the bind screen with type 1 and does not log in.
        click(start(LoginActivity.class).findViewById(R.id.tv_wechat));
        Intent bind = nextStarted();
        assertEquals(BindMobileAty.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("type", 0));

        BindMobileAty aty = start(BindMobileAty.class, bind);
        type(aty.edtMobile, text(user, "mobile"));
        type(aty.edtImgCode, captcha(aty, "key"));
        click(aty.tvCode);
        type(aty.edtCode, state().issuedCode("sms:third:" + text(user, "mobile")));
        click(aty.tvCommit);
        // Binding the existing mobile logs in as that user.
        assertTrue(aty.isFinishing());
        assertEquals(user, state().userOfSession(MySharedPrefrenceUtil.getSSId(context())));
        assertEquals(text(user, "id"), MySharedPrefrenceUtil.getUserId(context()));

        // bound now: the same third-party account logs straight in
        MySharedPrefrenceUtil.clearInfo(context());
        LoginActivity again = start(LoginActivity.class);
        click(again.findViewById(R.id.tv_wechat));
        assertTrue(again.isFinishing());
        assertEquals(user, state().userOfSession(MySharedPrefrenceUtil.getSSId(context())));
    }

    @Test
    public void setThePayPassword() {
        // The pay-password screen fills in the user's mobile; its captcha key field is
        // imageCodeKey.
        JsonObject user = login();
        PayPwdSetAty aty = start(PayPwdSetAty.class);
        assertEquals(text(user, "mobile"), aty.etPhone.getText().toString());
        type(aty.etImgCode, captcha(aty, "imageCodeKey"));
        click(aty.btnGetPhoneCode);
        assertEquals("短信验证码已发送", ShadowToast.getTextOfLatestToast());
        type(aty.etPhoneCode, state().issuedCode("sms:pay:" + text(user, "mobile")));
        // The first submit checks the SMS code and reveals the password area. The second submit
        // stores the six digits and marks the account as having a pay password.
        click(aty.btnSubmit);
        assertEquals(View.VISIBLE, aty.linearPassword.getVisibility());
        aty.payPwdEdit.getEditText().setText("246810");
        click(aty.btnSubmit);

        assertEquals("设置支付密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246810", text(user, "pay_password"));
        assertTrue(MySharedPrefrenceUtil.hasPwd(context()));
    }

    @Test
    public void changeTheLoginPasswordFromSettings() {
        JsonObject user = login();
        // Changing the password from settings opens step one with fromMine 1 and a locked mobile,
        // then runs the forget flow.
        click(start(SettingAty.class).findViewById(R.id.ll_pwd));
        Intent one = nextStarted();
        assertEquals(1, one.getIntExtra("fromMine", 0));
        RegisteOneAty aty = start(RegisteOneAty.class, one);
        assertFalse(aty.edtMobile.isEnabled());
        setPassword(verifyMobile(aty, text(user, "mobile"), "forget"), "changed88");
        assertEquals("changed88", text(user, "password"));
    }

    @Test
    public void logOut() {
        login();
        SettingAty aty = start(SettingAty.class);
        // Logging out finishes settings, clears the login flag and leaves the session id empty.
        click(aty.tvLogout);
        assertTrue(aty.isFinishing());
        assertFalse(MySharedPrefrenceUtil.isLogin(context()));
        assertEquals("", MySharedPrefrenceUtil.getSSId(context()));
    }

    @Test
    public void saveTheProfile() {
        JsonObject user = login();
        UserInfoAty aty = start(UserInfoAty.class);
        assertEquals(text(user, "nickname"), aty.edtNickname.getText().toString());
        type(aty.edtNickname, "小王");
        type(aty.edtRealname, "王五");
        // The woman radio is saved as gender "2". The stored user name follows the new nickname.
        aty.rbWoman.setChecked(true);
        click(aty.findViewById(R.id.tv_save));

        assertTrue(aty.isFinishing());
        assertEquals("小王", text(user, "nickname"));
        assertEquals("王五", text(user, "realname"));
        assertEquals("2", text(user, "gender"));
        assertEquals("小王", MySharedPrefrenceUtil.getUserName(context()));
    }

    @Test
    public void uploadAPortrait() throws Exception {
        JsonObject user = login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoAty aty = start(UserInfoAty.class);
        click(aty.findViewById(R.id.ll_head));
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_pic).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(context().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes only the PNG signature bytes and a few more, not a full image; the upload
            // still stores an /img/up- path as the portrait.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(aty).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
        assertTrue(text(user, "portrait").startsWith("/img/up-"));
        assertTrue(MySharedPrefrenceUtil.getHeadImg(context()).endsWith(text(user, "portrait")));
    }
}
