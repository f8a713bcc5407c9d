package org.evlaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.elrerel.hjfmg10.R;

/**
 * 抽屉面板：点击把手(handle)时内容(content)从屏幕边缘滑出/收回。
 * position 为面板所在的边（TOP、BOTTOM、LEFT、RIGHT），内容在把手靠边的一侧。
 */
public class Panel extends LinearLayout {

	public static final int TOP = 0;
	public static final int BOTTOM = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	private static final int READY = 0;
	private static final int ABOUT_TO_ANIMATE = 1;
	private static final int ANIMATING = 2;

	private int mPosition;
	private int mDuration;
	private boolean mLinearFlying;
	private float mWeight;
	private Drawable mOpenedHandle;
	private Drawable mClosedHandle;
	private int mHandleId;
	private int mContentId;
	private View mHandle;
	private View mContent;
	private int mContentWidth;
	private int mContentHeight;
	private int mState = READY;
	private boolean mIsShrinking;
	private Interpolator mInterpolator;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		// The defaults are a 750 ms animation and the BOTTOM position.
		mDuration = a.getInteger(R.styleable.Panel_animationDuration, 750);
		mPosition = a.getInteger(R.styleable.Panel_position, BOTTOM);
		mLinearFlying = a.getBoolean(R.styleable.Panel_linearFlying, false);
		mWeight = a.getFloat(R.styleable.Panel_weight, 0.0f);
		// A weight outside 0..1 becomes 0, which turns off sizing the open panel against its
		// parent.
		if (mWeight < 0 || mWeight > 1) {
			mWeight = 0;
		}
		mOpenedHandle = a.getDrawable(R.styleable.Panel_openedHandle);
		mClosedHandle = a.getDrawable(R.styleable.Panel_closedHandle);
		mHandleId = a.getResourceId(R.styleable.Panel_handle, 0);
		mContentId = a.getResourceId(R.styleable.Panel_content, 0);
		a.recycle();
		// The handle and content ids are required, so a layout without them fails at inflation
		// rather than on the first click.
		if (mHandleId == 0 || mContentId == 0) {
			throw new IllegalArgumentException(
					"The handle and content attributes are required and must refer to valid children.");
		}
		mInterpolator = mLinearFlying ? new LinearInterpolator() : new DecelerateInterpolator();
		setOrientation(isVertical() ? VERTICAL : HORIZONTAL);
	}

	private boolean isVertical() {
		return mPosition == TOP || mPosition == BOTTOM;
	}

	/** 内容在把手靠边的一侧：TOP/LEFT 时内容在前，BOTTOM/RIGHT 时把手在前 */
	private void addChildren() {
		// Both children are removed first, so re-adding them after setPosition does not fail
		// because a view already has a parent.
		removeView(mHandle);
		removeView(mContent);
		if (mPosition == TOP || mPosition == LEFT) {
			addView(mContent);
			addView(mHandle);
		} else {
			addView(mHandle);
			addView(mContent);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = findViewById(mHandleId);
		mContent = findViewById(mContentId);
		if (mHandle == null || mContent == null) {
			throw new RuntimeException("Panel needs its handle and content children");
		}
		mHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setOpen(!isOpen(), true);
			}
		});
		addChildren();
		if (mClosedHandle != null) {
			mHandle.setBackgroundDrawable(mClosedHandle);
		}
		// The panel starts closed. The content's visibility is the open state that isOpen reads.
		mContent.setVisibility(GONE);
	}

	/** 改变面板所在的边（TOP、BOTTOM、LEFT、RIGHT） */
	public void setPosition(int position) {
		mPosition = position;
		setOrientation(isVertical() ? VERTICAL : HORIZONTAL);
		addChildren();
	}

	public boolean isOpen() {
		return mContent.getVisibility() == VISIBLE;
	}

	/**
	 * 打开或关闭面板
	 * @return 状态有变化时返回 true
	 */
	public boolean setOpen(boolean open, boolean animate) {
		// The call is ignored, returning false, while an animation is pending or running, or when
		// the panel is already in the requested state.
		if (mState == READY && isOpen() ^ open) {
			mIsShrinking = !open;
			if (animate) {
				mState = ABOUT_TO_ANIMATE;
				if (!mIsShrinking) {
					// 先显示内容，布局后再开始动画
					mContent.setVisibility(VISIBLE);
				}
				// Posting lets the layout pass measure the newly visible content first, because
				// the animation distance comes from the size that onLayout records.
				post(startAnimation);
			} else {
				mContent.setVisibility(open ? VISIBLE : GONE);
				postProcess();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View parent = (View) getParent();
		// The weight applies only while the panel is open. It uses the parent's last laid-out
		// size; for example, weight 0.5 in an 800 px high parent gives exactly 400 px.
		if (mWeight > 0 && parent != null && mContent.getVisibility() == VISIBLE) {
			if (isVertical()) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(
						(int) (parent.getHeight() * mWeight), MeasureSpec.EXACTLY);
			} else {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(
						(int) (parent.getWidth() * mWeight), MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// These sizes are the animation distance read by startAnimation and dispatchDraw.
		mContentWidth = mContent.getWidth();
		mContentHeight = mContent.getHeight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Between setOpen and the start of the animation, the content is already visible. Shifting
		// the canvas by its full size keeps it from flashing at the open position.
		if (mState == ABOUT_TO_ANIMATE && !mIsShrinking) {
			// 动画开始前，刚显示的内容仍画在收起的位置
			int delta = isVertical() ? mContentHeight : mContentWidth;
			if (mPosition == LEFT || mPosition == TOP) {
				delta = -delta;
			}
			if (isVertical()) {
				canvas.translate(0, delta);
			} else {
				canvas.translate(delta, 0);
			}
		}
		super.dispatchDraw(canvas);
	}

	private Runnable startAnimation = new Runnable() {
		@Override
		public void run() {
			int fromXDelta = 0, toXDelta = 0, fromYDelta = 0, toYDelta = 0;
			int size = isVertical() ? mContentHeight : mContentWidth;
			// The distance is the content's full size toward the panel's edge. For example, at
			// BOTTOM with a content height of 300, opening slides from +300 to 0.
			int delta = (mPosition == TOP || mPosition == LEFT) ? -size : size;
			if (isVertical()) {
				if (mIsShrinking) {
					toYDelta = delta;
				} else {
					fromYDelta = delta;
				}
			} else {
				if (mIsShrinking) {
					toXDelta = delta;
				} else {
					fromXDelta = delta;
				}
			}
			// With zero size there is nothing to animate. The state is finished at once so that
			// mState returns to READY and later setOpen calls are not blocked.
			if (size == 0) {
				mState = READY;
				if (mIsShrinking) {
					mContent.setVisibility(GONE);
				}
				postProcess();
				return;
			}
			TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
			animation.setDuration(mDuration);
			animation.setInterpolator(mInterpolator);
			animation.setAnimationListener(animationListener);
			mState = ANIMATING;
			// This calls View.startAnimation(Animation), not the Runnable field of the same name.
			startAnimation(animation);
		}
	};

	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The content is hidden only after the closing animation ends, so it stays visible
			// while it slides out.
			mState = READY;
			if (mIsShrinking) {
				mContent.setVisibility(GONE);
			}
			postProcess();
		}
	};

	/** 按开合状态换把手的图 */
	private void postProcess() {
		// Both handle drawables are optional; when the matching one is null, the handle keeps its
		// current background.
		if (mIsShrinking && mClosedHandle != null) {
			mHandle.setBackgroundDrawable(mClosedHandle);
		} else if (!mIsShrinking && mOpenedHandle != null) {
			mHandle.setBackgroundDrawable(mOpenedHandle);
		}
	}
}
