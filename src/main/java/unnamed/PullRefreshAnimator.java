/*
 * Drives a TwinklingRefreshLayout's header and footer through its Host. moveHeader and moveFooter
 * follow a drag with a damped height. settleHeader and settleFooter either hold at the refresh
 * height or collapse to 0. flingHeader, flingFooter, releaseHeader and releaseFooter run the fling
 * and over-scroll bounce animations. Each animation runs through animateHeight or
 * animateHeightAuto, whose ValueAnimator feeds one of four update listeners. Those listeners write
 * the height into the view's layout params, move the content view (down for the header, up for the
 * footer) and report the value to the host.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

/**
 * Animates the header and footer heights of the refresh layout while pulling, flinging and releasing.
 */
public class PullRefreshAnimator
{
    private TwinklingRefreshLayout.Host host;
    /**
     * Each flag is set when its animation starts and cleared in that animation's end listener; a
     * releasing flag stays set through both bounce phases.
     */
    private boolean holdingHeader = false;
    private boolean collapsingHeader = false;

    private boolean holdingFooter = false;
    private boolean collapsingFooter = false;
    private boolean flingingHeader = false;
    private boolean flingingFooter = false;
    private boolean releasingHeader = false;
    private boolean releasingFooter = false;
    /**
     * Factor 8 makes the curve climb steeply, so the drag damping in moveHeader and moveFooter
     * nears 1 early in the pull.
     */
    private DecelerateInterpolator interpolator;


    public PullRefreshAnimator(TwinklingRefreshLayout.Host host)
    {
        this.host = host;
        interpolator = new DecelerateInterpolator(8);
    }

    private void setHeaderTranslation(int translation)
    {
        // A locked top view keeps its translation, while the content and header height still move.
        if (!host.isTopViewLocked())
        {
            host.getTopView().setTranslationY(translation);
        }
    }

    private int headerHeight()
    {
        // Reads the same layout-params field the update listeners write, so a new animation starts
        // from the current animated height.
        return host.getHeaderView().getLayoutParams().height;
    }

    private int footerHeight()
    {
        return host.getFooterView().getLayoutParams().height;
    }

    public void reset()
    {

    }

