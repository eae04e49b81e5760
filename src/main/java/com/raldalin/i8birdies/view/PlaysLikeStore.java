/*
 * Shows anchored popups: a vertical menu list through showMenu and an 18-cell number grid through
 * showNumberGrid. Both build a content view, then PopupBuilder.showAt passes it to buildContent,
 * which wraps it in a vertical container of up arrow, content and down arrow, measures the content
 * against the root view's size, and fixes the container's height. showAt then opens a PopupWindow,
 * flipping it above the anchor when dropping it below would pass the root's bottom, and stores it
 * in the static popupWindow that dismiss closes and clears. After layout, a posted positionArrow
 * shows one arrow and slides it toward the anchor's center.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import resources.GroupManager;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.util.ClickCallback;
import app.util.ViewUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;

import com.raldalin.i8birdies.R;

import java.util.List;

/**
 * 弹窗工具类，提供菜单弹窗和数字选择网格弹窗的显示、箭头位置调整等功能。
 */
public class PlaysLikeStore {

    /**
     * 箭头的高度常量，单位为像素。
     */
    private static final int arrowHeight = AppUtil.dpToPx(5);

    /**
     * 箭头的宽度常量，单位为像素。
     */
    private static final int arrowWidth = AppUtil.dpToPx(8);

    /**
     * 默认右侧内边距常量，单位为像素。
     */
    private static final int defaultPaddingEnd = AppUtil.dpToPx(15);

    /**
     * 默认左侧内边距常量，单位为像素。
     */
    private static final int defaultPaddingStart = AppUtil.dpToPx(15);

    /**
     * 默认Y轴偏移量常量，单位为像素。
     */
    private static final int defaultYOffset = -AppUtil.dpToPx(5);

    /**
     * 边缘间距常量，单位为像素。
     */
    private static final int edgeMargin = AppUtil.dpToPx(4);

    /**
     * 菜单项高度常量，单位为像素。
     */
    private static final int itemHeight = AppUtil.dpToPx(44);

    /**
     * 文本内边距常量，单位为像素。
     */
    private static final int textPadding = AppUtil.dpToPx(15);

    /**
     * 当前显示的 PopupWindow。
     */
    private static PopupWindow popupWindow;

    /**
     * 创建并配置箭头视图。
     *
     * @param context 应用上下文。
     * @param contentContainer 内容容器。
     * @param isTop 是否为顶部箭头。
     * @return 配置后的 ImageView 对象。
     */
    private static ImageView createArrow(Context context, LinearLayout contentContainer, Boolean isTop) {
        // 创建一个 FrameLayout 作为箭头容器，并设置布局参数为填充父容器宽度和包裹内容高度。
        FrameLayout top = new FrameLayout(context);
        // The arrow sits in a full-width FrameLayout so positionArrow can slide it anywhere across
        // the container with translationX instead of staying inside a wrapper only as wide as the
        // arrow.
        top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 将箭头容器添加到内容容器中。
        contentContainer.addView(top);

        // 创建一个 AppCompatImageView 作为箭头图片，并设置布局参数为固定宽度和高度。
        ImageView arrow = new AppCompatImageView(context);
        // Fixed at arrowWidth by arrowHeight; positionArrow uses arrowWidth to center it, and
        // buildContent reserves one arrowHeight in the container height.
        arrow.setLayoutParams(new FrameLayout.LayoutParams(arrowWidth, arrowHeight));

        // 根据方向设置箭头图片资源。
        arrow.setImageResource(isTop ? GroupManager.arrowUp : GroupManager.arrowDown);

        // 将箭头图片添加到箭头容器中，并返回该箭头视图。
        top.addView(arrow);
        // The image, not its wrapper, is returned, so once the image is GONE the WRAP_CONTENT
        // wrapper collapses and only one arrow takes up space.
        return arrow;
    }

