package com.zaltatix.haodian.function.animate;

import android.view.View;

/**
 * Implementors must supply all three methods, since none has a default body.
 */
public interface Animatable {

    /**
     * Apply the animation for given {@code ViewPager} page {@code View}.
     *  @param page View to animate.
     * @param position Position of View.
     */
    void onPageAnimate(View page, float position);

    /*播放自定义动画*/
    abstract void playAnimate(View view, boolean up);//接口方法不用写public 默认是

    /**
     * Whether need page animate for ViewPager scroll.
     *
     * @return true means needed
     */
    boolean isNeedPageAnimate();
}
