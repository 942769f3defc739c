package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J37: 设置密码 for an account that has none yet (the default 123456), its checks and the stand-in's refusal. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private static final String PHONE = "13900000005";

    /** A first sign-in with a texted code makes the account, with no password of its own (J5). */
    private void register() throws Exception {
        OkHttpClient client = new OkHttpClient();
        String sent = client.newCall(new Request.Builder().url(standIn.server.url()
                + "oauth/public/send-phone-captcha?internationalTelCode=%2B86&phone=" + PHONE).build()).execute().body().string();
        client.newCall(new Request.Builder().url(standIn.server.url() + "oauth/token/mobile").post(new FormBody.Builder()
                .add("client_id", "local-client").add("client_secret", "local-secret").add("internationalTelCode", "+86")
                .add("phone", PHONE).add("captchaKey", sent.replaceAll(".*\"captchaKey\":\"([^\"]+)\".*", "$1"))
                .add("captcha", standIn.server.lastCaptcha(PHONE)).build()).build()).execute().close();
    }

    private static void submit(SetPasswordActivity a, String password, String again) {
        a.newPasswordView.passwordEditText.setText(password);
        a.confirmPasswordView.passwordEditText.setText(again);
        StandInRule.clickText(a.getWindow().getDecorView(), "确定");
    }

    @Test
    public void firstPasswordIsSetAndTheScreenCloses() throws Exception {
        register();
        standIn.signIn(PHONE, "123456");
        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        submit(a, "Abcd1234", "Abcd1234");
        StandInRule.waitUntil(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = standIn.server.state().getAsJsonArray("users").get(3).getAsJsonObject();
        assertEquals("Abcd1234", user.get("password").getAsString());
        assertTrue(user.get("hadChangedPwd").getAsBoolean());
    }

    @Test
    public void checksTheInputAndShowsTheRefusal() throws Exception {
        standIn.signIn("13800000002", "Visitor123");
        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        String[][] cases = {{"", "", "请输入新密码"}, {"Abcd1234", "", "请再次输入新密码"}, {"Abcd1234", "Abcd1235", "两次输入密码不一致"},
                {"Abc123", "Abc123", "密码长度需不小于8位"}, {"abcdefgh", "abcdefgh", "须含数字、字母、符号至少2种或以上"}};
        for (String[] c : cases) {
            submit(a, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // This account's password is not the default one the screen sends as the old password.
        submit(a, "Abcd1234", "Abcd1234");
        StandInRule.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
    }
}
