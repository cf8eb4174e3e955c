/*
 * Fades or slides views in and out of sight, using view animations for a single view and an
 * AnimatorSet on translationX for a pair of views. The fade and slide helpers share one sequence.
 * They set VISIBLE before a show so the animation can be drawn, and they build an animation with
 * fill-after so its last frame stays applied. They then attach a listener and set and start the
 * animation on the view. When the animation ends, the listener clears it and, for a hide, sets
 * GONE, so the view's real visibility decides what stays on screen. A VisibilityState picks the
 * start and end values in those helpers, while slideViewPair takes an int type instead.
 */
package com.caldalia.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 执行动画的工具类
 *
 */
public class AnimationUtil {
    /**
     * 定义动画类型
     */
    public enum VisibilityState {
        /**
         * Entry animation: each fade or slide helper makes the view VISIBLE first and then
         * animates it to full opacity or to its layout position.
         */
        STATE_SHOW,
        /**
         * Exit animation: the fade, vertical and horizontal helpers keep the view VISIBLE while it
         * animates and set GONE only when it ends.
         */
        STATE_HIDDEN
    }

    /**
     * 渐变动画
     *
     * @param duration   动画持续时间
     * @param targetView 目标View
     */
    public static void animateViewGroupVisibility(final ViewGroup targetView,
                                                  final VisibilityState visibilityState,
                                                  long duration) {
        // Both alphas start at 0, so a null state matches neither branch and yields a 0 to 0
        // animation that leaves visibility unchanged.
        float fromAlpha = 0.0f;
        float toAlpha = 0.0f;

        if (visibilityState == VisibilityState.STATE_SHOW) {
            // The view is made VISIBLE before the animation starts, because a GONE view is not
            // drawn and the fade would not be seen.
            targetView.setVisibility(View.VISIBLE);
            fromAlpha = 0.0f;
            toAlpha = 1.0f;
        } else if (visibilityState == VisibilityState.STATE_HIDDEN) {
            fromAlpha = 1.0f;
            toAlpha = 0.0f;
        }
        final AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);//设置动画执行事件
        // Fill-after holds the end alpha from the last frame until the listener runs, so a hidden
        // view does not flash back to opaque before GONE is applied.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits for the end so the whole fade is visible; a show leaves visibility
                // as it was set before the start.
                if (visibilityState == VisibilityState.STATE_HIDDEN) {
                    targetView.setVisibility(View.GONE);
                }
                // Clearing drops the retained fill frame, so a later show or hide starts from the
                // view's normal rendering rather than the old end alpha.
                targetView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // setAnimation attaches the animation to the view, and start() marks it to begin on the
        // next drawn frame.
        targetView.setAnimation(animation);
        animation.start();
    }

    /**
     * 渐变动画
     *
     * @param duration   动画持续时间
     * @param targetView 目标View
     */
    public static void animateViewVisibility(final View targetView,
                                             final VisibilityState visibilityState,
                                             long duration) {
        // Same steps as animateViewGroupVisibility, but it accepts any View rather than only a
        // ViewGroup.
        float fromAlpha = 0.0f;
        float toAlpha = 0.0f;

        if (visibilityState == VisibilityState.STATE_SHOW) {
            targetView.setVisibility(View.VISIBLE);
            fromAlpha = 0.0f;
            toAlpha = 1.0f;
        } else if (visibilityState == VisibilityState.STATE_HIDDEN) {
            fromAlpha = 1.0f;
            toAlpha = 0.0f;
        }
        final AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);//设置动画执行事件
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visibilityState == VisibilityState.STATE_HIDDEN) {
                    targetView.setVisibility(View.GONE);
                }
                targetView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        targetView.setAnimation(animation);
        animation.start();
    }

    /**
     * 上下滑动动画
     */
    public static void slideViewGroup(final ViewGroup targetView,
                                      final VisibilityState visibilityState,
                                      long duration,
                                      boolean isDirectionUp) {
        // With RELATIVE_TO_SELF these values are fractions of the view's own height, so 1 means
        // one full height.
        int fromYValue = 0;//目标View居于动画起始点的Y轴相对值
        int toYValue = 0;//目标View居于动画结束点的Y轴相对值
        if (visibilityState == VisibilityState.STATE_SHOW) {
            toYValue = 0;
            // A show enters from one height above when isDirectionUp (-1 to 0) and from one height
            // below otherwise (1 to 0); a 300 px tall view moving up starts at an offset of -300
            // px.
            fromYValue = isDirectionUp ? -1 : 1;
            targetView.setVisibility(View.VISIBLE);
        } else if (visibilityState == VisibilityState.STATE_HIDDEN) {
            fromYValue = 0;
            // A hide mirrors the show: 0 to -1 slides the view out upward, 0 to 1 slides it out
            // downward.
            toYValue = isDirectionUp ? -1 : 1;
        }
        final Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
        animation.setDuration(duration);
        // Fill-enabled plus fill-after keep the view at its off-screen end offset until the
        // listener hides it and clears the animation.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visibilityState == VisibilityState.STATE_HIDDEN) {
                    targetView.setVisibility(View.GONE);
                }
                targetView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        targetView.setAnimation(animation);
        animation.start();
    }

    /**
     * 水平滑动动画
     */
    public static void slideHorizontally(final ViewGroup targetView,
                                         final VisibilityState visibilityState,
                                         long duration) {
        int fromXValue = 0;//目标View居于动画起始点的X轴相对值
        int toXValue = 0;//目标View居于动画结束点的X轴相对值
        if (visibilityState == VisibilityState.STATE_SHOW) {
            targetView.setVisibility(View.VISIBLE);
            // Shows always enter from the left: x runs from -1 view width to 0, so a 400 px wide
            // view starts 400 px left of its slot.
            fromXValue = -1;
            toXValue = 0;
        } else if (visibilityState == VisibilityState.STATE_HIDDEN) {
            fromXValue = 0;
            // Hides always leave to the left, moving from 0 to -1 view width.
            toXValue = -1;
        }
        final Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, toXValue,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visibilityState == VisibilityState.STATE_HIDDEN) {
                    targetView.setVisibility(View.GONE);
                }
                targetView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        targetView.setAnimation(animation);
        animation.start();
    }

    /**
     * 相对父布局的水平平移动画，结束后隐藏
     */
    public static void slideTextView(final TextView targetView,
                                     VisibilityState visibilityState,
                                     long duration) {
        // On the x axis these values are in widths of the parent, because the animation below uses
        // RELATIVE_TO_PARENT for x.
        int fromXValue = 0;//目标View居于动画起始点的X轴相对值
        int toXValue = 0;//目标View居于动画结束点的X轴相对值
        if (visibilityState == VisibilityState.STATE_SHOW) {
            targetView.setVisibility(View.VISIBLE);
            // A show scrolls across the whole parent, from +1 width (past the right edge) to -1
            // (past the left edge). With a 1080 px parent the view travels 2160 px over the
            // duration at constant speed.
            fromXValue = 1;
            toXValue = -1;
        } else if (visibilityState == VisibilityState.STATE_HIDDEN) {
            targetView.setVisibility(View.GONE);
            fromXValue = 0;
            toXValue = -1;
        }
        final Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromXValue, Animation.RELATIVE_TO_PARENT, toXValue,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        // A view that already carries an animation gets a start offset equal to duration, so a
        // 3000 ms pass waits 3000 ms before it moves.
        if (targetView.getAnimation() != null) {
            animation.setStartOffset(duration);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On every end, for a show or a hide, the view is cleared and set GONE, so a show
                // is a single pass that leaves the view hidden.
                targetView.clearAnimation();
                targetView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        targetView.setAnimation(animation);
        animation.start();
    }

    /**
     * 属性动画播放
     *
     * @param slidingView 执行平移的View
     * @param toggledView 动画结束后显示或隐藏的View
     * @param type  1 移入并显示，2 移出并隐藏，其他立即移出
     */
    public static void slideViewPair(final View slidingView, final View toggledView, final int type) {
        // Returns without animating when either view is null.
        if (slidingView == null || toggledView == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        if (type == 1) {
            // Type 1 moves slidingView from 200 px right of its layout position back to 0 over 700
            // ms; these values are raw pixels, not dp.
            set.playTogether(ObjectAnimator.ofFloat(slidingView, "translationX", 200, 0).setDuration(700));
        } else if (type == 2) {
            // Type 2 moves slidingView from its layout position out to 200 px over 700 ms.
            set.playTogether(ObjectAnimator.ofFloat(slidingView, "translationX", 0, 200).setDuration(700));
        } else {
            // Any other type jumps straight to the 200 px offset with no duration and leaves toggledView
            // untouched.
            set.playTogether(ObjectAnimator.ofFloat(slidingView, "translationX", 0, 200).setDuration(0));
        }
        //播放动画
        set.start();
        // Only the end callback does work. Android's Animator calls onAnimationEnd after
        // onAnimationCancel, so a cancelled slide still toggles toggledView.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // toggledView changes only after the slide ends, so it appears after slide-in and hides
                // after slide-out.
                if (type == 1) {
                    toggledView.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                    toggledView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
