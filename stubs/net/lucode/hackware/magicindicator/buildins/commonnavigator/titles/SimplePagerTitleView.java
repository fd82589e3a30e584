// Stands in for MagicIndicator's SimplePagerTitleView: a title in the normal or the selected colour; a tap selects it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int mNormalColor;
    private int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected() {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected() {
        setTextColor(mNormalColor);
    }

    /**
     * In this stub a tap also marks this title as selected in the enclosing CommonNavigator. In
     * MagicIndicator, only the click listener set by the app reacts to a tap.
     */
    @Override
    public boolean performClick() {
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof CommonNavigator) {
                ((CommonNavigator) p).onPageSelected(((ViewGroup) getParent()).indexOfChild(this));
                break;
            }
        }
        return super.performClick();
    }
}
