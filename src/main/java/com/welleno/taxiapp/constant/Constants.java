/*
 * Collects the app's shared settings and process-wide state in static members: server endpoint
 * URLs formed by appending a path to BaseUrl, numeric order status codes, and mutable fields for
 * the chosen start and destination areas, the current location and the signed-in user. The area
 * picker fragments read AreaType and write goArea and toArea, so every screen in the process sees
 * the same values. A static initializer presets LOGIN_USER when the class is first loaded.
 */
package com.welleno.taxiapp.constant;

import com.welleno.taxiapp.pojo.UserInfo;

/**
 * 需要用到的常量
 * 
 */
public class Constants 
{	
	// 全局url
	public static String BaseUrl="https://www.cab-booking.example/";

	/**
	 * Interface fields are implicitly public static final and are computed once, when ServerURL is
	 * first used. BaseUrl is not a constant, so reassigning it after that point leaves these URLs
	 * unchanged.
	 */
	public interface ServerURL 
	{
		String FileUrl          = BaseUrl + "/file/";
		String TestUrl          = BaseUrl + "/mobile/test/testjson";
		String Login            = BaseUrl + "/mobile/user/login";
		String UpdatePwd        = BaseUrl + "/mobile/user/update-pwd";
		String ResetPwd         = BaseUrl + "/mobile/user//reset-pwd";
		String AdFriend         = BaseUrl + "/mobile/user/ad-friend";
		String Regiter          = BaseUrl + "/mobile/user/register";
		String ListScores       = BaseUrl + "/mobile/user/list-scores";
		String ListContacts     = BaseUrl + "/mobile/user/list-contacts";
		String ListAllContacts  = BaseUrl + "/mobile/user/list-all-contacts";
		String UnReadMsgCount   = BaseUrl + "/mobile/user/get-unread-msgcount";
		String NewHireCar       = BaseUrl + "/mobile/order/new-hirecar";
		String NewCharter       = BaseUrl + "/mobile/order/new-charter";
		String IsScore          = BaseUrl + "/mobile/user/is_score";
		String UserInfo         = BaseUrl + "/mobile/user/info";
		String OrderListUser    = BaseUrl + "/mobile/order/list-user-order"; // 查询用户订单
		String OrderListDriver  = BaseUrl + "/mobile/order/list-driver-order"; // 查询司机订单
		String OrderByScordId   = BaseUrl + "/mobile/order/list-score-order";
		String OrderCancel      = BaseUrl + "/mobile/order/cancel-order"; // 订单取消
		String OrderUpdate      = BaseUrl + "/mobile/order/update-order"; // 修改订单
		String OrderComment     = BaseUrl + "/mobile/order/do-comment"; // 评论订单
		String UpdateOrder      = BaseUrl + "/mobile/order/update-new-order";
		String GetEvalRecord    = BaseUrl + "/mobile/order/get-driver-eval";  // 查询司机评价记录
		String GetFromCity      = BaseUrl + "/mobile/city/get-from-city";  // 查询出发地
		String GetAllCity       = BaseUrl + "/mobile/city/get-all-city";  // 查询所有城市
		String GetAboutCity     = BaseUrl + "/mobile/city/get-about-city";  // 查询部分城市
		String GetLikeCity      = BaseUrl + "/mobile/city/get-like-city";  // 查询关联城市
		String GetAdCity        = BaseUrl + "/mobile/city/get-ad-city";
		String GetAllLine       = BaseUrl + "/mobile/city/get-all-line";  // 查询全部线路
		String UpdateLocation   = BaseUrl + "/mobile/driver/update-location"; // 更新司机地址
		String GetCheckNum      = BaseUrl + "/mobile/user/get-checknum"; // 获取登陆验证码
		String GetMsgs          = BaseUrl + "/mobile/user/get-msgs"; // 查询公共消息
		String GETMSGS_NEW		= BaseUrl + "/mobile/user/get-user-msgs"; // 查询用户消息
		String Msg_Change_State	= BaseUrl + "/mobile/user/change-read-state"; // 修改消息阅读状态
		String GetLocation      = BaseUrl + "/mobile/driver/get-location"; // 获取司机地址
		String GetReads         = BaseUrl + "/mobile/user/get-reads";
		String GetVersion		= BaseUrl + "/mobile/user/android-version";
		String UpdatePushKey	= BaseUrl + "/mobile/user/update-pushkey";
		
		String guide_url = BaseUrl + "/mobile/driver/driver-guide";
	}
	
	public static  enum AREA_TYPE
	{
		GO_AREA,
		TO_AREA
	}
	
	/**
	 * Chooses which field a picked common area is stored in: TabCommonlyFragment writes goArea for
	 * GO_AREA and toArea for TO_AREA, and while this is still null it writes neither.
	 */
	public static AREA_TYPE AreaType;
	
	// 订单状态
	public interface OrderState
	{
		/**
		 * Codes run from 1 to 7 and then jump to 10; 8 and 9 are not defined here.
		 */
		public int WAIT_SEND = 1;  // 1. 待发送
		public int WAIT_DRIVER = 2;  // 2 待代驾司机接单
		public int DRIVER_RECEIVE = 3;  // 3. 代驾司机接单
		public int DRIVER_NOGREE = 4;  // 4 代驾司机拒绝
		public int NO_CAR = 5; // 5 没符合的车
		public int USER_CANCLE = 6; // 6 用户取消
	 	public int OK = 7;  // 7 代驾成功
	 	public int USER_NODO =10; // 10 用户或新增或修改代驾单
	}
	
	// 全局log
	public static String MY_LOG = "cabAppLog";
	
	// 用户常量
	public static String goArea = "";
	public static String toArea = "";
	public static int goAreaId = 0;
	public static int toAreaId = 0;
	public static String curCity = "";
	public static String curAddr = "";
	public static String longitude = "";
	public static String latitude = "";
	/**
	 * Static initializers run in source order, so this object exists before the static block below
	 * sets its id to 1 and its name.
	 */
	public static UserInfo LOGIN_USER = new UserInfo(); 
	public static String orderUser = "";
	public static String orderPhone = "";
	static
	{
		LOGIN_USER.setId(1);
		LOGIN_USER.setName("demo_user");

	}
}
