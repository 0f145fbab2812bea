// Stand-in for NavigationTabBar (devlight.io.library.ntb), which no registry serves: a View that draws one
// slot per Model (icon, title, badge) in the model's colour (white on a bar of that same colour), selects a
// slot on tap, and follows and drives a ViewPager.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends View implements ViewPager.OnPageChangeListener {

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private final Drawable selectedIcon;
        private final String title;
        private String badgeTitle = "";
        private boolean badgeShown;
        private View owner;

        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            selectedIcon = builder.selectedIcon;
            title = builder.title;
        }

        public void setBadgeTitle(String badgeTitle) {
            this.badgeTitle = badgeTitle;
            if (owner != null) owner.invalidate();
        }

        public void showBadge() {
            badgeShown = true;
            if (owner != null) owner.invalidate();
        }

        public void hideBadge() {
            badgeShown = false;
            if (owner != null) owner.invalidate();
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private Drawable selectedIcon;
            private String title = "";

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                this.selectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    private final List<Model> models = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private OnTabBarSelectedIndexListener onTabBarSelectedIndexListener;
    private int index = -1;
    private int tappedIndex = -1;
    private int bgColor = Color.WHITE;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(List<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        for (Model m : models) m.owner = this;
        invalidate();
    }

    public List<Model> getModels() {
        return models;
    }

    /** Selects index and from then on follows the pager's page, and turns the pager on a tap. */
    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        this.index = index;
        viewPager.setCurrentItem(index, false);
        invalidate();
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        onTabBarSelectedIndexListener = listener;
    }

    /** Receives the page events of the pager given to setViewPager. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void setBehaviorEnabled(boolean enabled) {
        // The stand-in does not hide itself on scroll inside a CoordinatorLayout; it stays shown.
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    private void select(int i) {
        if (onTabBarSelectedIndexListener != null) onTabBarSelectedIndexListener.onStartTabSelected(models.get(i), i);
        if (viewPager != null && viewPager.getCurrentItem() != i) {
            tappedIndex = i;
            viewPager.setCurrentItem(i, true); // onPageSelected ends the selection
        } else {
            endSelection(i);
        }
    }

    private void endSelection(int i) {
        index = i;
        invalidate();
        if (onTabBarSelectedIndexListener != null) onTabBarSelectedIndexListener.onEndTabSelected(models.get(i), i);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The same page event may arrive twice when the app also adds this bar to the pager.
        if (position == index || position >= models.size()) return;
        if (tappedIndex != position && onTabBarSelectedIndexListener != null) {
            onTabBarSelectedIndexListener.onStartTabSelected(models.get(position), position);
        }
        tappedIndex = -1;
        endSelection(position);
        if (onPageChangeListener != null) onPageChangeListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) onPageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (models.isEmpty()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int i = (int) (event.getX() / (getWidth() / (float) models.size()));
            select(Math.max(0, Math.min(models.size() - 1, i)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Selection shows only as full against half opacity; no pointer slides between slots,
        // unlike the library's animated selection.
        canvas.drawColor(bgColor);
        if (models.isEmpty()) return;
        float density = getResources().getDisplayMetrics().density;
        float slot = getWidth() / (float) models.size();
        float textSize = 11 * density;
        int iconSize = (int) Math.min(24 * density, Math.max(0, getHeight() - textSize - 12 * density));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < models.size(); i++) {
            Model m = models.get(i);
            boolean selected = i == index;
            float cx = slot * i + slot / 2;
            int top = (int) (4 * density);
            Drawable d = selected && m.selectedIcon != null ? m.selectedIcon : m.icon;
            int color = m.color == bgColor ? Color.WHITE : m.color;
            if (d != null) {
                d = d.mutate();
                d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                d.setAlpha(selected ? 255 : 128);
                d.setBounds((int) (cx - iconSize / 2f), top, (int) (cx + iconSize / 2f), top + iconSize);
                d.draw(canvas);
            }
            paint.setColor(color);
            paint.setAlpha(selected ? 255 : 128);
            paint.setTextSize(textSize);
            canvas.drawText(m.title, cx, top + iconSize + 2 * density + textSize, paint);
            // The badge is drawn only while shown and with a non-empty title, always as a red
            // circle at the icon's top right, whereas the library lets its position and colours be
            // set.
            if (m.badgeShown && !m.badgeTitle.isEmpty()) {
                float r = 8 * density;
                float bx = cx + iconSize / 2f + r / 2, by = top + r / 2;
                paint.setColor(Color.RED);
                canvas.drawCircle(bx, by, r, paint);
                paint.setColor(Color.WHITE);
                paint.setTextSize(9 * density);
                canvas.drawText(m.badgeTitle, bx, by + 3 * density, paint);
            }
        }
    }
}
