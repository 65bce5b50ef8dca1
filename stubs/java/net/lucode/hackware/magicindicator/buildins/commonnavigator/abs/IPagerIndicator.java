/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by Maven Central):
 * the mark under the selected title of a CommonNavigator; it is given the titles' left and right
 * edges and follows the pager between them.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPositionDataProvide(int[] lefts, int[] rights);

    void onPageScrolled(int position, float positionOffset);
}
