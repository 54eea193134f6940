/*
 * Stand-in for com.liaoinstan.springview.widget.SpringView (not served by any registry): a FrameLayout
 * around one content view that can be pulled down with a finger. Pulled past the header's height and
 * let go, it holds the header open and calls OnFreshListener.onRefresh; onFinishFreshAndLoad closes it.
 * Only the Give and Type the app sets exist (pull from the top, header following the content).
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.MeituanHeader;

public class SpringView extends FrameLayout {

    /** Which edge may be pulled. */
    public enum Give {
        TOP
    }

    /** How the header moves while pulled. */
    public enum Type {
        /** The header moves down together with the content. */
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** Share of the finger's travel that moves the content. */
    private static final float DRAG_RATE = 0.5f;
    private static final long SETTLE_MS = 200;

    private Give give = Give.TOP;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private MeituanHeader header;

    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean refreshing;
    private float offset;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Puts the header above the content, hidden until the content is pulled down. */
    public void setHeader(MeituanHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, header.getDragLimitHeight(), Gravity.TOP));
        applyOffset(offset);
    }

    /** Ends a refresh: the header closes and the content goes back to the top. */
    public void onFinishFreshAndLoad() {
        refreshing = false;
        if (header != null) {
            header.onFinish();
        }
        settleTo(0);
    }

    private View getContent() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    private int limit() {
        return header != null ? header.getDragLimitHeight() : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private boolean canPull() {
        View content = getContent();
        return give == Give.TOP && !refreshing && isEnabled()
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                // Keep receiving the gesture when no child takes it, so it can become a pull.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && canPull()) {
                        dragging = true;
                        downY = ev.getY();
                    } else {
                        return true;
                    }
                }
                offset = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                applyOffset(offset);
                if (header != null) {
                    header.onDragging(offset >= limit());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Let go: past the header's height it refreshes and stays open, otherwise it springs back. */
    private void release(boolean up) {
        if (up && offset >= limit()) {
            refreshing = true;
            if (header != null) {
                header.onRefreshing();
            }
            settleTo(limit());
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            if (header != null) {
                header.onFinish();
            }
            settleTo(0);
        }
    }

    private void settleTo(final float target) {
        View content = getContent();
        if (content == null) {
            offset = target;
            applyOffset(target);
            return;
        }
        offset = target;
        content.animate().translationY(target).setDuration(SETTLE_MS).start();
        if (header != null) {
            header.animate().translationY(target - limit()).setDuration(SETTLE_MS).start();
        }
    }

    /** Type.FOLLOW: the header sits right above the content's top edge. */
    private void applyOffset(float value) {
        View content = getContent();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(value);
        }
        if (header != null) {
            header.animate().cancel();
            header.setTranslationY(value - limit());
        }
    }
}
