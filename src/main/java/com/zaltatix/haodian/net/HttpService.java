/*
 * Collects the server addresses the app calls, as public static strings. Most of them join one
 * base address with a path. That base is fixed during static initialization, so every joined URL
 * carries the host in effect at that moment, and no later change to a base field reaches them. A
 * handful of static HTML pages are instead whole literal addresses on fixed hosts. Paths fall
 * under three segments (business, user and applet), and some different field names lead to the
 * same path, as getCate and getCateById do.
 */
package com.zaltatix.haodian.net;

/**
 * Holds only static fields and no methods, so it serves as a namespace and nothing in it needs an
 * instance. Static fields initialize in the order written, which is why the base fields come
 * before every URL that reads them.
 */
public class HttpService {

    /**
     * Base address for most endpoints. It is not final, so the URLs built from it are set at class
     * load rather than inlined as constants. The system property haodian.host moves them, read
     * once when the class loads; without it the address written here stays.
     */
    public static String IP_Host = System.getProperty("haodian.host", "https://www.storefront.example");

    public static String IP_OLD="http://www.legacy.example";

    /**
     * Copies IP_Host while the class initializes, so it holds either the property value or the
     * default. Static initializers run top to bottom, so this field must stay below IP_Host; above
     * it, the simple-name forward reference would be rejected by the compiler. Most URL fields
     * read IP_s and a few read IP_Host, but both hold the same string at that time, so the choice
     * does not change the result. Assigning either field later at runtime leaves every final URL
     * as it was.
     */
    public static String IP_s = IP_Host;

    /**
     * Unlike the joined URLs, these page addresses are complete literals, so the host property
     * does not move them. As compile-time constants they are copied into any class that reads
     * them, so an edit here takes effect in that class only after it is recompiled.
     */
    public static final String Userabout = "https://www.storefront.example/public/static/html/Userabout.html";
    public static final String Userprotocol = "https://www.storefront.example/public/static/html/Userprotocol.html";

    public static final String letterorder_url = "https://www.storefront.example/public/static/html/letterorder.html";

    public static final String link = "https://www.storefront.example/public/static/html/link.html";

    /**
     * The three fields after this one point at another fixed host, separate from the default base.
     * Like the pages above, they are literals and ignore the host property.
     */
    public static final String serviceprotocol = "https://www.storefront.example/public/static/html/serviceprotocol.html";

    //服务协议
    public static final String agreement_url = "https://www.alliance.example/public/static/html/agreement.html";
    //联系我们
    public static final String contactus_url = "https://www.alliance.example/public/static/html/content.html";
    //关于我们
    public static final String aboutus_url = "https://www.alliance.example/public/static/html/about.html";

    //图片地址前缀，IMG+图片路径
    public static final String IMG = IP_s + "/public";

    /**
     * IP_Host is not final, so this concatenation is not a compile-time constant. It is evaluated
     * once during static initialization, and reading the field from another class first
     * initializes HttpService, which reads the host property. With the property set to some host
     * H, the value is H followed by this path; without it, the value is the default base followed
     * by this path.
     */
    public static final String bibledetails_url = IP_Host + "/public/business/Secret/getSecertBooksInfo";

    /**
     * Sits next to the info path above under the same Secret controller, and indexSecret further
     * down reaches that controller through IP_s. IP_s equals IP_Host after initialization, so all
     * three share one host.
     */
    public static final String moneybible_url = IP_Host + "/public/business/Secret/getSecertBooksList";

    //更新数据
    public static final String AppUpload = IP_Host + "/index.php/App/User/AppUpload/appup_type/2";
    //打开显示启动图
    public static final String getStartup = IP_s + "/index.php/App/Advert/getStartup";
    //关注状态
    public static final String qrcodeCallBack = IP_s + "/index.php/App/Login/qrcodeCallBack";

    //获取商铺列表
    public static final String getShopsLibrary = IP_s + "/public/business/Goods/getShopsLibrary";
    //热销商品
    public static final String getHotGoods = IP_s + "/public/business/Goods/getHotGoods";
    //编辑商品价格
    public static final String editGoodsPrice = IP_s + "/public/business/Goods/editGoodsPrice";

    //登录
    public static final String login = IP_s + "/public/business/Login/login";
    //注册发送验证码
    public static final String sendCode = IP_s + "/public/business/Login/sendCode";

