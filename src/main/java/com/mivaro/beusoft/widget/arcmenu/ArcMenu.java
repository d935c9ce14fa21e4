/*
 * A ViewGroup that lays its children on a quarter circle around one corner and fans them out or in
 * when the group itself is clicked. The constructor reads the corner and radius from attributes
 * and fixes the group's size from the radius. onMeasure measures each child unconstrained and
 * reports that fixed size. onLayout places child i at an angle of i*90/(count-1) degrees from the
 * corner's vertical edge and hides every child. A click on the group animates all children between
 * the corner and their places. A click on a child plays a selection animation and, 300 ms later,
 * reports the index and calls the dismiss listener. The shared status field chooses the direction
 * of the next animation and is flipped after each one starts.
 */
package com.mivaro.beusoft.widget.arcmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.mivaro.beusoft.fc.R;

import unnamed.CoinConfig;

/**
 * 弧形菜单
 */
public class ArcMenu extends ViewGroup implements View.OnClickListener {

  /**
   * Defaults used when the attributes are absent; radius is turned from dp into pixels in the
   * constructor.
   */
  private Position position = Position.RIGHT_TOP;
  private int radius = 100;
  private Status status = Status.CLOSE;
  private OnMenuItemClickListener menuItemClickListener;

  private int menuWidth;
  private int menuHeight;

  public ArcMenu(Context context) {
    this(context, null);
  }

