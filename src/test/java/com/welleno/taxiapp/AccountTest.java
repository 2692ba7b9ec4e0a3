/*
 * Robolectric tests that drive the account screens against the in-process test server. Each test
 * fills fields and clicks buttons, then checks the UI (toasts, finishing screens, started
 * activities and services) and the server's store. send is how tests wait for network replies: it
 * waits for the loading dialog that a request opens to close. code adds fetching a verification
 * code and copying it from the store. The error tests use err, which also asserts that no request
 * reached the server.
 */
package com.welleno.taxiapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;

import com.welleno.server.Store;
import com.welleno.taxiapp.activity.*;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.service.LocationService;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** 账户：注册、登录、忘记密码、我的账户、修改密码、退出 */
public class AccountTest extends AppTestBase {
	static final String PHONE = "13912345678";

	/** 点按钮，等请求的菊花关闭 */
	static void send(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// The click must open the loading dialog synchronously. That latest dialog is then polled
		// until the reply closes it.
		Dialog d = ShadowDialog.getLatestDialog();
		await(() -> !d.isShowing());
	}

	/** 取验证码并填入 */
	static void code(Activity a, String phone) throws Exception {
		type(a, R.id.phone, phone);
		send(a, R.id.btn_checknum);
		// The code is read from the store's record for that phone, so the code request must have
		// finished, which send ensures.
		type(a, R.id.checknum, store().lastCode(phone));
	}

	static LoginActivity login(String name, String pwd) throws Exception {
		LoginActivity a = open(LoginActivity.class, null);
		type(a, R.id.login_name, name);
		type(a, R.id.login_pwd, pwd);
		send(a, R.id.btn_login);
		return a;
	}

	@Test
	public void register() throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		login.findViewById(R.id.register).performClick();
		// Register is started for a result, and that result is later passed back to the login
		// screen.
		IntentForResult req = shadowOf(login).getNextStartedActivityForResult();
		RegisterActivity a = open(RegisterActivity.class, req.intent);
		code(a, PHONE);
		Button btn = a.findViewById(R.id.btn_checknum);
		// After a successful code request, the code button is disabled and shows a countdown that
		// ends in the resend text.
		assertFalse(btn.isEnabled());
		assertTrue(btn.getText().toString().endsWith("秒后可重发"));
		type(a, R.id.name, "张三");
		type(a, R.id.pwd, "abc123");
		// Selecting this icon is what makes the stored gender 1.
		a.findViewById(R.id.girl_icon).performClick();
		((CheckBox) a.findViewById(R.id.check_agreement)).setChecked(true);
		send(a, R.id.btn_reg);
		assertTrue(a.isFinishing());
		Store.User u = store().userByPhone(PHONE);
		assertEquals("张三", u.name);
		assertEquals("abc123", u.password);
		assertEquals(1, u.gender);
		// 登录页填好手机号和密码
		shadowOf(login).receiveResult(req.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertEquals(PHONE, text(login, R.id.login_name));
		assertEquals("abc123", text(login, R.id.login_pwd));
		// Logging in with the fields the register result filled completes the flow.
		send(login, R.id.btn_login);
		assertEquals("张三", app().readLoginUser().getName());
	}