    //下载商家专属码接口
    public static final String downloadShopCodeUrl = IP_s + "/public/business/Wxhelp/downloadShopCodeUrl";
    //语音发短信
    public static final String sendVoiceCode = IP_s + "/public/business/Login/sendVoiceCode";
    //注册
    public static final String Register = IP_s + "/public/business/Login/Register";
    //验证是否存在
    public static final String checkTel = IP_s + "/public/business/Login/checkTel";
    //忘记密码
    public static final String forgetPwd =IP_s+"/public/business/Login/forgetPwd";

    //申请
    public static final String apply = IP_s + "/public/business/Enter/apply";

    //注册上传图片
    public static final String upImgBphoto = IP_s + "/public/business/Goods/upImgBphoto";
    //注册上传执照
    public static final String upImgLicense = IP_s + "/public/business/Goods/upImgLicense";
    //注册上传证件类型
    public static final String upImg = IP_s + "/public/business/Goods/upImg";

    //获取设置
    public static final String getSet = IP_s + "/public/business/Mine/getSet";
    //提交设置
    public static final String set = IP_s + "/public/business/Mine/set";

    //添加商品
    public static final String handUpGoods = IP_s + "/public/business/Goods/handUpGoods";
    //扫码条码
    public static final String scanGoods = IP_s + "/public/business/Goods/scanGoods";
    //普及商品
    public static final String commoditGoods = IP_s + "/public/business/Goods/commoditGoods";
    //扫码后返回的商品详情
    public static final String saoGoodsInfo = IP_s + "/public/business/Goods/saoGoodsInfo";
    //获取所有标签商品
    public static final String getCate = IP_s + "/public/business/Goods/getCate";
    //商品普及后一键上架
    public static final String goodsGroundingAll = IP_s + "/public/business/Goods/goodsGroundingAll";
    //商品管理
    public static final String getShopsManage = IP_s + "/public/business/Goods/getShopsManage";
    //修改商品
    public static final String modifyGood = IP_s + "/public/business/Goods/modifyGood";
    //获取商家需要显示的商品数量和标签数量
    public static final String getCount = IP_s + "/public/business/Goods/getCount";
    //商品库存
    public static final String stock = IP_s + "/public/business/Goods/stock";

    //热销推荐
    public static final String updateRecom = IP_s + "/public/business/Goods/updateRecom";
    //删除商品
    public static final String delGood = IP_s + "/public/business/Goods/delGood";