    /**
     * 根据锚点视图位置动态调整箭头的位置，使其指向锚点视图中心。
     *
     * @param topArrow 顶部箭头视图。
     * @param bottomArrow 底部箭头视图。
     * @param contentContainer 内容容器。
     * @param anchor 锚点视图。
     * @param builder 弹窗构建器。
     */
    private static void positionArrow(ImageView topArrow, ImageView bottomArrow, LinearLayout contentContainer, View anchor, PopupBuilder builder) {
        // 获取锚点视图的位置坐标。
        int[] anchorLoc = new int[2];
        // The anchor and the container are both located in screen coordinates, so their x and y
        // values can be compared directly.
        anchor.getLocationOnScreen(anchorLoc);

        // 计算锚点视图的水平中心。
        int anchorX = anchorLoc[0] + anchor.getWidth() / 2;
        int anchorHeight = anchor.getHeight();

        // 获取内容容器的尺寸和位置。
        int width = contentContainer.getMeasuredWidth();
        int height = contentContainer.getMeasuredHeight();
        int[] contentContainerLoc = new int[2];
        contentContainer.getLocationOnScreen(contentContainerLoc);
        int minX = contentContainerLoc[0];
        // minX to maxX is the container's horizontal span on screen, including its start and end
        // padding.
        int maxX = minX + width;

        // 判断锚点视图位于内容容器的上方还是下方，并选择相应的箭头视图。
        boolean top = contentContainerLoc[1] > anchorLoc[1];
        // A container top below the anchor's top means the popup opened under the anchor, so the
        // up arrow is used; anchor y 300 and container y 360 give top = true, while a popup
        // flipped above the anchor gets the down arrow.
        ImageView arrow = top ? topArrow : bottomArrow;

        // 设置顶部和底部箭头视图的可见性。
        topArrow.setVisibility(top ? View.VISIBLE : View.GONE);
        bottomArrow.setVisibility(top ? View.GONE : View.VISIBLE);

        // 计算并设置箭头的水平位置。
        int offset = (edgeMargin);
        // max is the largest translation that keeps the arrow edgeMargin short of the end; both
        // paddings come off because the arrow's wrapper starts after paddingStart and ends before
        // paddingEnd. With width 300, edgeMargin 4, arrowWidth 8 and paddings 15: 300 - 4 - 8 - 30
        // = 258.
        int max = width - offset - (arrowWidth);
        if (builder != null) {
            max -= builder.paddingStart;
            max -= builder.paddingEnd;
        }
        // 判断锚点视图是否在内容容器的范围内，如果是则计算相对左侧的偏移，否则根据锚点视图是否在内容容器的右侧来设置偏移量。
        int left;
        if (anchorX >= minX && anchorX <= maxX) {
            // Centers the arrow under anchorX relative to the wrapper's left edge: minX 100,
            // anchorX 250, arrowWidth 8 and paddingStart 15 give 150 - 4 - 15 = 131, so the arrow
            // spans 246 to 254 on screen.
            left = (anchorX - minX) - (arrowWidth) / 2;
            if (builder != null) {
                left -= builder.paddingStart;
            }
        } else {
            // An anchor center outside the span pins the arrow to the nearer side: max when the
            // anchor lies to the right, edgeMargin when it lies to the left.
            left = anchorX > maxX ? max : offset;
        }
        // 限制箭头的水平位置在有效范围内。
        left = Math.max(left, offset);

        // Clamping keeps the result inside edgeMargin to max; when max is below edgeMargin, max
        // wins because min is applied last.
        left = Math.min(left, max);
        // translationX moves the drawn arrow without a new layout pass, so this works after the
        // popup is already showing.
        arrow.setTranslationX(left);
    }