	@Test
	public void registerErrors() throws Exception {
		RegisterActivity a = open(RegisterActivity.class, null);
		// With no code fetched, registering fails on the code check, so that check runs before the
		// other field checks.
		err(a, R.id.btn_reg, "验证码不正确");
		err(a, R.id.btn_checknum, "请先输入手机号");
		type(a, R.id.phone, "1391234");
		err(a, R.id.btn_checknum, "手机号码格式不正确");
		code(a, PHONE);
		type(a, R.id.checknum, "x");
		err(a, R.id.btn_reg, "验证码不正确");
		type(a, R.id.checknum, store().lastCode(PHONE));
		// With a valid code, each err call is followed by filling the field it named: name, then
		// password, then agreement.
		err(a, R.id.btn_reg, "电话号码和姓名不能为空");
		type(a, R.id.name, "张三");
		err(a, R.id.btn_reg, "密码不能为空");
		type(a, R.id.pwd, "abc123");
		err(a, R.id.btn_reg, "请同意服务条款");
		((CheckBox) a.findViewById(R.id.check_agreement)).setChecked(true);
		// The phone is shortened after the code was fetched, which reaches the register button's
		// own phone-format check.
		type(a, R.id.phone, "1391234");
		err(a, R.id.btn_reg, "电话号码格式不正确");
		// 取验证码时服务器出错：关闭菊花并提示
		codeFails(a);
		// 已注册的手机号：服务器拒绝
		code(a, "13800000000");
		// This is a real request, so send is used instead of err. The server rejects an
		// already-registered phone, and the screen stays open.
		send(a, R.id.btn_reg);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void login() throws Exception {
		LoginActivity a = open(LoginActivity.class, null);
		// Started services are cleared so that the next started service seen below comes from this
		// login.
		shadowOf(app()).clearStartedServices();
		type(a, R.id.login_name, "13800000000");
		type(a, R.id.login_pwd, "123456");
		send(a, R.id.btn_login);
		assertTrue(a.isFinishing());
		assertEquals("李明", app().readLoginUser().getName());
		// Login stores the user id as the alias in the getui preferences.
		assertEquals("1", a.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("alias", null));
		assertEquals(LocationService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void loginErrors() throws Exception {
		LoginActivity a = open(LoginActivity.class, null);
		err(a, R.id.btn_login, "用户名和密码不能为空");
		type(a, R.id.login_name, "13800000000");
		// Filling only the name still gives the empty-fields message.
		err(a, R.id.btn_login, "用户名和密码不能为空");
		// A wrong password reaches the server. The toast appears, the screen stays open and no
		// user is saved.
		a = login("13800000000", "000000");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertNull(app().readLoginUser());
	}

	@Test
	public void forgetPwd() throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		login.findViewById(R.id.forget).performClick();
		// started() returns the intent that the login screen fired for this screen.
		ForgetPwdActivity a = open(ForgetPwdActivity.class, started());
		code(a, "13800000000");
		type(a, R.id.pwd, "xyz789");
		send(a, R.id.btn_reg);
		assertTrue(a.isFinishing());
		// Logging in with the new password shows that the server stored it.
		assertTrue(login("13800000000", "xyz789").isFinishing());
		assertEquals("李明", app().readLoginUser().getName());
	}

	@Test
	public void forgetPwdErrors() throws Exception {
		ForgetPwdActivity a = open(ForgetPwdActivity.class, null);
		err(a, R.id.btn_reg, "验证码不正确");
		err(a, R.id.btn_checknum, "请先输入手机号");
		type(a, R.id.phone, "23800000000");
		err(a, R.id.btn_checknum, "手机号码格式不正确");
		code(a, "13800000000");
		type(a, R.id.checknum, "x");
		err(a, R.id.btn_reg, "验证码不正确");
		type(a, R.id.checknum, store().lastCode("13800000000"));
		err(a, R.id.btn_reg, "密码不能为空");
		type(a, R.id.pwd, "xyz789");
		// Clearing the phone after the code was fetched reaches the submit button's empty-phone
		// check.
		type(a, R.id.phone, "");
		err(a, R.id.btn_reg, "电话号码不能为空");
		type(a, R.id.phone, "1380000");
		err(a, R.id.btn_reg, "电话号码格式不正确");
		codeFails(open(ForgetPwdActivity.class, null));
	}

	/** 服务器对取验证码回 500 和 JSON 正文 */
	static void codeFails(Activity a) throws Exception {
		// Registers a failure reply for the code path. It is cleared at the end so later requests
		// in the same test succeed.
		store().fail.put("/mobile/user/get-checknum", FAIL);
		type(a, R.id.phone, "13700002222");
		send(a, R.id.btn_checknum);
		// The loading dialog must close on failure too, or send would time out before this check.
		assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
		store().fail.clear();
	}

	@Test
	public void myAccount() throws Exception {
		login("13800000000", "123456");
		// The score is changed only on the server, so showing 600 on screen requires a fresh
		// server fetch.
		store().user(1).score = 600;
		UserInfoActivity a = open(UserInfoActivity.class, null);
		assertEquals("李明", text(a, R.id.username));
		assertEquals("13800000000", text(a, R.id.uphone));
		// 从服务器刷新
		await(() -> text(a, R.id.integral).equals("600"));
		// Each row is clicked in turn and the started activity is recorded. Comparing whole lists
		// reports every mismatched row at once.
		int[] rows = { R.id.order_layout, R.id.record_layout, R.id.pwd_layout, R.id.comaddr_layout, R.id.reads_layout, R.id.msg_layout };
		Class<?>[] to = { UserOrderActivity.class, ScoreRecordActivity.class, UpdatePwdActivity.class,
				CommonlyAreaActivity.class, ReadListActivity.class, MsgListActivity.class };
		String[] got = new String[rows.length], want = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			got[i] = started().getComponent().getClassName();
			want[i] = to[i].getName();
		}
		assertEquals(Arrays.asList(want), Arrays.asList(got));
	}

	@Test
	public void updatePwd() throws Exception {
		login("13800000000", "123456");
		// The score is set before the change so the check below can tell the server's reply apart
		// from the locally saved user.
		store().user(1).score = 600;
		UpdatePwdActivity a = open(UpdatePwdActivity.class, null);
		type(a, R.id.oldpwd, "123456");
		type(a, R.id.newpwd, "abc123");
		send(a, R.id.btn_ok);
		assertTrue(a.isFinishing());
		assertEquals("abc123", store().user(1).password);
		// 保存的用户换成服务器的应答
		assertEquals(600, app().readLoginUser().getScore().intValue());
		// After success, the app opens the user info screen.
		assertEquals(UserInfoActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void updatePwdErrors() throws Exception {
		login("13800000000", "123456");
		UpdatePwdActivity a = open(UpdatePwdActivity.class, null);
		err(a, R.id.btn_ok, "旧密码和新密码不能为空");
		type(a, R.id.oldpwd, "123456");
		err(a, R.id.btn_ok, "旧密码和新密码不能为空");
		type(a, R.id.oldpwd, "000000");
		type(a, R.id.newpwd, "abc123");
		// A wrong old password goes to the server. The stored password stays the same and the
		// screen stays open.
		send(a, R.id.btn_ok);
		assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("123456", store().user(1).password);
		assertFalse(a.isFinishing());
	}

	@Test
	public void logout() throws Exception {
		login("13800000000", "123456");
		// Saved areas and the order contact are filled first, so the test can see logout clear
		// each of them.
		app().updateAreas("光谷广场");
		Constants.orderUser = "欧阳倩";
		Constants.orderPhone = "15926718830";
		UserInfoActivity a = open(UserInfoActivity.class, null);
		a.findViewById(R.id.exist_layout).performClick();
		// The logout row opens a confirmation dialog, and its positive button performs the logout.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertNull(app().readLoginUser());
		assertNull(app().readAreas());
		assertEquals("", Constants.orderUser);
		assertEquals("", Constants.orderPhone);
		assertNull(a.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("alias", null));
		// Logout stops the location service, removes the alias and returns to the login screen.
		assertEquals(LocationService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