    //获取订单列表
    public static final String getOrderList = IP_s + "/public/business/Order/getOrderList";
    //订单详情
    public static final String findOrderInfo = IP_s + "/public/business/Order/findOrderInfo";
    //完成订单
    public static final String finshOrder = IP_s + "/public/business/Order/finshOrder";
    //营业额概况
    public static final String revenueInfo=IP_s+"/public/business/Order/revenueInfo";
    //月营业额
    public static final String revenueMonth=IP_s+"/public/business/Order/revenueMonth";
    //版本更新
    public static final String upVersion=IP_s+"/public/user/Version/upVersion";
    //查询营业历史
    public static final String revenueHis=IP_s+"/public/business/Order/revenueHis";
    //获取最近登录
    public static final String getNearLogin=IP_s+"/public/business/Login/getNearLogin";
    //账户管理首页
    public static final String accOrder=IP_s+"/public/business/Order/accOrder";
    //获取总资产和其他金额
    public static final String findAccountMoney=IP_s+"/public/business/Order/findAccountMoney";
    //变更手机号码
    public static final String setTel=IP_s+"/public/business/Mine/setTel";
    //查询当前手机号是否认证
    public static final String safeTelphone=IP_s+"/public/business/Mine/safeTelphone";
    //检查当前手机号
    public static final String checkPhone=IP_s+"/public/business/Mine/checkPhone";
    //检查当前商家是否审核
    public static final String getStatus=IP_s+"/public/business/Enter/getStatus";
    //退款
    public static final String refund=IP_s+"/public/applet/Wxpay/refund";
    //支付宝授权
    public static final String aliAuth=IP_s+"/public/applet/Alipay/aliAuth";
    //检查手机号是否属于当前登录账号
    public static final String getPhone=IP_s+"/public/applet/Alipay/getPhone";
    //检查通过后设置支付宝账户
    public static final String setAliAuth=IP_s+"/public/applet/Alipay/setAliAuth";
    //选择支付宝账号解除认证
    public static final String relieveAliAuth=IP_s+"/public/applet/Alipay/relieveAliAuth";
    //支付宝绑定前检查手机号
    public static final String checkPhoneAlipay=IP_s+"/public/applet/Alipay/checkPhone";
    //选择支付宝提现账户
    public static final String checkoutAliAuth=IP_s+"/public/applet/Alipay/checkoutAliAuth";
    //支付宝提现
    public static final String withdraw=IP_s+"/public/applet/Alipay/withdraw";
    //我的修改密码
    public static final String modifyPwd=IP_s+"/public/business/Mine/modifyPwd";
    //商家找回密码
    public static final String findPwd=IP_s+"/public/business/Mine/findPwd";
    //获取热销商品及其他数量返回接口
    public static final String getNumGoods=IP_s+"/public/business/Goods/getNumGoods";
    //批量下架商品接口
    public static final String downGoodsMeny=IP_s+"/public/business/Goods/downGoodsMeny";
    //添加标签
    public static final String  addCate=IP_s+"/public/business/Goods/addCate";
    //删除标签
    public static final String  delCate=IP_s+"/public/business/Goods/delCate";
    //更改标签
    public static final String  upCate=IP_s+"/public/business/Goods/upCate";
    //批量设置商品调整价格
    public static final String  trimGoodsPric=IP_s+"/public/business/Goods/trimGoodsPric";
    //批量设置商品显示隐藏
    public static final String  showGoodsPric=IP_s+"/public/business/Goods/showGoodsPric";
    //批量设置商品热销上下架
    public static final String  goodsGroundingHot=IP_s+"/public/business/Goods/goodsGroundingHot";
    //调整拖动标签顺序
    public static final String  trimCateOrd=IP_s+"/public/business/Goods/trimCateOrd";
    //拖动标签商品顺序
    public static final String  trimGoodsOrd=IP_s+"/public/business/Goods/trimGoodsOrd";

    //获取标签商品
    public static final String getCateById = IP_s + "/public/business/Goods/getCate";
    //获取我的标签商品
    public static final String getMyCate = IP_s + "/public/business/Goods/getMyCate";

    //获取广告列表
    public static final String getOrderAdvert = IP_s + "/public/business/Advert/getOrderAdvert";
    //获取和查询营业状态
    public static final String statusShop = IP_s + "/public/business/Goods/statusShop";
    //检查微信是否已经绑定过
    public static final String getIsBind = IP_s + "/public/business/Wxhelp/getIsBind";
    //恢复营业
    public static final String openShop = IP_s + "/public/business/Goods/openShop";

    //停止营业
    public static final String closeShop = IP_s + "/public/business/Goods/closeShop";
    //商家我的排行
    public static final String getMyRank = IP_s + "/public/business/Rank/getMyRank";
    //平台排行信息
    public static final String getRankList = IP_s + "/public/business/Rank/getRankList";
    //商家平台密店列表
    public static final String indexSecret = IP_s + "/public/business/Secret/index";
    //商家登陆添加微信认证授权
    public static final String wx_auth_tool = IP_s + "/public/business/Wxtool/wx_auth_tool";
    //登录切换城市提交
    public static final String setCity = IP_s + "/public/business/Login/setCity";
    //商家登陆解除某个微信认证授权
    public static final String relieveWxAuth = IP_s + "/public/business/Wxtool/relieveWxAuth";

    //直通车
    public static final String getDirectGoods = IP_s + "/public/user/Goods/getDirectGoods";
    //商品详情
    public static final String getDerGoodsInfo = IP_s + "/public/user/Goods/getDerGoodsInfo";
    //获取对应城市天气
    public static final String getWeather = IP_s + "/public/user/City/getWeather";
    //热销推荐
    public static final String getGoods = IP_s + "/public/user/Goods/getGoods";
    //优选接口
    public static final String optShopList = IP_s + "/public/user/Index/optShopList";
    //首页商品数据
    public static final String index = IP_s + "/public/user/index/index";
    //获取广告列表接口
    public static final String getAdvert = IP_s + "/public/user/index/getAdvert";
    //添加地址
    public static final String addAddress = IP_s + "/public/user/Address/addAddress";
    //获取地址列表
    public static final String getAddress = IP_s + "/public/user/Address/getAddress";
    //删除地址
    public static final String deleteAddress = IP_s + "/public/user/Address/deleteAddress";
    //获取地址详情接口
    public static final String getAddressInfo = IP_s + "/public/user/Address/getAddressInfo";
    //获取下单地址
    public static final String getOrderAddress = IP_s + "/public/user/Address/getOrderAddress";

