/*
 * Base dialog whose subclasses supply the content: the constructor calls onBindView, shows that
 * view, stretches the window to the display's width with the given gravity and a slide animation,
 * and then calls setData on the same view. Both abstract methods run inside the superclass
 * constructor, so subclass field initializers have not run yet.
 */
package com.zaltatix.haodian.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatix.haodian.R;

public abstract class BottomShareMenu extends Dialog {

    public BottomShareMenu(Context context, int gravity) {
        super(context, R.style.Dialog_Fullscreen);
        View view = onBindView();
        setContentView(view);

        Window window = getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(R.style.ButtomMenuEnterExitAnimation);

        // 宽度设为屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width of the default display in pixels, so the dialog spans the whole screen.
        lp.width = display.getWidth();
        window.setAttributes(lp);

        setCanceledOnTouchOutside(true);

        //设置数据
        setData(view);
    }

    protected abstract View onBindView();

    //设置数据
    protected abstract void setData(View view);
}
