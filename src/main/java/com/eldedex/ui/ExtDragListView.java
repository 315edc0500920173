/*
 * Turns a ListView whose rows each hold a map of SunMenu vectors into a drag-to-rearrange grid of
 * cells. A down event starts a drag, either at once or only after a long click on a cell in view
 * mode: the touched cell is snapshotted into a floating ImageView added through WindowManager, and
 * its row becomes the start row. Move events slide that mirror under the finger and auto-scroll
 * near the edges. After a 100 ms delay each one reports a cell change to the DropViewListener,
 * with a drop zone from checkPosition, and then makes the target the new start. Up or cancel
 * clears queued swaps and removes the mirror, and up also notifies the static IDataUpdateListener.
 * A separate finger overlay is shown and hidden through runnables posted on mHandler.
 */
package com.eldedex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.common.SunMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ExtDragListView extends ListView {

	private Context mContext;

	private ImageView mirrorView;

	//用于触摸时的手指覆盖动画
	private ImageView mirrorFingerView;

	/**
	 * Posts the finger overlay runnables; it is kept apart from mSwapHandler so that clearing
	 * pending swaps leaves those runnables queued.
	 */
	private Handler mHandler;

	/**
	 * Queues the delayed swap runnables from move events; up and cancel call
	 * removeCallbacksAndMessages(null) on it so no swap runs after the drag ends.
	 */
	private final Handler mSwapHandler = new Handler();

	private WindowManager mWindowManager;

	//用于拖动时layout的布局管理器
	private WindowManager.LayoutParams mLayoutParams;

	//手指覆盖动画的布局参数
	private WindowManager.LayoutParams mTouchLayoutParams;

	//WindowManager管理器
	private WindowManager mFingerTouchWindowManager;

	//手指进入和离开项目的举行范围(上下x个像素)将触发滑动行为
	private int mScaledTouchSlop;

	//拖动时，手指与view边框距离
	private int mDragPointX;

	//拖动时，手指与view边框距离
	private int mDragPointY;

	//拖动时，view的拖拽位置x坐标
	private int mDragOffsetX;

	//拖动时，view的拖拽位置y坐标
	private int mDragOffSetY;

	//拖动时，move刷新对应的位置
	private int mDragCurrentPostion;

	//上边界scroll up
	private int mUpperBound;

	//下边界scroll down
	private int mLowerBound;

	//透明度
	private float mAlpha = 0.55f;

	//手指覆盖动画
	private Bitmap fingerBmap = null;

	//编辑模式
	private int EditMode = 1;

	//浏览模式，长按后开始拖拽
	public static int ViewMode = 0;

	//当前模式
	private int mode;

	/**
	 * Index, within its row's LinearLayout, of the cell the current swap starts from; getItem
	 * writes it when isLastView is true.
	 */
	private int firstTouchId = 0;

	/**
	 * Index of the cell under the finger; getItem writes it when isLastView is false.
	 */
	private int endTouchId = 0;

	/**
	 * SunMenu at firstTouchId in the source row's vector; checkPosition reads its getMod.
	 */
	private SunMenu firstSunMenu = null;

	/**
	 * SunMenu at endTouchId in the target row's vector; checkPosition reads its getMod.
	 */
	private SunMenu endSunMenu = null;

	private View dropView = null;

	private DropViewListener mDropViewListener;

	/**
	 * Only read by setParentScrollAble, which does nothing while this is null.
	 */
	private ScrollView parentScrollView;

	/**
	 * Event paired with preStartPosition; the swap runnable passes it, with preDownX and preDownY,
	 * to getItemView to find the source cell again.
	 */
	private MotionEvent preEvent;

	/**
	 * Adapter row the next swap is measured from; after each swap it becomes the target row, so
	 * repeated swaps step from wherever the cell last moved.
	 */
	private int preStartPosition;

	private int preDownX = 0;

	private int preDownY = 0;

	/**
	 * Last move coordinates in list space; the swap runnable reads them when it runs, not when it
	 * was posted.
	 */
	private int xMove = 0;

	private int yMove = 0;

	/**
	 * Private copy of the last down event that hit a row, read later by the startFingerTouch
	 * runnable.
	 */
	private MotionEvent currEvent;

	/**
	 * Static, so one listener set through setIDataUpdateListener serves every instance of this
	 * list.
	 */
	private static IDataUpdateListener mDataUpdateListener;

	/**
	 * Static like mDataUpdateListener, so setIsLongEdit affects every instance.
	 */
	private static IsLongEdit mIsLongEdit;

	public ExtDragListView(Context context) {
		this(context, null);
	}

	public ExtDragListView(Context context, AttributeSet attr) {
		super(context, attr);
		this.mContext = context;
		this.mHandler = new Handler();
		// "window" is Context.WINDOW_SERVICE; the mirror is added to this WindowManager as its own
		// window, so it can be placed with raw screen coordinates.
		this.mWindowManager = (WindowManager) context.getSystemService("window");
		this.mScaledTouchSlop = ViewConfiguration.get(this.mContext).getScaledTouchSlop();
		// Field initializers run before this body, so the default listener already exists and this
		// call installs it again.
		setSwapPositionListener(mSwapPositionListenerInstance);
		// Both constructors load fingerBmap and mFingerTouchWindowManager, which the finger
		// overlay uses.
		this.fingerBmap = BitmapFactory.decodeResource(context.getResources(),
				R.mipmap.fingertouch);
		this.mFingerTouchWindowManager = (WindowManager) context.getSystemService("window");
	}

	public int getMode() {
		return this.mode;
	}

	/**
	 * Any value other than ViewMode makes a down on a cell start a drag immediately.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}


	/**
	 * Handles events only while a mirror exists, a current row is set and a DropViewListener is
	 * registered, and then consumes every action; otherwise the ListView handles the event as
	 * usual.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if ((this.mirrorView != null) && (this.mDragCurrentPostion != -1) &&
				(this.mDropViewListener != null)) {
			switch (ev.getAction()) {
				// Action 2 is ACTION_MOVE.
				case 2:
					this.xMove = (int) ev.getX();
					this.yMove = (int) ev.getY();
					if (this.mirrorView != null) {
						// The mirror starts fully opaque in startDragging and fades to mAlpha on
						// the first move.
						this.mLayoutParams.alpha = this.mAlpha;

						// Centers the mirror on the finger: with rawX 500 and a 200 px wide
						// mirror, x becomes 400.
						this.mLayoutParams.x = (int) (ev.getRawX() - this.mirrorView.getWidth() / 2);
						this.mLayoutParams.y = (int) (ev.getRawY() - this.mirrorView.getHeight() / 2);
						this.mWindowManager.updateViewLayout(this.mirrorView, this.mLayoutParams);
					}
					// pointToPosition returns -1 over dividers or empty space; keeping the last
					// valid row there avoids losing the target.
					int tempPosition = pointToPosition(this.xMove, this.yMove);
					if (tempPosition != -1) {
						this.mDragCurrentPostion = tempPosition;
					}
					if ((this.mDragCurrentPostion >= 0) && (this.mDragCurrentPostion < getCount())) {
						int scrollHeight = 0;

						int viewPosition = 0;

						// In the top band the current row is placed 8 px lower, revealing rows
						// above; in the bottom band it is placed 8 px higher. The step repeats
						// only per move event, so scrolling continues only while the finger keeps
						// moving.
						if (this.yMove < this.mUpperBound) {
							scrollHeight = 8;
						} else if (this.yMove > this.mLowerBound) {
							scrollHeight = -8;
						}
						// Once auto-scroll has moved the current row off screen it has no child view,
						// and the step waits until the finger reaches a visible row.
						View currentView = getChildAt(this.mDragCurrentPostion - getFirstVisiblePosition());
						if (scrollHeight != 0 && currentView != null) {
							viewPosition = currentView.getTop() + scrollHeight;
							setSelectionFromTop(this.mDragCurrentPostion, viewPosition);
						}
						final MotionEvent mMotionEvent = ev;
						if ((this.mDragCurrentPostion >= 0) && (this.mDragCurrentPostion < getCount()) &&
								(this.preStartPosition >= 0) && (this.preStartPosition < getCount())) {
							// The swap runs 100 ms later and reads preStartPosition,
							// mDragCurrentPostion, xMove and yMove when it runs, not when it was
							// posted, so later move events change what it uses. Each qualifying
							// move event queues its own swap on mSwapHandler, which a drop or
							// cancel clears.
							this.mSwapHandler.postDelayed(new Runnable() {
								public void run() {
									try {
										// Both rows are looked up as child views, so if either has
										// scrolled off screen getChildAt returns null and this
										// swap is skipped.
										View viewObj = ExtDragListView.this.getChildAt(ExtDragListView.this.preStartPosition - ExtDragListView.this.getFirstVisiblePosition());

										Object obj = ExtDragListView.this.getAdapter().getItem(ExtDragListView.this.preStartPosition);

										View viewObjMove = ExtDragListView.this.getChildAt(ExtDragListView.this.mDragCurrentPostion - ExtDragListView.this.getFirstVisiblePosition());

										Object objMove = ExtDragListView.this.getAdapter().getItem(ExtDragListView.this.mDragCurrentPostion);

										if ((viewObj != null) && (obj != null) && (viewObjMove != null) && (objMove != null)) {
											// The true call records the source cell in
											// firstTouchId and firstSunMenu, and the false call
											// below records the target in endTouchId and
											// endSunMenu. Both calls also overwrite the drag point
											// and offset fields.
											View preView = ExtDragListView.this.getItemView(ExtDragListView.this.preEvent, ExtDragListView.this.preDownX, ExtDragListView.this.preDownY, viewObj, obj, true);

											View moveView = ExtDragListView.this.getItemView(mMotionEvent, ExtDragListView.this.xMove, ExtDragListView.this.yMove, viewObjMove, objMove, false);

											// Equal views mean the finger is still over the source
											// cell; a different cell in the same row still counts
											// as a swap.
											if ((preView != null) && (moveView != null) && (!moveView.equals(preView))) {
												// Depends on firstSunMenu and endSunMenu having just
												// been recorded by the two getItemView calls.
												int inRect = ExtDragListView.this.checkPosition(ExtDragListView.this.xMove, ExtDragListView.this.preStartPosition, ExtDragListView.this.mDragCurrentPostion);

												preView.invalidate();
												preView.setDrawingCacheEnabled(true);
												preView.setVisibility(View.VISIBLE);
												moveView.invalidate();
												moveView.setDrawingCacheEnabled(true);
												moveView.setVisibility(View.VISIBLE);

												ExtDragListView.this.mDropViewListener.swapData(ExtDragListView.this.preStartPosition, ExtDragListView.this.mDragCurrentPostion, ExtDragListView.this.firstTouchId, ExtDragListView.this.endTouchId, ExtDragListView.this.firstSunMenu, ExtDragListView.this.endSunMenu, inRect);

												// Makes the target the new source, so the next swap
												// is computed from where the cell now sits.
												ExtDragListView.this.mSwapPositionListenerInstance.swapPosition(ExtDragListView.this.mDragCurrentPostion, mMotionEvent, ExtDragListView.this.xMove, ExtDragListView.this.yMove, false);
											}
										}
									} catch (Exception e) {
										// Any failure, such as a null SunMenu reaching
										// checkPosition, only skips this swap.
										e.printStackTrace();
									}
								}
							}, 100L);
						}
					}
					break;
				// Action 1 is ACTION_UP; pending swaps are dropped before the mirror is removed so
				// none runs against a finished drag.
				case 1:
					this.mSwapHandler.removeCallbacksAndMessages(null);
					stopDragging();
					int upY = (int) ev.getY();
					// A release above the second visible child's top picks row 1, and one below
					// the last visible child's bottom picks the last adapter row; with the second
					// child's top at 150, upY 100 gives row 1.
					if ((getChildCount() > 1) && (upY < getChildAt(1).getTop())) {
						this.mDragCurrentPostion = 1;
					} else if (upY > getChildAt(getChildCount() - 1).getBottom()) {
						this.mDragCurrentPostion = (getAdapter().getCount() - 1);
					}
					if ((this.mDragCurrentPostion >= 0) && (this.mDragCurrentPostion < getCount())) {
						// Records the drop cell as the end cell and makes it visible again.
						View view = getItemView(ev, (int) ev.getX(), (int) ev.getY(), getChildAt(this.mDragCurrentPostion -
										getFirstVisiblePosition()),
								getAdapter().getItem(this.mDragCurrentPostion),
								false);
						if (view != null) {
							view.setVisibility(View.VISIBLE);
						}
						// Notified only when the final row is within the adapter range.
						if (mDataUpdateListener != null) {
							mDataUpdateListener.updateListData();
						}
					}
					break;
				// Action 3 is ACTION_CANCEL.
				case 3:
					this.mSwapHandler.removeCallbacksAndMessages(null);
					stopDragging();
					break;
			}
			return true;
		}
		
		// Outside a drag, including view mode before a long click, the ListView scrolls and clicks
		// normally.
		return super.onTouchEvent(ev);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			// On cancel the parent ScrollView may intercept again.
			case 3:
				setParentScrollAble(true);
				break;
			case 0:
				// While a finger is down on this list, the parent ScrollView is asked not to
				// intercept, so vertical moves stay with the drag.
				setParentScrollAble(false);

				int touchX = (int) ev.getX();
				final int touchY = (int) ev.getY();

				final int downPosition = pointToPosition(touchX, touchY);
				// A down outside any row leaves the event to the ListView.
				if (downPosition == -1) {
					break;
				}
				// The framework recycles ev after dispatch, so a private copy is kept for the
				// delayed overlay; the previous copy is recycled first.
				if (this.currEvent != null) {
					this.currEvent.recycle();
				}
				this.currEvent = MotionEvent.obtain(ev);
				final MotionEvent currEvt = ev;
				final int currdownX = touchX;
				final int currdownY = touchY;
				// In view mode the drag waits for a long click on the touched cell; the break
				// passes the down on to super.onInterceptTouchEvent, so normal dispatch continues.
				if (this.mode == ViewMode) {
					if ((downPosition >= 0) && (downPosition < getCount())) {
						final View viewObj = getChildAt(downPosition - getFirstVisiblePosition());
						final Object obj = getAdapter().getItem(downPosition);
						if ((viewObj != null) && (obj != null)) {
							View downView = getItemView(ev, touchX, touchY, viewObj, obj, true);
							if (downView != null) {
								// A listener is attached on every down and captures this down's
								// row and coordinates, which it uses when the long click fires.
								downView.setOnLongClickListener(new OnLongClickListener() {
									public boolean onLongClick(View arg0) {
										int height = ExtDragListView.this.getHeight();
										int SmoothScrollAmountAtEdge = height / 3;
										// The top auto-scroll band ends at the smaller of one slop
										// above the down point and a third of the height; the
										// bottom band starts at the larger of one slop below it
										// and two thirds. With height 900, slop 24 and downY 200
										// they are 176 and 600, so no auto-scroll happens until
										// the finger leaves the slop around its start.
										ExtDragListView.this.mUpperBound = Math.min(currdownY - ExtDragListView.this.mScaledTouchSlop, SmoothScrollAmountAtEdge);

										ExtDragListView.this.mLowerBound = Math.max(currdownY + ExtDragListView.this.mScaledTouchSlop, height * 2 / 3);

										ExtDragListView.this.dropView = arg0;
										ExtDragListView.this.dropView.invalidate();
										ExtDragListView.this.dropView.setDrawingCacheEnabled(true);
										Bitmap bitmap = Bitmap.createBitmap(ExtDragListView.this.dropView.getDrawingCache());

										ExtDragListView.this.startDragging(bitmap, currdownX, currdownY);

										// The switch to EditMode stays until setMode is called
										// again, so later downs start dragging at once.
										ExtDragListView.this.setMode(ExtDragListView.this.EditMode);
										if (ExtDragListView.mIsLongEdit != null) {
											ExtDragListView.mIsLongEdit.longEdit(ExtDragListView.this.EditMode);
										}
										// Records the down row as both start and current row,
										// which enables the move handling in onTouchEvent.
										ExtDragListView.this.mSwapPositionListenerInstance.swapPosition(downPosition, currEvt, currdownX, currdownY, true);

										return true;
									}
								});
							}
						}
					}
					break;
				}

				// Edit mode runs the same setup immediately, and returning true intercepts the
				// gesture so the following events reach onTouchEvent.
				if ((downPosition >= 0) && (downPosition < getCount())) {
					final View viewObj = getChildAt(downPosition - getFirstVisiblePosition());
					final Object obj = getAdapter().getItem(downPosition);
					if ((viewObj != null) && (obj != null)) {
						View downView = getItemView(ev, touchX, touchY, viewObj, obj, true);
						if (downView != null) {
							int height = getHeight();
							int SmoothScrollAmountAtEdge = height / 3;
							// Same bands as in the long-click path; with downY 700 in a 900 px
							// list they become 300 and 724.
							this.mUpperBound = Math.min(currdownY - this.mScaledTouchSlop, SmoothScrollAmountAtEdge);

							this.mLowerBound = Math.max(currdownY + this.mScaledTouchSlop, height * 2 / 3);

							this.dropView = downView;
							this.dropView.invalidate();
							this.dropView.setDrawingCacheEnabled(true);
							Bitmap bitmap = Bitmap.createBitmap(this.dropView.getDrawingCache());

							startDragging(bitmap, currdownX, currdownY);

							setMode(this.EditMode);
							if (mIsLongEdit != null) {
								mIsLongEdit.longEdit(this.EditMode);
							}

							this.mSwapPositionListenerInstance.swapPosition(downPosition, currEvt, currdownX, currdownY, true);

							return true;
						}
					}
				}

		}

		return super.onInterceptTouchEvent(ev);
	}

	//根据拖动的横向位置和菜单模块数量计算放置区域
	private int checkPosition(int xMove, int preStartPosition, int mDragCurrentPostion) {
		// Source type: the number of cells in the source row sharing the source cell's mod, passed
		// through sumModExt.
		int startPositionType = sumModExt(this.firstSunMenu.getMod(), preStartPosition);

		int endPostionType = sumModExt(this.endSunMenu.getMod(),
				mDragCurrentPostion);

		// Total cells in the whole adapter sharing the target cell's mod.
		int modCount = sumTotalMod(this.endSunMenu.getMod());

		// With width 900, QUARTER is 440, THIRD is 280 and the middle band runs from 280 to 560.
		int QUARTER = getWidth() / 2 - 10;

		int THIRD = getWidth() / 3 - 20;
		int towOfThreeWidth = THIRD * 2;

		int inRect = 0;
		// Moving down, the middle band is flipped when the end type is 2, or when it is 3 while
		// the start type is not 1 and modCount is exactly 3; otherwise it is direct. With width
		// 900 and end type 2, xMove 300 gives 3.
		if (mDragCurrentPostion > preStartPosition) {
			if (modCount > 4) {
				if (startPositionType == 1) {
					if (endPostionType == 1) {
						if ((xMove > 0) && (xMove < THIRD)) {
							inRect = 1;
						} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
							if (xMove < QUARTER) {
								inRect = 1;
							} else {
								inRect = 3;
							}
						} else if (xMove > towOfThreeWidth) {
							inRect = 3;
						}
					} else if (endPostionType == 2) {
						if ((xMove > 0) && (xMove < THIRD)) {
							inRect = 1;
						} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
							if (xMove < QUARTER) {
								inRect = 3;
							} else {
								inRect = 1;
							}
						} else if (xMove > towOfThreeWidth) {
							inRect = 3;
						}
					} else if (endPostionType == 3) {
						if ((xMove > 0) && (xMove < THIRD)) {
							inRect = 1;
						} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
							if (xMove < QUARTER) {
								inRect = 1;
							} else {
								inRect = 3;
							}
						} else if (xMove > towOfThreeWidth) {
							inRect = 3;
						}
					}

				} else if (endPostionType == 1) {
					if ((xMove > 0) && (xMove < THIRD)) {
						inRect = 1;
					} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
						if (xMove < QUARTER) {
							inRect = 1;
						} else {
							inRect = 3;
						}
					} else if (xMove > towOfThreeWidth) {
						inRect = 3;
					}
				} else if (endPostionType == 2) {
					if ((xMove > 0) && (xMove < THIRD)) {
						inRect = 1;
					} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
						if (xMove < QUARTER) {
							inRect = 3;
						} else {
							inRect = 1;
						}
					} else if (xMove > towOfThreeWidth) {
						inRect = 3;
					}
				} else if (endPostionType == 3) {
					if ((xMove > 0) && (xMove < THIRD)) {
						inRect = 1;
					} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
						if (xMove < QUARTER) {
							inRect = 1;
						} else {
							inRect = 3;
						}
					} else if (xMove > towOfThreeWidth) {
						inRect = 3;
					}
				}
			} else if (startPositionType == 1) {
				if (endPostionType == 1) {
					if ((xMove > 0) && (xMove < THIRD)) {
						inRect = 1;
					} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
						if (xMove < QUARTER) {
							inRect = 1;
						} else {
							inRect = 3;
						}
					} else if (xMove > towOfThreeWidth) {
						inRect = 3;
					}
				} else if (endPostionType == 2) {
					if ((xMove > 0) && (xMove < THIRD)) {
						inRect = 1;
					} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
						if (xMove < QUARTER) {
							inRect = 3;
						} else {
							inRect = 1;
						}
					} else if (xMove > towOfThreeWidth) {
						inRect = 3;
					}
				} else if (endPostionType == 3) {
					if ((xMove > 0) && (xMove < THIRD)) {
						inRect = 1;
					} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
						if (xMove < QUARTER) {
							inRect = 1;
						} else {
							inRect = 3;
						}
					} else if (xMove > towOfThreeWidth) {
						inRect = 3;
					}
				}
			} else if (endPostionType == 1) {
				if ((xMove > 0) && (xMove < THIRD)) {
					inRect = 1;
				} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
					if (xMove < QUARTER) {
						inRect = 1;
					} else {
						inRect = 3;
					}
				} else if (xMove > towOfThreeWidth) {
					inRect = 3;
				}
			} else if (endPostionType == 2) {
				if ((xMove > 0) && (xMove < THIRD)) {
					inRect = 1;
				} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
					if (xMove < QUARTER) {
						inRect = 3;
					} else {
						inRect = 1;
					}
				} else if (xMove > towOfThreeWidth) {
					inRect = 3;
				}
			} else if (endPostionType == 3) {
				if ((xMove > 0) && (xMove < THIRD)) {
					inRect = 1;
				} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
					if (modCount == 3) {
						if (xMove < QUARTER) {
							inRect = 3;
						} else {
							inRect = 1;
						}
					} else if (xMove < QUARTER) {
						inRect = 1;
					} else {
						inRect = 3;
					}
				} else if (xMove > towOfThreeWidth) {
					inRect = 3;
				}
			}
		} else if (mDragCurrentPostion < preStartPosition) {
			if (preStartPosition == getCount() - 1) {
				if (endPostionType == 1) {
					if (modCount > 4) {
						if ((xMove > 0) && (xMove < THIRD)) {
							inRect = 1;
						} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
							if (xMove < QUARTER) {
								inRect = 1;
							} else {
								inRect = 3;
							}
						} else if (xMove > towOfThreeWidth) {
							inRect = 3;
						}
					} else if ((xMove > 0) && (xMove < THIRD)) {
						inRect = 1;
					} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
						if (xMove < QUARTER) {
							inRect = 1;
						} else {
							inRect = 3;
						}
					} else if (xMove > towOfThreeWidth) {
						inRect = 3;
					}
				} else if ((xMove > 0) && (xMove < THIRD)) {
					inRect = 1;
				} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
					if (xMove < QUARTER) {
						inRect = 3;
					} else {
						inRect = 1;
					}
				} else if (xMove > towOfThreeWidth) {
					inRect = 3;
				}
			} else if (modCount > 4) {
				if (endPostionType == 1) {
					if ((xMove > 0) && (xMove < THIRD)) {
						inRect = 1;
					} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
						if (xMove < QUARTER) {
							inRect = 3;
						} else {
							inRect = 1;
						}
					} else if (xMove > towOfThreeWidth) {
						inRect = 3;
					}
				} else if (endPostionType == 2) {
					if ((xMove > 0) && (xMove < THIRD)) {
						inRect = 1;
					} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
						if (xMove < QUARTER) {
							inRect = 3;
						} else {
							inRect = 1;
						}
					} else if (xMove > towOfThreeWidth) {
						inRect = 3;
					}
				} else if (endPostionType == 3) {
					if ((xMove > 0) && (xMove < THIRD)) {
						inRect = 1;
					} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
						if (xMove < QUARTER) {
							inRect = 3;
						} else {
							inRect = 1;
						}
					} else if (xMove > towOfThreeWidth) {
						inRect = 3;
					}
				}
			} else if (endPostionType == 1) {
				if ((xMove > 0) && (xMove < THIRD)) {
					inRect = 1;
				} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
					if (xMove < QUARTER) {
						inRect = 1;
					} else {
						inRect = 3;
					}
				} else if (xMove > towOfThreeWidth) {
					inRect = 3;
				}
			} else if (endPostionType == 2) {
				if ((xMove > 0) && (xMove < THIRD)) {
					inRect = 1;
				} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
					if (xMove < QUARTER) {
						inRect = 3;
					} else {
						inRect = 1;
					}
				} else if (xMove > towOfThreeWidth) {
					inRect = 3;
				}
			} else if (endPostionType == 3) {
				if ((xMove > 0) && (xMove < THIRD)) {
					inRect = 1;
				} else if ((xMove > THIRD) && (xMove < towOfThreeWidth)) {
					if (xMove < QUARTER) {
						inRect = 3;
					} else {
						inRect = 1;
					}
				} else if (xMove > towOfThreeWidth) {
					inRect = 3;
				}
			}
		}
		return inRect;
	}

	/**
	 * Counts up to 3 are returned as they are. A larger count is replaced by the last element of
	 * the array from Common.calculate_Num (for exactly 4) or Common.calculate (otherwise), and is
	 * kept when that array is null.
	 */
	private int sumModExt(String mod, int mDragCurrentPostion) {
		int sumSize = sumMod(mod, mDragCurrentPostion);
		if (sumSize > 3) {
			int[] cuclateCount = null;
			if (sumSize == 4) {
				cuclateCount = Common.calculate_Num(sumSize);
			} else {
				cuclateCount = Common.calculate(sumSize);
			}
			if (cuclateCount != null) {
				sumSize = cuclateCount[(cuclateCount.length - 1)];
			}
		}
		return sumSize;
	}

	/**
	 * Counts every SunMenu in every adapter row whose getMod equals mod. Any exception, such as a
	 * ClassCastException from an item that is not a Map or a null mod, stops the scan and returns
	 * the count reached so far.
	 */
	private int sumTotalMod(String mod) {
		int sumSize = 0;
		try {
			int adCount = getAdapter().getCount();
			if (adCount > 0) {
				for (int i = 0; i < adCount; i++) {
					Map<String, Vector> map = (Map) getAdapter().getItem(i);
					if (map != null) {
						for (Map.Entry<String, Vector> entry : map.entrySet()) {

							Vector<SunMenu> vector = entry.getValue();
							if ((vector != null) && (vector.size() > 0)) {
								for (SunMenu surMenu : vector) {
									if (mod.equals(surMenu.getMod())) {
										sumSize++;
									}
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sumSize;
	}

	/**
	 * The same count for a single row; a null item or an empty map gives 0.
	 */
	private int sumMod(String mod, int mDragCurrentPostion) {
		int sumSize = 0;
		try {
			Map<String, Vector> map = (Map) getAdapter().getItem(mDragCurrentPostion);
			if ((map != null) && (map.size() > 0)) {
				for (Map.Entry<String, Vector> entry : map.entrySet()) {


					Vector<SunMenu> vector = entry.getValue();

					if ((vector != null) && (vector.size() > 0)) {
						for (SunMenu surMenu : vector) {

							if (mod.equals(surMenu.getMod())) {
								sumSize++;
							}
						}

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sumSize;
	}

	/**
	 * Records a row as both the swap source and the current drag row, together with the event and
	 * coordinates used later to find the source cell again.
	 */
	private SwapPositionListener mSwapPositionListenerInstance = new SwapPositionListener() {
		public void swapPosition(int currPosition, MotionEvent ev, int curDownX, int curDownY, boolean isFistTouch) {
			try {
				ExtDragListView.this.preStartPosition = currPosition;
				ExtDragListView.this.mDragCurrentPostion = currPosition;
				ExtDragListView.this.preEvent = ev;
				ExtDragListView.this.preDownX = curDownX;
				ExtDragListView.this.preDownY = curDownY;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * With flag true the parent ScrollView may intercept again; with false it is told not to, so
	 * this list keeps the gesture.
	 */
	private void setParentScrollAble(boolean flag) {
		if (this.parentScrollView != null) {
			this.parentScrollView.requestDisallowInterceptTouchEvent(!flag);
		}
	}

	/**
	 * Returns the cell view under x inside the row view viewObj, or null when obj is not a
	 * non-empty HashMap, no cell matches, or anything throws. On a hit it stores the finger's
	 * offset inside the cell and the list's screen offset for startDragging: x 450 on a cell whose
	 * left is 300, with rawX 470, gives mDragPointX 150, mDragOffsetX 20 and a mirror start at
	 * 320.
	 */
	private View getItemView(MotionEvent ev, int x, int y, View viewObj, Object obj, boolean isLastView) {
		View rtnView = null;
		try {
			if ((obj instanceof HashMap)) {
				HashMap<String, Vector> map = (HashMap) obj;
				if ((map != null) && (map.size() > 0)) {


					ViewGroup viewGroup = (ViewGroup) viewObj;
					rtnView = getItem(viewGroup, map, x, y, isLastView);
					if (rtnView != null) {
						this.mDragPointX = (x - rtnView.getLeft());
						this.mDragPointY = (y - viewGroup.getTop());
						this.mDragOffsetX = ((int) ev.getRawX() - x);
						this.mDragOffSetY = ((int) ev.getRawY() - y);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rtnView;
	}

	/**
	 * Picks the cell layout by vector size: three cells sit in child 1 of the row, two in child 2
	 * and one in child 3, and other sizes match nothing. Cells are scanned left to right with
	 * their widths summed; with 300 px cells, x 450 fails cell 0 (edge 300) and matches cell 1
	 * (edge 600). The matching index also picks the SunMenu, stored as the first or the end cell
	 * according to isLastView.
	 */
	private View getItem(ViewGroup viewGroup, HashMap<String, Vector> map, int x, int y, boolean isLastView) {
		View rsView = null;
		if ((map != null) && (map.size() > 0)) {
			try {
				for (Map.Entry<String, Vector> entry : map.entrySet()) {

					Vector<SunMenu> list = entry.getValue();
					int len = list.size();
					if (len == 3) {
						LinearLayout viewGroup_thr = (LinearLayout) viewGroup.getChildAt(1);
						int viewCount = viewGroup_thr.getChildCount();
						int mWidth = 0;
						for (int i = 0; i < viewCount; i++) {
							View view = viewGroup_thr.getChildAt(i);
							boolean isRect = isTouchInItem(view, mWidth, x, y);
							if (isRect) {
								if (isLastView) {
									this.firstTouchId = i;
									this.firstSunMenu = list.get(i);
								} else {
									this.endTouchId = i;
									this.endSunMenu = list.get(i);
								}
								return viewGroup_thr.getChildAt(i);
							}
							mWidth += view.getWidth();
						}
					} else if (len == 2) {
						LinearLayout viewGroup_two = (LinearLayout) viewGroup.getChildAt(2);
						int viewCount = viewGroup_two.getChildCount();
						int mWidth = 0;
						for (int i = 0; i < viewCount; i++) {
							View view = viewGroup_two.getChildAt(i);
							boolean isRect = isTouchInItem(view, mWidth, x, y);
							if (isRect) {
								if (isLastView) {
									this.firstTouchId = i;
									this.firstSunMenu = list.get(i);
								} else {
									this.endTouchId = i;
									this.endSunMenu = list.get(i);
								}
								return viewGroup_two.getChildAt(i);
							}
							mWidth += view.getWidth();
						}
					} else if (len == 1) {
						LinearLayout viewGroup_one = (LinearLayout) viewGroup.getChildAt(3);
						int viewCount = viewGroup_one.getChildCount();
						int mWidth = 0;
						for (int i = 0; i < viewCount; i++) {
							View view = viewGroup_one.getChildAt(i);
							boolean isRect = isTouchInItem(view, mWidth, x, y);
							if (isRect) {
								if (isLastView) {
									this.firstTouchId = i;
									this.firstSunMenu = list.get(i);
								} else {
									this.endTouchId = i;
									this.endSunMenu = list.get(i);
								}
								return viewGroup_one.getChildAt(i);
							}
							mWidth += view.getWidth();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rsView;
	}

	/**
	 * Compares x only with this cell's right edge, where mWidth is the summed width of the cells
	 * before it; cells to the left of x were already rejected by the caller's scan.
	 */
	private boolean isTouchInItem(View view, int mWidth, int x, int y) {
		if (view.getMeasuredWidth() + mWidth > x) {
			return true;
		}
		return false;
	}

	/**
	 * Removes any previous mirror first, so at most one floating snapshot exists, then shows bm at
	 * the cell's screen position computed from the values getItemView stored.
	 */
	private void startDragging(Bitmap bm, int x, int y) {
		try {
			stopDragging();
			this.mLayoutParams = new WindowManager.LayoutParams();
			// 51 is Gravity.TOP | Gravity.LEFT, so x and y are offsets from the top-left corner,
			// in the same raw coordinates used on move.
			this.mLayoutParams.gravity = 51;

			this.mLayoutParams.x = (x - this.mDragPointX + this.mDragOffsetX);
			this.mLayoutParams.y = (y - this.mDragPointY + this.mDragOffSetY);

			// -2 is WRAP_CONTENT, so the window takes the bitmap's size.
			this.mLayoutParams.width = -2;
			this.mLayoutParams.height = -2;
			this.mLayoutParams.flags = 920;
			this.mLayoutParams.format = -3;
			this.mLayoutParams.windowAnimations = 0;
			this.mLayoutParams.alpha = 1.0F;

			ImageView imageView = new ImageView(this.mContext);
			imageView.setImageBitmap(bm);

			imageView.setBackgroundResource(R.mipmap.fingertouch);
			imageView.setPadding(0, 0, 0, 0);
			// If adding the window throws, mirrorView stays null, so onTouchEvent never enters
			// drag handling.
			this.mWindowManager.addView(imageView, this.mLayoutParams);
			this.mirrorView = imageView;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any shown overlay with the finger bitmap enlarged 1.5 times, placed 80 px up and
	 * left of the event's raw position. When no down has been recorded, ev is null, the exception
	 * is caught and no overlay is added.
	 */
	private void startShowFinger(MotionEvent ev) {
		try {
			hiddenFingerTouch();
			this.mTouchLayoutParams = new WindowManager.LayoutParams();
			this.mTouchLayoutParams.gravity = 51;

			this.mTouchLayoutParams.x = ((int) ev.getRawX() - 80);
			this.mTouchLayoutParams.y = ((int) ev.getRawY() - 80);

			this.mTouchLayoutParams.width = -2;
			this.mTouchLayoutParams.height = -2;
			this.mTouchLayoutParams.flags = 920;
			this.mTouchLayoutParams.format = -3;
			this.mTouchLayoutParams.windowAnimations = 0;
			this.mTouchLayoutParams.alpha = 1.0F;

			ImageView imageView = new ImageView(this.mContext);

			imageView.setImageBitmap(expandBitmap(this.fingerBmap));


			imageView.setBackgroundResource(R.mipmap.fingertouch);

			imageView.setPadding(0, 0, 0, 0);
			this.mFingerTouchWindowManager.addView(imageView, this.mTouchLayoutParams);
			this.mirrorFingerView = imageView;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales by 1.5 on both axes with filtering, so 100 x 100 becomes 150 x 150; a null bitmap
	 * throws inside the try and the method returns null.
	 */
	private Bitmap expandBitmap(Bitmap bmp) {
		float scaleWidth = 1.0F;
		float scaleHeight = 1.0F;
		Bitmap resizeBmp = null;
		try {
			int bmpWidth = bmp.getWidth();
			int bmpHeight = bmp.getHeight();

			double d_multiple = 1.5D;

			scaleWidth = (float) (scaleWidth * d_multiple);
			scaleHeight = (float) (scaleHeight * d_multiple);

			Matrix matrix = new Matrix();

			matrix.postScale(scaleWidth, scaleHeight);
			resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
			return resizeBmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resizeBmp;
	}

	/**
	 * Removes the overlay window only when one is showing, so repeated calls do nothing.
	 */
	public void hiddenFingerTouch() {
		if (this.mirrorFingerView != null) {
			this.mFingerTouchWindowManager.removeView(this.mirrorFingerView);
			this.mirrorFingerView.setImageDrawable(null);
			this.mirrorFingerView = null;
		}
	}

	/**
	 * Removes the mirror window if there is one; clearing mirrorView also ends drag handling in
	 * onTouchEvent.
	 */
	public void stopDragging() {
		if (this.mirrorView != null) {
			this.mWindowManager.removeView(this.mirrorView);
			this.mirrorView.setImageDrawable(null);
			this.mirrorView = null;
		}
	}

	public void setDropViewListener(DropViewListener onDropListener) {
		this.mDropViewListener = onDropListener;
	}

	/**
	 * Lets outside code move the current drag row, which a queued swap reads when it runs; isMove
	 * false leaves the row unchanged.
	 */
	public void upDatePosition(int position, boolean isMove) {
		if (isMove) {
			this.mDragCurrentPostion = position;
		}
	}

	public static void setIDataUpdateListener(IDataUpdateListener listener) {
		mDataUpdateListener = listener;
	}

	/**
	 * All position bookkeeping goes through this listener, and only the default one writes
	 * preStartPosition and preEvent.
	 */
	public void setSwapPositionListener(SwapPositionListener onSwapPosition) {
		this.mSwapPositionListenerInstance = onSwapPosition;
	}

	/**
	 * Shows the overlay for the last recorded down event; setSingleClick posts it.
	 */
	private Runnable startFingerTouch = new Runnable() {
		public void run() {
			ExtDragListView.this.startShowFinger(ExtDragListView.this.currEvent);
		}
	};

	private Runnable hiddenFingerTouch = new Runnable() {
		public void run() {
			ExtDragListView.this.hiddenFingerTouch();
		}
	};

	//长按时该方法将被调用
	public interface IsLongEdit {
		void longEdit(int paramInt);
	}

	public static void setIsLongEdit(IsLongEdit isLongEdit) {
		mIsLongEdit = isLongEdit;
	}

	/**
	 * Removes a pending show before posting, so repeated calls leave at most one show queued.
	 */
	public void setSingleClick() {
		if (this.mHandler != null) {
			this.mHandler.removeCallbacks(this.startFingerTouch);
			this.mHandler.post(this.startFingerTouch);
		}
	}

	/**
	 * Posted rather than run directly, so it runs after any show already queued on mHandler.
	 */
	public void destoryFingerTouch() {
		if (this.mHandler != null) {
			this.mHandler.post(this.hiddenFingerTouch);
		}
	}

	/**
	 * Called when a drop lands on a row within the adapter range.
	 */
	public interface IDataUpdateListener {
		void updateListData();
	}

	//拖拽排序后、该方法被调用
	public interface DropViewListener {
		/**
		 * inRect is the zone from checkPosition: 0, 1 or 3.
		 */
		void swapData(int fromPosition, int toPosition, int firstTouchId, int endTouchId, SunMenu firstSunMenu, SunMenu endSunMenu, int inRect);
	}

	/**
	 * isFistTouch is true when a drag starts and false after each swap.
	 */
	public interface SwapPositionListener {
		void swapPosition(int currPosition, MotionEvent ev, int curDownX, int curDownY, boolean isFistTouch);
	}
}