    private ValueAnimator.AnimatorUpdateListener headerAnimListener = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            int value = (Integer) animation.getAnimatedValue();
            host.getHeaderView().getLayoutParams().height = value;
            host.getHeaderView().requestLayout();
            // When host.isHeaderFloating() holds only the header height changes; the content is not translated.
            if (!host.isHeaderFloating())
            {
                host.getContentView().setTranslationY(value);
                setHeaderTranslation(value);
            }
            host.onHeaderAnimating(value);
        }
    };

    private ValueAnimator.AnimatorUpdateListener footerAnimListener = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            // The footer pushes the content up, so the translation is the negated height.
            int value = (Integer) animation.getAnimatedValue();
            host.getFooterView().getLayoutParams().height = value;
            host.getFooterView().requestLayout();
            host.getContentView().setTranslationY(-value);
            host.onFooterAnimating(value);
        }
    };

    private ValueAnimator.AnimatorUpdateListener headerReleaseListener = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            int value = (Integer) animation.getAnimatedValue();
            // If host.isOverScrollHeaderShown() is false the header is hidden instead of resized, but the translation
            // still follows the value.
            if (host.isOverScrollHeaderShown())
            {
                host.getHeaderView().getLayoutParams().height = value;
                host.getHeaderView().requestLayout();
            }
            else
            {
                host.getHeaderView().setVisibility(View.GONE);
            }
            host.getContentView().setTranslationY(value);
            setHeaderTranslation(value);
            host.onHeaderAnimating(value);
        }
    };

    private ValueAnimator.AnimatorUpdateListener footerReleaseListener = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            int value = (Integer) animation.getAnimatedValue();
            // Same rule as the header release: if the over-scroll footer is not shown, the footer
            // is hidden and only the content moves.
            if (host.isOverScrollFooterShown())
            {
                host.getFooterView().getLayoutParams().height = value;
                host.getFooterView().requestLayout();
            }
            else
            {
                host.getFooterView().setVisibility(View.GONE);
            }
            host.getContentView().setTranslationY(-value);
            host.onFooterAnimating(value);
        }
    };

    public void moveHeader(float y)
    {
        // With y = 100 and host.getMaxHeaderHeight() = 200 the input is 0.25; the curve gives about 0.99 and the
        // height about 49.5 px. The input is not clamped above 1.
        float height = y / host.getMaxHeaderHeight() / 2;
        height = interpolator.getInterpolation(height) * y / 2;
        if (host.getHeaderView().getVisibility() != View.VISIBLE)
        {
            host.getHeaderView().setVisibility(View.VISIBLE);
        }
        // When host.isPureScroll() holds the header is hidden, yet its height and the callbacks below still
        // track the drag.
        if(host.isPureScroll())
        {
            host.getHeaderView().setVisibility(View.GONE);
        }
        // Math.abs keeps the layout height non-negative when y is negative, while the translation
        // below keeps the sign.
        host.getHeaderView().getLayoutParams().height = (int) Math.abs(height);
        host.getHeaderView().requestLayout();
        if (!host.isHeaderFloating())
        {
            host.getContentView().setTranslationY(height);
            setHeaderTranslation((int) height);
        }
        // The host gets the damped height, not the raw y.
        host.onPullingDown(height);
    }

    public void releaseHeader(float velocityY, int success)
    {
        // No bounce runs while a refresh is in progress.
        if(host.isRefreshing())
        {
            return;
        }
        host.markTopBouncing();
        releasingHeader = true;
        host.resetHeaderView();
        // Velocity 3000 and success 10 give 150, capped at host.getMaxBounceHeight(). The first phase then lasts
        // 0.3·150+100 = 145 ms and the return 290 ms. A success of 0 gives Infinity, which becomes
        // Integer.MAX_VALUE and is then capped.
        int bounceHeight = (int) Math.abs((velocityY / success) / 2);
        if (bounceHeight > host.getMaxBounceHeight())
        {
            bounceHeight = host.getMaxBounceHeight();
        }

        final int firstDuration;
        // Bounces of 50 px or less use a fixed 115 ms first phase; for example, 40 px takes 115 ms
        // out and 230 ms back.
        if (bounceHeight <= 50) {
            firstDuration = 80 + 35;
        } else {
            firstDuration = (int) (bounceHeight * 0.3 + 100);
        }
        final int firstDistance = bounceHeight;
        // Two-phase bounce: grows from 0 to the bounce height, then falls back over twice the
        // time; releasingHeader stays true until the second phase ends.
        animateHeight(0, bounceHeight, firstDuration, headerReleaseListener, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                animateHeight(firstDistance, 0, firstDuration * 2, headerReleaseListener, new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        releasingHeader = false;
                        host.onTopBounceEnd();
                    }
                });
            }
        });
    }

    public void flingHeader(int velocityY)
    {
        flingingHeader = true;
        host.onHeaderFlingStart();
        int speed = Math.abs(velocityY);
        if (speed < 5000)
        {
            speed = 8000;
        }
        // Example: a 120 px header flung at 2000 px/s uses speed 8000, giving 1000·120/8000 = 15,
        // then 15·5 = 75 ms. Speeds under 5000 are raised to 8000, so slow flings still collapse
        // quickly.
        animateHeight(headerHeight(), 0, Math.abs(1000 * headerHeight() / speed) * 5, headerAnimListener, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                flingingHeader = false;
                host.onHeaderFlingEnd();
            }
        });
    }


    public void animateHeight(int from, int to, long duration, ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener animatorListener)
    {
        // Each call builds and starts a new animator and keeps no reference to it, so nothing here
        // can cancel it.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
        animator.setDuration(duration);
        animator.start();
    }

    public void animateHeightAuto(int from, int to, ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener animatorListener)
    {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
        // Duration in ms equals the pixel distance: 200 px to 80 px takes 120 ms, and equal
        // endpoints take 0 ms.
        animator.setDuration(Math.abs(from - to));
        animator.start();
    }

    public void settleHeader()
    {
        // Holds at host.getHeaderHeight() when within host.getTouchSlop() of it, otherwise collapses to 0; host.isPureScroll() always
        // forces the collapse.
        if (!host.isPureScroll() && headerHeight() >= host.getHeaderHeight() - host.getTouchSlop())
        {
            holdHeader();
        }
        else
        {
            collapseHeader();
        }
    }


    public void moveFooter(float y)
    {
        // The footer damping divides by the footer's refresh height, where the header divides by
        // the maximum header height.
        float height = y / host.getFooterHeight() / 2;
        height = interpolator.getInterpolation(height) * y / 2;
        if (host.getFooterView().getVisibility() != View.VISIBLE)
        {
            host.getFooterView().setVisibility(View.VISIBLE);
        }
        if(host.isPureScroll())
        {
            host.getFooterView().setVisibility(View.GONE);
        }
        host.getFooterView().getLayoutParams().height = (int) Math.abs(height);
        host.getFooterView().requestLayout();
        host.getContentView().setTranslationY(-height);
        // The host gets the negated damped height for an upward pull.
        host.onPullingUp(-height);
    }

    public void releaseFooter(float velocityY, int success)
    {
        // No bounce runs while loading more.
        if(host.isLoadingMore())
        {
            return;
        }
        host.markBottomBouncing();
        // Same bounce height as releaseHeader, with the same cap and the same result for a success
        // of 0.
        int bounceHeight = (int) Math.abs((velocityY / success) / 2);
        if (bounceHeight > host.getMaxBounceHeight())
        {
            bounceHeight = host.getMaxBounceHeight();
        }


        final int firstDuration;
        if (bounceHeight <= 50) {
            firstDuration = 80 + 35;
        } else {
            firstDuration = (int) (bounceHeight * 0.3 + 100);
        }

        // When host.isAutoLoadMore() holds, no bounce runs and releasingFooter is left unset.
        if (host.isAutoLoadMore())
        {
            host.startLoadMore();
        }
        else
        {
            host.resetFooterView();
            releasingFooter = true;
            final int firstDistance = bounceHeight;
            animateHeight(0, bounceHeight, firstDuration, footerReleaseListener, new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    animateHeight(firstDistance, 0, firstDuration * 2, footerReleaseListener, new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            releasingFooter = false;
                            host.onBottomBounceEnd();
                        }
                    });
                }
            });
        }
    }

    public void flingFooter(int velocityY)
    {
        flingingFooter = true;
        host.onFooterFlingStart();
        int speed = Math.abs(velocityY);
        if (speed < 5000)
        {
            speed = 8000;
        }
        // Multiplies before dividing, unlike flingHeader: a 100 px footer at 8000 gives
        // 100·5·1000/8000 = 62 ms, where a 100 px header gives 12·5 = 60 ms.
        animateHeight(footerHeight(), 0, footerHeight() * 5 * 1000 / speed, footerAnimListener, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                flingingFooter = false;
                host.onFooterFlingEnd();
            }

        });
    }

    public void settleFooter()
    {
        // Example: with footer height 60 and touch slop 8, any height of 52 px or more is held,
        // and 51 px collapses.
        if (!host.isPureScroll() && footerHeight() >= host.getFooterHeight() - host.getTouchSlop())
        {
            holdFooter();
        }
        else
        {
            collapseFooter();
        }
    }

    public void holdHeader()
    {
        holdingHeader = true;
        // host.setRefreshing(true) and host.onRefresh() run only after the header reaches host.getHeaderHeight().
        animateHeightAuto(headerHeight(), host.getHeaderHeight(), headerAnimListener, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                holdingHeader = false;
                // Refreshing is set before onRefresh, so host.isRefreshing() is already true
                // inside the callback and releaseHeader returns early.
                host.setRefreshing(true);
                host.onRefresh();
            }
        });
    }

    public void collapseHeader()
    {
        collapsingHeader = true;
        // The end listener only clears the flag; no host callback signals that the collapse is
        // done.
        animateHeightAuto(headerHeight(), 0, headerAnimListener, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                collapsingHeader = false;
            }
        });
    }

    public void holdFooter()
    {
        holdingFooter = true;
        animateHeightAuto(footerHeight(), host.getFooterHeight(), footerAnimListener, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                holdingFooter = false;
                // Loading is set before onLoadMore, so releaseFooter returns early from then on.
                host.setLoadingMore(true);
                host.onLoadMore();
            }
        });
    }

    public void collapseFooter()
    {
        collapsingFooter = true;
        animateHeightAuto(footerHeight(), 0, footerAnimListener, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                collapsingFooter = false;
            }
        });
    }

}