    /**
     * 根据构建器配置调整测量规格。
     *
     * @param dimension 是否为水平方向。
     * @param source 默认尺寸（根视图尺寸）。
     * @param measureSpec 布局尺寸或测量规格。
     * @param builder 弹窗构建器。
     * @return 调整后的测量规格。
     */
    private static int resolveMeasureSpec(boolean dimension, int source, int measureSpec, PopupBuilder builder) {
        // 初始化左右内边距为0。
        int paddingStart = 0;
        int paddingEnd = 0;

        // 如果构建器存在且为水平方向，则使用构建器中的内边距。
        if (dimension && builder != null) {
            // Only the width loses the builder's paddings, because the container pads start and
            // end only; negative paddings count as 0.
            paddingStart = builder.paddingStart > 0 ? builder.paddingStart : 0;
            paddingEnd = builder.paddingEnd > 0 ? builder.paddingEnd : 0;
        }

        int size;
        int mode;
        // 如果传入值小于0（MATCH_PARENT 或 WRAP_CONTENT），则根据构建器的宽度或高度设置新的测量规格。
        if (measureSpec < 0) {
            // 确定新的尺寸值。
            int value = dimension ? builder.width : builder.height;
            // A negative measureSpec is a MATCH_PARENT or WRAP_CONTENT size, so the builder's
            // window size is used if it is a pixel size, otherwise the root's size. The number
            // grid passes width -1 with builder width -1: on a 1080 px root with 45 px paddings it
            // gets 1080 - 90 = 990, and since -1 is not WRAP_CONTENT the mode is EXACTLY.
            size = value >= 0 ? value : source;
            // 如果为水平方向，则减去左右内边距。
            size = dimension ? Math.max(0, size - paddingStart - paddingEnd) : size;

            // 确定新的测量模式。
            mode = measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
        } else {
            // 从原始测量规格中提取尺寸和模式。
            size = View.MeasureSpec.getSize(measureSpec);
            // A plain non-negative pixel size is measured exactly at that size; 600 becomes
            // EXACTLY 600.
            mode = View.MeasureSpec.EXACTLY;
        }
        // 返回新的测量规格。
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    /**
     * 构建带箭头的弹窗内容视图。
     *
     * @param anchor 锚点视图。
     * @param contentView 内容视图。
     * @param builder 弹窗构建器。
     * @return 构建好的内容视图。
     */
    private static View buildContent(View anchor, View contentView, PopupBuilder builder) {
        Context context = anchor.getContext();

        // 创建内容容器LinearLayout，并设置其方向为垂直。
        LinearLayout contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);

        // Children are added as top arrow, content, bottom arrow, which is the vertical order the
        // popup shows.
        final ImageView topArrow = createArrow(context, contentContainer, true);
        // backgroundColor is passed as a drawable resource id; 0 keeps whatever background
        // contentView already has.
        if (builder.backgroundColor != 0)
            contentView.setBackground(AppUtil.getDrawableSafely(builder.backgroundColor));

        // 获取内容视图的布局参数，并设置默认值为布局参数WRAP_CONTENT。
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Content with no layout params is treated as WRAP_CONTENT both ways; the grid root's
        // MATCH_PARENT by 200dp params are read here.
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (params != null) {
            w = params.width;
            h = params.height;
        }

        // 如果构建器中的最小宽度大于0，则设置内容视图的最小宽度。
        int minWidth = builder.minWidth;
        // The builder default of -1 skips this, so only a positive minWidth changes the content.
        if (minWidth > 0) {
            contentView.setMinimumWidth(minWidth);
        }

        // 根据构建器中的宽度和高度设置内容视图的宽度和高度。
        w = builder.contentWidth == ViewGroup.LayoutParams.WRAP_CONTENT ? w : builder.contentWidth;
        // A builder content size other than WRAP_CONTENT overrides the view's own:
        // showNumberGrid's contentWidth -1 makes w MATCH_PARENT, while its WRAP_CONTENT
        // contentHeight keeps the 200dp height.
        h = builder.contentHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? h : builder.contentHeight;
        params = new ViewGroup.MarginLayoutParams(w, h);

        // 设置内容容器的内边距。
        int paddingStart = builder.paddingStart < 0 ? 0 : builder.paddingStart;
        int paddingEnd = builder.paddingEnd < 0 ? 0 : builder.paddingEnd;
        // Only start and end are padded; top and bottom stay 0, so the height sum below adds no
        // padding.
        contentContainer.setPadding(paddingStart, 0, paddingEnd, 0);

        // 测量内容视图，并设置其新的宽度和高度。
        measureContent(anchor, contentView, w, h, builder);
        // The content is pinned to the pixel size just measured, so the container lays it out at
        // exactly that size.
        params.width = contentView.getMeasuredWidth();
        params.height = contentView.getMeasuredHeight();
        contentView.setLayoutParams(params);

        // 将内容视图添加到内容容器中。
        contentContainer.addView(contentView);

        // 计算内容容器的高度，并设置其布局参数。
        int height = params.height + (contentContainer.getPaddingBottom()) + (contentContainer.getPaddingTop()) + (arrowHeight);
        // Room for a single arrow is reserved because exactly one arrow is visible at a time:
        // content 600 px with arrowHeight 15 px gives 615.
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

        // 创建底部箭头视图，并将其隐藏。
        final ImageView bottomArrow = createArrow(context, contentContainer, false);
        // Until positionArrow runs, the layout shows only the top arrow.
        bottomArrow.setVisibility(View.GONE);

        // 在内容视图上post调整箭头位置的操作。
        contentView.post(new Runnable() {
            @Override
            public void run() {
                positionArrow(topArrow, bottomArrow, contentContainer, anchor, builder);
            }
        });

        // 返回内容容器作为最终的内容视图。
        return contentContainer;
    }

