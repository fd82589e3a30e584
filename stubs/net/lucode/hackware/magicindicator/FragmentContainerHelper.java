// Stands in for MagicIndicator's FragmentContainerHelper: passes the selected page to the indicator.
package net.lucode.hackware.magicindicator;

import android.view.animation.Interpolator;

public class FragmentContainerHelper {

    private MagicIndicator mMagicIndicator;

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    /**
     * Ignored here; MagicIndicator uses it to animate page switches.
     */
    public void setInterpolator(Interpolator interpolator) {
    }

    public void setDuration(int duration) {
    }

    public void handlePageSelected(int selectedIndex) {
        mMagicIndicator.onPageSelected(selectedIndex);
    }
}