    //编辑地址
    public static final String editAddress = IP_s + "/public/user/Address/editAddress";
    //获取已经开通服务城市
    public static final String getOpenCity = IP_s + "/public/user/City/getOpenCity";
    //获取默认
    public static final String getCity = IP_s + "/public/user/City/getCity";
    //获取周边商店
    public static final String optHouse = IP_s + "/public/user/index/optHouse";
    //获取我的列表
    public static final String getMyInfo = IP_s + "/public/user/Profile/getMyInfo";
    //购物车商品列表
    public static final String getShopProfile = IP_s + "/public/user/Goods/getShopProfile";
    //生成订单
    public static final String createOrder = IP_s + "/public/user/Order/createOrder";

    //获取订单列表
    public static final String getUserOrders = IP_s + "/public/user/Order/getUserOrders";
    //订单详情
    public static final String getOrdersDetail = IP_s + "/public/user/Order/getOrdersDetail";
    //随手敲
    public static final String getKnock = IP_s + "/public/user/Knock/getKnock";
    //尊享卡列表接口
    public static final String myWellcard = IP_s + "/public/user/Wellcard/myWellcard";
    //微信支付
    public static final String doWxPay = IP_s + "/public/user/Wxpay/doWxPay";
    //判断是否营业
    public static final String judgeTime = IP_s + "/public/user/Time/judgeTime";
    //客户取消订单
    public static final String cancelShopOrder = IP_s + "/public/user/Order/cancelShopOrder";


    //注册
    public static final String register = IP_s + "/public/user/Login/register";
    //登陆发送验证码
    public static final String sendCodeuser = IP_s + "/public/user/Login/sendCode";
    //手机号登陆
    public static final String codeLogin = IP_s + "/public/user/Login/codeLogin";
    //判断是否注册
    public static final String checkIsRegister = IP_s + "/public/user/Login/checkIsRegister";
    //账号密码登录
    public static final String accountPassLogin = IP_s + "/public/user/Login/accountPassLogin";
    //微信登录
    public static final String wxLogin = IP_s + "/public/user/Login/wxLogin";
    //退出登录
    public static final String exitLogin = IP_s + "/public/user/Login/exitLogin";
    //设置昵称
    public static final String setNickName = IP_s + "/public/user/User/setNickName";

    /**
     * Built on IP_s like its neighbours, and shares the User controller with setNickName,
     * uploadPic, setHeadPic, setPass and editPass, so all of them follow the same base.
     */
    public static final String getUserInfo = IP_s + "/public/user/User/getUserInfo";
    //上传头像、图片
    public static final String uploadPic = IP_s + "/public/user/User/uploadPic";
    //设置头像
    public static final String setHeadPic = IP_s + "/public/user/User/setHeadPic";

    //绑定手机号
    public static final String bindPhone = IP_s + "/public/user/Login/bindPhone";
    //第三方登录设置密码
    public static final String setPass = IP_s + "/public/user/User/setPass";
    //修改密码
    public static final String editPass = IP_s + "/public/user/User/editPass";
    //第三方登录解绑
    public static final String relieveThrBind = IP_s + "/public/user/User/relieveThrBind";
    //第三方登录绑定
    public static final String thrBind = IP_s + "/public/user/User/thrBind";
    //尊享卡支付宝下单
    public static final String createOrderAliPay = IP_s + "/public/user/AliPay/createOrder";

    //点击图片显示大图
    public static final String getAdvertInfo = IP_s + "/public/user/Advert/getAdvertInfo";
    //我的尊享卡信息和记录
    public static final String myCardDetails = IP_s + "/public/user/Wellcard/myCardDetails";
    //获取联系方式
    public static final String getContact = IP_s + "/public/user/Profile/getContact";

    //获取尊享卡详情
    public static final String getCardJson = IP_s + "/public/user/Wellcard/getCardJson";
    //忘记密码
    public static final String forgetPwduser =IP_s+"/public/user/Login/forgetPwd";

}