    /**
     * 创建一个水平分隔线视图。
     *
     * @param context 应用上下文。
     * @return 配置好的分隔线视图。
     */
    private static View createDivider(Context context) {
        // 创建一个简单的分隔线视图，并设置其布局参数为填充父容器宽度和高度1像素。
        View view = new View(context);
        // One pixel high; createMenuList counts one pixel per divider when it sums the list
        // height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // 设置分隔线的颜色为默认中性颜色。
        view.setBackgroundColor(context.getResources().getColor(R.color.colorNeutral));

        // 返回配置好的分隔线视图。
        return view;
    }

    /**
     * 创建数字网格视图。
     *
     * @param context 应用上下文。
     * @param max 可点击的最大数字。
     * @param selectedNumber 当前选择的数字。
     * @param listener 数字选择监听器。
     * @return 数字网格视图。
     */
    private static View createNumberGrid(Context context, long max, int selectedNumber, OnNumberSelectedListener listener) {
        // 使用 LayoutInflater 从资源中加载布局，并返回该布局的视图作为数字网格根视图。
        View numberGridRoot = LayoutInflater.from(context).inflate(ResourceIds2.numberGridLayout, null);
        // The root is fixed at 200dp tall, and buildContent reads this height as the content
        // height inside the 220dp window.
        numberGridRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(200)));

        // 点击根视图时关闭弹窗。
        numberGridRoot.setOnClickListener(v -> dismiss());

        // 获取 FlexboxLayout 容器，并设置其内边距。
        FlexboxLayout grid = (FlexboxLayout) ViewUtils.findChildView(numberGridRoot, ResourceIds3.numberGridId);
        grid.setPadding(0, AppUtil.dpToPx(20), 0, AppUtil.dpToPx(30));

        // 在容器布局完成测量后执行以下操作：
        numberGridRoot.post(() -> {
            // 获取数字网格根视图的宽度。
            float width = numberGridRoot.getMeasuredWidth();
            // 计算每个数字项占宽度的比例。
            float margin = (width / 6f - 1f) / width;

            // 创建数字点击监听器。
            NumberClickListener numberClickListener = new NumberClickListener(listener);

            // 遍历数字1到18，创建并配置每个数字项。
            for (int i = 1; i <= 18; i++) {
                // 创建 TextView 作为数字项，并设置其文本大小、内容和标签。
                TextView numberItem = new TextView(context);
                // The size is in pixels, unlike createTextView, which uses the default scaled
                // unit.
                numberItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension13);
                numberItem.setText(String.valueOf(i));
                // NumberClickListener casts this Integer tag back to the reported number, and the
                // selected flag set next makes it report 0 instead.
                numberItem.setTag(i);
                numberItem.setGravity(Gravity.CENTER);
                // 设置数字项的选中状态。
                numberItem.setSelected(i == selectedNumber);

                // 只有不超过最大值的数字可点击。
                numberItem.setOnClickListener(i <= max ? numberClickListener : null);
                int selectLen = i;
                // The selected number is highlighted whatever max is, numbers up to max use the
                // text color, and the rest, which also get no listener, use the neutral color;
                // with max 9 and selectedNumber 4, 4 is highlighted, 1 to 9 are text colored and
                // 10 to 18 neutral.
                numberItem.setTextColor(AppUtil.getColor(i == selectedNumber ? R.color.colorHighlight : (selectLen <= max ? R.color.colorText : R.color.colorNeutral)));
                // 设置数字项为粗体，如果它是当前选中的数字。
                AppUtil.setBold(numberItem, i == selectedNumber);

                // 将数字项添加到网格中。
                grid.addView(numberItem);

                // 获取数字项的布局参数，并设置其宽度比例。
                FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) numberItem.getLayoutParams();
                // The basis is a fraction computed from the root's width: 1080 gives (180 - 1) /
                // 1080, about 0.166, one pixel under a sixth, sized for six cells per row and
                // three rows for 18 numbers.
                lp.setFlexBasisPercent(margin);
            }
        });

        // 返回创建好的数字网格根视图。
        return numberGridRoot;
    }

    /**
     * 创建文本视图。
     *
     * @param context 应用上下文。
     * @return 配置好的文本视图。
     */
    public static TextView createTextView(Context context) {
        // 创建一个简单的文本视图，并设置其布局参数为包裹内容宽度和菜单项高度。
        TextView view = new TextView(context);
        // Every menu row is itemHeight tall, which createMenuList relies on when computing the
        // list height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));

        // 设置文本视图的对齐方式为垂直居中，并配置文本颜色和大小。
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(textPadding, 0, textPadding, 0);
        view.setTextColor(context.getResources().getColor(R.color.colorText));
        // This overload takes scaled pixels, so 14 follows the user's font scale.
        view.setTextSize(14);

        // 返回配置好的文本视图。
        return view;
    }

    /**
     * 创建菜单项视图。
     *
     * @param context 应用上下文。
     * @param menuItem 菜单项。
     * @param background 背景资源ID。
     * @return 配置好的菜单项视图。
     */
    private static TextView createMenuItemView(Context context, MenuItem menuItem, int background) {
        // 创建一个文本视图作为菜单项的视图。
        TextView view = createTextView(context);

        // 设置菜单项的背景、文本内容、单行显示和点击事件。
        view.setBackgroundResource(background);
        // createMenuList picks the background from the item's position; long labels stay on one
        // line and end with an ellipsis.
        view.setText(menuItem.getLabel());
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setOnClickListener(menuItem.getClickListener());

        // 如果菜单项的视图定制器不为空，则应用它。
        if (menuItem.viewCustomizer != null) {
            menuItem.viewCustomizer.accept(view);
        }

        // 返回配置好的菜单项视图。
        return view;
    }

    /**
     * 关闭当前弹窗。
     */
    public static void dismiss() {
        // 检查 popupWindow 是否不为空且正在显示。
        if (popupWindow != null && popupWindow.isShowing()) {
            // Only a showing window is closed; an exception from dismiss is printed and swallowed,
            // and the field is cleared either way, so later calls do nothing until the next show.
            try {
                // 尝试关闭 popupWindow。
                popupWindow.dismiss();
            } catch (Exception e) {
                // 如果关闭过程中出现异常，则打印堆栈跟踪。
                e.printStackTrace();
            }
            // 将 popupWindow 置为 null。
            popupWindow = null;
        }
    }

    // 数字选择监听器接口
    public interface OnNumberSelectedListener {
        /**
         * 当用户选择一个数字时被调用；点击已选中的数字时传入0。
         *
         * @param number 用户选择的数字。
         */
        void onNumberSelected(int number);
    }
    /**
     * 获取窗口的根布局尺寸。
     *
     * @param anchor 锚点视图。
     * @return 包含根布局宽度和高度的数组。
     */
    private static int[] getRootSize(View anchor) {
        // 获取锚点视图的根布局高度。
        int rootHeight = anchor.getRootView().getMeasuredHeight();
        // 获取锚点视图的根布局宽度。
        int rootWidth = anchor.getRootView().getMeasuredWidth();
        // 返回包含宽度和高度的数组。
        return new int[]{rootWidth, rootHeight};
    }

    /**
     * 创建菜单列表。
     *
     * @param anchor 锚点视图。
     * @param menuItems 菜单项列表。
     * @return 菜单列表视图。
     */
    private static View createMenuList(View anchor, List<MenuItem> menuItems) {
        // 获取应用上下文。
        Context context = anchor.getContext();

        // 创建菜单项的线性布局容器。
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);

        // 初始化视图列表和最大宽度。
        List<View> views = Lists.newArrayList();
        // maxWidth collects the widest measured item so every row can share it.
        int maxWidth = 0;

        // 遍历菜单项并创建对应的视图。
        for (int i = 0; i < menuItems.size(); i++) {
            View view;
            // A lone item gets the single background; otherwise the first, last and middle items
            // get their own, and two items have no middle one.
            if (i == 0) {
                view = createMenuItemView(context, menuItems.get(i), menuItems.size() == 1 ? GroupManager.singleItemBackground : GroupManager.firstItemBackground);
            } else if (i == menuItems.size() - 1) {
                view = createMenuItemView(context, menuItems.get(i), GroupManager.lastItemBackground);
            } else {
                view = createMenuItemView(context, menuItems.get(i), GroupManager.middleItemBackground);
            }

            // 测量视图的宽度以找到最大值。
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
            views.add(view);
        }

        // 设置所有视图的宽度为最大宽度，并将它们添加到列表布局中。
        for (int i = 0; i < views.size(); i++) {
            TextView view = (TextView) views.get(i);
            // Giving all rows the same width keeps their backgrounds aligned as one block.
            view.getLayoutParams().width = maxWidth;
            list.addView(view);

            // 除了最后一个项，每个菜单项之间添加分隔线。
            if (i != menuItems.size() - 1) {
                // n items get n - 1 dividers, none after the last.
                list.addView(createDivider(context));
            }
        }

        // 如果菜单项超过7个，使用滚动视图限制高度。
        if (menuItems.size() > 7) {
            // More than seven items scroll inside a height of seven rows; dividers are not counted
            // in that height.
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(list);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight * 7));
            // The ScrollView is wrapped because buildContent replaces the returned view's layout
            // params; the wrapper takes that replacement while the ScrollView keeps its seven-row
            // height.
            FrameLayout root = new FrameLayout(context);
            root.addView(scrollView);
            return root;
        } else {
            // Rows plus one pixel per divider: three items give 3 * itemHeight + 2.
            int totalHeight = itemHeight * menuItems.size() + (menuItems.size() - 1);
            list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, totalHeight));
            return list;
        }
    }

    /**
     * 测量内容大小以适应指定的宽度和高度限制。
     *
     * @param anchor 锚点视图。
     * @param contentView 内容视图。
     * @param width 指定的宽度限制。
     * @param height 指定的高度限制。
     * @param builder 弹窗构建器。
     */
    private static void measureContent(View anchor, View contentView, int width, int height, PopupBuilder builder) {
        // 获取锚点视图的根布局尺寸。
        int[] rootSize = getRootSize(anchor);
        // The root's measured size is used when both the requested size and the builder size are
        // negative.
        int rootWidth = rootSize[0];
        int rootHeight = rootSize[1];

        // 使用 resolveMeasureSpec 方法解析宽度和高度的测量规格，并测量内容视图。
        contentView.measure(resolveMeasureSpec(true, rootWidth, width, builder), resolveMeasureSpec(false, rootHeight, height, builder));
    }

    /**
     * 显示菜单弹窗。
     *
     * @param anchor 锚点视图。
     * @param menuItems 菜单项列表。
     */
    public static void showMenu(View anchor, List<MenuItem> menuItems) {
        // A menu uses every builder default: window sized to content, 15dp side paddings and the
        // default y offset. A popup already showing is not dismissed first; showAt overwrites its
        // reference in popupWindow.
        View list = createMenuList(anchor, menuItems);
        (new PopupBuilder()).show(anchor, list);
    }

    /**
     * 显示数字选择网格弹窗。
     *
     * @param anchor 锚点视图。
     * @param max 最大可选择的数字。
     * @param selectedNumber 当前选中的数字。
     * @param listener 数字选择监听器。
     * @param offset Y轴偏移量。
     */
    public static void showNumberGrid(View anchor, long max, int selectedNumber, OnNumberSelectedListener listener, int offset) {
        // 关闭当前弹窗（如果存在）。
        dismiss();

        // 检查锚点视图和监听器是否为空，如果为空则抛出异常。
        Preconditions.checkNotNull(anchor);
        Preconditions.checkNotNull(listener);

        // 创建数字网格视图，并显示在锚点视图上。
        View numberGrid = createNumberGrid(anchor.getContext(), max, selectedNumber, listener);
        (new PopupBuilder())
                .setContentWidth(-1)
                .setWidth(-1)
                .setHeight(AppUtil.dpToPx(220))
                .setYOffset(-AppUtil.dpToPx(220) + offset)
                .show(anchor, numberGrid);
    }

    // 菜单项类，封装了菜单项的标签、点击监听器和视图定制器
    public static class MenuItem {
        private ClickCallback<TextView> viewCustomizer;
        private CharSequence label;
        private View.OnClickListener clickListener;

        /**
         * 构造函数，初始化菜单项的标签和点击监听器。
         *
         * @param label 菜单项的标签。
         * @param clickListener 菜单项的点击监听器。
         */
        public MenuItem(CharSequence label, View.OnClickListener clickListener) {
            this.label = label;
            this.clickListener = clickListener;
        }

        /**
         * 获取菜单项的点击监听器。
         *
         * @return 菜单项的点击监听器。
         */
        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        /**
         * 获取菜单项的标签。
         *
         * @return 菜单项的标签。
         */
        public CharSequence getLabel() {
            return label;
        }

    }

    // 弹窗构建器类，用于配置和显示 PopupWindow
    public static class PopupBuilder {
        // 初始化默认值
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int paddingStart = defaultPaddingStart;
        int paddingEnd = defaultPaddingEnd;
        /**
         * -1 means no minimum; buildContent applies only positive values.
         */
        int minWidth = -1;
        int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * A drawable resource id applied to the content view; 0 leaves its background unchanged.
         */
        int backgroundColor = GroupManager.defaultBackgroundRes;
        int xOffset = 0;
        /**
         * 0 means unset: showAt replaces it with defaultYOffset, so an offset of exactly 0 cannot
         * be requested.
         */
        int yOffset = 0;

        /**
         * 设置内容视图的宽度。
         *
         * @param contentWidth 内容视图的宽度。
         * @return 当前的 PopupBuilder 实例。
         */
        public PopupBuilder setContentWidth(int contentWidth) {
            this.contentWidth = contentWidth;

            return this;
        }

        /**
         * 设置 PopupWindow 的高度。
         *
         * @param height PopupWindow 的高度。
         * @return 当前的 PopupBuilder 实例。
         */
        public PopupBuilder setHeight(int height) {
            // Passed to the PopupWindow, and when the content height is MATCH_PARENT or
            // WRAP_CONTENT, resolveMeasureSpec also measures with it if it is non-negative.
            this.height = height;

            return this;
        }

        /**
         * 设置 PopupWindow 的宽度。
         *
         * @param width PopupWindow 的宽度。
         * @return 当前的 PopupBuilder 实例。
         */
        public PopupBuilder setWidth(int width) {
            // Used the same way as height, except that the side paddings are subtracted before
            // measuring.
            this.width = width;

            return this;
        }

        /**
         * 设置 PopupWindow 的垂直偏移量。
         *
         * @param yOffset 垂直偏移量。
         * @return 当前的 PopupBuilder 实例。
         */
        public PopupBuilder setYOffset(int yOffset) {
            this.yOffset = yOffset;

            return this;
        }

        /**
         * 显示 PopupWindow。
         *
         * @param anchor 锚点视图。
         * @param contentView 内容视图。
         */
        public void show(View anchor,  View contentView) {
            showAt(anchor, contentView, width, height);
        }

        /**
         * 在指定位置显示 PopupWindow。
         *
         * @param anchor 锚点视图。
         * @param contentView 内容视图。
         * @param width PopupWindow 的宽度。
         * @param height PopupWindow 的高度。
         */
        public void showAt(View anchor, View contentView, int width, int height) {
            // 构建内容视图，并创建 PopupWindow 实例。
            contentView = buildContent(anchor, contentView, this);
            // buildContent returns the arrow container, whose fixed height is read below when the
            // window height is negative; the window is focusable so it takes key and touch input.
            popupWindow = new PopupWindow(contentView, width, height, true);
            // 配置 PopupWindow 的外部触摸行为、背景颜色等。
            popupWindow.setOutsideTouchable(true);
            // A non-null background lets touches outside the window dismiss it together with
            // setOutsideTouchable.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 计算垂直偏移量。
            int yOffset = this.yOffset == 0 ? defaultYOffset : this.yOffset;

            // 确定窗口的高度。
            int windowHeight = height < 0 ? contentView.getLayoutParams().height : height;

            // 获取锚点视图的位置。
            int[] loc = new int[2];
            // The popup flips when dropping it below the anchor would pass the root's bottom:
            // anchor y 1500, height 100, window 300 and root 1800 give 1900 > 1800.
            anchor.getLocationOnScreen(loc);

            // 计算根布局的高度。
            int rootHeight = anchor.getRootView().getMeasuredHeight();

            // 判断弹窗放在锚点视图下方是否会超出根布局，超出则显示在锚点视图上方。
            boolean b = loc[1] + anchor.getMeasuredHeight() + windowHeight > rootHeight;
            // Flipped, the offset is -(windowHeight + anchorHeight + defaultYOffset): with
            // defaultYOffset -5 the example gives -(300 + 100 - 5) = -395, so the window spans
            // 1205 to 1505, 5 px over the anchor's top. Unflipped, the number grid's -220dp +
            // offset with its 220dp window puts the window's bottom level with the anchor's bottom
            // when offset is 0.
            int topYOffset = b ? -(windowHeight + anchor.getMeasuredHeight() + defaultYOffset) : yOffset;

            // 显示 PopupWindow。
            popupWindow.showAsDropDown(anchor, this.xOffset, topYOffset);
        }

    }
}