  public ArcMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ArcMenu(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // 弧形半径
    radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            radius, getResources().getDisplayMetrics());
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
            R.styleable.ArcMenu, defStyleAttr, 0);
    int indexCount = a.getIndexCount();
    for (int i = 0; i < indexCount; i++) {
      int attr = a.getIndex(i);
      switch (attr) {
        case R.styleable.ArcMenu_arcPosition:
          // Values 0 to 3 map to the Position constants in declaration order; any other value
          // keeps RIGHT_TOP.
          int posIdx = a.getInt(attr, 0);
          switch (posIdx) {
            case 0:
              position = Position.LEFT_TOP;
              break;
            case 1:
              position = Position.RIGHT_TOP;
              break;
            case 2:
              position = Position.RIGHT_BOTTOM;
              break;
            case 3:
              position = Position.LEFT_BOTTOM;
              break;
          }
          break;
        case R.styleable.ArcMenu_arcRadius:
          // Pixel size of the attribute, falling back to 100 dp converted to pixels.
          radius = a.getDimensionPixelSize(
                          attr,
                          (int) TypedValue.applyDimension(
                                  TypedValue.COMPLEX_UNIT_DIP, 100,
                                  getResources().getDisplayMetrics()));
          break;
      }
    }
    a.recycle();
    // Square size: the radius plus 70 units scaled by CoinConfig.oneDp, used by onMeasure whatever
    // the parent allows.
    menuWidth = radius + (int) (50 * CoinConfig.oneDp) + (int) (20 * CoinConfig.oneDp);
    menuHeight = radius + (int) (50 * CoinConfig.oneDp) + (int) (20 * CoinConfig.oneDp);
    // The group handles its own clicks; animateItems gives each child this listener too, and
    // onClick tells them apart by comparing with this.
    setOnClickListener(this);
  }

  private void toggleStatus() {
    status = status == Status.CLOSE ? Status.OPEN : Status.CLOSE;
  }

  private OnDismissListener dismissListener;

  /**
   * The selected child grows fourfold while fading and the rest shrink to nothing, all over 300
   * ms. fillAfter keeps the end state. Every child is made unclickable, so taps are ignored while
   * the delayed callback is pending.
   */
  private void animateSelection(int selectedPos) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (i == selectedPos) {
        Animation animation = createExplodeAnimation(300);
        child.startAnimation(animation);
      } else {
        Animation animation = createShrinkAnimation(300);
        child.startAnimation(animation);
      }
      child.setClickable(false);
      child.setFocusable(false);
    }
  }

  private Animation createShrinkAnimation(int duration) {
    Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setDuration(duration);
    animation.setFillAfter(true);
    return animation;
  }

  private Animation createExplodeAnimation(int duration) {
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.addAnimation(new ScaleAnimation(1f, 4f, 1f, 4f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
    animationSet.addAnimation(new AlphaAnimation(1, 0));
    animationSet.setDuration(duration);
    animationSet.setFillAfter(true);
    return animationSet;
  }

  public void toggleMenu() {
    int duration = 300;
    animateItems(duration);
  }

  /**
   * Direction comes from status at the moment of the call, so status must match what is on screen;
   * it is flipped only after all animations are started.
   */
  public void animateItems(int duration) {
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      child.setVisibility(View.VISIBLE);

      /**
       * 判断位置
       */
      final int xflag = position == Position.LEFT_TOP
              || position == Position.LEFT_BOTTOM ? -1 : 1;
      final int yflag = position == Position.LEFT_TOP
              || position == Position.RIGHT_TOP ? -1 : 1;

      // Same angle formula as onLayout, so (cx, cy) is the child's distance from the corner; e.g.
      // 3 children, radius 300 px: angles 0, 45 and 90 degrees give (0,300), (212,212), (300,0).
      int cx = (int) (radius * Math.sin(Math.PI / 2 / (count - 1) * i));
      int cy = (int) (radius * Math.cos(Math.PI / 2 / (count - 1) * i));

      AnimationSet animationSet = new AnimationSet(true);
      Animation trAnim;
      /**
       * 当前位置为关闭状态，则展开
       */
      if (status == Status.CLOSE) {
        // Opening moves each child from the corner to its place with an overshoot; closing moves
        // it back to the corner with no interpolator set.
        animationSet.setInterpolator(new OvershootInterpolator(2F));
        trAnim = new TranslateAnimation(xflag * cx, 0, yflag * cy, 0);
        child.setClickable(true);
        child.setFocusable(true);
      } else {
        trAnim = new TranslateAnimation(0, xflag * cx, 0, yflag * cy);
        child.setClickable(false);
        child.setFocusable(false);
      }
      trAnim.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // status was already flipped by toggleStatus when this runs, so CLOSE here means the
          // menu has just closed. The dismiss listener fires once, when the last child ends.
          if (status == Status.CLOSE) {
            child.setVisibility(View.GONE);
            if (dismissListener != null && child == getChildAt(count - 1)) {
              dismissListener.onDismiss();
            }
          }
        }
      });
      // fillAfter keeps closed children at the corner when the animation ends.
      trAnim.setFillAfter(true);
      trAnim.setDuration(duration);
      // Spreads start delays over 0 to 100 ms; e.g. 3 children start at 0, 50 and 100 ms. Math.max
      // keeps the divisor at least 1 for a single child.
      trAnim.setStartOffset((i * 100) / Math.max(1, count - 1));
      // Each child spins two full turns around its center while it travels.
      Animation rotateAnim = new RotateAnimation(0.0f, 720.0f,
              Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
              0.5f);
      rotateAnim.setDuration(duration);
      rotateAnim.setFillAfter(true);
      animationSet.addAnimation(rotateAnim);
      animationSet.addAnimation(trAnim);
      child.startAnimation(animationSet);
      // The index stored here is read back in onClick to report which item was chosen.
      child.setTag(i);
      child.setOnClickListener(this);
    }
    toggleStatus();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
  }

  @Override
  public void onClick(final View view) {
    try {
      if (view == this) {
        toggleMenu();
      } else {
        // The tag is the child index set in animateItems; this local shadows the position field.
        int position = (int) view.getTag();
        animateSelection(position);
        // After an item is chosen the menu counts as closed, so the next click on the group runs
        // the opening animation.
        toggleStatus();

        // The 300 ms delay matches the selection animation, so listeners run after it finishes.
        postDelayed(new Runnable() {
          @Override
          public void run() {
            // 点击事件回调
            if (menuItemClickListener != null) {
              menuItemClickListener.onItemClick(view, position);
            }
            if (dismissListener != null) {
              dismissListener.onDismiss();
            }
          }
        }, 300);
      }
    } catch (Exception e) {
      // Any failure during a click is logged and swallowed, not rethrown.
      Log.e("ArcMenu", "menu click failed", e);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Positions are recomputed only when the group's bounds changed, and every child starts hidden
    // until the menu is toggled.
    if (changed) {
      int count = getChildCount();
      for (int i = 0; i < count; i++) {
        View child = getChildAt(i);
        child.setVisibility(View.GONE);

        int cl = (int) (radius * Math.sin(Math.PI / 2 / (count - 1) * i));
        int ct = (int) (radius * Math.cos(Math.PI / 2 / (count - 1) * i));

        int cWidth = child.getMeasuredWidth();
        int cHeight = child.getMeasuredHeight();

        // 如果菜单位置在底部，则需要调整顶部坐标
        if (position == Position.LEFT_BOTTOM || position == Position.RIGHT_BOTTOM) {
          // For bottom corners the arc is measured up from the bottom edge instead of down from
          // the top.
          ct = getMeasuredHeight() - cHeight - ct;
        }
        // 如果菜单位置在右部，则需要调整左边坐标
        if (position == Position.RIGHT_TOP || position == Position.RIGHT_BOTTOM) {
          // For right corners the arc is measured left from the right edge.
          cl = getMeasuredWidth() - cWidth - cl;
        }
        // 相对于控件左上角坐标
        child.layout(cl, ct, cl + cWidth, ct + cHeight);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      // A spec of 0 is UNSPECIFIED mode with size 0, so each child takes the size it asks for.
      getChildAt(i).measure(0, 0);
    }
    setMeasuredDimension(menuWidth, menuHeight);
  }

  public void setOnDismissListener(OnDismissListener listener) {
    dismissListener = listener;
  }

  public void setOnMenuItemClickListener(
          OnMenuItemClickListener onMenuItemClickListener) {
    menuItemClickListener = onMenuItemClickListener;
  }

  /**
   * 菜单的状态{关闭、打开}
   */
  public enum Status {
    OPEN, CLOSE
  }

  /**
   * 菜单位置枚举{左上、右上、左下、右下}
   */
  public enum Position {
    LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM
  }

  /**
   * 菜单项的单击事件接口
   */
  public interface OnMenuItemClickListener {
    void onItemClick(View view, int pos);
  }

  /**
   * 当处理完点击菜单项的操作时调用
   */
  public interface OnDismissListener {
    void onDismiss();
  }
}
