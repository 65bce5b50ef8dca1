/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by Maven Central):
 * what a MagicIndicator drives.
 */
package net.lucode.hackware.magicindicator;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
