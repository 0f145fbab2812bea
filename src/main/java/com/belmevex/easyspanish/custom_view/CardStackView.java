/*
 * Lays out up to three adapter cards as a stack: the card at position topIndex is drawn last, and
 * the ones under it are smaller and lower. Touches drag and tilt the top card. On release, the
 * card is swiped off if it passed a quarter of the width sideways or a quarter of the height
 * downward; otherwise it springs back. swipe and reverse animate one card at a time, guarded by
 * isAnimating, and each moves topIndex by one before fillCards refills the window. Any adapter
 * change reloads every card, starting again from position zero unless setPaginationReserved was
 * called first.
 */
package com.belmevex.easyspanish.custom_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.yuyakaido.android.cardstackview.SwipeDirection;

/**
 * A stack of cards from an ArrayAdapter. The top card can be dragged and swiped away to the left,
 * right or bottom, or swiped by code; reverse brings the last swiped card back.
 */
public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    /**
     * Cards kept on screen: the top one and the two under it.
     */
    private static final int VISIBLE_COUNT = 3;
    /**
     * Fraction of the view's width (sideways) or height (downward) that a drag must pass on
     * release to swipe the card away.
     */
    private static final float SWIPE_THRESHOLD = 0.25f;
    private static final long ANIMATION_MS = 250;

    /** Views of the cards on screen, by adapter position. */
    private final SparseArray<View> cards = new SparseArray<>();
    private final int touchSlop;
    private final float stackOffset;
    private ArrayAdapter<?> adapter;
    private CardEventListener cardEventListener;
    /**
     * Adapter position of the top card; earlier positions have been swiped and have no view, which
     * is why reverse builds a new one.
     */
    private int topIndex;
    private boolean paginationReserved;
    /**
     * Set while a swipe, reverse or return animation runs; touches and further swipes are ignored
     * until it clears.
     */
    private boolean isAnimating;
    private boolean isDragging;
    private float downX, downY;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Cards appended for pagination keep the current card; any other change starts over.
            if (paginationReserved) paginationReserved = false;
            else topIndex = 0;
            reloadCards();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Each card below the top is shifted down by 8 dp per level of depth, for example 16 px
        // per level at density 2.
        stackOffset = 8 * getResources().getDisplayMetrics().density;
    }

    public void setCardEventListener(CardEventListener cardEventListener) {
        this.cardEventListener = cardEventListener;
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        // Detaches from the old adapter so its changes no longer reload this stack.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(dataSetObserver);
        this.adapter = adapter;
        topIndex = 0;
        paginationReserved = false;
        if (adapter != null) adapter.registerDataSetObserver(dataSetObserver);
        reloadCards();
    }

    public int getTopIndex() {
        return topIndex;
    }

    /** The next change of the adapter's data appends cards and keeps the current one on top. */
    public void setPaginationReserved() {
        paginationReserved = true;
    }

    public void swipe(Point target, SwipeDirection direction) {
        View top = cards.get(topIndex);
        // With no top card (empty adapter, or every card swiped) or with an animation running,
        // nothing happens and no event fires.
        if (top == null || isAnimating) return;
        isAnimating = true;
        top.animate().translationX(target.x).translationY(target.y).setDuration(ANIMATION_MS)
                .withEndAction(() -> {
                    isAnimating = false;
                    // The card is removed and topIndex advanced only after it has flown off, so
                    // fillCards adds the next card at the bottom before listeners hear of the
                    // swipe.
                    removeView(top);
                    cards.remove(topIndex);
                    topIndex++;
                    fillCards();
                    if (cardEventListener != null) cardEventListener.onCardSwiped(direction);
                });
    }

    public void reverse() {
        // There is nothing to bring back at the first card, and the upper bound keeps topIndex - 1
        // inside the adapter.
        if (adapter == null || topIndex == 0 || topIndex > adapter.getCount() || isAnimating) return;
        topIndex--;
        View card = adapter.getView(topIndex, null, this);
        cards.put(topIndex, card);
        addView(card);
        // fillCards drops the card now outside the three-card window and restacks the rest. It
        // also resets this card's translation, so the start offset is set afterwards.
        fillCards();
        // The card starts one width to the left and slides back into place.
        card.setTranslationX(-getWidth());
        isAnimating = true;
        card.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_MS)
                .withEndAction(() -> {
                    isAnimating = false;
                    if (cardEventListener != null) cardEventListener.onCardReversed();
                });
    }

    private void reloadCards() {
        // A cancelled animation skips its end action, so no swipe of an old card lands later.
        for (int i = 0; i < cards.size(); i++) cards.valueAt(i).animate().cancel();
        removeAllViews();
        cards.clear();
        // Reset by hand, because a drag or swipe cut off by the reload would otherwise leave
        // touches blocked.
        isAnimating = false;
        isDragging = false;
        fillCards();
    }

    /**
     * Shows the cards of the visible window under the top card, drops the ones below it, and
     * stacks them a little smaller and lower with depth.
     */
    private void fillCards() {
        if (adapter == null) return;
        // End of the window, exclusive: with topIndex 4 and 5 cards it is 5, so only one card
        // shows.
        int end = Math.min(topIndex + VISIBLE_COUNT, adapter.getCount());
        // Walks backwards so that removeAt does not shift entries still to be visited.
        for (int i = cards.size() - 1; i >= 0; i--) {
            int position = cards.keyAt(i);
            if (position >= end) {
                removeView(cards.valueAt(i));
                cards.removeAt(i);
            }
        }
        for (int i = topIndex; i < end; i++) {
            if (cards.get(i) != null) continue;
            View card = adapter.getView(i, null, this);
            cards.put(i, card);
            // Index 0 puts each new card beneath the ones already shown, so the top card stays
            // drawn last.
            addView(card, 0);
        }
        for (int i = topIndex; i < end; i++) {
            View card = cards.get(i);
            int depth = i - topIndex;
            // Depths 0, 1 and 2 scale to 1, 0.96 and 0.92, and drop by 0, 1 and 2 stack offsets.
            card.setScaleX(1 - 0.04f * depth);
            card.setScaleY(1 - 0.04f * depth);
            card.setTranslationX(0);
            card.setTranslationY(depth * stackOffset);
            card.setRotation(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While there is no top card or an animation runs, touches are left to the children.
        if (cards.get(topIndex) == null || isAnimating) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                isDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once the finger moves farther than the touch slop, the gesture is taken from the
                // children and the parent is told not to take it, so onTouchEvent drives the drag
                // from here.
                if (Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = cards.get(topIndex);
        if (top == null || isAnimating) return false;
        // At least 1, so the fractions below never divide by zero before layout.
        float width = Math.max(getWidth(), 1);
        float height = Math.max(getHeight(), 1);
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the slop still counts as a tap.
                if (!isDragging && Math.hypot(dx, dy) <= touchSlop) return true;
                if (!isDragging) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                top.setTranslationX(dx);
                top.setTranslationY(dy);
                // The tilt grows with the drag: half the width turns the card 7.5 degrees.
                top.setRotation(15 * dx / width);
                if (cardEventListener != null) cardEventListener.onCardDragging(dx / width, dy / height);
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    // A release that never passed the slop reports a click on the top card's
                    // position.
                    if (cardEventListener != null) cardEventListener.onCardClicked(topIndex);
                    return true;
                }
                isDragging = false;
                // Sideways is checked first. For example, on a 400 px wide view a 120 px drag to
                // the left passes 100 px and swipes left. An upward drag never swipes.
                if (Math.abs(dx) > width * SWIPE_THRESHOLD) {
                    // The target is two widths away in the drag's direction, at the current
                    // vertical offset, so the card leaves the view.
                    swipe(new Point((int) (Math.signum(dx) * 2 * width), (int) dy),
                            dx < 0 ? SwipeDirection.Left : SwipeDirection.Right);
                } else if (dy > height * SWIPE_THRESHOLD) {
                    swipe(new Point((int) dx, (int) (2 * height)), SwipeDirection.Bottom);
                } else {
                    moveToOrigin(top);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag sends the card back; a cancelled tap reports nothing.
                if (isDragging) {
                    isDragging = false;
                    moveToOrigin(top);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveToOrigin(View top) {
        // Touches and swipes stay blocked until the card is back.
        isAnimating = true;
        top.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_MS)
                .withEndAction(() -> {
                    isAnimating = false;
                    if (cardEventListener != null) {
                        // A zero drag is reported before the moved-to-origin event.
                        cardEventListener.onCardDragging(0, 0);
                        cardEventListener.onCardMovedToOrigin();
                    }
                });
    }
}
