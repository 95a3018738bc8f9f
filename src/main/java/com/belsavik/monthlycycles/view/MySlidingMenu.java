/*
 * Stacks a menu view behind a full-size sliding view and moves the sliding view vertically, so a
 * negative scrollY uncovers the menu above it; 0 is closed and minus the menu height is fully
 * open. Touch moves drag the sliding view directly and scroll the menu in proportion. On release,
 * smoothScrollTo starts a Scroller animation that computeScroll plays frame by frame and, once
 * finished, uses to set isCover and MyApplication.isSlidingOpen. Touch handling is off while
 * MyApplication.page is 0, and setLayoutView must run first because the other methods read both
 * views directly.
 */
package com.belsavik.monthlycycles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.belsavik.monthlycycles.util.DensityUtils;
import com.belsavik.monthlycycles.util.MyApplication;

/**
 * 自定义的上下滑动菜单类
 */
public class MySlidingMenu extends RelativeLayout {

	private Scroller mScroller;// 关于滚动的一个对象，实现View的缓慢滚动
	private View mMenuView, mSlidingView;// 用于存储上下两个View

	private VelocityTracker mVelocityTracker; // 速率检测器
	/**
	 * True when the sliding view rests partly over the menu; it lets interception and drags act in
	 * any direction, and computeScroll updates it from the resting position.
	 */
	private boolean isCover = false;

	public MySlidingMenu(Context context) {
		super(context);
		init(context);
	}

