/*
 * Wraps Glide 3 request builders behind one shared GlideUtil object, so callers can load remote,
 * local-file, resource and GIF images into ImageViews with fixed option sets. A typical loader
 * cleans the path, adds a host prefix (the static IP_Host, a host argument, or none for the banner
 * and list variants), sets error and sometimes placeholder drawables, picks a disk cache strategy
 * and optional transformations, then hands the request to the view. Every request except
 * loadLocalVideo is bound to the application context from BaseApp, so it follows the application's
 * lifecycle rather than a screen's. IP_Host is shared static state and must be set before the
 * prefixing loaders can build full addresses. The pause, resume and cache-clearing methods act on
 * that same application-wide Glide setup.
 */
package com.base.gaom.baselib.glidutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Glide 单例 工具类
 */

public class GlideUtil {

    /**
     * Created lazily by getInstance; the private constructor stops other code from making further
     * instances.
     */
    private static GlideUtil mInstance;
    /**
     * Shared tuning values: the thumbnail loaders pass THUMB_SIZE to thumbnail(), and the blur
     * loaders pass BLUR_VALUE to BlurTransformation.
     */
    static class Contants {
        public static final float THUMB_SIZE = 0.5f;//缩略图0.5
        public static final int BLUR_VALUE = 20;//模糊值20
        public static final int CORNER_RADIUS = 20;
    }
    //Host
    public static String IP_Host = "";
    // 单例模式中获取唯一的GlideUtil实例
    public static GlideUtil getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building an object.
        if (mInstance == null) {
            synchronized (GlideUtil.class) {
                if (mInstance == null) {
                    mInstance = new GlideUtil();
                }
            }
        }
        return mInstance;
    }

    //不能初始化
    private GlideUtil() {
    }

    private int placeholder=R.drawable.demo_error;
    /**
     * 加载图片
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadImage(ImageView imageView, String imgUrl) {
        // A null view returns before any request is built. imgUrl must be non-null, because
        // contains is called on it next.
        if (imageView == null) {
            return;
        }
        // The regex \\\\ matches one literal backslash, so every backslash is removed: for
        // example, a\/b.jpg becomes a/b.jpg before IP_Host is prepended.
        if (imgUrl.contains("\\")) {
            imgUrl = imgUrl.replaceAll("\\\\", "");
        }
        // The URL is IP_Host plus the cleaned path, so while IP_Host is empty the bare path is
        // requested. No placeholder is set; only a failed load swaps in demo_error.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .error(R.drawable.demo_error)// 设置错误图片/
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 设置磁盘缓存策略，ALL指示远程图片既缓存原始图片又缓存转换后的图片。也可以用DiskCacheStrategy.NONE、DiskCacheStrategy.SOURCE、DiskCacheStrategy.RESULT
                .into(imageView); //imageView指示放到View
    }

    /**
     * 加载网络服务图片
     * @param imageView
     * @param host  ip地址
     * @param imgUrl  imgUrl 图片路径
     * @param resourceId 默认图片
     * @param isCircle 是否是圆角
     */
    public void with(ImageView imageView, String host, String imgUrl, int resourceId, boolean isCircle) {
        // Unlike loadImage, the host comes from the caller rather than IP_Host, and resourceId
        // serves as both the placeholder and the error drawable.
        if (imageView == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one skips the network request and
        // shows resourceId through loadLocalImage.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.contains("\\")) {
                imgUrl = imgUrl.replaceAll("\\\\", "");
            }
            // The two branches differ only in the GlideRoundTransform with 8 applied here;
            // isCircle picks no other radius or shape.
            if (isCircle) {//是圆角
                Glide.with(BaseApp.getInstance().getApplicationContext())
                        .load(host + imgUrl)
                        .error(resourceId)// 设置错误图片/
                        .placeholder(resourceId)// 占位符 设置占位图
                        .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                        .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                        .diskCacheStrategy(DiskCacheStrategy.ALL)// 设置磁盘缓存策略，ALL指示远程图片既缓存原始图片又缓存转换后的图片。也可以用DiskCacheStrategy.NONE、DiskCacheStrategy.SOURCE、DiskCacheStrategy.RESULT
                        .bitmapTransform(new GlideRoundTransform(BaseApp.getInstance().getApplicationContext(), 8))
                        .into(imageView);
            } else {
                Glide.with(BaseApp.getInstance().getApplicationContext())
                        .load(host + imgUrl)
                        .error(resourceId)// 设置错误图片/
                        .placeholder(resourceId)// 占位符 设置占位图
                        .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                        .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                        .diskCacheStrategy(DiskCacheStrategy.ALL)// 设置磁盘缓存策略，ALL指示远程图片既缓存原始图片又缓存转换后的图片。也可以用DiskCacheStrategy.NONE、DiskCacheStrategy.SOURCE、DiskCacheStrategy.RESULT
                        .into(imageView);
            }
        } else {
            //本地路径为空,加载默认图片
            getInstance().loadLocalImage(imageView, resourceId);
        }
    }

    /**
     * 加载网络服务图片 无圆角
     *
     * @param imageView
     * @param host
     * @param imgUrl
     */
    public void with(ImageView imageView, String host, String imgUrl, int placeholder) {
        // Delegates with isCircle false, so this overload never transforms the image and also
        // falls back to loading placeholder as a resource when the path is empty.
        with(imageView, host, imgUrl, placeholder, false);
    }
    /**
     * 加载图片（可选择是否添加淡入动画）
     *
     * @param context
     * @param imageView
     * @param imgUrl
     * @param isFade 是否淡入
     */
    public void loadImage(Context context,ImageView imageView, String imgUrl,boolean isFade) {
        // The null rules are the same as in the two-argument loadImage; isFade is the only thing
        // that changes the request.
        if (imageView == null) {
            return;
        }
        if (imgUrl.contains("\\")) {
            imgUrl = imgUrl.replaceAll("\\\\", "");
        }
        // The fade branch builds exactly the request of the two-argument loadImage: crossFade,
        // NORMAL priority and DiskCacheStrategy.ALL.
        if(isFade){
            Glide.with(BaseApp.getInstance().getApplicationContext())
                    .load(IP_Host + imgUrl)
                    .error(R.drawable.demo_error)// 设置错误图片/
                    .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                    .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 设置磁盘缓存策略，ALL指示远程图片既缓存原始图片又缓存转换后的图片。也可以用DiskCacheStrategy.NONE、DiskCacheStrategy.SOURCE、DiskCacheStrategy.RESULT
                    .into(imageView); //imageView指示放到View
        }else{
            // Without fade, priority and disk caching stay at Glide's defaults, and only the error
            // drawable is configured.
            Glide.with(BaseApp.getInstance().getApplicationContext())
                    .load(IP_Host + imgUrl)
                    .error(R.drawable.demo_error)// 设置错误图片/
                    .into(imageView); //imageView指示放到View
        }
    }
    /**
     * 加载图片广告 (封面)
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadBannerImage(ImageView imageView, String imgUrl) {
        // The path is loaded without IP_Host, so callers pass a full address. No error or
        // placeholder drawable is configured.
        if (imageView == null) {
            return;
        }
        if (imgUrl.contains("\\")) {
            imgUrl = imgUrl.replaceAll("\\\\", "");
        }
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(imgUrl)
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    //设置默认图片和显示
    public void excListItemLoadImg(ImageView imageView, String imgUrl, Priority priority, int w, int h,int defResourceSize,boolean isResult) {
        // Builds a sized list-item request from the URL as given, without IP_Host; w and h feed
        // override, and priority is the caller's.
        if (imageView == null) {
            return;
        }
        if (imgUrl.contains("\\")) {
            imgUrl = imgUrl.replaceAll("\\\\", "");
        }
        // defResourceSize only chooses the error drawable. 7575, 250, 200 and 420 each map to
        // their own banner drawable, 80 and 220 keep banner_80, and any other value keeps the
        // banner_80 default set here. For example, 420 selects banner_750420.
        int errorResource=R.drawable.banner_80;
        if(defResourceSize==7575){//(图片大小)
            errorResource=R.drawable.banner_750750;
        }else if(defResourceSize==80){
            errorResource=R.drawable.banner_80;
        }else if(defResourceSize==220){
            errorResource=R.drawable.banner_80;
        }
        else if(defResourceSize==250){
            errorResource=R.drawable.banner_750250;
        }
        else if(defResourceSize==200){
            errorResource=R.drawable.banner_690200;
        }
        else if(defResourceSize==420){
            errorResource=R.drawable.banner_750420;
        }
        // The suffix test is case-sensitive, so a.gif is decoded as a GIF while a.GIF takes a
        // bitmap branch. The GIF branch ignores isResult and applies no GlideRoundTransform.
        if(imgUrl.endsWith(".gif")){
            Glide.with(BaseApp.getInstance().getApplicationContext())
                    .load(imgUrl)
                    .asGif()
                    .error(errorResource)// 设置错误图片/
                    .centerCrop()
                    .override(w, h)  //图片最后显示多大
                    .priority(priority)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }else if(isResult){
            // With isResult true, the image is center-cropped to w by h and then given
            // GlideRoundTransform with 8. DiskCacheStrategy.RESULT keeps only the transformed
            // output on disk, so requesting the same URL at another size fetches the source again.
            Glide.with(BaseApp.getInstance().getApplicationContext())
                    .load(imgUrl)
                    .error(errorResource)// 设置错误图片/
                    .centerCrop()
                    .override(w, h)  //图片最后显示多大
                    .priority(priority)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new GlideRoundTransform(BaseApp.getInstance().getApplicationContext(), 8))
                    .into(imageView);
        }else{
            // Plain branch: center crop, override(w, h), the caller's priority, and the same
            // RESULT-only disk caching.
            Glide.with(BaseApp.getInstance().getApplicationContext())
                    .load(imgUrl)
                    .error(errorResource)// 设置错误图片/
                    .centerCrop()
                    .override(w, h)  //图片最后显示多大
                    .priority(priority)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

    }
    //设置默认图片和显示
    public void excListItemLoadImg(ImageView imageView, String imgUrl, Priority priority, int w, int h,int defResourceSize) {
        // Delegates with isResult false, so non-GIF images here get no GlideRoundTransform.
        excListItemLoadImg(imageView,imgUrl,priority,w,h,defResourceSize,false);
    }

    /**
     * 加载图片广告 (封面)
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadCornerImageBanner(ImageView imageView, String imgUrl) {
        if (imageView == null) {
            return;
        }
        if (imgUrl.contains("\\")) {
            imgUrl = imgUrl.replaceAll("\\\\", "");
        }
        // Behaves like the two-argument loadBannerImage with GlideRoundTransform with 8 added; the
        // path is used without IP_Host, and no error drawable is set.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(imgUrl)
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 设置磁盘缓存策略，ALL指示远程图片既缓存原始图片又缓存转换后的图片。也可以用DiskCacheStrategy.NONE、DiskCacheStrategy.SOURCE、DiskCacheStrategy.RESULT
                .bitmapTransform(new GlideRoundTransform(BaseApp.getInstance().getApplicationContext(), 8))
                .into(imageView);
    }

    /**
     * 加载图片广告 (封面)
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadBannerImage(ImageView imageView, String imgUrl, long w) {
        if (imageView == null) {
            return;
        }
        // w only selects the error drawable and is never used as a size: 7575 gives banner_750750,
        // and any other value, such as 750, keeps banner_750250.
        int phs=R.drawable.banner_750250;
        if(w==7575){
            phs=R.drawable.banner_750750;
        }
        if (imgUrl.contains("\\")) {
            imgUrl = imgUrl.replaceAll("\\\\", "");
        }
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(imgUrl)
                .error(phs)// 设置错误图片/
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param imageView
     * @param imgUrl 图片路径
     */
    public void loadLocalImage(Context context, ImageView imageView, String imgUrl) {
        if (imageView == null) {
            return;
        }
        // The string goes to Glide unchanged, with no IP_Host and no backslash removal, so it must
        // already be a path or URI that Glide can resolve.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(imgUrl)
                .error(R.drawable.demo_error)// 设置错误图片/
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .into(imageView);
    }

    /**
     * 加载本地资源图片
     *
     * @param imageView
     * @param defResourceSize 资源id
     */
    public void loadLocalImage(ImageView imageView, int defResourceSize) {
        if (imageView == null) {
            return;
        }
        // The int is loaded as a drawable resource id. This is how with() shows its default image
        // when the path is empty.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(defResourceSize)
                .error(R.drawable.demo_error)// 设置错误图片/
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .into(imageView);
    }

    /**
     * 加载本地图片 Uri
     *
     * @param context
     * @param imageView
     * @param imgUrl
     */
    public void loadLocalImageUri(Context context, ImageView imageView, Uri imgUrl) {

        // This loader has no early return for a null view, so imageView must be non-null. The Uri
        // is passed to Glide as is.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(imgUrl)
                .error(R.drawable.demo_error)// 设置错误图片/
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .into(imageView);
    }


    /**
     * 加载本地视频封面
     * @param context
     * @param imageView
     * @param imgUrl
     */
    public void loadLocalVideo(Context context, ImageView imageView, String imgUrl) {
        // Turns the local path into a file Uri; new File needs a non-null imgUrl.
        Uri uri = Uri.fromFile(new File(imgUrl));
        // Uses the caller's context, so when that context is an Activity, Glide ties the request
        // to that Activity's lifecycle. No error drawable or cache options are applied.
        Glide.with(context)
                .load(uri)
                .into(imageView);
    }

    /**
     * 加载图片 缩略图
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadThumbnailImage(Context context,ImageView imageView, String imgUrl) {
        // Loads IP_Host plus imgUrl together with a thumbnail at THUMB_SIZE, 0.5 of the full size.
        // Glide shows the thumbnail if it arrives first, then replaces it with the full image.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .error(R.drawable.demo_error)// 设置错误图片/
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(Contants.THUMB_SIZE)// 0.5f 会在原始图片请求返回之前检索显示与原始图片尺寸比例为0.5的图片。
                .into(imageView);
    }

    /***
     * override尺寸
     * @param imageView
     * @param imgUrl
     * @param width
     * @param hieght
     */
    public void loadOverrideImage(Context context,ImageView imageView, String imgUrl,int width,int hieght) {
        // override makes Glide size the decode to width by height instead of waiting to measure
        // the view; the path gets IP_Host but no backslash removal.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .error(R.drawable.demo_error)// 设置错误图片/
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width,hieght)// 设置图片的大小尺寸
                .into(imageView);
    }
    /**
     * 加载图片 加载圆形图片
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadCircleImage(Context context,ImageView imageView, String imgUrl) {
        // GlideCircleTransform runs after decoding. With DiskCacheStrategy.ALL, its output is
        // cached on disk next to the source.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .error(R.drawable.demo_error)// 设置错误图片/
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new GlideCircleTransform(BaseApp.getInstance().getApplicationContext()))//圆形
                .into(imageView);
    }

    /**
     * 加载图片 加载模糊圆形图片
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadBlurCircleImage(Context context,ImageView imageView, String imgUrl) {
        // Transformations run in the order listed: BlurTransformation with BLUR_VALUE 20 first,
        // then GlideCircleTransform on the blurred bitmap.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .error(R.drawable.demo_error)// 设置错误图片/
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(
                        new BlurTransformation(BaseApp.getInstance().getApplicationContext(),
                                Contants.BLUR_VALUE),
                        new GlideCircleTransform(BaseApp.getInstance().getApplicationContext()))
                .into(imageView);
    }
    /**
     * 加载图片 加载圆角图
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadCornerImage(Context context,ImageView imageView, String imgUrl) {
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .error(R.drawable.demo_error)// 设置错误图片/
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new GlideRoundTransform(BaseApp.getInstance().getApplicationContext(), 8))
                .into(imageView);
    }
    /**
     * Overload in which the caller sets the value given to GlideRoundTransform, and place_icon
     * serves as both the placeholder and the error drawable; imgUrl is appended to IP_Host
     * unchanged.
     */
    public void loadCornerImage(Context context,ImageView imageView, String imgUrl,int corner,int place_icon) {

        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .error(place_icon)// 设置错误图片/
                .placeholder(place_icon)
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new GlideRoundTransform(BaseApp.getInstance().getApplicationContext(), corner))
                .into(imageView);
    }

    /**
     * 加载图片 加载圆角高斯模糊图片
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadBlurCornerImage(Context context,ImageView imageView, Object imgUrl) {

        // imgUrl is an Object, so the concatenation uses its string form. A Uri or File is
        // therefore requested as IP_Host-prefixed text, and null becomes the text null. Blur runs
        // before GlideRoundTransform with 8.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .error(R.drawable.demo_error)// 设置错误图片/
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(
                        new BlurTransformation(BaseApp.getInstance().getApplicationContext(),
                                Contants.BLUR_VALUE),
                        new GlideRoundTransform(BaseApp.getInstance().getApplicationContext(),
                                8)
                ).into(imageView);
    }

    /**
     * 加载图片 返回Bitmap
     *
     * @param targetImageView
     */
    public void loadBitmapSync(Context context,String imgUrl, SimpleTarget<Bitmap> targetImageView) {

        // asBitmap decodes a still Bitmap (the first frame of a GIF), and Glide delivers it to the
        // SimpleTarget's callback later. The method returns before that, so callers read the
        // result in the target.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .asBitmap()
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(targetImageView);
    }

    /**
     * 加载gif
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadGifImage(Context context,ImageView imageView, String imgUrl) {
        // Because of asGif, data that is not a GIF fails the load and shows demo_error instead of
        // falling back to a still image.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .asGif()
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.demo_error)// 设置错误图片/
                .into(imageView);
    }

    /**
     * 缩略图 加载gif
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadGifThumbnailImage(Context context,ImageView imageView, String imgUrl) {
        // The same GIF request with thumbnail(THUMB_SIZE) added, so a half-size version can show
        // before the full animation is ready.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .asGif()
                .crossFade()// 设置淡入淡出效果，默认300ms，可以传参
                .priority(Priority.NORMAL)// 设置Glide加载图片的优先级为NORMAL
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.demo_error)// 设置错误图片/
                .thumbnail(Contants.THUMB_SIZE) // 设置预览图(缩略图)
                .into(imageView);
    }

    /**
     * 恢复请求，暂停后重新开始加载
     *
     * @param context
     */
    public void resumeRequests(Context context) {
        // Every loader here except loadLocalVideo uses the application-context request manager, so
        // this resumes all of those requests at once.
        Glide.with(BaseApp.getInstance().getApplicationContext()).resumeRequests();
    }

    /**
     * 暂停请求
     *
     * @param context
     */
    public void pauseRequests(Context context) {
        // Pauses pending requests on that shared application-level manager; they stay paused until
        // resumeRequests is called.
        Glide.with(BaseApp.getInstance().getApplicationContext()).pauseRequests();
    }

    /**
     * 清除磁盘缓存
     *
     * @param context
     */
    public void clearDiskCache(Context context) {
        // Glide only allows clearDiskCache off the main thread, so it runs on a new thread. This
        // method returns before the cache is cleared and gives no completion signal.
        new Thread() {
            @Override
            public void run() {
                Glide.get(BaseApp.getInstance().getApplicationContext()).clearDiskCache();
            }
        }.start();
    }

    /**
     * 清除内存缓存
     *
     * @param context
     */
    public void clearMemory(Context context) {
        // Glide requires clearMemory on the main thread, so unlike clearDiskCache it is called
        // directly, and callers must invoke this from the UI thread.
        Glide.get(BaseApp.getInstance().getApplicationContext()).clearMemory();
    }

}