	public MySlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MySlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(getContext());
	}

	/**
	 * 设置View
	 * 
	 * @param topMenuView
	 *            上面的View
	 * @param bottomSlidingView
	 */
	public void setLayoutView(View topMenuView, View bottomSlidingView) {

		// The menu is added first and the sliding view is brought to the front, so the sliding
		// view draws over the menu. The menu keeps its own height, so when open the sliding view
		// starts right below it.
		RelativeLayout.LayoutParams behindParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(topMenuView, behindParams); // 添加behind View
		this.mMenuView = topMenuView;
		this.mMenuView.setVisibility(View.VISIBLE); // 显示behind View;

		RelativeLayout.LayoutParams aboveParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(bottomSlidingView, aboveParams);
		mSlidingView = bottomSlidingView;
		mSlidingView.bringToFront();

	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// Runs on each draw: while the animation runs, each frame copies the Scroller position
		// onto the sliding view and invalidates again to get the next frame.
		if (!mScroller.isFinished()) {
			if (mScroller.computeScrollOffset()) {
				int oldX = mSlidingView.getScrollX();
				int oldY = mSlidingView.getScrollY();
				int x = mScroller.getCurrX();
				int y = mScroller.getCurrY();

				if (oldX != x || oldY != y) {
					if (mSlidingView != null) {
						mSlidingView.scrollTo(x, y);
					}
				}
				invalidate();
			}
		} else {
			// Once the animation ends, the rest position sets the state. Less than half the menu
			// uncovered counts as covered and closed, exactly the full height counts as open, and
			// other positions beyond half count as covered.
			if (mSlidingView.getScrollY() > -getMenuViewHeight() / 2
					&& mSlidingView.getScrollY() < 0) {
				mMenuView.setVisibility(View.VISIBLE);
				// 记录mMenuView被遮盖的状态
				isCover = true;
				MyApplication.isSlidingOpen = false;

			} else if (Math.abs(mSlidingView.getScrollY()) == getMenuViewHeight()
					&& mSlidingView.getScrollY() < 0) {
				isCover = false;
				MyApplication.isSlidingOpen = true;
			} else if (Math.abs(mSlidingView.getScrollY()) > 1
					&& mMenuView.getVisibility() == View.VISIBLE
					&& Math.abs(mSlidingView.getScrollY()) > getMenuViewHeight() / 2) {
				mMenuView.setVisibility(View.VISIBLE);
				// 记录mMenuView被遮盖的状态
				isCover = true;
				MyApplication.isSlidingOpen = false;
			}
		}

	}

	/**
	 * 向指定的位置缓慢滚动
	 * 
	 * @param dy
	 *            偏移量
	 */
	public void smoothScrollTo(int dy) {
		// 获取当前mSlidingView的滚动值
		int oldScrollY = mSlidingView.getScrollY();
		int duration = 500;
		if (Math.abs(dy) > 1) {
			if (mMenuView.getVisibility() == View.VISIBLE) {
				mMenuView.setVisibility(View.VISIBLE);
			}
		}
		// dy is the revealed height. With a 900 px menu this branch runs while dy is below 600,
		// that is, while less than two thirds of the menu is uncovered.
		if (mMenuView.getHeight() - dy > mMenuView.getHeight() / 3) {
			// 如果松开手指之后，如果当前的位置是需要跳转动画
			if (Math.abs(oldScrollY) >= MyApplication.firstLineY
					+ DensityUtils.dp2px(getContext(), 10)) {
				// 看需要移动多少距离
				int byY = Math.abs(MyApplication.firstLineY
						+ DensityUtils.dp2px(getContext(), 10) + oldScrollY);
				// Both branches end at -(firstLineY + 10dp). With that sum at 200 and oldScrollY
				// at -350, byY is 150 and the view moves from -350 to -200.
				mScroller.startScroll(mSlidingView.getScrollX(), oldScrollY,
						mSlidingView.getScrollX(), byY,
						duration);
			} else {
				// This animation starts from the current offset and ends at -(firstLineY + 10dp).
				mScroller.startScroll(mSlidingView.getScrollX(), oldScrollY,
						mSlidingView.getScrollX(),
						-(MyApplication.firstLineY+DensityUtils.dp2px(getContext(), 10)) - oldScrollY,
						duration);
			}

			// 上面显示
			mMenuView.scrollTo(mMenuView.getScrollX(), MyApplication.clickDateY);
		} else {
			int byY = 0;
			// Here the view opens fully. With height 900, oldScrollY -700 and dy 699, byY is 201;
			// the clamp below cuts it to 200, and the animation ends at -900.
			byY = mMenuView.getHeight() - dy;
			// 如果超出菜单高度
			if (Math.abs(oldScrollY) + Math.abs(byY) > mMenuView.getHeight()) {
				byY = mMenuView.getHeight() - Math.abs(oldScrollY);
			}
			mScroller.startScroll(mSlidingView.getScrollX(), oldScrollY,
					mSlidingView.getScrollX(), -byY, duration);

			// 隐藏
			mMenuView.scrollTo(mMenuView.getScrollX(), 0);
		}
		invalidate();

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While MyApplication.page is 0, the layout never takes touch events from its children.
		if (MyApplication.page == 0) {
			return false;
		}
		int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		boolean shouldIntercept = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			shouldIntercept = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float xDiff = Math.abs(x - mLastMotionX);
			final float yDiff = Math.abs(y - mLastMotionY);

			// A vertical move is taken over only when the menu is covered or the sliding view is
			// already pulled more than 10 px down; otherwise the children keep the gesture.
			if (xDiff < yDiff) { // 如果纵向距离大，则可以拦截
				int moveY = mSlidingView.getScrollY();
				if (isCover) {
					shouldIntercept = true;
				} else if (moveY < 0
						&& Math.abs(moveY) > 10) {
					shouldIntercept = true;

				} else {
					shouldIntercept = false;
				}

			} else {
				shouldIntercept = false;
			}
			break;

		case MotionEvent.ACTION_UP:
			shouldIntercept = false;
			break;
		}

		// getAction is not masked, so other actions such as CANCEL or pointer events fall through
		// and return the initial false.
		return shouldIntercept;
	}

	/** 记录X坐标 */
	private float mLastMotionX;
	// 上次触屏Y坐标值
	private float mLastMotionY;

	@Override
	/**
	 * 捕获滑动事件
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (MyApplication.page == 0) {
			return false;
		}
		boolean needScroll = true;
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 如果Scroller动画还没有结束，则停止
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}

			mLastMotionX = x;
			mLastMotionY = y;

			/* 根据触碰点判断是否停止 */
			if (mSlidingView.getScrollY() == -getMenuViewHeight()
					&& mLastMotionY < getMenuViewHeight()) {
				// When the menu is fully open and the touch lands over the menu area, returning
				// false leaves the rest of the gesture to other views.
				needScroll = false;
			} else {
				needScroll = true;
			}

			break;
		case MotionEvent.ACTION_MOVE:

			// 计算出移动距离的大小
			float smoothY = mLastMotionY - y;

			mLastMotionX = x;
			mLastMotionY = y;

			int oldSmoothY = mSlidingView.getScrollY();

			// smoothY is positive when the finger moves up, which moves the position toward 0. The
			// result is capped at 0, so the view never scrolls above closed.
			float newSmoothY = oldSmoothY + smoothY;

			if (newSmoothY > 0) { // 不超过顶部
				newSmoothY = 0;
			}

			// 被遮住则移动
			if (isCover) {
				// 动
				needScroll = true;
			} else { // 没遮住 判断是否 移动
				// When not covered, only an upward move of more than 10 px in one event scrolls;
				// smaller or downward moves are reported as unhandled.
				if (smoothY > 0
						&& Math.abs(smoothY) > 10) {
					// 如果不遮住 并且 移动位移大于 10px 那么 元素disappear
					needScroll = true;
				} else {
					needScroll = false;
				}
			}

			if (needScroll || isCover) {
				// 避免闪动和滑动过头
				if (smoothY < 0 && oldSmoothY < 0) {
					// On a downward drag the position is kept one pixel short of minus the menu
					// height.
					float maxY = 0;
					float minY = -mMenuView.getHeight();
					if (newSmoothY > maxY) {
						newSmoothY = maxY;
					} else if (newSmoothY < minY) {
						newSmoothY = minY + 1;
					}
				}

				// newSmoothY：是要滑到的地方
				if (mMenuView != null && mSlidingView != null) {

					mSlidingView.scrollTo(mSlidingView.getScrollX(),
							(int) newSmoothY);

					// The menu scrolls in proportion to how much is still covered. With height 900
					// and clickDateY 300, newSmoothY -450 gives 150; fully open gives 0 and closed
					// gives 300.
					float menuScrollY = ((MyApplication.clickDateY * (mMenuView
							.getHeight() + newSmoothY)) / mMenuView.getHeight());
					mMenuView.scrollTo(mMenuView.getScrollX(), (int) menuScrollY);

				}
			}
			break;
		case MotionEvent.ACTION_UP:
			//= 落点时移动
			mVelocityTracker.computeCurrentVelocity(100);
			// The tracker goes back to the pool at the end of each gesture; the next event
			// obtains a new one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			// The revealed height passed on is -scrollY, minus one when not closed, so scrollY
			// -700 gives 699.
			int revealedHeight = 0;
			int oldScrollY = mSlidingView.getScrollY();
			if (oldScrollY == 0) {
				revealedHeight = -oldScrollY;
			} else {
				revealedHeight = -oldScrollY - 1;
			}
			smoothScrollTo(revealedHeight);
			break;
		}
		return needScroll;
	}

	/**
	 * 显示隐藏
	 */
	public void showTopView() {

		int visibility = mMenuView.getVisibility();
		// 使GONE作动画为了计算高度
		mMenuView.setVisibility(View.VISIBLE);
		mMenuView.setVisibility(visibility);

		int dy = mMenuView.getHeight();

		// 获取当前mSlidingView的滚动值
		int oldScrollY = mSlidingView.getScrollY();
		int duration = 500;

		// 如果当前的位置是需要跳转动画

		if (oldScrollY == 0) {
			// 打开
			mMenuView.setVisibility(View.VISIBLE);
			// From closed, the animation runs from 0 to minus the menu height.
			dy = -dy;
		} else if (oldScrollY == -dy) {
			// From fully open, the start is reset to 0, so the animation again runs from 0 to
			// minus the height.
			oldScrollY = 0;
			dy = -dy;
		} else {// 有滑动距离
			if (Math.abs(oldScrollY) > mMenuView.getHeight()
					&& oldScrollY < 0) {
				oldScrollY = -mMenuView.getHeight();
			}
			// With height 900 and scrollY -300 this gives -600, a -300 to -900 animation.
			dy = -(dy + oldScrollY);
		}

		// A distance larger than the menu height is cut to one full opening starting from 0.
		if (Math.abs(dy) > mMenuView.getHeight() && dy < 0) {
			dy = -mMenuView.getHeight();
			oldScrollY = 0;
		}
		mScroller.startScroll(mSlidingView.getScrollX(), oldScrollY,
				mSlidingView.getScrollX(), dy, duration);
		invalidate();
	}

	private int getMenuViewHeight() {
		// Returns 0 until setLayoutView has set the menu.
		return mMenuView == null ? 0 : mMenuView.getHeight();
	}

	public boolean isCover() {
		return isCover;
	}

	public void setCover(boolean isCover) {
		this.isCover = isCover;
	}

}
